/*
 * Registers a Help > About... menu entry whose handler class is found by name through reflection
 * on first construction and then shared by all instances.
 */
package unnamed;

public class HelpAboutMenu extends MenuBase {
	static Class menuClass;

	
	/**
	 * Help > About... entry bound to the "unnamed.AboutPage" class.
	 */
	public HelpAboutMenu() {
		super();
		
		 VersionedLabel[]  tree = {
			new VersionedLabel("Help","9000"),
			new VersionedLabel("About...","800")};
		 
		// The class is loaded once and cached for later instances.
		if(menuClass==null) {
			menuClass = loadClass("unnamed.AboutPage");
		}
		addItems(menuClass.getName(), tree);
	}
	
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A missing class becomes an Error, so the constructor fails without declaring a
			// checked exception.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
