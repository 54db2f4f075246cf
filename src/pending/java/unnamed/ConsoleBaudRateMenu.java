package unnamed;

/**
 * Adds Administration > Console Baud Rate..., bound to class "dvd", at priority 3.
 */
class ConsoleBaudRateMenu extends MenuBase
{
    static Class menuClass;

    public ConsoleBaudRateMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("Administration", "200");
        menuentry[1] = new MenuEntry("Console Baud Rate...", "600");
        String s;
        // Loads "dvd" once. Later instances reuse the cached Class.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("dvd")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class aborts construction with an Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
        setPriority(3);
    }
}
