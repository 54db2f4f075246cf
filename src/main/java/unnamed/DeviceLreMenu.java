/*
 * Adds the Device and LRE Profiles... items bound to LrePage's class name. The class is looked up
 * on first construction and cached in menuClass. A ClassNotFoundException is rethrown as
 * NoClassDefFoundError.
 */
package unnamed;

public class DeviceLreMenu extends MenuBase {
static Class menuClass;

	public DeviceLreMenu() {
	    
	    VersionedLabel items[] = new VersionedLabel[]{
            new VersionedLabel("Device", "400"),
            new VersionedLabel("LRE Profiles...", "2200")
		};

		String className = (menuClass == null)
							? (menuClass = loadClass("unnamed.LrePage")).getName()
							: menuClass.getName();
		this.addItems(className, items);
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
