/*
 * Two-level Help, Overview entry whose handler class name is empty.
 */
package unnamed;

public class HelpMenu extends MenuBase {

    public HelpMenu() {
        setEntries("", new VersionedLabel[] {
            new VersionedLabel("Help", "9000"), new VersionedLabel("Overview...", "100")
        });
    }
}
