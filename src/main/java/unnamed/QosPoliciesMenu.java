package unnamed;

/**
 * Adds Device > QoS > Policies..., bound to class "unnamed.PolicyPanel".
 */
public class QosPoliciesMenu extends MenuBase
{
    static Class menuClass;

    public QosPoliciesMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[3];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("QoS", "1100");
        menuentry[2] = new VersionedLabel("Policies...", "800");
        String s;
        // Loads "unnamed.PolicyPanel" once and caches it in the shared static field.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.PolicyPanel")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class aborts construction with an Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
        // This action requires a selection before it is offered.
        setHidden(true);
    }
}
