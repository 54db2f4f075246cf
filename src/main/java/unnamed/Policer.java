/*
 * Holds a policer: committed and excess rates, an action code with its command name, and the index
 * of the class it belongs to. setActionFromName turns names into codes and getActionName turns
 * them back. equals compares rates, action, class index and a null-safe name, while matches
 * compares names alone; copyFrom takes over the numbers but keeps the name and the enabled flag.
 */
package unnamed;

public class Policer implements Valued
{
	private String name;

	private long committedRate;
	private long excessRate;
	// action types: 1 drop, 2 policed-dscp-transmit
	private byte actionType;
	private int classIndex;
	// whether the policer is enabled or not
	private boolean enabled = false;

	public String getName() { return(name); }

	public long getCommittedRate() { return(committedRate); }
	public void setCommittedRate(long incoming) { committedRate = incoming; }
	public long getExcessRate() { return(excessRate); }
	public void setExcessRate(long incoming) { excessRate = incoming; }

	public byte getActionType() { return(actionType); }
	/**
	 * Codes other than 1 and 2 give an empty string.
	 */
	public String getActionName()
	{
		switch (actionType)
		{
			case 1:
				return("drop");
			case 2:
				return("policed-dscp-transmit");
		}

		return("");
	}
	public void setActionType(byte actionType) { this.actionType = actionType; }
	/**
	 * "drop" gives 1; any name starting with "policed", or exactly "dscp", gives 2; anything else
	 * leaves the code as it was.
	 */
	public void setActionFromName(String actionName)
	{
		if (actionName.equals("drop"))
			actionType = 1;
		else if (actionName.startsWith("policed") || actionName.equals("dscp"))
			actionType = 2;
	}

	public int getClassIndex() { return(classIndex); }
	public void setClassIndex(int index) { classIndex = index; }

	public boolean isEnabled() { return(enabled); }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	/**
	 * Rates start at -1 and the action at 1, while classIndex stays 0 here but is -1 in the rate
	 * constructors.
	 */
	public Policer(String name)
	{
		this.name = name;

		committedRate = -1;
		excessRate = -1;
		actionType = 1;
	}

	public Policer(long committed, long excess, byte actionType)
	{
		committedRate = committed;
		excessRate = excess;
		this.actionType = actionType;
		name = null;
		classIndex = -1;
	}

	public Policer(String name, long committed, long excess,
		byte actionType)
	{
		this(committed, excess, actionType);
		this.name = name;
	}

	public Policer(String name, long committed, long excess,
		String actionName)
	{
		// Passing 1 first means an unrecognised action name leaves the policer set to drop.
		this(committed, excess, (byte)1);
		this.name = name;
		setActionFromName(actionName);
	}

	public String toString() { return(name); }

	public boolean equals(Object obj)
	{
		if (obj == null)
			return(false);

		Policer policer = (Policer)obj;

		if (committedRate != policer.committedRate)
			return(false);
		if (excessRate != policer.excessRate)
			return(false);
		if (actionType != policer.actionType)
			return(false);
		if (classIndex != policer.classIndex)
			return(false);
		// Two null names count as equal; the enabled flag takes no part in the comparison.
		if (!(name == null && policer.name == null ||
			name != null && name.equals(policer.name)))
		{
			return(false);
		}

		return(true);
	}

	public boolean matches(Valued source)
	{
		return(name.equals(((Policer)source).name));
	}

	public Object clone()
	{
		Object o = null;
		// On CloneNotSupportedException the trace is printed and null is returned.
		try { o = super.clone(); }
		catch (CloneNotSupportedException e) { e.printStackTrace(); }
		return(o);
	}

	public void copyFrom(Valued source)
	{
		if (source == null)
			return;

		Policer policer = (Policer)source;

		committedRate = policer.committedRate;
		excessRate = policer.excessRate;
		actionType = policer.actionType;
		classIndex = policer.classIndex;
	}
}
