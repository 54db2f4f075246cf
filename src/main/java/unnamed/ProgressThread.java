package unnamed;

/**
 * Moves a progress cell from startPercent toward 100 in equal steps, one every intervalSeconds.
 */
class ProgressThread extends Thread
{
	ProgressCellComponent target;

	private int intervalSeconds, durationSeconds, startPercent, stepSize;
	private boolean cancelled;

	public ProgressThread(ProgressCellComponent target, int startPercent,
		int intervalSeconds, int durationSeconds)
	{
		this.target = target;
		this.startPercent = startPercent;
		this.durationSeconds = durationSeconds;
		this.intervalSeconds = intervalSeconds;

		// calculate the step size for progress percentages.
		int remainingPercent = 100 - startPercent;
		// Integer division: with start 10, duration 60 and interval 5, there are 12 steps of 90/12
		// = 7 each. Zero steps, which happens whenever duration is less than the interval, is
		// treated as a single step.
		int numberOfSteps = Math.max(1, durationSeconds/intervalSeconds);

		this.stepSize = Math.max(1, remainingPercent/numberOfSteps);
	} //end ctor

	public void cancel()
	{
		// guard against simultaneous access
		synchronized(this)
		{
			this.cancelled = true;
		}
	} //end cancel

	public void run()
	{
		int percentage = startPercent;

		// loop until the 100 percent status has been
		// reached or the process was cancelled
		while (!cancelled && percentage < 100)
		{
			// update the components gui
			synchronized(target)
			{
				target.setValueAsync(percentage);
			}
			// Rounding down can make the steps fall short, so the last value shown may stay below
			// 100, e.g. 10 + 12*7 = 94.
			percentage+=stepSize;

			// wait the interval time
			try
			{
				Thread.sleep(intervalSeconds*1000);
			}
			catch (InterruptedException e)
			{}
		} //end while not cancelled and not finished
		
        // The cell is set to 100 only after cancellation; a normal finish leaves the last value
        // shown.
        if(cancelled)
			target.setValueAsync(100);
		
	} //end run


} //end class ProgressThread
