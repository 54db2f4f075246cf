package unnamed;

import java.util.ArrayList;

/**
 * Parses Routing Protocol info into an ArrayList of [process id, max path, metric variance] entries
 */
public class AdvancedConfig implements DeviceOps {
  /**
   * Each entry is an Object[] of {process id, max path, variance}, all strings.
   */
  public ArrayList entries = new ArrayList();

  public AdvancedConfig() {
  }

  /**
   * Parse the Routing Protocol sections of the given command output
   *
   * @param config command output to parse
   */
  public void parse(String config) {
    // Entries from earlier calls are discarded.
    entries.clear();
    String token = "Routing Protocol is \"" + DeviceOps.protocolNames[1];
    int index = config.indexOf(token);
    if (index < 0) {
      return;
    }

    //Process sections one by one
    while (index >= 0) {
      int prevIndex = index;
      index = config.indexOf(token, prevIndex + token.length());

      // Process id is the text between the protocol name and the closing quote.
      int sectEnd1 = config.indexOf("\"", prevIndex + token.length());

      String processId = config.substring(prevIndex + token.length(), sectEnd1).
          trim();
      String currentSection = null;
      // A section runs to the next "Routing Protocol is" of any protocol, or to the end of the
      // text.
      sectEnd1 = config.indexOf("Routing Protocol is", prevIndex + token.length());
      if (sectEnd1 >= 0) {
        currentSection = config.substring(prevIndex, sectEnd1);
      }
      else {
        currentSection = config.substring(prevIndex);
      }

      //Process the maximum metric variance for this section
      String label = "maximum metric variance";
      // If the label is missing indexOf gives -1, so parsing starts near the section start instead
      // of failing.
      int varIndex = currentSection.indexOf(label) + label.length();
      // Requires a newline after the value; a section ending without one throws.
      int varIndex2 = currentSection.indexOf('\n', varIndex);

      String variance = currentSection.substring(varIndex, varIndex2).trim();

      //Process the maximum path for this section
      label = "Maximum path:";
      varIndex = currentSection.indexOf(label) + label.length();
      varIndex2 = currentSection.indexOf('\n', varIndex);

      String maxPath = currentSection.substring(varIndex, varIndex2).trim();

      //Aggregate
      entries.add(new Object[] {processId, maxPath, variance});
    }
  }
}
