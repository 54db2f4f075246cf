package unnamed;

/**
 *  The "Reports > System Messages..." menu entry.
 */
public class SysMsgReportsMenuEntry extends MenuBase
{
	public SysMsgReportsMenuEntry()
	{
		final VersionedLabel[] items =
		new VersionedLabel[] {  new VersionedLabel("Reports", "700"),
		                        new VersionedLabel("System Messages...", "1900")
		                         };

		// The component class is the one named "unnamed.SyslogView". It is loaded once and cached in syslogViewClass, and
		// a missing class raises NoClassDefFoundError.
		setNameAndItems( ( ( syslogViewClass == null ) ? ( syslogViewClass = loadClass("unnamed.SyslogView") ) : syslogViewClass ).getName(), items);
	}
	static Class syslogViewClass;

    static Class loadClass(String param) { try { return Class.forName(param); } catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); } }
}
