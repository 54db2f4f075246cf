/*
 * Plain menu entry with path Help then What's New?..., registered with an empty class name and no
 * lookup.
 */
package unnamed;

public class HelpWhatsNewMenu extends MenuBase
{
    public HelpWhatsNewMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Help", "9000");
        menuentry[1] = new VersionedLabel("What's New?...", "200");
        addEntries("", menuentry);
    }
}
