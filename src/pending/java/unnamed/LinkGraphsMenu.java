package unnamed;

/**
 * Adds Reports > Link Graphs..., bound to class "dvr".
 */
public class LinkGraphsMenu extends MenuBase
{
    static Class menuClass;

    public LinkGraphsMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("Reports", "700");
        menuentry[1] = new MenuEntry("Link Graphs...", "600");
        String s;
        // Loads "dvr" once and reuses it afterwards.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("dvr")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class becomes NoClassDefFoundError.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
