/*
 * Builds a single-level "Host Name..." entry with priority 3. It is bound to a class name resolved
 * by reflection and cached in the static field after the first successful load.
 */
package unnamed;

public class HostNameMenu extends MenuBase {

    static Class menuClass;

    public HostNameMenu() {
        VersionedLabel [] itemArray = new VersionedLabel[1];
        Class localClass = null;
        VersionedLabel item1 = new VersionedLabel("Host Name...", "200");
        itemArray[0] = item1;
        if (HostNameMenu.menuClass == null) {
            localClass = loadClassOrFail("unnamed.HostNamePanel");
            menuClass = localClass;
        } else {
            localClass = HostNameMenu.menuClass;
        }
        String name = localClass.getName();
        setItems(name, itemArray);
        setPriority(3);
    }

    /**
     * Maps ClassNotFoundException to NoClassDefFoundError, so construction fails with an unchecked
     * error.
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
