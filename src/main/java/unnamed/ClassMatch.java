/*
 * Holds one class-map match: a name, a description, a numeric match type with a value whose form
 * depends on that type, a match mode and an access group. Every constructor except the name-only
 * one goes through configure, which also resets the mode to 101 and the access group to empty, so
 * constructors that take those values assign them afterwards. equals compares every field that
 * matters for the type, while matches compares names only. clone and copyFrom give the copy its
 * own array for types 1 and 2.
 */
package unnamed;

import java.util.Arrays;

public class ClassMatch implements Valued
{
	/**
	 * Set by the name-only constructor, cleared by configure, and compared by equals.
	 */
	private boolean unconfigured;
	private String name;
	private String description;
	// match types: 1 dscp, 2 precedence, 3 access-group, 4 vlan,
	// -1 not configured
	private byte matchType;
	private String accessGroup;
	// match modes: 101 match-all, 102 match-any
	private byte matchMode;
	/**
	 * Holds a long[] for types 1 and 2 and a String for types 3 and 4, as the casts in equals and
	 * copyFrom require; null for type -1.
	 */
	private Object matchValue;

	public boolean isUnconfigured()
	{
		return(unconfigured);
	}

	public void setUnconfigured(boolean set)
	{
		unconfigured = set;
	}

	public String getName()
	{
		return(name);
	}

	public String getDescription()
	{
		return(description);
	}

	public byte getMatchType()
	{
		return(matchType);
	}

	public String getAccessGroup()
	{
		return(accessGroup);
	}

	public byte getMatchMode()
	{
		return(matchMode);
	}

	public Object getMatchValue()
	{
		return(matchValue);
	}

	/**
	 * A null name becomes empty so equals and matches can call name.equals without a null check;
	 * the match starts unconfigured with type -1 and no value.
	 */
	public ClassMatch(String name)
	{
		if (name == null)
			name = "";
		this.name = name;
		description = "";
		matchType = -1;
		matchValue = null;

		// default match mode
		this.matchMode = 101;

		accessGroup = "";

		unconfigured = true;
	}

	/**
	 * Makes a match depending on the defined type of the match.
	 * The form of the value depends on the type of match being made
	 */
	public ClassMatch(String name, String description, byte matchType,
		Object matchValue)
	{
		configure(name, description, matchType, matchValue);
	}

	public ClassMatch(String name, String description, String matchTypeName,
		Object matchValue, String matchModeName)
	{
		// Unknown type names leave -1, which configure turns into a cleared value; only "vlan" is
		// matched ignoring case.
		byte type = -1;

		if (matchTypeName.equals("dscp"))
			type = 1;
		else if (matchTypeName.equals("precedence"))
			type = 2;
		else if (matchTypeName.equals("access-group"))
			type = 3;
		else if (matchTypeName.equalsIgnoreCase("vlan"))
			type = 4;

		configure(name, description, type, matchValue);
		unconfigured = false;

		// Set after configure, which would otherwise reset it; any name but match-any, in any
		// case, gives 101.
		if (matchModeName.equalsIgnoreCase("match-any"))
			this.matchMode = 102;
		else
			this.matchMode = 101;
	}

	public ClassMatch(String name, String description, String matchTypeName,
		Object matchValue, String accessGroup, String matchModeName)
	{
		this(name, description, matchTypeName, matchValue, matchModeName);
		// Assigned after the chained constructor because configure cleared the access group.
		this.accessGroup = accessGroup;
	}

	public ClassMatch(String name, String description, byte matchType,
		Object matchValue, String accessGroup, byte matchMode,
		boolean unconfigured)
	{
		// configure runs first so the access group, flag and mode below override its defaults.
		configure(name, description, matchType, matchValue);
		this.accessGroup = accessGroup;
		this.unconfigured = unconfigured;
		this.matchMode = matchMode;
	}

	public void configure(String name, String description, byte matchType,
		Object matchValue)
	{
		if (name == null)
			name = "";
		this.name = name;
		if (description == null)
		{
			this.description = "";
		}
		else
		{
			this.description = description;
		}
		this.matchType = matchType;
		// default match mode
		matchMode = 101;

		accessGroup = "";

		// For types 1 and 2 the array is copied, so later changes to the caller's array do not
		// reach this match; a null value leaves the field as it was.
		switch (this.matchType)
		{
			case 1:
			case 2:
				if (matchValue != null)
				{
					long values[] = (long[])matchValue;
					this.matchValue = new long[values.length];
					System.arraycopy(values, 0, this.matchValue, 0,
						values.length);
				}
				break;
			case 3:
				this.matchValue = matchValue;
				break;
			case 4:
				this.matchValue = matchValue;
				break;
			default:
				this.matchType = -1;
				this.matchValue = null;
		}

		unconfigured = false;
	}

	public String toString()
	{
		return(name);
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return(false);

		ClassMatch m = (ClassMatch)o;

		if (matchType != m.matchType)
			return(false);
		if (matchMode != m.matchMode)
			return(false);

		// Exactly one side null means unequal; both null skips the value comparison.
		if (matchValue == null && m.matchValue != null ||
			matchValue != null && m.matchValue == null)
		{
			return(false);
		}
		if (matchValue != null && m.matchValue != null)
		{
			// Types other than 1 and 2 compare the value as a String.
			switch (matchType)
			{
				case 1:
				case 2:
					if (!Arrays.equals((long[])matchValue,
						(long[])(m.matchValue)))
					{
						return(false);
					}
					break;
				default:
					if (!((String)matchValue).equals((String)(m.matchValue)))
						return(false);
			}
		}

		// the access group is only compared for VLAN matches
		if (matchType == 4 &&
			!accessGroup.equals(m.accessGroup))
		{
			return(false);
		}
		if (!name.equals(m.name))
			return(false);
		if (!description.equals(m.description))
			return(false);
		if (unconfigured != m.unconfigured)
			return(false);

		return(true);
	}

	public boolean matches(Valued match)
	{
		return(name.equals(((ClassMatch)match).getName()));
	}

	public Object clone()
	{
		// Starting from a name-only instance means a null array in the source stays null in the
		// copy.
		ClassMatch match = new ClassMatch(name);
		match.copyFrom(this);
		return(match);
	}

	public void copyFrom(Valued val)
	{
		if (val == null)
			return;

		ClassMatch m = (ClassMatch)val;

		name = m.name;
		description = m.description;
		unconfigured = m.unconfigured;

		matchType = m.matchType;
		matchMode = m.matchMode;
		// For types 1 and 2 with a null source value, the old matchValue is kept. Types 3 and 4
		// take the source value as is, including null.
		switch (matchType)
		{
			case 1:
			case 2:
				if (m.matchValue != null)
				{
					long values[] = (long[])m.matchValue;
					matchValue = new long[values.length];
					System.arraycopy(values, 0, matchValue, 0, values.length);
				}
				break;
			case 3:
				matchValue = (String)m.matchValue;
				break;
			case 4:
				matchValue = (String)m.matchValue;
				// Only type 4 copies the access group; other types keep this object's own.
				accessGroup = new String(m.accessGroup);
				break;
			default:
				matchValue = null;
		}
	}
}
