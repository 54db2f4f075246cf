/*
 * Reads and changes EIGRP settings on a device through its password CLI session, sending
 * slash-separated command paths that end in "/CR". The query sends three show commands in one call
 * and feeds their outputs to an EigrpParser. The configuration call treats any non-empty reply as
 * an error.
 */
package unnamed;

public class EigrpCommands extends AbstractSessionHolder
  implements OspfCommands
{
  public EigrpParser getRouteInfo() throws TraceException
  {
    // Collect up the configuration information
    PasswordCliSession cli_ = getDevice().getCliSession();
    EigrpParser ripParser = new EigrpParser();
    String [][] result = cli_.executeCommands(
          "/exec/show/ip/protocols/CR/*/show/ip/eigrp/interfaces/CR" +
          "/*/show/ip/protocols/summary/CR");
    ripParser.parseDetails(result[0][0]);
    ripParser.parseInterfaces(result[1][0]);

    try
    {
      // For each line after the header that contains "eigrp", keeps the trimmed text after that
      // word; any failure becomes a TraceException that carries only the message.
      ripParser.interfaces = RouteTableParser.extractLines(result[2][0], "eigrp");
    }
    catch (Exception ex)
    {
      throw new TraceException(ex.getMessage());
    }

    return ripParser;
  }

  /********************************************************************
   * Configures an address range summary on an interface.
   *
   ********************************************************************/
  public String configureRange(String ifName, String address, String mask,
                               String tag, String remoteName, boolean distributeFlag)
                               throws TraceException
  {
    PasswordCliSession cli_ = getDevice().getCliSession();
    String[] result = null;

    // The two paths differ only by the "/no" segment placed before "ip/summary-address".
    if (distributeFlag)
    {
      // We are adding a route
      result = cli_.executeCommand("/interface/" +
        PasswordCliSession.encodeUrlPath(InterfaceNameConverter.expandName(ifName))
        + "/ip/summary-address/" + address + "/" + mask + "/" + tag +
        "/" + remoteName + "/CR");
    }
    else
    {
      // We are removing a route.
      result = cli_.executeCommand("/interface/" +
        PasswordCliSession.encodeUrlPath(InterfaceNameConverter.expandName(ifName))
        + "/no/ip/summary-address/" + address + "/" +
        mask + "/" + tag + "/" + remoteName + "/CR");
    }

    // All we wanted was an ack- if we encountered errors, report them
    if (!result[0].equals(""))
      throw new TraceException(result[0]);
    else
      return result[0];
  }
}
