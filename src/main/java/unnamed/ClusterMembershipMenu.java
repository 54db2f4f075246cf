/*
 * Builds the menu path "Cluster", "Remove From Cluster..." with priority 3, bound to a
 * reflectively loaded class name. The Class is looked up once and then kept in the static field
 * for later instances.
 */
package unnamed;

public class ClusterMembershipMenu extends MenuBase {

    static Class menuClass;

    public ClusterMembershipMenu() {
        VersionedLabel [] itemArray = new VersionedLabel[2];
        Class localClass = null;
        VersionedLabel item1 = new VersionedLabel("Cluster", "300");
        itemArray[0] = item1;
        VersionedLabel item2 = new VersionedLabel("Remove From Cluster...", "500");
        itemArray[1] = item2;
        // The field is assigned only after loadClassOrFail returns, so a failed lookup leaves it
        // null and is retried by the next instance.
        if (ClusterMembershipMenu.menuClass == null) {
            localClass = loadClassOrFail("unnamed.RemoveFromClusterTask");
            menuClass = localClass;
        } else {
            localClass = ClusterMembershipMenu.menuClass;
        }
        String name = localClass.getName();
        setItems(name, itemArray);
        setPriority(3);
    }

    static Class loadClassOrFail(String str) {
        try {
            return Class.forName(str);
        }
        catch(ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
}
