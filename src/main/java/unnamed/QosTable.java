/*
 * Collects the arrays, size, handler and two entries of a queue setting, and records in flags
 * which groups have been set. Each setter raises its group's flag and the flags stay raised until
 * clearFlags, so a caller can set values, check isFlagSet to see what was set, then clear. Entries
 * use indices 1 and 2, while the array slots use 0 and 1.
 */
package unnamed;

public class QosTable
{
	protected static int defaultIndex = 0;

	QsetTable entries[];
	protected Object primaryArrays[];
	protected Object secondaryArrays[];
	protected Object tertiaryArrays[];
	protected Object quaternaryArrays[];
	protected Object quinaryArrays[];
	protected Object senaryArrays[];
	protected int bufferA[];
	protected int bufferB[];

	// flag indices: 0 entries, 1 primary/secondary, 2 tertiary/quaternary,
	// 3 quinary, 4 senary, 5 width/height, 6 handler, 7 buffer A, 8 buffer B
	boolean flags[];

	int width;
	int height;
	protected QueueMapping handler;

	protected boolean dirty;

	public QosTable()
	{
		entries = new QsetTable[2];
		primaryArrays = new Object[2];
		secondaryArrays = new Object[2];
		tertiaryArrays = new Object[2];
		quaternaryArrays = new Object[2];
		quinaryArrays = new Object[2];
		senaryArrays = new Object[2];
		bufferA = null;
		dirty = false;

		// Nine flags, one per index listed above; clearFlags expects exactly this size.
		flags = new boolean[9];
		clearFlags();
	}

	public boolean isFlagSet(int index)
	{
		return(flags[index]);
	}

	public void clearFlags()
	{
		for (int i = 0; i < 9; i++)
			flags[i] = false;
	}

	void setFlag(int index)
	{
		flags[index] = true;
	}

	public QsetTable getEntry(int index)
	{
		// Indices outside 1 to 2 give null; index 1 maps to slot 0.
		if (index < 1 || index > 2)
			return(null);

		return(entries[index - 1]);
	}

	public void setEntry(int index, QsetTable entry)
	{
		// Out-of-range indices are ignored and leave flag 0 untouched.
		if (index < 1 || index > 2)
			return;

		entries[index - 1] = entry;
		setFlag(0);
	}

	public int getWidth()
	{
		return(width);
	}

	public void setWidth(int width)
	{
		setFlag(5);
		this.width = width;
	}

	public int getHeight()
	{
		return(height);
	}

	public void setHeight(int height)
	{
		setFlag(5);
		this.height = height;
	}

	public int[] getPrimary(int index)
	{
		// No range check here: any index but 0 or 1 throws ArrayIndexOutOfBoundsException.
		return((int[])primaryArrays[index]);
	}

	// returns the array and clears its slot
	public int[] takeSecondary(int index)
	{
		// Reading and clearing in one call hands the array over, so a second take returns null
		// while flag 1 stays set.
		int array[] = (int[])secondaryArrays[index];

		secondaryArrays[index] = null;

		return(array);
	}

	public void setPrimary(int index, int[] array)
	{
		// Primary and secondary share flag 1, so the flag cannot tell which of them was set.
		setFlag(1);
		primaryArrays[index] = array;
	}

	public void setSecondary(int index, int[] array)
	{
		setFlag(1);
		secondaryArrays[index] = array;
	}

	/**
	 * Same as getTertiaryAt(0).
	 */
	public int[] getTertiary()
	{
		return((int[])tertiaryArrays[0]);
	}

	public int[] getTertiaryAt(int index)
	{
		return((int[])tertiaryArrays[index]);
	}

	// returns the array and clears its slot
	public int[] takeQuaternary(int index)
	{
		int array[] = (int[])quaternaryArrays[index];

		quaternaryArrays[index] = null;

		return(array);
	}

	public void setTertiary(int index, int[] array)
	{
		setFlag(2);
		tertiaryArrays[index] = array;
	}

	public void setQuaternary(int index, int[] array)
	{
		setFlag(2);
		quaternaryArrays[index] = array;
	}

	public int[] getQuinary()
	{
		return((int[])quinaryArrays[0]);
	}

	public int[] getQuinaryAt(int index)
	{
		return((int[])quinaryArrays[index]);
	}

	public void setQuinary(int index, int[] array)
	{
		setFlag(3);
		quinaryArrays[index] = array;
	}

	public int[] getSenary(int index)
	{
		return((int[])senaryArrays[index]);
	}

	public void setSenary(int index, int[] array)
	{
		setFlag(4);
		senaryArrays[index] = array;
	}

	public int[] getBufferA()
	{
		return(bufferA);
	}

	public void setBufferA(int[] array)
	{
		setFlag(7);
		bufferA = array;
	}

	public int[] getBufferB()
	{
		return(bufferB);
	}

	public void setBufferB(int[] array)
	{
		setFlag(8);
		bufferB = array;
	}

	public QueueMapping getHandler()
	{
		return(handler);
	}

	public void setHandler(QueueMapping handler)
	{
		setFlag(6);
		this.handler = handler;
	}
}
