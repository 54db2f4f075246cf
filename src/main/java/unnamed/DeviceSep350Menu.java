/*
 * Toggle-menu item labelled Sep350 under Device, added via addEntries with an empty class name.
 */
package unnamed;

public class DeviceSep350Menu extends AbstractToggleMenu
{
    public DeviceSep350Menu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("Sep350", "350");
        addEntries("", menuentry);
    }
}
