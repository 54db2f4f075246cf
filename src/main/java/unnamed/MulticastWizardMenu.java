/*
 * Resolves the multicast wizard class by reflection, registers its name under a two-label Device
 * path, then sets priority 3.
 */
package unnamed;

/**
 * Adds Device > IP Multicast Wizard..., bound to class "unnamed.MulticastWizard", at priority 3.
 */
public class MulticastWizardMenu extends MenuBase
{
    /**
     * Shared cache; null until forName first succeeds, so a failed lookup is retried by the next
     * instance.
     */
    static Class menuClass;

    public MulticastWizardMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("IP Multicast Wizard...", "1700");
        String s;
        // Loads "unnamed.MulticastWizard" once and caches it.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.MulticastWizard")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // Lookup failure becomes an unchecked Error that aborts construction.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
        setPriority(3);
    }
}
