package unnamed;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Parses OSPF info into an ArrayList of
 * [process id, interface name, is passive] entries.  Additionally, it obtains an ArrayList
 * of area ranges (AreaRange) and an ArrayList of [process id, max path] entries.
 */
public class InterfaceInfo implements DeviceOps {
  /**
   * Entries are Object[] {process id, interface name, passive flag}.
   */
  public ArrayList interfaces = new ArrayList();
  public ArrayList areaRanges = new ArrayList();
  public ArrayList areas = new ArrayList();
  /**
   * Entries are Object[] {process id, max path}.
   */
  public ArrayList processes = new ArrayList();

  public InterfaceInfo() {
  }

  /**
   * Parse the OSPF Routing Protocol sections, mark passive interfaces and get a list of
   * [process id, max path] entries
   *
   * @param config command output to parse
   */
  public void parseOspf(String config) {
    // Unlike parseAreas, earlier results are not cleared, so repeated calls accumulate.
    String token = "Routing Protocol is \"ospf";

    int index = config.indexOf(token);
    if (index < 0) {
      return;
    }

    //Process sections one by one
    while (index >= 0) {
      int prevIndex = index;
      index = config.indexOf(token, prevIndex + token.length());

      int sectEnd1 = config.indexOf("\"", prevIndex + token.length());

      String processId = config.substring(prevIndex + token.length(), sectEnd1).
          trim();
      String currentSection = null;
      sectEnd1 = config.indexOf("Routing Protocol is", prevIndex + token.length());
      if (sectEnd1 >= 0) {
        currentSection = config.substring(prevIndex, sectEnd1);
      }
      else {
        currentSection = config.substring(prevIndex);
      }

      // Processs the passive interfaces list
      String passiveIndicator = "Passive Interface(s)";

      int passive = currentSection.indexOf(passiveIndicator);
      if (passive >= 0) {
        // The passive list starts on the line after the heading and ends before "Routing
        // Information Sources".
        int beginIndex = currentSection.indexOf('\n', passive);

        if (beginIndex >= 0) {
          int endIndex = currentSection.
              indexOf("Routing Information Sources", beginIndex);
          if (endIndex >= 0) {
            String interfaces = currentSection.substring(beginIndex + 1, endIndex).
                trim();

            // Step through each one and mark it as passive in the interfaces list
            StringTokenizer strTok = new StringTokenizer(interfaces, "\n");
            while (strTok.hasMoreTokens()) {
              // parseInterfaces must run first, since only already-listed interfaces can be
              // marked.
              markPassive(processId, strTok.nextToken().trim());
            }
          }
        }
      }

      //Process the maximum path for this section
      String label = "Maximum path:";
      int varIndex = currentSection.indexOf(label) + label.length();
      int varIndex2 = currentSection.indexOf('\n', varIndex);

      String maxPath = currentSection.substring(varIndex, varIndex2).trim();

      //Aggregate
      processes.add(new Object[] {processId, maxPath});
    }
  }

  /**
   * Parse output of show Interfaces and get a list of
   * [process id, interface name, is passive] entries
   *
   * @param config show Interfaces results
   */
  public void parseInterfaces(String config) {
    // Parse output
    StringTokenizer strTok = new StringTokenizer(config, "\n");

    // Avoid NoSuchElementException
    if (!strTok.hasMoreTokens()) {
      return;
    }

    // Get the first line
    String interfaceName = null;
    String currentInterface;
    String nextLine = strTok.nextToken();
    int index;
    index = nextLine.indexOf("line protocol is");
    if (index >= 0) { // we have the first line, make sure
      // The interface name is the text before the first space on its "line protocol is" line.
      currentInterface = nextLine.substring(0, nextLine.indexOf(' '));
      interfaceName = currentInterface;
    }
    else {
      return;
    }

    while (strTok.hasMoreTokens()) {
      nextLine = strTok.nextToken();
      index = nextLine.indexOf("line protocol is");
      if (index >= 0) { // we have a new interface
        currentInterface = nextLine.substring(0, nextLine.indexOf(' '));
        interfaceName = currentInterface;
      }
      else {
        // Skip the interface address line if it names an area
        index = nextLine.indexOf("Internet Address");
        if (index >= 0) {
          index = nextLine.indexOf("Area");
          if (index >= 0) {
            int endArea = nextLine.lastIndexOf("Area ");
            String area = nextLine.substring(endArea + 5).trim();
            // Lines naming an area are dropped, so they are never checked for a process id.
            continue;
          }
        }
        // Check for OSPF Info
        if (nextLine.trim().startsWith("Process ID")) {
          // Skips the 10 characters of "Process ID"; the line must also contain ", Router ID".
          String processId = nextLine.trim().substring(10,
              nextLine.trim().indexOf(", Router ID")).trim();
          interfaces.add(new Object[] {processId, interfaceName, new Boolean(false)});
        }
      }
    }
  }

