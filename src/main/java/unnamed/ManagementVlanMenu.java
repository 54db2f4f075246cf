/*
 * Menu entry that adds VLAN > Management VLAN for a task class that is loaded by name once and
 * shared across instances through a static field.
 */
package unnamed;

class ManagementVlanMenu extends MenuBase {
	static Class menuClass;

	/**
	 * VLAN > Management VLAN... entry bound to the "unnamed.ManagementVlanTask" class.
	 */
	public ManagementVlanMenu() {
		super();
		VersionedLabel[] tree = {
				new VersionedLabel("VLAN", "600"), 
				new VersionedLabel("Management VLAN...", "200")
				};

		// The class is loaded once and cached for later instances.
		if (menuClass == null) {

			menuClass = loadClass("unnamed.ManagementVlanTask");

		}

		addItems(menuClass.getName(), tree);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A missing class surfaces as an Error, so the constructor fails.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
