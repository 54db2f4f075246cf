/*
 * Reads one interface's status and switchport settings by sending CLI commands as URL paths
 * through the inherited sendCommand, and parses the first reply element into SwitchInterface or
 * SwitchportInfo lists. Each public getter reads the first list entry and maps it to a string,
 * returning null when the command fails. The status list can be kept between calls: once
 * enableStatusCache is called, the first fetched list is reused for every later lookup, whatever
 * iface is asked for, until clearStatusCache. The switchport list is refetched whenever
 * switchportCacheValid is false.
 */
package unnamed;

import java.util.List;

public class InterfaceStatusReader extends SwitchStatus {
	public InterfaceStatusReader(String  host, int port, String base) {	super(host,port,base);}
	public InterfaceStatusReader(String  host, int port, String base, DeviceBase nsv) { 
		super(host, port, base, nsv);	}

	private List statusCache;
	private boolean statusCacheValid;

	private List switchportCache;
	private boolean switchportCacheValid;

	/**
	 * Turns caching on and drops the stored list, so the next lookup fetches fresh and later ones
	 * reuse that result even for another iface.
	 */
	public void enableStatusCache() {
		statusCacheValid = true;
		statusCache = null;
	}

	/**
	 * Turns caching off; each later status lookup sends the command again, though the result is
	 * still stored.
	 */
	public void clearStatusCache() {
		statusCacheValid = false;
		statusCache = null;
	}

	/**
	 * A CliException is thrown when the reply or its first element is null, so callers never get a
	 * list from a failed command.
	 */
	private List getInterfaceStatus(String idName, String iface) throws CliException {
		if( !statusCacheValid || statusCache == null) {
			String url = "/exec/show/interfaces/" + HttpCliEngine.encodeUrl(iface) +
		    				"/status/CR";
			String[] tmp = sendCommand(idName, url);
			if(tmp==null || tmp[0] == null) 
				throw new CliException("show single interfaces status");
			statusCache = SwitchInterface.parseInterfacesOpt(tmp[0],true);
		}
		return statusCache;
	}

	public String getInterfaceDuplex(String idName,
    									String iface) {
		List l = null;
		int d;
		try {
			l = getInterfaceStatus( idName, iface );
			d = ((SwitchInterface) l.get(0)).duplex;
			// Duplex codes map 1 to auto, 2 to full and 3 to half; any other code throws an Error,
			// which the CliException handler does not catch.
			switch(d) {
			case 1:
				return "auto";
			case 2:
				return "full";
			case 3:
				return "half";
			default: throw new Error("Bad Administrative Duplex Status.");
			}
		} catch (CliException e) {
			return null;
		}
	}

public String getInterfaceSpeed(String idName,
									   String iface) {
	List l;
	try {
		l = getInterfaceStatus( idName, iface );
	} catch (CliException e) {
		return null;
	}
	return SwitchInterface.actualSpeedName(((SwitchInterface) l.get(0)).speedSetting);
}

public String getInterfaceEnabled(String idName,
										 String iface) {
	List l;
	try {
		l = getInterfaceStatus( idName, iface );
	} catch (CliException e) {
		return null;
	}
	// A status of 0 gives "unchecked" and every other value gives "checked".
	switch(((SwitchInterface) l.get(0)).status) {
	case 0:
		return "unchecked";
	default:
		return "checked";
	}
}


/**
 * Shared by getVlanMode and getNativeVlan; same failure rule as getInterfaceStatus, a null reply
 * throws CliException.
 */
List getSwitchportInfo(String idName, String iface)
   throws CliException {
   if(!switchportCacheValid || switchportCache==null)  {
	   String url=	"/exec/show/interfaces/" + HttpCliEngine.encodeUrl(iface) +
	      "/switchport/CR";
	   String[] tmp = sendCommand(idName, url);
	   if(tmp==null || tmp[0] == null) 
		throw new CliException("show interfaces switchport");
	   switchportCache = SwitchportInfo.parse(tmp[0]);
   }
   return switchportCache;
}

public String getVlanMode(String idName,
								 String iface) {
	List l;
	try {
		l = getSwitchportInfo(idName, iface);
	} catch (Exception e) {
		return null;
	}
	return ((SwitchportInfo) l.get(0)).adminMode;
}

public String getNativeVlan(String idName, 
									  String iface) throws CliException {
	List l;
	try {
		l = getSwitchportInfo(idName, iface);
	} catch (Exception e) {
		return null;
	}
	// Failures in getSwitchportInfo are caught above and give null, so the declared CliException
	// does not come from that call.
	return ((SwitchportInfo) l.get(0)).accessVlan;
}

}
