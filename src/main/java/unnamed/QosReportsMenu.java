/*
 * Adds the Reports > QoS Reports... menu entry and binds it to a class. The class is loaded by
 * name on the first construction and kept in a static field shared by every instance.
 */
package unnamed;

public class QosReportsMenu extends MenuBase {
static Class menuClass;

	public QosReportsMenu() {
	    
	    VersionedLabel items[] = new VersionedLabel[]{
            new VersionedLabel("Reports", "700"),
            new VersionedLabel("QoS Reports...", "900")
		};
		String className = null;
		// Loads and caches the class only on the first construction; later instances reuse it.
		if (menuClass == null) {
			menuClass = loadClass("unnamed.QosReportsPage");
			className = menuClass.getName();
		} else {
			className = menuClass.getName();
		}
		// Both branches reach this call with the cached class's name, so every instance registers
		// the same binding.
		this.addItems(className, items);
	}

	/**
	 * Turns a missing class into an Error, so callers do not have to catch a checked exception.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
