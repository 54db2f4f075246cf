package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Builds CLI command paths for access lists and sends them through the device's password session;
 * every name is URL-path encoded before it is joined in.
 */
public class AccessListClient extends AbstractSessionHolder implements AccessListApi
{
   public String getHardwareCounters()
   {
      PasswordCliSession session = getDevice().getSession();
      // No null check on the output; a null array from the session throws here.
      return session.executeCommand("/exec/show/access-list/hardware/counters/CR")[0];
   }
   
   /**
     * get a list of all access lists
     *
     * @return vector of AccessList objects
     */
   public Vector getAccessLists()
   {
      PasswordCliSession session = getDevice().getSession();
      String[] data = session.executeCommand("/exec/show/access-list/CR");
      // Assumes executeCommand returns a non-null array; only its first element is checked.
      if (data[0] != null)
      {
         AclParser parser = new AclParser(data[0]);
         return parser.getRules();
      }
      return null;
   }

   /**
     * get a list of all entries from the specified access list
     *
     * @return vector of the access list entries
     */
   public Vector getAccessListEntries(AccessList accessListRule)
   {
      PasswordCliSession session = getDevice().getSession();
      String[] data = session.executeCommand(new StringBuffer().append("/exec/show/access-list/").append(PasswordCliSession.encodeUrlPath(accessListRule.name)).append("/CR").toString());
      if (data!=null && data[0] != null)
      {
         AccessListEntryParser parser = new AccessListEntryParser(data[0], accessListRule.type);
         return parser.getEntries();
      }
      return null;
   }

    /**
     * Get the list of unused access lists
     */
    public Vector getUnusedAccessLists()
    {
        PasswordCliSession session = getDevice().getSession();
        String[] data = session.executeCommand("/exec/show/access-list/CR");
        // One extra show command is issued per access list, so the cost grows with the number of
        // lists.
        if (data[0] != null)
        {
            AclParser parser = new AclParser(data[0]);
            Vector accessRules = parser.getRules();
            Vector accessUnused = new Vector();
            AccessList accessList;
            for (int i=0; i<accessRules.size(); i++)
            {
                accessList = (AccessList)accessRules.get(i);
                // a list without "log" lines in its output is unused
                data = session.executeCommand(new StringBuffer().append("/exec/show/access-list/").append(PasswordCliSession.encodeUrlPath(accessList.name)).append("/|/i/log/CR").toString());
                // Empty or missing output from the filtered show command counts the list as
                // unused.
                if (data[0] == null || data[0].length() <= 0)
                {
                    accessUnused.add(accessList);
                }
            }
            return accessUnused;
        }
        return null;
    }

    /**
     * Get the list of access list bindings
     */
    public List getAccessListBindings(int interfaceFlag)
    {
        PasswordCliSession session = getDevice().getSession();
        AccessListBindingParser parser = new AccessListBindingParser();
        String[] data;
        // obtain interface bindings
        if (interfaceFlag == 0 || interfaceFlag == 1)
        {
            InterfaceInfoParser interfaceParser = new InterfaceInfoParser();
            data = session.executeCommand("/exec/show/interfaces/CR");
            // Parse errors are swallowed, so a bad interface listing yields fewer or no interface
            // bindings rather than an exception.
            try { interfaceParser.parseInterfaces(data[0]); } catch (Exception e) { };
            Iterator iter = interfaceParser.getInterfaces().iterator();
            AddressEntry entry;
        while (iter.hasNext())
        {
            entry = (AddressEntry)iter.next();
            data = session.executeCommand(new StringBuffer().append("/exec/show/ip/interface/").append(PasswordCliSession.encodeUrlPath(entry.first)).append("/|/i/access/list").append("/CR").toString());
            // check to make sure data[0] is not null
            if (data != null && data[0] != null )
                        parser.addInterfaceLine(entry.first, data[0]);
        }
        }
        // obtain vty bindings
        if (interfaceFlag == 0 || interfaceFlag == 2)
        {
            data = session.executeCommand("/exec/show/line/CR");
            if (data != null && data[0] != null)
            {
                parser.parseVtyLines(data[0]);
            }
        }
        // obtain mac acl bindings
        if (interfaceFlag == 3)
        {
            data = session.executeCommand("/exec/show/mac/access-group/CR");
            if (data != null && data[0] != null)
                parser.parseMacAcls(data[0], true);
            data = session.executeCommand("/exec/show/ip/interface/CR");
            if (data != null && data[0] != null)
                parser.parseInboundAcls(data[0], true);
        }
        return parser.getEntries();
    }
    
