package unnamed;

/**
 * Adds Reports > Router Reports..., bound to class "unnamed.RouterReportPanel".
 */
public class RouterReportsMenu extends MenuBase
{
    static Class menuClass;

    public RouterReportsMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Reports", "700");
        menuentry[1] = new VersionedLabel("Router Reports...", "1400");
        String s;
        // Loads "unnamed.RouterReportPanel" once and caches it in the static field.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.RouterReportPanel")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class aborts construction.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
