/*
 * Registers a menu item under Administration whose target is the event notification panel class,
 * loaded by name through reflection.
 */
package unnamed;

class EventNotificationMenu extends MenuBase {
	static Class menuClass;

	
	/**
	 * Administration > Event Notification... entry bound to the "unnamed.EventNotificationPanel" class.
	 */
	public EventNotificationMenu() {
		super();
		VersionedLabel[] tree = { new VersionedLabel("Administration", "200"), new VersionedLabel("Event Notification...", "1400") };

		// The class is loaded once and cached for later instances.
		if (menuClass == null) {

			menuClass = loadClass("unnamed.EventNotificationPanel");

		}

		addItems(menuClass.getName(), tree);
	}

	/**
	 * A missing class is rethrown as NoClassDefFoundError, an unchecked error, so the constructor
	 * needs no throws clause and fails when the menu is first built.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
