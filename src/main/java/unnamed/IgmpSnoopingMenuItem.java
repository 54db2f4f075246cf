/*
 * Menu entry that resolves its target window class on the first construction and keeps it in a
 * static field shared by all instances. It then registers that class name with a two-level label
 * path through addItems.
 */
package unnamed;

class IgmpSnoopingMenuItem extends MenuBase {
	static Class menuClass;

	/**
	 * Device > IGMP Snooping... entry bound to the "unnamed.IgmpSnoopingWindow" class.
	 */
	public IgmpSnoopingMenuItem() {
		super();
		
		VersionedLabel[] tree = {
			new VersionedLabel("Device", "400"),
			new VersionedLabel("IGMP Snooping...", "600")};

		if (menuClass == null) {

			menuClass = loadClass("unnamed.IgmpSnoopingWindow");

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
