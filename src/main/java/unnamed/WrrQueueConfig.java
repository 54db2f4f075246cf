/*
 * Reads and sets the switch's weighted round-robin queue settings through CLI commands. getRanges
 * parses the wrr-queue cos-map output. parseRanges and isValidName read the bandwidth output.
 * addRanges and setAllowAll write the bandwidth weights or remove them.
 */
package unnamed;

import java.util.List;
import java.util.StringTokenizer;

public class WrrQueueConfig extends QosQueueApi {

  public int[] getRanges() {
    String[] lines = getDevice().getSession().executeCommand("/exec/show/wrr-queue/cos-map/CR");
    int[] res = new int[8];
    int index_of_priority = lines[0].indexOf("Priority Queue :");
    // The marker must be found past position 0, or all eight slots stay 0. The three skipped
    // tokens are the words of the marker itself.
    if(index_of_priority > 0) 
    {
      String usefulPart = lines[0].substring(index_of_priority);
      StringTokenizer st = new StringTokenizer(usefulPart);
      int index = 0;
      st.nextToken();
      st.nextToken();
      st.nextToken();
      while (st.hasMoreTokens()) 
      {
        res[index++] = Integer.parseInt(st.nextToken());
      } // while
    } // if
    return res;
  } //getRanges()

  public int[] parseRanges(String range) throws CliException {
    PasswordCliSession cli = getDevice().getSession();
    int[] res = new int[4];

    String[] result = cli.executeCommand("/exec/show/wrr-queue/bandwidth/CR");

    // Disabled bandwidth is reported as four equal weights of 25, the same values that
    // setAllowAll(false) writes.
    if(result[0].trim().endsWith("disabled"))
    {
      res[0] = 25;
      res[1] = 25;
      res[2] = 25;
      res[3] = 25;
    } //if
    else
    {
      String bandwidth = "Bandwidth  :";
      String usefulPart = result[0].substring(result[0].indexOf(bandwidth)+bandwidth.length());

      StringTokenizer st = new StringTokenizer(usefulPart);
      int index = 0;
      while (st.hasMoreTokens()) 
      {
        try 
        {
          res[index++] = Integer.parseInt(st.nextToken());
        } //try
        catch (NumberFormatException e) 
        {
          // A non-numeric token stops parsing and sets the fourth weight to -1 as a marker.
          res[3] = -1;
          break;
        } // catch
      } // while
    } //else
    return res;
  } // method parseRanges(.)

  /**
   * Only the first four entries of addLinks are sent, and the output is not checked.
   */
  public void addRanges(int[] addLinks, List addGroups, boolean toInterface) 
    throws CliException {
      PasswordCliSession cli = getDevice().getSession();
      StringBuffer command = new StringBuffer();
      command.append("/configure/wrr-queue/bandwidth/");
      command.append(addLinks[0]);
      command.append("/");
      command.append(addLinks[1]);
      command.append("/");
      command.append(addLinks[2]);
      command.append("/");
      command.append(addLinks[3]);
      command.append("/CR");
      cli.executeCommand(command.toString());
  } // method addRanges(.)

  public boolean isValidName(String name) throws CliException 
  {
    PasswordCliSession cli = getDevice().getSession();
    String result[] = cli.executeCommand("/exec/show/wrr-queue/bandwidth/CR");
    // Returns false exactly when the bandwidth output ends with "disabled".
    if(result[0].trim().endsWith("disabled"))
    {
      return false;
    }
    return true;
  } // method isValidName(.)

  public void setAllowAll(boolean allow, List anyGroups) 
    throws CliException 
  {
    PasswordCliSession cli = getDevice().getSession();
    String command;
    // When allow is true the bandwidth setting is removed; otherwise four equal weights of 25 are
    // written.
    if(allow) 
    {
      command = "/configure/no/wrr-queue/bandwidth/CR";
    } //if
    else 
    {
      command = "/configure/wrr-queue/bandwidth/25/25/25/25/CR";
    } //else
    cli.executeCommand(command);
  } // method setAllowAll(.)

} //class WrrQueueConfig
