package unnamed;

import java.util.List;

/**
 * Holds the lists gathered by a parser; the lists are kept as given, not copied.
 */
public class RouteInfo
{
  // The connectedRoutes List stores the connected routes as
  // address/mask strings.
  protected List connectedRoutes;
  /**
   * Distinct normalized connected subnets, in no set order.
   */
  protected List subnets;
  // The routingNetworks List stores the list of networks that the local device
  // advertises as its routes.
  protected List routingNetworks;
  // Each item in the ripRoutes List is of the form [network, keyword]
  protected List ripRoutes;
  // Each item in the ospfRoutes List is of the form [address, mask, keyword]
  protected List  ospfRoutes;
  // Each item in the eigrpRoutes List is of the form [address, mask, value, keyword]
  protected List eigrpRoutes;

  public RouteInfo()
  {
    super();
  }

  public RouteInfo(List clRoutes, List subNets, List rtNets,
                   List ripRts, List ospfRts, List eigrpRts)
  {
    connectedRoutes = clRoutes;
    subnets = subNets;
    routingNetworks = rtNets;
    ripRoutes = ripRts;
    ospfRoutes = ospfRts;
    eigrpRoutes = eigrpRts;
  }

  public List getConnectedRoutes()
  {
    return connectedRoutes;
  }

  public List getSubnets()
  {
    return subnets;
  }

  public List getRoutingNetworks()
  {
    return routingNetworks;
  }

  public List getRipRoutes()
  {
    return ripRoutes;
  }

  public List getOspfRoutes()
  {
    return ospfRoutes;
  }

  public List getEigrpRoutes()
  {
    return eigrpRoutes;
  }
}
