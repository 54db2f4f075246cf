/*
 * Registers a hidden VLAN menu entry for the class named unnamed.VlanModel, bound to ctrl V and
 * given the vlan16.gif icon item.
 */
package unnamed;

class VlanDialogItems extends MenuBase {
	static Class cachedClass;
	public VlanDialogItems() {
		VersionedLabel[] items = {
			new VersionedLabel("VLAN", "600"),
			new VersionedLabel("VLAN...", "100")
		};
		// The class is looked up only on the first construction and kept in cachedClass for later
		// ones.
		setNameAndItems(((cachedClass == null) ? (cachedClass = loadClass("unnamed.VlanModel")) : cachedClass).getName(), items);
		setHidden(true);
		setAccelerator("ctrl V");
		setIconItem(new VersionedLabel("", "800"), "vlan16.gif");
	}

	// Loads a class by name, rethrowing a missing class as an error
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