  private void markPassive(String processId, String interfaceName) {
    // Marks only the first entry with that name, whatever its process id.
    for (int i = 0; i < interfaces.size(); i++) {
      Object[] intProc = (Object[]) interfaces.get(i);
      if (interfaceName.equals( (String) intProc[1])) {
        intProc[2] = new Boolean(true);
        return;
      }
    }
  }

  /**
   * Parse the OSPF Routing Process sections and collect their area ranges
   *
   * @param config command output to parse
   */
  public void parseAreas(String config) {
    // Sections start at each "Routing Process \"ospf" and run to the next one or the end.
    String token = "Routing Process \"ospf";
    String delim = "With ID";

    int index = config.indexOf(token);
    // Carries across sections, so ranges take the last area seen even from an earlier process.
    String curArea = null;

    //Process sections one by one
    while (index >= 0) {
      int prevIndex = index;
      index = config.indexOf(token, prevIndex + token.length());

      int sectEnd1 = config.indexOf("\"", prevIndex + token.length());
      int sectEnd2 = index;
      String section;

      if (sectEnd2 < 0) {
        section = config.substring(prevIndex);
      }
      else {
        section = config.substring(prevIndex, sectEnd2);

      }

      if (section == null) {
        return;
      }

      // Get the area ranges out of this section
      StringTokenizer strTok = new StringTokenizer(section, "\n");
      // Skip first line
      strTok.nextToken();
      String processId = config.substring(prevIndex + token.length(), sectEnd1).
          trim();
      while (strTok.hasMoreTokens()) {
        String nextLine = strTok.nextToken().trim();
        if (nextLine.startsWith("Area ranges are")) {
          // Reads range lines until the first token is not a valid address; that line is then
          // checked as an area heading below.
          while (strTok.hasMoreTokens()) {
            nextLine = strTok.nextToken().trim();
            StringTokenizer areaToks = new StringTokenizer(nextLine, " /\t\n");
            String network = areaToks.nextToken();
            if (!IpAddressValidator.isValidAddress(network)) {
              break;
            }

            // The mask is given as a prefix length
            int maskIndex = -1;
            try {
              maskIndex = Integer.parseInt(areaToks.nextToken());
            }
            catch (NumberFormatException nfe) {
              maskIndex = -1;
            }

            String mask = AddressUtils.MASK_OPTIONS[maskIndex];

            String cost = areaToks.nextToken();

            // Ranges are advertised unless the line says "DoNotAdvertise", and active only if it
            // says "Active".
            Boolean advertised = StringUtils.indexOfIgnoreCase(nextLine,
                "DoNotAdvertise") >= 0 ? new Boolean(false) : new Boolean(true);

            Boolean active = StringUtils.indexOfIgnoreCase(nextLine,
                "Active") >= 0 ? new Boolean(true) : new Boolean(false);
            areaRanges.add(new AreaRange(processId, curArea, network, mask,
                                         advertised, active));
          }
        }
        if (nextLine.startsWith("Area")) {
          StringTokenizer areaToks = new StringTokenizer(nextLine,
              " \t\n()");
          // Accepts "Area 0", "Area BACKBONE(0)" and similar; after skipping BACKBONE the area
          // number comes from the parentheses.
          if (StringUtils.indexOfIgnoreCase(nextLine, "Area BACKBONE") >= 0 ||
              areaToks.countTokens() == 2 || areaToks.countTokens() == 3) {
            areaToks.nextToken(); // skip the word Area
            String newArea = areaToks.nextToken();
            if (newArea.equals("BACKBONE")) {
              newArea = areaToks.nextToken();
            }
            if (IpAddressUtil.isNonNegativeNumber(newArea)) {
              curArea = newArea;
            }
          }
        }
      }
    }
  }
}
