package unnamed;

/**
 * Adds Device > CGMP..., naming "ddf" directly.
 */
class CgmpMenu extends MenuBase
{
    public CgmpMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("Device", "400");
        menuentry[1] = new MenuEntry("CGMP...", "500");
        addEntries("ddf", menuentry);
    }
}
