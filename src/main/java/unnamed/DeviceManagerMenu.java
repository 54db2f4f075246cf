package unnamed;

/**
 * Adds Device > Device Manager..., bound to class "unnamed.ClusterManagerLauncherPage" and cached in menuClass.
 */
public class DeviceManagerMenu extends MenuBase
{
    static Class menuClass;

    public DeviceManagerMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("Device Manager...", "100");
        String s;
        // "unnamed.ClusterManagerLauncherPage" is loaded only on the first construction. Later instances read the cached Class.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.ClusterManagerLauncherPage")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class is rethrown as an Error, so construction aborts.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
