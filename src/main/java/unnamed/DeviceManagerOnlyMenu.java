package unnamed;

/**
 * Single-level Device Manager... entry bound to class "unnamed.ClusterManagerLauncherPage", separate from DeviceManagerMenu's
 * cache.
 */
public class DeviceManagerOnlyMenu extends MenuBase
{
    static Class menuClass;

    public DeviceManagerOnlyMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[1];
        menuentry[0] = new VersionedLabel("Device Manager...", "100");
        String s;
        // This class caches its own copy of the "unnamed.ClusterManagerLauncherPage" lookup.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.ClusterManagerLauncherPage")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class becomes an Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
