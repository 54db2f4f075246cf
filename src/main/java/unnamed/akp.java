package unnamed;

public class akp extends MenuBase {
	
	/**
	 * Entry with no bound class name.
	 */
	public akp() {
		VersionedLabel[] groupItems= {
				new VersionedLabel("CMS", "100"),
				new VersionedLabel("Page Setup...", "100")
		};
		addItems("", groupItems);
	}
}
