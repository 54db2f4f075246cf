/*
 * Registers a menu entry on the path Device > QoS > Maps... and binds it to a class loaded by
 * name. The class is looked up once and cached in a static field that all instances share.
 */
package unnamed;

public class QosMapsMenu extends MenuBase {

	static Class menuClass;

	
	/**
	 * Builds the Device > QoS > Maps... path and binds it to the "unnamed.QosMapsSettings" class.
	 */
	public QosMapsMenu() {
		super();
		
		VersionedLabel[] tree = {
			new VersionedLabel("Device", "400"),
			new VersionedLabel("QoS", "1100"),
			new VersionedLabel("Maps...", "500")};

		if (menuClass == null) {

			menuClass = loadClass("unnamed.QosMapsSettings");

		}

		addItems(menuClass.getName(), tree);
	}
	
	/**
	 * Rethrows a missing class as an unchecked NoClassDefFoundError, so the constructor needs no
	 * throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
	
}
