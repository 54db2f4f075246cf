/*
 * Toggle-menu item labelled Sep1900 under Device, added through addEntries with an empty class
 * name.
 */
package unnamed;

public class DeviceSeparator1900Menu extends AbstractToggleMenu
{
    public DeviceSeparator1900Menu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("Sep1900", "1900");
        addEntries("", menuentry);
    }
}
