/*
 * Holds one interface parsed from IGMP interface output and prints as name and CGMP flag, for
 * example "Vlan1, true".
 */
package unnamed;

public final class IgmpInterfaceEntry
{
	public String name = "";
	public boolean cgmpEnabled = false;
	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append(name);
		ret.append(", ");
		ret.append(cgmpEnabled);
		return ret.toString();
	}
}
