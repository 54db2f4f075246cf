package unnamed;

/**
 * Adds Device > IP Multicast Routing..., bound to class "unnamed.MulticastConfigTask".
 */
public class MulticastRoutingMenu extends MenuBase
{
    static Class menuClass;

    public MulticastRoutingMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("IP Multicast Routing...", "1800");
        String s;
        // Loads "unnamed.MulticastConfigTask" once and caches it in the static field.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.MulticastConfigTask")).getName();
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
