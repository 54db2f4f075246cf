package unnamed;

/**
 * Adds Device > 802.1X..., bound to class "unnamed.Dot1xPanel", at priority 3.
 */
class Dot1xMenu extends MenuBase
{
    static Class menuClass;

    public Dot1xMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("802.1X...", "700");
        String s;
        // Loads "unnamed.Dot1xPanel" once. The cached Class is shared by all instances.
        if(menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.Dot1xPanel")).getName();
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                // A missing class aborts construction.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
        setPriority(3);
    }
}
