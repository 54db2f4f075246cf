package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DeviceUtil is a static utility class to perform useful functions on/with devices
 */
public class DeviceUtil {
	protected static CmsLogger log = CmsLogger.getLogger(1);

	/***************************************************************************
	 * Iterate the list looking for device with macAddress = name
	 * @param List - list of devices
	 * @param String - name of device to look for
	 * @return Device - returns this reference to the device, or null if none matches
	 */
	public static DeviceBase findDeviceByName(List cset, String name) {
		for (Iterator iter = cset.iterator(); iter.hasNext();) {
			DeviceBase dev = (DeviceBase)iter.next();
			// Matching uses the MAC address, not the display name, and the first match wins.
			if (dev.getMacAddress().equals(name))
				return dev;
		}
		return null;
	}
	
	
	/*******************************************************************
	 * resolvePorts takes a list of ports names and tries to find the AbstractPort for that name
	 * @param Device - device to look for ports on
	 * @param devports - list of ports to find (a list of strings)
	 * @return List - List of AbstractPort objects; ports that can't be found are logged and skipped
	 */
	public static List resolvePorts(DeviceBase dev, List devports) {
		// The result can be shorter than the input, because names that don't resolve are skipped.
		List ports = new ArrayList( devports.size() );
		
		for (Iterator iter = devports.iterator(); iter.hasNext();){
			String portName = (String)iter.next();
			AbstractPort port = dev.getPortByName(portName);
			if (port==null){
				log.error("DeviceUtil:  Unable to find port "+portName+" for device "+dev);
				continue;
			}
			ports.add(port);
		}
		
		return ports;
	}
}
