package unnamed;

class CommandTask
	implements
		Runnable
{
	private final String command;
	private final ClusterFramework target;
	
	CommandTask (ClusterFramework aTarget, String aCmd)
	{
		target = aTarget;
		command = aCmd;
	}
	
	/**
	 * Run on a background thread; a HelpException from the request is swallowed, so callers get no
	 * failure signal.
	 */
	public void run ()
	{
		try {
			target.getHistoryData(command, 0);
		} catch (HelpException h) {
			// Failures of the async task are ignored
		}
	}
}
