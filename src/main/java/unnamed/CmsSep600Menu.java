/*
 * Toggle menu with two versioned items, CMS and Sep600, added with an empty first argument.
 */
package unnamed;

public class CmsSep600Menu extends AbstractToggleMenu {

	public CmsSep600Menu(){
		
		VersionedLabel items[] = new VersionedLabel[]{
				new VersionedLabel("CMS",    "100"),
				new VersionedLabel("Sep600", "600"),
			};
		
	    this.addItems("", items);
	}
	    
}
