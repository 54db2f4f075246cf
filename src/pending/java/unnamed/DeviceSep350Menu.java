package unnamed;

/**
 * Separator at key "350" under the Device menu.
 */
public class DeviceSep350Menu extends AbstractToggleMenu
{
    public DeviceSep350Menu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("Device", "400");
        menuentry[1] = new MenuEntry("Sep350", "350");
        // A separator has no handler, so the class name is empty.
        addEntries("", menuentry);
    }
}
