/*
 * Builds the menu path "Cluster", "Cluster Manager..." and binds it to a class name resolved by
 * reflection. The first instance loads the class and stores it in the static cache, and each later
 * instance reads the cache instead.
 */
package unnamed;

public class ClusterManagerMenu extends MenuBase {

    static Class menuClass;

    public ClusterManagerMenu() {
        VersionedLabel [] itemArray = new VersionedLabel[2];
        Class localClass = null;
        VersionedLabel item1 = new VersionedLabel("Cluster", "300");
        itemArray[0] = item1;
        VersionedLabel item2 = new VersionedLabel("Cluster Manager...", "1000");
        itemArray[1] = item2;
        if (ClusterManagerMenu.menuClass == null) {
            localClass = loadClassOrFail("unnamed.ClusterManagerLauncherPage");
            menuClass = localClass;
        } else {
            localClass = ClusterManagerMenu.menuClass;
        }
        String name = localClass.getName();
        setItems(name, itemArray);
    }

    /**
     * A missing class surfaces as NoClassDefFoundError, an Error, so callers of the constructor
     * need not catch a checked exception.
     */
    static Class loadClassOrFail(String str) {
        try {
            return Class.forName(str);
        }
        catch(ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
}
