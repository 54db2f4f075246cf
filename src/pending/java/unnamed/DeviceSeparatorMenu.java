package unnamed;

/**
 * Separator at key "800" under Device.
 */
public class DeviceSeparatorMenu extends AbstractToggleMenu
{
    public DeviceSeparatorMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("Device", "400");
        menuentry[1] = new MenuEntry("Sep800", "800");
        // A separator carries no handler, so the class name is empty.
        addEntries("", menuentry);
    }
}
