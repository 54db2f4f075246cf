/*
 * Holds one address clause of an access-list entry as four strings and renders it two ways:
 * toString gives a readable form and toSlashNotation a slash-joined key. describeSource maps a
 * wildcard keyword to a source label from AclConstants. equals compares all four fields, with a
 * null matching only a null. matches, clone and copyFrom build on the same fields for the Valued
 * interface.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class AddressSpec implements Valued
{
	public String address;
	public String netmask;
	public String wildcardBits;
	public String logKeyword;

	public String toString()
	{
		String a = null;
		if (address != null)
			a = address;
		if (wildcardBits != null)
		{
			if (wildcardBits.equals("host"))
			{
				a = a + " " + wildcardBits;
				if (netmask != null)
					a = a + " " + netmask;
			}
			else if (wildcardBits.equals("any"))
			{
				a = a + " " + wildcardBits;
			}
			else
			{
				if (netmask != null)
					a = a + " " + netmask;
				a = a + ", wildcard bits " + wildcardBits;
			}

		}
		else
		{
			if (netmask != null)
				a = a + " " + netmask;
		}
		if (logKeyword != null && !logKeyword.equals(""))
			a = a + " " + logKeyword;
		return a;
	}

	public String toSlashNotation()
	{
		String a = "";
		if (address != null)
			a += "/" + address;
		if (wildcardBits != null)
		{
			if (wildcardBits.equals("host"))
			{
				a += "/" + wildcardBits;
				if (netmask != null)
					a += "/" + netmask;
			}
			else if (wildcardBits.equals("any"))
			{
				a += "/" + wildcardBits;
			}
			else
			{
				if (netmask != null)
					a += "/" + netmask;
				a += "/" + wildcardBits;
			}
		}
		else
		{
			if (netmask != null)
				a += "/" + netmask;
		}
		if (logKeyword != null && !logKeyword.equals(""))
			a += "/" + logKeyword;
		return a;
	}

	/**
	 * wildcardBits is looked up in AclConstants.wildcardKeywords, and the label at the same index
	 * in sourceAddressLabels is wrapped as "ip-sa(label)". This relies on the two arrays being
	 * aligned; "any" or an unlisted value returns "".
	 */
	public String describeSource()
	{
		String srcIpPart = new String("");
		String dstIpPart = new String();
		List temp = Arrays.asList(AclConstants.wildcardKeywords);
		List temp2 = Arrays.asList(AclConstants.sourceAddressLabels);
		if (temp.contains(this.wildcardBits) && !this.wildcardBits.equals("any"))
			srcIpPart = appendText(srcIpPart, "ip-sa(" +
								   temp2.get(temp.indexOf(this.wildcardBits)) +
								   ")");
		return srcIpPart;
	}

	private String appendText(String a, String b)
	{
		if (a == null || a.equals(""))
			a = b;
		else
			a = a + ", " + b;
		return a;
	}

	public boolean equals(Object obj)
	{
		boolean returnValue = true;
		if (obj == null)
			return false;
		AddressSpec spec = (AddressSpec) obj;
		if (this.address != null)
		{
			if (!this.address.equals(spec.address))
			{
				return false;
			}
		}
		else if (spec.address != null)
			return false;

		if (this.netmask != null)
		{
			if (!this.netmask.equals(spec.netmask))
			{
				return false;
			}
		}
		else if (spec.netmask != null)
			return false;

		if (this.wildcardBits != null)
		{
			if (!this.wildcardBits.equals(spec.wildcardBits))
			{
				return false;
			}
		}
		else if (spec.wildcardBits != null)
			return false;

		if (this.logKeyword != null)
		{
			if (!this.logKeyword.equals(spec.logKeyword))
			{
				return false;
			}
		}
		else if (spec.logKeyword != null)
			return false;

		return returnValue;
	}

	/**
	 * Delegates to equals, so only an exact field-for-field match counts.
	 */
	public boolean matches(Valued newval)
	{
		if (equals(newval))return true;
		else return false;
	}

	/**
	 * Object.clone gives a shallow copy in which the String fields are shared; if cloning is
	 * unsupported, the stack trace is printed and null is returned.
	 */
	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * Copies the four references from val, which must be an AddressSpec.
	 */
	public void copyFrom(Valued val)
	{
		AddressSpec acl = (AddressSpec) val;
		this.address = acl.address;
		this.netmask = acl.netmask;
		this.wildcardBits = acl.wildcardBits;
		this.logKeyword = acl.logKeyword;
	}
}
