package unnamed;

/**
 * Single top-level entry Link Graphs..., whose action class is resolved by name.
 */
public class LinkGraphsMenu2 extends MenuBase {

    static Class menuClass;

    public LinkGraphsMenu2() {
        VersionedLabel [] itemArray = new VersionedLabel[1];
        Class localClass = null;
        VersionedLabel item1 = new VersionedLabel("Link Graphs...", "400");
        itemArray[0] = item1;
        // Loaded on first construction only and reused from the static field afterwards.
        if (LinkGraphsMenu2.menuClass == null) {
            localClass = loadClassOrFail("unnamed.LinkGraphPanel");
            menuClass = localClass;
        } else {
            localClass = LinkGraphsMenu2.menuClass;
        }
        String name = localClass.getName();
        setItems(name, itemArray);
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError.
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
