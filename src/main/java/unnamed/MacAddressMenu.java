/*
 * Registers an Administration entry whose target name comes from a reflective lookup of the MAC
 * address page, cached across instances.
 */
package unnamed;

/**
 * Adds Administration > Mac Addresses..., bound to class "unnamed.MacAddressesPage".
 */
class MacAddressMenu extends MenuBase
{
    static Class menuClass;

    public MacAddressMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Administration", "200");
        menuentry[1] = new VersionedLabel("Mac Addresses...", "700");
        String s;
        // Only the first successful construction calls forName; later ones read the name from the
        // cached Class.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.MacAddressesPage")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // Rethrown unchecked, so the constructor declares no exception.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
