package unnamed;

public class SpeedCommands extends LineSpeed
{
	/**
	 * Returns the device's reply to setting speed on line 0/0.
	 */
	public String getCardTypeOf(String s)
	{
		return getDevice().getDevice().executeCommand("/line/0/0/speed/" + CliSession.encodeUrlPath(s) + "/CR")[0];
	}
}
