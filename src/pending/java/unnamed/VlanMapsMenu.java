package unnamed;

/**
 * Adds VLAN > VLAN Maps..., bound to class "us".
 */
class VlanMapsMenu extends MenuBase
{
    static Class menuClass;

    public VlanMapsMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("VLAN", "600");
        menuentry[1] = new MenuEntry("VLAN Maps...", "400");
        String s;
        // Loads "us" once and reuses it afterwards.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("us")).getName();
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
