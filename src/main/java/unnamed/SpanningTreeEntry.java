/*
 * Turns space-separated table output into one public record per row: seven leading columns fill
 * fixed fields, trailing columns form the note, and rootBridge is set when the note is empty or
 * contains root. Parse failures yield an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SpanningTreeEntry
{
	protected static CmsLogger formatter = CmsLogger.getLogger(2);

	//These are basically C structs, use with caution
	public String vlanId;
	public String portId;
	public String vlanName;
	public String mtu;
	public String speed;
	public String duplex;
	public String state;
	public String note;
	public boolean rootBridge;

	private SpanningTreeEntry()
	{
	}

	//show spantree vlan <#>
	public static List parseTable(String show_spantree) 
	{
		List entries = new ArrayList();
		String[][] data = null;
		
		try
		{
			data = TableParser.parseSpaceTable(show_spantree, true);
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
			SpanningTreeEntry entry = new SpanningTreeEntry();

			entry.vlanId = data[i][j++];
			// Strips the VLAN prefix and reformats the number, so "VLAN0010" becomes "10".
			if(entry.vlanId.startsWith("VLAN"))
				entry.vlanId = (Integer.toString(Integer.parseInt(data[i][j-1].substring(4))));
			entry.portId = data[i][j++];
			entry.vlanName = data[i][j++];
			entry.mtu = data[i][j++];
			entry.speed = data[i][j++];
			entry.duplex = data[i][j++];
			entry.state = data[i][j++];
			// Two or more trailing columns are joined with single spaces, e.g. "root" and "port"
			// give "root port".
			if (data[i].length > j + 1)
			{
				StringBuffer tmpNote = new StringBuffer(data[i][j++]);
				for (int k = j; k < data[i].length; k++)
				{
					tmpNote.append(" ").append(data[i][k]);
				}
				entry.note = tmpNote.toString();
			}
			else if (data[i].length == j + 1)
			{
				entry.note = data[i][j++];
			}
			else
			{
				// No trailing column leaves an empty note, which the check below counts as root
				// bridge.
				entry.note = "";
			}
			//mark if this entry is the root

			if(entry.note.indexOf("root")==-1 && entry.note.length()!=0)
				entry.rootBridge = false;
			else
				entry.rootBridge = true;

			entries.add(entry);
		}

		return entries;
	}
}