     /**
     * Apply an access-list to either an interface or to a vty
     * Command format as follows:
     * <br>interface/[int name]/ip/access-group/[access-list name]/in|out/CR
     * <br>line/[interface name]/[interface name]/access-class/[access-list name]/in|out/CR/*\/configure\/line\/[interface name]\/[interface name]/CR/
     *
     * @param interfaceName  the name of the interface or vty line to apply the access list to
     * @param direction  should be either 'in' or 'out'
     * @param uiTaskType  should be either 'interface' or 'line'
     * @param accessListName  the name of the access list to apply
     * @param type  not used here, only ip access lists are applied
     */
    public String applyAccessControl(String swVersion, String interfaceName, String uiTaskType, String accessListName, String type, String direction) {
        PasswordCliSession session = this.getDevice().getSession();
        String[] data = null;
        if (uiTaskType.equals("interface")) {
            String cmd = null;
            // apply ip access list
            cmd = new StringBuffer().append("/interface/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/ip/access-group/").append(PasswordCliSession.encodeUrlPath(accessListName)).append("/").append(PasswordCliSession.encodeUrlPath(direction)).append("/CR").toString();
            // Only interface output is captured; line commands go through executeCommands and
            // their output is dropped.
            data = session.executeCommand(cmd);
        } else {
            String cmd = null;
            if (swVersion.startsWith("12.1(4)EA1")) { // line syntax of 12.1(4)EA1
                cmd = new StringBuffer().append("/line/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/access-class/").append(PasswordCliSession.encodeUrlPath(accessListName)).append("/").append(PasswordCliSession.encodeUrlPath(direction)).append("/CR").append("/*/configure/line/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/CR/").toString();
            } else { // line syntax of all other releases
                cmd = new StringBuffer().append("/line/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/access-class/").append(PasswordCliSession.encodeUrlPath(accessListName)).append("/").append(PasswordCliSession.encodeUrlPath(direction)).append("/CR").append("/*/configure/line/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/CR/").toString();
            }
            session.executeCommands(cmd);
        }
        if (data != null && data[0] != null) {
            return data[0];
        } else {
            return null;
        }
    }

    /**
     * Remove an access-list from application to either an interface or a vty
     * Command format as follows:
     * <br>interface/[int name]/no/ip/access-group/[access-list name]/in|out/CR
     * <br>line/[interface name]/[interface name]/no/access-class/[access-list name]/in|out/CR/*\/configure\/line\/[interface name]\/[interface name]/CR/
     *
     * @param interfaceName  the name of the interface or vty line to remove the access list from
     * @param direction  should be either 'in' or 'out'
     * @param uiTaskType  should be either 'interface' or 'line'
     * @param accessListName  the name of the access list to remove
     * @param type  not used here, only ip access lists are removed
     */
    public void removeAccessControl(String swVersion, String interfaceName, String uiTaskType, String accessListName, String type, String direction) {
        PasswordCliSession session = this.getDevice().getSession();        
        // interface or vty line
        if (uiTaskType.equals("interface")) { 
            String cmd = null;
            // remove ip access list
            cmd = new StringBuffer().append("/interface/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/no/ip/access-group/").append(PasswordCliSession.encodeUrlPath(accessListName)).append("/").append(PasswordCliSession.encodeUrlPath(direction)).append("/CR").toString();
            session.executeCommands(cmd);
        } else {
            String cmd = null;
            if (swVersion.startsWith("12.1(4)EA1")) { // line syntax of 12.1(4)EA1
                cmd = new StringBuffer().append("/line/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/no/access-class/").append(PasswordCliSession.encodeUrlPath(accessListName)).append("/").append(PasswordCliSession.encodeUrlPath(direction)).append("/CR").append("/*/configure/line/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/CR/").toString();
            } else { // line syntax of all other releases
                cmd = new StringBuffer().append("/line/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/no/access-class/").append(PasswordCliSession.encodeUrlPath(accessListName)).append("/").append(PasswordCliSession.encodeUrlPath(direction)).append("/CR").append("/*/configure/line/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/").append(PasswordCliSession.encodeUrlPath(interfaceName)).append("/CR/").toString();
            }
            session.executeCommands(cmd);
        }
        return;
    }

	/**
	 * Call this with either a Standard or Extended Access List.
	 * Returns the output of the last entry command that gave any.
	 * 
	 * @param accessListName  the access list whose entries are configured
	 */
	public String getEntryConfig(AccessList accessListName) {
        PasswordCliSession cli = getDevice().getSession();
        String command ="";
        String config = null;
        String[] data;
        String name = "";

		// Each entry is appended directly after the list name, so toSlashNotation and
		// toSlashString must start with "/".
		command = new StringBuffer().append("/configure/access-list").toString();
		command = new StringBuffer().append(command).append("/").append(PasswordCliSession.encodeUrlPath(accessListName.name)).toString();
		
		// Need to build on the sub commands.
		for(int i=0; i<accessListName.entries.size(); i++) {
			// Standard Access List
			if(accessListName.type == 0) { // STD
				AddressSpec tmp = (AddressSpec) accessListName.entries.elementAt(i);
				name = new StringBuffer().append(command).append(((AddressSpec)accessListName.entries.elementAt(i)).toSlashNotation()).toString();
				data = cli.executeCommand(new StringBuffer().append(name).append("/CR").toString());
				// Later non-null output overwrites earlier output, so only the last reply
				// survives; with no entries the result is null.
				if (data[0] != null) {
					config = data[0];
				}
			}
			else { // EXT
				AclRule tmp = (AclRule) accessListName.entries.elementAt(i);
				name = new StringBuffer().append(command).append(((AclRule)accessListName.entries.elementAt(i)).toSlashString()).toString();
				data = cli.executeCommand(new StringBuffer().append(name).append("/CR").toString());
				if (data[0] != null) {
					config = data[0];
				}
			}
		}
		return config;
	}

