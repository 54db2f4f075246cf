/*
 * Builds the menu path "Port", "Protected Port..." bound to a reflectively loaded class name. The
 * loaded Class is cached statically, so later instances skip Class.forName.
 */
package unnamed;

class PortProtectionMenu extends MenuBase {

    static Class menuClass;

    public PortProtectionMenu() {
        VersionedLabel [] itemArray = new VersionedLabel[2];
        Class localClass = null;
        VersionedLabel item1 = new VersionedLabel("Port", "500");
        itemArray[0] = item1;
        VersionedLabel item2 = new VersionedLabel("Protected Port...", "600");
        itemArray[1] = item2;
        if (PortProtectionMenu.menuClass == null) {
            localClass = loadClassOrFail("unnamed.ProtectedPortDialog");
            menuClass = localClass;
        } else {
            localClass = PortProtectionMenu.menuClass;
        }
        String name = localClass.getName();
        setItems(name, itemArray);
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError with the original message, and the cache
     * stays null.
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
