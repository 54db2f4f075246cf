package unnamed;

/**
 * Adds Help > What's New?... with no handler class.
 */
public class HelpWhatsNewMenu extends MenuBase
{
    public HelpWhatsNewMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("Help", "9000");
        menuentry[1] = new MenuEntry("What's New?...", "200");
        // An empty class name binds no handler class.
        addEntries("", menuentry);
    }
}
