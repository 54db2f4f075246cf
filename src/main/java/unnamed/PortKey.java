/*
 * Holds a port's name, index, slot and enabled state in public fields; equals compares index, slot
 * and enabled only, so two keys with different names are equal.
 */
package unnamed;

public class PortKey {
	
	//Instance data
	public String name;
	public int index;
	public int slot;
	public boolean enabled;
	
	public PortKey(String name,int index,int slot,boolean enabled){
		this.name = name;
		this.index = index;
		this.slot = slot;
		this.enabled = enabled;
	}
	
	public boolean equals(Object obj) {
		if (obj == null) return false;
		
		PortKey pp = (PortKey)obj;
		
		if ((this.index == pp.index) && (this.slot == pp.slot) && (this.enabled == pp.enabled)) return true;
		
		return false;
	}
}
