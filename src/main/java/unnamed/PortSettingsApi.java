/*
 * Declares port operations. It lists ports and interfaces, shows one port from a SequenceConfig or
 * all ports, sets description, speed, duplex, VLAN and enabled state, enables or disables all
 * ports, and clears or reads a setting. Every method may throw TraceException.
 */
package unnamed;

import java.util.List;

public abstract interface PortSettingsApi extends RoutingDataSource
{
	public abstract List listPorts()
		throws TraceException;
	public abstract String describePort(SequenceConfig sequenceconfig)
		throws TraceException;	
	public abstract String showPort(SequenceConfig sequenceconfig)
		throws TraceException;
	public abstract String showAll()
		throws TraceException;
	public abstract List listInterfaces()
		throws TraceException;
	
	public abstract String setPortDescription(String s) throws TraceException;
	public abstract String setPortSpeed(String s, String s1) throws TraceException;
	public abstract String setPortDuplex(String s, String s1) throws TraceException;
	public abstract String setPortVlan(String s, String s1) throws TraceException;
	public abstract String clearPortSetting(String s) throws TraceException;
	public abstract String getPortSetting(String s) throws TraceException;
	public abstract String setPortEnabled(String s, boolean flag) throws TraceException;
	public abstract String setAllPorts(boolean flag) throws TraceException;

}
