/*
 * Builds the menu path "Cluster", "Create Cluster..." with priority 3, bound to the name of a
 * class found through Class.forName. The static field caches that Class, so only the first
 * successful construction performs the lookup.
 */
package unnamed;

public class CreateClusterMenu extends MenuBase {

    static Class menuClass;

    public CreateClusterMenu() {
        VersionedLabel [] itemArray = new VersionedLabel[2];
        Class localClass = null;
        VersionedLabel item1 = new VersionedLabel("Cluster", "300");
        itemArray[0] = item1;
        VersionedLabel item2 = new VersionedLabel("Create Cluster...", "100");
        itemArray[1] = item2;
        if (CreateClusterMenu.menuClass == null) {
            localClass = loadClassOrFail("unnamed.CreateClusterTask");
            menuClass = localClass;
        } else {
            localClass = CreateClusterMenu.menuClass;
        }
        String name = localClass.getName();
        setItems(name, itemArray);
        setPriority(3);
    }

    /**
     * Rethrows a failed lookup as NoClassDefFoundError, keeping the original message.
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
