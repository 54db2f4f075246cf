/*
 * Declares a CMS > Print... menu entry whose Print label is paired with "300", adding a ctrl P
 * accelerator and the print16.gif icon.
 */
package unnamed;

public class CmsPrintMenu extends MenuBase {

	
	
	/**
	 * Print entry with the ctrl P accelerator and an icon.
	 */
	public CmsPrintMenu() {
		VersionedLabel[] groupItems= {
				new VersionedLabel("CMS", "100"),
				new VersionedLabel("Print...", "300")
		};

		addItems("", groupItems);
		setAccelerator("ctrl P");
		setIconItem(new VersionedLabel("", "100"), "print16.gif");
	}
	
}
