/*
 * Holds one CgmpPanel row as an ObjectArray over a String array of nuGroups columns, initially
 * null, passing the index array {0, 1, 2}; the name is column 0 and the state is column 1.
 */
package unnamed;

/**
 * A row of string columns of CgmpPanel.
 */
class PortRow extends ObjectArray {
    private final CgmpPanel port;

    public PortRow(CgmpPanel owner, int nuGroups) {
        super(new String[nuGroups], (new int[] {
            0, 1, 2
        }));
        port = owner;
    }

    public String getName() {
        return getColumn(0);
    }

    public String getState() {
        return getColumn(1);
    }

    public String getColumn(int index) {
        return (String)getItem(index);
    }
}
