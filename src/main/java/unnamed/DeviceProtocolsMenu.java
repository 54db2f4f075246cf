/*
 * Builds the hidden three-level menu path "Device", "IP Routing", "Protocols..." bound to a
 * reflectively loaded class name. The first instance resolves the class and caches it statically,
 * and later instances reuse the cache.
 */
package unnamed;

public class DeviceProtocolsMenu extends MenuBase {

    static Class menuClass;

    public DeviceProtocolsMenu() {
        VersionedLabel [] itemArray = new VersionedLabel[3];
        Class localClass = null;
        VersionedLabel item1 = new VersionedLabel("Device", "400");
        itemArray[0] = item1;
        VersionedLabel item2 = new VersionedLabel("IP Routing", "1400");
        itemArray[1] = item2;
        VersionedLabel item3 = new VersionedLabel("Protocols...", "200");
        itemArray[2] = item3;
        // A null cache means no earlier lookup has succeeded. A ClassNotFoundException escapes
        // from loadClassOrFail as NoClassDefFoundError.
        if (DeviceProtocolsMenu.menuClass == null) {
            localClass = loadClassOrFail("unnamed.IpRoutingProtocolsPage");
            menuClass = localClass;
        } else {
            localClass = DeviceProtocolsMenu.menuClass;
        }
        String name = localClass.getName();
        setItems(name, itemArray);
        setHidden(true);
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
