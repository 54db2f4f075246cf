package unnamed;

class AdminMenuItems extends MenuBase {
	static Class cachedClass;
	public AdminMenuItems() {
		VersionedLabel[] items = {
			new VersionedLabel("Administration", "200"),
			new VersionedLabel("ARP...", "800")
		};
		// The class named "unnamed.ArpPanel" is looked up once and cached statically; later constructions reuse
		// it.
		setNameAndItems(((cachedClass == null) ? (cachedClass = loadClass("unnamed.ArpPanel")) : cachedClass).getName(), items);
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
