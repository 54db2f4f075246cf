/*
 * Builds the "Help > Contents..." entry; its empty name makes MenuEntry.initComponent create no
 * component.
 */
package unnamed;

/**
 *  The "Help > Contents..." menu entry.
 */
public class HelpContentsMenuEntry extends MenuBase {

	public HelpContentsMenuEntry() {

		VersionedLabel[] items = new VersionedLabel[] {
		                new VersionedLabel("Help", "9000"),
		                new VersionedLabel("Contents...", "500")
		                };

		setNameAndItems("", items);
	}
}
