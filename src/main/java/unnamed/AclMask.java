/*
 * Holds one access-list entry's match fields and renders the non-null, non-empty ones as text.
 * formatFields produces the text that equals compares, so two masks match when their type, remark
 * and that text agree. toString builds a separate debug string that keeps empty-string fields.
 * matches defers to equals. clone returns Object.clone's copy, or null after printing the stack
 * trace when cloning is refused.
 */
package unnamed;

import java.util.List;

public class AclMask implements Valued
{
	public int type;
	public String remark;
	public String protocol;
	public String srcIp;
	public String dstIp;
	public String srcPort;
	public String dstPort;
	public String srcMac;
	public String dstMac;
	public String portOperator;
	public String extra;
	/**
	 * Raw list that neither equals nor the format methods read.
	 */
	public List entries;

	public String toString()
	{
		// Unlike formatFields, this tests only for null, so a field holding "" still adds its
		// label.
		String a = new String();
		if (protocol != null)
			a = a + "ip-proto";
		if (srcIp != null)
			a = a + ",ip-sa(" + srcIp + "(";
		if (dstIp != null)
			a = a + ",ip-da(" + dstIp + "(";
		if (srcPort != null)
			a = a + "," + srcPort;
		if (dstPort != null)
			a = a + "," + dstPort;
		if (portOperator != null)
			a = a + "," + portOperator;
		if (srcMac != null)
			a = a + ",mac-sa(" + srcMac + "(";
		if (dstMac != null)
			a = a + ",mac-da(" + dstMac + "(";

		if (extra != null)
			a = a + "," + extra;
		return "Fields: " + a;
	}

	/**
	 * Fields are taken in a fixed order and null and "" are both skipped. For example, protocol
	 * "tcp", srcPort "eq 23" and extra "log" give "tcp, eq 23, log". A mask with no fields set
	 * gives "".
	 */
	public String formatFields()
	{
		String a = new String();
		String b = new String();
		if (protocol != null && !protocol.equals(""))
			a = appendField(a, protocol);
		if (srcIp != null && !srcIp.equals(""))
			a = appendField(a, "ip-sa(" + srcIp + ")");
		if (dstIp != null && !dstIp.equals(""))
			a = appendField(a, "ip-da(" + dstIp + ")");
		if (srcPort != null && !srcPort.equals(""))
			a = appendField(a, srcPort);
		if (dstPort != null && !dstPort.equals(""))
			a = appendField(a, dstPort);
		if (portOperator != null && !portOperator.equals(""))
			a = appendField(a, portOperator);
		if (srcMac != null && !srcMac.equals(""))
			a = appendField(a, "mac-sa(" + srcMac + ")");
		if (dstMac != null && !dstMac.equals(""))
			a = appendField(a, "mac-da(" + dstMac + ")");
		if (extra != null && !extra.equals(""))
			a = appendField(a, extra);
		return a;
	}

	public String formatFieldsWithComma()
	{
		String a = new String();
		String b = new String();
		if (protocol != null && !protocol.equals(""))
			a = appendField(a, protocol);
		if (srcIp != null && !srcIp.equals(""))
			a = appendField(a, "ip-sa(" + srcIp + ")");
		if (dstIp != null && !dstIp.equals(""))
			a = appendField(a, "ip-da(" + dstIp + ")");
		if (srcPort != null && !srcPort.equals(""))
			a = appendField(a, srcPort);
		if (dstPort != null && !dstPort.equals(""))
			a = appendField(a, dstPort);
		if (portOperator != null && !portOperator.equals(""))
			a = appendField(a, portOperator);
		if (srcMac != null && !srcMac.equals(""))
			a = appendField(a, "mac-sa(" + srcMac + ")");
		if (dstMac != null && !dstMac.equals(""))
			a = appendField(a, ",mac-da(" + dstMac + ")");
		if (extra != null && !extra.equals(""))
			a = appendField(a, extra);
		return a;
	}

	/**
	 * The first field is returned alone and each later one follows ", ", so the result never
	 * starts with a separator.
	 */
	private String appendField(String a, String b)
	{
		if (a == null || a.equals(""))
			a = b;
		else
			a = a + ", " + b;
		return a;
	}

	public boolean equals(Object obj)
	{
		// Masks are equal when their number, remark and fields are; the groups using them are not
		// compared.
		if (!(obj instanceof AclMask))
			return false;
		AclMask two = (AclMask) obj;
		// Because formatFields skips null and "" alike, a field that is null on one mask and empty
		// on the other still compares equal.
		return type == two.type && java.util.Objects.equals(remark, two.remark)
			&& formatFields().equals(two.formatFields());
	}

	public boolean matches(Valued newval)
	{
		if (equals(newval))return true;
		else return false;
	}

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
	 * Does nothing, so copying a value into a mask leaves every field as it was.
	 */
	public void copyFrom(Valued val)
	{
	}
}
