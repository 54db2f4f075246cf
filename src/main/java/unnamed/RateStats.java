/*
 * Extends a counter record with two extra long counts; the name, interface index, time and both
 * rates go to the parent constructor.
 */
package unnamed;

public class RateStats extends CounterRecord
{
	private long firstCount;
	private long secondCount;

	public long getFirstCount2()
	{
		return(firstCount);
	}

	public long getSecondCount2()
	{
		return(secondCount);
	}

	public RateStats(String name, int ifIndex, long time, long first,
		long second, long inputRate, long outputRate)
	{
		super(name, ifIndex, time, inputRate, outputRate);

		firstCount = first;
		secondCount = second;
	}
}
