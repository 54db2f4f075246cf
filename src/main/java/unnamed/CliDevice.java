package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  A device that is managed through its HTTP CLI command pages.
 */
public class CliDevice extends HttpCliEngine  {
	protected DeviceBase session;
	public String hostName;
	public String hostAddress;
	
	/*-------------------------------------	
	 * Support for getArpEntries
	 */
    String[] lineProtocolInterfaces;  // with entry for each interface
    String[] arpTimeouts;  // with entry for each interface
    private String runningConfig;
    private boolean runningConfigCached;
	

	
	/**
	 * @param host	Device name or IP address.
	 * @param port	HTTP port number.
	 */
	public CliDevice(String host, int port, String baseURL) {
		this(host, port, baseURL, null);
	}

	/**
	 * @param host	Device name or IP address.
	 * @param port	HTTP port number.
	 * @param session2 A session object.
	 */
	public CliDevice(String host, int port, String baseURL, DeviceBase session2) {
		super(host, port, baseURL);
		session = session2;
	}

	public String getPortInfoName(String host) {
		String[] result = fetchCommandPage(host, "/exec/show/device/portinfo/CR" );
		return new StringTokenizer(result[0], ",").nextToken();  // get first token
	}
	
	/**
	 * Not supported.
	 */
	public String notSupported(String host, String value) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param slot Some integer value.
	 * @return String array containing all the entries of that table.
	 */
	public String[] parseTables(String host, int slot) {  //slot
		return fetchCommandPage(host, "/exec/show/slot/" + slot + "/connector-type/CR");
	}	
	
	/*-------------------------------------------------------------*/
	
	public String[] parseSlotTables(String host, int slot, int slotPort) {  //slot and port
		return fetchCommandPage(host, "/exec/show/slot/" + slot + "/" + slotPort + "/connector-type/CR");
	}
	
	public String getSlotType(String host, int slot) {
		String[] slotTable = fetchCommandPage(host, "/exec/show/slot/" + slot + "/type/CR");
		return slotTable[0];
	}
	
	public String getSlotState(String host, int slot) {
		String[] slotTable = fetchCommandPage(host, "/exec/show/slot/" + slot + "/state/CR");
		// A state containing "up" gives GREEN, "faulty" or "maint" gives AMBER, and anything else
		// gives BLACK.
		if (slotTable[0] == null) return "BLACK";
		if (slotTable[0].toLowerCase().indexOf("up") != -1){
			return "GREEN";
		}
		if(slotTable[0].toLowerCase().indexOf("faulty") != -1 || slotTable[0].toLowerCase().indexOf("maint") != -1){
			return "AMBER";
		}
		return "BLACK";
	}
	
	/**
	 * This method is not used or supported.
	 * This is the default body.
	 * @param host	Device name or IP address.
	 * @return "Don't use me".
	 */
	public String unusedValue(String host) {
		return "Don't use me";
	}
	
	/**
	 * This method is not used or supported.
	 * This is the default body.
	 * @param host	Device name or IP address.
	 * @return "Don't use me".
	 */
	public String unusedValueAlt(String host) {
		return "Don't use me";
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param port
	 * @return String array with text that describes the LED presently being displayed.
	 */
	public String[] getHardwareLeds(String host, String port , String unused) {
		if (session.isMenuEnabled("hardware_led")) {
		    String[] result = null;
		    result = fetchCommandPage(host, "/exec/show/hardware/led/CR");
		    //Split up the lines.
		    StringTokenizer st = new StringTokenizer(result[0], "\n");
		    String[] retval = new String[st.countTokens()];
		
		    for (int i = 0; i < retval.length; i++) {
		    	retval[i] = st.nextToken();
		    }
		    return retval;
		}else {
	        return fetchCommandPage(host, "/exec/show/html/port/l2/command/show/port/led/$port/" + port + "/CR");
		}
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @return The L2 port names of the device, separated by spaces.
	 */
	public String getInterfaceNameList(String host) {
		String[] names = fetchCommandPage(host, "/exec/show/html/port/l2/names/CR");
		StringBuffer list = new StringBuffer();
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null) list.append(names[i]).append(' ');
		}
		return list.toString().trim();
	}

