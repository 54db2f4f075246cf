/*
 * Reads and sets per-interface RIP settings through the device's CLI session. The summary sends
 * the interface listing and the protocol output in one call, turns the listing into a list of
 * interface names and passes both to a RipDetailsParser. The version call builds a single
 * interface command and throws any non-empty reply as a TraceException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RipInterfaceCommands extends InterfaceCommandBase
{
  /********************************************************************
   * Finds out details about the RIP configuration for each applicable
   * interface on the device.
   *
   ********************************************************************/
  public ProtocolSummary getSummary() throws TraceException
  {
    PasswordCliSession cliSession = getDevice().getCliSession();

    try
    {
      String[][] result =
        cliSession.executeCommands("/exec/show/interfaces/CR/*/show/ip/protocols/CR");

      // Parse the list of all the available interfaces to get input from
      InterfaceInfoParser interfaceInfoView = new InterfaceInfoParser();
      interfaceInfoView.parseInterfaces(result[0][0]);
      List interfaceList = interfaceInfoView.getInterfaces();
      List ifNameList = new ArrayList();
      Iterator it = interfaceList.iterator();

      while (it.hasNext())
      {
        AddressEntry entry = (AddressEntry)it.next();
        // Only the first field of each AddressEntry goes into the list handed to the details
        // parser.
        ifNameList.add(entry.first);
      }

      RipDetailsParser ripDetails = new RipDetailsParser();
      return ripDetails.parseDetails(ifNameList, result[1][0]);
    }
    catch (Exception ex)
    {
      // Any failure, including a cast or parse error, comes out as a TraceException with only the
      // message.
      throw new TraceException(ex.getMessage());
    }
  }

  public String setRipVersion(String ifName, byte direction, boolean sendFlag,
                              boolean receiveFlag)
                              throws TraceException
  {
    PasswordCliSession cliSession = getDevice().getCliSession();
    StringBuffer commandBuffer = new StringBuffer();
    commandBuffer.append("/interface/").append(
      PasswordCliSession.encodeUrlPath(ifName)).append("/ip/rip/");

    // Direction 1 picks receive, 2 picks send, and any other value adds neither; sendFlag adds
    // "1/" and receiveFlag adds "2/", so direction 2 with both flags set gives
    // "/interface/<name>/ip/rip/send/version/1/2/CR".
    if (direction == 1)
      commandBuffer.append("receive/version/");
    else
    {
      if (direction == 2)
        commandBuffer.append("send/version/");
    }

    if (sendFlag)
      commandBuffer.append("1/");

    if (receiveFlag)
      commandBuffer.append("2/");

    commandBuffer.append("CR");
    String[] result = cliSession.executeCommand(commandBuffer.toString());
    // All we wanted was an ack- if we encountered errors, report them
    if (!result[0].equals(""))
      throw new TraceException(result[0]);
    else
      return result[0];
  }
}
