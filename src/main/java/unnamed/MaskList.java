/*
 * Runs the mask listing command on the device's CLI session and parses the first output element
 * into access-list entries.
 */
package unnamed;

import java.util.List;

public class MaskList extends AbstractSessionHolder implements ItemListSource {

  /**
   * Lists the mask entries reported by the device.
   */
  public List listItems() {
    PasswordCliSession cli = getDevice().getCliSession();

    String[] result = cli.executeCommand("/exec/show/mls/masks/CR");

    if (result[ 0 ] != null) {
      AccessListParser aclp = new AccessListParser(result[ 0 ]);
      return aclp.getEntries();
    }

    // Returns null, not an empty list, when the command gave no first output.
    return null;
  }
}
