package unnamed;

/**
 * Adds View > Automatic Topology Layout..., bound to class "unnamed.TopologyViewGuard".
 */
public class TopologyLayoutMenu extends MenuBase
{
    static Class menuClass;

    public TopologyLayoutMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("View", "900");
        menuentry[1] = new VersionedLabel("Automatic Topology Layout...", "700");
        String s;
        // Loads "unnamed.TopologyViewGuard" once. Later instances reuse the cached Class.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.TopologyViewGuard")).getName();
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
