/*
 * Adds the bandwidth graph window under Reports, naming the handler by the class it loads once.
 */
package unnamed;

public class BandwidthGraphsMenu extends MenuBase {
	static Class menuClass;

	
	/**
	 * Reports > Bandwidth Graphs... entry, loading the same "unnamed.BandwidthGraphWindow" class as BandwidthGraphsOnlyMenu.
	 */
	public BandwidthGraphsMenu() {
		super();
		
		VersionedLabel[] tree = {
			new VersionedLabel("Reports", "700"),
			new VersionedLabel("Bandwidth Graphs...", "500")};
		
		// The class is loaded once and cached for later instances.
		if (menuClass == null) {

			menuClass = loadClass("unnamed.BandwidthGraphWindow");
		}
		addItems(menuClass.getName(), tree);
	}
	/**
	 * A missing class surfaces as NoClassDefFoundError, an Error that callers catching Exception
	 * will not catch.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
