package unnamed;

/**
 *  Updates the panel contents.
 */
class ViewUpdater implements Runnable
{
	private final ProgressPanel panel;
	/**
	 * Creates a ViewUpdater operating on the given panel.
	 * @param p The panel to be updated.
	 */
	ViewUpdater(ProgressPanel p)
	{
		panel = p;
	}
	
	public void run()
	{
		// The panel is rebuilt when either the claimed or the unclaimed visibility flag is set.
		// Otherwise only the bar is removed and the label stays.
		if (panel.visible || panel.pendingVisible)
		{
			// removeAll clears the panel first so the bar and label are not added twice.
			ProgressPanel.getMainPanel(panel).removeAll(); 
			ProgressPanel.getMainPanel(panel).add(panel.progressBar);
			ProgressPanel.getMainPanel(panel).add(panel.statusLabel);
		}
		else
		{
			ProgressPanel.getMainPanel(panel).remove(panel.progressBar);
		}
		
		ProgressPanel.getMainPanel(panel).revalidate();
		ProgressPanel.getMainPanel(panel).repaint();
	}
}
