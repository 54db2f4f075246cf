/*
 * Menu entry that adds Reports > Link Reports for a context class that is loaded by name once and
 * shared across instances through a static field.
 */
package unnamed;

public class LinkReportsMenu extends MenuBase {
	static Class menuClass;

	
	/**
	 * Reports > Link Reports... entry bound to the "unnamed.LinkReportContext" class.
	 */
	public LinkReportsMenu() {
		super();
		VersionedLabel[] tree = {
			new VersionedLabel("Reports", "700"),
			new VersionedLabel("Link Reports...", "700")
		};

		// The class is loaded once and cached for later instances.
		if(menuClass==null) {
			menuClass = loadClass("unnamed.LinkReportContext");
		}
		addItems(menuClass.getName(), tree);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A missing class surfaces as an Error, so the constructor fails instead of adding a
			// menu entry.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
}
