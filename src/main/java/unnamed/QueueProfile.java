/*
 * Holds a named queue profile: three id arrays, a lock flag, a priority and an active flag. equals
 * compares name, all three arrays by content, lock and priority, and matches compares names alone.
 * copyFrom copies array contents into this profile's own arrays, and clone builds a new profile
 * and fills it through copyFrom.
 */
package unnamed;

import java.util.Arrays;

public class QueueProfile implements Valued
{
	protected String name;
	protected int inboundIds[];
	protected int outboundIds[];
	protected int mappedIds[];
	protected boolean locked;
	protected int priority;

	protected boolean active;

	public String getName()
	{
		return(name);
	}

	public int[] getInboundIds()
	{
		return(inboundIds);
	}

	public void setInboundIds(int[] inboundIds)
	{
		this.inboundIds = inboundIds;
	}

	public int[] getOutboundIds()
	{
		return(outboundIds);
	}

	public void setOutboundIds(int[] outboundIds)
	{
		this.outboundIds = outboundIds;
	}

	public int[] getMappedIds()
	{
		return(mappedIds);
	}

	public void setMappedIds(int[] mappedIds)
	{
		this.mappedIds = mappedIds;
	}

	public boolean isLocked()
	{
		return(locked);
	}

	public void setLocked(boolean on)
	{
		locked = on;
	}

	// accessors for priority
	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public int getPriority()
	{
		return(priority);
	}

	public QueueProfile(String name)
	{
		this.name = name;
		// New profiles start active; deactivate turns this off, and neither equals nor copyFrom
		// reads it.
		active = true;
		inboundIds = null;
		mappedIds = null;
		locked = false;
	}

	public boolean isActive()
	{
		return(active);
	}

	public void deactivate()
	{
		active = false;
	}

	public String toString()
	{
		return(name);
	}

	public boolean equals(Object obj)
	{
		if (obj == null)
			return(false);

		QueueProfile profile = (QueueProfile)obj;

		if (!name.equals(profile.name))
			return(false);
		// Arrays.equals treats two null arrays as equal and otherwise compares element by element.
		if (!Arrays.equals(outboundIds, profile.outboundIds))
			return(false);
		if (!java.util.Arrays.equals(inboundIds, profile.inboundIds))
			return(false);
		if (!java.util.Arrays.equals(mappedIds, profile.mappedIds))
			return(false);
		if (locked != profile.locked)
			return(false);
		if (priority != profile.priority)
			return(false);

		return(true);
	}

	public boolean matches(Valued source)
	{
		return(name.equals(((QueueProfile)source).name));
	}

	public Object clone()
	{
		// The new profile has null arrays, so copyFrom gives it 4, 4 and 8 slots whatever the
		// source lengths.
		QueueProfile profile = new QueueProfile(name);
		profile.copyFrom(this);
		return(profile);
	}

	public void copyFrom(Valued source)
	{
		if (source == null)
			return;

		QueueProfile profile = (QueueProfile)source;
		name = profile.name;

		// A null source array leaves this one as is; otherwise this array's length sets the count,
		// 4 when freshly made, so a 6-id source copies its first 4 and a 2-id source throws
		// IndexOutOfBoundsException.
		if (profile.inboundIds != null)
		{
			if (inboundIds == null)
				inboundIds = new int[4];
			System.arraycopy(profile.inboundIds, 0, inboundIds, 0,
				inboundIds.length);
		}

		if (profile.outboundIds != null)
		{
			if (outboundIds == null)
				outboundIds = new int[4];
			System.arraycopy(profile.outboundIds, 0, outboundIds, 0,
				outboundIds.length);
		}

		if (profile.mappedIds != null)
		{
			// Mapped ids get 8 slots when this side has none, so the source then needs at least 8.
			if (mappedIds == null)
				mappedIds = new int[8];
			System.arraycopy(profile.mappedIds, 0, mappedIds, 0,
				mappedIds.length);
		}

		locked = profile.locked;

		priority = profile.priority;
	}
}
