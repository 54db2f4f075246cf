package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class IosSwitchDevice extends CliDevice {
	public IosSwitchDevice(String  host, int port, String base) {	super(host,port,base);}
	public IosSwitchDevice(String  host, int port, String base, DeviceBase nsv) { super(host, port, base, nsv);	}

	public CounterSnapshot[] getEthernetCounters(String host) {
		String s[];
		s = sendCommand(host,"/exec/show/controllers/ethernet-controller/CR");
		Vector v = new Vector();
		int found=0,found2=0,e=0;
		Object tmp=null;
		if(s!=null && s[0] != null) {
			// each section runs from the current position up to the next "Transmit" after a "Transmit and Receive" header
			while(e!=-1) {
				found = s[0].indexOf("Transmit and Receive",e);
				if(found==-1) break;
				// Searching from found+8 skips the 8-letter "Transmit" of the header itself, so
				// found2 is the next "Transmit" after it; e.g. header at 0 and next "Transmit" at
				// 500 give a block of chars 0 to 498, and the next search starts at 500.
				found2 = s[0].indexOf("Transmit",found+8);
				if(found2 != -1) {
					tmp = s[0].substring(e, found2-1);
				} else {
					tmp = s[0].substring(e);
				}
				v.add(new EthernetStatistics3(((String) tmp).trim()));
				// A found2 of -1 sets e to -1 and ends the loop after the tail block is taken;
				// text after e with no further header is not parsed.
				e = found2;
				found2 = -1;
			}
		}
		// Copies into a typed array; a null reply or a reply with no header gives an empty array.
		tmp = new CounterSnapshot[v.size()];
		for(int i=0;i<v.size(); i++) {
			((CounterSnapshot[]) tmp)[i] = (EthernetStatistics3) v.get(i);
		}
		return (CounterSnapshot[]) tmp;
	}
	
	/**
	 * Extracts a tar archive from a tftp server onto flash.
	 * @param flashLoadSubdir optional subdirectory on flash, may be null
	 */
	public String copyFromTftp(String host, 
							 	  String  server, 
					         	  String tftpSource, 
					         	  String flashLoadSubdir, String fileOnFlash) { 
	
		String subdir ;
		if(flashLoadSubdir==null) 
			subdir ="" ;
		else
			subdir ="%5c/" + HttpCliEngine.encodeUrl(flashLoadSubdir) + "%5c/";
		// "%5c/" writes a slash inside one command word, the same form encodeUrlPath gives for
		// "/", while a bare "/" separates words; a non-null subdir is wrapped in such slashes
		// after "flash:".
		String cmd =
			 "/exec/archive/tar/%5c/x/tftp:%5c/%5c/" + HttpCliEngine.encodeUrl(server)
			 + "%5c/" + HttpCliEngine.encodeUrl(tftpSource)
			 + "/flash:"
			 + subdir + "/" + HttpCliEngine.encodeUrl(fileOnFlash) + "/CR";
		String []s = sendCommand(host,cmd);
		return s[0];
	}

/**
 * Same tar extract command but without the file word, opened as a stream so the caller reads
 * output as it arrives; any exception is printed and null returned.
 */
public FormTerminatingReader copyFromTftpResult(String host, 
								  String  server, 
								  String tftpSource, 
								  String flashLoadSubdir) { 
	String subdir ;
	if(flashLoadSubdir==null) 
		subdir ="" ;
	else
		subdir ="%5c/" + HttpCliEngine.encodeUrl(flashLoadSubdir) + "%5c/";
	  
	String cmd =
		  "/exec/archive/tar/%5c/x/tftp:%5c/%5c/" + HttpCliEngine.encodeUrl(server)
		 + "%5c/" + HttpCliEngine.encodeUrl(tftpSource)
		 + "/flash:" + subdir + "/CR";
	
	FormTerminatingReader reader=null;
	try {
		reader = openCommandStream(host, cmd);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	return reader;
}

public String setRootGuard(String host, String iface,String guard) {
	String cmd;
	// Only the exact string "Enabled" adds root guard; every other value sends the "no" form that
	// removes it.
	if(guard.equals("Enabled")) {
		cmd = "/interface/" + HttpCliEngine.encodeUrl(iface) + "/spanning-tree/guard/root/CR";	
	} else {
		cmd = "/interface/" + HttpCliEngine.encodeUrl(iface) + "/no/spanning-tree/guard/root/CR";	
	}
	String[] result = sendCommand( host, cmd);

	return result[0];
}
		
	/**
	 * Get Active VLAN. Find the first vlan that is "up"
	 * @param dev
	 * @return (vlan) The vlan number.
	 */
	public String getActiveVlanId(String dev) {
		String s[] = sendCommand(dev, "/exec/show/ip/interface/brief/CR");
		StringTokenizer st = new StringTokenizer(s[0], "\n");
		while (st.hasMoreTokens()) {
			StringTokenizer sta = new StringTokenizer(st.nextToken());
			String inter = sta.nextToken();
			sta.nextToken();
			sta.nextToken();
			sta.nextToken();
			String status = sta.nextToken();
			if (inter.startsWith("Vlan") && status.equals("up")) {
				return inter.substring(4);
			}
		}
		return "";
	}


	/**
	 * Get Active VLAN. Find the first vlan that is "up"
	 * @param dev
	 * @return the second column of that vlan's line.
	 */
	public String getActiveVlanName(String dev) {
		String s[] = sendCommand(dev, "/exec/show/ip/interface/brief/CR");
		StringTokenizer st = new StringTokenizer(s[0], "\n");
		while (st.hasMoreTokens()) {
			StringTokenizer sta = new StringTokenizer(st.nextToken());
			String inter = sta.nextToken();
			String name = sta.nextToken();
			sta.nextToken();
			sta.nextToken();
			String status = sta.nextToken();
			if (inter.startsWith("Vlan") && status.equals("up")) {
				return name;
			}
		}
		return "";
	}

	public String enableVlan(String dev, String vlan) {
		// The vlan is appended with no separator, so vlan "10" gives
		// "/interface/vlan10/no/shutdown/CR".
		String cmd = "/interface/vlan" + HttpCliEngine.encodeUrl(vlan) + "/no/shutdown/CR";
		String[] result = sendCommand(dev, cmd);
		return result[0];
	}
public void setMonitorDestination(String host, int session, String destPort, String encapsulation) throws CliException {
	// An empty destPort sends nothing; encapsulation is added only when non-null and not "Native",
	// e.g. session 1 with "dot1q" ends in ".../session/1/dest/int/<port>/encapsulation/dot1q/CR".
	// Any non-empty reply is thrown as a CliException.
	if(destPort.equals("")) {
		return;
	}
	String enc = "";
	if(encapsulation != null &&
	   !encapsulation.equals("Native")) {
		enc = "/encapsulation/" + HttpCliEngine.encodeUrl(encapsulation);
	}
	String[] s = sendCommand (host,
					 "/configure/monitor/session/" + 
					 Integer.toString(session) + "/dest/int/"
					 + HttpCliEngine.encodeUrl(destPort) + enc + "/CR");
	if(!s[0].equals("")) throw new CliException(s[0]);
}
public int getMonitorSessionLimit() {
	return 6;
}
/** Sets the switchport mode; the 802.1Q trunk modes are handled here, the rest by the superclass. */
public String setPortVlanMode(String idName, 
									  String port, String mode, 
									  String accessVlan)
throws  CliException {
	String[] s = null;
	String idNameUriEnc = "/interface/" + HttpCliEngine.encodeUrl(port);
	// The second command is sent only when the first reply is empty, so s holds the reply of the
	// last command actually sent.
	if(mode.equals("802.1Q Trunk")) {
		s = sendCommand(idName, idNameUriEnc + "/switchport/mode/trunk/CR");
		if(s[0].equals("")) {
			s = sendCommand(idName, idNameUriEnc + "/no/switchport/nonegotiate/CR");
		}
	} else if(mode.equals("802.1Q Trunk - Nonnegotiate")) {
		s = sendCommand(idName, idNameUriEnc + "/switchport/mode/trunk/CR");
		if(s[0].equals("")) {
			s = sendCommand(idName, idNameUriEnc + "/switchport/nonegotiate/CR");
		}

	} else {if(mode.equals("")) return "";
	// Other modes go to the superclass and skip the reply check below; an empty mode has already
	// returned "" without sending anything.
	return super.setPortVlanMode(idName, port, mode, accessVlan);
	}

	// The switch's notice that it is creating a missing access VLAN counts as success; any other
	// non-empty reply is thrown.
	if(!s[0].equals("") &&
		  s[0].indexOf("Access VLAN does not exist. Creating vlan") == -1 ) {
		throw new CliException(s[0]);
		}
	return s[0];
	}
	
public InterfaceTrafficCounters getEthernetControllerStats(String idName, 
															  String port) {
	String[] s = sendCommand(idName,
						   "/exec/show/controller/ethernet-controller/" 
						   + HttpCliEngine.encodeUrl(port) + "/CR");
	// The raw reply is kept in the package-visible controllerOutput before parsing.
	this.controllerOutput = s;
	return StatsParser.parseStatsByType(3, s[0]);
	}

public String[] getLedStatus(String idName,
									String ledType, String port) {
	StringTokenizer st = null;
	String[] s =null;
	// For "all" the reply is split into lines, one array entry per line; otherwise it is split on
	// whitespace, one entry per word.
	if(ledType.equals("all")) {
		s = sendCommand(idName, "/exec/show/hardware/led/CR");
		st = new StringTokenizer(s[0], "\n");
	} else {
		s = sendCommand(idName, "/exec/show/hardware/led/port/" + HttpCliEngine.encodeUrl(port) +
						   "/CR");
		st = new StringTokenizer(s[0]);
	}
	String []result = new String[st.countTokens()];
	for(int j=0;j<result.length;j++) {
		result[j] = st.nextToken();
	}

	return result;
}

String controllerOutput[];
private String[] lastOutput = new String[1];

	/** EtherChannel groups from "show etherchannel summary", their port modes from "show etherchannel detail". */
	public PortChannelParser getPortGroup(String host) throws CliException {
		String[] s = sendCommand(host, "/exec/show/etherchannel/summary/CR");
		if (s == null || s[0] == null)
			throw new CliException("null data");
		PortChannelParser parser = new PortChannelParser();
		parser.parseSummary(s[0]);
		// The detail command is sent as a separate request only after the summary reply passed the
		// null check.
		parser.parseDetail(sendCommand(host, "/exec/show/etherchannel/detail/CR")[0]);
		return parser;
	}

	/** Puts the port in channel-group groupName with the given mode ("Desirable non-silent", "On", ...) and its PAgP or LACP priority, if any, or takes it out. */
	public String setPortGroupDistribution(String host, boolean isSet, String groupName, String port, String mode,
			String priority, String distribution) {
		String cmd = "/interface/" + HttpCliEngine.encodeUrl(port) + "/no/channel-group/CR";
		if (isSet)
			cmd += "/*/" + HttpCliEngine.encodeUrl(port) + "/channel-group/" + groupName + "/mode/" + mode.toLowerCase().replace(' ', '/') + "/CR";
		if (isSet && priority != null && priority.length() > 0 && !mode.equals("On"))
			cmd += "/*/" + HttpCliEngine.encodeUrl(port) + (mode.equals("Active") || mode.equals("Passive") ? "/lacp" : "/pagp") + "/port-priority/" + priority + "/CR";
		return sendCommand(host, cmd)[0];
	}

	/** The ports with "routed" in the Vlan column of "show interfaces status". */
	public String[] notSupportedPorts(String host) {
		// A line counts when it contains " routed " with spaces on both sides; its first word, up
		// to the first space, is expanded by InterfaceNameConverter.expandName.
		List routed = new ArrayList();
		StringTokenizer lines = new StringTokenizer(sendCommand(host, "/exec/show/interfaces/status/CR")[0], "\n");
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken();
			if (line.indexOf(" routed ") >= 0)
				routed.add(InterfaceNameConverter.expandName(line.substring(0, line.indexOf(' '))));
		}
		return (String[]) routed.toArray(new String[routed.size()]);
	}

	/** The load balance as "show etherchannel load-balance" names it ("Source MAC address", ...). */
	public String getEmptyValue(String host) {
		return sendCommand(host, "/exec/show/etherchannel/load-balance/CR")[0].trim();
	}

	/** Sets the load balance: "src-mac" or "dst-mac". */
	public String emptyValue(String host, String method) {
		// method is inserted without encoding.
		return sendCommand(host, "/configure/port-channel/load-balance/" + method + "/CR")[0];
	}

	/** Removes interface Port-channel groupName once its ports have left the group. */
	public String getEmptyPair(String host, String groupName) {
		// groupName is appended directly, so "5" removes "Port-channel5".
		return sendCommand(host, "/configure/no/interface/Port-channel" + groupName + "/CR")[0];
	}
}
