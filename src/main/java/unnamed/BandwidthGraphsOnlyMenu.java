/*
 * Adds a one-level Bandwidth Graphs... entry with no parent. It keeps its own cached Class,
 * separate from the Reports variant.
 */
package unnamed;

public class BandwidthGraphsOnlyMenu extends MenuBase {
	static Class menuClass;

	/**
	 * Single top-level entry bound to the "unnamed.BandwidthGraphWindow" class.
	 */
	public BandwidthGraphsOnlyMenu() {
		super();
		VersionedLabel[] tree = { new VersionedLabel("Bandwidth Graphs...", "500")};

		// Loaded once per class; a missing class throws NoClassDefFoundError.
		if (menuClass == null) {

			menuClass = loadClass("unnamed.BandwidthGraphWindow");

		}

		// The handler is passed by class name, taken from the Class object loaded above.
		addItems(menuClass.getName(), tree);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
