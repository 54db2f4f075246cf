/*
 * Declares a CMS > Page Setup... menu entry, each level paired with "100", and no class name
 * bound.
 */
package unnamed;

public class CmsPageSetupMenu extends MenuBase {
	
	/**
	 * Entry with no bound class name.
	 */
	public CmsPageSetupMenu() {
		VersionedLabel[] groupItems= {
				new VersionedLabel("CMS", "100"),
				new VersionedLabel("Page Setup...", "100")
		};
		addItems("", groupItems);
	}
}
