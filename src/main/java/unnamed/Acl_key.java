/*
 * A key made of an ACL's name and its match fields; equality and the string form depend on name
 * alone.
 */
package unnamed;

public class Acl_key
{
	public String name;
	public String kind;
	public String source;
	public String destination;
	public String sourcePort;
	public String destPort;
	public String mode;

	/**
	 * Equality uses only name. It throws ClassCastException for a non-AclKey, and
	 * NullPointerException when this name is null.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		Acl_key key = (Acl_key) obj;
		return name.equals(key.name);
	}
	public String toString()
	{
		// Returns null when name is unset.
		return this.name;
	}
}
