/*
 * Gives a device list item the display text "name (type, model, version)", built from the wrapped
 * device's getters.
 */
package unnamed;

public class DeviceListItem extends ItemWrapper
{
    public DeviceListItem(DeviceBase item)
    {
	super(item);
    }

    /**
     * Each getter result is appended as returned, so a null value shows as "null".
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(item.getDisplayName());
        buff.append(" (");
        buff.append(item.getDeviceType());
        buff.append(", ");
        buff.append(item.getModel());
        buff.append(", ");
        buff.append(item.getVersion());
        buff.append(")");
        return buff.toString();
    }

}
