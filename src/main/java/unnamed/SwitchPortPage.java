/*
 * Reads per-port settings from a switch's HTML command pages. Each method passes a command path to
 * the inherited fetchCommandPage, stores the values in portValues, and reshapes them to 26 ports
 * by taking entries 0 to 23 and then 25 and 26, leaving out entry 24. The results are returned as
 * they are, with spaces stripped, mapped through statusNames, or turned into "checked" or "" flags
 * for form checkboxes. portValues is overwritten by every call, so a method that calls another
 * must copy what it needs first.
 */
package unnamed;

public class SwitchPortPage extends ExtendedCommandCli
{
	/**
	 * Values from the most recent fetch, shared by all methods.
	 */
	private String portValues[];

	public SwitchPortPage(String url, int timeout, String ckie)
	{
		super(url, timeout, ckie);
	}

	public SwitchPortPage(String url, int timeout, String ckie, DeviceBase comm)
	{
		super(url, timeout, ckie, comm);
	}

	public String[] getPortNames(String html)
	{
		this.portValues = fetchCommandPage(html, "/exec/show/html/port-name/CR");
		// A null result or a null first entry means the page gave no port names.
		if (this.portValues == null || this.portValues[0] == null)
			return null;
		String t[] = new String[26];
		for (int i = 0; i < 24; i++)
			t[i] = this.portValues[i];
		t[24] = this.portValues[25];
		t[25] = this.portValues[26];
		String s[] = new String[t.length];
		for (int i = 0; i < t.length; i++)
			s[i] = stripSpaces(t[i]);
		return s;
	}

	public String[] getPortStates(String html)
	{
		portValues = fetchCommandPage(html, "/exec/show/html/port-status/CR");
		// Sized at one less than the fetched length, so a 27-value result gives 26 slots.
		String temp[] = new String[portValues.length - 1];
		for (int i = 0; i < 24; i++)
		{
			temp[i] = portValues[i];
		}
		temp[24] = portValues[25];
		temp[25] = portValues[26];
		String ret[] = new String[temp.length];
		int index;
		for (int i = 0; i < temp.length; i++)
		{
			// Each status value is a number used as an index into statusNames; for example, "2"
			// picks statusNames[2].
			index = Integer.parseInt(temp[i]);
			ret[i] = super.statusNames[index];
		}
		return ret;
	}

	public String[] getPortActualDuplexes(String html)
	{
		portValues = fetchCommandPage(html, "/exec/show/html/duplex-status/CR");
		String[] actualDuplexes = new String[portValues.length - 1];
		for (int i = 0; i < 24; i++)
		{
			actualDuplexes[i] = portValues[i];
		}
		actualDuplexes[24] = portValues[25];
		actualDuplexes[25] = portValues[26];
		return actualDuplexes;
	}

	public String getPortFastByName(String html, String portname)
	{
		this.portValues = fetchCommandPage(html, "/exec/show/html/port-fast/CR");
		// Copied before getPortNames runs, because that call replaces portValues with the port
		// names.
		String temp[] = new String[26];
		for (int i = 0; i < 24; i++)
		{
			temp[i] = portValues[i];
		}
		temp[24] = portValues[25];
		temp[25] = portValues[26];
		String portName[] = getPortNames(html);
		// The first port whose stripped name equals portname decides the result: "1" gives
		// "checked" and anything else gives "".
		for (int i = 0; i < portName.length; i++)
		{
			if (portName[i].equals(portname))
			{
				if (temp[i].equals("1"))
				{
					return "checked";
				}
				else
					return "";
			}
		}
		return portValues[0];
	}

	public String[] getPortFastStates(String html)
	{
		this.portValues = fetchCommandPage(html, "/exec/show/html/port-fast/CR");
		if (portValues == null || portValues[0] == null)
		{
			return null;
		}
		String temp[] = new String[26];
		for (int i = 0; i < 24; i++)
		{
			temp[i] = portValues[i];
		}
		temp[24] = portValues[25];
		temp[25] = portValues[26];
		String ret[] = new String[temp.length];
		for (int i = 0; i < temp.length; i++)
		{
			// A value of "1" marks port-fast as on and becomes "checked"; every other value
			// becomes "".
			if (temp[i].equals("1"))
			{
				ret[i] = "checked";
			}
			else
			{
				ret[i] = "";
			}
		}
		return ret;
	}

	public String[] getPortDescriptions(String html)
	{
		this.portValues = fetchCommandPage(html, "/exec/show/html/port-description/CR");
		String d[] = new String[26];
		for (int i = 0; i < 24; i++)
			d[i] = portValues[i];
		d[24] = portValues[25];
		d[25] = portValues[26];
		return d;
	}
}
