/*
 * Plain menu entry with path CMS then Print Preview..., registered with an empty class name and no
 * lookup.
 */
package unnamed;

public class CmsPrintPreviewMenu extends MenuBase
{
    public CmsPrintPreviewMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("CMS", "100");
        menuentry[1] = new VersionedLabel("Print Preview...", "200");
        addEntries("", menuentry);
    }
}
