/*
 * Registers an Administration entry whose target name comes from a reflective lookup of the SNMP
 * management panel.
 */
package unnamed;

/**
 * Adds Administration > SNMP..., bound to class "unnamed.SnmpManagementPanel".
 */
class SnmpMenu extends MenuBase
{
    /**
     * Null until forName first succeeds; a failed lookup leaves it null, so the next instance
     * tries again.
     */
    static Class menuClass;

    public SnmpMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Administration", "200");
        menuentry[1] = new VersionedLabel("SNMP...", "200");
        String s;
        // Loads "unnamed.SnmpManagementPanel" once and caches it for all instances.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.SnmpManagementPanel")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // Converts the checked lookup failure into an unchecked Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
