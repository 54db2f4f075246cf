/*
 * Extends the gigabit port defaults with values for ports whose names start with "Lo". The
 * constructor reads a list from the device CLI, and loadSettings reads three string arrays;
 * buildRows and buildTableRows read those arrays, so loadSettings must have run first. Those two
 * methods copy array elements into the "Lo" rows in order and write "NA" to the other rows. "Lo"
 * ports also get fixed one-entry option lists.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

class LoopbackInterfaceModel extends GigabitPortDefaults {
	private String[] ipAddresses;
	private String[] gateways;
	private String[] netmasks;
	private List loopbackEntries;
	protected String[] defaultDuplex = {"half"};
	protected String[] defaultSpeed = {"100"};
	
	public LoopbackInterfaceModel(DeviceBase dev) {
		super(dev);
		this.configHelper = new InterfaceColumns(true);
		
		this.device = dev;
		deviceConfig = dev.getCli();
		deviceName = dev.getDeviceName();
		loopbackEntries = deviceConfig.getLrePhyModes(deviceName);
		// A null list becomes the immutable empty list, so later reads need no null check.
		if (loopbackEntries == null)
			loopbackEntries = Collections.EMPTY_LIST;
			
	}
    
	protected void loadSettings() {
		super.loadSettings();
		
		ipAddresses = deviceConfig.getVdslUpstreamRate(deviceName);
		gateways = deviceConfig.getVdslDownstreamRate(deviceName);
		netmasks = deviceConfig.getVdslLink(deviceName);
	}
	
	public String[] getPortNames(String port) {
		if (port.startsWith("Lo"))
			return defaultSpeed;
		else
			return super.getPortNames(port);			
	}
	
    public String[] getPortValues(String port) {
        if (port.startsWith("Lo")) {
            return defaultDuplex;
	}
        return super.getPortValues(port);	
    }
	
	public List buildRows() {
		List ifaces = super.buildRows();
		
		if(ifaces == null)
			return null;
			
		int loopbackPort = 0;
		
		// loopbackPort counts only "Lo" rows, so the n-th loopback row takes element n of each
		// array.
		for(int i=0;i<ifaces.size();i++) {
			EventB port = (EventB)ifaces.get(i);
			if(port.getName().startsWith("Lo")) {
				// The array is used only when its length equals the total row count: with 10 rows
				// and a 10-element array, 3 "Lo" rows take elements 0 to 2, while a 3-element
				// array gives them "NA".
				if (this.ipAddresses.length == ifaces.size())
					port.setIpAddress(this.ipAddresses[loopbackPort]);
				else 
					port.setIpAddress("NA");	
				if (this.gateways.length == ifaces.size())					
					port.setGateway(this.gateways[loopbackPort]);
				else
					port.setGateway("NA");	
				
				port.getCell(this.portFeatures.getVlan()).setEditable2(true);
				port.getCell(this.portFeatures.getFlags()).setEditable2(true);	
				loopbackPort++;
				
			}
			else {
				port.setIpAddress("NA");
				port.setGateway("NA");
			}			
		}
		
		return ifaces;		
	}
	
	
    public List buildTableRows() {
    	List ifaces = super.buildTableRows();
    	
    	// A null from the superclass becomes an empty list here, whereas buildRows returns that
    	// null.
    	if(ifaces == null)
    		return Collections.EMPTY_LIST;
		
		int loopbackPort = 0;
    	
    	for(int i=0;i<ifaces.size();i++) {
    		PortRow3 port = (PortRow3)ifaces.get(i);
    		if(port.getName().startsWith("Lo")) {
				// Here loopbackPort advances only when the lengths match.
				if (this.netmasks.length == ifaces.size()) {
					port.setStatus(this.netmasks[loopbackPort]);
					loopbackPort++;
				} else
					port.setStatus("NA");
			}
    		else
				port.setStatus("NA");			
        }
    	
        return ifaces;
    }
	
	
}
