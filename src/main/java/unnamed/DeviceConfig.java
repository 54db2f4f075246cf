package unnamed;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class DeviceConfig extends IosSwitchDevice
{
	private String[] lines = new String[1];
	
	public DeviceConfig ( String hostName, int port, String community )
	{
		super ( hostName, port, community );
	}
	
	public DeviceConfig(String hostName, int port, String community, DeviceBase session) {
		super(hostName, port, community, session);
	}
	
	
	/*
	 * Returns the GBIC type of the given port, or "empty" if none is found.
	 */
	public String getGbicType(String md5, String port) {
		String gbicType = "empty";
		String gbicResponse = null;
		String prefixString = "GBIC module";
		// The port name is URL-encoded because it is embedded as a path segment of the command.
		String response[] = sendCommand(md5, "/exec/show/controller/gbic-info/"
				+ HttpCliEngine.encodeUrl(port) + "/CR");
		// response [0] is String containing gbic info
		int index = response[0].indexOf("found");
		if (index == -1)
			return gbicType;
		// else, found is present
		gbicResponse = response[0].substring(prefixString.length(), index);
		gbicResponse = gbicResponse.trim();
		if (gbicResponse.equalsIgnoreCase("1000BaseSX"))
			gbicType = "GBIC-SX";
		else if (gbicResponse.equalsIgnoreCase("1000BaseLX"))
			gbicType = "GBIC-LX";
		else if (gbicResponse.equalsIgnoreCase("1000BaseZX"))
			gbicType = "GBIC-ZX";

		return gbicType;
	}

	/*
	 * Returns the list of CPE identities. Each entry is a comma separated
	 * string of interface name, CPE id, CPE status and the following field.
	 */

	public String[] getLreCpeIdentities(String md5) {
		String response[] = sendCommand(md5,
				"/exec/show/controller/lre/cpe/identity" + "/CR");

		if (response == null || response[0] == null) {
			return null;
		}

		// parse the string and generate list of linecard Lre interface on which CPEs
		// are present
		StringTokenizer st = new StringTokenizer(response[0], "\n");
		ArrayList cpeIdList = new ArrayList();
		String cpeIdentity = null;
		String currentToken = null;
		StringTokenizer stInt1 = null;
		while (st.hasMoreTokens()) {
			cpeIdentity = st.nextToken().trim();
			stInt1 = new StringTokenizer(cpeIdentity, " \n");

			// Only lines with at least four space-separated tokens are taken, so the four
			// nextToken calls below cannot run out.
			if (stInt1.countTokens() < 4) {
				continue;
			}
			currentToken = stInt1.nextToken().trim();
			// Only interface names starting with "Lo" count. Header and other lines are dropped
			// here.
			if (!currentToken.startsWith("Lo")) {
				continue;
			}

			String expandIfaceName = InterfaceNameConverter.expandName(currentToken);
			cpeIdentity = expandIfaceName;
			// token 2 is slot id:cpeid
			currentToken = stInt1.nextToken().trim();
			// slot id:cpeid is NA then discard this one and process the next id
			if (currentToken.equalsIgnoreCase("NA")) {
				continue;
			}
			cpeIdentity = cpeIdentity + "," + currentToken;

			// token 3 is cpe id status
			currentToken = stInt1.nextToken().trim();
			// entries whose status is not CERTIFIED are ignored
			if (currentToken.indexOf("CERTIFIED") == -1) {
				continue;
			} else {

				cpeIdentity = cpeIdentity + "," + currentToken;
				// Example result: the expanded interface name, the "slot:cpeid" token, the status,
				// then the fourth token, joined by commas.
				cpeIdentity += "," + stInt1.nextToken().trim();

			}
			cpeIdList.add(cpeIdentity);
		}
		if (cpeIdList.isEmpty() == false) {
			String[] cpeIds = new String[cpeIdList.size()];
			for (int i = 0; i < cpeIdList.size(); i++) {
				cpeIds[i] = (String) cpeIdList.get(i);
			}
			return cpeIds;
		} else {
			return null;
		}
	}

	
	
	public String getLreProfileDetail(String md5)
	{
		String[] response = sendCommand(md5,
				"/exec/show/controller/lre/profile/details" + "/|/i/Public/profile" + "/CR");

		// The public profile line is reduced to its third token.
		response[0] = LreOutputParser.extractThirdToken(response[0]);

	 	return response[0];
	}

	/**
	 * Set the global LRE profile on the switch.
	 *
	 * Example: Switch(config-if)#lre profile global
	 *          Switch(config-if)#no lre profile global
	 * @param	md5		Switch identifier
	 * @param	prof	Global profile string, with "None" indicating
	 * 			no profile is to be installed on the switch.
	 * @return	String containing errors returned by the switch if
	 *		the configuration command fails, else an empty string.
	 */
	public String setLreGlobalProfile( String md5, String prof)
	{
		String[] response;
		// "None" removes the global profile instead of setting one. The profile name is appended
		// to the path without URL encoding.
		if (prof.equals("None")) {
			response = sendCommand(md5, "/configure/no/lre/profile/global" + "/CR");
		} else {
			response = sendCommand(md5,
					"/configure/lre/profile/global/" + prof + "/CR");
		}
		// Any non-blank device output is treated as an error text and returned. A null or blank
		// result becomes "".
		if (response[0] != null && (!(response[0].trim().equals("")))) {
			System.out.println("Result is " + response[0]);
		} else {
			response[0] = "";
		}
		return response[0];
	}

	/**
	 * Method returns the global LRE profile from the switch.
	 *
	 * @param	md5					Switch identifier
	 * @return	String containing global LRE profile.
	 */
	public String getLreGlobalProfile(String md5)
	{
		String[] response = sendCommand(md5,	"/exec/show/controller/lre/profile/details" + "/|/i/Global/Profile" + "/CR");
		response[0] = LreOutputParser.extractSecondValue(response[0]);
		return response[0];
	}

	
	public String setLreProfile( String md5, String profileName)
	{
		String[] response = null;
			// "None" sends the negated command. Other names are passed through unencoded.
			if (profileName.equals("None")) {
				response = sendCommand(md5, "/configure/no/lre/profile" + "/CR");
			} else {
				System.out.println("ProfileName : " + profileName);
				response = sendCommand(md5,
						"/configure/lre/profile/" + profileName + "/CR");
			}
			if (response[0] != null && (!(response[0].trim().equals("")))) {
				System.out.println("Result is " + response[0]);
			} else {
				response[0] = "";
			}
		return response[0];
	}	
	
	/**
	 * Method sets an interface to the specified LRE profile
	 *
	 * @param	md5					Switch identifier.
	 * @param	interfaceName		Interface name.
	 * @param	profile				LRE profile as String
	 * @return	String containing exact error messages from the device. Empty string in case of
	 *		no errors.
	 */
	public String setInterfaceProfile( String md5, String interfaceName, String profile)
	{
		String[] response;
		String intf = HttpCliEngine.encodeUrl(interfaceName);
		StringBuffer cmd = new StringBuffer( "/interface/");
		// Both branches build /interface/<encoded name>/.../CR. Only the "None" case inserts "no".
		if (profile.equals("None")) {
			cmd.append(intf);
			cmd.append("/no/profile/");
			cmd.append( "/CR");
		} else {
			cmd.append(intf);
			cmd.append("/profile/");
			cmd.append(profile);
			cmd.append( "/CR");
		}
		response = sendCommand(md5, cmd.toString());
		if (response[0] != null && (!(response[0].trim().equals("")))) {
			System.out.println("Result is " + response[0]);
		} else {
			response[0] = "";
		}
		return response[0];
	}
	

}
