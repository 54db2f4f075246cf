/*
 * Queries and configures routing on a device by building slash-separated command paths, each
 * ending in "/CR", and sending them through the device's password CLI session. Query methods pass
 * the raw command output to RouteTableParser or RouteTableParser2 and rethrow a CliException as a
 * TraceException. Configuration methods start global commands with "/configure/" and
 * routing-process commands with "/router/<protocol>". They insert a "no" segment to remove a
 * setting and throw any non-empty first reply as a TraceException that carries the device's text.
 */
package unnamed;

public class IosRouterConfig extends RouterConfig
{
  public boolean isIpRoutingEnabled() throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();

    // Returns true only when the "show protocols" output contains the enabled phrase, matched
    // without regard to case.
    try
    {
      // Collect the protocols of the device and see if IP routing
      // is enabled
      return RouteTableParser.isIpRoutingEnabled(cli_.executeCommand("/exec/show/protocols/CR")[0]);
    }
    catch (CliException lcEx)
    {
      throw new TraceException(lcEx);
    }
  }

  public String getGatewayAddress() throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();

    try
    {
      // Only the first output string is used; the parser returns the token after the first
      // "Gateway of last resort is" or "Default gateway is" line that is not the "not set" form,
      // or an empty string when no line matches.
      String[] result = cli_.executeCommand("/exec/show/ip/route/CR");
      return RouteTableParser.parseGatewayAddress(result[0]);
    }
    catch (CliException lcEx)
    {
      throw new TraceException(lcEx);
    }
  }

  public RouteInfo getRouteInfo() throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    String[][] result = null;

    try
    {
      // Get the route table and active protocol information from the device.
      result = cli_.executeCommands(
        "/exec/show/ip/route/CR/*/show/ip/protocols/CR");
      // The route table and protocol output come back from one batched call; a new parser is
      // needed on each call because it appends routes to its own lists.
      RouteTableParser routeTableParser = new RouteTableParser();
      return routeTableParser.parseRouteInfo(result[0][0], result[1][0]);
    }
    catch (CliException ex)
    {
      throw new TraceException(ex);
    }
  }

  public Range getProtocolVersion() throws TraceException
  {
    // A result of 1 or 0 selects versions 1 to 8; any other value, such as -1, selects 1 to 6.
    int result =
     IosVersionHelper.getInstance(getDevice()).compareToString("12.1(8)EA1");

    if (result == 1 ||
        result == 0)
      return new Range(1,8);
    else
        return new Range(1,6);
  }

  public void setMaximumPaths(String programName,
                            String processNumber,
                            String numPaths)
                            throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    StringBuffer cliCommand = new StringBuffer();
    cliCommand.append("/router/").append(programName);

    // A null or empty process number is left out, so programName "rip" with numPaths "4" sends
    // "/router/rip/maximum-paths/4/CR".
    if (processNumber != null && !processNumber.equals(""))
      cliCommand.append("/").append(processNumber);

    cliCommand.append("/maximum-paths/").append(numPaths).append("/CR");
    String[] result = cli_.executeCommand(cliCommand.toString());

    if (!result[0].equals(""))
      throw new TraceException(result[0]);
  }

  public void setVariance(String programName, String processNumber, String variance)
    throws TraceException
  {
    // Unlike setMaximumPaths, this method always inserts the process number, without checking for
    // null or empty.
    String cliCommand = "/router/" + programName + "/" + processNumber +
      "/variance/" + variance + "/CR";
    PasswordCliSession cli_ = getDevice().getCliSession();
    String[] result = cli_.executeCommand(cliCommand);

    if (!result[0].equals(""))
      throw new TraceException(result[0]);
  }

  public RouteTableParser2 getRouteTable() throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    RouteTableParser2 routeTableParser = new RouteTableParser2();

    try
    {
      // Only the first output of "show ip route" is parsed; a CliException is rethrown with its
      // message alone.
      routeTableParser.parseRoutes(cli_.executeCommand("/exec/show/ip/route/CR")[0]);
    }
    catch (CliException lcEx)
    {
      throw new TraceException(lcEx.getMessage());
    }

    return routeTableParser;
  }

  public void setStaticRoute(String networkAddress,
                             String subnetMask,
                             String target,
                             boolean addFlag)
                             throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    StringBuffer cliCommand = new StringBuffer();
    cliCommand.append("/configure/");

    if (!addFlag)
      cliCommand.append("no/");

    cliCommand.append("ip/route/").append(networkAddress).append("/").
      append(subnetMask).append("/").append(
        PasswordCliSession.encodeUrlPath(target)).append("/CR");
    String[] result = cli_.executeCommand(cliCommand.toString());

    if (!result[0].equals(""))
      throw new TraceException(result[0]);
  }

  /********************************************************************
   * Sets the IP routing state of the device to enabled or disabled.
   *
   ********************************************************************/
  public void setIpRouting(boolean addFlag, String address)
    throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    String[] result = null;
    StringBuffer cliCommand = new StringBuffer();
    cliCommand.append("/configure/");

    // Disabling ignores the address argument.
    if (!addFlag)
    {
      // Turn IP routing off
      result = cli_.executeCommand("/configure/no/ip/routing/CR");
    }
    else
    {
      String cliCommandString = "";

      // With an address, enabling routing and adding a default route through that address go out
      // as two commands in one call; a null or empty address enables routing only.
      if (address != null && !address.equals(""))
      {
        // Add the default route at the same time as IP routing is enabled
        cliCommandString = "/configure/ip/routing/CR/*/ip/route/0.0.0.0/0.0.0.0/"
          + address + "/CR";
      }
      else
      {
        // Add only the routing to the command string
        cliCommandString = "/configure/ip/routing/CR";
      }

      result = cli_.executeCommand(cliCommandString);
    }

    // Both branches assign result, so this check covers whichever command ran.
    if (!result[0].equals(""))
      throw new TraceException(result[0]);
  }

  public void setDefaultRoute(boolean addFlag, String address)
    throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    String[] result = null;
    StringBuffer cliCommand = new StringBuffer();
    cliCommand.append("/configure/");

    if (!addFlag)
      cliCommand.append("no/");

    cliCommand.append("ip/route/0.0.0.0/0.0.0.0/").
      append(address).append("/CR");
    result = cli_.executeCommand(cliCommand.toString());

    if (!result[0].equals(""))
      throw new TraceException(result[0]);
  }

  public void configureNetwork( String protocol,
                                String processNumber,
                                String networkAddr,
                                String wildcardMask,
                                String area,
                                boolean addFlag)
                                throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    StringBuffer cliCommand = new StringBuffer();
    cliCommand.append("/router/").append(protocol);

    // Only null skips the process number, wildcard mask or area; an empty string still appends its
    // slash.
    if (processNumber != null)
    {
      cliCommand.append("/").append(processNumber);
    }

    if (!addFlag)
      cliCommand.append("/no");

    cliCommand.append("/network/").append(networkAddr);

    if (wildcardMask != null)
    {
      cliCommand.append("/").append(wildcardMask);
    }

    if (area != null)
    {
      cliCommand.append("/area/").append(area);
    }

    // Add the CR to the string
    cliCommand.append("/CR");
    // Execute the command
    String[] result = cli_.executeCommand(cliCommand.toString());

    if (!result[0].equals(""))
      throw new TraceException(result[0]);
  }

  public void removeRouter(String protocol, String processNumber) throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    StringBuffer cliCommand = new StringBuffer();
    cliCommand.append(
        new StringBuffer("/configure/no/router/").append(protocol).toString());

    // A null process number gives "/configure/no/router/<protocol>/CR".
    if (processNumber != null)
      cliCommand.append(new StringBuffer("/").append(processNumber).toString());

    cliCommand.append("/CR");
    // Execute the command
    String[] result = cli_.executeCommand(cliCommand.toString());

    if (!result[0].equals(""))
      throw new TraceException(result[0]);
  }

  /********************************************************************
   * Sets the automatic summary mode of the routing protocol.
   *
   ********************************************************************/
  public void setAutoSummary(String protocol, String processNumber, boolean addMode)
    throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    StringBuffer cliCommand = new StringBuffer();
    cliCommand.append("/router/").append(protocol).append("/");

    // Each segment ends with its own slash so that "auto-summary/CR" can follow directly; protocol
    // "rip", no process and addMode false give "/router/rip/no/auto-summary/CR".
    if (processNumber != null)
      cliCommand.append(processNumber).append("/");

    if (!addMode)
      cliCommand.append("no/");

    cliCommand.append("auto-summary/CR");
    // The command has been fully formulated- try to execute it.
    String[] result = cli_.executeCommand(cliCommand.toString());

    if (!result[0].equals(""))
      throw new TraceException(result[0]);
  }

  public void setPassiveInterface(String protocol, String processNumber,
                                  String interfaceName, boolean addMode)
                                  throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    StringBuffer cliCommand = new StringBuffer();
    cliCommand.append("/router/").append(protocol);

    if (processNumber != null)
      cliCommand.append("/").append(processNumber);

    if (!addMode)
      cliCommand.append("/no");

    // The interface name goes through encodeUrlPath before it becomes a path segment.
    cliCommand.append("/passive-interface/").append(
      PasswordCliSession.encodeUrlPath(interfaceName)).append("/CR");
    // The command has been fully formulated- try to execute it.
    String[] result = cli_.executeCommand(cliCommand.toString());

    if (!result[0].equals(""))
      throw new TraceException(result[0]);
  }

  public void clearRoutes() throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    // The whole path is passed to executeCommand as one string; any non-empty first reply is
    // thrown as the error.
    String[] result = cli_.executeCommand("/exec/clear/ip/route/*/CR");

    if (!result[0].equals(""))
      throw new TraceException(result[0]);
  }
}
