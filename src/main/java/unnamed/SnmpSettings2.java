/*
 * Implements SnmpService by driving the device's CLI session through slash-separated command
 * paths. User-supplied segments go through PasswordCliSession.encodeUrlPath, and a path ends in CR
 * to run it or in ?/ to request a help listing. Read methods parse the text in the first element
 * of the returned array by searching for fixed labels and build names, trap hosts, SNMPv3 users,
 * groups and views from it. Write methods issue configure commands, with a no/ segment for
 * removal, and mostly hand the first reply string back. No state is kept between calls; each
 * method that talks to the device fetches the session from getDevice() again.
 */
package unnamed;

import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class SnmpSettings2 extends AbstractSessionHolder implements SnmpService
{
	/**
	 * Returns the community names found in the show snmp community output.
	 */
	public String[] getNames()
	{
		String response[] = this.getDevice().getCliSession().executeCommand(
			"/exec/show/snmp/community/CR");
		List<String> items = new ArrayList<String>();
		// When the device rejects the show command, the raw response array is returned unchanged,
		// so the caller receives the error text in place of names.
		if(response[0].indexOf("Invalid input") != -1)
			return(response);

		// The loop expects each "<option>" marker to come back as a token of its own and takes the
		// token after it, trimmed, as one community name.
		Tokenizer tokenizer = new Tokenizer(response[0],
											"<option>", true);
		String currentToken;
		while(tokenizer.hasMoreTokens())
		{
			currentToken = tokenizer.nextToken();
			if(currentToken.indexOf("<option>") != -1)
			{
				currentToken = tokenizer.nextToken();
				items.add(currentToken.trim());
			}
		}
		return items.toArray(new String[items.size()]);
	}

	public String formatEntry(String community, String type,
														String action)
	{
		String response[] = null;
		PasswordCliSession cli = this.getDevice().getCliSession();
		// Only "add" and "delete" build a command; both use the community and type segments under
		// snmp-server/community, and the delete form adds a /no segment after /configure.
		if(action.equals("add"))
		{
			response = cli.executeCommand("/configure"
							+ "/snmp-server/community/"
							+ PasswordCliSession.encodeUrlPath(community) + "/"
							+ PasswordCliSession.encodeUrlPath(type) + "/CR");
		}
		else if(action.equals("delete"))
		{
			response = cli.executeCommand("/configure/no"
												+ "/snmp-server/community/"
												+ PasswordCliSession.encodeUrlPath(community) + "/"
												+ PasswordCliSession.encodeUrlPath(type) + "/CR");
			// Deleting a community the device does not know is reported as null instead of the
			// device message.
			if(response[0].startsWith("Cannot find community"))
				response[0] = null;
		}
		return(response[0]);
	}

	public String[] getSecurityNames()
	{
		String response[] = getDevice().getCliSession().executeCommand(
			"/exec/show/snmp/CR");
		// Slot 0 receives the contact and slot 1 the location; a slot stays null when its label is
		// absent.
		String names[] = new String[2];
		try
		{
			LineNumberReader reader = new LineNumberReader(
												new StringReader(response[0]));
			String currentToken = null;
			while((currentToken = reader.readLine()) != null)
			{
				// The offsets 8 and 9 are the lengths of "Contact:" and "Location:", so a line
				// "Contact: ops desk" yields "ops desk". Reading stops at the first line holding
				// "SNMP packets input", so later lines are not searched.
				if(currentToken.indexOf("Contact:") != -1)
					names[0] = currentToken.substring(8).trim();
				else if(currentToken.indexOf("Location:") != -1)
					names[1] = currentToken.substring(9).trim();
				else if(currentToken.indexOf("SNMP packets input") != -1)
					break;
			}
		}
		catch(Exception e)
		{
			// A read failure returns whatever was filled in so far.
			return(names);
		}
		return(names);
	}

	public boolean isEnabled()
	{
		String tmp[] = getDevice().getCliSession().executeCommand("/exec/"
			+ "show/snmp/run/CR");
		// True only when the whole reply is "checked", ignoring case.
		return(tmp[0].equalsIgnoreCase("checked"));
	}

	public String formatKey(boolean add, String keyText)
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		String response[];
		// With add, the key text becomes a community segment; otherwise the no/snmp-server command
		// is sent without the key.
		if(add)
		{
			response = cli.executeCommand("/configure"
								+ "/snmp-server/community/"
								+ PasswordCliSession.encodeUrlPath(keyText) + "/CR");
		}
		else
		{
			response = cli.executeCommand("/configure"
								+ "/no/snmp-server/CR");
		}
		return(response[0]);
	}

	public String lookupName(String name)
	{
		String response, formattedName = "";
		// Splits the name on whitespace and encodes each word as its own path segment followed by
		// a slash, so "Main Office" gives two segments and a command ending in
		// location/Main/Office/CR when encoding leaves the words unchanged.
		StringTokenizer reducer = new StringTokenizer(name);
		PasswordCliSession cli = this.getDevice().getCliSession();
		while(reducer.hasMoreTokens())
		{
			formattedName = formattedName
							+ PasswordCliSession.encodeUrlPath(reducer.nextToken ())
							+ "/";
		}
		// A blank or whitespace-only name leaves formattedName empty, so the location is cleared
		// with the no form.
		if(formattedName.equals(""))
		{
			response = (cli.executeCommand("/configure"
								+ "/no/snmp-server/location/CR"))[0];
		}
		else
		{
			response = cli.executeCommand("/configure"
								+ "/snmp-server/location/"
								+ formattedName + "CR")[0];
		}
		return(response);
	}

	public String resolveName(String name)
	{
		String response;
		String formattedName = "";
		// Same word-per-segment encoding as lookupName, applied to the snmp-server contact; an
		// empty result sends the no form for the contact.
		StringTokenizer reducer = new StringTokenizer(name);

		PasswordCliSession cli = this.getDevice().getCliSession();
		while(reducer.hasMoreTokens())
		{
			formattedName = formattedName
												+ PasswordCliSession.encodeUrlPath(reducer.nextToken ())
												+ "/";
		}
		if(formattedName.equals(""))
		{
			response = (cli.executeCommand("/configure"
											+ "/no/snmp-server/contact/CR"))[0];
		}
		else
		{
			response = cli.executeCommand("/configure"
								+ "/snmp-server/contact/"
								+ formattedName + "CR")[0];
		}
		return(response);
	}

	public Vector getEnabledTraps()
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		Vector items = new Vector();
		// The trailing ?/ requests the help listing for the options after enable/traps/; the reply
		// is expected to hold that path once per option, each followed by the option name and a
		// ">".
		String response = (cli.executeCommand("/configure/snmp-server/enable/"
							+ "traps/?/"))[0];
		String temp = "configure/snmp-server/enable/traps/";
		int currentIndex = 0;
		// Each pass cuts response just past the next occurrence of the prefix and takes the text
		// up to the following ">" as one trap name, so ".../enable/traps/snmp>" yields "snmp". The
		// CR entry, which ends the command itself, is skipped.
		while((currentIndex = response.indexOf(temp)) != -1)
		{
			currentIndex = currentIndex + temp.length();
			if(currentIndex > response.length())
				break;
			response = response.substring(currentIndex);
			currentIndex = response.indexOf(">");
			String subStr = response.substring(0, currentIndex);
			if(!subStr.equals("CR"))
				items.add(subStr);
		}
		return(items);
	}

	public Vector getEntries()
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		Vector items = new Vector();
		// Same help-listing parse as getEnabledTraps, but for the options after traps/cms/ under a
		// fixed host address, and each name is lower-cased before it is stored.
		String response = (cli.executeCommand("/configure/snmp-server/host/1.1.1.1/"
							+ "traps/cms/?/"))[0];
		String temp = "configure/snmp-server/host/1.1.1.1/traps/cms/";
		int currentIndex = 0;
		while((currentIndex = response.indexOf(temp)) != -1)
		{
			currentIndex = currentIndex + temp.length();
			if(currentIndex > response.length())
				break;
			response = response.substring(currentIndex);
			currentIndex = response.indexOf(">");
			String subStr = response.substring(0, currentIndex);
			if(!subStr.equals("CR"))
				items.add(subStr.toLowerCase());
		}
		return(items);
	}

	public boolean[] getFlags()
	{
		return(null);
	}

	public boolean isValid() throws CliException
	{
		// A missing reply raises CliException; otherwise the text after "SNMP global trap: ", 18
		// characters long, decides: true only when it starts with "enabled".
		String response[] = getDevice().getCliSession().executeCommand("/exec/show/snmp/CR");
		if(response == null || response[0] == null)
			throw new CliException("CLI failure.");
		int startPos = response[0].indexOf("SNMP global trap: ");
		return(response[0].substring(startPos + 18).startsWith("enabled"));
	}

	public Vector getRecords()
	{
		// Devices without the snmp_trap_with_manager feature get the simpler host format parsed by
		// getBasicTrapHosts.
		if(!this.getDevice().hasFeature("snmp_trap_with_manager"))
			return(getBasicTrapHosts());

		Vector hosts = new Vector();
		String response[] = this.getDevice().getCliSession().executeCommand(
			"/exec/sh/snmp/host/CR");
		// An error reply comes back as a one-element Vector holding the message String instead of
		// NamedTokenList entries.
		if(response[0].indexOf("Invalid input") != -1)
		{
			hosts.add(response[0]);
			return(hosts);
		}
		// The output is split on "<"; each record uses two consecutive segments: the first holds
		// the host name and keyword/value pairs, the second holds the host value after its first
		// colon.
		StringTokenizer hostTokenizer = new StringTokenizer(response[0], "<");
		while(hostTokenizer.hasMoreTokens())
		{
			String username = "", port = "", host = "", type = "", hostName = "";
			StringTokenizer infoTokenizer = new StringTokenizer(
				hostTokenizer.nextToken(), " :");
			// The first token of the segment is skipped and the second is the host name; after
			// that, user, udp-port and type are each followed by their value, and other tokens are
			// ignored.
			infoTokenizer.nextToken();
			hostName = infoTokenizer.nextToken();
			while(infoTokenizer.hasMoreTokens())
			{
				String temp = infoTokenizer.nextToken();
				if(temp.equals("user"))
					username = infoTokenizer.nextToken();
				else if(temp.equals("udp-port"))
					port = infoTokenizer.nextToken();
				else if(temp.equals("type"))
					type = infoTokenizer.nextToken();
			}
			if(hostTokenizer.hasMoreTokens())
			{
				infoTokenizer = new StringTokenizer(hostTokenizer.nextToken(),
													":\n");
				infoTokenizer.nextToken();
				if(infoTokenizer.hasMoreTokens())
					host = infoTokenizer.nextToken();
			}
			// Only records whose type is "trap" are kept; the port goes into the entry's timestamp
			// and falls back to 162 when it is empty or not a number.
			if(type.equals("trap"))
			{
				NamedTokenList entry = new NamedTokenList(hostName, username, host);
				Long portNum = new Long(162L);
				try
				{
					portNum = new Long(port);
				}
				catch(Exception e){} // Use default value
				entry.setTimestamp(portNum);
				hosts.addElement(entry);
			}
		}
		return(hosts);
	}

	public Vector getBasicTrapHosts()
	{
		Vector hosts = new Vector();
		String response[] = this.getDevice().getCliSession().executeCommand(
			"/exec/sh/snmp/host/CR");
		if(response[0].indexOf("Invalid input") != -1)
		{
			hosts.add(response[0]);
			return(hosts);
		}

		// Each "<"-separated segment is one host: its first whitespace token minus its first seven
		// characters is the host name, and the next token, if any, is the user name.
		StringTokenizer hostTokenizer = new StringTokenizer(response[0], "<");
		while(hostTokenizer.hasMoreTokens())
		{
			String username = "", hostName = "";
			StringTokenizer infoTokenizer = new StringTokenizer(hostTokenizer.nextToken(),
												" \n");
			hostName = infoTokenizer.nextToken().substring(7);
			if(infoTokenizer.hasMoreTokens())
				username = infoTokenizer.nextToken();
			hosts.add(new NamedTokenList(hostName, username));
		}
		return(hosts);
	}

	public void load() throws CliException
	{
		// Sends the enable traps command and only checks that a reply came back; the reply text is
		// not inspected.
		String response[] = getDevice().getCliSession().executeCommand("/configure/"
			+ "snmp-server/enable/traps/CR");
		if(response == null || response[0] == null)
			throw new CliException("CLI failure.");
	}

	public void save() throws CliException
	{
		// Sends the no form of the enable traps command, with the same reply check as load.
		String response[] = getDevice().getCliSession().executeCommand("/configure/no/"
			+ "snmp-server/enable/traps/CR");
		if(response == null || response[0] == null)
			throw new CliException("CLI failure.");
	}

	/**
	 * Ignores its arguments.
	 */
	public void setFlag(String flag, boolean value)
	{
	}

	public String createRecord(String hostName, String type, String flags[], Long port,
							   boolean add)
	{
		String response[];
		String formattedFlags = "";
		PasswordCliSession cli = this.getDevice().getCliSession();
		// When adding, each flag becomes an encoded segment and a non-null port is placed before
		// them, so host h, type traps, flags {"a"} and port 1000 give
		// /configure/snmp-server/host/h/traps/udp-port/1000/a/CR when encoding leaves the values
		// unchanged.
		if(add)
		{
			for(int i = 0; i < flags.length; i++)
				formattedFlags = formattedFlags + "/" + PasswordCliSession.encodeUrlPath(flags[i]);
			if(port != null)
				formattedFlags = "/udp-port/" + port.toString() + formattedFlags;

			response = cli.executeCommand("/configure/snmp-server/host/"
							+ PasswordCliSession.encodeUrlPath(hostName) + "/"
							+ PasswordCliSession.encodeUrlPath(type) + formattedFlags + "/CR");
		}
		else
		{
			// Removal sends only host and type; flags and port are not used.
			response = cli.executeCommand("/configure/no/snmp-server/host/"
							+ PasswordCliSession.encodeUrlPath(hostName) + "/"
							+ PasswordCliSession.encodeUrlPath(type) + "/CR");
		}
		return(response[0]);
	}

	public List getTargets()
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		String response[];
		List list = new ArrayList();
		response = cli.executeCommand("/exec/show/snmp/user/CR");
		if(response != null && response[0] != null)
		{
			// Each user is a block running from "User name:" to the next blank line, or to the end
			// of the output for the last one.
			int curr = response[0].indexOf("User name:");
			int next = -1;
			if(curr != -1)
			{
				next = response[0].indexOf("\n\n", curr + 10);
				if(next == -1)
					next = response[0].length();
			}
			while(curr != -1)
			{

				String user, protocol, accessList;
				String authPassword, encryptionKey;
				String userPassword;
				String block;

				block = response[0].substring(curr, next).trim();

				int index, index2;
				// The label lengths 10, 12, 24 and 11 skip "User name:", "access-list:",
				// "Authentication Protocol:" and "Group-name:"; the group name is the whole rest
				// of the block after its label.
				index = block.indexOf("User name:");
				index2 = block.indexOf("\n", index);
				user = block.substring(index + 10, index2).trim();
				index = index2;

				// The access-list search starts after the user line; when the label is absent the
				// list is an empty string.
				index = block.indexOf("access-list:", index);
				if(index != -1)
					accessList = block.substring(index + 12, block.indexOf("\n", index)).trim();
				else
					accessList = "";

				index = block.indexOf("Authentication Protocol:");
				protocol = block.substring(index + 24, block.indexOf("\n", index)).trim();
				// An authentication protocol shown starting with "None" is stored as an empty
				// string.
				if(protocol.startsWith("None"))
					protocol = "";

				index = block.indexOf("Group-name:");
				userPassword = block.substring(index + 11).trim();
				// Passwords and keys are not read from the output and are left empty.
				authPassword = "";
				encryptionKey = "";

				SnmpV3UserSettings u =
					new SnmpV3UserSettings(user, userPassword, "v3", protocol,
										   accessList, authPassword, encryptionKey);
				list.add(u);

				// The next search starts at the end of the current block, so each block is read
				// once.
				curr = response[0].indexOf("User name:", next);
				if(curr != -1)
				{
					next = response[0].indexOf("\n\n", curr + 10);
					if(next == -1)
						next = response[0].length();
				}
			}
			return(list);
		}
		return(list);
	}

	public String getGroupName(SnmpV3UserSettings userSettings)
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		// Builds a configure snmp-server user command from user, group and v3, and returns the
		// reply text or null when there is none.
		String command = "/configure/snmp-server/user/"
			+ PasswordCliSession.encodeUrlPath(userSettings.getUser())
			+ "/" + PasswordCliSession.encodeUrlPath(userSettings.getGroup())
			+ "/v3";

		// The auth part is added only when both the auth password and the priv protocol are
		// non-empty; the priv/des56 part additionally needs the crypto_image feature and a
		// non-empty encryption key.
		if(userSettings.getAuthPassword()!=null && !userSettings.getAuthPassword().equals("") &&
			userSettings.getPrivProtocol()!= null && !userSettings.getPrivProtocol().equals(""))
		{
			command += "/auth/"
				+ PasswordCliSession.encodeUrlPath(userSettings.getAuthPassword())
				+ "/" + PasswordCliSession.encodeUrlPath(userSettings.getPrivProtocol());
			if(this.getDevice().hasFeature("crypto_image") && userSettings.getEncryptionKey()!=null &&
				!userSettings.getEncryptionKey().equals(""))
			{
				command += "/priv/des56/"
					+ PasswordCliSession.encodeUrlPath(userSettings.getEncryptionKey());
			}
		}
		// The auth protocol value is sent as the access segment.
		if(userSettings.getAuthProtocol()!=null && !userSettings.getAuthProtocol().equals(""))
		{
			command += "/access/"
				+ PasswordCliSession.encodeUrlPath(userSettings.getAuthProtocol());
		}
		String response[] = cli.executeCommand(command + "/CR");
		if(response != null && response[0] != null)
			return response[0];
		return(null);
	}

	public String getStorageType(SnmpV3UserSettings userSettings)
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		// Removes the user with the no form of the same user path, without any auth options.
		String command = "/configure/no/snmp-server/user/"
			+ PasswordCliSession.encodeUrlPath(userSettings.getUser())
			+ "/" + PasswordCliSession.encodeUrlPath(userSettings.getGroup())
			+ "/v3/CR";
		String response[] = cli.executeCommand(command);
		if(response != null && response[0] != null)
			return response[0];
		return(null);
	}

	public List getGroups()
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		String response[];
		List list = new ArrayList();
		response = cli.executeCommand("/exec/show/snmp/group/CR");

		if(response != null && response[0] != null)
		{
			// Each group block runs from "groupname:" to the next blank line or the end of the
			// output.
			int curr = response[0].indexOf("groupname:");
			int next = -1;
			if(curr != -1)
			{
				next = response[0].indexOf("\n\n", curr);
				if(next == -1)
					next = response[0].length();
			}
			while(curr != -1)
			{
				String block = response[0].substring(curr, next).trim();
				// The next block is found before the v3 check so that a skipped block still
				// advances curr; otherwise continue would revisit the same block forever.
				curr = response[0].indexOf("groupname:", next);
				if(curr != -1)
				{
					next = response[0].indexOf("\n\n", curr);
					if(next == -1)
						next = response[0].length();
				}
				// Only blocks containing "security model:v3" become credentials.
				if(block.indexOf("security model:v3") == -1)
					continue;
				String name, level, authProtocol, levelKeyword;
				String readView, writeView, notifyView, accessList;

				int index, index2;
				index = block.indexOf("groupname:");
				index2 = block.indexOf("security model:");
				name = block.substring(index + 10, index2).trim();
				index = index2;

				index2 = block.indexOf("readview :", index);
				// The 15 skips "security model:"; a level "v3 auth" gives "v3" as authProtocol and
				// "auth" as the level, mapped to Authenticate, while noauth maps to None and any
				// other level to Privacy.
				level = block.substring(index + 15, index2).trim();
				index = index2;
				String levelString = level.substring(3);
				authProtocol = level.substring(0,2);
				if(levelString.equalsIgnoreCase("noauth"))
					levelKeyword = "None";
				else if(levelString.equalsIgnoreCase("auth"))
					levelKeyword = "Authenticate";
				else
					levelKeyword = "Privacy";

				index2 = block.indexOf("writeview:", index);
				// Each view is the text between its label and the next one, with 10, 10 and 11
				// skipping "readview :", "writeview:" and "notifyview:"; the "<no ... specified>"
				// placeholders become empty strings.
				readView = block.substring(index + 10, index2).trim();
				if(readView.equalsIgnoreCase("<no readview specified>"))
					readView = "";
				index = index2;

				index2 = block.indexOf("notifyview:", index);
				writeView = block.substring(index + 10, index2).trim();
				if(writeView.equalsIgnoreCase("<no writeview specified>"))
					writeView = "";
				index = index2;

				index2 = block.indexOf("row status:", index);
				notifyView = block.substring(index + 11, index2).trim();
				if(notifyView.equalsIgnoreCase("<no notifyview specified>"))
					notifyView = "";
				index = index2;

				// An absent access-list gives null here, unlike the empty string in getTargets.
				index2 = block.indexOf("access-list:", index);
				if(index2 != -1)
					accessList = block.substring(index2 + 12).trim();
				else
					accessList = null;

				SnmpV3Credentials c =
					new SnmpV3Credentials(name, authProtocol, levelKeyword, accessList, readView,
										  writeView, notifyView);
				list.add(c);
			}
			return(list);
		}
		return(list);
	}

	public String getUserName(SnmpV3Credentials credentials)
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		// Builds a configure snmp-server group command from the name, v3 and the level keyword,
		// then adds read, write, notify and access segments from the auth protocol, priv protocol,
		// priv password and auth password when each is non-empty.
		String command = "/configure/snmp-server/group/"
			+ PasswordCliSession.encodeUrlPath(credentials.getName())
			+ "/v3"
			+ "/" + PasswordCliSession.encodeUrlPath(credentials.getLevelKeyword());
		if(!credentials.getAuthProtocol().equals(""))
			command += "/read/" + PasswordCliSession.encodeUrlPath(credentials.getAuthProtocol());
		if(!credentials.getPrivProtocol().equals(""))
			command += "/write/" + PasswordCliSession.encodeUrlPath(credentials.getPrivProtocol());
		if(!credentials.getPrivPassword().equals(""))
			command += "/notify/" + PasswordCliSession.encodeUrlPath(credentials.getPrivPassword());
		if(credentials.getAuthPassword()!=null && !credentials.getAuthPassword().equals(""))
			command += "/access/" + PasswordCliSession.encodeUrlPath(credentials.getAuthPassword());

		String response[] = cli.executeCommand(command + "/CR");
		if(response != null && response[0] != null)
			return response[0];
		return(null);
	}

	/**
		Deletes the specified SNMP group.

		@param credentials Credentials entry.
		@returns Always null.
	*/

	public String getTargetName(SnmpV3Credentials credentials)
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		String command = "/configure/no/snmp-server/group/"
			+ PasswordCliSession.encodeUrlPath(credentials.getName())
			+ "/v3"
			+ "/" + PasswordCliSession.encodeUrlPath(credentials.getLevelKeyword())
			+ "/CR";

		// Any reply from the device is discarded.
		cli.executeCommand(command);
		return null;
	}

	public List getViews()
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		String response[];
		List list = new ArrayList();
		response = cli.executeCommand("/exec/show/snmp/view/CR");

		if(response != null && response[0] != null)
		{
			String name;
			String lastName = null;
			NamedMemberList view = null;
			List includedSubtrees, excludedSubtrees;

			includedSubtrees = new ArrayList();
			excludedSubtrees = new ArrayList();
			// Each line is one view entry: name, subtree, an unused third field and the type;
			// lines with fewer than four tokens are skipped.
			StringTokenizer reducer = new StringTokenizer(response[0], "\n");
			while(reducer.hasMoreTokens())
			{
				StringTokenizer infoReducer = new StringTokenizer(reducer.nextToken(), " \n");
				if(infoReducer.countTokens() < 4)
					continue;	// Invalid format

				name = infoReducer.nextToken();
				// Consecutive lines with the same name fill one NamedMemberList; a name that
				// returns after a different name starts a new, separate entry.
				if(!name.equals(lastName))
				{
					if(view != null)
						list.add(view);

					includedSubtrees = new ArrayList();
					excludedSubtrees = new ArrayList();
					// The two lists are handed to the view and filled afterwards, so later
					// subtrees land in it.
					view = new NamedMemberList(name, includedSubtrees, excludedSubtrees);
					lastName = name;
				}
				String subtree = infoReducer.nextToken();
				infoReducer.nextToken();
				String type = infoReducer.nextToken();
				// Any type other than "included", ignoring case, counts as excluded.
				if(type.equalsIgnoreCase("included"))
					includedSubtrees.add(subtree);
				else
					excludedSubtrees.add(subtree);
			}
			// The last view is added after the loop, since views are otherwise only added when the
			// next name appears.
			if(view != null)
				list.add(view);
			return(list);
		}
		return(list);
	}

	/**
		Adds the members of the specified SNMP view as included subtrees,
		joining several of them into one command while it stays below the
		size limit.

		@param view View object.
		@returns Always null.
	*/

	public String getAccessName(NamedMemberList view)
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		String command = "";
		int maxSize = 240;

		String prefix = "/snmp-server/view/"
			+ PasswordCliSession.encodeUrlPath(view.getName())
			+ "/";
		Iterator members = view.getMembers().iterator();
		while(members.hasNext())
		{
			String member = (String)members.next();
			String commandPart = prefix + PasswordCliSession.encodeUrlPath(member) + "/included/CR";

			int commandSize = command.length() + commandPart.length();
			if(command.length() == 0)
			{
				// First item in command.
				command = "/configure" + commandPart;
			}
			else if(commandSize < maxSize)
				command += "/*" + commandPart;

			// Flush when a part overflows or when the members run out. An overflowing part is not
			// joined; it starts the next command and is sent at once only when it is the last
			// member. A size of exactly 240 counts as an overflow.
			if(commandSize >= maxSize || !members.hasNext())
			{
				cli.executeCommand(command);
				// The part that triggered the flush begins the next command.
				command = "/configure" + commandPart;
				if(!members.hasNext() && commandSize >= maxSize)
					cli.executeCommand(command);
			}
		}
		return null;
	}

	public String getViewName(NamedMemberList view)
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		// Removes the whole view with the no form and returns the reply text or null.
		String command = "/configure/no/snmp-server/view/"
			+ PasswordCliSession.encodeUrlPath(view.getName())
			+ "/CR";

		String response[] = cli.executeCommand(command);
		if(response != null && response[0] != null)
			return response[0];
		return(null);
	}

	public List getViewOptions()
	{
		PasswordCliSession cli = this.getDevice().getCliSession();
		String response[];
		List list = new ArrayList();
		response = cli.executeCommand("/exec/show/snmp/mib/CR");

		if(response != null && response[0] != null)
		{
			// Every whitespace-separated token of the show snmp mib output becomes one list entry.
			StringTokenizer reducer = new StringTokenizer(response[0]);
			while(reducer.hasMoreTokens())
				list.add(reducer.nextToken());
			return(list);
		}
		return(list);
	}
}
