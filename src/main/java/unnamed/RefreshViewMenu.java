package unnamed;

/**
 * Adds View > Refresh, bound to class "unnamed.ClusterRefresher", with a reload icon.
 */
public class RefreshViewMenu extends MenuBase
{
    static Class menuClass;

    public RefreshViewMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("View", "900");
        menuentry[1] = new VersionedLabel("Refresh", "100");
        String s;
        // Loads "unnamed.ClusterRefresher" on first use and caches it in the static field.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.ClusterRefresher")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class becomes NoClassDefFoundError.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
        // The icon entry at key "1100" uses reload.gif.
        setIconItem(new VersionedLabel("", "1100"), "reload.gif");
    }
}
