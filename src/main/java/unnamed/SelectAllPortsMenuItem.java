/*
 * Single-level menu entry whose target class is resolved on the first construction and cached in a
 * static field for later instances. The class name is passed to addItems together with its one
 * label.
 */
package unnamed;

public class SelectAllPortsMenuItem  extends MenuBase{
static Class menuClass;
	
	/**
	 * Top-level Select All Ports entry bound to the "unnamed.PortComponent" class.
	 */
	public SelectAllPortsMenuItem() {
		super();

		 VersionedLabel[] tree = {
				 new VersionedLabel("Select All Ports" ,"500")
		 };

		if (menuClass == null) {
			menuClass = loadClass("unnamed.PortComponent");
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
