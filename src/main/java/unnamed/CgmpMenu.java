/*
 * Passes the target class name as a literal string, so unlike the reflective menus nothing here
 * checks that the class exists.
 */
package unnamed;

/**
 * Adds Device > CGMP..., naming "unnamed.CgmpPanel" directly.
 */
class CgmpMenu extends MenuBase
{
    public CgmpMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("CGMP...", "500");
        addEntries("unnamed.CgmpPanel", menuentry);
    }
}
