package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class AclLogParser {
  protected static CmsLogger logger = CmsLogger.getLogger(1);

  /**
   * Breaks ACL log as a list of items ready for table display.
   */
  public List parseAll(List events) {
    List converted = new ArrayList();

    // A null events list gives an empty result.
    for (int ptr = 0; (events != null) && (ptr < events.size()); ptr++) {
      SyslogEntry event = (SyslogEntry) events.get(ptr);
      ParsedEntry e = new ParsedEntry();

      parseLogLine(e, event.getMessage());

      e.label = event.formatTime();

      converted.add(e);
    }

    return converted;
  }

  /**
   * Example log entries:
   * <li>ipacl-3-denypacket: PACL deny icmp 10.0.1.1 -> 10.0.4.124 (8/0), 5 packets
   * <li>ipacl-5-denylog: PACL deny any 0000.0000.0000(0) -> 0000.0000.0000(FFFF.FFFF.FFFF) EAPOL/0(0), 1 packets
   */
  void parseLogLine(ParsedEntry e, String message) {

    // Commas are delimiters, so the trailing ", 5 packets" becomes separate tokens.
    StringTokenizer parser = new StringTokenizer(message, " \t,");

    try {

      // Skip the first token.
      parser.nextToken();

      // Read list detail.
      e.detail = parser.nextToken();

      // Read action.
      e.action = parser.nextToken();

      // Read value; a non-address token comes before it.
      String s = parser.nextToken();
      // A protocol word such as icmp or any is optional before the first address.
      if (!AddressUtils.isAddress(s)) {
        e.next = s;
        s = parser.nextToken();
      }

      // Splits "addr(index)" into the address and the value in parentheses.
      StringTokenizer pst = new StringTokenizer(s, " \t()");
      e.value = pst.nextToken();

      if (pst.hasMoreTokens()) {
        e.index = pst.nextToken();
      }

      // Read next.
      String token = parser.nextToken();

      // Check whether there is 'bound' modifier...
      if (token.equals("->")) {
        // Read the leading address.
        String lead = parser.nextToken();

        StringTokenizer lpst = new StringTokenizer(lead, " \t()");

        e.lead = lpst.nextToken();
        if (lpst.hasMoreTokens()) {
          e.bound = lpst.nextToken();
        }

        // Skip some tokens.
        while (parser.countTokens() > 2) {
          parser.nextToken();
        }

        // Read the comment.
        e.comment = parser.nextToken();
      } else {
        // No bound; the token is comment.
        e.comment = token;
      }

    } catch (NoSuchElementException nseex) {
      // Fields read before the failure are kept on the entry.
      logger.error("AclParser: Error processing acl log - '" + message + "' " + e.toString());
    }

  }
}
