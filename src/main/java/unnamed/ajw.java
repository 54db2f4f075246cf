package unnamed;

public class ajw extends AbstractToggleMenu {
	
	
	/**
	 * Toggle group entry with an empty class name.
	 */
	public ajw() {
		VersionedLabel[] groupItems= {
				new VersionedLabel("Reports", "700"),
				new VersionedLabel("Sep200", "200")
									};
		addItems("", groupItems);
	}

}
