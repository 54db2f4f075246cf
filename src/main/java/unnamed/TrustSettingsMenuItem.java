/*
 * Menu entry whose target class is resolved on the first construction only and kept in a static
 * field, so later instances reuse it. The class name and the three-level label path go to
 * addItems.
 */
package unnamed;

public class TrustSettingsMenuItem   extends MenuBase  {
	static Class menuClass;

	
	/**
	 * Device > QoS > Trust Settings... entry bound to the "unnamed.TrustSettings" class.
	 */
	public TrustSettingsMenuItem() {
		super();
		
		VersionedLabel[] tree = {
			new VersionedLabel("Device", "400"),
			new VersionedLabel("QoS", "1100"),
			new VersionedLabel("Trust Settings...", "300")
		};

		if (menuClass == null) {

			menuClass = loadClass("unnamed.TrustSettings");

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
