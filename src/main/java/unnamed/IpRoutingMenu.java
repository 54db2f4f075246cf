/*
 * Builds a three-level menu entry and binds it by class name to IpRoutingDialog, whose Class
 * object is found through reflection on first construction.
 */
package unnamed;

/**
 * Menu path Device > IP Routing > Enable/Disable...; its ordering value places it ahead of
 * Protocols... in the same submenu.
 */
public class IpRoutingMenu extends MenuBase {

    static Class menuClass;

    public IpRoutingMenu() {
        VersionedLabel [] itemArray = new VersionedLabel[3];
        Class localClass = null;
        VersionedLabel item1 = new VersionedLabel("Device", "400");
        itemArray[0] = item1;
        VersionedLabel item2 = new VersionedLabel("IP Routing", "1400");
        itemArray[1] = item2;
        VersionedLabel item3 = new VersionedLabel("Enable/Disable...", "100");
        itemArray[2] = item3;
        // The class is looked up once and cached for later instances.
        if (IpRoutingMenu.menuClass == null) {
            localClass = loadClassOrFail("unnamed.IpRoutingDialog");
            menuClass = localClass;
        } else {
            localClass = IpRoutingMenu.menuClass;
        }
        // Only the class name goes on; setItems gets the labels top level first: Device, IP
        // Routing, Enable/Disable....
        String name = localClass.getName();
        setItems(name, itemArray);
    }

    /**
     * Converts a missing class into NoClassDefFoundError so construction fails.
     */
    static Class loadClassOrFail(String str) {
        try {
            return Class.forName(str);
        }
        catch(ClassNotFoundException cnf) {
            // The checked ClassNotFoundException becomes NoClassDefFoundError, so a missing dialog
            // class makes the constructor throw.
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
}
