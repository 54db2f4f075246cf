package unnamed;

import java.util.List;

/**
 * This class provides the methods for working with access groups on
 * devices
 */
public class AccessGroupCommands extends AccessListClient {

   /**
     * get a list of the interfaces and what AccessLists are applied to them
     * @param view 0 for all bindings, 1 for interface bindings only,
     *             2 for line bindings only
     * @return the list of bindings found
     */
    public List getAccessListBindings(int view) {
       DeviceBase device = getDevice();
       PasswordCliSession cli = device.getSession();

       AccessListBindingParser parser = new AccessListBindingParser();
       String [] output;

       // View 0 runs both branches; any value other than 0, 1 or 2 returns an empty parse.
       if (view == 0 ||
       	view == 1) {

		// Get the mac-to-interface assignments
		output = cli.executeCommand("/exec/show/mac/access-group/CR");
		// Each query is parsed only if it returned a first output element; otherwise that kind of
		// binding is skipped.
		if (output != null && output[0] != null) {
			parser.parseMacAcls(output[0], false);
		}

		// Get the ip-to-interface assignments
		output = cli.executeCommand("/exec/show/ip/interface/CR");
		if (output != null && output[0] != null) {
			parser.parseInboundAcls(output[0], false);
		}
	}
	if (view == 0 ||
		view == 2) {

		// Get the line-to-IP assignments
		output = cli.executeCommand("/exec/show/line/CR");
		if (output != null && output[0] != null) {
			parser.parseVtyLines(output[0]);
		}
	}

       return parser.getEntries();
    }

    /**
     * apply an AccessList to an attachment point
     * @param swVersion  The software version of the device
     * @param attachment The name of the attachment point to apply the list to
     * @param attachType "interface" for an interface, otherwise a line
     * @param listname   The AccessList to apply
     * @param ftype      "IP" for an IP list, otherwise a MAC list
     * @param direction  The direction of the packets the list applies to
     * @return the output of the interface command, null if there is none.
     */
    public String applyAccessControl(String swVersion, 
    			String attachment, String attachType,
    			String listname, String ftype, String direction
    			) {
       DeviceBase device = getDevice();
       PasswordCliSession cli = device.getSession();

       String [] output = null;
       String command;

       // Only interface bindings capture command output; the line branch's output is dropped, so a
       // line binding always returns null.
       if (attachType.equals("interface")) {
	   if (ftype.equals("IP")) {
	       command ="/interface/" +  PasswordCliSession.encodeUrlPath(attachment) +
		   "/ip/access-group/" + PasswordCliSession.encodeUrlPath(listname) +
		   "/" + direction + "/CR";
	   } else {
	       command = "/interface/" +  PasswordCliSession.encodeUrlPath(attachment) +
		   "/mac/access-group/" + PasswordCliSession.encodeUrlPath(listname) +
		   "/" + direction + "/CR";
	   }
	   output = cli.executeCommand(command);
       }
       else {
	   // line navigation logic is to either / line or
	   //   /line/xxx/xxxx
	   if (swVersion.startsWith("12.1(4)EA1")) {
	       command = "/line/" + PasswordCliSession.encodeUrlPath(attachment) +
		   "/access-class/" + PasswordCliSession.encodeUrlPath(listname) +
		   "/" + direction + "/CR";
	       // A second command that re-enters the line's configure mode is appended, and
	       // executeCommands runs the combined string.
	       command += "/*/configure/line/" + PasswordCliSession.encodeUrlPath(attachment) + "/CR/";
	   }
	   else {
	       command = "/line/" + PasswordCliSession.encodeUrlPath(attachment) + "/" + 
		   PasswordCliSession.encodeUrlPath(attachment) +
		   "/access-class/" + PasswordCliSession.encodeUrlPath(listname) +
		   "/" + direction + "/CR";
	       command += "/*/configure/line/" + PasswordCliSession.encodeUrlPath(attachment) +
		   "/" + PasswordCliSession.encodeUrlPath(attachment) + "/CR/";

	   }
	   cli.executeCommands(command);
       }

       if (output != null && output[0] != null) {
          return output[0];
       }
       return null;
    }

    /**
     * removes an  AccessList from an  attachment point
     * @param swVersion  The software version of the device
     * @param attachment The name of the attachment point to remove the
     *                   AccessList from
     * @param attachType "interface" for an interface, otherwise a line
     * @param listname   The AccessList to remove
     * @param ftype      "IP" for an IP list, otherwise a MAC list
     * @param direction  The direction of the packets the list applies to
     */
    public void removeAccessControl(String swVersion, 
    			String attachment, String attachType,
    			String listname, String ftype, String direction) {
       DeviceBase device = getDevice();
       PasswordCliSession cli = device.getSession();

       String command;

       // Strips an 11-character prefix, which is one longer than "Undefined:", so a character
       // following the colon is also removed.
       if (listname.startsWith("Undefined:")) {
	   listname = listname.substring(11);
       }

       if (attachType.equals("interface")) {
	   if (ftype.equals("IP")) {
	       command ="/interface/" + PasswordCliSession.encodeUrlPath(attachment) +
		   "/no/ip/access-group/" + PasswordCliSession.encodeUrlPath(listname) +
		   "/" + direction + "/CR";
	   }
	   else {
	       command = "/interface/" + PasswordCliSession.encodeUrlPath(attachment) + 
		   "/no/mac/access-group/" + PasswordCliSession.encodeUrlPath(listname) +
		   "/" + direction + "/CR";
	   }
       }
       else {
	   if (swVersion.startsWith("12.1(4)EA1")) {
	       command = "/line/" + PasswordCliSession.encodeUrlPath(attachment) + 
		   "/no/access-class/" + PasswordCliSession.encodeUrlPath(listname) +
		   "/" + direction + "/CR";
	       command += "/*/configure/line/" + PasswordCliSession.encodeUrlPath(attachment) + "/CR/";
	   }
	   else {
	       command = "/line/" + PasswordCliSession.encodeUrlPath(attachment) +
		   "/" + PasswordCliSession.encodeUrlPath(attachment) +
		   "/no/access-class/" + PasswordCliSession.encodeUrlPath(listname) +
		   "/" + direction + "/CR";
	       command += "/*/configure/line/" + PasswordCliSession.encodeUrlPath(attachment) +
		   "/" + PasswordCliSession.encodeUrlPath(attachment) + "/CR/";
	   }
       }

       cli.executeCommands(command);
    }
}
