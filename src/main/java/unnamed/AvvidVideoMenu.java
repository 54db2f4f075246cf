/*
 * Adds a Device > AVVID > Video... menu entry whose handler is the loaded wizard class, named
 * through its Class object.
 */
package unnamed;

public class AvvidVideoMenu extends MenuBase {

	static Class menuClass;

	/**
	 * Device > AVVID > Video... bound to the "unnamed.VideoWizard" class, order 3.
	 */
	public AvvidVideoMenu() {
		super();
		 VersionedLabel[] tree = {
				 new VersionedLabel("Device", "400"),
				 new VersionedLabel("AVVID", "1200"),
				 new VersionedLabel("Video...", "200")};
		
		 // The class is loaded once and cached for later instances.
		 if (menuClass == null) {
			 
			 menuClass = loadClass("unnamed.VideoWizard");
			 
		 }
			 addItems(menuClass.getName(), tree);
			 setPlacement(3);
	}
	/**
	 * Turns a missing class into NoClassDefFoundError, so construction fails rather than adding an
	 * unbound entry.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
