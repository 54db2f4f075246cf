package unnamed;

/**
 *  The "Device > Host Name..." menu entry.
 */
public class HostNameMenuEntry extends MenuBase {

	public HostNameMenuEntry() {

		VersionedLabel[] items = new VersionedLabel[] {
			new VersionedLabel("Device", "400"),
			new VersionedLabel("Host Name...", "200")
			};

		// The component class is the one named "unnamed.HostNamePanel". It is loaded once and cached, and a missing
		// class raises NoClassDefFoundError.
		setNameAndItems((( hostNamePanelClass == null ) ? ( hostNamePanelClass = loadClass("unnamed.HostNamePanel") ) : hostNamePanelClass ).getName(), items);
		setPlacement( 3 );
	}
	static Class hostNamePanelClass;

    static Class loadClass(String param) { try { return Class.forName(param); } catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); } }
}
