package unnamed;

/**
 * Device routing operations; in implementations, device error text leads to a TraceException.
 */
public abstract class RouterConfig extends AbstractSessionHolder
{
  /********************************************************************
   * Finds out if IP routing is enabled on the device.
   *
   ********************************************************************/

  public abstract boolean isIpRoutingEnabled() throws TraceException;
  /********************************************************************
   * Finds out the gateway address of the device.
   *
   ********************************************************************/

  public abstract String getGatewayAddress() throws TraceException;
  /********************************************************************
   * Adds or removes a network of a routing process.
   *
   ********************************************************************/

  public abstract void configureNetwork(String routerID, String area,
                                        String networkAddress, String wildcard, String tag, boolean addMode)
                                        throws TraceException;
  /********************************************************************
   * Removes a routing process.
   *
   ********************************************************************/

  public abstract void removeRouter(String protocol, String routerID)
    throws TraceException;

  /********************************************************************
   * Sets the passive-interface mode on the routing protocol.
   *
   ********************************************************************/
  public abstract void setPassiveInterface(String routerID, String area,
                                  String interfaceName, boolean addMode)
                                  throws TraceException;

  /********************************************************************
   * Sets the auto-summary protocol.
   *
   ********************************************************************/
  public abstract void setAutoSummary(String routerID, String area,
                                     boolean addMode)
                                     throws TraceException;

  /********************************************************************
   * Gets the route information from the device.
   *
   ********************************************************************/
  public abstract RouteInfo getRouteInfo() throws TraceException;

  /********************************************************************
   * Gets the range of version numbers supported
   *
   ********************************************************************/
  public abstract Range getProtocolVersion() throws TraceException;

  /********************************************************************
   * Sets the number of alternative routes supported by the protocol.
   *
   ********************************************************************/

  public abstract void setMaximumPaths(String programName,
                                       String processNumber,
                                       String numPaths)
                             throws TraceException;

  /********************************************************************
   * Sets the variance (multiplier for alternate routes).
   *
   ********************************************************************/

  public abstract void setVariance(String programName,
                                   String processNumber,
                                   String variance)
                                    throws TraceException;

  /********************************************************************
   * Gets the current routing table.
   *
   ********************************************************************/

  public abstract RouteTableParser2 getRouteTable() throws TraceException;


  /********************************************************************
   * Sets a static route on the device.
   *
   ********************************************************************/
  public abstract void setStaticRoute(String networkAddress,
                                 String outboundMask,
                                 String targetAddress,
                                 boolean addFlag)
                                 throws TraceException;
  /********************************************************************
   * Clears the IP routing table.
   *
   ********************************************************************/
  public abstract void clearRoutes() throws TraceException;
  /********************************************************************
   * Set the IP routing state of the device ON or OFF.
   *
   ********************************************************************/

  public abstract void setIpRouting(boolean addFlag, String  mask)
    throws TraceException;

  /********************************************************************
   * Set the default gateway address of the device.
   *
   ********************************************************************/

  public abstract void setDefaultRoute(boolean addFlag, String address)
    throws TraceException;
}
