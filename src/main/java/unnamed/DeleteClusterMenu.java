package unnamed;

/**
 * Adds Cluster > Delete Cluster..., bound to class "unnamed.DeleteClusterTask", at priority 3.
 */
public class DeleteClusterMenu extends MenuBase
{
    static Class menuClass;

    public DeleteClusterMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Cluster", "300");
        menuentry[1] = new VersionedLabel("Delete Cluster...", "200");
        String s;
        // Loads "unnamed.DeleteClusterTask" once and caches it for later instances.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.DeleteClusterTask")).getName();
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
