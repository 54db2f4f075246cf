package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class SwitchStatus extends CliDevice
{
	private String[] results = new String[1];
	String[] lines;
	
	public SwitchStatus ( String hostName, int port, String community )
	{
		super ( hostName, port, community );
	}
	
	
	public SwitchStatus(String hostName, int port, String community, DeviceBase session) {
		super(hostName, port, community, session);
	}



	/*
	 * Returns the color of the hardware LED, or of the RPS LED when the
	 * hardware LED command is not available.
	 */

	public String getLedColor(String md5) {
		String color ="BLACK";
		String[] response = null;

		// The hardware LED command is used only when the session enables that menu. Otherwise the
		// LED colour is derived from the RPS status.
		if (super.session.isMenuEnabled("hardware_led") == true) {
			// Get Hwd Led info from the switch
			response = sendCommand(md5, "/exec/show/hardware/led/|/include/RPS/CR");

			if (response[0] == null) {
				return "BLACK";
			}

			// Hardware led status can be one of the following
			// GREEN, BLACK, ALT_GREEN_BLACK, AMBER, ALT_AMBER_BLACK
			// if the LED status is ALT_GREEN_BLACK then turn the LED blink Green
			else {
				// Keeps the text after the first ':'. For example, "RPS : AMBER" gives "AMBER".
				// With no ':', indexOf returns -1, so the whole line is used.
				response[0] = response[0].substring(
						response[0].indexOf(':') + 1).trim();
				if (response[0].equals("BLACK") || response[0].equals("GREEN")
						|| response[0].equals("AMBER")) {
					color = response[0];
				} else if (response[0].equals("ALT_GREEN_BLACK")) {
					// Setting color to BLINKGREEN to indicate that the green
					// LED should blink green
					color = "BLINKGREEN";
				} else if (response[0].equals("ALT_AMBER_BLACK")) {
					// Setting color to BLINKAMBER to indicate that the AMBER
					// LED should blink AMBER
					color = "BLINKAMBER";
				} else {
					color = "BLACK";
				}
			}
		} else
		{
			response = sendCommand(md5, "/exec/show/rps" + "/CR");

			if (response[0] == null) {
				return color;
			}

			// "deactivated" must be tested before "activated", since the first contains the second
			// as a substring.
			if (response[0].toLowerCase().indexOf("deactivated") != -1) {
				color = "GREEN";
			} else if (response[0].toLowerCase().indexOf("activated") != -1) {
				color = "BLINKAMBER";
			} else if (response[0].toLowerCase().indexOf("faulty") != -1) {
				color = "AMBER";
			} else if (response[0].toLowerCase().indexOf("not available") != -1) {
				color = "BLINKGREEN";
			}

		}

		return color;
	}

	/*
	 * Returns the color of the redundant power supply LED.
	 */

	public String getRpsLed(String md5) {
		lines = sendCommand(md5, "/exec/show/rps" + "/CR");
		// Redundant Power supply can be deactivated, activated, faulty
		if (lines[0] == null) {
			return "BLACK";
		} else if (lines[0].toLowerCase().indexOf("activated") != -1
				&& lines[0].toLowerCase().indexOf("deactivated") == -1) {
			return "BlinkAMBER";
		} else if (lines[0].toLowerCase().indexOf("faulty") != -1) {
			return "AMBER";
		} else if (lines[0].toLowerCase().indexOf("deactivated") != -1) {
			return "GREEN";
		} else if (lines[0].toLowerCase().indexOf("not available") != -1) {
			return "blinkGREEN";
		}
		return "BLACK";
	}

	/** Retrieve the Link Status from the switch.
	* The returned array holds the left and the right link color:
	* up - GREEN, bad or disable - AMBER, otherwise BLACK.
	*
	* Example: Switch>show controller razor gig1\1 link
	*              up/up
	**/


	public String[] getModuleLeds( String md5, int stackNo, int portNo)
	{
		String[] linkStatus = new String[2];
		// "%5c" is an encoded backslash, so the command path reads gig<stack>\<port>. For example,
		// stack 1, port 2 gives gig1%5c/2.
		lines = sendCommand(md5, "/exec/sh/controller/razor/gig" + stackNo
				+ "%5c/" + portNo + "/link" + "/CR");
		if (lines[0] == null) {
			linkStatus[0] = "BLACK";
			linkStatus[1] = "BLACK";
			return linkStatus;
		}
		lines[0] = lines[0].trim();
		// The left link colour is read from the start of "x/y" and the right from the end. For
		// example, "up/bad" gives GREEN then AMBER.
		if (lines[0].startsWith("up"))
			linkStatus[0] = "GREEN";
		else if (lines[0].startsWith("bad") || lines[0].startsWith("disable"))
			linkStatus[0] = "AMBER";
		else
			linkStatus[0] = "BLACK";

		if (lines[0].endsWith("up"))
			linkStatus[1] = "GREEN";
		else if (lines[0].endsWith("bad") || lines[0].endsWith("disable"))
			linkStatus[1] = "AMBER";
		else
			linkStatus[1] = "BLACK";

		return linkStatus;
	}

	/*
	 * Returns the MAC addresses of the given type on the given interface
	 * and vlan.
	 */

	public ArrayList getMacAddresses ( String md5, String type, String iface, String vlanId)
	{

		String[] macTypes = null;
		int count = 0;
		int start = 0, end = 0;
		String[] response = sendCommand(
				md5, "/exec/show" + "/mac-addr/" + type + "/int/"
 +
				HttpCliEngine.encodeUrl(iface) + "/vlan/" + vlanId
						+ "/CR");
		if (response[0] != null) {
			// A device error is returned as a one-element list holding the raw error text.
			if (response[0].indexOf("Invalid input") != -1) {
				ArrayList errInput = new ArrayList();
				errInput.add(response[0]);
				return errInput;
			} else if (!type.equals("static")) // Look for number of addresses
			// returned
			{
				// Examine for ">" to determine number of returned lines
				for (int i = 0; i < response.length; i++) {
					end = response[i].indexOf('>', end + 1);
					while (end >= 0) {
						count++;
						end = response[i].indexOf('>', end + 1);
					}
				}
			} else // static type is unique so just return it
			{
				macTypes = response;
				end = 0;
			}
		} // end if

		// Load into array unless a static ip is being displayed
		if (count > 0) {
			macTypes = new String[count];
			end = 0;
			int j = 0;
			if (response[0] != null && response.length > 0) {
				for (int i = 0; i < response.length; i++) // move through lines
				// returned
				{
					// trim's result is discarded, so surrounding whitespace stays on the line.
					response[i].trim();
					end = 0;
					boolean done = false;
					while (!done) {
						// Takes the text between each '>' and the following '<'. When no '<'
						// follows, the rest of the line is taken and the scan stops.
						start = response[i].indexOf('>', end);
						end = response[i].indexOf('<', start);

						if (start >= 0) {
							if (end > 0) {
								macTypes[j++] = response[i].substring(
										start + 1, end);
							} else {
								// No '<': take the rest of the line
								macTypes[j++] = response[i].substring(
										start + 1, response[i].length());
								done = true;
							}
						} else {
							done = true;
						}
					}
				}
			}
		}
		String[] temp = macTypes;
		ArrayList macAddresses = new ArrayList();
		if (temp != null) {
			if (type.equals("static")) {
				// A static result is read from its first line as repeating groups of three tokens,
				// and only the first token of each group is kept. A token count that is not a
				// multiple of three throws NoSuchElementException.
				StringTokenizer tokenizer = new StringTokenizer(temp[0], " ");
				while (tokenizer.hasMoreTokens()) {
					macAddresses.add(tokenizer.nextToken());
					// skip the next two tokens
					tokenizer.nextToken();
					tokenizer.nextToken();
				}
			} else {
				for (int i = 0; i < temp.length; i++) {
					// The address is the text before the first space. An entry with no space makes
					// substring throw.
					int index = temp[i].indexOf(" ");
					macAddresses.add(temp[i].substring(0, index));
				}
			}
		}
		return macAddresses;
	}

	/*
	 * Name getMacAddressTypes() Description: Returns the list of mac address types
	 * supported
	 */
	public ArrayList getMacAddressTypes() {
		ArrayList macTypes = new ArrayList();
		macTypes.add(new String("Dynamic"));
		macTypes.add(new String("Static"));
		macTypes.add(new String("Secure"));
		return macTypes;
	}

	/*
	 * Name parseVlanList(vlanList) Description: Returns the list with parsed vlans
	 */
	ArrayList parseVlanList( String vlanList) {
		ArrayList listVlans = new ArrayList();
		if (vlanList != null && vlanList.indexOf("Invalid input") != -1) {
			listVlans.add (vlanList);
			return listVlans;
		}
		if (vlanList != null) {
			// Surrounding whitespace is removed before the list is split into tokens.
			vlanList = vlanList.trim();
			StringTokenizer tokenizer = new StringTokenizer(vlanList, ",");
			while (tokenizer.hasMoreTokens()) {
				String temp = tokenizer.nextToken();

				if (temp.indexOf("-") >= 0) {
					StringTokenizer tokens = new StringTokenizer(temp, "-");
					String firstVlan = tokens.nextToken();
					String lastVlan = tokens.nextToken();
					for (int i = Integer.parseInt(firstVlan); i <= Integer
							.parseInt(lastVlan); i++)
						listVlans.add(Integer.toString(i));
				} else
					listVlans.add (temp);
			}
		}
		return listVlans;
	}

	/*
	 * Name: protected ArrayList getVlanMembership(String md5, String intfName)
	 * Description: returns the list of Vlans for the specified inteface on the
	 * device
	 */
	protected ArrayList getVlanMembership(String md5, String intfName) {
		String[] response = sendCommand(md5,
				"/exec/show/vlan/vlan-membership/"
						+ HttpCliEngine.encodeUrl(intfName) + "/CR");
		return parseVlanList(response[0]);
	}

	/*
	 * Name: public PortDetail getPortDetail(String md5, String intfName)
	 * Description: returns the PortDetail object that has the Duplex, speed and
	 * vlan list for the specified port on the device
	 */
	public PortDetail getPortDetail(String md5, String intfName) {
		PortDetail portSettings = new PortDetail();
		portSettings.duplex = getInterfaceDuplexActual(md5, intfName);
		if (portSettings.duplex == null) {
			portSettings.duplex = " ";
		}
		portSettings.speed = " ";
		// Speed of Gigaport is 1000. Not reading from device
		if (StringUtils.indexOfIgnoreCase(intfName, "GigabitEthernet") == -1) {
			portSettings.speed = getInterfaceSpeedActual(md5, intfName);
			// Device returned a null value
			if (portSettings.speed == null) {
				portSettings.speed = " ";
			}
		} else {
			portSettings.speed = "1000";
		}
		portSettings.vlanIds = getVlanMembership(md5, intfName);
		return portSettings;
	}

	/*
	 * Name List getProtectedPorts( String md5) Description: returns the list of
	 * ports, each with a flag telling whether it is a protected port
	 */
	public List getProtectedPorts(String md5) {
		List portsList = null;
		boolean invalidInput = false;
		String[] portNames = sendCommand(md5, "/exec/show/html/port/l2/names"
				+ "/CR");
		String[] protectPortNames = sendCommand(md5, "/exec/show/port/protected"
				+ "/CR");

		// If either command returns "Invalid input", the result is a single row with both fields
		// set to "Invalid input".
		if (portNames[0] == null)
			return new Vector();
		if ((!(portNames[0].indexOf("Invalid input") == -1))
				|| (protectPortNames[0] != null
						&& !(protectPortNames[0].indexOf("Invalid input") == -1)))
			invalidInput = true;

		if (invalidInput == true) {
			Object data[] = new Object[2];
			data[0] = "Invalid input";
			data[1] = "Invalid input";
			portsList = new Vector();
			portsList.add(data);
			return portsList;
		}

		portsList = new Vector();
		Vector protectedPorts = new Vector();
		if (protectPortNames.length > 0 && protectPortNames[0] != null) {
			StringTokenizer st = new StringTokenizer(protectPortNames[0]);
			int i = 0;

			while (st.hasMoreTokens()) {
				String temp = st.nextToken();
				// Every seventh whitespace token, starting with the first, is taken as a port
				// name. This assumes seven columns per row in the protected-port output.
				if (((i++) % 7) == 0)
					protectedPorts.add(temp.trim());
			}
		}
		Object data[] = null;
		for (int i = 0; i < portNames.length; i++) {
			data = new Object[2];
			data[0] = portNames[i];
			// Names are trimmed before the lookup, so padded port names still match.
			data[1] = new Boolean(protectedPorts.contains(portNames[i].trim()));
			portsList.add(data);
		}
		return portsList;
	}

	/*
	 * Name setProtectedPort(String md5, String intfName, boolean protect) Description:
	 * Sets or clears the protected port setting of the specified interface
	 */
	public String setProtectedPort( String md5, String intfName, boolean protect) {
		if (protect == true) {
			// port is checked, make it as protected port
			sendCommand(md5,
					"/interface/" + HttpCliEngine.encodeUrl(intfName)
							+ "/port/protected" + "/CR");
		} else {
			// port is unchecked, make it as unprotected port
			sendCommand(md5,
					"/interface/" + HttpCliEngine.encodeUrl(intfName)
							+ "/no/port/protected" + "/CR");
		}
		return null;
	}

	public String getUpPorts(String md5) {
		String ports[] = getPortNameArray(md5);
		String portsStates[] = getPortStates(md5);

		StringBuffer buff = new StringBuffer();
		// Port names and states are paired by index.
		for (int i = 0; i < portsStates.length; i++) {
			// Only the exact label "UP" counts. Each matching name is followed by a space.
			if (portsStates[i].equals("UP"))
				buff.append(ports[i] + " ");
		}
		String upPorts = buff.toString();

		return upPorts;
	}

	public InterfaceTrafficCounters getEthernetControllerStats(String md5,
			String intfName) {

		lines = sendCommand(md5, "/exec/show/controller/ethernet-controller/"
				+ HttpCliEngine.encodeUrl(intfName) + "/CR");

		return StatsParser.parseStatsByType(0, lines[0]);
	}

	/*
	 * Name: getSpeedActual(String md5, String intfName) Descr: gets the actual
	 * speed set for interface name On the Device
	 */
	public int getSpeedActual(String md5, String intfName) {
		lines = sendCommand(md5, "/exec/show/interface/"
				+ HttpCliEngine.encodeUrl(intfName) + "/speed/actual" + "/CR");
		return StatsParser.parseByType(0, lines[0]);
	}

	public String getManagementAddress(String md5) {

		String ret[] = sendCommand(md5, "/exec/show/ip/management/address/CR");
		cleanResponse(ret);
		return ret[0];
	}

	/** Trims each answer line in place. */
	private static void cleanResponse(String[] response) {
		for (int i = 0; i < response.length; i++) {
			if (response[i] != null) response[i] = response[i].trim();
		}
	}

	public int getFiveMinuteRate(String md5) {
		int index = 0;
		int total = 0, curTotal = 0;
		String[] response = sendCommand(md5, "/exec/show/interface/CR");

		if (response == null || response[0] == null)
			return 0;

		String token = response[0];

		// Sums every "5 minute input/output" rate and returns the total divided by 1000, using
		// integer division. For example, 1500 + 2600 gives 4. A match at position 0 is counted as
		// well.
		for (index = 0; index >= 0;) {
			index = token.indexOf("5 minute", index);

			if (index >= 0) {
				// 9 skips "5 minute " to reach the direction word. The extra 12 or 11 then skips
				// "output rate " or "input rate " to reach the number.
				index += 9;
				String type = token.substring(index, token.indexOf(' ', index))
						.trim();

				if (type.equals("output"))
					index += 12;
				else if (type.equals("input"))
					index += 11;
				else
					continue;

				curTotal = Integer.parseInt(token.substring(index,
						token.indexOf(' ', index)).trim());
				total += curTotal;
			}
		}

		return (total / 1000);
	}
	
	
}
