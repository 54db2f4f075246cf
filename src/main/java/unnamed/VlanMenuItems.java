package unnamed;

class VlanMenuItems extends MenuBase {
	static Class cachedClass;
	public VlanMenuItems() {
		VersionedLabel[] items = {
			new VersionedLabel("VLAN", "600"),
			new VersionedLabel("VMPS...", "300")
		};
		// The class named "unnamed.VmpsConfigPage" is looked up once and cached statically; later constructions reuse
		// it.
		setNameAndItems(((cachedClass == null) ? (cachedClass = loadClass("unnamed.VmpsConfigPage")) : cachedClass).getName(), items);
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
