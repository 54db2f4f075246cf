package unnamed;

/**
 * Adds Device > QoS > Statistics..., bound to class "unnamed.QosStatisticsPage".
 */
public class QosStatisticsMenu extends MenuBase
{
    static Class menuClass;

    public QosStatisticsMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[3];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("QoS", "1100");
        menuentry[2] = new VersionedLabel("Statistics...", "900");
        String s;
        // Loads "unnamed.QosStatisticsPage" once and caches it in the shared static field.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.QosStatisticsPage")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class aborts construction with an Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