	/**
	 * @param host	Device name or IP address.
	 * @param stack	Number of the stack member.
	 * @return The lines of show hardware led for that stack member, one element per line.
	 */
	public String[] getStackLedLines(String host, int stack) {
		String[] result = fetchCommandPage(host, "/exec/show/hardware/led/stack/" + stack + "/CR");
		if (result[0] == null) return null;
		StringTokenizer st = new StringTokenizer(result[0], "\n");
		String[] lines = new String[st.countTokens()];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = st.nextToken();
		}
		return lines;
	}

	/**
	 * @param host	Device name or IP address.
	 * @return The colour of the RPS LED, the text after the colon of the RPS line of show
	 * hardware led; BLACK when there is no answer.
	 */
	public String getLedColor(String host) {
		String[] result = fetchCommandPage(host, "/exec/show/hardware/led/|/include/RPS/CR");
		if (result[0] == null) return "BLACK";
		return result[0].substring(result[0].indexOf(':') + 1).trim();
	}

	/**
	 * Not supported.
	 * @param host
	 * @param slot
	 */
	public String[] getSlotInfo(String host, int slot) {
		throw new UnsupportedOperationException();
	}

	
	/**
	 * This method is not used or supported.
	 * This is the default body.
	 * @param host	Device name or IP address.
	 * @return String array with one element, "Don't use me".
	 */
	public String[] getModuleLeds(String host, int slot, int slotPort) {
		String[] returnValue = new String[1];
		returnValue[0] = "Don't use me";
		return returnValue;
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @return	String array with the SNMP contact and location.
	 */
	public String[] getSnmpInfo(String host) {
		String[] retval = new String[2];
		String[] result = fetchCommandPage(host, "/exec/show/snmp/CR");
		LineNumberReader lnr = null;
		try {
			lnr = new LineNumberReader(new StringReader(result[0]));
			String line = null;
			while ((line = lnr.readLine()) != null) {
				// The fixed offsets 8 and 9 are the lengths of "Contact:" and "Location:", so they
				// assume each label starts its line. Reading stops at the packet statistics.
				if (line.indexOf("Contact:") != -1) {
					retval[0] = line.substring(8).trim();
				} else if (line.indexOf("Location:") != -1) {
					retval[1] = line.substring(9).trim();
				} else if (line.indexOf("SNMP packets input") != -1) return retval;
			}		
		} catch (Exception e) {
			// On any parse failure, the fields read so far are returned and the rest stay null.
			;   // return what was parsed so far
		}
		return retval;
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port (eg. GigabitEthernet1/2).
	 * @param enable	Enable (true) or disable (false) the stack port.
	 * @return	The result of the CLI command return value.
	 */
	public String setUplinkPort(String host, String portName, boolean enable) {
		String[] result = null;
		if (enable) {
			result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/spanning-tree/stack-port/CR");
		} else {
			result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/no/spanning-tree/stack-port/CR");
		}
		return result[0];
	}
	
	/**
	 * @param host
	 * @return String array that represents the list of VLAN IDs.
	 */
	public String[] getVlanIds(String host ) {
		return fetchCommandPage(host, "/exec/show/vlan/vlanids/CR" );
	}

	/** The VLAN ids the switch holds, that port rows are checked against (TableRowChecks). */
	public String[] getVlanSettings(String host) {
		return getVlanIds(host);
	}
	
	/**
	 * @param host
	 * @param breadCrumb
	 * @param slot
	 * @param slotPort
	 * @return The result of the CLI command return value.
	 */
	public String getVlanMembership(String host, String breadCrumb, int slot, int slotPort ) {
		String[] result = fetchCommandPage(host, "/exec/show/vlan/vlan-membership/" + breadCrumb + slot + "%5c/" + slotPort + "/CR");
		return result[0];
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param nodeAssociatedWithPortChosen	The name of the port.
	 * @return	The result of the CLI command return value.
	 * @throws CliException	If the slot or port number is not a number.
	 */
	public String getVlanMembershipFor(String host, String nodeAssociatedWithPortChosen ) throws CliException {
		String breadCrumb = null;
		int slot = -1;
		int slotPort = -1;
		
        int posn = nodeAssociatedWithPortChosen.indexOf('/');  // i.e. 1/1
        // The part before the slot digit is kept, and one digit before the "/" is taken as the
        // slot. For example, in "Gi1/2" the prefix is "Gi", the slot is 1 and the port is 2. A
        // name without "/" makes substring throw.
        breadCrumb = nodeAssociatedWithPortChosen.substring(0, posn - 1);
        try {
        	slot = Integer.parseInt(nodeAssociatedWithPortChosen.substring(posn - 1, posn));
        	slotPort = Integer.parseInt(nodeAssociatedWithPortChosen.substring(posn +1 ));
        } catch (NumberFormatException nfe) {
        	throw new CliException(nfe.getMessage());
        }
		return getVlanMembership(host, breadCrumb, slot, slotPort);
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @return	A String array containing the VLAN details.
	 */
	public String[] getVlanDetails(String host) {
		String vlanIds[]= getVlanIds(host);
		String vlanDetails[]= new String[vlanIds.length];
		
		String extract = null; 
		for (int i = 0; i < vlanIds.length; i++) {
			String[] result = fetchCommandPage(host, "/exec/show/vlan/id/" + vlanIds[i] + "/CR");
			vlanDetails[i] = vlanIds[i] + " ";
			
			// Name and status are the first two tokens between the ID with two spaces after it and
			// "VLAN Type".
			extract = extractBetween(result[0], vlanIds[i] + "  ", "VLAN Type");
			StringTokenizer st = new StringTokenizer(extract);
            String extra = null;
		    //Name, status
			for (int j = 0; j < 2; j++) {
				extra = st.nextToken();
				vlanDetails[i] = vlanDetails[i] + extra + " ";
			}

		}

		return vlanDetails;
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param vlan	VLAN id.
	 * @param preserveDynamic	The caller's Mac_Preserve_Dynamic feature flag; the member list does
	 * not depend on it.
	 * @return	The names of the ports listed for the VLAN by show vlan id; empty when the VLAN does
	 * not exist.
	 * @throws CliException	If the switch gives no answer or rejects the command.
	 */
	public List getVlanMemberPorts(String host, String vlan, boolean preserveDynamic) throws CliException {
		String[] result = fetchCommandPage(host, "/exec/show/vlan/id/" + encodeUrl(vlan.trim()) + "/CR");
		if ((result == null) || (result[0] == null) || (result[0].indexOf("Invalid input") != -1)) {
			throw new CliException(result == null || result[0] == null ? "CLI failure." : result[0]);
		}
		List ports = new ArrayList();
		int column = result[0].indexOf("Ports");
		if (column == -1) {
			return ports;
		}
		column -= result[0].lastIndexOf('\n', column) + 1;
		// The VLAN row and its indented continuation lines carry the comma-separated port names
		// from the Ports column on.
		StringTokenizer lines = new StringTokenizer(result[0], "\n");
		boolean inRow = false;
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken();
			if (!inRow) {
				inRow = line.startsWith(vlan.trim() + " ");
			} else if (!line.startsWith(" ") || line.trim().length() == 0) {
				break;
			}
			if (inRow && line.length() > column) {
				StringTokenizer names = new StringTokenizer(line.substring(column), ", ");
				while (names.hasMoreTokens()) {
					String name = names.nextToken();
					AbstractPort port = session.findPort(name);
					ports.add(port == null ? name : port.getName());
				}
			}
		}
		return ports;
	}

	public List getInterfacesForVlan(String host, String vlan, boolean preserveDynamic) throws CliException {
		return getVlanMemberPorts(host, vlan, preserveDynamic);
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The VLAN list.
	 * @throws CliException
	 */
	public List getVlanList(String host) throws CliException {
		List al = new ArrayList();
		if (isStandardEdition(host)) {
			String parseString[] = getVlanDetails(host);
			VlanEntry entry = null;
			for (int i = 0; i < parseString.length; i++) {
				StringTokenizer st = new StringTokenizer(parseString[i], " ");
                String vlan = st.nextToken();
                Integer bigValue = new Integer(vlan);

                //if the configured vlan is >= 1002, we leave.
                if (bigValue.intValue() >= 1002) {
                    break;
                }
				entry = new VlanEntry(vlan, st.nextToken(), st.nextToken());
				al.add(entry);
			}
			return al;
		}
		String vlani[] = fetchCommandPage(host,"/exec/show/vlan/CR");
		
        if ((vlani == null) || (vlani[0] == null)) {
        	return null;
        }
        
       //Parse out the columns for the vlan list. 
       Map v = VlanEntry.parseVlans(vlani[0]);
       al = new ArrayList(v.values());
       // Entries parsed from the full table are sorted, while the Standard Edition path keeps the
       // device's order.
       Collections.sort(al, new VlanEntryComparator(this));
       return al;
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	An empty String: "" or, if an error occurred, the result of the command.
	 */
	public String saveConfig(String host) {
		try {
			copyConfig(host, "running-config", "startup-config");
		} catch (CliException ex) {
			return ex.getMessage();
		}
		return "";
	}

	/**
	 * @param host	Device name or IP address.
	 * @param save	TRUE writes the running configuration to memory (saveConfig); FALSE leaves it.
	 * @return	"" or the error text of the save.
	 */
	public String setWriteMemory(String host, boolean save) {
		return save ? saveConfig(host) : "";
	}

	/**
	 * Copies a switch image from a TFTP server; only the older switches (CatalystDevice) load
	 * their image this way.
	 */
	public String copyImage(String host, String imageFile, String tftpServer) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * @param host
	 * @param fromConfig
	 * @param toConfig
	 * @throws CliException	If the device did not confirm the copy.
	 */
	public void copyConfig(String host, String fromConfig, String toConfig) throws CliException {
		StringBuffer tmpSB = new StringBuffer();
		tmpSB.append("/exec/copy/");
		tmpSB.append(fromConfig);
		tmpSB.append("/");
		tmpSB.append(toConfig);
		tmpSB.append("/CR");
		
		String[] result = fetchCommandPage(host, tmpSB.toString());
	    String checkstr="Building configuration";
	    // A copy to TFTP is confirmed by a different message than a copy to a local configuration.
	    if (StringUtils.startsWithIgnoreCase(toConfig, "tftp")) {
	    	checkstr = "bytes copied in";
	    }

	    // A null reply is treated as success. Any other text without the confirmation message
	    // throws, carrying that text.
	    if ((result[0] != null) && ( StringUtils.indexOfIgnoreCase(result[0], checkstr) > -1) ) {
	    	// copy confirmed
	    } else if (result[0] != null) {
	    	throw new CliException(result[0]);
	    }
	}
	
	/**
	 * @param host
	 * @param fromConfig
	 * @param toConfig
	 * @throws CliException	If the device did not confirm the copy.
	 */
	public void copyConfigQuiet(String host, String fromConfig, String toConfig) throws CliException {
		StringBuffer tmpSB = new StringBuffer();
		tmpSB.append("/exec/copy/");
		tmpSB.append(fromConfig);
		tmpSB.append("/");
		tmpSB.append(toConfig);
		tmpSB.append("/CR");
		
		String[] result = fetchCommandPage(host, tmpSB.toString());
		String checkstr = "bytes copied in";

	    if ((result[0] != null) && ( StringUtils.indexOfIgnoreCase(result[0], checkstr) > -1) ) {
	    	// copy confirmed
	    } else if (result[0] != null) {
	    	throw new CliException(result[0]);
	    }
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param minutes	The number of minutes to reload in.	
	 * @return	The result of the CLI command return value.
	 */
	public String reloadInMinutes(String host, int minutes) {
		String[] result = fetchCommandPage(host, "/exec/reload/in/" + minutes + "/CR");
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of cancelling a scheduled reload.
	 */
	public String cancelReload(String host) {
		String[] result = fetchCommandPage(host, "/exec/reload/cancel/CR");
		return result[0];
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @return	The value of the system image.
	 */
	public String getSystemImageFile(String host) {
		String[] result= fetchCommandPage(host, "/exec/show/version/CR");
		return extractBetween(result[0], "System image file is \"", "\"");		
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @return	The boot path value.
	 */
	public String getBootPath(String host) {
		String result[] = fetchCommandPage(host, "/exec/show/boot/CR");
		String returnValue = extractBetween(result[0], "BOOT path-list:", "Config file:");
		returnValue = returnValue.trim();
		// "flash:/" is checked before "flash:" so that the longer prefix is removed in full.
		if (returnValue.startsWith("flash:/")) {
			returnValue = returnValue.substring(7); 
		} else if (returnValue.startsWith("flash:")) {
			returnValue = returnValue.substring(6); 
		}
		return returnValue;
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param serverName	TFTP server to obtain the extracted file from.
	 * @param tarFileName	Name of the file to extract from TFTP.
	 * @param dirName	Directory name where the extracted file will be placed at.
	 * @param limitNameTo86Characters	Last element of the flash path.
	 * @return	The result of the CLI command return value.
	 */
	public String tarExtract(String host, String serverName,
		String tarFileName, String dirName, String limitNameTo86Characters) { 
		
		String useDirName= (dirName==null)?"":"%5c/"+dirName+"%5c/";
		String[] result= fetchCommandPage(host, "/exec/tar/%5c/x/tftp:%5c/%5c/"
		+serverName+"%5c/"+tarFileName+"/flash:"+useDirName+"/"+limitNameTo86Characters+"/CR");
		return result[0];
	
	}
	

	/**
	 * @param host	Device name or IP address.
	 * @param serverName	TFTP server to obtain the extracted file from.
	 * @param tarFileName	Name of the file to extract from TFTP.
	 * @param dirName	Directory name where the extracted file will be placed at.
	 * @return	The reader for the Tar extract, or null on failure.
	 */
	public FormTerminatingReader openTarReader(String host, String serverName,
			String tarFileName, String dirName)  {		
			String useDirName = (dirName==null) ? "" : "%5c/"+dirName+"%5c/";
			FormTerminatingReader reader = null;
			try {
			   reader = openCommandStream(host, "/exec/tar/%5c/x/tftp:%5c/%5c/"
					+serverName+"%5c/"+tarFileName+"/flash:"+useDirName+"/CR");
			} catch (Exception ioe) {
				ioe.printStackTrace();
			}
			return reader;
	}
	
    /**
     * configure switch for download file from a tftp server
     */
    public FormTerminatingReader startTftpUpgrade (
        String ns, String strFile, String srv, boolean overwrite)
        throws IOException {
    	return startStackTftpUpgrade (ns,-1,strFile,srv,overwrite);
    }
    /**
     * Download software to a specific system number (-1 = none given).
     */
    public FormTerminatingReader startStackTftpUpgrade (
            String ns, int systemNumber, String strFile, String srv, boolean overwrite)
            throws IOException {
    	FormTerminatingReader frRet = null;

    	String strOverwrite = "";
    	if (overwrite) strOverwrite = "%5c/overwrite/";

    	String strSystemNumber = "";
    	if (systemNumber != -1){
    		String strSN = HttpCliEngine.encodeUrl("/only-system-number");
    		strSystemNumber = strSN + "/" + Integer.toString(systemNumber);
    		strSystemNumber = strSystemNumber + "/";
    	}

    	try {
    		frRet = openCommandStream( ns, "/exec/archive/download-sw/" + strOverwrite + strSystemNumber
    				+ "tftp:%5c/%5c/" + srv + "%5c/" + strFile + "/CR");
    	} catch ( Exception e ) {
    		e.printStackTrace();
    	}

    	return frRet;
    }    

	/**
	 * @param host	Device name or IP address.
	 * @return	TRUE if the boot manual is manually set otherwise FALSE.
	 */
	public boolean isBootManual(String host) {
		String[] result = fetchCommandPage(host, "/exec/show/boot/manual/CR");
		return (result[0].equals("checked"));
	}
	

	/**
	 * @param host	Device name or IP address.
	 * @param enable	TRUE sets boot manual, FALSE removes it.
	 * @return	The result of the configuration command executed.
	 */
	public String setBootManual(String host, boolean enable) {
		String state = "";
		if (enable == false) {
			state = "/no";
		}
		String[] result = fetchCommandPage(host, "/configure" + state + "/boot/manual/CR");
		return result[0];
	}

	/**	
	 * @param host	Device name or IP address.
	 * @return	The image info.
	 */
	public String[] getImageInfo(String host) {
		String[] returnValue = new String[4];
		
		String dd = getClusterPref(host, "info");
		// Each field runs from the end of one label to the start of the next, and the offsets are
		// the label lengths. For example, 12 is the length of "image_name: ". A missing label
		// makes both fields that touch it empty.
		int startname = dd.indexOf("image_name: ");
		int endname = dd.indexOf("image_file_size: ");
		if ((startname != -1) && (endname != -1)) {
			returnValue[0] = dd.substring(startname+12,endname).trim();
		} else {
			returnValue[0] = "";
		}
		int endDramValue = dd.indexOf("image_min_dram: ");
		if ((endname != -1) && (endDramValue != -1)) {
			returnValue[1] = dd.substring(endname + 17, endDramValue).trim();
		} else {
			returnValue[1] = "";
		}
		int endTarFileSize = dd.indexOf("tar_file_size_k: ");
		if ((endDramValue != -1) && (endTarFileSize != -1)) {
			returnValue[2] = dd.substring(endDramValue + 16, endTarFileSize).trim();
		} else {
			returnValue[2] = "";
		}
		
		// The last field ends at the lre label if there is one, and at the end of the text
		// otherwise.
		int endLreTar = dd.indexOf("lre_tar_file_size_k");
		if (endLreTar == -1) {
			if (endTarFileSize != -1) {
				returnValue[3] = dd.substring(endTarFileSize + 17, dd.length()).trim();
			} else {
				returnValue[3] = "";
			}
		} else {
			if (endTarFileSize != -1) {
				returnValue[3] = dd.substring(endTarFileSize + 17, endLreTar).trim();
			} else {
				returnValue[3] = "";
			}
		}
		
		return returnValue;
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param infoType	Name of the cluster preference file.
	 * @return	The result of the CLI command return value.
	 */
	public String getClusterPref(String host, String infoType) {
		String[] result =  fetchCommandPage(host, "/exec/cluster/pref/file/flash:" + infoType + "/CR");
		return result[0];
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the total bytes in flash memory.
	 */
	public int getFlashTotalBytes(String host) {
		String[] result = fetchCommandPage(host, "/exec/dir/flash:/CR");
		if ((result == null) || (result[0] == null) || (result[0].indexOf("Operation timed out") != -1)) {
			return -1;
		}
		String start = "\n";
		String end = "bytes total";
		// The total is the number between the last newline and "bytes total". Because the last
		// newline may come after that phrase, substring can throw. A parse failure throws
		// NumberFormatException.
		int x = result[0].lastIndexOf(start);
		int total = -1;
		String slack = "-1";
		if(x != -1) {
			total = result[0].lastIndexOf(end);
		}
		if (total != -1) {
			slack = result[0].substring(x+1, total).trim();
		}
		return new Integer(slack).intValue();		
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param breadCrumb
	 * @return	The sum of the file sizes in the directory.
	 */
	public int getDirSize(String host, String breadCrumb) {
		String[] result = fetchCommandPage(host, "/exec/dir/" + encodeUrl(breadCrumb) + "/CR" );
		int total = 0;

		if(result[0].indexOf("No such file") != -1) {

			return 0;
		}
		StringTokenizer st = new StringTokenizer(result[0], "\n");
		String temp = null;
		StringTokenizer st2 = null;
		String value;
		while (st.hasMoreTokens()) {
			temp = st.nextToken();
			st2 = new StringTokenizer(temp);
			
			//skip 2 tokens, the size is the next one
			for (int i = 1; i < 3; i++) {
				try { 
					value = st2.nextToken();
				} catch (NoSuchElementException nse) {
					// short line, ignore it
				}
			}
        	try {
			   total = total + (Integer.parseInt(st2.nextToken()));
        	} catch (NumberFormatException nfe) {
        	    // not a file line, ignore it
        	} 	
		}
		return total;
		
	}
	

	/**
	 * @param host	Device name or IP address.
	 * @param filename	Name of the file.
	 * @return	The size of the file.
	 */
	public int getFileSize(String host, String filename) {
		String[] result = fetchCommandPage(host, "/exec/dir/" + encodeUrl(filename) + "/CR" );
		if(result[0].indexOf("No such file") != -1) {
			return 0;
		}
		int index = result[0].indexOf(filename); 
		// The size is the third token after the first place the file name appears in the listing.
		String previousRecord = result[0].substring(index + filename.length());
		StringTokenizer st = new StringTokenizer(previousRecord);
		String extra;
		//skip 2 tokens.
	    for (int i = 1; i < 3; i++) {
			extra = st.nextToken();
		}
		return  Integer.parseInt(st.nextToken());
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param breadCrumb
	 * @param fileName
	 * @return	The result of the CLI command return value.
	 */
	public String deleteFlashFile(String host, String breadCrumb,
		String fileName) {
	    String useDirName= (breadCrumb==null)?"":"%5c/"+breadCrumb+"%5c/";
		String[] result= fetchCommandPage(host, "/exec/delete/flash:"
			+useDirName+fileName+"/CR");
		
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	An int value that represents the available space in the Flash memory.
	 */
	public int getFlashFreeBytes(String host) {
		String start = "(";
		String result[] = fetchCommandPage(host, "/exec/dir/flash:/CR");
		if ((result == null) || (result[0] == null) || (result[0].indexOf("Operation timed out") != -1)) {
			return -1;
		}
		String end = "bytes free";
		// The free count is read between the last "(" and "bytes free". If either is missing, "-1"
		// is parsed instead.
		int x = result[0].lastIndexOf(start);
		int total = -1;
		String slack = "-1";
		if(x != -1) {
			total = result[0].lastIndexOf(end);
		}  
		if (total != -1) {
			slack = result[0].substring(x+1, total).trim();
		}
		return new Integer(slack).intValue();		
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param sourceFile	File that is to be renamed.
	 * @param destinationFile	New name of the file.
	 * @return	The result of the CLI command return value.
	 */
	public String renameFlashFile(String host, String sourceFile,
		String destinationFile) {
		String[] result = fetchCommandPage(host, "/exec/rename/flash:"
			+sourceFile+"/flash:"+destinationFile+"/CR");
		return result[0];
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param imageFile	Name of the image file.
	 * @return	The result of the CLI command return value.
	 */
	public String setBootSystemImage(String host, String imageFile){
		String[] result=fetchCommandPage(host, 
			"/configure/boot/system/flash:"+imageFile+"/CR" );
			
		return result[0];
	}
	
	
	/**
	 * This method is not used or supported.
	 * This is the default body.
	 * @param host	Device name or IP address.
	 * @param routingTableType	
	 * @param routeSrcType	
	 * @return Null
	 */
	public String unusedLookup(String host, String routingTableType, String routeSrcType) {
		return null;
	}
	
	/**
	 * @param host	device name of IP
	 * @return a list of IP aliases.
	 * @throws CliException	If the device returned nothing.
	 */
	public List getIpAliases(String host) throws CliException {
		String[] result = fetchCommandPage(host, "/exec/show/ip/alias/CR");
		if (result[0] == null) {
            throw new CliException("Unable to determine ip addresses.");
        }
		IpAddressParser parser = new IpAddressParser();
		parser.parseShowIpAlias(result[0]);
		return parser.getAddresses();
	}

	/**
	 * @param host	device name of IP
	 * @return the device's IP addresses, as getIpAliases lists them.
	 * @throws CliException	If the device returned nothing.
	 */
	public List getIpAddresses(String host) throws CliException {
		return getIpAliases(host);
	}
	
	/**
	 * @param result	The result of a CLI command.
	 * @return	The memory size in megabytes.
	 * @throws CliException	If the result is missing.
	 */
	public int parseMemorySize(String result[]) throws CliException {
		if (result[0] == null) {
            throw new CliException("Unable to determine memory size.");
        }
		if (result[0].indexOf("16384K") != -1) {
			return 16;
		}
		if (result[0].indexOf("8192K") != -1) {
			return 8;
		}
		return 4;
	}
	
	
	
	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the lines of port names.
	 */
	public String[] getPortNameRows(String host) {
		return fetchCommandPage(host, "/exec/show/html/port/l2/names/CR");
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the port VLAN modes.
	 */
	public String[] getPortVlanModes(String host) {
		return  fetchCommandPage(host, "/exec/show/html/port/l2/command/show/vlan/mode/$port/CR" );
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the port VLAN membership.
	 */
	public String[] getPortVlanMembership(String host) {
		return  fetchCommandPage(host, "/exec/show/html/port/l2/command/show/vlan/vlan-membership/$port/CR" );
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the port switchport info.
	 */
	public List getPortSwitchportInfo(String host) {
		List al = new ArrayList();
		int x = 0;
		String nameStr = "";
		String str = "";
		String adminModeStr = "";
		String trunkEncapStr = "";
		String untaggedStr = "";
		String overrideStr = "";
		String voiceStr = "";
		String trustStr = "";
		VoiceVlanPortRecord tempPR = null;
		String result[] = fetchCommandPage(host, "/exec/show/html/port/l2/command/show/interface/$port/switchport/CR" );
		// This check reads result[0] before the null test below, so a null reply throws here.
		if (result[0].indexOf("Invalid input") != -1) {
			al.add(new VoiceVlanPortRecord("Not Supported", "", "", "", "", ""));
			return al;
		}
		if (result != null) {
			// Each result element is one port record. A record is added only when every label,
			// from Name through Appliance trust, is found in order. The numbers added to x are the
			// label lengths plus one for the space.
			for (int i = 0; i < result.length; i ++) {
				str = result[i];
				
				// look for the port name
				x = str.indexOf("Name:", 0);
				if (x != -1) {
					x += 6;
					nameStr = InterfaceNameConverter.expandName(str.substring(x, str.indexOf("\n", x)));
					
					// get admin mode
					x = str.indexOf("Administrative mode:", x);
					if (x != -1) {
						x += 21;
						adminModeStr = str.substring(x, str.indexOf("\n", x));
						if (adminModeStr.indexOf("trunk") != -1) {
							trunkEncapStr = "";
							int encapIndex = str.indexOf("Administrative Trunking Encapsulation:", x);
							if (encapIndex != -1) {
								encapIndex += 39;
								trunkEncapStr = str.substring(encapIndex, str.indexOf("\n",encapIndex));
							}
							if (trunkEncapStr.equals("dot1q")) {
								adminModeStr = "802.1Q Trunk";
							} else if (trunkEncapStr.equals("isl")) {
								adminModeStr = "ISL Trunk";
							}
						} else if (adminModeStr.equalsIgnoreCase("Static Access")) {
							adminModeStr = "Static Access";
						}
						
						// untagged
						x = str.indexOf("Priority for untagged frames:", x);
						if (x != -1) {
							x += 30;
							untaggedStr = str.substring(x, str.indexOf("\n",x));
							
							// override
							x = str.indexOf("Override vlan tag priority:", x);
							if (x != -1) {
								x += 28;
								overrideStr = str.substring(x, str.indexOf("\n",x));
								
								//get voice
								x = str.indexOf("Voice VLAN:", x);
								if (x != -1) {
									x += 12;
									voiceStr = str.substring(x, str.indexOf("\n",x));
									if (voiceStr.equalsIgnoreCase("none")) {
										voiceStr = "None";
									} else if (voiceStr.equalsIgnoreCase("dot1p")) {
										voiceStr = "Native VLAN";
									} else if (voiceStr.equalsIgnoreCase("untagged")) {
										voiceStr = "Untagged";
									}
									
									// get Trust
									x = str.indexOf("Appliance trust:", x);
									if (x != -1) {
										x += 17;
										trustStr = str.substring(x);
										if (trustStr.equalsIgnoreCase("none")) {
											trustStr = "None";
										}
										else if (trustStr.indexOf("trust") != -1) {
											trustStr = "Trust";
										}
										tempPR = new VoiceVlanPortRecord(nameStr, voiceStr, trustStr, untaggedStr, overrideStr, adminModeStr);
										
										al.add(tempPR);
									}
								}
							}		
						}
					}
				}
			}
		}
		return al;
	}

	/**
	 * Sets the voice VLAN of a port.
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param vlanValue	The VLAN value.
	 * @return	The result of the command, or null.
	 */
	public String getVoiceVlan(String host, String portName, String vlanValue) {
		String result[] = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/switchport/voice/vlan/" + vlanValue + "/CR");
		if (result == null || result[0] == null) return null;
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param priority	The priority ("none", "trust" or a CoS value).
	 * @return	The result of the command, or null.
	 */
	public String setPortPriorityExtend(String host, String portName, String priority) {
		priority = priority.toLowerCase();
		// Values other than "none" and "trust" are sent as a CoS value. Matching is done after
		// lowercasing.
		if (!priority.equals("none") && !priority.equals("trust")) {
			priority = "cos/" + priority;
		}
		String result[] = null;

		if (priority.equals("none")) {
			result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/no/switchport/priority/extend/CR");
		} else {
			result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/switchport/priority/extend/" + priority + "/CR");
		}
		if (result == null || result[0] == null) return null;
		return result[0];
	}

	public String[] getPortApplications(String host) {
		return fetchCommandPage(host, "/exec/show/html/port/l2/command/show/port/application/$port/CR");  
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the port span.
	 */
	public String[] getPortSpan(String host) {
		return fetchCommandPage(host, "/exec/show/port/span/CR");
	}
	
	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param mode
	 * @param value
	 * @return	The result of the port VLAN mode.
	 * @throws CliException	
	 */
	public String setPortVlanMode(String host, String portName, String mode, String value) throws CliException {
		String result[] = null;
		String base = "/interface/" + encodeUrl(portName);

		if (mode.equals("Static Access")) {
			result = fetchCommandPage(host, base + "/sw/mode/access/CR");
			// The VLAN is set only when the mode change gave an empty reply, which means the
			// device accepted it.
			if (result[0].equals("") && (value != null) && (! value.equals(""))) {
				result = fetchCommandPage(host, base + "/sw/access/vlan/" + value + "/CR");
			}
		} else if (mode.equals("Dynamic Access")) {
			result = fetchCommandPage(host, base + "/sw/mode/access/CR");
			if (result[0].equals("")) {
				result = fetchCommandPage(host, base + "/sw/access/vlan/dynamic/CR");
			}
		} else if (mode.equals("Multi-VLAN")) {
			result = fetchCommandPage(host, base + "/sw/mode/multi/CR");
			if (result[0].equals("") && (value != null) && (! value.equals(""))) {
				result = fetchCommandPage(host, base + "/sw/multi/vlan/" + value + "/CR");
			}
		} else if (mode.equals("ISL Trunk")) {
			result = fetchCommandPage(host, base + "/sw/trunk/encaps/isl/CR");
			if (result[0].equals("")) {
				result = fetchCommandPage(host, base + "/sw/mode/trunk/CR");
			}
		} else if (mode.equals("802.1Q Trunk")) {
			result = fetchCommandPage(host, base + "/sw/trunk/encaps/dot1q/CR");
			if (result[0].equals("")) {
				result = fetchCommandPage(host, base + "/sw/mode/trunk/CR");
			}
		} else if (mode.equals("Trunk Desirable")) {
			result = fetchCommandPage(host, base + "/sw/mode/dynamic/desirable/CR");
		} else if (mode.equals("Trunk Auto")) {
			result = fetchCommandPage(host, base + "/sw/mode/dynamic/auto/CR");
		} else if (mode.equals("")) {
			result = fetchCommandPage(host, base + "/no/sw/access/vlan/dynamic/CR");
		} else if (mode == "") {
			result = fetchCommandPage(host, base + "/no/switchport/trunk/encaps/dot1q/CR");
		}  else {
			throw new CliException("setPortVlanMode: Un supported VLAN mode: " + mode);
		}
		// Allowed VLANs are applied only for trunk modes after a clean mode change. The reply from
		// that call is not checked.
		if (SwitchportInfo.isTrunkMode(mode) && result[0].equals("") && (value != null) && (! value.equals(""))) {
			setAllowedVlans(host, portName, value);
		}
		// Any non-empty reply is an error, except the notice that a missing access VLAN is being
		// created.
		if ((! result[0].equals("")) && (result[0].indexOf("Access VLAN does not exist. Creating vlan") == -1)) {
			throw new CliException(result[0]);
		}
		
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param encapsulationType	The encapsulation type.
	 * @return	A message about the encapsulation type change.
	 * @throws CliException	If the device returned a message.
	 */
	public String setTrunkEncapsulation(String host, String portName, String encapsulationType) throws CliException {
		String result[] = null;
		String encapsulationToken = null;
		if (encapsulationType.equals("Native")) {
			encapsulationToken = "native";
		} else if (encapsulationType.equals("ISL")) {
			encapsulationToken = "isl";
		} else if (encapsulationType.equals("802.1Q")) {
			encapsulationToken = "dot1q";
		} else if (encapsulationType.equals("Negotiate")) {
			encapsulationToken = "negotiate";
		}
		result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/sw/trunk/encaps/" + encapsulationToken + "/CR");
		if (result[0].equals("")) {
			;
		} else {
			throw new CliException(result[0]);
		}
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param vlanId	The VLAN ID.
	 * @return	A message about the native VLAN change.
	 */
	public String setNativeVlan(String host, String portName, String vlanId) {
		String result[] = null;

		result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/switchport/trunk/native/vlan/" + vlanId + "/CR");
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param transportVlan The allowed VLAN.
	 * @return	A message about the allowed VLAN change.
	 */
	public String setAllowedVlans(String host, String portName, String transportVlan) {
		String result[] = null;

		result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/switchport/trunk/allowed/vlan/" + transportVlan + "/CR");
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param pruning	The pruning value.
	 * @return	A message about the trunk pruning change.
	 */
	public String setTrunkPruning(String host, String portName, String pruning) {
		String result[] = null;

		if (pruning.equals("none")) {
			result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/switchport/trunk/pruning/vlan/none/CR");
		} else {
			result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/switchport/trunk/pruning/vlan/" + pruning + "/CR");
		}
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the port security.
	 */
	public String[] getPortSecurity(String host) {
		String sec[] = fetchCommandPage(host, "/exec/show/html/port/l2/command/show/port/security/$port/CR");
		for (int i= 0; i < sec.length; i++) {
			// Row values other than "checked" are all reported as Disabled.
			if (sec[i].equals("checked")){
				sec[i] = "Enabled";
			}else {
				sec[i] = "Disabled";
			}
		}
		return sec;
	}

	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param value	Enabled/Disabled.
	 * @return	The result of the port security.
	 */
	public String setPortSecurity(String host, String portName, String value) {
		String cmd = null;
		if (value.equals("Disabled")) {
			cmd = "/no";
		} else {
			cmd = "";
		}
		
		// The first "/" of the port name is sent with "%5c" in front of it. For example, "Fa0/1"
		// becomes "Fa0%5c/1".
		String[] result = fetchCommandPage(host, "/interface/" + portName.substring(0, portName.indexOf("/")) + "%5c" + portName.substring(portName.indexOf("/")) + 
			cmd + "/port/security/CR");
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the port security trap.
	 */
	public String[] getPortSecurityTrap(String host) {
		String sec[] = fetchCommandPage(host, "/exec/show/html/port/l2/command/show/port/security/$port/action/trap/CR");
		for (int i= 0; i < sec.length; i++) {
			if (sec[i].equals("checked")){
				sec[i] = "Enabled";
			} else {
				sec[i] = "Disabled";
			}
		}
		return sec;
	}

	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param value	Enabled/Disabled.
	 * @return	The result of the port security trap.
	 */
	public String setPortSecurityTrap(String host, String portName, String value) {
		String cmd = null;
		if (value.equals("Disabled")) {
			cmd = "/no";
		} else {
			cmd = "";
		}

		String[] result = fetchCommandPage(host, "/interface/" + portName.substring(0, portName.indexOf("/")) + "%5c" + portName.substring(portName.indexOf("/")) + 
			cmd + "/port/security/action/trap/CR");
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the port security shutdown.
	 */
	public String[] getPortSecurityShutdown(String host) {
		String sec[] = fetchCommandPage(host, "/exec/show/html/port/l2/command/show/port/security/$port/action/shutdown/CR");
		for (int i= 0; i < sec.length; i++) {
			if (sec[i].equals("checked")){
				sec[i] = "Enabled";
			} else {
				sec[i] = "Disabled";
			}
		}
		return sec;
	}

	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param value	Enabled/Disabled.
	 * @return	The result of the port security shutdown.
	 */
	public String setPortSecurityShutdown(String host, String portName, String value) {
		String cmd = null;
		if (value.equals("Disabled")) {
			cmd = "/no";
		} else {
			cmd = "";
		}
		
		String[] result = fetchCommandPage(host, "/interface/" + portName.substring(0, portName.indexOf("/")) + "%5c" + portName.substring(portName.indexOf("/")) + 
			cmd + "/port/security/action/shutdown/CR");
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the current secure count.
	 */
	public String[] getPortCurrentSecureCount(String host) {
		return fetchCommandPage(host, "/exec/show/html/port/l2/command/show/port/security/$port/cur-sec-cnt/CR");
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the max secure count.
	 */
	public String[] getPortMaxSecureCount(String host) {
		return fetchCommandPage(host, "/exec/show/html/port/l2/command/show/port/security/$port/max-sec-cnt/CR");
	}

	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param maxValue	The max value.
	 * @param setEnabled	TRUE if port is to be set Enabled.
	 * @return	The result of the max MAC count.
	 */
	public String setPortMaxMacCount(String host, String portName, int maxValue, boolean setEnabled) {
		String cmd = "";
		if (!setEnabled) {
			cmd = "/no";
		}
			
		String[]result = fetchCommandPage(host, "/interface/" + portName.substring(0, portName.indexOf("/")) + "%5c" + portName.substring(portName.indexOf("/")) + 
			cmd + "/port/security/max-mac-count/" + maxValue + "/CR");
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of the number of security rejections.
	 */
	public String[] getPortSecRejectCount(String host) {
		return fetchCommandPage(host, "/exec/show/html/port/l2/command/show/port/security/$port/sec-rej-cnt/CR");
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The violation action of each port: Shutdown, Restrict (trap) or Protect.
	 */
	public String[] getPortSecurityAction(String host) {
		String[] trap = getPortSecurityTrap(host);
		String[] shutdown = getPortSecurityShutdown(host);
		String[] action = new String[shutdown.length];
		for (int i = 0; i < action.length; i++)
			action[i] = shutdown[i].equalsIgnoreCase("ENABLED") ? "Shutdown"
				: i < trap.length && trap[i].equalsIgnoreCase("ENABLED") ? "Restrict" : "Protect";
		return action;
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	"Enabled" or "Disabled" for each port, in port name order: whether it learns sticky MAC addresses.
	 */
	public String[] getPortStickyStates(String host) {
		String[] ports = getPortNameRows(host);
		HashMap sticky = getPortSecurityMap(host);
		String[] states = new String[ports.length];
		for (int i = 0; i < ports.length; i++)
			states[i] = sticky.containsKey(ports[i]) ? (String)sticky.get(ports[i]) : "Disabled";
		return states;
	}

	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param mode	Violation mode (Protect, Restrict or Shutdown).
	 * @param setEnabled	FALSE to remove the mode.
	 * @return	The result of setting the port security violation mode.
	 */
	public String setViolationMode(String host, String portName, String mode, boolean setEnabled) {
		String[] result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + (setEnabled ? "" : "/no")
			+ "/switchport/port-security/violation/" + mode.toLowerCase() + "/CR");
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	One {port name, Boolean protected} row per port; a single {"Invalid input", "Invalid input"}
	 * 	row when the switch rejects the query.
	 */
	public List getProtectedPortRows(String host) {
		String[] names = getPortNameRows(host);
		String[] states = fetchCommandPage(host, "/exec/show/html/port/l2/command/show/port/protected/$port/CR");
		List rows = new Vector();
		if (names[0].indexOf("Invalid input") != -1 || states[0].indexOf("Invalid input") != -1) {
			rows.add(new Object[] {"Invalid input", "Invalid input"});
			return rows;
		}
		for (int i = 0; i < names.length && i < states.length; i++)
			rows.add(new Object[] {names[i], new Boolean(states[i].trim().equalsIgnoreCase("Yes"))});
		return rows;
	}

	/**
	 * @param host	Device name or IP address.
	 * @param portName	Name of the port.
	 * @param protect	TRUE to make the port protected, FALSE to clear it.
	 * @return	The reply of the switch; empty when it worked.
	 */
	public String checkProtectedPort(String host, String portName, boolean protect) {
		String[] result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + (protect ? "" : "/no") + "/port/protected/CR");
		return result[0];
	}
	
	// Version related methods
	/**
	 * @param host	Device name or IP address.
	 * @return	The IOS version for the switch.
	 */
	public String getIosVersion(String host) {
		String result[] = fetchCommandPage(host, "/exec/show/version/CR");
		String version = "unknown";

		if ((result != null) && (result[0] != null)) {
			version = extractBetween(result[0], "Version ", ",");
		}
		return version;
	}

// Clock functions
	/**
	 * @param host	Device name or IP address.
	 * @return	The clock value.
	 */
	public String getClock(String host) {
		String result[] = fetchCommandPage(host, "/exec/show/clock/CR");

		if ((result == null) || (result[0] == null)) {
			return "";
		}
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	Clock time zone.
	 */
	public String getClockTimezone(String host) {
		String result[] = fetchCommandPage(host, "/exec/show/clock/internal/timezone/CR");

		if ((result == null) || (result[0] == null)) {
			return "";
		}
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param hours
	 * @param minutes
	 * @param seconds
	 * @param dayOfMonth
	 * @param monthName
	 * @param year
	 * @return	The result of the clock time.
	 */
	public String setClockTime(String host, String hours, String minutes,
		String seconds, String dayOfMonth, String monthName, String year) {
		
		String[] result = fetchCommandPage(host, "/exec/clock/set/"
			+ hours + ":" + minutes + ":" + seconds + "/"
			+ dayOfMonth + "/" + monthName + "/" + year + "/CR" );
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param zoneName	The time zone.
	 * @param hours	The offset hours.
	 * @param minutes	The offset minutes.
	 * @return	The result of the time zone.
	 */
	public String setTimezone(String host, String zoneName, String hours,
		String minutes) {
		
		String[] result = fetchCommandPage(host, "/configure/clock/timezone/"
			+ zoneName + "/" + hours + "/" + minutes + "/CR" );
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	TRUE if the NTP is authenticated otherwise FALSE.
	 */
	public boolean isNtpAuthenticated(String host) {
		String[] result = fetchCommandPage(host, "/exec/show/ntp/internal/authenticate/CR" );
		// With no reply, authentication is reported as on. Only text containing "Disable" reports
		// it as off.
		if (result == null || result [0] == null) return true;
		if (result[0].indexOf("Disable") == -1) {
			return true;
		}
		return false;
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	TRUE if the NTP broadcast client is enabled.
	 */
	public boolean isNtpBroadcastClientEnabled(String host) {
		String ip = getVlanSelection(host );
		String[] result = fetchCommandPage(host, "/exec/show/ntp/internal/broadcast/client/vlan/" + ip + "/CR" );
		if (result == null || result [0] == null) return true;
		if (result[0].indexOf("Disable") == -1) {
			return true;
		}
		return false;
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The NTP broadcast delay.
	 */
	public String getNtpBroadcastDelay(String host) {
		String[] result = fetchCommandPage(host, "/exec/show/ntp/internal/broadcastdelay/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
 * @param host Device name or IP address.
 * @return The NTP servers.
 */
	public String getNtpServers(String host) {
		String[] result = fetchCommandPage(host, "/exec/show/ntp/internal/servers/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The NTP key.
	 */
	public String getNtpKey(String host) {
		String[] result = fetchCommandPage(host, "/exec/show/ntp/internal/key/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param serverName	Name of the NTP server to remove.
	 * @return	The result of the NTP server removal.
	 */
	public String removeNtpServer(String host, String serverName) {
		String[] result = fetchCommandPage(host, "/configure/no/ntp/server/" + serverName + "/CR" );
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param serverName
	 * @param version	The NTP version.
	 * @param key	The NTP key.
	 * @param prefer	TRUE if the NTP server is preferred.
	 * @return	The result of the NTP server setting.
	 */
	public String setNtpServer(String host, String serverName, String version,
		String key, boolean prefer) {
		String[] result;
		
		if (prefer) {
			result = fetchCommandPage(host, "/configure/ntp/server/" + serverName + "/version/"
				+ version + "/key/" + key + "/prefer/CR" );
		} else {
			result = fetchCommandPage(host, "/configure/ntp/server/" + serverName + "/version/"
				+ version + "/key/" + key + "/CR" );
		}
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param key	The NTP authentication key.
	 * @return	The result of the NTP authentication key removal.
	 */
	public String removeNtpAuthKey(String host, String key) {
		String[] result = fetchCommandPage(host, "/configure/no/ntp/authentication-key/"
				+ key + "/CR" );
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param key	The NTP key.
	 * @param md5Name	The MD5 name.
	 * @param encryption	The encryption.
	 * @param trusted	TRUE if the NTP authentication key is trusted.
	 * @return	The result of the NTP authentication.
	 */
	public String setNtpAuthKey(String host, String key, String md5Name,
		String encryption, boolean trusted) {
		String[] result;
		String encOption = "";
		if ((encryption != null) && (encryption.length() > 0)) {
			encOption = "/" + encryption;
		}
		result = fetchCommandPage(host, "/configure/ntp/authentication-key/"
				+ key + "/md5/" + encodeUrl(md5Name) + "" + encOption + "/CR" );
		
		// When trusted is set, the reply to the trusted-key command replaces the reply to the key
		// command.
		if (trusted) {
			result = fetchCommandPage(host, "/configure/ntp/trusted-key/" + key + "/CR");
		}
		return result[0];
	}

	/**
	 * Enables NTP authentication.
	 * @param host	Device name or IP address.
	 * @return	The result of the NTP authentication.
	 */
	public String getNtpAuthenticate(String host) {
		String[] result = fetchCommandPage(host, "/configure/ntp/authenticate/CR" );
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The NTP authentication keys of the running configuration.
	 * @throws CliException	If a key line cannot be read.
	 */
	public List getNtpAuthKeyList(String host) throws CliException {
		String[] result = fetchCommandPage(host, "/exec/show/running-config/|/include/%5entp/CR");
		return AuthenticationKey.parseKeys(result[0]);
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of disabling the NTP authentication.
	 */
	public String disableNtpAuthenticate(String host) {
		String[] result = fetchCommandPage(host, "/configure/no/ntp/authenticate/CR" );
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of enabling the NTP broadcast client.
	 */
	public String enableNtpBroadcastClient(String host) {
		String ip = getVlanSelection(host );
		String[] result = fetchCommandPage(host, "/interface/VLAN" + ip + "/ntp/broadcast/client/CR" );
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The result of disabling the NTP broadcast client.
	 */
	public String disableNtpBroadcastClient(String host) {
		String ip = getVlanSelection(host );
		String[] result = fetchCommandPage(host, "/interface/VLAN" + ip + "/no/ntp/broadcast/client/CR" );
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param newValue	The new value.
	 * @return	The result of the NTP broadcast delay.
	 */
	public String setNtpBroadcastDelay(String host, String newValue) {
		String[] result = fetchCommandPage(host, "/configure/ntp/broadcastdelay/" + newValue + "/CR" );
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @return	The clock summer time.
	 */
	public String getClockSummerTime(String host) {
		String[] result = fetchCommandPage(host, "/exec/show/clock/internal/summer/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param host	Device name or IP address.
	 * @param zone	The zone.
	 * @param startMonth	The start month.
	 * @param startWeek	The start week.
	 * @param startDay	The start day.
	 * @param startHour	The start hour.
	 * @param startMinute	The start minute.
	 * @param endMonth	the end month.
	 * @param endWeek	The end week.
	 * @param endDay	The end day.
	 * @param endHour	The end hour.
	 * @param endMinute	The end minute.
	 * @param newOffSet	the new off set; "00" removes the summer time.
	 * @return	The result of the summer time.
	 */
	public String setSummerTime(String host, String zone, String startMonth, String startWeek, 
		String startDay, String startHour, String startMinute, String endMonth,
		String endWeek, String endDay, String endHour, String endMinute,
		String newOffSet) {
			
		String cmd;
		// An offset of "00" removes summer time instead of setting it.
		if (newOffSet.equals("00")) {
			cmd = "/configure/no/clock/summer-time/CR";
		} else {
			cmd = "/configure/clock/summer-time/" + zone + "/date/" + startWeek
				+ "/" + startDay + "/" + startMonth + "/" + startHour + ":"
				+ startMinute + "/" + endWeek + "/" + endDay + "/"
				+ endMonth + "/" + endHour + ":" + endMinute + "/" + newOffSet + "/CR";
		}
			
		String[] result = fetchCommandPage(host, cmd );
		if (result == null || result [0] == null) return null;
		return result[0];
	}	

	/**
	 * @param host	Device name or IP address.
	 * @param zone	The zone.
	 * @param startMonth	The start month.
	 * @param startWeek	The start week.
	 * @param startDay	The start day.
	 * @param startHour	The start hour.
	 * @param startMinute	The start minute.
	 * @param endMonth	The end month.
	 * @param endWeek	The end week.
	 * @param endDay	The end day.
	 * @param endHour	The end hour.
	 * @param endMinute	The end minute.
	 * @param newOffSet	The new off set; "00" removes the summer time.
	 * @return	The result of the summer time.
	 */
	public String setRecurringSummerTime(String host, String zone, String startMonth,
		String startWeek, String startDay, String startHour, String startMinute,
		String endMonth, String endWeek, String endDay, String endHour, String endMinute,
		String newOffSet) {
			
		String cmd;
		if (newOffSet.equals("00")) {
			cmd = "/configure/no/clock/summer-time/CR";
		} else {
			cmd = "/configure/clock/summer-time/" + zone + "/recurring/" + startWeek
				+ "/" + startDay + "/" + startMonth + "/" + startHour + ":"
				+ startMinute + "/" + endWeek + "/" + endDay + "/"
				+ endMonth + "/" + endHour + ":" + endMinute + "/" + newOffSet + "/CR";
		}
			
		String[] result = fetchCommandPage(host, cmd );
		if (result == null || result [0] == null) return null;
		return result[0];
	
	}
	
/**
 * @param host Device name or IP address.
 * @return The VTP configuration.
 * @throws CliException
 */
	public VtpConfig getVtpConfig(String host) throws CliException {
		String[] result = fetchCommandPage(host, "/exec/show/vtp/status/CR" );
		return VtpConfig.parse(result[0]);
	}
	
	/**
	 * @param host Device name or IP address.
	 * @return The maximum VLAN number.
	 * @throws CliException
	 */	
	public String getVtpMaxVlan(String host) throws CliException {
		VtpConfig vtpConfig = getVtpConfig(host);
		
		// The 4094 limit is used only when the menu flag is set and VTP runs in transparent mode.
		if (session.isMenuEnabled("4K_Vlan") && (vtpConfig.operatingMode.equalsIgnoreCase("Transparent"))) {
			return "4094";
		} 
		return "1001";
	}
	
/**
 * Sets the VTP domain.
 * @param host Device name or IP address.
 * @param domainName The string value of the domain name.
 * @return The result of the command.
 */
	public String getVtpDomain(String host, String domainName) {
		String[] result = fetchCommandPage(host, "/vlan/vtp/domain/" + domainName + "/CR");
		if (result == null || result [0] == null) return null;
		return result[0];
	}
		
/**
 * @param host Device name or IP address.
 * @param password The desired password.
 * @return The result of the command.
 */
	public String setVtpPassword(String host, String password) {	
		String result[];
		if (password.trim().length() != 0) {
			result = fetchCommandPage(host, "/vlan/vtp/password/" + password + "/CR");
		} else {
			result = fetchCommandPage(host, "/vlan/no/vtp/password/CR");
		}
		if (result == null || result [0] == null) return null;
		return result[0];
	}
		
	/**
	 * @param host Device name or IP address.
	 * @param newValue The string value to assign.
	 * @return The result of the command.
	 */
	public String setVtpV2Mode(String host, String newValue) {
		String[] result;
			
		if (newValue.toLowerCase().equals("enabled")) {
			result = fetchCommandPage(host, "/exec/vtp/v2-mode/CR" );
		} else {
			result = fetchCommandPage(host, "/exec/no/vtp/v2-mode/CR" );
		}
		if (result == null || result [0] == null) return null;
		return result[0];
	}
		
	/**
	 * @param host Device name or IP address.
	 * @param vtpField The item to send.
	 * @return The result of the command.
	 */
	public String getVtpField(String host, String vtpField) {	
		String[] result = fetchCommandPage(host, "/vlan/vtp/" + vtpField + "/CR");
		if (result == null || result [0] == null) return null;
		return result[0];
	}
	
	/**
	 * @param host Device name or IP address.
	 * @param newValue The desired value.
	 * @return The result of the command.
	 */
	public String setVtpPruning(String host, String newValue) {
		String[] result;
			
		if (newValue.toLowerCase().equals("enabled")) {
			result = fetchCommandPage(host, "/exec/vtp/pruning/mute/CR" );
		} else {
			result = fetchCommandPage(host, "/exec/no/vtp/pruning/mute/CR" );
		}
		if (result == null || result [0] == null) return null;
		return result[0];
	}
	
	/**
	 * @param host Device name or IP address.
	 * @param vlanId The ID of the VLAN to delete.
	 * @return The result of deleting the VLAN.
	 */
	public String deleteVtpVlan(String host, String vlanId) {
		// IDs above 1005 are extended VLANs and are handled through configure mode instead of the
		// VTP table.
		if (Integer.parseInt(vlanId) > 1005) {
			//this is an extended vlan, delete it the "other" way
			return deleteVlan(host, vlanId);
		}
		
		String[] result = fetchCommandPage(host, "/exec/no/vtp/vlan/" + vlanId + "/mute/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param host Device name or IP address.
	 * @return The VTP VLAN entries.
	 */
	public String[] getVtpVlanEntries(String host) {
		String[] result = fetchCommandPage(host,"/exec/show/vtp/vlan-entries/CR");  
		if (result == null || result [0] == null) return null;
		return result;
	}
	
	/** 
	 * Creates a VLAN; VLANs above 1005 are created as extended VLANs.
	 * @param host Device name or IP address.
	 * @param vlanId The VLAN ID.
	 * @param vlanName The VLAN name.
	 * @param said The SAID (security association identifier).
	 * @param mtu The maximum tranmission unit for the VLAN.
	 * @param tbVlan1 Translation bridging VLAN 1.
	 * @param tbVlan2 Translation bridging VLAN 2.
	 * @param state active or suspend.
	 * @return The result of attempting to create the VLAN.
	 * @throws CliException  
	 */
	public String createVtpVlan(String host, String vlanId, String vlanName,
	String said, String mtu, String tbVlan1, String tbVlan2, String state) 
	throws CliException { 
		if (Integer.parseInt(vlanId) > 1005) {
			return createExtendedVlan(host, vlanId, mtu);
		}

		String[] result = fetchCommandPage(host, "/exec/vtp/vlan/" + vlanId +
				"/name/" + vlanName + "/said/" + said + "/mtu/" + mtu +
				"/tb-vlan1/" + tbVlan1 + "/tb-vlan2/" + tbVlan2 + "/state/" + state
				+ "/CR");
					
		if (!result[0].equals("")) {
			if (result[0].toLowerCase().startsWith("error")) {
				throw new CliException(result[0]);
			}
		}
		return result[0];
	}

	/**
	 * @param host Device name or IP address.
	 * @param id The ID of the VLAN.
	 * @param name The VLAN name.
	 * @param said The SAID (security association identifier).
	 * @param mtu The maximum transmission unit for the VLAN.
	 * @param ring The ring number.
	 * @param parent The parent VLAN.
	 * @param tbVlan1 Translation bridging VLAN 1.
	 * @param tbVlan2 Translation bridging VLAN 2.
	 * @param state The state - active or suspended.
	 * @return The result of attempting to create the FDDI VLAN.
	 * @throws CliException  
	 */
	public String createFddiVlan(String host, String id, String name, String said, String mtu, String ring, String parent, 
		String tbVlan1, String tbVlan2, String state) throws CliException {

		String command = "/exec/vtp/vlan/" + id + "/name/" + name + "/said/" + said + "/mtu/" + mtu;

		if ((ring != null) && (! ring.equals(""))) {
			command = command + "/ring/" + ring;
		}
		if ((parent != null) && (! parent.equals(""))) {
			command = command + "/parent/" + parent;
		}

		String[] result = fetchCommandPage(host, command + "/tb-vlan1/" + tbVlan1 + "/tb-vlan2/" + tbVlan2 + "/state/" + state
				+ "/media/fddi/" + "/mute/CR");

		if (!result[0].equals("")) {
			if (result[0].toLowerCase().startsWith("error")) {
				throw new CliException(result[0]);
			}
		}
		return result[0];
	}

	/**
	 * @param host Device name or IP address.
	 * @param id The ID of the VLAN.
	 * @param name The VLAN name.
	 * @param said The SAID (security association identifier).
	 * @param mtu The maximum transmission unit for the VLAN.
	 * @param ring The ring number.
	 * @param parent The parent VLAN.
	 * @param tbVlan1 Translation bridging VLAN 1.
	 * @param tbVlan2 Translation bridging VLAN 2.
	 * @param state The state - active or suspended.
	 * @return The result of attempting to create the Token Ring VLAN.
	 * @throws CliException  
	 */
	public String createTokenRingVlan(String host, String id, String name, String said, String mtu, String ring, String parent, 
		String tbVlan1, String tbVlan2, String state) throws CliException {

		String command = "/exec/vtp/vlan/" + id + "/media/tokenring/" + "/name/" + name + "/said/" + said + "/mtu/" + mtu;
		
		//Insert ring.
		if ((ring != null) && (! ring.equals(""))) {
			command = command + "/ring/" + ring;
		}
		//Insert parent.
		if ((parent != null) && (! parent.equals(""))) {
			command = command + "/parent/" + parent;
		}

		String[] result = fetchCommandPage(host, command + "/tb-vlan1/" + tbVlan1 + "/tb-vlan2/" + tbVlan2 + "/state/" + state
				+ "/CR");

		if (!result[0].equals("")) {
			if (result[0].toLowerCase().startsWith("error")) {
				throw new CliException(result[0]);
			}
		}
		return result[0];
	}

	/**
	 * @param host Device name or IP address.
	 * @param id The ID of the VLAN.
	 * @param name The VLAN name.
	 * @param said The SAID (security association identifier).
	 * @param mtu The maximum transmission unit for the VLAN.
	 * @param ring The ring number.
	 * @param parent The parent VLAN.
	 * @param tbVlan1 Translation bridging VLAN 1.
	 * @param tbVlan2 Translation bridging VLAN 2.
	 * @param state The state - active or suspended.
	 * @param type The type of the bridge.
	 * @param are The all route explorer hops.
	 * @param ste The spanning tree explorer hops.
	 * @param primaryRing The backup CRF value.
	 * @return The result of attempting to create the Token Ring Bridge VLAN.
	 * @throws CliException  
	 */
	public String createTokenRingBridgeVlan(String host, String id, String name, String said, String mtu, String ring, String parent, 
		String tbVlan1, String tbVlan2, String state, String type, String are, String ste, String primaryRing) throws CliException {

		String command = "/exec/vtp/vlan/" + id + "/media/tokenring/" + "/name/" + name + "/said/" + said + "/mtu/" + mtu;
		
		//Insert ring.
		if ((ring != null) && (! ring.equals(""))) {
			command = command + "/ring/" + ring;
		}
		//Insert parent.
		if ((parent != null) && (! parent.equals(""))) {
			command = command + "/parent/" + parent;
		}		

		String[] result = fetchCommandPage(host, command + "/tb-vlan1/" + tbVlan1 + "/tb-vlan2/" + tbVlan2 + "/state/" + state
				+ "/bridge/type/" + type + "/are/" + are + "/ste/" + ste + "/backupcrf/" + primaryRing + "/CR");
	  
		if (!result[0].equals("")) {
			if (result[0].toLowerCase().startsWith("error")) {
				throw new CliException(result[0]);
			}
		}
		return result[0];
	}


	/**
	 * @param host Device name or IP address.
	 * @param id The ID of the VLAN.
	 * @param name The VLAN name.
	 * @param said The SAID (security association identifier).
	 * @param mtu The maximum transmission unit for the VLAN.
	 * @param tbVlan1 Translation bridging VLAN 1.
	 * @param tbVlan2 Translation bridging VLAN 2.
	 * @param state The state - active or suspended.
	 * @param bridge The bridge number.
	 * @param stp The spanning tree type.
	 * @return The result of creating the FD Net VLAN.
	 * @throws CliException  
	 */
	public String createFdNetVlan(String host, String id, String name, String said, String mtu, String tbVlan1, String tbVlan2, String state, String bridge, String stp) throws CliException {

		String command = "/exec/vtp/vlan/" + id + "/media/fd-net/" + "/name/" + name + "/said/" + said + "/mtu/" + mtu;

		if ((bridge != null) && (! bridge.equals(""))) {
			command = command + "/bridge/" + bridge;
		}
		String[] result = fetchCommandPage(host, command + "/stp/type/" + stp + "/tb-vlan1/" + tbVlan1 + "/tb-vlan2/" + tbVlan2 + "/state/" + state
			+ "/CR");
	  if (!result[0].equals("")) {
			if (result[0].toLowerCase().startsWith("error")) {
				throw new CliException(result[0]);
			}
		}
		return result[0];
	}

	/**
	 * @param host Device name or IP address.
	 * @param id The ID of the VLAN.
	 * @param name The VLAN name.
	 * @param said The SAID (security association identifier).
	 * @param mtu The maximum transmission unit for the VLAN.
	 * @param tbVlan1 Translation bridging VLAN 1.
	 * @param tbVlan2 Translation bridging VLAN 2.
	 * @param state The state - active or suspended.
	 * @param bridge The bridge number.
	 * @param stp The spanning tree type.
	 * @return The result of creating the TR Net VLAN.
	 * @throws CliException
	 */	
	public String createTrNetVlan(String host, String id, String name, String said, String mtu, String tbVlan1, String tbVlan2, String state, String bridge, String stp) throws CliException {

		String command = "/exec/vtp/vlan/" + id + "/media/tr-net/" + "/name/" + name + "/said/" + said + "/mtu/" + mtu;
		
		if ((bridge != null) && (! bridge.equals(""))) {
			command = command + "/bridge/" + bridge;
		}

		String[] result = fetchCommandPage(host, command + "/stp/type/" + stp + "/tb-vlan1/" + tbVlan1 + "/tb-vlan2/" + tbVlan2 + "/state/" + state+ "/CR");
		
		if (!result[0].equals("")) {
			if (result[0].toLowerCase().startsWith("error")) {
				throw new CliException(result[0]);
			}
		}
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param vlan The ID of the VLAN.
	 * @return The result of deleting the VLAN.
	 */
	public String deleteVlan(String ip, String vlan) {
		String result[]= fetchCommandPage(ip,
				"/configure/-/no/vlan/" + vlan + "/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param vlans The ID of the VLAN.
	 * @param mtu The maximum transmission unit for the VLAN.
	 * @return A message about the extended vlan creation.
	 * @throws CliException If extended VLANs are not allowed.
	 */	
	public String createExtendedVlan(String ip, String vlans, String mtu) throws CliException {

		String result[]= fetchCommandPage(ip, 
				"/configure/-/vlan/" + vlans + "/CR" );
		if (result != null && result [0] != null) {
			int idx = result[0].indexOf("Extended VLANs not allowed");
	            
			// The reason text runs up to the next "<" after the message. A non-default MTU needs a
			// second command, and its reply replaces this one.
			if (idx != -1) {
				int i = result[0].indexOf("<",idx);
				String reason = result[0].substring(idx, i);

					throw new CliException(reason);
			}
			if (!mtu.equals("1500")) {
				return getConfigVlanMtu(ip,vlans,mtu);
			}
			return result[0];
		} else {
			return null;
		}
	}

	/**
	 * Sets the MTU of a VLAN.
	 * @param host Device name or IP address.
	 * @param vlan The ID of the VLAN.
	 * @param mtu The maximum transmission unit for the VLAN.
	 * @return A message about setting the MTU for the config-vlan.
	 */	
	public String getConfigVlanMtu(String host, String vlan, String mtu) {
		String result[]= fetchCommandPage(host, 
				"/config-vlan/"+vlan+"/-/mtu/"+mtu+"/CR" );
		if (result == null || result [0] == null) {
			return null;
		} else {
			return result[0];
		}
	}
	

	// VMPS
	/**
	 * @param host Device name or IP address.
	 * @return The version of the VMPS.
	 */
	public String getVmpsVersion(String host) {
		String result[]= fetchCommandPage(host, 
				"/exec/show/vmps/version/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The current VMPS.
	 */	
	public String getVmpsCurrent(String ip) {
		String result[]= fetchCommandPage(ip, 
				"/exec/show/vmps/current-vmps/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The primary VMPS.
	 */
	public String getVmpsPrimary(String ip) {
		String result[]= fetchCommandPage(ip, 
				"/exec/show/vmps/primary-vmps/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The VMPS retry count.
	 */
	public String getVmpsRetryCount(String ip) {
		String result[]= fetchCommandPage(ip, 
				"/exec/show/vmps/retry-count/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The VMPS reconfirm interval.
	 */
	public String getVmpsReconfirmInterval(String ip, String portName) throws CliException {
		return getVlanMembershipFor(ip, portName);
	}

	public String getVmpsReconfirmInterval(String ip) {
		String result[]= fetchCommandPage(ip, 
				"/exec/show/vmps/reconfirm-interval/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The VMPS reconfirm status.
	 */
	public String getVmpsReconfirmStatus(String ip) {
		String result[]= fetchCommandPage(ip, 
				"/exec/show/vmps/reconfirm-status/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return String array with VMPS information.
	 */
	public String[] getVmpsServers(String ip) {
		String result[]= fetchCommandPage(ip, 
				"/exec/show/vmps/servers/CR" );
		if (result == null || result [0] == null) return null;
		return result;
	}

	/**
	 * Configures a VMPS server.
	 * @param host Device name or IP address.
	 * @param serverName The name of the server.
	 * @return The result of the command.
	 */	
	public String getVmpsServer(String host, String serverName) {
		String result[]= fetchCommandPage(host, "/configure/vmps/server/" + serverName+"/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}
	
	/**
	 * Configures the primary VMPS server.
	 * @param ip Device name or IP address.
	 * @param serverName The name of the server.
	 * @return The result of the command.
	 */	
	public String getVmpsPrimaryServer(String ip, String serverName) {
		String result[]= fetchCommandPage(ip, "/configure/vmps/server/" + serverName + "/primary/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param serverName The name of the server, or "all".
	 * @return The result of removing the VMPS server.
	 */
	public String removeVmpsServer(String ip, String serverName) {
		String result[] = null;

		if (serverName.equals("all")) {
			result = fetchCommandPage(ip, "/configure/no/vmps/server/CR" );
		} else {
			result = fetchCommandPage(ip, "/configure/no/vmps/server/" + serverName + "/CR" );
		}

		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param value The VMPS reconfirmation value.
	 * @return The result of VMPS reconfirmation.
	 */
	public String setVmpsReconfirm(String ip, String value) {
		String result[]= fetchCommandPage(ip, 
				"/configure/vmps/reconfirm/" + value + "/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param value The VMPS retry value.
	 * @return A description of attempting to set the VMPS retry value.
	 */
	public String setVmpsRetry(String ip, String value) {
		String result[]= fetchCommandPage(ip, 
				"/configure/vmps/retry/" + value + "/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}
 
	/**
	 * @param ip Device name or IP address.
	 * @return String array with the port names.
	 */
	public String[] getPortNameList(String ip) {
		return fetchCommandPage(ip, 
				"/exec/show/html/port/l2/names/CR" );
	}

	public String[] getPortNames(String ip) {
		return getPortNameList(ip);
	}

	public String[] getAvailablePorts(String ip) {
		return getPortNameList(ip);
	}

	/**
	 * This is not supported.
	 * @param ip Device name or IP address.
	 */
	public String[] notSupportedPorts(String ip) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This is not supported.
	 * @param ip Device name or IP address.
	 */
	public String[] notSupportedVlans(String ip) {
		throw new UnsupportedOperationException();
	}	
	
	/**
	 * @param ip Device name or IP address.
	 * @return String array with the port names.
	 */
	public String[] getPortNameItems(String ip) {
		return getPortNameList(ip);
	}
		
	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The result of getting the VLAN mode.
	 */
	public String getVlanMode(String ip, String portName) {
		String encodedPort = encodeUrl(portName);
		String result[] = fetchCommandPage(ip, "/exec/show/vlan/mode/" + encodedPort + "/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The result of the port application command.
	 */
	public String getPortApplication(String ip, String portName) {
		String encodedPort = encodeUrl(portName);
		String result[] = fetchCommandPage(ip, "/exec/show/port/application/" + encodedPort + "/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @return An array with the port name lines.
	 */
	public String[] getPortStatusLines(String ip) {
		String result[] = fetchCommandPage(ip, "/exec/show/html/port/l2/names/CR" );
		if (result == null || result [0] == null) return null;
		return result;
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @return An array of with the span info.
	 */
	/**
	 * @param ip Device name or IP address.
	 * @return The SPAN sessions (TrunkSession) of "show monitor session all"; empty if none can be read.
	 */
	public List getSpanSessions(String ip) {
		String[] result = fetchCommandPage(ip, "/exec/show/monitor/session/all/CR");
		try {
			return result == null || result[0] == null ? new ArrayList() : TrunkSession.parseSessions(result[0]);
		} catch (CliException e) {
			return new ArrayList();
		}
	}

	/**
	 * Adds a source port to a SPAN session: received traffic (ingress), sent traffic (egress) or both.
	 */
	public String addSpanSource(String ip, int session, String port, boolean egress, boolean ingress) {
		String direction = ingress && egress ? "both" : ingress ? "rx" : "tx";
		return fetchCommandPage(ip, "/configure/monitor/session/" + session + "/source/interface/" + encodeUrl(port) + "/" + direction + "/CR")[0];
	}

	/**
	 * Sets the destination port of a SPAN session, with an encapsulation (null for none).
	 */
	public String setSpanDestination(String ip, int session, String port, String encapsulation) {
		return fetchCommandPage(ip, "/configure/monitor/session/" + session + "/destination/interface/" + encodeUrl(port)
			+ (encapsulation == null ? "" : "/encapsulation/" + encapsulation.toLowerCase()) + "/CR")[0];
	}

	public String setSpanVlanFilter(String ip, int session, String vlans) {
		return fetchCommandPage(ip, "/configure/monitor/session/" + session + "/filter/vlan/" + vlans + "/CR")[0];
	}

	public String removeSpanSession(String ip, int session) {
		return fetchCommandPage(ip, "/configure/no/monitor/session/" + session + "/CR")[0];
	}

	public String deleteSpanSession(String ip, int session) {
		return removeSpanSession(ip, session);
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The port names (full form), as a list.
	 */
	public List getInterfaceList(String ip) {
		String[] names = getPortNameList(ip);
		List list = new ArrayList();
		for (int i = 0; names != null && i < names.length; i++)
			list.add(names[i]);
		return list;
	}

	public String[] getPortMemberFlags(String ip) {
		String result[] = fetchCommandPage(ip, "/exec/show/port/span/CR" );
		if (result == null || result [0] == null) return null;
		return result;	
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @param monitorPort The name of the port to monitor.
	 * @param targetPort The name of the target port.
	 * @return The result of setting the port command.
	 */
	public String addPortMonitor(String ip, String monitorPort, String targetPort) {
		String encodedMon = encodeUrl(monitorPort);
		String encodedTarget = encodeUrl(targetPort);
		
		String result[] = fetchCommandPage(ip, "/interface/" + encodedMon + "/port/monitor/" + encodedTarget + "/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @param monitorPort The name of the port to monitor.
	 * @param targetPort The name of the target port.
	 * @return The result of removing the port monitor.
	 */
	public String removePortMonitor(String ip, String monitorPort, String targetPort) {
		String encodedMon = encodeUrl(monitorPort);
		String encodedTarget = encodeUrl(targetPort);
		
		String result[] = fetchCommandPage(ip, "/interface/" + encodedMon + "/no/port/monitor/" + encodedTarget + "/CR" );
		if (result == null || result [0] == null) return null;
		return result[0];
	}
	
	
	/*-------------------------------------------------------------*/
	public boolean isEnterpriseEdition(String result[]) {
		if (result == null || result [0] == null) return false;
		
		if (result[0].indexOf("Enterprise Edition") != -1) {
			return true;
		} else {
			return false;
		}
	}
		

	/**
	 * @param ip Device name or IP address.
	 * @return TRUE if the edition is Standard.
	 */
	public boolean isStandardEdition(String ip) {
		String result[]= fetchCommandPage(ip, 
				"/exec/show/version/CR" );
		if (result == null || result [0] == null) return false;
		
		return (result[0].indexOf("Standard Edition") >= 0);
	}

	//Port related methods.
	/**
	 * @param ip Device name or IP address.
	 * @return The List of Interface states.
	 */
	public List getInterfaceStatus(String ip) {
		String result[]= fetchCommandPage(ip, "/exec/show/interfaces/status/CR" );
		if (result == null || result [0] == null) return null;
		try  {
			List tmp = SwitchInterface.parseInterfacesOpt(result[0],true);
			return applyPortfastStates(tmp, ip);
			
		} catch (CliException ctre) {
			return null;
		}
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The line description.
	 */
	public String getInterfaceDescription(String ip, String portName) {
		String[] result = fetchCommandPage(ip, "/exec/show/interface/" + encodeUrl(portName) + "/description/CR" );
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The result of getting the port state.
	 */
	public String getInterfaceEnabled(String ip, String portName) {
		String[] result = fetchCommandPage(ip, "/exec/show/interface/" + encodeUrl(portName) + "/enabled/CR" );
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param module The module number. (i.e. slot)
	 * @return A String array with the enabled port rows.
	 */
	public String[] getEnabledPortRows(String ip, int module) {
		return getPortEnabledRows(ip);
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @return A String array with the enabled port rows.
	 */
	public String[] getPortEnabledRows(String ip) {
		return fetchCommandPage(ip, "/exec/show/html/port/l2/command/show/interface/$port/enabled/CR" );
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The result of getting the port state.
	 */
	public String getInterfaceState(String ip, String portName) {
		String[] result = fetchCommandPage(ip, "/exec/show/interface/" + encodeUrl(portName) + "/state/CR" );
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return A String array with the port state rows.
	 */
	public String[] getPortStateRows(String ip) {
		return fetchCommandPage(ip, "/exec/show/html/port/l2/command/show/interface/$port/state/CR" );
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The result of getting the port states.
	 */
	public String[] getPortStates(String ip) {
		return getPortStateRows(ip);
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The result of getting the port defined duplex.
	 */
	public String getInterfaceDuplex(String ip, String portName) {
		String[] result = fetchCommandPage(ip, "/exec/show/interface/" + encodeUrl(portName) + "/duplex/CR" );
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The result of getting the port actual duplex.
	 */
	public String getInterfaceDuplexActual(String ip, String portName) {
		String[] result = fetchCommandPage(ip, "/exec/show/interface/" + encodeUrl(portName) + "/duplex/actual/CR" );
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return A String array with the port defined duplex rows.
	 */
	public String[] getPortDuplexRows(String ip) {
		return fetchCommandPage(ip, "/exec/show/html/port/l2/command/show/interface/$port/duplex/CR" );
	}

	/**
	 * @param ip Device name or IP address.
	 * @return A String array with the port actual duplex rows.
	 */
	public String[] getPortDuplexActualRows(String ip) {
		return fetchCommandPage(ip, "/exec/show/html/port/l2/command/show/interface/$port/duplex/actual/CR" );
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The result of getting the port defined speed.
	 */
	public String getInterfaceSpeed(String ip, String portName) {
		String[] result = fetchCommandPage(ip, "/exec/show/interface/" + encodeUrl(portName) + "/speed/CR" );
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The result of getting the port actual speed.
	 */
	public String getInterfaceSpeedActual(String ip, String portName) {
		String[] result = fetchCommandPage(ip, "/exec/show/interface/" + encodeUrl(portName) + "/speed/actual/CR" );
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The port defined speed rows.
	 */
	public String[] getPortSpeedRows(String ip) {
		return fetchCommandPage(ip, "/exec/show/html/port/l2/command/show/interface/$port/speed/CR" );
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The port actual speed rows.
	 */
	public String[] getPortSpeedActualRows(String ip) {
		return fetchCommandPage(ip, "/exec/show/html/port/l2/command/show/interface/$port/speed/actual/CR" );
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The port description rows.
	 */
	public String[] getPortDescriptionRows(String ip) {
		return fetchCommandPage(ip, "/exec/show/html/port/l2/command/show/interface/$port/description/CR" );
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The result of getting the flow control.
	 */
	public String getFlowControl(String ip, String portName) {
		String[] result = fetchCommandPage(ip, "/exec/show/interface/" + encodeUrl(portName) + "/flow-control/CR" );
		int i = 0;
		if ((result[0] != null) && ((i = result[0].indexOf(",")) != -1)) {
			result[0] = result[0].substring(0, i);
		}
		return result[0];
	}	
	
	/**
	 * @param ip Device name or IP address.
	 * @return The result of getting the port flow control rows.
	 */
	public String[] getPortFlowControlRows(String ip) {
		String[] rows = fetchCommandPage(ip, "/exec/show/html/port/l2/command/show/interface/$port/flow-control/CR" );

		int i = 0;
		if (rows == null) return rows;
		for (int x= 0; x < rows.length; x++) {
			if ((rows[x] != null) && ((i = rows[x].indexOf(",")) != -1)) {
				rows[x]= rows[x].substring(0, i);
			}
		}
		return rows;
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The result of getting the port default priority.
	 */
	public String getPriorityDefault(String ip, String portName) {
		String[] result = fetchCommandPage(ip, "/exec/show/interface/" + encodeUrl(portName) + "/switchport/priority/default/CR" );
		return result[0];
	}
	/**
	 * @param ip Device name or IP address.
	 * @return The result of getting the port priority default rows.
	 */
	public String[] getPortPriorityDefaultRows(String ip) {
		return fetchCommandPage(ip, "/exec/show/html/port/l2/command/show/interface/$port/switchport/priority/default/CR" );
	}
	
	
	//Port related set commands.	
	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @param newValue The new value to assign.
	 * @return The result of the command.
	 */
	public String setInterfaceEnabled(String ip, String portName, String newValue) {
		String[] result = null;
		String encodedPort = encodeUrl(portName);
		
		if (newValue.toLowerCase().equals("disable")) {
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/shutdown/CR");
		} else {
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/no/shutdown/CR");
		}
		return result[0];
	}
			
	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @param newMode The new mode (of the port) to assign.
	 * @return A descriptive string.
	 */
	public String setDuplex(String ip, String portName, String newMode) {
		String[] result = null;
		String encodedPort = encodeUrl(portName);
					
		// Any mode containing "flow" is not sent and gives "NA".
		if (newMode.toLowerCase().indexOf("flow") != -1) {
			return "NA";
		} else {
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/duplex/" + newMode + "/CR");
		}
		return result[0];
	}
		
	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @param newMode The new mode to assign.
	 * @return A descriptive string.
	 */
	public String setVlanAssignment(String ip, String portName, String newMode) {
		return setSpeed(ip, portName, newMode);
	}

	public String setReceiveMode(String ip, String portName, String value) {
		return setFlowControlReceive(ip, portName, value);
	}

	public String setSendMode(String ip, String portName, String value) {
		return setFlowControlSend(ip, portName, value);
	}

	public String setPortTimeout(String ip, String portName, String value) {
		return setPowerInline(ip, portName, value);
	}

	public String setSpeed(String ip, String portName, String newMode) {
		String[] result = null;
		String encodedPort = encodeUrl(portName);
		result = fetchCommandPage(ip, "/interface/" + encodedPort + "/speed/" + newMode + "/CR");
		return result[0];
	}
		
	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @param portfast The portfast value (to assign).
	 * @return The result of setting the port portfast value.
	 */
	public String setPortfast(String ip, String portName, String portfast) {
		String[] result = null;
		String encodedPort = encodeUrl(portName);
		
		if (portfast.indexOf("Trunk") != -1) {
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/spanning-tree/portfast/trunk/CR");
		} else if (portfast.equalsIgnoreCase("disabled")) {
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/no/spanning-tree/portfast/CR");
		} else {
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/spanning-tree/portfast/CR");
		}

		return result[0];
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @param newMethod The flow control method to assign.
	 * @return A descriptive string.
	 */
	public String setFlowControl(String ip, String portName, String newMethod) {
		String[] result = null;
		String encodedPort = encodeUrl(portName);
			
		if (newMethod.equalsIgnoreCase("none")) {
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/no/flowcontrol/CR");
		} else if (newMethod.equalsIgnoreCase("symmetric")) {
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/flowcontrol/symmetric/CR");
		} else if (newMethod.equalsIgnoreCase("asymmetric")) {
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/flowcontrol/asymmetric/CR");
		} else if (newMethod.equalsIgnoreCase("any")) {
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/flowcontrol/CR");
		}

		// A method other than the four listed sends nothing, leaving result null, and this line
		// throws.
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @param value desired, on or off.
	 * @return The reply of the switch; empty when it worked.
	 */
	public String setFlowControlReceive(String ip, String portName, String value) {
		return fetchCommandPage(ip, "/interface/" + encodeUrl(portName) + "/flowcontrol/receive/" + value + "/CR")[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @param value desired, on or off.
	 * @return The reply of the switch; empty when it worked.
	 */
	public String setFlowControlSend(String ip, String portName, String value) {
		return fetchCommandPage(ip, "/interface/" + encodeUrl(portName) + "/flowcontrol/send/" + value + "/CR")[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The send (local) and receive (peer) flow control of every port, from the "show flowcontrol"
	 * 	table (12.1(11)EA1 and later).
	 */
	public NegotiationState[] getNegotiationStates(String ip) {
		return NegotiationState.parseStateTable(fetchCommandPage(ip, "/exec/show/flowcontrol/CR")[0]);
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The flow control of every port, from the "flow-control is" lines of "show interfaces".
	 */
	public NegotiationState[] getLegacyNegotiationStates(String ip) {
		return NegotiationState.parseStateLines(fetchCommandPage(ip, "/exec/show/interfaces/|/include/flow-control/CR")[0]);
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The flow control of the port (12.1(11)EA1 and later), or null if it cannot be read.
	 */
	public NegotiationState getFlowControlState(String ip, String portName) {
		NegotiationState[] states = NegotiationState.parseStateTable(
			fetchCommandPage(ip, "/exec/show/flowcontrol/interface/" + encodeUrl(portName) + "/CR")[0]);
		return states == null || states.length == 0 ? null : states[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The flow control of the port, from its "flow-control is" line, or null if it cannot be read.
	 */
	public NegotiationState getLegacyFlowControlState(String ip, String portName) {
		NegotiationState[] states = NegotiationState.parseStateLines(
			fetchCommandPage(ip, "/exec/show/interfaces/" + encodeUrl(portName) + "/|/include/flow-control/CR")[0]);
		return states == null || states.length == 0 ? null : states[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @param newMethod The default priority to assign.
	 * @return A message about setting the priority default.
	 */
	public String setPriorityDefault(String ip, String portName,String newMethod) {
		String result[] = fetchCommandPage(ip, "/interface/" + encodeUrl(portName) + "/switchport/priority/default/"+newMethod+"/CR");
		return result[0];
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @param descriptionString The text to use as a description or "" (removes it).
	 * @return A descriptive string.
	 */
	public String setDescription(String ip, String portName, String descriptionString) {
		String[] result;
		String encodedPort = encodeUrl(portName);
		int index = 0;
		int nextIndex = 0;
		String command = "";
		
		if (descriptionString.equals("")) {
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/no/description/CR");
		} else { 
			// Spaces that remain after encoding become path separators, so each word is sent as
			// its own token.
			descriptionString = encodeUrl(descriptionString);
			descriptionString = descriptionString.replace(' ','/');
			result = fetchCommandPage(ip, "/interface/" + encodedPort + "/description/" +descriptionString+"/CR" );
		}
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The management VLAN as reported by the device.
	 */
	public String getManagementIp(String ip) {
		String[] result= fetchCommandPage(ip, 
				"/exec/show/ip/management/CR" );
		return result[0];
	}

	/**
	 * @param host Device name or IP address.
	 * @return The VLANs, two lines each: "id name", then the VLAN's status.
	 */
	public String[] getVlanLines(String host) {
		return fetchCommandPage(host, "/exec/show/html/vlan/CR");
	}

	/**
	 * @param host Device name or IP address.
	 * @return The id of the management VLAN, without the "Vlan" prefix.
	 */
	public String getVlanSelection(String host) {
		String vlan = getManagementIp(host);
		return (vlan == null || !vlan.trim().startsWith("Vlan")) ? vlan : vlan.trim().substring(4);
	}

	/**
	 * @param host Device name or IP address.
	 * @return The id of the management VLAN, as getVlanSelection gives it.
	 */
	public String getManagementVlanId(String host) {
		return getVlanSelection(host);
	}

	/**
	 * Blanks an address result that is 0.0.0.0 or an invalid input message.
	 * @param result The result of the CLI command.
	 */
	public void clearInvalidAddress(String result[]) {
		if (result == null) return;
		if (result[0] == null) return;
		// A zero address and an invalid-input reply both show as "". The array passed in is
		// changed in place.
		if((result[0].trim().equals("0.0.0.0")) || (result[0].indexOf("Invalid input detected") != -1)) {
			result[0] = "";
		}
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The result of getting the management address.
	 */
	public String getManagementAddress(String ip) {
		String result[]= fetchCommandPage(ip, 
				"/exec/show/ip/management/address/CR" );
		clearInvalidAddress(result);
		return result[0];
	}

	/**
	 * Not supported.
	 * @param ip Device name or IP address.
	 */
	public String unsupportedValue(String ip) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Not supported.
	 * @param ip Device name or IP address.
	 * @param value
	 * @param newValue
	 */
	public String setUnsupported(String ip, boolean value, String newValue) {
		throw new UnsupportedOperationException();
	}

	/**
	 * @param ip Device name or IP address.
	 * @param setAddress
	 * @param portName
	 * @param addressIpStr
	 * @param netmaskStr
	 * @param newMethod
	 * @return The result of setting the interface IP address.
	 */
	public String setInterfaceIpAddress(String ip, boolean setAddress,
		String portName, String addressIpStr, String netmaskStr, 
		String newMethod) {
			String result = "";
			String optionalNo = "";

			if (! setAddress) {
				optionalNo = "/no";
			}
			
			portName = InterfaceNameConverter.expandName(portName);
		        
			String encodedPort = encodeUrl(portName);
			String[] resultAry = fetchCommandPage(ip, "/interface/" + encodedPort + "" + 
				optionalNo + "/ip/address/" + addressIpStr + "/" + netmaskStr + "/CR");
			if ((resultAry != null) && (resultAry[0] != null)) {
				result = resultAry[0].trim();
				if (result.indexOf("Invalid input detected") != -1) {
					result = "Invalid IP address or netmask.";
				} else if (result.indexOf("Incomplete command") != -1) {
					result = "Incomplete netmask.";
				} else if (result.indexOf("Bad mask") != -1){
					result = "Bad mask for address.";
				}
			} else {
				System.out.println("result is null ");
			}
			return result;
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The result of getting the default gateway.
	 */
	public String getDefaultGateway(String ip) {
		String result[]= fetchCommandPage(ip, 
				"/exec/show/ip/default-gateway/CR" );
		clearInvalidAddress(result);
		
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param setAddress
	 * @param addressIpStr
	 * @return An empty string or a statement about it.
	 */
	public String setDefaultGateway(String ip, boolean setAddress, String addressIpStr) {
		String optionalNo = "";
		if (! setAddress) {
			optionalNo = "/no";
		}
		String[] result;

		result = fetchCommandPage(ip, "/configure" + optionalNo + "/ip/default-gateway/" + addressIpStr+"/CR" );
		result[0] = result[0].trim();
		if (result[0].indexOf("Invalid input detected") != -1) {
			result[0] = "Invalid default gateway address.";
		} else if (result[0].indexOf("Incomplete command") != -1) {
			result[0] = "Incomplete default gateway address.";
		}

		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The domain name.
	 */
	public String getDomainName(String ip) {
		String result[]= fetchCommandPage(ip, 
				"/exec/show/ip/domain-name/CR" );
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param isSet If parameter is TRUE means to set.
	 * @param newValue The new value to set or assign.
	 * @return An empty string or a statement about it.
	 */
	public String setDomainName(String ip,boolean isSet,
		String newValue) {
			String optionalNo="";
	
			if (!isSet) {
				optionalNo="/no";
			}
			String[] result;
	
			result = fetchCommandPage(ip, "/configure" 
				+optionalNo+"/ip/domain-name/"+newValue+"/CR");
			result[0] = result[0].trim();
			if (result[0].indexOf("FileNotFound") != -1) {
				result[0] = "Invalid domain name format.";
			}
	
			return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return An array of Strings with the name servers.
	 */
	public String[] getNameServers(String ip) {

		String result[]= fetchCommandPage(ip, 
				"/exec/show/ip/name-servers/CR" );
		StringTokenizer st = new StringTokenizer(result[0],"<>");
		
		Vector v = new Vector();
		String buf;
		while (st.hasMoreTokens()) {
			buf = st.nextToken();
			// The reply is HTML options. Splitting on the angle brackets leaves the "option" tag
			// names, and those are dropped.
			if (buf.equalsIgnoreCase("option")) {
				continue;
			}
			v.addElement(buf.trim());
		}

		String[] ans = new String[v.size()];
		v.copyInto(ans);
		return ans;
	}

	/**
	 * @param ip Device name or IP address.
	 * @param isSet If parameter is TRUE means to set.
	 * @param nameServer The name of the server.
	 * @return A message about setting the name server.
	 */
	public String setNameServer(String ip, boolean isSet, String nameServer) {
		String optionalNo = "";

		if (!isSet) {
			optionalNo = "/no";
		}
		String result[];

		result= fetchCommandPage(ip, "/configure" + optionalNo + 
			"/ip/name-server/"+nameServer+"/CR" );

		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return A List that contains a String array with the internet address information.
	 */
	public List getArpTable(String ip) {
		
		String result[] = null;
		result = fetchCommandPage(ip, "/exec/show/arp/CR" );

		int numCols = 6;
		int lastCol = numCols-1;
		List ans = new Vector();
		StringTokenizer st = new StringTokenizer(result[0],"<> ");
		boolean foundOptionValue = false;
		while (st.hasMoreTokens()) {
			// If the previous row ended with an "option" marker, that marker has already served as
			// this row's leading token. Otherwise the first token of the row is dropped here.
			if (!foundOptionValue)
				st.nextToken();  //throw away the first value
			Object[] row = new Object[numCols];
			boolean tooShort = false;
			for (int i = 0; i < numCols; i++) {
				try {
					row[i] = st.nextToken().trim();
				} catch (NoSuchElementException e) {
					row[i] = "";
					// A row with no first value marks the end of the input, so that row is not
					// added.
					if (i == 0)
						tooShort = true;
				}
			}

			//see if the last one is "option" and fix it.
			if (((String) row[lastCol]).equalsIgnoreCase("option")) {
				row[lastCol] = "";
				foundOptionValue = true;
			} else {
				foundOptionValue = false;
			}

			if (!tooShort) {
				ans.add(row);
			}
		}
		return ans;
	}
	
	
	/**
	 * @param ip Device name or IP address.	 
	 * @return A List of interface and ARP timeout pairs.
	 */
	public List getArpEntries(String ip) {
		List addresses = new Vector();
		String result[] = fetchCommandPage(ip, "/exec/show/interface/CR" );
		LineNumberReader lnr  = null;
		String line = null;
		List interfaceArray = new Vector();
		List timeouts = new Vector();
		String pending = null;

		try {			
			lnr = new LineNumberReader(new StringReader(result[0]));
			while ((line = lnr.readLine()) != null) {
				if (line.indexOf("line protocol") != -1) {
					StringTokenizer st = new StringTokenizer(line);
					pending = st.nextToken();
	        		} else if (line.indexOf("ARP Timeout") != -1 && pending != null) {
					interfaceArray.add(pending);
					timeouts.add(line);
					pending = null;
	        		}
	    		}
	    	} catch (IOException ioe) {
	    		return null;
	    	} catch (NoSuchElementException ne) {
	    		return null;
	    	}
	
		//translate to array
		lineProtocolInterfaces = (String[]) interfaceArray.toArray(new String[interfaceArray.size()]);
		arpTimeouts = (String[]) timeouts.toArray(new String[timeouts.size()]);

		convertTimeouts(arpTimeouts, lineProtocolInterfaces);
	
		for (int i = 0; i < lineProtocolInterfaces.length; i++) {
			Object[] pair = new Object[2];
			pair[0] = lineProtocolInterfaces[i];
			pair[1] = arpTimeouts[i];
			addresses.add(pair);
		}
		return addresses;
	}

	 /**
	  * The timeouts array parameter is read only for its length. The values are read from and
	  * written back into the arpTimeouts field, so getArpEntries has to fill arpTimeouts before it
	  * calls this. Each entry becomes a space followed by a number of seconds.
	  */
	 public void convertTimeouts(String[] timeouts, String[] interfaces) {
		int value = 0;
		
		for (int j = 0; j < timeouts.length; j++) {
	   		// The tokens are split on the characters of "Timeout ", not on that whole word. The
	   		// second token is taken as the time value.
	   		Tokenizer atok = new Tokenizer(arpTimeouts[j],"Timeout ");
			atok.nextToken();
			String time = atok.nextToken();		
		   	// A colon at index 2 means the form hh:mm:ss. For example, "04:00:00" gives 4*3600 +
		   	// 0*60 + 0, which is 14400. Each pass of the loop takes three tokens.
		   	if (time.charAt(2) == ':') {
	    		StringTokenizer st = new StringTokenizer(time,":");
	    		while(st.hasMoreElements()) {
	    			int sec = ((Integer.parseInt(st.nextToken())*3600) + (Integer.parseInt(st.nextToken()) *60) + (Integer.parseInt(st.nextToken())));
					arpTimeouts[j] = (" " + sec);
				}
			}else {
				// An empty time stops the whole conversion, so the entries after this one keep
				// their raw text.
				if (time.length() == 0) {
					return;
				}
				String t1 = time.substring(0, 2);
				String t2 = time.substring(2, time.length());
				// A one-digit week count comes before the "w". For example, "1w2d" gives 1*604800
				// + 2*86400, which is 777600. Only the first digit of the day part is read.
				if (t1.charAt(1) == 'w') {
					String week = t1.substring(0,1);
					String day = t2.substring(0,1);
					value = ((Integer.parseInt(week)*7*24*60*60) + (Integer.parseInt(day)*24*60*60));
					arpTimeouts[j] = (" " + value);
					
				}else {
					//"01h27m" and  "19d05h"
					// A one-digit count, as in "1d04h", ends before index 2.
					int unit = Character.isDigit(t1.charAt(1)) ? 2 : 1;
					String day = time.substring(0, unit);
					// For the form "19d05h", day is "19" and the rest is "d05h". This line drops the
					// leading and trailing unit letters, so only digits are passed to parseInt.
					String hour = time.substring(unit + 1, time.length()-1);
					if (time.charAt(unit) == 'h') {
						value = ((Integer.parseInt(day)*60*60) + (Integer.parseInt(hour)*60));
					} else {
						value = ((Integer.parseInt(day)*24*60*60) + (Integer.parseInt(hour)*60*60));
					}
					arpTimeouts[j] = (" " + value);
				}
			}
		 }
	 }

	/**
	 * @param ip Device name or IP address.
	 * @param inteface The value of the interface (e.g. VLAN10)
	 * @param timeoutString The timeout value.
	 * @return The result of the command.
	 */
	public String setArpTimeout(String ip, String inteface,
		String timeoutString) {
		String result[];
		
		result = fetchCommandPage(ip, "/interface/" + encodeUrl(inteface) + "/arp/timeout/" + timeoutString + "/CR");
		
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The result of clearing the ARP cache.
	 */
	public String clearArpCache(String ip) {
			String result[] = fetchCommandPage(ip, "/exec/clear/arp-cache/CR" );
			return result[0];
	}

	// STP ACTIONS //
	/**
	 * @param ip Device name or IP address.
	 * @param vlan The VLAN Id.
	 * @param enabled	TRUE if spanning tree is enabled.
	 */
	public String setStpState(String ip, String vlan, boolean enabled) {
		if (enabled) {
			 return fetchCommandPage(ip, "/configure/spanning-tree/vlan/"+vlan+"/CR" )[0];
		} else {
			return fetchCommandPage(ip, "/configure/no/spanning-tree/vlan/"+vlan+"/CR" )[0];
		}
	}

	/**
	 * @param ip Device name or IP address.
	 * @param vlan The VLAN Id.
	 * @param protocol The spanning tree protocol.
	 */
	public void setBridgeLabel(String ip, String vlan, String protocol) {
		fetchCommandPage(ip, "/configure/spanning-tree/vlan/"+vlan+"/protocol/"+protocol+"/CR" );
	}

	/**
	 * @param ip Device name or IP address.
	 * @param vlan The VLAN Id.
	 * @param priority The spanning tree priority.
	 */
	public void setBridgeHost(String ip, String vlan, String priority) {
		fetchCommandPage(ip, "/configure/spanning-tree/vlan/"+vlan+"/priority/"+priority+"/CR" );	
	 }

	/**
	 * @param ip Device name or IP address.
	 * @param vlan The VLAN Id.
	 * @param maxAge The maximum age (for spanning tree).
	 */
	public void setBridgeGateway(String ip, String vlan, String maxAge) {
		fetchCommandPage(ip, "/configure/spanning-tree/vlan/"+vlan+"/max-age/"+maxAge+"/CR" );
	 }
		
	/**
	 * @param ip Device name or IP address.
	 * @param vlan The VLAN Id.
	 * @param helloTime The hello time.
	 */
	public void setBridgeDomain(String ip, String vlan, String helloTime) {
		fetchCommandPage(ip, "/configure/spanning-tree/vlan/"+vlan+"/hello-time/"+helloTime+"/CR" );	
	  }
				
	/**
	 * @param ip Device name or IP address.
	 * @param vlan The VLAN Id.
	 * @param forwardTime The forward time.
	 */	
	public void setBridgeTag(String ip, String vlan, String forwardTime) {
		fetchCommandPage(ip, "/configure/spanning-tree/vlan/"+vlan+"/forward-time/"+forwardTime+"/CR" );	
	}
		
	/**
	 * @param ip Device name or IP address.
	 * @param portName The port name.
	 * @param enabled TRUE to enable portfast.
	 */		
	public void setPortfastEnabled(String ip, String portName, boolean enabled) {
		if (enabled) {
			fetchCommandPage(ip, "/interface/"+encodeUrl(portName)+"/spanning-tree/portfast/CR" );	
		} else {
			fetchCommandPage(ip, "/interface/"+encodeUrl(portName)+"/no/spanning-tree/portfast/CR" );
		}
	}
		
	/**
	 * @param ip Device name or IP address.
	 * @param portName The port name.
	 * @param vlan The VLAN Id
	 * @param cost The spanning tree cost
	 */		
	public String setPortVlanCost(String ip, String portName, String vlan, String cost) {
		return fetchCommandPage(ip, "/interface/"+encodeUrl(portName)+"/spanning-tree/vlan/"+
						vlan+"/cost/"+cost+"/CR" )[0];	
	}
		
	/**
	 * @param ip Device name or IP address.
	 * @param portName The port name.
	 * @param vlan The VLAN Id
	 * @param priority The value for the priority.
	 */		
	public String setPortVlanPriority(String ip, String portName, String vlan, String priority) {
			return fetchCommandPage(ip, "/interface/"+encodeUrl(portName)+"/spanning-tree/vlan/"+
						vlan+"/port-priority/"+priority+"/CR" )[0];	
	}
		
	/**
	 * @param ip Device name or IP address.
	 * @return The result of getting the uplink fast value.
	 */	
	public String getUplinkFast(String ip) {
			String result[] = fetchCommandPage(ip, "/exec/show/spanning-tree/uplinkfast/CR" );	
			if (result[0].indexOf("Invalid input.") != -1) {
				return "Not Supported";
			} else {
				return result[0];
			}
		}
		
	/**
	 * @param ip Device name or IP address..
	 * @return The stack port, or null if there is none.
	 */	
	public String getStackPort(String ip) {
		String retval = null;
		String result[]= fetchCommandPage(ip, "/exec/show/spanning-tree/CR");
		int index = 0;
		if ((index = result[0].indexOf("Stack port is ")) != -1) {
			int port = result[0].indexOf((char)10, index);
			retval = result[0].substring(index + 14, port);
		}
		return retval;
	}
				
	/**
	 * @param ip Device name or IP address..
	 * @param enabled TRUE for enabled.
	 */		
	public void setUplinkFast(String ip, boolean enabled) {
		if (enabled) {
			fetchCommandPage(ip, "/configure/spanning-tree/uplinkfast/CR" );
		} else {
			fetchCommandPage(ip, "/configure/no/spanning-tree/uplinkfast/CR" );
		}
	}
			
	/**
	 * @param ip Device name or IP address..
	 * @return The result of getting the uplink fast maximum update rate
	 */			
	public String getUplinkFastMaxUpdateRate(String ip) {
			String[] result = fetchCommandPage(ip, "/exec/show/spanning-tree/uplinkfast/max-update-rate/CR" );
			return result[0];
	}
		
		
	/**
	 * @param ip Device name or IP address..
	 * @param value	The maximum update rate.
	 */				
	public void setUplinkFastMaxUpdateRate(String ip, String value) {
		fetchCommandPage(ip, "/configure/spanning-tree/uplinkfast/max-update-rate/"+value+"/CR" );
	}

	public void setUplinkFastRate(String ip, long value) {
		setUplinkFastMaxUpdateRate(ip, String.valueOf(value));
	}

	public void setUplinkFastEnabled(String ip, boolean enabled) {
		setUplinkFast(ip, enabled);
	}

	/**
	 * @param ip Device name or IP address..
	 * @param enabled TRUE to enable backbone fast.
	 * @return The reply of the configuration command.
	 */
	public String getBackboneFastStatus(String ip, boolean enabled) {
		String[] result = fetchCommandPage(ip, enabled ? "/configure/spanning-tree/backbonefast/CR" : "/configure/no/spanning-tree/backbonefast/CR");
		return result[0];
	}

	/**
	 * @param ip Device name or IP address..
	 * @return The output of show spanning-tree backbonefast.
	 */
	public String getUpgradeStatus(String ip) {
		String[] result = fetchCommandPage(ip, "/exec/show/spanning-tree/backbonefast/CR" );
		return result[0];
	}

	/**
	 * @param ip Device name or IP address..
	 * @return TRUE if the Bpdu Guard is enabled.
	 */					
	public boolean isBpduGuardEnabled(String ip) {
		boolean retval=false;

		//retrieve the configuration
		if (session.isMenuEnabled("stp_budu_not_in_summary")) {
			// Depending on the menu flag, the state comes from a filtered running-config, where
			// any output means enabled, or from the summary line, where enabled means "disabled"
			// does not appear.
			String result[] = fetchCommandPage(ip, "/exec/show/running-config/|/i/^spanning-tree/portfast/bpduguard/CR" );
			if (result[0].length() > 0) {
			    retval = true;
			}
			
		}else {
			String[] result = fetchCommandPage(ip, "/exec/show/spanning-tree/summary/|/i/PortFast/BPDU/Guard/CR");
			//example:
			//PortFast BPDU Guard is disabled
			if (result[0].indexOf("disabled") == -1) {  //if "disabled" not found,  its enabled...
			    retval =  true;
			}
		}
		return retval;
	}
		
	/**
	 * @param ip Device name or IP address..
	 * @param enabled TRUE for enabled.
	 * @return The result of the command, or null.
	 */			
	public String setBpduGuard(String ip, boolean enabled) {
			
		String[] result;
		if (enabled) {
			result= fetchCommandPage(ip, "/configure/spanning-tree/portfast/bpduguard/CR");
		} else {
			result= fetchCommandPage(ip, "/configure/no/spanning-tree/portfast/bpduguard/CR");
		}
		if (result == null || result [0] == null) return null;
		return result[0];
	}

	// Port related objects.
	/**
	 * @param ip Device name or IP address..
	 * @param onOff The status column value to select.
	 * @param showAccessPorts TRUE to also include dynamic ports
	 * @return A List of the selected port names.
	 * @throws CliException
	 */	
	public List getPortsByMode(String ip, String onOff, boolean showAccessPorts) throws CliException {
		List retval = new ArrayList();
		HashMap portMap = new HashMap();
		
		String result[] = fetchCommandPage(ip, "/exec/show/interfaces/status/CR");
		if ((result == null) || (result[0] == null)) {
			throw new CliException("Error Occurred: No response from device");
		} else {
			StringTokenizer nl = new StringTokenizer(result[0], "\n");
			String line;
			
			// Skip the header line.
			nl.nextToken();
			while (nl.hasMoreTokens()) {
				line = nl.nextToken();
				// Skip separator lines
				if(line.indexOf("----") != -1){
					continue;
				}
				// Process line
				StringTokenizer tokenizer = new StringTokenizer(line);
				if (tokenizer.countTokens() >= 3) {
					String temp1, temp2, temp3;
					temp1 = tokenizer.nextToken();
					if(temp1.startsWith("Po")){
						break;
					}
					temp2 = tokenizer.nextToken();
					temp3 = tokenizer.nextToken();
				
					List portNames;
					if((portNames = (List) portMap.get(temp3)) == null){
						portNames = new ArrayList();
						portNames.add(InterfaceNameConverter.expandName(temp1));
						portMap.put(temp3, portNames);
					}else{
						portNames.add(InterfaceNameConverter.expandName(temp1));
					}
				} else {
					// A data line with fewer than three columns means the output layout is not the
					// expected one.
					throw new CliException("Unexpected CLI output");
				}
			}
			// Ports are grouped by the third column. If the requested status has no ports, the
			// result is empty even when trunk or routed ports exist. Otherwise trunk and routed
			// ports are always added, and dynamic ports only when showAccessPorts is set.
			List portNames = (List) portMap.get(onOff);
			List trunkPorts = (List)portMap.get("trunk");
			List routedPorts = (List)portMap.get("routed");
			List dynamicPorts = (List)portMap.get("dynamic");
			if(portNames != null){
				retval.addAll(portNames);
				if(trunkPorts != null){
					retval.addAll(trunkPorts);
				}
				if(routedPorts != null){
					retval.addAll(routedPorts);
				}
				if(showAccessPorts && dynamicPorts != null){
					retval.addAll(dynamicPorts);
				}
			}else{
				return new ArrayList();
			}
		}
		return retval;
	}
	
	/**
	 * @param ip Device name or IP address..
	 * @param type The table type ("static" or other).
	 * @param macCount Counts per VLAN, may be null.
	 * @return A List of MAC addresses.
	 * @throws CliException
	 */
	public List getMacTableEntries(String ip, String type, HashMap macCount) throws CliException {
		List retval = new ArrayList();
		String[] result;
		result= fetchCommandPage(ip, "/exec/show/mac-address-table/"+
			type+"/CR" );
		if ((result != null) && (result[0] != null)) {
			if (result[0].indexOf("Invalid input") != -1) {
		    	// When the device rejects the command, a single placeholder row with an all-zero
		    	// address stands in for the table. Static rows have one more column than other
		    	// rows.
		    	if (type.equals("static")) {			
		    		retval.add(new RowData("0000.0000.0000", "", "", new ArrayList(), ""));
		    	}else{
			    	retval.add(new RowData("0000.0000.0000", "", new ArrayList(), ""));
		    	}
		    	return retval;
			}
				
			// The reply is split on the "<option>" marker, and each piece is one table entry.
			Tokenizer tok= new Tokenizer(result[0], "<option>");
			String vlan, address;
			List interfaceList;
			StringTokenizer st;
			while(tok.hasMoreTokens()){
				st = new StringTokenizer(tok.nextToken());
					
				if (st.countTokens() < 3) {
					throw new CliException("Error: Unexpected Output Format");
				}
				if (type.equals("static")) {
					vlan = st.nextToken();
					address = st.nextToken();
					String tempPort = InterfaceNameConverter.expandName(st.nextToken());
					interfaceList = new ArrayList();
					while (st.hasMoreTokens()) {
						interfaceList.add(InterfaceNameConverter.expandName(st.nextToken()));
					}
					// A static entry is recorded only when ports follow the first interface token.
					if(! interfaceList.isEmpty()){
						retval.add(new RowData(vlan, address, tempPort, interfaceList, ""));
						incrementMacCount(macCount, vlan);
					}
				}else {
					vlan = st.nextToken();
					address = st.nextToken();
					interfaceList = new ArrayList();
					while (st.hasMoreTokens()) {
						interfaceList.add(InterfaceNameConverter.expandName(st.nextToken()));
					}
					retval.add(new RowData(vlan, address, interfaceList, ""));
					incrementMacCount(macCount, vlan);
				}
			}
		}else{
			throw new CliException("Error Occurred");
		}
		return retval;
	}
	
	
	/**
	 * @param ip Device name or IP address..
	 * @param type The table type ("static" or other).
	 * @param macCount Counts per VLAN, may be null.
	 * @return A List of MAC addresses.
	 * @throws CliException
	 */
	public List getMacTableEntriesSummary(String ip, String type, HashMap macCount) throws CliException {
		List retval = new ArrayList();
		String[] result = fetchCommandPage(ip, "/exec/show/mac-address-table/"+
			type+"/CR" );
			
		if ((result != null) && (result[0] != null)) {
		   	if (result[0].indexOf("Invalid input") != -1) {
		   		if(type.equals("static")){
		   			retval.add(new RowData("0000.0000.0000", "", "", new ArrayList(), ""));
		   		}else{
		   			retval.add(new RowData("0000.0000.0000", "", new ArrayList(), ""));
		   		}
		   		return retval;
	    	}
			// The entries begin after the last "-", which ends the dashed header line.
			int indexStart = result[0].lastIndexOf("-");
			if (indexStart < 0) {
				throw new CliException("Error: Unexpected Output Format");
			}
			String tempStr = result[0].substring(indexStart + 1, result[0].length()).trim();
			StringTokenizer st = new StringTokenizer(tempStr, "\n");
			while(st.hasMoreTokens()){
				String line = st.nextToken();
				// CPU entries and the "Total" line are skipped. Every other line needs count,
				// VLAN, MAC and at least one more field.
				if(line.endsWith("CPU") || line.startsWith("Total")){
					continue;
				}
					
				StringTokenizer tempST = new StringTokenizer(line);
				if (tempST.countTokens() < 4) {
					throw new CliException("Error: Unexpected Output Format");
				}
				String count = tempST.nextToken();
				String vlan = tempST.nextToken();
				String macAddress = tempST.nextToken();
				List interfaceList = new ArrayList();
				while (tempST.hasMoreTokens()) {
					interfaceList.add(InterfaceNameConverter.expandName(tempST.nextToken()));
				}
				retval.add(new RowData(vlan, count, interfaceList, macAddress));
				incrementMacCount(macCount, vlan);
			}
		    } else {
	    		throw new CliException("Error Occurred");
	    	}
	    	return retval;
	}

	/**
	 * @param macCount Counts per VLAN, may be null.
	 * @param vlan
	 */
	public static void incrementMacCount(HashMap macCount, String vlan) {
		// A null map turns counting off. A VLAN seen for the first time starts at 1.
		if (macCount != null) {
			Integer temp = (Integer) macCount.get(vlan);
			if (temp == null) {
					macCount.put(vlan, new Integer(1));
			}else{
					macCount.put(vlan, new Integer(temp.intValue() + 1));
			}
		}
	}

	/**
	 * @param ip Device name or IP address..
	 * @return The result of the CLI command.
	 */
	public String getMacAgingTime(String ip) {
		String[] result;
		result= fetchCommandPage(ip, "/exec/show/mac-address-table/"+
			"aging-time/CR" );
		return result[0];
	}
	
	/**
	 * Determines the aging time of the mac table.
	 * @param ip Device name or IP address..
	 * @return The aging time.
	 */
	//eg. Vlan    Aging Time
	//	---		-----------
	//	10		25
	public String getMacAgingTimeValue(String ip) {
		String[] result = fetchCommandPage(ip, "/exec/show/mac-address-table/aging-time/CR" );
		if (result[0] ==  null) {
			return "Error occurred: CLI returned null result.";
		}

		StringTokenizer st = new StringTokenizer(result[0], "\n");
		if (st.countTokens() < 3) {
			return "-1";
		} else {
			String retval = "";
 			st.nextToken();  //throw away 'Vlan Aging Time'
			st.nextToken();  //throw away ---  ------
			StringTokenizer sts = new StringTokenizer(st.nextToken());
			if (sts.countTokens() < 2)
				return "Error occurred: CLI returned unrecognized output format.";
			sts.nextToken(); //throw away the vlan
			retval = sts.nextToken();
			return retval;
		}
	}
					
	/**
	 * @param ip Device name or IP address..
	 * @param time The aging time.
	 */
	public void setMacAgingTime(String ip, String time) {
		fetchCommandPage(ip, "/configure/mac-address-table/aging-time/"+time+"/CR" );	
	}

	/**
	 * @param ip Device name or IP address..
	 * @param type The static or dynamic mode.
	 */
	public void clearMacTable(String ip, String type) {
		fetchCommandPage(ip, "/exec/clear/mac-address-table/"+type+"/CR" );	
	}

	/**
	 * @param host Device name or IP address..
	 * @param type The static or dynamic mode.
	 * @param macs The list of MAC address entries; only the first is used.
	 * @param vlan The VLAN Id.
	 * @return A message about setting the secure MAC address
	 * @throws CliException
	 */
	public String setSecureMacAddress(String host, String type, List macs, String vlan)
		throws CliException {
		StringBuffer sb= new StringBuffer("");
		Iterator j = macs.iterator();
		String macAddress;
				
		// Only the first address builds a command, because the loop breaks after one pass. An
		// empty list sends an empty command.
		while(j.hasNext()){
			macAddress = (String) j.next();
			sb.append("/configure/mac-address-table/secure/"+type);
			sb.append("/"+encodeUrl(macAddress));
			sb.append("/vlan/"+vlan+"/CR");
			break;	
		}
		String[] result = fetchCommandPage(host, sb.toString());
		if (isErrorResponse(result[0])) {
			throw new CliException(result[0]);	
		}
		return result[0];
	}

	/**
	 * @param host Device name or IP address..
	 * @param type The static or dynamic mode.
	 * @param vlan The VLAN Id.
	 * @param macs The List of MAC addresses.
	 * @return A message about removing the secure MAC address
	 * @throws CliException
	 */
	public String removeSecureMacAddress(String host, String type, String vlan, List macs)
		throws CliException {
		String[] result;
		result= fetchCommandPage(host, 
			"/configure/no/mac-address-table/secure/"+type+"/vlan/"+
			vlan+"/CR" );
		if (isErrorResponse(result[0])) {
			throw new CliException(result[0]);	
		}
		return result[0];
	}

	/**
	 * @param host Device name or IP address..
	 * @param vlan
	 * @param type
	 * @param address
	 * @param ports
	 * @throws CliException
	 * @return A message about setting the static MAC address
	 */
	public String setStaticMacAddress(String host, String vlan, String type,
		String address, List ports, boolean remove) throws CliException {
		StringBuffer sb= new StringBuffer("");	
		Iterator j= ports.iterator();
		String port;
				
		sb.append("/configure");
		if (remove) {
			sb.append("/no");
		}
		sb.append("/mac-address-table/static/"+vlan);
		sb.append("/"+encodeUrl(address));
		while(j.hasNext()){
			port= (String)j.next();
			sb.append("/"+encodeUrl(port));
		}
		sb.append("/vlan/"+type+"/CR");
			
		String[] result = fetchCommandPage(host, sb.toString());
		if (isErrorResponse(result[0])) {
			throw new CliException(result[0]);	
		}
		return result[0];
	}

	/**
	 * @param host Device name or IP address..
	 * @param vlan
	 * @param type
	 * @param address
	 * @param ports
	 * @throws CliException
	 * @return A message about setting the static MAC ports
	 */
	public String setStaticMacPorts(String host, String vlan, String type,
		String address, List ports, boolean remove) throws CliException {
		StringBuffer sb= new StringBuffer("");	
		Iterator j= ports.iterator();
		String port;
				
	  //configure the first address
	  if (j.hasNext()) {
	    port= (String)j.next();
	    sb.append("/configure");
	    if (remove) {
			sb.append("/no");
	    }
	    sb.append("/mac-address-table/static/"+vlan);
	    sb.append("/interface/"+encodeUrl(port));
	    sb.append("/vlan/"+type+"/CR");
	  }
				
		  //now, chain the remaining ports
		  while(j.hasNext()){
		    port= (String)j.next();
		    sb.append("/*");
		    if (remove) {
				sb.append("/no");
		    }
		    sb.append("/mac-address-table/static/"+vlan);
		    sb.append("/interface/"+encodeUrl(port));
		    sb.append("/vlan/"+type+"/CR");
		  }
			
		  //issue the request
		  String[][] result= fetchChunkedTables(host, sb.toString());
			
		  //verify the results
		  for (int cnt= 0; cnt < result.length; cnt++) {
		    if (isErrorResponse(result[cnt][0])) {
		      throw new CliException(result[cnt][0]);
			}
		  }
		  // With an empty port list nothing is sent, and this line would index into an empty
		  // result.
		  return result[0][0];
	}

	/**
	 * @param host Device name or IP address..
	 * @param address
	 * @param vlan The VLAN Id.
	 * @return A message about clearing the static MAC address
	 * @throws CliException
	 */
	public String clearStaticMac(String host, String address, String vlan)
		throws CliException {
		String[] result = fetchCommandPage(host, 
			"/exec/clear/mac-address-table/static/address/" + address +
			"/vlan/" + vlan + "/CR" );
		if (isErrorResponse(result[0])) {
			throw new CliException(result[0]);	
	    }
		
		return result[0];
	}

	/**
	 * @param host Device name or IP address..
	 * @param address
	 * @param vlan The VLAN Id.
	 * @return A message about removing the static MAC address
	 * @throws CliException
	 */
	public String removeStaticMac(String host, String address, String vlan)
		throws CliException {
		String[] result = fetchCommandPage(host, 
			"/configure/no/mac-address-table/static/" + address +
			"/vlan/" + vlan + "/CR");
		if (isErrorResponse(result[0])) {
			throw new CliException(result[0]);	
		}		
		return result[0];
	}

	/**
	 * @param value The command result.
	 * @return TRUE if the result looks like an error message.
	 */
	boolean isErrorResponse(String value) {
	    // This is a substring test. "nvalid" matches both "Invalid" and "invalid". A null value
	    // throws.
	    return (value.indexOf("Error") > -1 ||
		value.indexOf("fail") > -1 ||
		value.indexOf("nvalid") > -1 ||
		value.indexOf("reject") > -1 ||
		value.indexOf("not found") > -1 ||
		value.indexOf("can't") > -1);
	}
	
	/**
	 * @param ip Device name or IP address..
	 * @return A List of SwitchportInfo data.
	 * @throws CliException
	 */	
	public List getSwitchportInfo(String ip) throws CliException {
		return getSwitchportInfoList(ip, false);
	}

	/**
	 * @param host Device name or IP address..
	 * @param value
	 * @return A List of SwitchportInfo data.
	 * @throws CliException
	 */	
	public List getSwitchportInfoList(String host, boolean value) throws CliException {
		List tmp = null;
		
		if (isStandardEdition(host)) {
			String[] portNames = getPortNameItems(host);
			String[] vlanModes = getPortVlanModes(host);
			String[] vlanMemberships = getPortVlanMembership(host);
			if (portNames[0].indexOf("Invalid input") != -1) {
				tmp = new ArrayList(portNames.length); // Port info not available
				tmp.add(new SwitchportInfo( "Invalid input", "Invalid input" , "Invalid input"));
				return tmp;
			}
			tmp = new ArrayList(portNames.length);
			for (int i = 0; i < portNames.length; i++) {
				// The three arrays are read by the same index, so they must list the ports in the
				// same order.
				tmp.add(new SwitchportInfo(portNames[i],vlanModes[i],vlanMemberships[i] ));
			}
		}else {
			String rows[] = fetchCommandPage(host, "/exec/show/html/port/l2/command/show/interface/$port/switchport/CR" );
			if (rows[0].indexOf("Invalid input") != -1) {
				tmp = new ArrayList(rows.length); // Port info not available
				tmp.add(new SwitchportInfo( "Invalid input", "Invalid input" , "Invalid input"));
				return tmp;
			}
			tmp = SwitchportInfo.parse(rows, value);
		}
		
		//Piggyback interfaces state here.
		int x = 0;
		boolean multi = false;
		InterfaceInfoParser iip = getInterfaceInfo(host);
		
		SwitchportInfo ane = null;
		// Multi-VLAN ports get their admin mode from the oper mode. Interfaces reported down
		// override the oper mode and clear the encapsulation.
		for (int i= 0; i < tmp.size(); i++) {
			ane = (SwitchportInfo)tmp.get(i);
			if (ane.operMode.equals("Multi-VLAN")) {
				ane.adminMode = "Multi-VLAN";
				multi = true;
			}
			AddressEntry port = iip.findInterface(ane.portName);
			
			if ((port != null) && (port.flag == false)) {
				ane.operMode = "Down";
				ane.operEncapsulation = "";
			}
		}
		
		// For multi-VLAN ports, the trunk VLANs are refetched from the port-name and membership
		// rows, matched by port name.
		if (multi) {
			//get the list of ports with multiple vlans allowed
			String[] namesList = getPortNameItems(host);
			String[] vmList = getPortVlanMembership(host);
			
			//now, put the correct values into the SwitchportInfo entries
			for (int i= 0; i < tmp.size(); i++) {
			    ane = (SwitchportInfo)tmp.get(i);
			    
			    if (ane.adminMode.equals("Multi-VLAN")) {
					for (int j= 0; j < namesList.length; j++) {
						if (ane.portName.equals(namesList[j])) {
							ane.trunkVlans= vmList[j];
							break;
						}
					}
			    }
			}
		}
		return tmp;
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @return A String Array with the Port Name Information.
	 */
	public String[] getPortNameArray(String ip) {
		return fetchCommandPage(ip, "/exec/show/html/port/l2/names/CR" );
	}

	/**
	 * Sets the cluster management VLAN.
	 * @param vlan The VLAN Id.
	 * @return The result of the command.
	 */
	public String getClusterManagementVlan(String vlan){
		String result[]= fetchCommandPage(null, 
			"/configure/cluster/management-vlan/" + vlan + "/CR");
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param vlan The VLAN Id.
	 * @return A String with the result of the management command.
	 */
	public String getVlanManagement(String ip, String vlan){
		String result[]= fetchCommandPage(ip, 
			"/interface/vlan" + vlan + "/management/CR");
		return result[0];
	}
	
	/******************************************************************/
	//HSRP related methods
	/**
	 * @param cs The switch to configure.
	 * @param port The port name.
	 * @param group The HSRP group name, or "" to leave it unset.
	 * @param vlan The standby group number.
	 * @param ip The virtual IP address, or "unknown" to remove it.
	 * @param priority The priority to assign.
	 * @param isPreemptActive TRUE to set preemption.
	 * @throws CliException	If one of the settings fails.
	 */
	public final void addHsrpGroup(DeviceBase cs, String port,
		String group, String vlan, String ip, String priority, 
		boolean isPreemptActive) throws CliException {
			logger.emit("addHSRP: Adding HSRP group ["+group+"], ["+vlan+
				"], "+ ip + "] for device ["+cs.getDisplayName()+"].");
			//Get the encoded port name.
			String encodedPort = encodeUrl(port);
	
			try {	  
				// The settings are applied in this order: priority, name, preempt and virtual IP.
				// The first failure stops the rest and names the step that failed.
				cs.getCliDevice().setStandbyPriority(cs.getHostAddress(), encodedPort, 
					vlan, priority);
				logger.emit("addHSRP: Set group priority for device ["+
					cs.getDisplayName()+"]");
			} catch (CliException cte) {
				throw new CliException("Unable to set group priority for device ["+
					cs.getDisplayName()+"] - "+cte.getMessage());
			}
				
			try {
				if (group.equals("")) {
					//do not set the group name
				} else {
					cs.getCliDevice().setStandbyName(cs.getHostAddress(), encodedPort, 
						vlan, group);
					logger.emit("addHSRP: Set group name for device ["+
						cs.getDisplayName()+"]");
				}
			} catch (CliException cte) {
				throw new CliException("Unable set group name for device ["+
					cs.getDisplayName()+"] - "+cte.getMessage());
			}
				
			try {
				if (isPreemptActive) { 
					cs.getCliDevice().setStandbyPreempt(cs.getHostAddress(), 
						encodedPort, vlan);
				}else{
					cs.getCliDevice().removeStandbyPreempt(cs.getHostAddress(), 
						encodedPort, vlan);
				}
				logger.emit("addHSRP: Set preempt for device ["+
					cs.getDisplayName()+"]");
			} catch (CliException cte) {
				throw new CliException("Unable to set preempt for device ["+
					cs.getDisplayName()+"] - "+cte.getMessage());
			}
			
			try {
				if (ip.equals("unknown")) {
					// "unknown" removes the virtual IP through this object instead of through the
					// switch's own CLI device.
					removeStandbyIp(cs.getHostAddress(),encodedPort, vlan);
				}else {
					cs.getCliDevice().setStandbyIp(cs.getHostAddress(), encodedPort, 
				vlan, ip);
				}
				logger.emit("addHSRP: Set virtual IP for device ["+
					cs.getDisplayName()+"]");
			} catch (CliException cte) {
				throw new CliException("Unable to set virtual IP for device ["+
					cs.getDisplayName()+"] - "+cte.getMessage());
			}
	}
	
	/**
	 * @param cs The switch to configure.
	 * @param port The port name.
	 * @param vlan The standby group number.
	 * @throws CliException	If any of the removals failed.
	 */
	public final void removeStandbyGroup(DeviceBase cs, String port, 
		String vlan) throws CliException {
			// Every removal is tried even if an earlier one failed, and a single exception at the
			// end reports any failure.
			int errors = 0;
			//Get the encoded port name.
			String encodedPort = encodeUrl(port);
			
	        //try to set all the elements to their default values
			try {
				cs.getCliDevice().removeStandbyIp(cs.getHostAddress(), encodedPort, vlan);
				logger.emit("removeHSRP: Removed virtual IP from HSRP group for device ["+
					cs.getDisplayName()+"]");
			} catch (CliException cte) {
				logger.error("removeHSRP: Failed to remove virtual IP from HSRP for device ["+
					cs.getDisplayName()+"] - "+cte.getMessage());
				errors =1;
			}

			try {
				cs.getCliDevice().removeStandbyName(cs.getHostAddress(), encodedPort, vlan);
				logger.emit("removeHSRP: Removed name from HSRP group for device ["+
					cs.getDisplayName()+"]");
			} catch (CliException cte) {
				logger.error("removeHSRP: Failed to remove HSRP group name for device ["+
					cs.getDisplayName()+"] - "+cte.getMessage());
				errors=1;
			}
			
			try {
				cs.getCliDevice().removeStandbyPriority(cs.getHostAddress(), encodedPort, vlan);
				logger.emit("removeHSRP: Removed priority from HSRP group for device ["+
					cs.getDisplayName()+"]");
			} catch (CliException cte) {
				logger.error("removeHSRP: Failed to remove HSRP group priority for device ["+
					cs.getDisplayName()+"] - "+cte.getMessage());
				errors=1;
			}
			
			try {
				cs.getCliDevice().removeStandbyPreempt(cs.getHostAddress(), encodedPort, vlan);
				logger.emit("removeHSRP: Removed preempt from HSRP group for device ["+
					cs.getDisplayName()+"]");
			} catch (CliException cte) {
				logger.error("removeHSRP: Failed to remove HSRP group preempt for device ["+
					cs.getDisplayName()+"] - "+cte.getMessage());
				errors=1;
			}
			
			try {
				cs.getCliDevice().removeStandbyName(cs.getHostAddress(), encodedPort, vlan);
				logger.emit("removeHSRP: Removed group name from HSRP group for device ["+
					cs.getDisplayName()+"]");
			} catch (CliException cte) {
				logger.emit("removeHSRP: Failed to remove HSRP group name for device ["+
					cs.getDisplayName()+"] - "+cte.getMessage());
				errors = 1;
			}
			
			//if errors occurred, notify the next higher level
			if (errors != 0) {
				throw new CliException("Unable to fully remove HSRP group from device ["+
				cs.getDisplayName()+"]");
			}
		}

	/**
	 * @param ip Device name or IP address.
	 * @return A HsrpInfoParser object.
	 * @throws CliException
	 */
	public HsrpInfoParser getStandbyInfo(String ip)
		throws CliException {
		HsrpInfoParser hip= new HsrpInfoParser();
		
		String[] result= fetchCommandPage(ip, "/exec/show/standby/brief/CR" );	
		String[] resultAll= fetchCommandPage(ip, "/exec/show/standby/CR" );

		hip.parseStandbyOutput(result[0], resultAll[0]);
		
		return hip;
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName Name of port.
	 * @param vlanId The standby group number.
	 * @param set The virtual IP address
	 * @throws CliException
	 */
	public void setStandbyIp(String ip, String portName, String vlanId, String set)
		throws CliException {
		String[] result= fetchCommandPage(ip, 
			"/interface/"+portName+"/standby/"+vlanId+"/ip/"+
			set+"/CR" );
		// These standby commands treat any non-empty reply as a failure.
		if ((result[0] != null) && (result[0].length() != 0)) {
			throw new CliException(result[0]);
		}
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName Name of port.
	 * @param vlanId The standby group number.
	 * @param set The priority
	 * @throws CliException
	 */
	public void setStandbyPriority(String ip, String portName, String vlanId, String set)
		throws CliException {
		String[] result= fetchCommandPage(ip, 
			"/interface/"+portName+"/standby/"+vlanId+"/priority/"
			+set+"/preempt/CR" );
		if ((result[0] != null) && (result[0].length() != 0)) {
			throw new CliException(result[0]);
		}
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName Name of port.
	 * @param vlanId The standby group number.
	 * @throws CliException
	 */
	public void setStandbyPreempt(String ip, String portName, String vlanId)
		throws CliException {
		String[] result= fetchCommandPage(ip, 
			"/interface/"+portName+"/standby/"+vlanId+"/preempt/CR" );
		if ((result[0] != null) && (result[0].length() != 0)) {
			throw new CliException(result[0]);
		}	
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName Name of port.
	 * @param vlanId The standby group number.
	 * @param set The group name
	 * @throws CliException
	 */
	public void setStandbyName(String ip, String portName, String vlanId, String set)
		throws CliException {
		String[] result= fetchCommandPage(ip, 
			"/interface/"+portName+"/standby/"+vlanId+"/name/"+
			set+"/CR" );
		if ((result[0] != null) && (result[0].length() != 0)) {
			throw new CliException(result[0]);
		}	
	}

	/**
	 * @param group The HSRP group.
	 * @throws CliException
	 */	
	public void bindClustering(String group)
		throws CliException {
		String[] result= fetchCommandPage(null, 
			"/configure/cluster/standby-group/"+group+"/CR" );
		if ((result[0] != null) && (result[0].length() != 0)) {
			throw new CliException(result[0]);
		}
	}

	/**
	 * @throws CliException
	 */
	public void removeClustering()
		throws CliException {
		String[] result= fetchCommandPage(null, 
			"/configure/no/cluster/standby-group/CR" );
		if ((result[0] != null) && (result[0].length() != 0)) {
			throw new CliException(result[0]);
		}
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @param portName Name of port.
	 * @param vlanId The standby group number.
	 * @throws CliException
	 */
	public void removeStandbyIp(String ip, String portName, String vlanId)
		throws CliException {
		String[] result= fetchCommandPage(ip, 
			"/interface/"+portName+"/no/standby/"+vlanId+"/ip/CR");
		if ((result[0] != null) && (result[0].length() != 0)) {
			throw new CliException(result[0]);
		}	
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName Name of port..
	 * @param vlanId The standby group number.
	 * @throws CliException
	 */
	public void removeStandbyPriority(String ip, String portName, String vlanId)
		throws CliException {
		String[] result= fetchCommandPage(ip, 
			"/interface/"+portName+"/no/standby/"+vlanId+"/priority/CR");
		if ((result[0] != null) && (result[0].length() != 0)) {
			throw new CliException(result[0]);
		}	
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName Name of port.	
	 * @param vlanId The standby group number.
	 * @throws CliException
	 */
	public void removeStandbyName(String ip, String portName, String vlanId)
		throws CliException {
		String[] result= fetchCommandPage(ip, 
			"/interface/"+portName+"/no/standby/"+vlanId+"/name/CR");
		if ((result[0] != null) && (result[0].length() != 0)) {
			throw new CliException(result[0]);
		}
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName Name of port.
	 * @param vlanId The standby group number.
	 * @throws CliException
	 */
	public void removeStandbyPreempt(String ip, String portName, String vlanId)
		throws CliException {
		String[] result= fetchCommandPage(ip, 
			"/interface/"+portName+"/no/standby/"+vlanId+"/preempt/CR");
		if ((result != null) && (result[0] != null) && (result[0].length() != 0)) {
			throw new CliException(result[0]);
		}
	}

	/******************************************************************/

	// Multicast Actions

	/**
	 * @param ip Device name or IP address..
	 * @return TRUE if IGMP snooping is globally enabled.
	 */						
	public boolean isIgmpSnoopingEnabled(String ip) {
		String[] retval = fetchCommandPage(ip, "/exec/show/ip/igmp/snooping/CR");
		String result = retval[0].toLowerCase();
		
		Vector vlans = new Vector();
		int end = -1;
		int start = -1, cnt = 1;
		// Only the section for "vlan 1" is checked, stopping at "vlan 2" if that is present. If
		// "vlan 1" is missing, x is -1 and substring throws.
		int x = result.indexOf("vlan "+cnt);
		//find the next vlan, if there is one
		int posn = result.indexOf("vlan "+(cnt+1));
		if (posn < 0) {
			result = result.substring(x);
		}else {
			// Only this section is searched for the globally-enabled text. A match at index 0 is
			// not counted.
			result = result.substring(x, posn); 

		}
			
		return (result.indexOf("igmp snooping is globally enabled") > 0);
	}
		
	/**
	 * @param ip Device name or IP address..
	 * @return A table (rows and columns) of the IGMP snooping settings per VLAN
	 */							
	public String[][] getIgmpSnoopingVlans(String ip) {
		String[] retval = fetchCommandPage(ip, "/exec/show/ip/igmp/snooping/CR");
		
		String result = retval[0].toLowerCase();
		
		Vector vlans = new Vector();  //will contain the vlan-specific information
		int end = -1;
		int start = -1, vlan_int = 1;
		int x = result.indexOf("vlan ");
		while (x >= 0) {
			//find the next vlan, if there is one
			String thisResult;
			// Each VLAN block runs up to the next line that starts with "vlan ", or to the end of
			// the text.
			int posn = result.indexOf("\nvlan ", x+1);
			if (posn < 0) {
				posn = result.length();
			}
		    if (posn < 0) {
			    thisResult = result.substring(x);
		    }else {
			    thisResult = result.substring(x, posn); 
		    }

			String[] vlaninfo = new String[4];
			// The number comes after the five characters of "vlan " and ends at the first newline.
			// If it does not parse, the previous VLAN's number is used again.
			String vlan = thisResult.substring(5,thisResult.indexOf("\n"));
		    try {
			    vlan_int = Integer.parseInt(vlan);
		    } catch (Exception e) {
			    // keep the previous VLAN number
		    }
			vlaninfo[0] = vlan_int+"";
			vlaninfo[1] = (thisResult.indexOf("igmp snooping is enabled on this vlan") >= 0) ? "Enabled" : "Disabled";
			vlaninfo[2] = (thisResult.indexOf("igmp snooping immediate-leave is enabled on this vlan") >= 0) ? "Enabled" : "Disabled";
			vlaninfo[3] = ((thisResult.indexOf("igmp snooping mrouter learn mode is pim-dvmrp on this vlan") >= 0) ? "pim-dvmrp" : (thisResult.indexOf("igmp snooping mrouter learn mode is cgmp on this vlan") >= 0) ? "cgmp" : "");
			vlans.addElement(vlaninfo);
			
			// posn is always the end of the text or the start of the next block, so when it equals
			// the length the loop has finished.
			x = posn+1;
			if (posn == result.length()) {
				break;
			}
		}

		String[][] retval2 = new String[vlans.size()][4];
		for (int i2 = 0;i2 < vlans.size(); i2++) {
			retval2[i2] = (String[])vlans.elementAt(i2);
		}
		return retval2;
	}
						
	/**
	 * @param ip Device name or IP address..
	 * @param vlan The VLAN Id.
	 * @param enabled TRUE if immediate leave is to be enabled.
	 * @return TRUE.
	 */
	public boolean setImmediateLeave(String ip, String vlan, boolean enabled) {
		if (enabled) {
			fetchCommandPage(ip, "/configure/ip/igmp/snooping/" +
					  "vlan/"+vlan+"/immediate-leave/CR" );
		}else {
			fetchCommandPage(ip, "/configure/no/ip/igmp/snooping/" +
					  "vlan/"+vlan+"/immediate-leave/CR" );
		}
		return true;
	}
						
	/**
	 * @param ip Device name or IP address..
	 * @param vlan The VLAN Id.
	 * @param mode The mode to set the mroute-learn as
	 * @return TRUE.
	 */	
	public boolean setMrouterLearnMode(String ip, String vlan, String mode) {
		fetchCommandPage(ip, "/configure/ip/igmp/snooping/" +
					  "vlan/"+vlan+"/mroute/learn/"+mode+"/CR" );
		return true;
	}
						
	/**
	 * @param ip Device name or IP address..
	 * @return The multicast MAC address table as a 2-dimensional String array.
	 */						
	public String[][] getMulticastMacs(String ip) {
		String result[] = fetchCommandPage(ip, 
					"/exec/show/mac-address-table/multicast/CR" );
		if (result[0].indexOf("Invalid input") != -1) { 
			String[][] retval = new String[1][1];
			retval[0][0]= "Not Supported";
			return retval;
		}
		
		result[0] = result[0].trim();
		StringTokenizer tmp = new StringTokenizer(result[0], "\n");
		if (!tmp.hasMoreTokens()) {
			return null;
		}

		tmp.nextToken();
		if (!tmp.hasMoreTokens()) {
			return null;
		}
		
		tmp.nextToken();
		if (!tmp.hasMoreTokens()) {
			return new String[0][0];
		}

		//count the multicast entries
		int x = 0;
		// Each occurrence of the "0100.5e" prefix counts as one entry, and the count sets the
		// number of rows in the result array. The search moves on 5 characters after each match.
		for (int posn = result[0].indexOf("0100.5e"); posn != -1; posn = result[0].indexOf("0100.5e", posn+5)) {
			x++;
		}
		
		String[][] retval = new String[x][4];

		int cnttmp = 0;
			
		while ((cnttmp < x) && tmp.hasMoreTokens()) {
			String tmpLine = tmp.nextToken().trim();
			if(tmpLine.indexOf("0100.5e") == -1){
				continue;
			}
			// A line that ends in a comma is joined with the lines that follow it until the port
			// list is complete.
			while (tmpLine.endsWith(",") && tmp.hasMoreTokens()) {
				tmpLine += tmp.nextToken().trim();  //join continuation lines
			}

			StringTokenizer t2 = new StringTokenizer(tmpLine," \t\n");
			retval[cnttmp] = new String[4];
			// A row with fewer than three fields is not counted, and the next good line overwrites
			// it. Because cnttmp goes down here and comes back up only when a row is filled, a
			// short row at index 0 would leave cnttmp at -1.
			if (t2.countTokens() < 3) {
				cnttmp--;
				continue;
			}
			
			retval[cnttmp][0] = t2.nextToken();  //vlan
			retval[cnttmp][1] = t2.nextToken();  //mac
			retval[cnttmp][2] = t2.nextToken();  //type
			retval[cnttmp][3] = "";  //ports


			// The port list is the text that follows the first appearance of the type field within
			// the line.
			String remaining = tmpLine.substring(tmpLine.indexOf(retval[cnttmp][2])+retval[cnttmp][2].length()).trim();
			t2 = new StringTokenizer(remaining,", \t");
			while (t2.hasMoreTokens()) {
				retval[cnttmp][3] += "," + expandPortName(t2.nextToken());
			}
			if (! retval[cnttmp][3].equals("")) {
				retval[cnttmp][3] = retval[cnttmp][3].substring(1);  //remove leading ","
			}
			++cnttmp;	
		}
			
		return retval;
	}
		
		/**
		 * @param rawPortName The port name to expand
		 * @return The expanded port name.
		 */	
	public String expandPortName(String rawPortName) {
		String retval = null;
		// The prefix is matched without regard to case. Names shorter than two characters make
		// substring throw.
		String token = rawPortName.substring(0,2).toLowerCase();
		if (token.equalsIgnoreCase("fa")) { 
			retval = "FastEthernet" + rawPortName.substring(2);

		} else if (token.equalsIgnoreCase("Gi")) {
			if (rawPortName.equals(null)) {
				return null;
			}
			retval = "GigabitEthernet" + rawPortName.substring(2);
		} else if (token.equalsIgnoreCase("Po")) {
			retval = "Port-channel" + rawPortName.substring(2);
		} else if (token.equalsIgnoreCase("Lo")) {
			retval = "LongReachEthernet" + rawPortName.substring(2);
		} else if (token.equalsIgnoreCase("AT")) {
			retval = "ATM" + rawPortName.substring(2);
		} else {
			retval = rawPortName;
		}
		return retval;

	}
	
	/**
	 * @param ip Device name or IP address.
	 * @return A table of mrouter ports.
	 */					
	public String[][] getIgmpMrouterPorts(String ip) {
		String result[] = fetchCommandPage(ip, "/exec/show/ip/igmp/snooping/mrouter/CR" );
		result[0] = result[0].trim();
		//Parse return
		Vector v = new Vector();  //will contain vlans
		
		//skip the header - starts at first number after Vlan/ports
		int posn = 0;
		// This skips the header up to the first digit, which is the first VLAN number.
		for (posn = 0; posn < result[0].length(); posn++) {
			char ch = result[0].charAt(posn);
			if ((ch >= '0') && (ch <= '9')) {
				break;
			}
		}
		//there are no vlans on this switch, so leave with an empty table.
		if (posn == result[0].length()) {
			//expecting "Vlan\tports\n----\t-----"
			if (result[0].equalsIgnoreCase("Vlan\tports\n----\t-----")) {
				return new String[0][0];
			} else {
				return null;
			}
		}
		StringTokenizer tmp = new StringTokenizer(result[0].substring(posn), " \t\n,");
		String nextStr = tmp.nextToken();
		
		while (tmp.hasMoreElements()) {
			int vlan;    //the current vlan id
			StringBuffer ports;  //a comma-seperated list of the port names
			try {
				vlan = Integer.parseInt(nextStr);
			} catch (NumberFormatException nfe) {
				return null;
			}

			ports = new StringBuffer();		
			while (tmp.hasMoreElements()) {
				nextStr = tmp.nextToken();
				// A token made only of digits begins the next VLAN, so the outer loop reads it as
				// that VLAN's number.
				if (isAllDigits(nextStr)) {  //another vlan starts, done with this one
					break;
				}
				ports.append(expandPortName(nextStr)).append(',');
			}

			String[] singleEntry = new String[2];
			singleEntry[0] = vlan+"";
			String temp = ports.toString();
			// The last comma is removed. A VLAN with no ports leaves an empty buffer here.
			temp = temp.substring(0, temp.length()-1);  //remove comma from end
			singleEntry[1] = temp;
			v.addElement(singleEntry);
		}
		
		String[][] retval = new String[v.size()][2];
		for (int i = 0;i < v.size(); i++) {
			retval[i] = (String[])v.elementAt(i);
		}
		return retval;
		
	}

	/**
	 * @param ip Device name or IP address.
	 * @param vlan The VLAN Id.
	 * @param newState TRUE to enable IGMP snooping on the VLAN.
	 * @return TRUE if the device returned no message.
	 */						
	public boolean setIgmpSnoopingVlan(String ip, String vlan, boolean newState) {
		String result[] = null;
		if (newState) {
			result = fetchCommandPage(ip, "/configure/ip/igmp/snooping/" +
					  "vlan/"+vlan+"/CR" );
		} else {
			result = fetchCommandPage(ip, "/configure/no/ip/igmp/snooping/" +
					  "vlan/"+vlan+"/CR" );
		}
		//On success, returns empty result.
		if ((result[0] != null) && (result[0].trim().length() > 0)) {
			return false;  //indicates error
		}
		return true;  //there was no error
	}

	/**
	 * @param ip Device name or IP address.
	 * @param on TRUE if IGMP Snooping is to be turned on.
	 * @return TRUE.
	 */	
	public boolean setIgmpSnooping(String ip, boolean on) {
		String result[] = null;
		if (on) {
			result= fetchCommandPage(ip, "/configure/ip/igmp/snooping/CR" );
		} else { 
			result= fetchCommandPage(ip, "/configure/no/ip/igmp/snooping/CR" );
		}
		return true;
	}
		
	/**
	 * @param ip Device name or IP address.
	 * @param vlan The VLAN Id.
	 * @param encodedMulticastMac The encoded multicast MAC address.
	 * @param encodedPort The port name.
	 * @return TRUE.
	 */			
	public boolean addStaticMulticast(String ip, String vlan, String encodedMulticastMac, String encodedPort) {
		String result[] = fetchCommandPage(ip, "/configure/ip/igmp/snooping/" + "vlan/" + vlan + "/static/" + encodedMulticastMac + "/interface/" + encodeUrl(encodedPort) + "/CR");
		return true;
	}

	/**
	 * @param ip Device name or IP address.
	 * @param vlan The VLAN Id.
	 * @param encodedMulticastMac The encoded multicast MAC address.
	 * @param encodedPort The port name.
	 * @return TRUE.
	 */			
	public boolean removeStaticMulticast(String ip, String vlan, String encodedMulticastMac, String encodedPort) {
		String result[] = fetchCommandPage(ip, "/configure/no/ip/igmp/snooping/" + "vlan/" + vlan + "/static/" + encodedMulticastMac + "/interface/" + encodeUrl(encodedPort) + "/CR");
		return true;
	}

	/**
	 * @param ip Device name or IP address.
	 * @param newMrouterPort The new Mrouter port.
	 * @param vlan The VLAN Id.
	 * @return TRUE.
	 */		
	public boolean addMrouterPort(String ip, String newMrouterPort, String vlan) {
	    String result[] = fetchCommandPage(ip,
			"/configure/ip/igmp/snooping/vlan/"+vlan+"/mrouter/interface/"+encodeUrl(newMrouterPort)+"/CR");
		return true;
	}

	/**
	 * @param ip Device name or IP address.
	 * @param newMrouterPort The Mrouter port.
	 * @param vlan The VLAN Id.
	 * @return TRUE.
	 */	
	public boolean removeMrouterPort(String ip, String newMrouterPort, String vlan) {
		String result[] = fetchCommandPage(ip,
			"/configure/no/ip/igmp/snooping/vlan/"+vlan+"/mrouter/interface/"+encodeUrl(newMrouterPort)+"/CR");
        return true;
	}

	/**
	 * @param input The input to be checked.
	 * @return TRUE if the input entirely consists of digits.
	 */			
	private boolean isAllDigits(String input) {
		for (int i = 0; i < input.length(); i++) {
			char ch = input.charAt(i);
			if ((ch < '0') || (ch > '9')) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * @return String with the port layout.
	 */						
	public String getLayout() {
		String result[] = fetchCommandPage(null, "/exec/cluster/preferences/file/flash:html%5c/layout.text/CR" );
		return result[0];
	}

	/**
	 * Writes the layout file.
	 * @param ip The text to write.
	 * @return The result of the command.
	 */				
		public String getLayoutFor(String ip) {
			String result[] = fetchCommandPage(null, "/exec/cluster/preferences/file/flash:html%5c/layout.text/"+ip+"/CR" );
			return result[0];
		}
	/**
	 * @param value The text to append.
	 * @return The result of the command.
	 */					
	public String saveLayout(String value) {
		String result[] = fetchCommandPage(null, "/exec/cluster/preferences/file/append/flash:html%5c/layout.text/"+encodeUrl(value)+"/CR" );
		return result[0];
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @return A String array with the power settings
	 */						
	public String[] getPortPowerConfigured(String ip) {
		return fetchCommandPage(ip, "/exec/show/html/port/l2/command/show/power/inline/$port/configured/CR" );
	}

	/**
	 * @param ip Device name or IP address.
	 * @return A String array with the actual power settings
	 */				
	public String[] getPortPowerActual(String ip) {
		return fetchCommandPage(ip, "/exec/show/html/port/l2/command/show/power/inline/$port/actual/CR" );
	}

	/** Columns admin, oper, watts and device of "show power inline", one row per port of "show interfaces status" (the rows of Port Settings), in its order; kept until finishPowerQuery. */
	private String[][] powerRows;

	private String[] getPowerColumn(String ip, int column) {
		if (powerRows == null) {
			List ports = getInterfaceStatus(ip);
			String[] table = fetchCommandPage(ip, "/exec/show/power/inline/CR");
			Map byPort = new HashMap();
			StringTokenizer lines = new StringTokenizer(table == null || table[0] == null ? "" : table[0], "\n");
			while (lines.hasMoreTokens()) {
				String[] words = lines.nextToken().trim().split("\\s+", 5);
				if (words.length == 5)
					byPort.put(words[0], words);
			}
			powerRows = new String[ports == null ? 0 : ports.size()][];
			for (int i = 0; i < powerRows.length; i++) {
				String[] words = (String[]) byPort.get(InterfaceNameConverter.shortenName(((SwitchInterface) ports.get(i)).portName));
				// Admin "n/a" as PowerInlineParser fills it: the row's setNotes shows it as a locked NA.
				powerRows[i] = words == null ? new String[] { "", "n/a", "NA", "NA", "NA" } : words;
			}
		}
		String[] values = new String[powerRows.length];
		for (int i = 0; i < values.length; i++)
			values[i] = powerRows[i][column];
		return values;
	}

	public String[] getPowerStates(String ip) {
		return getPowerColumn(ip, 1);
	}

	public String[] getPowerDescriptions(String ip) {
		return getPowerColumn(ip, 2);
	}

	public String[] getPowerFooters(String ip) {
		return getPowerColumn(ip, 3);
	}

	public String[] getPowerUnits(String ip) {
		return getPowerColumn(ip, 4);
	}

	public void finishPowerQuery() {
		powerRows = null;
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @return The result of the power inline command.
	 */		
	public String getPowerInlineConfigured(String ip,String portName) {
		String result[] = fetchCommandPage(ip, "/exec/show/power/inline/" + portName.substring(0, portName.indexOf("/")) + 
			"%5c" + portName.substring(portName.indexOf("/")) + "/configured/CR" );
		return result[0];
	}

	/**
	 * @param ip Device name or IP address.
	 * @param portName The name of the port.
	 * @param value The value to set.
	 * @return The result of setting the power inline command.
	 */			
	public String setPowerInline(String ip, String portName, String value ) {
		String result[] = fetchCommandPage(ip, "/interface/" + portName.substring(0, portName.indexOf("/")) + "%5c" +
			 portName.substring(portName.indexOf("/")) + "/power/inline/" + value + "/CR" );
		return result[0];			
	}
	
	/**
	 * @param ip Device name or IP address.
	 * @return A comma separated list of OK/FAULTY states, or null.
	 */		
	public String getEnvironmentStatus(String ip) {
		String result[] = fetchCommandPage(ip, "/exec/show/env/all/CR" );
		if ((result != null) && (result[0] != null)) {
			String outputTable = "";
			String lowerCase = result[0].toLowerCase();
			int index = 0;
			while (true) {
				// This finds whichever of "ok" and "faulty" comes first, reports it in that order,
				// and continues past it. The result is a comma-joined list such as "OK,OK,FAULTY".
				int posn1 = lowerCase.indexOf("ok", index);
				int posn2 = lowerCase.indexOf("faulty", index);
				if ((posn1 == -1) && (posn2 == -1)) {
					break;
				}else if ((posn1 == -1) || ((posn2 != -1) && (posn2 < posn1))) {
					outputTable += ",FAULTY";
					index = posn2 + 6;
				} else if ((posn2 == -1) || ((posn1 != -1) && (posn1 < posn2))) {
					outputTable += ",OK";
					index = posn1 + 2;
				}
			}
			if (outputTable.length() != 0) {
		    	return outputTable.substring(1, outputTable.length());
			}
			return outputTable;
		}
		return null;
	}
	
    /**
     * Not supported.
     * @param ip Device to be checked.
   	 */		
	public InterfaceTrafficCounters getTrafficCounters(String ip, String portName) {
		throw new UnsupportedOperationException();
	}

	/**
	 * @param ip Device to be checked.
	 * @param intfName The name of the port.
	 * @return The ethernet-controller counters of the port.
	 */
	public InterfaceTrafficCounters getEthernetControllerStats(String ip, String intfName) {
		String[] result = fetchCommandPage(ip, "/exec/show/controllers/ethernet-controller/" + HttpCliEngine.encodeUrl(intfName) + "/CR");
		return StatsParser.parseStatsByType(0, result[0]);
	}

	/**
	 * The summed 5-minute input and output rates of all interfaces, in kbits/sec.
	 * @param ip Device to be checked.
	 */
	public int getFiveMinuteRate(String ip) {
		String[] result = fetchCommandPage(ip, "/exec/show/interface/CR");
		int total = 0;
		java.util.regex.Matcher rate = java.util.regex.Pattern.compile("5 minute (input|output) rate (\\d+)").matcher(result == null || result[0] == null ? "" : result[0]);
		while (rate.find())
			total += Integer.parseInt(rate.group(2));
		return total / 1000;
	}

	/**
	 * Not supported.
	 * @param host Device to be checked.
	 * @param portName The name of the port.
	 */	
	public int getCounterValue(String host, String portName) {
		throw new UnsupportedOperationException();
	}

	/**
	 * @param ip Device to be checked.
	 * @return A PortChannelParser object.
	 * @throws CliException
	 */
	public PortChannelParser getPortGroup(String ip) throws CliException {
		PortChannelParser proxyParser = new PortChannelParser();
		String result[] = fetchCommandPage(ip, "/exec/show/port/group/CR");
		if ((result != null) && (result[0] != null)) {
			proxyParser.parseMembers(result[0]);
			return proxyParser;
		} else {
			throw new CliException("null data");
		}
	}
			
	/**
	 * @param ip Device to be checked.
	 * @param isSet TRUE to reset and set the port group, FALSE to remove it.
	 * @param groupName The name of the group.
	 * @param port The name of the port.
	 * @param newdistribution
	 * @param groupPort
	 * @param distribution The distribution parameter to set.
	 * @return A String with the reply to sending the command.
	 */	
	public String setPortGroupDistribution(String ip, boolean isSet, String groupName,String port, String newdistribution, 
				String groupPort, String distribution) {
		String[] result = null;
		//reset the old port value and then set the new value.
		if (isSet) {
			result = fetchCommandPage(ip, "/interface/" + encodeUrl(port) + "/no/port/group/CR/*/" + encodeUrl(port) +
				"/port/group/" + groupName +"/distribution/" + distribution + "/CR" );
		}else {
			result = fetchCommandPage(ip, "/interface/" + encodeUrl(port) + "/no/port/group/CR" );
		}
		return result[0];
	}

	/**
	 * Not supported.
	 * @param ip Device to be checked.
	 * @param anything Just something.
	 * @return "";
	 */
	public String emptyValue(String ip, String anything){
		return "";
	}
	
	/**
	 * @return 12.
	 */
	public int getMaxPorts(){
		return 12;
	}
	
	/**
	 * @param ip Device to be checked.
	 * @return An Empty String.
	 */
	public String getEmptyValue(String ip) {
		return "";
	}

	/**
	 * @param ip Device to be checked.
	 * @param anything Just something.
	 * @return An Empty String.
	 */
	public String getEmptyPair(String ip, String anything) {
		return "";
	}
	
	/**
	 * @param ip Device to be checked.
	 * @return A List of port names that are in groups.
	 */
	public List getPortNamesInGroups(String ip) {
		List ans = new ArrayList();
		try {
			PortChannelParser proxyParser = getPortGroup(ip);
			for (Iterator it = proxyParser.groups.iterator(); it.hasNext();) {
				for (Iterator itt = ((NamedEntry)it.next()).children.iterator(); itt.hasNext();) {
					ConnectionInfo tmp = (ConnectionInfo)itt.next();
					ans.add(tmp.name);
				}
			}
		} catch (Exception ctre) {
			return ans;
		}
		return ans;
	}
	
	/**
	 * Not supported.
	 * @param ip Device to be checked.
	 * @throws UnsupportedOperationException
	 */
	public List getUnsupportedList(String ip){
	    throw new UnsupportedOperationException();
	}
	
	/**
	 * Not supported.
	 * @param host Device to be checked.
	 * @param setEnabled TRUE if enabled.
	 * @throws UnsupportedOperationException
	 */
	public String getUnsupportedString(String host, boolean setEnabled){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * @param ip Device to be checked.
	 * @param vlanId The VLAN Id.
	 * @param portName The name of the Port.
	 * @return The CLI text response in lower case.
	 */
	public String getVlanInterfaceState(String ip, String vlanId, String portName) {
		String[] result = fetchCommandPage(ip, "/exec/show/spanning-tree/vlan/" + vlanId + "/interface/"
			+ encodeUrl(portName) + "/state" + "/CR" );
		if (result[0] != null)
			return result[0].toLowerCase();
		else
			return null;
	}

	//LRE related methods
	/**
	 * @param ip Device to be checked.
	 * @return The LRE CPE Certification information.
	 */
	public String[] getLreCpeInfo(String ip) {
		String[] result = fetchCommandPage(ip, "/exec/show/controller/lre/cpe/info" + "/CR");
		String[] retv = null;
		List alist = null;

		if ((result != null) && (result[0] != null)) {
			StringTokenizer sTok = new StringTokenizer(result[0], "\n");
			alist = new ArrayList();
	
			while (sTok.hasMoreTokens()) {
				String curLine = sTok.nextToken().trim();
				StringTokenizer sTok2 = new StringTokenizer(curLine, " \n");
			
				// Only lines with at least four fields, a "Lo" port, a MAC other than "NA" and a
				// certified status are kept. Each kept line becomes "port,mac,certification,rate".
				// No matching lines gives null, not an empty array.
				if (sTok2.countTokens() < 4) { //CPE Port, CPE MAC Adddress, certification, rate
					continue;
				}
			
				String cpePort = sTok2.nextToken().trim();
				if (!cpePort.startsWith("Lo")) {
					continue;
				} else {
					cpePort = InterfaceNameConverter.expandName(cpePort);
				}  
			
				String cpeMac = sTok2.nextToken().trim();
				if (cpeMac.equalsIgnoreCase("NA")) {
					continue;
				}
			
				curLine = cpePort + "," + cpeMac;
			
				String cpeCertified = sTok2.nextToken().trim();
				if (cpeCertified.indexOf("CERTIFIED") != -1) {
					curLine = curLine + "," + cpeCertified;
				} else {
					continue;
				}
			
				String cpeRatedRate = sTok2.nextToken().trim(); //Rated Rate
				curLine = curLine + "," + cpeRatedRate;
				alist.add(curLine);
			} // end while

			if (!alist.isEmpty()) {
				retv = new String[alist.size()];
				for (int i = 0; i < alist.size(); i++) {
					retv[i] = (String)alist.get(i);
				}
			}
			return retv;
		}
		return retv;
	}

	/**
	 * @param host Device to be checked.
	 * @return The names of the ports with a matching type.
	 */
	public List getLrePhyModes(String host){
		String[] lrePortNames = getLreCpeInfo(host);
		CommaList temp = null;
		String type = null;

		List lowPortNames = new ArrayList();
		// The fourth comma field is the certification type, and only the listed types are
		// returned.
		if ((lrePortNames != null) && (lrePortNames[0] != null)) {
			for (int i=0; i < lrePortNames.length; i++) {
				temp = new CommaList(lrePortNames[i]);
				type = temp.getValue(3);
				if (type.equalsIgnoreCase("CISCO585-LRE") ||
			    	type.equalsIgnoreCase("SUPPORTED-PHY-MODE") ||
			    	type.equalsIgnoreCase("UNSUPPORTED-PHY-MODE") || 
			    	type.equalsIgnoreCase("UNSUPPORTED-MAC-MODE")) {
					lowPortNames.add(temp.getValue(0));
				}
			}
		}
		return lowPortNames;
	}
	
	/**
	 * Not supported.
	 * @param ip Device to be checked.
	 * @throws UnsupportedOperationException
	 */
	public ArrayList getUnsupportedArrayList(String ip, String vlan, String word, String modString){
		throw new UnsupportedOperationException();
	}
	
// Not supported.
    public ArrayList getUnsupportedList2(){
		throw new UnsupportedOperationException();
    }

   /**
    * Not supported.
	* @param ip Device to be checked.
	* @throws UnsupportedOperationException
	*/
    public PortDetail getPortSettings(String ip, String portName){
		throw new UnsupportedOperationException();
    }
    
    /**
	 * @param ip Device to be checked.
	 * @param u1
	 * @param u2
	 * @param deletePort
	 * @return Null.
	 */
    public FormTerminatingReader unusedReader(String ip, String u1, String u2, boolean deletePort) throws IOException {
	   return null;
    }

    /**
	 * @param host Device to be checked.
	 * @param nodePos
	 * @param unused
	 * @param unused1
	 * @param deletePort
	 * @return Null.
	 */
    public FormTerminatingReader unusedReaderAt(String host, int nodePos, String unused, String unused1, boolean deletePort) throws IOException {
	   return null;
    }
    
	/**
	 * @param ip Device to be checked.
	 * @return Empty String.
	 */
    public String getEmptyText(String ip){
    	return "";
    }
    
	/**
	 * @param ip Device to be checked.
	 * @param remove
	 * @return Empty String.
	 */
    public String getEmptyTextFlag(String ip, boolean remove){
    	return "";
    }
    
	/**
	 * @param ip Device to be checked.
	 * @return An InterfaceInfoParser object.
	 * @throws CliException
	 */    
	public InterfaceInfoParser getInterfaceParser(String ip) throws CliException {
		return getInterfaceInfo(ip);
	}

	public InterfaceInfoParser getInterfaceInfo(String ip) throws CliException {
		String result[] = fetchCommandPage(ip, "/exec/show/interfaces/CR" );
		InterfaceInfoParser iip = new InterfaceInfoParser();
		iip.parseInterfaces(result[0]);
		return iip;
	}
	
	/**
	 * Not supported.
	 * @param ip Device to be checked.
	 * @param bridgeGroup
	 * @throws UnsupportedOperationException
	 */    
	public void addBridgeGroup(String ip, BridgeGroup bridgeGroup){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Not supported.
	 * @param ip Device to be checked.
	 * @param nodePair
	 * @throws UnsupportedOperationException
	 */    
	public void modifyBridgeGroup(String ip, NodePair nodePair){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Not supported.
	 * @param ip Device to be checked.
	 * @param bridgeGroup
	 * @throws UnsupportedOperationException
	 */    
	public void deleteBridgeGroup(String ip,BridgeGroup bridgeGroup){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Not supported.
	 * @param ip Device to be checked.
	 * @throws UnsupportedOperationException
	 */    
	public List getBridgeGroups(String ip){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Not supported.
	 * @param ip Device to be checked.
	 * @throws UnsupportedOperationException
	 */    
	public String getBridgeGroupSummary(String ip){
		throw new UnsupportedOperationException();
	}

	/**
	 * Not supported.
	 * @param ip Device to be checked.
	 * @throws UnsupportedOperationException
	 */
	public String clearBridgeStats(String ip){
		throw new UnsupportedOperationException();
	}

	/**
	 * @param host Device to be checked.
	 * @return The link state rows.
	 */    
	public String[] getVdslLink(String host) {
		return fetchCommandPage(host, "/exec/show/html/port/vdsl/command/show/controller/lre/$port/actual/link/CR");
	}

	/**
	 * @param host Device to be checked.
	 * @return The signal to noise ratio value.
	 */
	public String[] getVdslSnr(String host) {
		return fetchCommandPage(host, "/exec/show/html/port/vdsl/command/show/controller/lre/$port/actual/snr/CR");
	}

	/**
	 * @param host Device to be checked.
	 * @return The upstream rate value.
	 */
	public String[] getVdslUpstreamRate(String host) {
		return fetchCommandPage(host, "/exec/show/html/port/vdsl/command/show/controller/lre/$port/admin/usrate/CR");
	}

	/**
	 * @param host Device to be checked.
	 * @return The downstream rate value.
	 */
	public String[] getVdslDownstreamRate(String host) {
		return fetchCommandPage(host, "/exec/show/html/port/vdsl/command/show/controller/lre/$port/admin/dsrate/CR");
	}

	/**
	 * @param host Device to be checked.
	 * @return The upstream error value.
	 */
	public String[] getVdslUpstreamErrors(String host) {
		return fetchCommandPage(host, "/exec/show/html/port/vdsl/command/show/controller/lre/$port/actual/usrserrs/CR");
	}

	/**
	 * @param host Device to be checked.
	 * @return The downstream error value.
	 */
	public String[] getVdslDownstreamErrors(String host) {
		return fetchCommandPage(host, "/exec/show/html/port/vdsl/command/show/controller/lre/$port/actual/dsrserrs/CR");
	}

	/**
	 * @param host Device to be checked.
	 */
	public void clearEthernetController(String host) {
		String[] result = fetchCommandPage(host, "/exec/clear/controller/ethernet-controller/CR" );
	}

	/**
	 * Not supported.
	 * @param ip Device to be checked.
	 */
    public int getUnsupportedCount(String ip){
		throw new UnsupportedOperationException();    	
    }

	/**
	 * @param host Device to be checked.
	 * @return The Ethernet counters.
	 */
	public CounterSnapshot[] getEthernetCounters(String host) {
		String result[] = fetchCommandPage(host, "/exec/show/controllers/ethernet-controller/CR");
		int lastIndex = 0,thisIndex = 0;
		Vector v = new Vector();  //will contain a vector of EthernetStatistics
		CounterSnapshot[] retval = null;
		
		if ((result != null) && (result[0] != null)) {
		    while (thisIndex != -1) {
				// The search starts 8 characters past the previous match so that the same
				// "Transmit" is not found twice. Each section from one "Transmit" to the next
				// becomes one statistics entry.
				thisIndex = result[0].indexOf("Transmit", lastIndex+8); //add enough to prevent crossing boundary
				String thisOne;
				if (thisIndex != -1) {
					thisOne = result[0].substring(lastIndex,thisIndex-1);
				}else {
					thisOne = result[0].substring(lastIndex);
				}
				v.add(new EthernetStatistics(thisOne.trim()));
				lastIndex = thisIndex;
		    }
		}
		retval = new CounterSnapshot[v.size()];
		for (int i = 0; i < v.size(); i++) {
			retval[i] = (EthernetStatistics)v.get(i);
		}
		return retval;
	}
	
	/**
	 * @return TRUE if device is a cluster member.
	 */
	
	public boolean isClusterMember() {
		String result[]= fetchCommandPage(null, 
				"/exec/show/cluster/CR" );

		if ( result[0].indexOf("Not a management cluster member") != -1 ) {
			return false;
		}else {		
			return true;
		}
	}

	/**
	 * @param ip Device to be checked.
	 * @return The LRE profile names.
	 */
	public String getLreProfileNames(String ip){
 	        String result[]= fetchCommandPage(ip, "/exec/show/controller/lre/profile/names/CR");
		return result[0];
	}

	/**
	 * @param host Device to be checked.
	 * @return The profile mapping.
	 */
	public String getLreProfileMapping(String host){
		String result[]= fetchCommandPage(host, "/exec/show/controller/lre/profile/mapping/CR");
		return result[0];
	}

	/**
	 * @param host Device to be checked.
	 * @return The output of show version.
	 */
	public String getIosVersionText(String host){
		String[] result;
		result= fetchCommandPage(host, "/exec/show/version/CR");
		return result[0];
	}
	
	/**
	 * @param host Device to be checked.
	 * @param portList Port names.
	 * @return String array with the root guard states of the ports.
	 */
	public String[] getRootGuardStates(String host, String[] portList) {
		
		String rootGuardEnabledText = "ROOT-INCONSISTENT";
		String interface_string = "Interface ";
		String interface_sep = "\n\n";

			String[] res = new String[portList.length];
			
			

			if (session.isMenuEnabled("STP_Root_Guard_Status")) {
				rootGuardEnabledText = "Root guard is enabled";
			}
			//first, check to see if the ports are online 
			String[] portstatearray = getPortStates(session.getHostAddress());
			for (int i = 0; i< portList.length; i++) {
				// This step needs the port state rows in the same order as portList. A port that
				// is not up shows "NA" unless root guard is found for it below.
				if (portstatearray[i].toUpperCase().indexOf("UP") == -1) {  //if port state not up, set res to "NA"
					res[i]="NA-line protocol is down";
				}else {
					res[i]="Disabled";
				}
			}
			//second, parse the status per port
			String[] result = null;
			result= fetchCommandPage(host, "/exec/show/spanning-tree/CR");
		    
			// Without the enabled text anywhere in the reply, no per-port search is needed.
			if (result[0].indexOf(rootGuardEnabledText)== -1) { //if root guard not found, return the default states
				return res;
			}
				
			//look for root guard in the section of each port
			for (int i=0; i < portList.length; i++) {
				int loc = result[0].indexOf(interface_string+normalizeInterfaceName(portList[i]));
				if (loc == -1) {
					continue;
				}else {
					// Each port's section ends at the next blank line, or at the end of the text
					// for the last port.
					int end = result[0].indexOf(interface_sep, loc);
					String portInfo = null;
					if (end < 0) { //last record
						portInfo = result[0].substring(loc);
					}else {
						portInfo = result[0].substring(loc,end);
					}
					int indx = portInfo.indexOf(rootGuardEnabledText);
					if (indx != -1) { //set the response in the result array to "Enabled"
						res[i] = "Enabled";
					}
				}
			}
			return res;
	}
	
	/**
	 * @param host Device to be checked.
	 * @param portName The Name of a Port.
	 * @param value "Enabled" to enable root guard.
	 */
	public String setRootGuard(String host, String portName, String value) {
		String[] result = null;
		if (value.equals("Enabled")) {
			result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/spanning-tree/rootguard/CR");
		}else {
			result = fetchCommandPage(host, "/interface/" + encodeUrl(portName) + "/no/spanning-tree/rootguard/CR");
		}	
		return result[0];
	}

	/****************************************************************/
	public String normalizeInterfaceName(String name){
		int loc = name.indexOf("/");

		if(loc < 0){
			return name;
		}else{
			// This keeps the two-letter prefix and the text from one character before the slash.
			// For example, "GigabitEthernet0/1" becomes "Gi0/1", so only a one-digit slot number
			// is kept.
			return name.substring(0,2)+name.substring(loc-1);
		}
	}
	
	
	/**
	 * @param ip Device to be checked.
	 * @param phrase Optional filter text, or null.
	 * @return The device Logging.
	 */
	  public String getLogging(String ip, String phrase){
		String ans = "/exec/show/logging";
		if(phrase != null){
		  ans += "/|/include/"+phrase;
		}
		String result[] = fetchCommandPage(ip, ans+"/CR" );
		return result[0];
	    
	  }
   
	  /**
	   * @param host Device to be checked.
	   * @return The logging starting at the given text, or all of it.
	   */
	  public String getLoggingFrom(String host, String sub) {
		  String result[]= fetchCommandPage(host, 
				"/exec/show/logging/|/begin/"+sub+"/CR" );
	  	// Empty output from the begin filter falls back to the whole log.
	  	if (result[0].length() == 0) {
	  		return getLogging(host, null);
	  	}
	  	return result[0];
	  }
	  
	  /**
	   * @param ip Device to be set.
	   */
	  public void setSequenceNumbers(String ip) {
		fetchCommandPage(ip, "/configure/service/sequence-numbers/CR" );
	  }
   
   /**
	* @param ip Device to be set.
	*/   
   public void setTimestampsLog(String ip){
		fetchCommandPage(ip, "/configure/service/timestamps/log/datetime/CR" );
   }
   
   /**
	* @return The syslog configuration file.
	*/
   public String getSyslogConfig(){
		String result[]= fetchCommandPage(null, 
				"/exec/cluster/preferences/file/flash:syslog.conf/CR" );
		return result[0];
   }
   
   /**
	* @param value The configuration text to write.
	*/
   public String setSyslogConfig(String value){
		String[] result= new String[0];
		value = encodeUrl(value);
		int start = 0;
		int splitSize = 150;
		boolean first = true;
		boolean done = false;
		String buf;
		
		while (! done) {
			// The encoded text is sent in pieces of 150 characters. For example, 320 characters go
			// as 150, 150 and 20. The first piece overwrites the file and the later pieces are
			// appended, so the pieces must be sent in this order.
			if ((start + splitSize) < value.length()) {
				buf = value.substring(start, start + splitSize);
				start += splitSize;
			} else {
				buf = value.substring(start);
				done = true;
			}
		        
			//we have to overwrite the first time, and append the rest
			if (first) {
				result= fetchCommandPage(null, 
						"/exec/cluster/preferences/file/flash:syslog.conf/"+buf+"/CR" );
				first = false;
			} else {
				// The append path uses "preference", while the overwrite path uses "preferences".
				result= fetchCommandPage(null, 
						"/exec/cluster/preference/file/append/flash:syslog.conf/"+buf+"/CR" );
			}
		        
		}
		return result[0];
   }
   
   /**
	* @param host Device to be checked.
	*/
   public List getSpanningTreeRoot(String host) {
		String result[] = null;
	    if (session != null && session.isMenuEnabled("STP_root_brief_by_default")) {
	        result = fetchCommandPage(host, "/exec/show/spanning-tree/root/|/begin/Vlan/CR");
	    } else {
	        result = fetchCommandPage(host, "/exec/show/spanning-tree/root/brief/|/begin/Vlan/CR");
	    }
		return SpanningTreeEntry.parseTable(result[0]);
	 }

    /**
     * @param host Device to be checked.
     */   
    public List getSpanningTreeEntries(String host) {
	 	String result[] = null;
		if (session != null && session.isMenuEnabled("STP_bridge_brief_by_default")) {
			result = fetchCommandPage(host, "/exec/show/spanning-tree/bridge/|/begin/Vlan/CR");
		} else {
			result = fetchCommandPage(host, "/exec/show/spanning-tree/bridge/brief/|/begin/Vlan/CR");
		}
		return CdpNeighbor.parseNeighbors(result[0]);
    }

    /**
     * @param ip Device to be checked.
     */   
    public List getSpanningTreeStates(String ip) {
	   String[] res = fetchCommandPage(ip, "/exec/show/spanning-tree/root/|/inc/VLAN/CR" );
	   if (res[0].indexOf("Invalid input") != -1) {
		   List ans = new ArrayList();
		   ans.add("Not Supported");
		   return ans;
		 }
	  	
	  List vlans = new ArrayList();
	  LineNumberReader lnr = null;
	  try {
	  	 lnr = new LineNumberReader(new StringReader(res[0]));
		 String line;
		 while ((line = lnr.readLine()) != null) {
			 if (line.startsWith("VLAN")) {
				 StringTokenizer st = new StringTokenizer(line);
				 // Characters after the four-character "VLAN" prefix are parsed as the number.
				 // Leading zeros are removed by the round trip through int.
				 int vlan = Integer.parseInt(st.nextToken().substring(4).trim());
				 vlans.add(Integer.toString(vlan));
			 }
		 }
	  } catch (IOException ioe) {
		  return vlans;
	  } finally {
		  if (lnr != null) {
			  try {
				  lnr.close();
			  } catch (IOException ioe) {}
		  }
	  }
	  return vlans;
    }

    // get info for a particular vlan
    /**
     * @param ip Device to be checked.
     * @param vlanId VLAN Id.
     */
    public SpanningTreeParser getSpanningTreeInfo(String ip, String vlanId) {
        return getSpanningTreeVlan(ip, vlanId);
    }

    public SpanningTreeParser getSpanningTreeVlan(String ip, String vlanId){ 
  	  String[] res;
    	if (session != null && session.isMenuEnabled("STP_vla_detail")) {
    		res = fetchCommandPage(ip, "/exec/show/spanning-tree/vlan/"+vlanId+"/detail/CR" );
    	} else {
    		res = fetchCommandPage(ip, "/exec/show/spanning-tree/vlan/"+vlanId+"/CR" );
    	}
  	  
  	  String htmlString = res[0];
  	  // Command rejection gives a parser result labelled "Not Supported".
  	  if (res[0].indexOf("Invalid input") != -1) {
	  		return SpanningTreeParser.parseOutput("Not Supported", null);
	  }
  	  return SpanningTreeParser.parseOutput(vlanId, htmlString);
    }

	/**
	 * @param ip Device to be set.
	 * @param portName Name of the port.
	 * @param vlanId The native VLAN Id.
	 * @return The result of the command, or null.
	 */
	public String setSwitchportNativeVlan(String ip, String portName, String vlanId) {
		String[] result = fetchCommandPage(ip, "/interface/" + encodeUrl(portName) + "/sw/trunk/native/vlan/" + vlanId + "/CR");
		if (result == null || result[0] == null) return null;
		return result[0];
	}

	/**
	 * @param ip Device to be checked.
	 * @return A List with the LRE profile entry of each port.
	 */
	public List getPortProfiles(String ip) {
		String details = fetchCommandPage(ip, "/exec/show/controller/lre/profile/details/CR")[0];
		List profiles = new ArrayList();
		if (details != null) {
			StringTokenizer st = new StringTokenizer(details);
			String portProfile = "";
			String globalProfile = "";
			String status = "";
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				if (token.startsWith("Lo")) {
					String portName = token;
					if (st.hasMoreTokens()) {
						portProfile = st.nextToken();
						if (portProfile.equals("N/A")) {
							portProfile = "None";
						}
					}
					if (st.hasMoreTokens()) {
						globalProfile = st.nextToken();
						if (globalProfile.equals("N/A")) {
							globalProfile = "None";
						}
					}
					if (st.hasMoreTokens()) {
						status = st.nextToken();
						// a status without "tive" continues in the next token
						if (status.indexOf("tive") == -1 && st.hasMoreTokens()) {
							status = status + " " + st.nextToken();
						}
					}
					profiles.add(new RecordEntry(portName, portProfile, globalProfile, status));
				}
			}
			return profiles;
		}
		return profiles;
	}

	/**
	 * @param ip Device to be checked.
	 * @return The global LRE profile from the profile mapping.
	 */
	public String getLreGlobalProfileMapping(String ip) {
		return LreOutputParser.parseFieldValue(fetchCommandPage(ip, "/exec/show/controller/lre/profile/mapping/|/i/Global/profile/CR")[0]);
	}

	/**
	 * @param ip Device to be set.
	 * @param profileName The profile name, or "None" to remove it.
	 * @return The result of the command, or "".
	 */
	public String setLreGlobalProfile(String ip, String profileName) {
		String[] result;
		if (profileName.equals("None")) {
			result = fetchCommandPage(ip, "/configure/no/lre/profile/global/CR");
		} else {
			result = fetchCommandPage(ip, "/configure/lre/profile/global/" + profileName + "/CR");
		}
		if (result[0] != null && !result[0].trim().equals("")) {
			System.out.println("Result is " + result[0]);
		} else {
			result[0] = "";
		}
		return result[0];
	}

	/**
	 * @param ip Device to be checked.
	 * @return The global LRE profile from the profile details.
	 */
	public String getLreGlobalProfileDetails(String ip) {
		return LreOutputParser.parseFieldValue(fetchCommandPage(ip, "/exec/show/controller/lre/profile/details/|/i/Global/Profile/CR")[0]);
	}

	/**
	 * @param ip Device to be set.
	 * @param profileName The profile name, or "None" to remove it.
	 * @return The result of the command, or "".
	 */
	public String setLreProfile(String ip, String profileName) {
		String[] result;
		if (profileName.equals("None")) {
			result = fetchCommandPage(ip, "/configure/no/lre/profile/CR");
		} else {
			System.out.println("ProfileName : " + profileName);
			result = fetchCommandPage(ip, "/configure/lre/profile/" + profileName + "/CR");
		}
		if (result[0] != null && !result[0].trim().equals("")) {
			System.out.println("Result is " + result[0]);
		} else {
			result[0] = "";
		}
		return result[0];
	}

	/**
	 * @param ip Device to be set.
	 * @param portName Name of the port.
	 * @param profileName The profile name, or "None" to remove it.
	 * @return The result of the command, or "".
	 */
	public String setLrePortProfile(String ip, String portName, String profileName) {
		String encodedPort = encodeUrl(portName);
		StringBuffer sb = new StringBuffer("/interface/");
		if (profileName.equals("None")) {
			sb.append(encodedPort);
			sb.append("/no/lre/profile/");
			sb.append("/CR");
		} else {
			sb.append(encodedPort);
			sb.append("/lre/profile/");
			sb.append(profileName);
			sb.append("/CR");
		}
		String[] result = fetchCommandPage(ip, sb.toString());
		if (result[0] != null && !result[0].trim().equals("")) {
			System.out.println("Result is " + result[0]);
		} else {
			result[0] = "";
		}
		return result[0];
	}
	
	/**
	 * @param host Device to be set.
	 * @return Null.
	 */
	public String[] getUnusedArray2(String host){
		return null;
	}
	
	/**
	 * @param ip Device to be set.
	 * @param u1 
	 * @param u2 
	 * @param deletePort 
	 * @return Null.
	 */
	public String unusedPort(String ip, String u1, String u2, boolean deletePort){
		return null;
	}
	/**
	 * @param ip Device to be checked.
	 * @param dir Name of the directory.
	 * @return String with directory information.
	 */
	public String getDirectory(String ip, String dir) {
		String result[]= fetchCommandPage(ip, "/exec/dir/" + dir +"/CR");
		
		return result[0];
	}
	
	//Port related methods
	/**
	 * @param host Device to be checked.
	 * @param value The interface name.
	 * @return "down" if the interface is administratively down, otherwise "up".
	 */
	public String getInterfaceAdminState(String host, String value){
		String[] result= fetchCommandPage(host, 
				"/exec/show/interface/"+value+"/|/i/administratively/down/CR" );
		// Any filtered output means the text "administratively down" matched. No output, including
		// a missing reply, reports "up".
		return (result == null || result[0] == null || result[0].length() == 0)?"up":"down";
	}
	
	/**
	 * @param ip Device to be checked.
	 * @return The domain-lookup line of the running configuration, or "".
	 */
	public String getDomainLookup(String ip){
				
		String[] result;
		result= fetchCommandPage(ip, "/exec/show/running/|/i/ip/domain-lookup/CR");
		return (result==null || result[0] == null)?"":result[0];
	}
	
	/**
	 * @param ip Device to be set.
	 * @param value TRUE to enable domain lookup.
	 * @return The result of the command.
	 */
	public String setDomainLookup(String ip, boolean value){
		String optionalNo = "";
		
		if(!value){
			optionalNo = "/no";
		}
		String[] result = fetchCommandPage(ip, "/configure"+optionalNo+"/ip/domain-lookup/CR");
		return result[0];
	}
	
	/**
	 * @param ip Device to be checked.
	 * @return A String with Detailed info about the CDP Neighbor.
	 */
	public String getCdpNeighborDetail(String ip){	
		String[] result;
		result= fetchCommandPage(ip, 
				"/exec/show/cdp/neighbor/detail/CR" );
		return result[0];
	}
	
	/**
	 * @param host Device to be checked.
	 * @param port The interface name.
	 * @return The portfast state of the port, or "NA".
	 */
	public String getPortfastState(String host, String port) {
		String portfastState = "";
		String running;
		try {
			running = getRunningConfig(host);
		} catch (CliException rce) {
			return "NA";
		}
		if(running.indexOf("Invalid input") != -1){
			return "NA";
		}
		String portName = port;
		String currLine = "";
		String nextLine = "";
		String temp = null;
		LineNumberReader lnr = new LineNumberReader(new StringReader(running));
		try {
			while((currLine = lnr.readLine()) != null){
				StringBuffer sb = new StringBuffer();
				// The port name is matched as a substring, so the first interface whose line
				// contains it is used.
				if(currLine.startsWith("interface") && currLine.indexOf(portName) != -1){
					sb.append(currLine);
				}else{
					continue;
				}
				nextLine = lnr.readLine();
				// An interface block ends at the next line that starts with "!". Running out of
				// text before that throws NullPointerException.
				while(!nextLine.startsWith("!")){
					sb.append(nextLine);
					nextLine = lnr.readLine();
				}
				temp = sb.toString();
				break;
			}
		}catch(IOException ioe){
			return "NA";
		}
		// the interface was not found
		if(temp == null){
			return "NA";
		}
		// "portfast trunk" is checked first because "spanning-tree portfast" is a prefix of it. A
		// plain "portfast" line gives "static" or "checked", depending on the menu flag.
		if(temp.indexOf("spanning-tree portfast trunk") != -1){
			portfastState = "checked";
		}else if(temp.indexOf("spanning-tree portfast disable") != -1){
			portfastState = "unchecked";
		}else if(temp.indexOf("spanning-tree portfast") == -1){
			portfastState = "unchecked";
		}else{
			portfastState = session.isMenuEnabled("portfast_trunk") ? "static" : "checked";
		}
		return portfastState;
	}
	
	public String[] getPortfastStates(String host){
		String running_config;
		try {
			running_config = getRunningConfig(host);
		}catch(CliException rce){
			running_config = "";
		}
		
		if(running_config.indexOf("Invalid input") != -1 || running_config.equals("")){
			running_config = "";
		}else{
			LineNumberReader lnr = new LineNumberReader(new StringReader (running_config));
			
			String portName = "";
			String currLine = "";
			String nextLine = "";
			String temp = "";
			Vector vd1 = new Vector();
			
			try{
				while((currLine = lnr.readLine()) != null){
					StringBuffer sb = new StringBuffer();
					// Interfaces whose names contain "vlan" or "po" in any case are skipped. The
					// result has one state for each remaining interface, in config order.
					if(currLine.startsWith("interface") && currLine.toLowerCase().indexOf("vlan") == -1 
						&& currLine.toLowerCase().indexOf("po") == -1){
						sb.append(currLine);
					}else{
						continue;
					}
					nextLine = lnr.readLine();
					while(!nextLine.startsWith("!")){
						sb.append(nextLine);
						nextLine = lnr.readLine();
					}
					temp = sb.toString();
					String portfastState = "unchecked";
					if(temp.indexOf("spanning-tree portfast trunk") != -1){
						portfastState = "checked";
					}else if(temp.indexOf("spanning-tree portfast disable") != -1 || temp.indexOf("spanning-tree portfast") == -1){
						portfastState = "unchecked";
					}else{
						portfastState = session.isMenuEnabled("portfast_trunk") ? "static" : "checked";
					}
					vd1.addElement(portfastState);
				}
			}catch(IOException ioe){
			}
			
			String[ ] data = new String[vd1.size()];
			
			for(int j=0;j < vd1.size();j++){
				data[j] = (String)vd1.elementAt(j);
			}
			return data;
		}
		
		// When the configuration cannot be read, every port is reported as "NA". The port count
		// comes from the port-name list, or from the slot module counts if the device rejects that
		// list.
		String[] names = getPortNameList(host);
		int totalPorts = names.length;
		if(names[0].indexOf("Invalid input") != -1){
			totalPorts = 0;
			List modules = session.getSlots();
			for(int k=0;k < modules.size();k++){
				totalPorts += ((CommonSlot)modules.get(k)).getModuleCount();
			}
		}
		String[] portfastStates = new String[totalPorts];
		for(int i=0;i < totalPorts;i++){
			portfastStates[i] = "NA";
		}
		return portfastStates;
	}
	
	/**
	 * @param sis The interfaces to update.
	 * @param host Device to be checked.
	 * @return List with updated Switch Interface Information.
	 */
	public List applyPortfastStates(List sis, String host){
		
		String running;
		try {
			running = getRunningConfig(host);
		} catch (CliException ctre){
			return sis ;
		}
			
		if(running.indexOf("Invalid input") != -1 || running.equals("")){
			return sis;
		}
		Iterator iter = sis.iterator();
		SwitchInterface temp = null;
		String portName = "";
		String currLine = "";
		String nextLine = "";
		String content = "";
		LineNumberReader lnr = new LineNumberReader(new StringReader(running));
		while(iter.hasNext()){
			temp = (SwitchInterface)iter.next();		
			portName= expandPortName(temp.portName);
			try{
				// A fresh reader starts each search at the top of the configuration, and content
				// is cleared so that a port that is not found keeps no earlier block.
				lnr = new LineNumberReader(new StringReader(running));
				content = "";
				while((currLine = lnr.readLine()) != null){
					StringBuffer sb = new StringBuffer();
					if(currLine.startsWith("interface") && currLine.indexOf(portName) != -1){
						sb.append(currLine);
					}else{
						continue;
					}
					nextLine = lnr.readLine();
					while(!nextLine.startsWith("!")){
						sb.append(nextLine);
						nextLine = lnr.readLine();
					}
					content = sb.toString();
					break;
				}	
			}catch(IOException ioe){
			}
			// The portfast state is stored in the vtpDomain field of each interface.
			temp.vtpDomain = "unchecked";
			if(content.indexOf("spanning-tree portfast trunk") != -1){
				temp.vtpDomain = "checked";
			}else if(content.indexOf("spanning-tree portfast disable") != -1){
				temp.vtpDomain = "unchecked";
			}else if(content.indexOf("spanning-tree portfast") != -1){
				temp.vtpDomain = session.isMenuEnabled("portfast_trunk") ? "static" : "checked";
			}
		}
		return sis;
	}

	/**
	 * @param ip Device name or IP address.
	 * @return The portfast state of every port ("checked", "unchecked" or "static"), in port order.
	 */
	public String[] getModeCodes(String ip) {
		List rows = getInterfaceStatus(ip);
		String[] codes = new String[rows == null ? 0 : rows.size()];
		for (int i = 0; i < codes.length; i++)
			codes[i] = ((SwitchInterface) rows.get(i)).vtpDomain;
		return codes;
	}
	
	/**
	 * This clears the cached text, so the next getRunningConfig call fetches a fresh copy that
	 * later calls then reuse.
	 */
	public void enableRunningConfigCache() {
		runningConfigCached = true;
		runningConfig = null;
	}
	
	/**
	 * Once this has run, every getRunningConfig call goes back to the device.
	 */
	public void disableRunningConfigCache() {
		runningConfigCached = false;
		runningConfig = null;
	}

	public void startBatch() {
		enableRunningConfigCache();
	}

	public void endBatch() {
		disableRunningConfigCache();
	}

	public void openSession() {
		enableRunningConfigCache();
	}

	public void closeSession() {
		disableRunningConfigCache();
	}
	
	protected String getRunningConfig(String ip) throws CliException{
		// The device is asked again whenever caching is off or nothing is cached yet. With caching
		// on, the first successful reply is reused until enableRunningConfigCache or
		// disableRunningConfigCache clears it. A failed fetch throws and leaves any earlier cached
		// text unchanged.
		if(!runningConfigCached || runningConfig == null){
			String running[] = fetchCommandPage(ip, "/exec/show/running-config/CR" );
			if(running == null || running[0] == null){
				throw new CliException("show running-config");
			}else{
				runningConfig = running[0];
			}
		}
		return runningConfig;
	}
	
	/**
	 * @param host Device to be set.
	 * @param portName Name of the Port.
	 * @param enabled "Disabled" to remove the sticky setting.
	 * @return The results of setting the sticky MAC address
	 */
	public String setPortStickyMac(String host, String portName, String enabled) {
		String encodedPort = encodeUrl(portName);
		String no = null;
		if(enabled.equals("Disabled")){
			no = "/no";
		}else{
			no = "/";
		}
		String result[] = fetchCommandPage(host, "/interface/" + encodedPort + no + "/switchport/port-security/mac-address/sticky/CR");
		return result[0];
	}
	
	/**
	 * @param host Device to be checked.
	 * @return A map of interface name to sticky MAC state.
	 */
	public HashMap getPortSecurityMap(String host){
		HashMap ans = new HashMap();
		String config[]= fetchCommandPage(host, "/exec/show/run/CR" );
		if (config[0] == null || config[0].trim().equals("")) {
			return ans;
		}
	
		   	 
		// The text is cut at each "!". Only blocks that begin with an interface line and have a
		// Fast, Gigabit or LongReach name are recorded.
		String cfg = StringUtils.substringBetween(config[0], "!\ninterface", null);
		cfg = "\ninterface"+cfg;
		StringTokenizer st = new StringTokenizer(cfg,"!");
		
		while (st.hasMoreTokens()) {
			String line = st.nextToken();
			if (line.startsWith("\ninterface ")) {
				String port = StringUtils.substringBetween(line, "\ninterface ", "\n").trim();
				if (port.startsWith("Fast") || port.startsWith("Gigabit") || port.startsWith("LongReach"))
					if (line.indexOf("switchport port-security mac-address sticky") != -1) {
						ans.put(port,"Enabled");
					} else {
						ans.put(port,"Disabled");
					}
			}
		}
		
		

		return ans;
	}
	
	/**
	 * Only the first port is used, because the loop breaks after one command.
	 */
	public String setStickyMacAddress(String host, String mode, List ports, String vlan) throws CliException{
		StringBuffer sb= new StringBuffer("");
		Iterator j = ports.iterator();
		String port;
				
		while(j.hasNext()){
			port = (String) j.next();
			sb.append("/interface/"+encodeUrl(port));
			sb.append("/switchport/port-security/mac-address/sticky/"+mode);
			sb.append("/CR");
			System.out.println(" cmd is "+ sb.toString());
			break;	
		}
		String[] result = fetchCommandPage(host, sb.toString());
		if (isErrorResponse(result[0])) {
			throw new CliException(result[0]);	
		}
		
		return result[0];
	}
	
	/**
	 * @param host Device to be checked.
	 * @return A Range with the allowed uplink fast update rates.
	 */
	public Range getRateRange(String host){
		Range range = new Range(0,1000);
		// A "?" query asks the device for the valid range. The reply after ">" is read as
		// "low-high". If it cannot be parsed, the range stays 0 to 1000.
		String 	tempStr = "/configure/spanning-tree/uplinkfast/max-update-rate/1?/";
 	    String[] result= fetchCommandPage(host, tempStr);
		if ((result!=null) && (result[0] != null)) {	 
 	    	int errStartIndex = result[0].indexOf(">");
 	      
 		    String range1 = result[0].trim();
 		    
 		    if (errStartIndex != -1) {
 		         range1 = (result[0].substring(errStartIndex + 1)).trim();
 		    }
			
			int strIndex = range1.indexOf("-");
			
			if(strIndex != -1){
				try{
					int temp1 = Integer.parseInt(range1.substring(0, strIndex));
					int temp2 = Integer.parseInt(range1.substring(strIndex + 1));
					range.setLow(temp1);
					range.setHigh(temp2);
				}catch(Exception je){
				}
			}
		}
		return range;
	}
	/****************************************************************/
}
