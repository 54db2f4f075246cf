/*
 * Registers the path Reports > Sep1600 through addItems with an empty class name, so no class is
 * bound to it.
 */
package unnamed;

public class ReportsSep1600Menu extends AbstractToggleMenu {
	
	
	/**
	 * Toggle group entry with an empty class name.
	 */
	public ReportsSep1600Menu() {
		
		VersionedLabel[] groupItems= {
				new VersionedLabel("Reports", "700"),
				new VersionedLabel("Sep1600", "1600"),
		};
		addItems("", groupItems);
	}

}
