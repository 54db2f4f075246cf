package unnamed;

/**
 * Three-level path Device > QoS > Enable/Disable..., bound to class "unnamed.QosEnableSettings".
 */
public class QosEnableMenu extends MenuBase
{
    static Class menuClass;

    public QosEnableMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[3];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("QoS", "1100");
        menuentry[2] = new VersionedLabel("Enable/Disable...", "200");
        String s;
        // Loads "unnamed.QosEnableSettings" once and caches it. The static field is shared by all instances.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.QosEnableSettings")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A ClassNotFoundException becomes NoClassDefFoundError, so a missing handler
                // stops construction.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
