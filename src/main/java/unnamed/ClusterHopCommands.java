/*
 * Reads and sets the cluster discovery hop count. getName takes the text between the first pair of
 * double quotes in the cluster output, splits it on commas and returns field 11. resolveName sends
 * a new hop count.
 */
package unnamed;

import java.util.Vector;

public class ClusterHopCommands extends AbstractSessionHolder implements ModemSetting
{
	public String getName()
	{
		String s = getDevice().getDevice().executeCommand("/exec/show/cluster/html/CR")[0];
		int i = s.indexOf("\"");
		Vector vector = Tokenizer2.split(s.substring(i + 1, s.indexOf("\"", i + 1)), ",");
		try
		{
			// If the split yields fewer than twelve fields, a message is printed and the whole raw
			// output in s is returned instead.
			s = (String)vector.elementAt(11);
		}
		catch(ArrayIndexOutOfBoundsException arrayindexoutofboundsexception)
		{
			System.out.println("CommandCLI: Unable to obtain discovery hop count because the CLI call returned malformed data.");
		}
		return s;
	}
	
	public String resolveName(String s)
	{
		return getDevice().getDevice().executeCommand("/configure/cluster/discovery/hop-count/" + CliSession.encodeUrlPath(s) + "/CR")[0];
	}	
}
