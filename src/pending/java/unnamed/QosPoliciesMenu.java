package unnamed;

/**
 * Adds Device > QoS > Policies..., bound to class "se".
 */
public class QosPoliciesMenu extends MenuBase
{
    static Class menuClass;

    public QosPoliciesMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[3];
        menuentry[0] = new MenuEntry("Device", "400");
        menuentry[1] = new MenuEntry("QoS", "1100");
        menuentry[2] = new MenuEntry("Policies...", "800");
        String s;
        // Loads "se" once and caches it in the shared static field.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("se")).getName();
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
        setRequiresSelection(true);
    }
}
