package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Uses the LRE show rate commands to get the set of LRE rates
 * and the currently-assigned rate
 */
public class LreRateManager {

  // true if we've selected an LRE profile via the global command
  private boolean active = false;
  private String selectedKey = null;

  // used to find and parse key fields from the
  // show lre rates commands; these reflect the column layout
  // and header-row contents of those commands
  private String portTypeToken = "Public-ANSI";
  private String portToken = "Port";
  private String globalToken = "Global";
  private int nameIndex = 0;
  private int downstreamIndex = 2;
  private int upstreamIndex = 3;
  private int typeIndex = 1;
  private String activeLabel = "is active";
  private String globalProfileLabel = "Global profile";
  private int globalIndex = 0;
  private int valueIndex = 1;

  // collection of available other rate objects, keyed
  // by rate name
  private Map otherRates = null;

  // collection of available port rate objects, keyed
  // by rate name
  private Map portRates = null;

  // all rates, both other and port
  private Map allRates;

  // names of the global profile entries, in the order listed
  private List globalProfileNames = null;

  // port rate of each global profile entry, keyed by entry name
  private Map globalProfiles = null;

  // a proxy to the overall session
  private DeviceBase session = null;

  // a proxy to the device
  private CliDevice device;
  
  // address of the device
  private String ipAddress;

  /**
   * Constructor
   */
  public LreRateManager(DeviceBase session) {
    this.session = session;
    device = session.getCliDevice();
    ipAddress = session.getAddress();
    // Rates are loaded first because loadGlobalProfiles looks each profile's rate up in portRates.
    loadRates();
    // When the rate selection menu is enabled, globalProfiles and globalProfileNames stay null.
    if (!session.isMenuEnabled(">Device>LRE Rate Selection...")) {
      loadGlobalProfiles();
    }
  }

  /**
   * Returns true if a global LRE profile has been selected
   * @return True if a global LRE profile has been selected
   */
  public boolean isActive() {
    return this.active;
  }

  /**
   * Returns the currently selected rate
   * @return The currently selected rate
   */
  public RateEntry getSelectedRate() {
    if (selectedKey == null) return null;
    // selectedKey comes from the global profile header, but it is looked up among the other rates.
    return (RateEntry)otherRates.get(selectedKey);
  }

  /**
   * Returns a list of profile names
   * @return A list of profile names
   */
  public List getProfileNames() {
    return globalProfileNames;
  }

  /**
   * Returns a map of global profiles
   * @return A map of global profiles
   */
  public Map getGlobalProfiles() {
    return this.globalProfiles;
  }

  /**
   * Returns a list of all other rates available on this switch
   * @return A list of all other rates available on this switch
   */
  public List getOtherRates() {
    // HashMap iteration order is not defined, so the returned list comes back in no fixed order.
    Set keys = otherRates.keySet();
    List result = new ArrayList();
    for (Iterator i = keys.iterator(); i.hasNext(); ) {
      result.add(otherRates.get(i.next()));
    }
    return result;
  }

  /**
   * Returns a list of all rates available on this switch
   * @return A list of all rates available on this switch
   */
  public List getAllRates() {
    List result = new ArrayList();
    for (Iterator i = this.allRates.keySet().iterator(); i.hasNext(); ) {
      result.add(allRates.get(i.next()));
    }
    return result;
  }

  /**
   * Loads the available rates
   */
  private void loadRates() {
  
    otherRates = new HashMap();
    portRates = new HashMap();
    allRates = new HashMap();
    
    // get command output
    String showRates = device.getLreProfileNames(ipAddress);
    
    // handle errors
    if (showRates.indexOf("Invalid input") != -1) {
      // On error, the port map and the other map each get their own "Not Supported" entry;
      // allRates gets the type 0 one.
      RateEntry rate = new RateEntry(1, "Not Supported", "", "");
      portRates.put("Not Supported", rate);
      rate = new RateEntry(0, "Not Supported", "", "");
      otherRates.put("Not Supported", rate);
      allRates.put("Not Supported", rate);
      return;
    }

    // convert dashed headers to dash-free headers
    showRates = replaceRuns(showRates, '-', " ");

    // parse rates
    LineTokenizer t = new LineTokenizer(this, showRates, 4);
    // The seven header words are skipped, which assumes the header keeps its current form once the
    // dash runs are removed.
    t.skipTokens(7); // skip headers
    while (t.hasMoreTokens()) {
      String[] columns = t.readTokens();
      // Any type column other than "Port" is filed as an other rate.
      if (columns[typeIndex].equals(portToken)) {
        RateEntry r = new RateEntry(1, columns[nameIndex], columns[upstreamIndex],
        	columns[downstreamIndex]);
        portRates.put(columns[nameIndex], r);
        allRates.put(columns[nameIndex], r);
      }
      else {
        RateEntry r = new RateEntry(0, columns[nameIndex], columns[upstreamIndex],
    		columns[downstreamIndex]);
        otherRates.put(columns[nameIndex], r);
        allRates.put(columns[nameIndex], r);
      }
    }
  }

