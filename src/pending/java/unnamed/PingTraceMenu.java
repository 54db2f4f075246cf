package unnamed;

/**
 * Adds Tool > Ping and Trace..., bound to class "dcu".
 */
class PingTraceMenu extends MenuBase
{
    static Class menuClass;

    public PingTraceMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("Tool", "800");
        menuentry[1] = new MenuEntry("Ping and Trace...", "100");
        String s;
        // Loads "dcu" only on first construction.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("dcu")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class is rethrown as an Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
