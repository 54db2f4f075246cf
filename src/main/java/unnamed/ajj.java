package unnamed;

public class ajj extends AbstractToggleMenu {
	/**
	 * Toggle group entry with an empty class name.
	 */
	public ajj() {
		VersionedLabel[] groupItems = {
				new VersionedLabel("Cluster", "300"),
				new VersionedLabel("Sep300", "300"),
		};
		addItems("", groupItems);
	}
}
