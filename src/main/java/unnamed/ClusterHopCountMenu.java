/*
 * Builds the two-level menu path "Cluster", "Hop Count..." and binds it to the name of a class
 * loaded by reflection. The Class is cached in the static field, so later instances skip
 * Class.forName.
 */
package unnamed;

public class ClusterHopCountMenu extends MenuBase {

    static Class menuClass;

    public ClusterHopCountMenu() {
        VersionedLabel [] itemArray = new VersionedLabel[2];
        Class localClass = null;
        VersionedLabel item1 = new VersionedLabel("Cluster", "300");
        itemArray[0] = item1;
        VersionedLabel item2 = new VersionedLabel("Hop Count...", "900");
        itemArray[1] = item2;
        if (ClusterHopCountMenu.menuClass == null) {
            localClass = loadClassOrFail("unnamed.HopCountTask");
            menuClass = localClass;
        } else {
            localClass = ClusterHopCountMenu.menuClass;
        }
        String name = localClass.getName();
        setItems(name, itemArray);
    }

    /**
     * Turns ClassNotFoundException into an unchecked NoClassDefFoundError. After a failure the
     * cache stays null, so the next construction retries the lookup.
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
