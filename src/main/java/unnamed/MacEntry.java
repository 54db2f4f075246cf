/*
 * Holds one multicast MAC-table row whose package-visible buffers MacTableParser appends to; the
 * getters turn each buffer into a string and toString joins VLAN, MAC, type and ports with commas.
 */
package unnamed;

public class MacEntry
{
	StringBuffer vlan		= new StringBuffer("");
	StringBuffer mac		= new StringBuffer("");
	StringBuffer type		= new StringBuffer("");
	StringBuffer ports		= new StringBuffer("");
	
	
	public String getVlan()	{ return vlan.toString();};

	public String getMac()	{ return mac.toString();};
	
	public String getType()	{ return type.toString();};
	
	public String getPorts()	{ return ports.toString();};

	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append( getVlan());
		ret.append(", ");
		ret.append( getMac());
		ret.append(", ");
		ret.append( getType());
		ret.append(", ");
		ret.append( getPorts());
		return ret.toString();  
	}	
}