  /**
   * Loads the global profiles and their names
   */
  private void loadGlobalProfiles() {
    globalProfiles = new HashMap();
    globalProfileNames = new ArrayList();
    
    String showProfiles = device.getLreProfileMapping(ipAddress);
    
    // handle errors
    if (showProfiles.indexOf("Invalid input") != -1) {
      // This relies on loadRates having stored a "Not Supported" port rate after the same error;
      // globalProfileNames is left empty.
      globalProfiles.put("Not Supported", this.portRates.get("Not Supported"));
      return;
    }

    // convert dashed headers to dash-free headers
    String dashless = replaceRuns(showProfiles, '-', " ");

    // the CLI output may lack a space after the word "active";
    // a space is inserted after every occurrence of it
    String withSpaces = replaceSubstrings(dashless, "ctive", "ctive ");

    LineTokenizer t = new LineTokenizer(this, withSpaces, 3);

    // there is a special 1st header for the active global profile,
    // if there is one
    if (withSpaces.startsWith(globalProfileLabel)) {
      // The header is read as two tokens, then the selected profile key, then two more tokens.
      t.skipTokens(2);
      selectedKey = t.nextToken();
      t.skipTokens(2);
      this.active = true;
    }

    // skip rest of header
    t.skipTokens(4);

    // process lines
    while (t.hasMoreTokens()) {
      String[] columns = t.readTokens();
      String globalName = this.expandLongReachName(columns[globalIndex]);
      // A profile whose rate name is not in portRates maps to null.
      globalProfiles.put(globalName, this.portRates.get(columns[valueIndex]));
      globalProfileNames.add(globalName);
    }
  }
  
  /**
   * Expands a long-reach name containing a slash, e.g. "Lo1/2" to
   * "LongReachEthernet1/2". Other names are unchanged
   * @param globalName The global profile name to expand
   * @return The expanded name
   */
  private String expandLongReachName(String globalName) {
    if (!globalName.startsWith("Lo")) return globalName;
    int slashPos = globalName.indexOf("/");
    if (slashPos == -1) return globalName;
    StringBuffer expanded = new StringBuffer("LongReachEthernet");
    // Keeps one character before the slash, e.g. "Lo1/2" becomes "LongReachEthernet1/2"; a slash
    // at index 0 would throw.
    expanded.append(globalName.substring(slashPos - 1));
    return expanded.toString();
  }

  /**
   * Replaces every occurrence of a pattern with a given string
   * @param source The text to patch
   * @param pattern The text to find
   * @param result The replacement text
   * @return The text with all occurrences replaced
   */
  private String replaceSubstrings(String source, String pattern, String
    result) {

    StringBuffer b = new StringBuffer();
    int start = 0;
    int matchPos = 0;
    int patternLen=pattern.length();

    // Matching resumes after the inserted pattern, so each "ctive" gains exactly one space.
    while ((matchPos=source.indexOf(pattern, start)) != -1) {
      b.append(source.substring(start, matchPos)).append(result);
      start = matchPos + patternLen;
    }
    b.append(source.substring(start));
    return b.toString();
  }

  /**
   * Replaces runs of two or more symbols by a given string; single
   * symbols are left as they are
   * @param s The text to patch
   * @param symbol The symbol whose runs are replaced
   * @param replacement The replacement text
   * @return The original string with substitutions made
   */
  private String replaceRuns(String s, char symbol, String replacement) {

    StringBuffer b = new StringBuffer();
    int runStart = 0;
    int runLen = 0;
    int runPos = 0;

    // find 1st symbol
    runStart = s.indexOf(symbol, runPos);
    while (runStart != -1) {
      runLen = countRunLength(s, runStart, symbol);
      b.append(s.substring(runPos, runStart)); // get up to run
      // Example: "a-b" keeps its single dash, while "a---b" becomes "a b".
      if (runLen == 1) b.append(symbol); // restore single symbol
      else b.append(replacement); // replace run with repl
      runPos = runStart + runLen; // set pos to end of run
      runStart = s.indexOf(symbol, runPos); // next symbol
    }
    b.append(s.substring(runPos)); // get rest
    return b.toString();
  }

  /**
   * Returns the length of the run starting at a given position
   * @param s The string to test
   * @param runStart The position where the run starts
   * @param symbol The symbol to count
   * @return the length of the run
   */
  private int countRunLength(String s, int runStart, char symbol) {
    int n = 0;
    for (int i = runStart; i <s.length(); i++) {
      if (s.charAt(i) == symbol) n++;
      else break;
    }
    return n;
  }
  
}
