/*
 * Registers Administration > HTTP Port... with a handler class that is looked up by name the first
 * time a menu is built and shared afterwards.
 */
package unnamed;


class HttpPortMenu extends MenuBase {

	static Class menuClass;

	/**
	 * Administration > HTTP Port... bound to the "unnamed.HttpPortTask" class.
	 */
	public HttpPortMenu() {
		super();
		VersionedLabel[] tree = { new VersionedLabel("Administration", "200"), new VersionedLabel("HTTP Port...", "400") };

		// The class is loaded once and cached in the shared static field.
		if (menuClass == null) {

			menuClass = loadClass("unnamed.HttpPortTask");

		}

		addItems(menuClass.getName(), tree);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// ClassNotFoundException becomes NoClassDefFoundError, so the constructor need not
			// declare it and construction fails instead.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
