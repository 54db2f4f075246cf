/*
 * Declares route-info retrieval and area-range configuration on top of the inherited routing data
 * source.
 */
package unnamed;

public interface OspfCommands extends RoutingDataSource {

	public EigrpParser getRouteInfo() throws TraceException;
	
	public String configureRange(String protocol, String appID,String address,String ip,String netmask,boolean advertise)
    	throws TraceException;
}
