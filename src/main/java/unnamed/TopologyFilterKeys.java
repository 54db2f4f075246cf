/*
 * Ten display-flag keys; their order fixes each flag's array index.
 */
package unnamed;

public interface TopologyFilterKeys {
	 final String[] keys = new String[] {
		 "IPPhone",
		 "AP",
		 "CPE",
		 "Candidate",
		 "Neighbor",
		 "IName",
		 "LinkSpeed",
		 "HName",
		 "IPAddr",
		 "MACAddr"
	 };
}
