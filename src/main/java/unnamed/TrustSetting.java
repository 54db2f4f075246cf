/*
 * Holds a named trust setting with a state string, a byte level, a trusted flag and a note,
 * readable and writable by slot index through getItem and setItem. Each instance keeps its own
 * slot indices, 0 to 4 in field order until setSlots replaces them. The level travels as a Long:
 * getItem wraps it and setItem narrows it back to a byte. matches compares names, equals compares
 * all five fields, and copyFrom takes every field except the name.
 */
package unnamed;

public class TrustSetting implements ValueList
{
	private String name;
	private String state;
	private byte level;
	private boolean trusted;
	private String note;

	private int nameIndex;
	private int stateIndex;
	private int levelIndex;
	private int trustedIndex;
	private int noteIndex;

	public TrustSetting(String name)
	{
		// Defaults to "Not Trusted", level 0, untrusted and an empty note.
		this(name, "Not Trusted", (byte)0, false, "");
	}
	public TrustSetting(String name, String state, byte level,
		boolean trusted, String note)
	{
		nameIndex = 0;
		stateIndex = 1;
		levelIndex = 2;
		trustedIndex = 3;
		noteIndex = 4;

		this.name = name;
		this.state = state;
		this.level = level;
		this.trusted = trusted;
		this.note = note;
	}

	public String getName()
	{
		return(name);
	}

	public String getState()
	{
		return(state);
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public byte getLevel()
	{
		return(level);
	}

	public void setLevel(byte level)
	{
		this.level = level;
	}

	public boolean isTrusted()
	{
		return(trusted);
	}

	public void setTrusted(boolean trusted)
	{
		this.trusted = trusted;
	}

	public String getNote()
	{
		return(note);
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public void setSlots(int[] indices)
	{
		// Reads five indices in field order, so a shorter array throws
		// ArrayIndexOutOfBoundsException; if two are equal, getItem and setItem reach the earlier
		// field.
		nameIndex = indices[0];
		stateIndex = indices[1];
		levelIndex = indices[2];
		trustedIndex = indices[3];
		noteIndex = indices[4];
	}

	public Object getItem(int index)
	{
		if (index == nameIndex)
			return(name);
		else if (index == stateIndex)
			return(state);
		else if (index == levelIndex)
			return(new Long(level));
		else if (index == trustedIndex)
			return(new Boolean(trusted));
		else if (index == noteIndex)
			return(note);
		else
			return(null);
	}

	/**
	 * Values must match the field's type or the cast throws ClassCastException; a null for the
	 * trusted slot throws NullPointerException.
	 */
	public void setItem(int index, Object item)
	{
		if (index == nameIndex)
		{
			name = (String)item;
		}
		else if (index == stateIndex)
		{
			state = (String)item;
		}
		else if (index == levelIndex && item != null)
		{
			// a null item leaves the level unchanged
			level = ((Long)item).byteValue();
		}
		else if (index == trustedIndex)
		{
			trusted = ((Boolean)item).booleanValue();
		}
		else if (index == noteIndex)
		{
			note = (String)item;
		}
	}

	public boolean isValid()
	{
		return(true);
	}

	public String toString()
	{
		return(name);
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return(false);

		TrustSetting setting = (TrustSetting)o;

		if (!name.equals(setting.name))
			return(false);
		if (!state.equals(setting.state))
			return(false);
		if (level != setting.level)
			return(false);
		if (trusted != setting.trusted)
			return(false);
		if (!note.equals(setting.note))
			return(false);

		return(true);
	}

	public boolean matches(Valued v)
	{
		TrustSetting setting = (TrustSetting)v;

		return(name.equals(setting.getName()));
	}

	public Object clone()
	{
		Object o = null;
		// Object.clone copies every field, including this instance's slot indices.
		try { o = super.clone(); }
		catch (CloneNotSupportedException e) { e.printStackTrace(); }
		return(o);
	}

	public void copyFrom(Valued v)
	{
		if (v == null)
			return;

		TrustSetting setting = (TrustSetting)v;
		// The name and slot indices stay as they were.
		state = setting.state;
		level = setting.level;
		trusted = setting.trusted;
		note = setting.note;
	}
}
