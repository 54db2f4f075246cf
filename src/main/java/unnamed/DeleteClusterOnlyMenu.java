/*
 * Resolves the delete-cluster task by reflection, registers its name under a one-label path, then
 * sets priority 3 after addEntries.
 */
package unnamed;

/**
 * Single-level Delete Cluster... entry bound to "unnamed.DeleteClusterTask", with its own cache.
 */
public class DeleteClusterOnlyMenu extends MenuBase
{
    /**
     * Stays null until a lookup succeeds, since a failing forName never reaches the assignment.
     */
    static Class menuClass;

    public DeleteClusterOnlyMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[1];
        menuentry[0] = new VersionedLabel("Delete Cluster...", "300");
        String s;
        // Caches "unnamed.DeleteClusterTask" separately from DeleteClusterMenu.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.DeleteClusterTask")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing task class aborts construction with an unchecked Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
        setPriority(3);
    }
}
