package unnamed;

public class ajl extends AbstractToggleMenu {
	/**
	 * Toggle group entry with an empty class name.
	 */
	public ajl() {
		VersionedLabel[] groupItems = {
				new VersionedLabel("Device", "400"),
				new VersionedLabel("Sep1300", "1300"),
		};
		addItems("", groupItems);
	}
}
