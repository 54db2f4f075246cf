/*
 * Registers the two-level Reports path under a class name resolved by reflection on first
 * construction and cached in the static field for later instances.
 */
package unnamed;

/**
 *  The "Reports > QoS Graphs..." menu entry.
 */
public class QosGraphsMenu extends MenuBase
{
	public QosGraphsMenu()
	{
		final VersionedLabel[] items =
		new VersionedLabel[] { new VersionedLabel("Reports", "700"),
		                       new VersionedLabel("QoS Graphs...", "1000")
		                     };

		// The component class is the one named "unnamed.ValidationCallback". It is loaded once and cached in validationCallbackClass.
		setNameAndItems( ( ( validationCallbackClass == null ) ? ( validationCallbackClass = loadClass("unnamed.ValidationCallback") ) : validationCallbackClass ).getName(), items);
	}
	static Class validationCallbackClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError with the same message; the static
     * field stays null after a failure, so the lookup repeats on the next construction.
     */
    static Class loadClass(String param) { try { return Class.forName(param); } catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); } }
}
