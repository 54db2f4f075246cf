package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

// we could use a table here
public class CdpNeighbor
{
	protected static CmsLogger formatter = CmsLogger.getLogger(2);

	//These are basically C structs, use with caution
	public String vlanId;
	public String portId;
	public String deviceId;
	public String localPort;
	public String holdTime;
	public String version;
	public String capability;	

	private CdpNeighbor()
	{
	}

	//show cdp neighbors
	public static List parseNeighbors(String rawInput) 
	{
		List entries = new ArrayList();
		String[][] data = null;

		try
		{
			data = TableParser.parseSpaceTable(rawInput, true);
		}
		catch (CliException e)
		{
			//let's not throw an error
		}

		if (data == null)
			return entries;

		for (int i = 0; i < data.length; i++)
		{
			int j = 0;
			CdpNeighbor entry = new CdpNeighbor();

			entry.vlanId = data[i][j++];
			if(entry.vlanId.startsWith("VLAN"))
				entry.vlanId = (Integer.toString(Integer.parseInt(data[i][j-1].substring(4))));
			entry.portId = data[i][j++];
			// An extra column is skipped unless the third column has three dot-separated parts
			if (new StringTokenizer(data[i][j], ".").countTokens() != 3)
			{
				j++;
				entry.deviceId = data[i][j++];
				entry.localPort = data[i][j++];
				entry.holdTime = data[i][j++];
				// Capability is read one column past version, so the column between them is
				// skipped; rows too short throw ArrayIndexOutOfBoundsException.
				entry.capability = data[i][j + 1];
				entry.version = data[i][j++];
			}
			else
			{
				entry.deviceId = data[i][j++];
				entry.localPort = data[i][j++];
				entry.holdTime = data[i][j++];
				entry.capability = data[i][j + 1];
				entry.version = data[i][j++];
			}
			entries.add(entry);
		}

		return entries;
	}

}
