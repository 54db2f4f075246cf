/*
 * Combines a class match, an optional policer and trust settings into one policy entry. The trust
 * state is kept as a display string and converted to and from the keywords "cos", "dscp" and
 * "ip-precedence". equals compares the class match, trust fields, cos and the policer, treating
 * two null policers as equal; matches compares class-match names. clone and copyFrom share the
 * class match and policer objects rather than copying them.
 */
package unnamed;

public class PolicyClass implements Valued
{
	public ClassMatch classMatch;
	public Policer policer;

	private String trustState;

	// trust types: 1 dscp, 2 precedence
	private byte trustType;
	private byte cos;

	public byte getTrustType()
	{
		return(trustType);
	}

	/**
	 * Names other than dscp or precedence leave the trust type unchanged.
	 */
	public void setTrustTypeFromName(String name)
	{
		if (name.equals("dscp"))
			trustType = 1;
		else if (name.equals("precedence"))
			trustType = 2;
	}

	public byte getCos()
	{
		return(cos);
	}

	public void setCos(byte cos)
	{
		this.cos = cos;
	}

	public String getTrustState()
	{
		return(trustState);
	}

	// converts the trust state to its command keyword
	public String getTrustStateName(boolean outbound)
	{
		// Compared by value, so any String equal to one of the known states matches.
		if ("Not Trusted".equals(trustState))
			return(null);
		if ("Trust CoS".equals(trustState))
			return("cos");
		else if ("Trust DSCP".equals(trustState))
			return("dscp");
		else if ("Trust IP Precedence".equals(trustState))
			return("ip-precedence");

		// Any other state, including null, also gives null.
		return(null);
	}

	public void setTrustStateFromName(String name, boolean chooserValid)
	{
		// A null name means not trusted; an unknown keyword leaves the state unchanged.
		if (name == null)
			trustState = "Not Trusted";
		else if (name.equals("cos"))
			trustState = "Trust CoS";
		else if (name.equals("dscp"))
			trustState = "Trust DSCP";
		else if (name.equals("ip-precedence"))
			trustState = "Trust IP Precedence";
	}

	public PolicyClass(String name)
	{
		// cos and trustType start at -1, and the class match is built unconfigured from the name.
		cos = trustType = -1;
		trustState = "Not Trusted";
		classMatch = new ClassMatch(name);
		policer = null;
	}

	public PolicyClass(String trustState, byte trustType, byte cos,
		ClassMatch classMatch, Policer policer)
	{
		this.trustState = trustState;
		this.trustType = trustType;
		this.cos = cos;
		this.classMatch = classMatch;
		this.policer = policer;
	}

	public String toString()
	{
		return(classMatch.getName());
	}

	public boolean equals(Object obj)
	{
		if (obj == null)
			return(false);

		PolicyClass policyClass = (PolicyClass)obj;
		ClassMatch classPriv = policyClass.classMatch;
		Policer policerPriv = policyClass.policer;

		if (!classMatch.equals(classPriv))
			return(false);
		if (!trustState.equals(policyClass.trustState))
			return(false);
		if (trustType != policyClass.trustType)
			return(false);
		if (cos != policyClass.cos)
			return(false);
		// Differing null-ness of the policers means unequal; past the next check both are
		// non-null.
		if ((policer == null ? true : false) !=
			(policerPriv == null ? true : false))
		{
			return(false);
		}
		if (policer == null && policerPriv == null)
			return(true);
		if (!policer.equals(policerPriv))
			return(false);

		return(true);
	}

	public boolean matches(Valued source)
	{
		return(classMatch.getName().equals(
			((PolicyClass)source).classMatch.getName()));
	}

	public Object clone()
	{
		Object o = null;

		// Object.clone copies fields shallowly, so the clone shares classMatch and policer.
		try { o = super.clone(); }
		catch (CloneNotSupportedException e) { e.printStackTrace(); }

		return(o);
	}

	public void copyFrom(Valued source)
	{
		if (source == null)
			return;

		PolicyClass policyClass = (PolicyClass)source;
		trustState = policyClass.trustState;
		trustType = policyClass.trustType;
		cos = policyClass.cos;
		// References are shared, so later edits to the class match or policer show in both
		// entries.
		classMatch = (policyClass.classMatch);
		policer = policyClass.policer;
	}
}
