package unnamed;

/**
 * Three-level path Device > QoS > Enable/Disable..., bound to class "sh".
 */
public class QosEnableMenu extends MenuBase
{
    static Class menuClass;

    public QosEnableMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[3];
        menuentry[0] = new MenuEntry("Device", "400");
        menuentry[1] = new MenuEntry("QoS", "1100");
        menuentry[2] = new MenuEntry("Enable/Disable...", "200");
        String s;
        // Loads "sh" once and caches it. The static field is shared by all instances.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("sh")).getName();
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
