/*
 * Adds a Device > AVVID > Voice... entry whose handler is named by the loaded wizard class.
 */
package unnamed;

public class AvvidVoiceMenu extends MenuBase {
	static Class menuClass;

	
	/**
	 * Device > AVVID > Voice... bound to the "unnamed.VoiceWizard" class, order 3.
	 */
	public AvvidVoiceMenu() {
		super();
		 VersionedLabel[] tree = {
				 new VersionedLabel("Device", "400"),
				 new VersionedLabel("AVVID", "1200"),
				 new VersionedLabel("Voice...", "100")};
		
		// The class is loaded once and cached for later instances.
		if (menuClass == null) {
			  menuClass = loadClass("unnamed.VoiceWizard");
		}
		 addItems(menuClass.getName(), tree);
		 setPlacement(3);
	}
	/**
	 * ClassNotFoundException is rethrown as NoClassDefFoundError, so a missing wizard stops the
	 * constructor instead of leaving an entry without a handler.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
