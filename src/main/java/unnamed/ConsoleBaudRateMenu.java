package unnamed;

/**
 * Adds Administration > Console Baud Rate..., bound to class "unnamed.ConsoleBaudRatePage", at priority 3.
 */
class ConsoleBaudRateMenu extends MenuBase
{
    static Class menuClass;

    public ConsoleBaudRateMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Administration", "200");
        menuentry[1] = new VersionedLabel("Console Baud Rate...", "600");
        String s;
        // Loads "unnamed.ConsoleBaudRatePage" once. Later instances reuse the cached Class.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.ConsoleBaudRatePage")).getName();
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