    /**
     * Call this with just a IP Standard or IP Extended Access List
	 *
     */
	public String getIpAclConfig(AccessList accessListName) {
        PasswordCliSession cli = getDevice().getSession();
        String command ="";
        String config = null;
        String[] data;
		String name="";

		// Type 0 uses the standard sub-mode path and type 1 the extended one; any other type sends
		// nothing and returns null.
		if(accessListName.type == 0) { // STD

			command = "/ipsnacl";
			command = new StringBuffer().append(command).append("/").append(PasswordCliSession.encodeUrlPath(accessListName.name)).toString();

			// Need to build on the sub commands.
			for(int i=0; i<accessListName.entries.size(); i++) {
				AddressSpec tmp = (AddressSpec) accessListName.entries.elementAt(i);
				name = new StringBuffer().append(command).append(((AddressSpec)accessListName.entries.elementAt(i)).toSlashNotation()).toString();
				data = cli.executeCommand(new StringBuffer().append(name).append("/CR").toString());
				if (data[0] != null) {
					config = data[0];
				}
			}
		} // End STD
		else if(accessListName.type == 1) { // EXT
			command = "/ipenacl";
			command = new StringBuffer().append(command).append("/").append(PasswordCliSession.encodeUrlPath(accessListName.name)).toString();

			// Need to build on the sub commands.
			for(int i=0; i<accessListName.entries.size(); i++) {
				AclRule tmp = (AclRule) accessListName.entries.elementAt(i);
				name = new StringBuffer().append(command).append(((AclRule)accessListName.entries.elementAt(i)).toSlashString()).toString();
				data = cli.executeCommand(new StringBuffer().append(name).append("/CR").toString());
				if (data[0] != null) {
					config = data[0];
				}
			}
		}
		return config;
	}

	/**
	 * Call this with just a Mac Access List
	 */
	public void removeMacAclEntries(AccessList acl) {
		PasswordCliSession cli = getDevice().getSession();
		String command ="";
	 
		command = "/mac-enacl";
		command = new StringBuffer().append(command).append("/").append(PasswordCliSession.encodeUrlPath(acl.name)).toString();

		// Need to build on the sub commands.
		for(int i=0; i<acl.entries.size(); i++) {
			MacAccessEntry tmp = (MacAccessEntry) acl.entries.elementAt(i);
			// Each entry's own path is sent under the list's sub-mode; replies are ignored.
			cli.executeCommand(new StringBuffer().append(command).append(((MacAccessEntry)acl.entries.elementAt(i)).toPath()).append("/CR").toString());
		}
	}

	/**
	 * removeIpAccessList
	 *
	 */
	public void removeIpAccessList(String acl, int whichType) {
		   PasswordCliSession cli = getDevice().getSession();
		   String command ="";
		   String type = "";
		   
		   // Any value other than 0 is sent as Extended.
		   if(whichType == 0)
			   type = "Standard";
		   else
			   type = "Extended";
		   
		   command = "/configure/no/ip/access-list";
		   command = new StringBuffer().append(command).append("/").append(type).append("/").append(PasswordCliSession.encodeUrlPath(acl)).toString();

		   cli.executeCommand(new StringBuffer().append(command).append("/CR").toString());
	}
	
	/**
	 * removeAccessList
	 *
	 */
	public void removeAccessList(String acl, int whichType) {
		   PasswordCliSession cli = getDevice().getSession();
		   String command ="";
		   String type = "";
		   
		   // the type is worked out but not part of the command
		   if(whichType == 0)
			   type = "Standard";
		   else
			   type = "Extended";
		   
		   command = "/configure/no/access-list";
		   command = new StringBuffer().append(command).append("/").append(PasswordCliSession.encodeUrlPath(acl)).toString();

		   cli.executeCommand(new StringBuffer().append(command).append("/CR").toString());
	}
	
	/**
	 * removeMacAccessList
	 *
	 */
	public void removeMacAccessList(String acl, int whichType) {
		   PasswordCliSession cli = getDevice().getSession();
		   String command ="";
		   String type = "";
		   
		   // Only 2 adds "Extended"; otherwise the empty type leaves a double slash in the path.
		   if(whichType == 2)
			   type = "Extended";
		   
		   command = "/configure/no/mac/access-list";
		   command = new StringBuffer().append(command).append("/").append(type).append("/").append(PasswordCliSession.encodeUrlPath(acl)).toString();

		   cli.executeCommand(new StringBuffer().append(command).append("/CR").toString());
	}
}
