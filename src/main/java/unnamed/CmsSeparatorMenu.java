/*
 * Toggle-menu item labelled Sep400 under CMS, registered through addEntries with an empty class
 * name.
 */
package unnamed;

public class CmsSeparatorMenu extends AbstractToggleMenu
{
    public CmsSeparatorMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("CMS", "100");
        menuentry[1] = new VersionedLabel("Sep400", "400");
        addEntries("", menuentry);
    }
}
