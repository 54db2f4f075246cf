/*
 * Menu registration with one VLAN label, bound by name to unnamed.VlanPortModeDialog. The class is
 * resolved by reflection and cached in the static menuClass, so only the first instance performs
 * the lookup.
 */
package unnamed;

public class PortVlanMenu extends MenuBase
{
    static Class menuClass;

    /**
     * Single-level VLAN... entry bound to class "unnamed.VlanPortModeDialog".
     */
    public PortVlanMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[1];
        menuentry[0] = new VersionedLabel("VLAN...", "200");
        String s;
        // Loads "unnamed.VlanPortModeDialog" once and reuses it afterwards.
        if (menuClass == null)
            try
            {
                // The assignment is inside the try, so a failed lookup leaves menuClass null and
                // the next construction retries.
                s = (menuClass = Class.forName("unnamed.VlanPortModeDialog")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class becomes an Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
