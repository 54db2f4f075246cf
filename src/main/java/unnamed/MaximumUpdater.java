package unnamed;

/**
 *  Updates the maximum value of the progress bar.
 */
class MaximumUpdater implements Runnable
{
private final ProgressPanel panel;
	/**
	 * Creates a MaximumUpdater operating on the given panel.
	 * @param p The panel to be updated.
	 */
	MaximumUpdater(ProgressPanel p)
	{
		panel = p;
	}
	
	public void run()
	{
		// The claimed maximum is shown while the panel is claimed, and the unclaimed maximum
		// otherwise.
		if (panel.locked)
		{
			panel.progressBar.setMaximum(panel.maximum);
		}
		else
		{
			panel.progressBar.setMaximum(panel.pendingMaximum);
		}
	}
}
