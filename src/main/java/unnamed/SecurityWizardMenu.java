/*
 * Adds the Device > Security Wizard... menu entry. The wizard class is loaded by name only once,
 * and the static field keeps it for every later menu instance.
 */
package unnamed;


class SecurityWizardMenu extends MenuBase {

	static Class menuClass;

	
	/**
	 * Device > Security Wizard... entry bound to the "unnamed.SecurityWizard" class.
	 */
	public SecurityWizardMenu() {
		super();
		VersionedLabel[] tree = {
			new VersionedLabel("Device", "400"),
			new VersionedLabel("Security Wizard...", "1000") };

		if (menuClass == null) {

			menuClass = loadClass("unnamed.SecurityWizard");

		}

		addItems(menuClass.getName(), tree);
		// Sets an explicit order of 3 after the items are added.
		setPlacement(3);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A missing class becomes an Error, which callers do not have to declare.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
