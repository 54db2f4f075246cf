/*
 * Reads and writes the switch's CoS and DSCP mapping tables through CLI command paths. getIds and
 * getEnabledIds parse the show output for the dscp-cos and cos-dscp maps. addIds writes the
 * cos-dscp map as one command. removeIdList uses buildQueueLists to invert a per-source array into
 * per-target lists, then sends them in batches through sendQueueLists. addIdsTo writes the
 * wrr-queue cos-map one entry at a time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class QosMapConfig2 extends QosMapApi {

  public int[] getIds() {
    String[] res = getDevice().getSession().executeCommand("/exec/show/mls/qos/maps/dscp-cos/CR");
    // Reads 13 integers that follow the first token after "cos:". If fewer tokens are present,
    // nextToken throws.
    String usefulPart = res[0].substring(res[0].indexOf("cos:"));
    StringTokenizer st = new StringTokenizer(usefulPart.trim());
    st.nextToken();
    int[] dscp = new int[13];
    for (int index = 0; index < dscp.length; index++)
    {
      dscp[index] = Integer.parseInt(st.nextToken());
    }
    return dscp;
  } // getIds()

  protected boolean sendIntArray(int[] values, String command) throws CliException {
    for(int i = 0, size = values.length; i < size; i++) {
      // Values 0, 8 and 16 with prefix p give p0/8/16/CR. The output is ignored and true is always
      // returned.
      command = command + values[i] + "/";
    } // for i
    command = command + "CR";

    adapter.executeCommand(command);
    return true;
  }

    protected boolean sendQueueLists(ArrayList[] lists, String prefix) throws CliException {
      return sendQueueLists(lists, "", prefix);
    }

    protected boolean sendQueueLists(ArrayList[] lists, String entree, String prefix) throws CliException {
      String argumentString = "";
      String[] result;

    for (int i = 0; i < lists.length; i++) {
      if (lists[i] != null) {
        // Values are sent at most 8 per command. A list of 10 takes (9/8)+1 = 2 commands, the
        // first with 8 values and the second with 2.
        int rounds = ((lists[i].size() - 1) / 8) + 1;
        for (int j = 0; j < rounds; j++) {
          argumentString = "";
          for (int k = 0; k < 8; k++) {
            if (j * 8 + k < lists[i].size()) {
              Integer tempInt = (Integer) lists[i].get(j * 8 + k);
              argumentString  += tempInt.toString() + "/";
            } // if
            else {
              break;
            } // else
          } // for k
          String command = prefix;
          // COSQID and DSCPTHRES put the list index before the values. Other modes write the
          // values, then "to", then the index, for example prefix10/12/to/3/CR for index 3.
          if(entree.equals("COSQID") || entree.equals("DSCPTHRES")) {
            command += Integer.toString(i) + "/";
            command += argumentString + "CR";
          } // if
          else {
            command += argumentString + "to/";
            command += Integer.toString(i) + "/" + "CR";
          } // else
          result = adapter.executeCommand(command);
          if(result[0] != null && !result[0].equals("")) throw new CliException(result[0]);
        } // for j
      } // if lists[i] != null
    } // for i
    return true;
  } // sendQueueLists(.)

  /**
   * Inverts ids, where ids[i] is the target of source i, into lists indexed by target. Each
   * non-null target must be below listSize. When ids has as many entries as QosUtils.DSCP_VALUES,
   * source i is recorded as DSCP_VALUES[i] instead of i. Targets that are never used stay null.
   */
  protected ArrayList[] buildQueueLists(Integer[] ids, int listSize) {
    boolean toDscp = false;
    if(ids.length == QosUtils.DSCP_VALUES.length) {
      toDscp = true;
    } // if
    ArrayList[] retVal = new ArrayList[listSize];
    int id;
    for(int i = 0; i < ids.length; i++) {
      if(ids[i] != null) {
        id = ids[i].intValue();
        if(retVal[id] != null) {
          if(toDscp) {
            retVal[id].add(new Integer(QosUtils.DSCP_VALUES[i]));
          } // if
          else {
            retVal[id].add(new Integer(i));
          } // else
        } // if
        else {
          retVal[id] = new ArrayList();
          if(toDscp) {
            retVal[id].add(new Integer(QosUtils.DSCP_VALUES[i]));
          } // if
          else {
            retVal[id].add(new Integer(i));
          } // else
        } // else
      } // if ids[i] != null
    } // for i
    return retVal;
  } // buildQueueLists(.)

  public boolean removeIdList(Integer[] delList) throws CliException {
    // Eight target lists are built and sent in the values-to-index form.
    ArrayList[] delLists = buildQueueLists(delList, 8);
    return sendQueueLists(delLists, "/configure/mls/qos/map/dscp-cos/");
  } // method removeIdList(.)

  public boolean addIds(int[] ids) throws CliException {

    return sendIntArray(ids, "/configure/mls/qos/map/cos-dscp/");
  } // method addIds(.)

  public int[] getEnabledIds() {
    String[] res = adapter.executeCommand("/exec/show/mls/qos/maps/cos-dscp/CR");
    String usefulPart = res[0].substring(res[0].indexOf("dscp:"));
    StringTokenizer st = new StringTokenizer(usefulPart);
    // Returns null if the first token after the marker lacks "dscp". At most eight values are
    // read, and any missing ones stay 0.
    String string = st.nextToken();
    if (string.indexOf("dscp") == -1){return null;};
    int[] dscp = new int[8];

    for (int index = 0; st.hasMoreTokens() && index < 8; index++) 
    {
      dscp[index] = Integer.parseInt(st.nextToken());
    }
    return dscp;
  } //getEnabledIds()

  /**
   * Sends one cos-map command for each non-null entry, with the value first and then its array
   * index. The output is ignored and true is always returned.
   */
  public boolean addIdsTo(Integer[] idsList, List toList) 
    throws CliException 
  {
    PasswordCliSession cli = getDevice().getSession();
    String command = "/configure/wrr-queue/cos-map/";

    for (int index = 0; index < idsList.length; index++ ) 
    {
      if(idsList[index] != null) 
      {
        StringBuffer interfaceCommand = new StringBuffer();
        interfaceCommand.append(command);
        interfaceCommand.append(idsList[index].toString());
        interfaceCommand.append("/");
        interfaceCommand.append(String.valueOf(index));
        interfaceCommand.append("/CR");
        cli.executeCommand(interfaceCommand.toString());
      } //if
    }// for
    return true;
  } // method addIdsTo(.)

}// class QosMapConfig2
