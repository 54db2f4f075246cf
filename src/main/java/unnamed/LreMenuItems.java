package unnamed;

public class LreMenuItems extends MenuBase {
	static Class cachedClass;
	public LreMenuItems() {
		VersionedLabel[] items = {
			new VersionedLabel("Device", "400"),
			new VersionedLabel("LRE Rate Selection...", "2300")
		};
		// The class named "unnamed.LreRateDialog" is looked up once and cached statically; later constructions reuse
		// it.
		setNameAndItems(((cachedClass == null) ? (cachedClass = loadClass("unnamed.LreRateDialog")) : cachedClass).getName(), items);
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
