/*
 * Adds no behaviour of its own; both constructors pass their arguments unchanged to
 * SwitchPortPage.
 */
package unnamed;

public class CatalystSwitchDevice extends SwitchPortPage {
	public CatalystSwitchDevice(String  host, int port, String base) {	super(host,port,base);}
	public CatalystSwitchDevice(String  host, int port, 
								String base, DeviceBase nsv) { 
		super(host, port, base, nsv);	}
}
