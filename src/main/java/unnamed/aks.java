package unnamed;

public class aks extends MenuBase {

	
	
	/**
	 * Print entry with the ctrl P accelerator and an icon.
	 */
	public aks() {
		VersionedLabel[] groupItems= {
				new VersionedLabel("CMS", "100"),
				new VersionedLabel("Print...", "300")
		};

		addItems("", groupItems);
		setAccelerator("ctrl P");
		setIconItem(new VersionedLabel("", "100"), "print16.gif");
	}
	
}
