/*
 * Builds the "Help > Legend..." entry with the legend16.gif icon; its empty name means
 * MenuEntry.initComponent creates no component.
 */
package unnamed;

/**
 *  The "Help > Legend..." menu entry.
 */
public class LegendMenuEntry extends MenuBase {

	public LegendMenuEntry() {

		VersionedLabel[] items = new VersionedLabel[] {
		                new VersionedLabel("Help", "9000"),
		                new VersionedLabel("Legend...", "600")
		                };

		setNameAndItems("", items);
		setIconItem( new VersionedLabel("", "1700"), "legend16.gif" );
	}
}
