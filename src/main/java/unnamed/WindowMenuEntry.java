package unnamed;

/**
 *  The menu entry that appears in the "Window" menu.
 */
public class WindowMenuEntry extends MenuBase {

	public WindowMenuEntry() {

		VersionedLabel[] items = new VersionedLabel[] {
		                             new VersionedLabel("Window", "8900") };

		// An empty name means MenuEntry.initComponent creates no component.
		setNameAndItems("", items);
	}
}
