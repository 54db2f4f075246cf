package unnamed;

public class ajs extends AbstractToggleMenu {
	
	
	/**
	 * Toggle group entry with an empty class name.
	 */
	public ajs() {
		
		VersionedLabel[] groupItems= {
				new VersionedLabel("Reports", "700"),
				new VersionedLabel("Sep1600", "1600"),
		};
		addItems("", groupItems);
	}

}
