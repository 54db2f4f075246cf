/*
 * Builds the hidden three-level menu path "Device", "QoS", "Aggregate Policers..." bound to a
 * class name found through Class.forName. The Class is kept in a static cache after the first
 * successful load.
 */
package unnamed;

public class QosPolicerMenu extends MenuBase {

    static Class menuClass;

    public QosPolicerMenu() {
        VersionedLabel [] itemArray = new VersionedLabel[3];
        Class localClass = null;
        VersionedLabel item1 = new VersionedLabel("Device", "400");
        itemArray[0] = item1;
        VersionedLabel item2 = new VersionedLabel("QoS", "1100");
        itemArray[1] = item2;
        VersionedLabel item3 = new VersionedLabel("Aggregate Policers...", "700");
        itemArray[2] = item3;
        if (QosPolicerMenu.menuClass == null) {
            localClass = loadClassOrFail("unnamed.AggregatePolicersPage");
            menuClass = localClass;
        } else {
            localClass = QosPolicerMenu.menuClass;
        }
        String name = localClass.getName();
        setItems(name, itemArray);
        setHidden(true);
    }

    /**
     * Converts a lookup failure into NoClassDefFoundError, so no checked exception leaves the
     * constructor.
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
