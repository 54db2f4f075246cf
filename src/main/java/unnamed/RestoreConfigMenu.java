package unnamed;

/**
 * Adds Administration > Restore Configuration..., bound to class "unnamed.RestoreConfigPage", at priority 3.
 */
class RestoreConfigMenu extends MenuBase
{
    static Class menuClass;

    public RestoreConfigMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Administration", "200");
        menuentry[1] = new VersionedLabel("Restore Configuration...", "1000");
        String s;
        // Loads "unnamed.RestoreConfigPage" once. The Class is cached for all instances.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.RestoreConfigPage")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing handler class aborts construction with an Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
        setPriority(3);
    }
}
