/*
 * Loads one interface's QoS statistics from the device's CLI output and serves them one table cell
 * at a time. loadStats resets four counters, runs the statistics command and drains the output
 * through a small state machine. State 0 scans for a section header, states 1 to 6 append numbers
 * to the DSCP, CoS or queue in/out lists, and state 8 stops. The policer line is parsed as soon as
 * it is recognised. valueAt and getValues then consume the counters, and the four event methods
 * reload through loadStatsIfNeeded.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class QosInterfaceStatistics extends AbstractSessionHolder
  implements DscpStatsSource, CosStatsSource, QueueStatsSource, PolicerStatsSource {

  private static CmsLogger logger = CmsLogger.getDefault();
  private static boolean initialized = true;

  StatCounter dscpStats;
  StatCounter cosStats;
  StatCounter queueStats;
  StatCounter policerStats;

  /**
   * Parse state shared by processState and readValues, taking only 0, 1 to 6 (from
   * identifySection) or 8.
   */
  int state;

  boolean done = false;

  /**
   * Set by loadStats and read line by line by processState and readValues.
   */
  FormTerminatingReader reader;

  private void logError(String message) {
    logger.error(message);
  }

  private boolean isEnabled() {
    return false;
  }

  private void resetStats() {
    // Index ranges are inclusive: 64 DSCP rows (0 to 63), 8 CoS rows, 4 queues and one policer
    // row. The upper bound is when nextValue releases a list.
    dscpStats = new StatCounter(this, 0, 63);
    cosStats = new StatCounter(this, 0, 7);
    queueStats = new StatCounter(this, 0, 3);
    policerStats = new StatCounter(this, 0, 0);
    // Starting at 0 makes drainStats first skip lines until a section header appears.
    state = 0;
  }

  public void loadStats(String interfaceName) {

    resetStats();
    PasswordCliSession cli = getDevice().getCliSession();

    try {
      reader = cli.executeForResult(
        "/exec/show/mls/qos/interface/" + PasswordCliSession.encodeUrlPath(interfaceName) + "/statistics/CR");
    } catch (CliException cex) {
      logError(cex.getMessage());
      // Leaving before drainStats keeps state at 0 and the counters freshly reset.
      return;
    }

    // Reached only when the command ran; a failed command leaves the counters empty.
    drainStats();
  }

  private void loadStatsIfNeeded(StatCounter counter, String interfaceName) {

    // A counter that exists, has lists left and has not been read from reloads only when isEnabled
    // allows it, which it never does. A null, exhausted or partly read counter always reloads.
    if (counter != null && !counter.isExhausted() && !counter.hasPendingValues()) {
      if (isEnabled()) loadStats(interfaceName);
    } else {
      loadStats(interfaceName);
    }

  }

  public void onValueChanged2(String interfaceName) {
    loadStatsIfNeeded(dscpStats, interfaceName);
  }

  public void onSelected(String interfaceName) {
    loadStatsIfNeeded(cosStats, interfaceName);
  }

  public void onTextChanged(String interfaceName) {
    loadStatsIfNeeded(queueStats, interfaceName);
  }

  public void onValueChanged(String interfaceName) {
    loadStatsIfNeeded(policerStats, interfaceName);
  }

  /**
   * Appends the parsed value, for example " 12 " adds 12, and returns false without appending when
   * the token is not an integer.
   */
  private boolean parseCounter(String token, ArrayList list) {

    int value = 0;
    try {
      value = Integer.parseInt(token.trim());
    } catch (NumberFormatException nfex) {
      logError("Could not parse policer statistics.\n");
      logError(nfex.getMessage());

      return false;
    }

    list.add(new Integer(value));

    return true;
  }

  /**
   * Expects the tokens "Policer: Inprofile: N OutofProfile: M" and appends N and M to the policer
   * in and out lists. A mismatch returns false, possibly after N was already appended, and
   * identifySection ignores the result.
   */
  private boolean parsePolicerLine(String line) {

    StringTokenizer st = new StringTokenizer(line);

    try {
      String token = st.nextToken(); // "Policer:"

      if (!token.equals("Policer:"))
        return false;

      token = st.nextToken(); // "Inprofile:"

      if (!token.equals("Inprofile:"))
        return false;

      token = st.nextToken();

      if (!parseCounter(token, policerStats.getInList())) {
        return false;
      }

      token = st.nextToken(); // "OutofProfile:"

      if (!token.equals("OutofProfile:")) {
        return false;
      }

      token = st.nextToken();

      if (!parseCounter(token, policerStats.getOutList())) {
        return false;
      }

    } catch (NoSuchElementException nseex) {
      logError("Parsing failed for Policer statistics.\n");
      logError(nseex.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Checks headers in this order and returns the first match. A policer line is parsed here, and
   * its 8 ends drainStats.
   */
  private int identifySection(String line) {

    if (line.indexOf("dscp: incoming") != -1) {
      return 1;
    }

    if (line.indexOf("dscp: outgoing") != -1) {
      return 2;
    }

    if (line.indexOf("cos: incoming") != -1) {
      return 3;
    }

    if (line.indexOf("cos: outgoing") != -1) {
      return 4;
    }

    if (line.indexOf("queues enqueued") != -1) {
      return 5;
    }

    if (line.indexOf("queues dropped") != -1) {
      return 6;
    }

    if (line.indexOf("Policer: Inprofile:") != -1) {
      // This will fill all data for policer..
      parsePolicerLine(line);

      return 8;
    }

    return -1;
  }

  /**
   * Keeps only the text between the first and second colon and collects its integer tokens,
   * skipping others. For example, "0 - 4 : 10 20 30" gives [10, 20, 30]. A header such as "dscp:
   * incoming" has no integers and gives null, which lets callers test it as a header.
   */
  private int[] parseValues(String line) {

    StringTokenizer ltt = new StringTokenizer(line, ":");

    // Read and discard the first part of the line.
    if (ltt.hasMoreTokens()) {
      ltt.nextToken();
    }

    if (!ltt.hasMoreTokens()) {
      return null;
    }

    String values = ltt.nextToken();

    StringTokenizer stt = new StringTokenizer(values);
    Vector vector = new Vector();
    while (stt.hasMoreTokens()) {
      int value = 0;
      String token = stt.nextToken().trim();

      try {
        value = Integer.parseInt(token);
        vector.addElement(new Integer(value));
      } catch (NumberFormatException nfex) {

      }
    }

    if (vector.size() == 0) {
      return null;
    }

    int[] intValues = new int[vector.size()];
    for (int index = 0; index < vector.size(); index++) {
      intValues[index] = ((Integer) vector.elementAt(index)).intValue();
    }

    return intValues;
  }

  /**
   * Appends numbers from value lines until a header line switches the state, then returns so
   * processState can choose the next target list; the end of input sets state 8.
   */
  void readValues(ArrayList targetList) {

    String line;
    try {
      while ((line = reader.readLineBeforeForm()) != null) {

        int tokens[] = parseValues(line);

        // Lines without numbers are either section headers or are skipped.
        if (tokens == null) {
          int newState = identifySection(line);
          if (newState != -1) {
            // Returning leaves the new section for the next processState call to route.
            state = newState;
            return;
          } else {
            continue;
          }
        }

        for (int index = 0; index < tokens.length; index++) {
          targetList.add(new Integer(tokens[index]));
        }
      }
    } catch (IOException ioex) {
      logError(ioex.getMessage());
    }
    // Reached at end of input or after an IOException, so drainStats always terminates.
    state = 8;
  }

  /**
   * Performs one step per call. drainStats repeats it until state becomes 8.
   */
  private void processState() {

    switch (state) {
      case 0: {
        try {
          String line;
          while ((line = reader.readLineBeforeForm()) != null) {
            int newState = identifySection(line);

            if (newState != -1) {
              state = newState;
              return;
            }
          }
        } catch (IOException ioex) {
          // Falls through to state 8 after the error, which still ends the drain loop.
          ioex.printStackTrace();
        }
        // Input that ends with no header ends parsing.
        state = 8;
        break;
      }

      case 1: {
        readValues(dscpStats.getInList());
        break;
      }

      case 2: {
        readValues(dscpStats.getOutList());
        break;
      }

      case 3: {
        readValues(cosStats.getInList());
        break;
      }

      case 4: {
        readValues(cosStats.getOutList());
        break;
      }

      case 5: {
        readValues(queueStats.getInList());
        break;
      }

      case 6: {
        readValues(queueStats.getOutList());
        // Forces the stop even when readValues returned on another header, so nothing after the
        // dropped-queue block is read.
        state = 8;
        break;
      }
    }
  }

  /**
   * Stops at state 8, which the policer line, the queue-dropped section or the end of input sets.
   */
  private void drainStats() {
    while (state != 8) {
      processState();
    }
  }

  /**
   * Columns 0 to 2 are the DSCP index, in and out values, 3 to 5 the same for CoS, 6 to 8 for
   * queues, and 9 to 10 the policer in and out values. Every call advances that counter's pointer,
   * so each column should be asked once per row.
   */
  public Object valueAt(int column) {
    switch (column) {
      case 0: {
        return dscpStats.nextValue(0);
      }

      case 1: {
        return dscpStats.nextValue(1);
      }

      case 2: {
        return dscpStats.nextValue(2);
      }

      case 3: {
        return cosStats.nextValue(0);
      }

      case 4: {
        return cosStats.nextValue(1);
      }

      case 5: {
        return cosStats.nextValue(2);
      }

      case 6: {
        Integer value = (Integer) queueStats.nextValue(0);
        if (value == null) return null;

        // Shows queue numbers one-based, so index 0 is returned as 1.
        return new Integer(value.intValue() + 1);
      }

      case 7: {
        return queueStats.nextValue(1);
      }

      case 8: {
        return queueStats.nextValue(2);
      }

      case 9: {
        return policerStats.nextValue(1);
      }

      case 10: {
        return policerStats.nextValue(2);
      }
    }

    return null;
  }

  public Object[] getValues() {
    // Returns the first policer in and out values once. Later calls get null because takePair
    // releases both lists.
    return policerStats.takePair();
  }
}
