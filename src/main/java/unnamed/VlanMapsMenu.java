/*
 * Registers a VLAN entry whose target name comes from a reflective lookup of the VLAN maps page.
 */
package unnamed;

/**
 * Adds VLAN > VLAN Maps..., bound to class "unnamed.VlanMapsPage".
 */
class VlanMapsMenu extends MenuBase
{
    /**
     * Static cache shared by all instances; null until a lookup succeeds.
     */
    static Class menuClass;

    public VlanMapsMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("VLAN", "600");
        menuentry[1] = new VersionedLabel("VLAN Maps...", "400");
        String s;
        // Loads "unnamed.VlanMapsPage" once and reuses it afterwards.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.VlanMapsPage")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing page class aborts construction with an unchecked Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
