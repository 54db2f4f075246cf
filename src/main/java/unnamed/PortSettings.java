package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Provides access to the broadcast, multicast and unicast settings
 * of all ports on a given device. When the device supports the
 * storm control commands, those are used; otherwise the switchport
 * commands are used.
 */
public class PortSettings extends StormControl {

  /**
   * Gets the "Block Unicast" settings for each port.
   * @return Block unicast settings for each port.
   */
  public Boolean[] getFlags() {

    String[] results = this.getDevice().getSession().executeCommand(
      "/exec/show/interfaces/switchport/|/i/unicast/blocked/CR");

    StringTokenizer t = null;

    // get rest of result
    LinkedList l = new LinkedList();
    // Each output line is "name: value"; an odd token count makes nextToken throw.
    t = new StringTokenizer(results[0], ":\n");
    while (t.hasMoreTokens()) {
      String name = t.nextToken();
      String value = t.nextToken();
      // A port counts as blocked when its value starts with "disabled".
      String isDisabled = value.trim().startsWith("disabled") ? "true" :
        "false";
      l.add(new Boolean(isDisabled));
    }
    Boolean[] flags = new Boolean[l.size()];
    Iterator i = l.iterator();
    int n = 0;
    while (i.hasNext()) {
      flags[n] = (Boolean)i.next();
      n++;
    }

    return flags;
  }

  /**
   * Gets the "Block Multicast" settings for each port.
   * @return Block multicast settings for each port.
   */
  public Boolean[] getStates() {

    String[] results = this.getDevice().getSession().executeCommand(
      "/exec/show/interfaces/switchport/|/i/multicast/blocked/CR");

    StringTokenizer t = null;
    // get rest of result
    LinkedList l = new LinkedList();
    t = new StringTokenizer(results[0], ":\n");
    while (t.hasMoreTokens()) {
      String name = t.nextToken();
      String value = t.nextToken();

      String isDisabled = value.trim().startsWith("disabled") ? "true" :
        "false";
      l.add(new Boolean(isDisabled));
    }
    Boolean[] states = new Boolean[l.size()];
    Iterator i = l.iterator();
    int n = 0;
    while (i.hasNext()) {
      states[n] = (Boolean)i.next();
      n++;
    }
    return states;
  }

  /**
   * Sets the "Block Unicast" setting of a port.
   * @param port Port name.
   * @param isEnabled If false, then the setting is removed.
   * @return The command output.
   */
  public String getValue(String port, boolean isEnabled) {
    String rangeControl = "";
    PasswordCliSession sess = getDevice().getSession();

    if (!isEnabled) rangeControl = "/no";

    port = PasswordCliSession.encodeUrlPath(port);

    return sess.executeCommand("/interface/" + port + rangeControl +
      "/switchport/block/unicast/CR")[0];
  }

  /**
   * Sets the "Block Multicast" setting of a port.
   * @param port Port name.
   * @param isEnabled If false, then the setting is removed.
   * @return The command output.
   */
  public String getLabel(String port, boolean isEnabled) {
    String rangeControl = "";
    PasswordCliSession sess = this.getDevice().getSession();

    if (!isEnabled) rangeControl = "/no";
    port = PasswordCliSession.encodeUrlPath(port);

    return sess.executeCommand("/interface/" + port + rangeControl +
      "/switchport/block/multicast/CR")[0];
  }

  /**
   * Gets the suppression level matrix from the device.
   * @return The array of suppression levels, one row per port
   */
  public Float[][] getMatrix() throws CliException {
    PasswordCliSession sess = this.getDevice().getSession();
    if (getDevice().isMenuEnabled("suppression level storm control cli")) {

      String[] broadcastResults = sess.executeCommand(
        "/exec/show/storm-control/broadcast/CR");
      String[] unicastResults = sess.executeCommand(
        "/exec/show/storm-control/unicast/CR");
      String[] multicastResults = sess.executeCommand(
        "/exec/show/storm-control/multicast/CR");

      // Each storm-control line is taken to have four tokens, so rows = tokens / 4; e.g. 48 tokens
      // gives 12 ports.
      Float[][] levels = new Float[new StringTokenizer(
        broadcastResults[0]).countTokens()/4][3];

      parseSuppressionLevel(broadcastResults[0], levels, 0);
      // Column order is broadcast 0, multicast 1, unicast 2, whatever order the commands ran in.
      parseSuppressionLevel(multicastResults[0], levels, 1); 
      parseSuppressionLevel(unicastResults[0], levels, 2);

      return levels;
    }
    else {
      String[] results = sess.executeCommand(
        "/exec/show/interfaces/switchport/|/i/Suppression/Level/CR");
      
      LinkedList l1 = new LinkedList();
      LinkedList l2 = new LinkedList();
      LinkedList l3 = new LinkedList();
      StringTokenizer t = new StringTokenizer(results[0], ":\n");
  
      while (t.hasMoreTokens()) {
        String name = t.nextToken();
        String value = t.nextToken();
   
        String trimmed = value.trim();
        // A value that is not a number throws NumberFormatException.
        Float level = new Float(trimmed);
  
        // Lines that start with neither Broadcast nor Multicast count as unicast.
        if (name.indexOf("Broadcast") == 0) l1.add(level);
        else if (name.indexOf("Multicast") == 0) l2.add(level);
        else l3.add(level);
      }
  
      // Rows follow the broadcast count; fewer multicast or unicast entries make next() throw.
      Float[][] levels = new Float[l1.size()][3];
  
      Iterator i1 = l1.iterator();
      Iterator i2 = l2.iterator();
      Iterator i3 = l3.iterator();
  
      int n = 0;
      while (i1.hasNext()) {
        levels[n][0] = (Float)i1.next();
        levels[n][1] = (Float)i2.next();
        levels[n][2] = (Float)i3.next();
        n++;
      }
      return levels;
    }
  }

