/*
 * Toggle-menu item labelled Sep800 under Device, passed to addEntries with an empty class name.
 */
package unnamed;

public class DeviceSeparatorMenu extends AbstractToggleMenu
{
    public DeviceSeparatorMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("Sep800", "800");
        addEntries("", menuentry);
    }
}
