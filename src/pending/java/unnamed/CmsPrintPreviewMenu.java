package unnamed;

/**
 * Adds CMS > Print Preview... with no target class name.
 */
public class CmsPrintPreviewMenu extends MenuBase
{
    public CmsPrintPreviewMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("CMS", "100");
        menuentry[1] = new MenuEntry("Print Preview...", "200");
        // An empty class name means no handler class is bound to this entry.
        addEntries("", menuentry);
    }
}
