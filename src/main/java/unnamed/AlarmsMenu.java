/*
 * Resolves the target panel by reflection at construction and passes its name, with a two-label
 * path whose labels each carry a numeric string, to addEntries.
 */
package unnamed;

/**
 * Adds Device > Alarms..., bound to class "unnamed.AlarmsPanel".
 */
public class AlarmsMenu extends MenuBase
{
    /**
     * Shared by every instance; stays null until the first successful lookup, because a failing
     * forName never reaches the assignment.
     */
    static Class menuClass;

    public AlarmsMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("Alarms...", "300");
        String s;
        // Loads "unnamed.AlarmsPanel" once and caches it for later instances.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.AlarmsPanel")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // The checked ClassNotFoundException is rethrown as an unchecked
                // NoClassDefFoundError, so a missing panel class aborts construction of this menu.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
