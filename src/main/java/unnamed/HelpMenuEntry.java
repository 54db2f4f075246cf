package unnamed;

/**
 *  A separator entry in the "Help" menu.
 */
public class HelpMenuEntry extends AbstractToggleMenu {

	public HelpMenuEntry() {

		VersionedLabel[] newItems = new VersionedLabel[] {
		                new VersionedLabel("Help", "9000"),
		                new VersionedLabel("Sep300", "300")
		                };

		// An empty name means no component is created for this separator.
		setNameAndItems("", newItems);
	}
}
