package unnamed;

/**
 * Separator at key "400" under CMS.
 */
public class CmsSeparatorMenu extends AbstractToggleMenu
{
    public CmsSeparatorMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("CMS", "100");
        menuentry[1] = new MenuEntry("Sep400", "400");
        // A separator carries no handler, so the class name is empty.
        addEntries("", menuentry);
    }
}
