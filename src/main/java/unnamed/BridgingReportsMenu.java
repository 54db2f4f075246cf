package unnamed;

/**
 * Adds Reports > Fallback Bridging..., bound to class "unnamed.FallbackBridgingReport".
 */
public class BridgingReportsMenu extends MenuBase
{
    static Class menuClass;

    public BridgingReportsMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Reports", "700");
        menuentry[1] = new VersionedLabel("Fallback Bridging...", "1700");
        String s;
        // Loads "unnamed.FallbackBridgingReport" once and caches it in the static field.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.FallbackBridgingReport")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class aborts construction with an Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
