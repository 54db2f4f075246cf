package unnamed;

/**
 * Menu entry path Device > Fallback Bridging..., bound to class "unnamed.FallbackBridgingPage", resolved once and cached in
 * menuClass.
 */
public class BridgingDeviceMenu extends MenuBase
{
    static Class menuClass;

    public BridgingDeviceMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("Fallback Bridging...", "2100");
        String s;
        // The first call loads "unnamed.FallbackBridgingPage" and caches it. Later instances reuse the cached Class.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.FallbackBridgingPage")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class surfaces as an Error, so menu construction fails rather than
                // continuing.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
