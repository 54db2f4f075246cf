package unnamed;

/**
 * Adds Device > IP Multicast Routing..., bound to class "lv".
 */
public class MulticastRoutingMenu extends MenuBase
{
    static Class menuClass;

    public MulticastRoutingMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("Device", "400");
        menuentry[1] = new MenuEntry("IP Multicast Routing...", "1800");
        String s;
        // Loads "lv" once and caches it in the static field.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("lv")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class becomes NoClassDefFoundError.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
