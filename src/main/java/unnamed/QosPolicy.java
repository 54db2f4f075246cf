/*
 * Holds a named QoS policy with two list nodes and an enabled flag, readable and writable by slot
 * index through getItem and setItem. The slot-to-field mapping is static, so setSlots changes it
 * for every instance at once. equals and hashCode use the name and the two node labels, a missing
 * node counting as an empty label, so the enabled flag affects neither.
 */
package unnamed;

public class QosPolicy implements ValueList
{
	/**
	 * Slot numbers shared by all instances; they default to 0 to 3 in field order.
	 */
	private static int nameSlot = 0;
	private static int firstSlot = 1;
	private static int secondSlot = 2;
	private static int enabledSlot = 3;

	private String name;
	private ListNode first;
	private ListNode second;

	private Boolean enabled;

	public String getName()
	{
		return name;
	}

	public Boolean getEnabled()
	{
		return enabled;
	}

	public void setEnabled(Boolean toSet)
	{
		enabled = toSet;
	}

	public String getFirstLabel()
	{
		return(first == null ? "" : first.getLabel());
	}

	public ListNode getFirst()
	{
		return(first);
	}

	public void setFirst(ListNode toSet)
	{
		first = toSet;
	}

	public String getSecondLabel()
	{
		return(second == null ? "" : second.getLabel());
	}

	public ListNode getSecond()
	{
		return(second);
	}

	public void setSecond(ListNode toSet)
	{
		second = toSet;
	}

	public QosPolicy(String first)
	{
		// Starts disabled, with two nodes labelled empty.
		this(first, new Boolean(false), new ListNode(""), new ListNode(""));
	}

	public QosPolicy(String first, Boolean third, ListNode second, ListNode fourth)
	{
		// Parameter first becomes the name, second the first node, fourth the second node, and
		// third the enabled flag.
		name = first;
		this.first = second;
		this.second = fourth;
		enabled = third;
	}

	public String toString()
	{
		return(name);
	}

	public boolean equals(Object obj)
	{
		if (obj == null)
			return(false);

		QosPolicy policy = (QosPolicy)obj;

		if (!name.equals(policy.name))
			return(false);
		if (!getFirstLabel().equals(policy.getFirstLabel()))
			return(false);
		if (!getSecondLabel().equals(policy.getSecondLabel()))
			return(false);

		return(true);
	}

	public int hashCode()
	{
		String firstLabel = getFirstLabel();
		String secondLabel = getSecondLabel();
		// Combines the same three values equals compares, so equal policies hash alike.
		int hash = (name == null ? 0 : name.hashCode());
		hash = 31 * hash + (firstLabel == null ? 0 : firstLabel.hashCode());
		hash = 31 * hash + (secondLabel == null ? 0 : secondLabel.hashCode());
		return(hash);
	}

	public boolean matches(Valued source)
	{
		return(name.equals(((QosPolicy)source).getName()));
	}

	public Object clone()
	{
		Object qos = null;

		try { qos = super.clone(); }
		catch (CloneNotSupportedException e) { e.printStackTrace(); }

		return(qos);
	}

	public void copyFrom(Valued source)
	{
		if (source == null)
			return;

		QosPolicy policy = (QosPolicy)source;

		name = policy.name;
		// References are copied, so both policies then share the same list nodes.
		first = policy.first;
		second = policy.second;
		enabled = policy.enabled;
	}

	public static boolean setSlots(int[] slots)
	{
		// Exactly four slots are required; otherwise nothing changes and false is returned.
		if (slots.length != 4)
			return(false);

		nameSlot = slots[0];
		firstSlot = slots[1];
		secondSlot = slots[2];
		enabledSlot = slots[3];

		return(true);
	}

	public Object getItem(int index)
	{
		// Tests run in order, so if two slots share a number the earlier field wins; an unmatched
		// index gives null.
		if (index == nameSlot)
			return(name);
		else if (index == firstSlot)
			return(first);
		else if (index == secondSlot)
			return(second);
		else if (index == enabledSlot)
			return(enabled);
		return(null);
	}

	public void setItem(int index, Object item)
	{
		// A value of the wrong type throws ClassCastException; an unknown index is ignored.
		if (index == nameSlot)
			name = (String)item;
		else if (index == firstSlot)
			first = ((ListNode)item);
		else if (index == secondSlot)
			second = ((ListNode)item);
		else if (index == enabledSlot)
			enabled = (Boolean)item;
	}

	public boolean isValid()
	{
		return(true);
	}
}
