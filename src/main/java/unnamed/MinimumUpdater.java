package unnamed;

/**
 *  Updates the minimum value of the progress bar.
 */
class MinimumUpdater implements Runnable
{
private final ProgressPanel panel;
	/**
	 * Creates a MinimumUpdater operating on the given panel.
	 * @param p The panel to be updated.
	 */
	MinimumUpdater(ProgressPanel p)
	{
		panel = p;
	}
	
	public void run()
	{
		// The claimed minimum is shown while the panel is claimed, and the unclaimed minimum
		// otherwise.
		if (panel.locked)
		{
			panel.progressBar.setMinimum(panel.minimum);
		}
		else
		{
			panel.progressBar.setMinimum(panel.pendingMinimum);
		}
	}
}
