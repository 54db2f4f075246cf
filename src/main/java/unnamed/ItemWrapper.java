package unnamed;

// wraps a switch so that it is shown by its label and compared
// by mac address and label
public class ItemWrapper {
	
	DeviceBase item;
	
	public ItemWrapper( DeviceBase item) {
	     this.item = item;
	}
	
    public String toString() {
    	return item.getDisplayName();
    }
    
    /**
     * Two wrappers are equal only when both the mac address and the label match. Passing a
     * non-wrapper throws ClassCastException instead of returning false.
     */
    public boolean equals(Object object) {
    	if ( object == null)
    		return false;
    	if (!item.getMacAddress().equals(((ItemWrapper)object).getItem().getMacAddress()))  
    		return false;
    	if (!item.getDisplayName().equals(((ItemWrapper)object).getItem().getDisplayName()))  
    		return false;    	
    	return true;
    }
     
    public DeviceBase getItem() {
    	return item;
    }; 
	
}
