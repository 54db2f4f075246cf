package unnamed;

/**
 * Adds Cluster > Add To Cluster..., bound to class "unnamed.AddToClusterTask", at priority 3.
 */
public class ClusterAddMenu extends MenuBase
{
    static Class menuClass;

    public ClusterAddMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Cluster", "300");
        menuentry[1] = new VersionedLabel("Add To Cluster...", "400");
        String s;
        // Loads "unnamed.AddToClusterTask" only when nothing is cached yet.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.AddToClusterTask")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class is rethrown as an Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
        setPriority(3);
    }
}
