/*
 * Builds a menu holding one icon item whose label is empty.
 */
package unnamed;

public class BlankMenu extends AbstractEnabledMenu {
	
	public BlankMenu(){
		this.setIconItem(new VersionedLabel("", "1900"), "");
	}
	    
}
