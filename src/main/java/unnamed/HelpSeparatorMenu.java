/*
 * Toggle-menu item labelled Sep700 under Help, registered via addEntries with an empty class name.
 */
package unnamed;

public class HelpSeparatorMenu extends AbstractToggleMenu
{
    public HelpSeparatorMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Help", "9000");
        menuentry[1] = new VersionedLabel("Sep700", "700");
        addEntries("", menuentry);
    }
}
