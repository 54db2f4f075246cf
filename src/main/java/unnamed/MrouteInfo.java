/*
 * Plain holder of a multicast group's name, type, status, detail, value and description, all empty
 * by default; toString joins the six fields in that order with commas.
 */
package unnamed;

public final class MrouteInfo
{
	public String name = "";
	public String type = "";
	public String status = "";
	public String detail = "";
	public String value = "";
    public String description = "";

	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append(name);
		ret.append(", ");
		ret.append(type);
		ret.append(", ");
		ret.append(status);
		ret.append(", ");
        ret.append(detail);
		ret.append(", ");
		ret.append(value);
		ret.append(", ");
		ret.append(description);
		return ret.toString();
	}
}
