/*
 * Registers the Device > Router Redundancy... menu entry and marks it hidden. Its target class is
 * loaded by name once into a static field shared by all instances.
 */
package unnamed;

public class RouterRedundancyMenu extends MenuBase {
	static Class menuClass;

	
	/**
	 * Device > Router Redundancy... entry bound to "unnamed.RouterRedundancyPanel", hidden by default.
	 */
	public RouterRedundancyMenu() {
		super();
		 VersionedLabel[] tree = {
				 new VersionedLabel("Device", "400"),
				 new VersionedLabel("Router Redundancy...", "2000")};
		
		if (menuClass == null) {
			  
			  menuClass = loadClass("unnamed.RouterRedundancyPanel");
			 
		}
			 addItems(menuClass.getName(), tree);
			// Hidden items are dropped by VisibleItemFilter.
			setHidden(true);
	}
	
	/**
	 * A missing class surfaces as an unchecked NoClassDefFoundError when the first instance is
	 * built.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
