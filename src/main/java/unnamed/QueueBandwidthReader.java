/*
 * Reads each interface's port bandwidth limit from the queueing output and hands them out one pair
 * at a time, and onStatusChanged writes a new limit back. getValues loads lazily on its first
 * call, returns one [interface, limit] pair per call, and at the end returns null and drops the
 * list so the next call reloads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class QueueBandwidthReader extends AbstractSessionHolder implements StatusListener {

  private static CmsLogger logger = CmsLogger.getDefault();
  ArrayList bandwidthEntries = null;
  Iterator entryIterator = null;

  void loadBandwidthLimits() {
    String[] result = getDevice().getCliSession().executeCommand("/exec/show/mls/qos/interface/queueing/CR");

    StringTokenizer parser = new StringTokenizer(result[ 0 ], "\n");

    String currentInterface = null;
    String limit = null;

    bandwidthEntries = new ArrayList();

    while (parser.hasMoreTokens()) {
      String line = parser.nextToken();

      // Find interface.
      if (line.indexOf("Ethernet") != -1) {
        // The whole line is kept as the interface label. A limit line seen before any such line is
        // paired with null.
        currentInterface = line;
        continue;
      }

      // Bandwidth limit line of the current interface.
      if (line.indexOf("The port bandwidth limit") != -1) {

        StringTokenizer lineParser = new StringTokenizer(line, ":");
        // Ignore the first part. Look at the values after ':'.
        lineParser.nextToken();

        // Only the text between the first and second colon is kept, trimmed.
        limit = lineParser.nextToken();
        limit = limit.trim();

        Object[] item = new Object[2];
        item[ 0 ] = currentInterface;
        item[ 1 ] = limit;

        bandwidthEntries.add(item);
        continue;
      }
    }

  }

  public Object[] getValues() {

    Object[] value = new Object[2];
    value[ 0 ] = "Fa 1/0/1";
    value[ 1 ] = "0";

    if (bandwidthEntries == null) {
      loadBandwidthLimits();
      entryIterator = bandwidthEntries.iterator();
    }

    if (entryIterator.hasNext()) {
      value = (Object[]) entryIterator.next();
      return value;
    } else {
      // Clearing the list makes the next call run the command again and restart the sequence.
      bandwidthEntries = null;
      return null;
    }
  }

  /**
   * <code>
   * interface Port1
   *  srr-queue bandwidth limit 16
   * exit
   *
   * interface Port1
   *  no srr-queue bandwidth limit
   * exit
   * </code>
   */
  public void onStatusChanged(String currentInterface, String item) {

    PasswordCliSession cli = getDevice().getCliSession();

    String command;

    // Any non-integer item makes parseInt throw NumberFormatException, which is not caught here.
    int value = Integer.parseInt(item);

    // 100 sends the "no" form that removes the limit. Any other value sets it, for example "16"
    // gives ".../bandwidth/limit/16/CR".
    if (value != 100) {
      command
        = "/interface/" + PasswordCliSession.encodeUrlPath(currentInterface) + "/srr-queue/bandwidth/limit/" + item + "/CR";
    } else {
      command
        = "/interface/" + PasswordCliSession.encodeUrlPath(currentInterface) + "/no/srr-queue/bandwidth/limit/" + "/CR";
    }

    cli.executeCommand(command);
  }
}
