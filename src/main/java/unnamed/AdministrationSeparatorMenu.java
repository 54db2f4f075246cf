/*
 * Toggle-menu item labelled Sep850 under Administration, registered through addEntries with an
 * empty class name.
 */
package unnamed;

public class AdministrationSeparatorMenu extends AbstractToggleMenu
{
    public AdministrationSeparatorMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Administration", "200");
        menuentry[1] = new VersionedLabel("Sep850", "850");
        addEntries("", menuentry);
    }
}
