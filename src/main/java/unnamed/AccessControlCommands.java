package unnamed;

/**
 * Overrides the apply and remove commands of AccessListClient so that a type other than "IP" or
 * empty selects the MAC access-group form on interfaces.
 */
public class AccessControlCommands extends AccessListClient {
    /**
     * Apply an access-list to either an interface or to a vty
     * Command format as follows:
     * <br>interface/[int name]/ip/access-group/[access-list name]/in|out/CR
     * <br>interface/[int name]/mac/access-group/[access-list name]/in|out/CR
     * <br>line/[interface name]/[interface name]/access-class/[access-list name]/in|out/CR/*\/configure\/line\/[interface name]\/[interface name]/CR/
     *
     * @param interfaceName  the name of the interface or vty line to apply the access list to
     * @param direction  should be either 'in' or 'out'
     * @param uiTaskType  should be either 'interface' or 'line'
     * @param accessListName  the name of the access list to apply
     * @param type  should be either IP or MAC
     */
    public String applyAccessControl(String swVersion, String interfaceName, String uiTaskType, String accessListName, String type, String direction) {
        PasswordCliSession session = this.getDevice().getSession();
        String[] data = null;
        // Any task type other than exactly "interface", null included, takes the vty line branch;
        // a null uiTaskType throws NullPointerException here.
        if (uiTaskType.equals("interface")) {
            String cmd = null;
            // An empty type is treated as IP, so callers that pass no type still get the IP
            // access-group command.
            if (type.equals("IP") || type.equals("")) { // apply ip access list
                cmd = new StringBuffer()
                        .append("/interface/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/ip/access-group/")
                        .append(PasswordCliSession.encodeUrlPath(accessListName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(direction))
                        .append("/CR")
                    .toString();
            } else { // apply mac access list
                cmd = new StringBuffer()
                        .append("/interface/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/mac/access-group/")
                        .append(PasswordCliSession.encodeUrlPath(accessListName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(direction))
                        .append("/CR")
                    .toString();
            }
            // Only the interface branch uses executeCommand and keeps its output; the line branch
            // never sets data, so the method returns null for lines.
            data = session.executeCommand(cmd);
        } else {
            String cmd = null;
            // This release takes a single line name after "/line/", while all other releases
            // repeat the name, e.g. "/line/vty 0/vty 0/..." once encoded.
            if (swVersion.startsWith("12.1(4)EA1")) { // line syntax of 12.1(4)EA1
                cmd = new StringBuffer()
                        .append("/line/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/access-class/")
                        .append(PasswordCliSession.encodeUrlPath(accessListName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(direction))
                        .append("/CR")
                        .append("/*/configure/line/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/CR/")
                    .toString();
            } else { // line syntax of all other releases
                cmd = new StringBuffer()
                        .append("/line/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/access-class/")
                        .append(PasswordCliSession.encodeUrlPath(accessListName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(direction))
                        .append("/CR")
                        .append("/*/configure/line/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/CR/")
                    .toString();
            }
            session.executeCommands(cmd);
        }
        // Returns the device output of the interface command, or null when there was none or the
        // target was a line.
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
     * <br>interface/[int name]/no/mac/access-group/[access-list name]/in|out/CR
     * <br>line/[interface name]/[interface name]/no/access-class/[access-list name]/in|out/CR/*\/configure\/line\/[interface name]\/[interface name]/CR/
     *
     * @param interfaceName  the name of the interface or vty line to remove the access list from
     * @param direction  should be either 'in' or 'out'
     * @param uiTaskType  should be either 'interface' or 'line'
     * @param accessListName  the name of the access list to remove
     * @param type  should be either IP or MAC
     */
    public void removeAccessControl(String swVersion, String interfaceName, String uiTaskType, String accessListName, String type, String direction) {
        PasswordCliSession session = this.getDevice().getSession();
        // A name carrying the "Undefined:" prefix is cut from index 11, one past the prefix's 10
        // characters, so the character right after the colon is dropped as well, e.g. "Undefined:
        // acl1" becomes "acl1".
        if (accessListName.startsWith("Undefined:")) {
            accessListName = accessListName.substring(11);
        }
        // ip/mac or vty line
        if (uiTaskType.equals("interface")) { 
            String cmd = null;
            if (type.equals("IP") || type.equals("")) { // remove ip access list
                cmd = new StringBuffer()
                        .append("/interface/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/no/ip/access-group/")
                        .append(PasswordCliSession.encodeUrlPath(accessListName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(direction))
                        .append("/CR")
                    .toString();
            } else { // remove mac access list
                cmd = new StringBuffer()
                        .append("/interface/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/no/mac/access-group/")
                        .append(PasswordCliSession.encodeUrlPath(accessListName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(direction))
                        .append("/CR")
                    .toString();
            }
            // Removal uses executeCommands for both branches and discards any output, so failures
            // are not reported to the caller.
            session.executeCommands(cmd);
        } else {
            String cmd = null;
            // Same release split as in applyAccessControl; both branches must be kept in step with
            // it.
            if (swVersion.startsWith("12.1(4)EA1")) { // line syntax of 12.1(4)EA1
                cmd = new StringBuffer()
                        .append("/line/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/no/access-class/")
                        .append(PasswordCliSession.encodeUrlPath(accessListName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(direction))
                        .append("/CR")
                        .append("/*/configure/line/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/CR/")
                    .toString();
            } else { // line syntax of all other releases
                cmd = new StringBuffer()
                        .append("/line/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/no/access-class/")
                        .append(PasswordCliSession.encodeUrlPath(accessListName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(direction))
                        .append("/CR")
                        .append("/*/configure/line/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/")
                        .append(PasswordCliSession.encodeUrlPath(interfaceName))
                        .append("/CR/")
                    .toString();
            }
            session.executeCommands(cmd);
        }
        return;
    }
}
