/*
 * Adds the Device and Inter-VLAN Routing Wizard... items bound to InterVlanRoutingWizard's class
 * name, then sets placement 3. The class is looked up once and cached in menuClass, and a missing
 * class is rethrown as NoClassDefFoundError.
 */
package unnamed;

public class DeviceRoutingMenu extends MenuBase {
static Class menuClass;

	public DeviceRoutingMenu() {
	    
	    VersionedLabel items[] = new VersionedLabel[]{
            new VersionedLabel("Device", "400"),
            new VersionedLabel("Inter-VLAN Routing Wizard...", "1500")
		};

		String className = (menuClass == null)
							? (menuClass = loadClass("unnamed.InterVlanRoutingWizard")).getName()
							: menuClass.getName();
		this.addItems(className, items);
		this.setPlacement(3);
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
