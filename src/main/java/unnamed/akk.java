package unnamed;

public class akk extends AbstractToggleMenu {

	
	/**
	 * Toggle group entry with an empty class name.
	 */
	public akk() {
		VersionedLabel[] groupItems= {
			new VersionedLabel("Administration", "200"),
			new VersionedLabel("Sep650", "650")
		};
		addItems("", groupItems);
	}
}
