/*
 * Looks up the link-graph panel by reflection at construction and registers its name under a
 * two-label path via addEntries.
 */
package unnamed;

/**
 * Adds Reports > Link Graphs..., bound to class "unnamed.LinkGraphPanel".
 */
public class LinkGraphsMenu extends MenuBase
{
    /**
     * Shared by all instances; null until the first successful lookup.
     */
    static Class menuClass;

    public LinkGraphsMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Reports", "700");
        menuentry[1] = new VersionedLabel("Link Graphs...", "600");
        String s;
        // Loads "unnamed.LinkGraphPanel" once and reuses it afterwards.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.LinkGraphPanel")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing panel class surfaces as an unchecked NoClassDefFoundError from the
                // constructor.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
