/*
 * Builds the "CMS > Guide|Expert" entry with placement 3 and an icon item whose image name is
 * empty.
 */
package unnamed;

/**
 *  The "CMS > Guide|Expert" menu entry.
 */
public class CmsMenuEntry extends MenuBase {

	public CmsMenuEntry() {

		VersionedLabel[] items = new VersionedLabel[] {
		                new VersionedLabel("CMS", "100"),
		                new VersionedLabel("Guide|Expert", "500")
		                };

		setNameAndItems("", items);
		setIconItem( new VersionedLabel("", "2000"), "" );
		setPlacement( 3 );
	}
}
