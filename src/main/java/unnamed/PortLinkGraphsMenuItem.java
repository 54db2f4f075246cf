/*
 * Registers one menu label under the name of a class found by reflection. The constructor resolves
 * the class through loadClassOrFail on its first run and caches it in the static menuClass. It
 * then passes the class name and the label array to setItems.
 */
package unnamed;

/**
 * Single top-level entry Link Graphs..., whose action class is resolved by name.
 */
public class PortLinkGraphsMenuItem extends MenuBase {

    static Class menuClass;

    public PortLinkGraphsMenuItem() {
        VersionedLabel [] itemArray = new VersionedLabel[1];
        Class localClass = null;
        VersionedLabel item1 = new VersionedLabel("Link Graphs...", "400");
        itemArray[0] = item1;
        // Loaded on first construction only and reused from the static field afterwards.
        if (PortLinkGraphsMenuItem.menuClass == null) {
            // A failed lookup throws from the constructor and leaves menuClass null, so the next
            // construction tries again.
            localClass = loadClassOrFail("unnamed.LinkGraphPanel");
            menuClass = localClass;
        } else {
            localClass = PortLinkGraphsMenuItem.menuClass;
        }
        String name = localClass.getName();
        setItems(name, itemArray);
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError.
     */
    static Class loadClassOrFail(String str) {
        try {
            // Class.forName also initializes the class when it is first loaded.
            return Class.forName(str);
        }
        catch(ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
}
