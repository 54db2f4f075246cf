/*
 * Registers the path Reports > Sep200 through addItems with an empty class name, so no class is
 * bound to it.
 */
package unnamed;

public class ReportsSep200Menu extends AbstractToggleMenu {
	
	
	/**
	 * Toggle group entry with an empty class name.
	 */
	public ReportsSep200Menu() {
		VersionedLabel[] groupItems= {
				new VersionedLabel("Reports", "700"),
				new VersionedLabel("Sep200", "200")
									};
		addItems("", groupItems);
	}

}
