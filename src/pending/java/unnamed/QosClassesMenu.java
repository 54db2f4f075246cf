package unnamed;

/**
 * Adds Device > QoS > Classes..., bound to class "sv".
 */
public class QosClassesMenu extends MenuBase
{
    static Class menuClass;

    public QosClassesMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[3];
        menuentry[0] = new MenuEntry("Device", "400");
        menuentry[1] = new MenuEntry("QoS", "1100");
        menuentry[2] = new MenuEntry("Classes...", "600");
        String s;
        // Loads "sv" once and caches it.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("sv")).getName();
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
