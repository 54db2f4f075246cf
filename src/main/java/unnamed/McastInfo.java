/*
 * Plain holder of a multicast item's name, address, type, status, value and description, all empty
 * by default, whose toString joins fields with comma separators.
 */
package unnamed;

public final class McastInfo
{
	public String name = "";
	public String address   = "";
	public String type     = "";
	public String status    = "";
	public String value = "";
        public String description = "";

	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append(name);
		ret.append(", ");
		ret.append(address);
		ret.append(", ");
		ret.append(status);
		ret.append(", ");
		ret.append(value);
		ret.append(", ");
		ret.append(name);
		ret.append(", ");
		ret.append(description);
		return ret.toString();
	}
}
