/*
 * Table row holding host name, enabled flag, description and two more string columns in an
 * ObjectArray, with typed getters for the first three. The constructor is private.
 */
package unnamed;

class DeviceRow extends ObjectArray {
    private DeviceRow(String hostName, Boolean enabled, String description, String column3, String column4) {
        super(new Object[]{hostName, enabled, description, column3, column4}, new int[]{0});
    }

    public String getHostName() {
        return (String) this.getItem(0);
    }

    public boolean isEnabled() {
        return ((Boolean) this.getItem(1)).booleanValue();
    }

    public String getDescription() {
        return (String) this.getItem(2);
    }
}