  /**
   * Sets a suppression level on the device.
   * @param intName The interface name
   * @param dataType The data type (broadcast, multicast or unicast)
   * @param units The level setting
   * @exception CliException CLI error
   * @return The command output
   */
  public String lookupValue(String intName, String dataType, String units)
	throws CliException {

    String[] value;
    PasswordCliSession sess = this.getDevice().getSession();
    String encodedPort = PasswordCliSession.encodeUrlPath(intName);

    if (getDevice().isMenuEnabled(
      "suppression level storm control cli")) {
      value = sess.executeCommand("/interface/" + encodedPort +
	"/storm-control/" + dataType + "/level/" + units +
	"/CR");
    }
    else {
      value = sess.executeCommand("/interface/" + encodedPort +
	"/switchport/" + dataType + "/" + units +
	"/CR");
    }

    return value[0];
  }

  /*************************************************************************
   * parseSuppressionLevel extracts the suppression values from the output
   * of a /exec/show/storm-control command.
   *************************************************************************/
    
  private void parseSuppressionLevel(String showResult, Float[][] levels,
    int index) {

    StringTokenizer t = new StringTokenizer(showResult);
    int rownum = 0;
    String substring;
    while (t.hasMoreTokens()) {
      String name = t.nextToken();
      String unit = t.nextToken();
      String value = t.nextToken();

      // the value is followed by a '%' sign
      int pct = value.indexOf("%");
      // A value with no '%' gives index -1, and substring then throws.
      substring = value.substring(0, pct);
      Float suppressionValue = new Float(substring.trim());
      levels[rownum++][index] = suppressionValue;
      // The fourth token on each line is discarded to keep the reading in step.
      String unused = t.nextToken();
    }
  }

  /*
   * Gets a set of interface names as strings.
   *
   * @return an array of expanded interface names
   *
   * @throws CliException
   */
  public String[] getHeaders() throws CliException {
    String[] results = null;
    PasswordCliSession sess = this.getDevice().getSession();

    if (getDevice().isMenuEnabled(
      "suppression level storm control cli")) {
      results = sess.executeCommand("/exec/show/storm-control/CR");
      StringTokenizer t = new StringTokenizer(results[0]);
      String[] names = new String[t.countTokens()/4];
      int index = 0;
      while (t.hasMoreTokens()) {
	String name = t.nextToken();
	String broadcastLabel = t.nextToken();
	String multicastLabel = t.nextToken();
	String unicastLabel = t.nextToken();
	names[index++] = InterfaceNameConverter.expandName(name);
      }
      return names;
    }
    else {
      results = sess.executeCommand("/exec/show/interfaces/switchport/|/i/Name:/CR");
      
      StringTokenizer t = new StringTokenizer(results[0]);
      List temp = new ArrayList();
      while	(t.hasMoreElements()) {
	String	name = t.nextToken();
	String out = t.nextToken();
        // Port-channel and stack interfaces are skipped, so the names stay aligned with the
        // per-port rows.
        if (out.startsWith("Po") || out.startsWith("St")) continue;
	temp.add(out);
      }
      String[] names = new String[temp.size()];
      for (int i = 0; i < names.length; i++) {
	names[i] = InterfaceNameConverter.expandName((String)temp.get(i));
      }
      return names;
    }
  }

  public String[] getNames() {
    PasswordCliSession sess = getDevice().getSession();
    String[] results = sess.executeCommand("/exec/show/interfaces/switchport/|/i/Name:/CR");

    /* sample output
    show interfaces switchport
    Name: Gi1/1
    Switchport: Enabled
    Administrative Mode: dual-capable
    Operational Mode: static access
    Administrative Trunking Encapsulation: dot1q
    Negotiation of Trunking: Disabled
    Access Mode VLAN: 1 (default)
    Trunking Native Mode VLAN: 1 (default) ...
    */
    
    StringTokenizer t = new StringTokenizer(results[0]);
    List temp = new ArrayList();
    while	(t.hasMoreElements()) {
      String name = t.nextToken();
      String out = t.nextToken();
      if (out.startsWith("Po") || out.startsWith("St")) continue;
      temp.add(out);
    }
    String[] names = new String[temp.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = InterfaceNameConverter.expandName((String)temp.get(i));
    }
    return names;
  }

}
