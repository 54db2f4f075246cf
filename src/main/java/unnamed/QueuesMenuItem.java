/*
 * Menu entry for the three-level path Device > QoS > Queues..., bound to "unnamed.QosQueue". The
 * class is resolved once and cached in a static field shared by all instances.
 */
package unnamed;

public class QueuesMenuItem extends MenuBase {
	static Class menuClass;

	
	public QueuesMenuItem() {
		super();
		
		VersionedLabel[] tree = {
			new VersionedLabel("Device", "400"),
			new VersionedLabel("QoS", "1100"),
			new VersionedLabel("Queues...", "400")};

		if (menuClass == null) {

			menuClass = loadClass("unnamed.QosQueue");

		}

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
