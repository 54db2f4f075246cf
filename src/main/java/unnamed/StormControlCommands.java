/*
 * Reads storm-control settings into a table and sends per-interface storm-control commands, each
 * returning the first response string.
 */
package unnamed;

import java.util.StringTokenizer;

public class StormControlCommands extends PortSettings
{
    public boolean isReady()
    {
        return true;
    }

	/**
	 * The result is indexed [column][row], with nine columns and one row per output line.
	 * "Below"/"Above" and the following word form one cell. A token starting with "&" loses its
	 * first four characters and its last one. Column 0 is expanded as an interface name, and a
	 * trailing "%" is removed in columns 3 to 5, so "50.00%" becomes "50.00". Short rows leave
	 * null cells.
	 */
	public String[][] getTable(String s)
	{
		String as[] = getDevice().getDevice().executeCommand("/exec/show/storm-control/" + s + "/CR");
		StringTokenizer stringtokenizer = new StringTokenizer(as[0], "\n");
		int i = stringtokenizer.countTokens();
		String as1[][] = new String[9][i];
		for(int j = 0; j < i;)
		{
			StringTokenizer stringtokenizer1 = new StringTokenizer(stringtokenizer.nextToken());
			int k;
			for(k = 0; stringtokenizer1.hasMoreTokens(); k++)
			{
				String s1 = stringtokenizer1.nextToken();
				if(s1.equals("Below") || s1.equals("Above"))
					s1 = s1 + " " + stringtokenizer1.nextToken();
				if(s1.indexOf("&") == 0)
					as1[k][j] = s1.substring(4, s1.length() - 1);
				else
					as1[k][j] = s1;
				if(k == 0)
					as1[k][j] = InterfaceNameConverter.expandName(as1[k][j]);
				else
				if(k >= 3 && k <= 5 && as1[k][j].endsWith("%"))
					as1[k][j] = as1[k][j].substring(0, as1[k][j].length() - 1);
			}

			j++;
		}

		return as1;
	}

	/**
	 * "Disabled" is turned into a "no ... action shutdown" command. Any other action text in s2 is
	 * inserted without encoding.
	 */
	public String formatRow(String s, boolean flag, String s1, String s2, String s3)
	{
		String s4 = "";
		CliSession clisession = getDevice().getDevice();
		if(s2.equals("Disabled"))
		{
			s2 = "shutdown";
			s4 = "/no";
		}
		if(s.equals(""))
			s = "/broadcast";
		return clisession.executeCommand("/interface/" + CliSession.encodeUrlPath(s1) + s4 + "/storm-control/action/" + s2 + "/CR")[0];
	}

	/**
	 * A false flag inserts "/no", which removes the trap action instead of setting it.
	 */
	public String formatPair(String s, String s1, boolean flag)
	{
		String s2 = "";
		CliSession clisession = getDevice().getDevice();
		if(!flag)
			s2 = "/no";
		return clisession.executeCommand("/interface/" + CliSession.encodeUrlPath(s1) + s2 + "/storm-control/action/trap/CR")[0];
	}

	/**
	 * An empty traffic type defaults to broadcast. The levels s2 and s3 are encoded, and an
	 * "Invalid input detected" response is replaced by a fixed EtherChannel message.
	 */
	public String formatQuad(String s, String s1, String s2, String s3)
	{
		CliSession clisession = getDevice().getDevice();
		if(s.equals(""))
			s = "/broadcast";
		String as[] = clisession.executeCommand("/interface/" + CliSession.encodeUrlPath(s1) + "/storm-control/" + s + "/level" + "/" + CliSession.encodeUrlPath(s2) + "/" + CliSession.encodeUrlPath(s3) + "/CR");
		if(as[0].indexOf("Invalid input detected") >= 0)
			return "Cannot configure Storm Control since the port is in an EtherChannel group.";
		else
			return as[0];
	}

	/**
	 * Leaves "$port" in the path for the caller to replace. With the flag set, an empty type
	 * becomes "/broadcast", e.g. ("", true) ends in "storm-control/broadcast/$port"; with the flag
	 * cleared, an empty type stays empty.
	 */
	public String buildStormControlPath(String s, boolean flag)
	{
		if(flag && s.equals(""))
            s = "/broadcast";
        return "/exec/show/html/port/l2/command/show/storm-control" + s + "/$port";
    }

}
