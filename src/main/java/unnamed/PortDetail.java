/*
 * Plain holder with public fields for duplex, speed and a VLAN id list, plus a readable toString.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Stores ports settings such as speed, duplex, and VlanIDs
 */
public class PortDetail
{
	public String duplex;
	public String speed;
	public ArrayList vlanIds;
	
	public String toString()
	{
		// A null duplex or speed prints as "null" rather than failing.
		StringBuffer buf = new StringBuffer().append("Duplex: ").append(duplex);
		buf.append(" Speed: ").append(speed);
		// Throws NullPointerException if vlanIds was never set.
		buf.append(" VlanIds: ").append(vlanIds.toString());
		return buf.toString();
	}
}
