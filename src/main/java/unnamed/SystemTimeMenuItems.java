package unnamed;

class SystemTimeMenuItems extends MenuBase {
	static Class cachedClass;
	public SystemTimeMenuItems() {
		VersionedLabel[] items = {
			new VersionedLabel("Administration", "200"),
			new VersionedLabel("System Time...", "300")
		};
		// The class named "unnamed.SystemTimeDialog" is looked up once and cached statically; later constructions reuse
		// it.
		setNameAndItems(((cachedClass == null) ? (cachedClass = loadClass("unnamed.SystemTimeDialog")) : cachedClass).getName(), items);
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
