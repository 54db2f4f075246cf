/*
 * Reads per-port data from the switch by sending "show html" commands through the inherited
 * sendCommand, and reshapes each response into 14 per-port values. Each method builds that 14-slot
 * array from response entries 0–11, 13 and 14, so slot i means the same port across names, states,
 * port-fast flags and descriptions. getPortFastByName depends on that alignment: it matches
 * srcPort against getPortNames and reads the port-fast slot with the same index.
 */
package unnamed;

public class PortInfo extends ExtendedCommandCli
{
	/**
	 * Holds only the most recent response, because every method reassigns it, including nested
	 * calls such as getPortNames.
	 */
	private String[] lines;
	
	public PortInfo ( String hostName, int port, String community )
	{
		super ( hostName, port, community );
	}
	
	
	public PortInfo(String hostName, int port, String community, DeviceBase session) {
		super(hostName, port, community, session);
	}


	public String[] getPortNames ( String md5 )
	{
		lines = sendCommand ( md5, "/exec/show/html/port-name" + "/CR" );

		if (lines == null || lines[0] == null)
			return null;

		// keep the first 12 entries, then entries 13 and 14
		String[] temp = new String[14];
		// The response needs at least 15 entries, or the copies below throw.
		for (int i = 0; i < 12; i ++)
			temp[i] = lines[i];
		temp [12] = lines [13];
		temp [13] = lines [14];

		String[] names = new String[temp.length];
		for (int i = 0; i < temp.length; i ++)
			names[i] = stripSpaces ( temp[i] );
		
		return names;
	}

	
	public String[] getPortStates( String md5)
	{
		lines = sendCommand(md5, "/exec/show/html/port-status" + "/CR");

		if (lines == null || lines[0] == null)
			return null;

		// keep the first 12 entries, then entries 13 and 14
		String[] temp = new String[14];
		for ( int i = 0; i < 12; i ++)
			temp[i] = lines [i];
		temp [12] = lines [13];
		temp [13] = lines [14];
		String[] portStatus = new String[temp.length];
		for (int i = 0; i < temp.length; i ++) {
			// Each state must be a decimal index into statusNames. Anything else throws.
			int index = Integer.parseInt(temp[i]);
			portStatus[i] = statusNames[index];
		}
		return portStatus;
	}	

	public String[] getPortActualDuplexes( String md5)
	{
		lines = sendCommand( md5, "/exec/show/html/duplex-status" + "/CR");
		// This sizes by response length, so a longer response returns
		// trailing nulls.
		String[] temp = new String[lines.length -1];
		// Needs at least 15 lines: a 15-line response gives temp exactly 14 slots.
		for (int i = 0; i < 12; i++)
			temp[i] = lines[i];
		temp[12] = lines [13];
		temp[13] = lines [14];
		return temp;
	}
	
	public String getPortFastByName( String md5, String srcPort)
	{
		lines = sendCommand( md5, "/exec/show/html/port-fast" + "/CR");
		String[] temp = new String[14];
		for (int i = 0; i < 12; i++)
			temp[i] = lines[i];
		temp[12] = lines [13];
		temp[13] = lines [14];
		
		// This call reassigns lines, so the port-fast values survive only in temp.
		String[] ports = getPortNames(md5);
		
		// The first name equal to srcPort decides the result.
		for (int i = 0; i < ports.length; i ++) {
			if (!ports[i].equals(srcPort))
				continue;
	
			if (ports[i].equals(srcPort)) {
				if (temp[i].equals("1"))
					return "checked";
				else
					return "";
			}
		}
	
		// Reached only when no name matches, and lines now holds the port-name response.
		return lines[0];
	}

	
	public String[] getPortFastStates ( String md5)
	{
		lines = sendCommand( md5, "/exec/show/html/port-fast" + "/CR");
		if (lines == null || lines[0] == null)
			return null;
		String[] temp = new String[14];
		for (int i = 0; i < 12; i++)
			temp[i] = lines[i];
		temp[12] = lines [13];
		temp[13] = lines [14];
		String[] states = new String[14];
		for (int i = 0; i < 14; i ++) {
			// Only the exact value "1" is checked; any other value gives an empty string.
			if (temp[i].equals("1"))
				states[i] = "checked";
			else
				states[i] = "";
				
		}
		return states;
	}

	public String[] getPortDescriptions(String md5)
	{
		lines = sendCommand( md5, "/exec/show/html/port-description" + "/CR");
		String[] temp = new String[14];
		for (int i = 0; i < 12; i++)
			temp[i] = lines[i];
		temp[12] = lines[13];
		temp[13] = lines[14];
		return temp;
	}
}
