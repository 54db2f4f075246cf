package unnamed;

/**
 * Adds Device > STP..., naming "wu" directly.
 */
class StpMenu extends MenuBase
{
    public StpMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("Device", "400");
        menuentry[1] = new MenuEntry("STP...", "400");
        addEntries("wu", menuentry);
    }
}
