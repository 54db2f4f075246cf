/*
 * Toggle menu with an empty name and two labels, "Reports" and "Sep800", tagged "700" and "800".
 */
package unnamed;

public class ReportsMenu extends AbstractToggleMenu
{

    public ReportsMenu()
    {
        VersionedLabel aversionedlabel[] =
        {
            new VersionedLabel("Reports", "700"), new VersionedLabel("Sep800", "800")
        };
        setNameAndItems("", aversionedlabel);
    }
}
