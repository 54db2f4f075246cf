package unnamed;

public class ClusterMenuItems extends MenuBase {
	static Class cachedClass;
	public ClusterMenuItems() {
		VersionedLabel[] items = {
			new VersionedLabel("Cluster", "300"),
			new VersionedLabel("Standby Command Switches...", "700")
		};
		// The class named "unnamed.StandbyCommand" is looked up once and cached statically; later constructions reuse
		// it.
		setNameAndItems(((cachedClass == null) ? (cachedClass = loadClass("unnamed.StandbyCommand")) : cachedClass).getName(), items);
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
