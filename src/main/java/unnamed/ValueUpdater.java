package unnamed;

/**
 *  Updates the value of the progress bar.
 */
class ValueUpdater implements Runnable
{
	private final ProgressPanel panel;
	/**
	 * Creates a ValueUpdater operating on the given panel.
	 * @param p The panel to be updated.
	 */
	ValueUpdater(ProgressPanel p)
	{
		panel = p;
	}
	
	public void run()
	{
		// The claimed value is shown while the panel is claimed, and the unclaimed value
		// otherwise.
		if (panel.locked)
		{
			panel.progressBar.setValue(panel.value);
		}
		else
		{
			panel.progressBar.setValue(panel.pendingValue);
		}
	}
}
