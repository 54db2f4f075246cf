package unnamed;

public class akj extends AbstractToggleMenu {

	
	
	/**
	 * Toggle group entry with an empty class name.
	 */
	public akj() {
		VersionedLabel[] groupItems= {
				new VersionedLabel("View", "900"),
				new VersionedLabel("Sep200", "200")
		};
		addItems("", groupItems);
	}

}
