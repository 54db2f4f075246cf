/*
 * Declares a menu entry by giving the name of the component class and a three-level label path,
 * where each label carries the number string passed with it to VersionedLabel.
 */
package unnamed;

/**
 *  The "Device > AVVID > Data..." menu entry.
 */
public class DataPriorityWizardMenu extends MenuBase {

	public DataPriorityWizardMenu() {

		VersionedLabel[] items = new VersionedLabel[] {
			new VersionedLabel("Device", "400"), 
			new VersionedLabel("AVVID", "1200"),
			new VersionedLabel("Data...", "300")
			};

		// The component class is the one named "unnamed.DataPriorityWizard". It is loaded once and cached, and a missing
		// class raises NoClassDefFoundError.
		setNameAndItems( ( ( dataPriorityWizardClass == null ) ? ( dataPriorityWizardClass = loadClass("unnamed.DataPriorityWizard") ) : dataPriorityWizardClass ).getName(), items);
		setPlacement( 3 );
	}
	static Class dataPriorityWizardClass;

    /**
     * ClassNotFoundException is checked, and converting it here lets the lookup sit inside the
     * conditional expression of the constructor's first statement.
     */
    static Class loadClass(String param) { try { return Class.forName(param); } catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); } }
}
