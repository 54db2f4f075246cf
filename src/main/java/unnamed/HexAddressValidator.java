package unnamed;

import java.util.StringTokenizer;

public class HexAddressValidator {
  /**
   * Check that a string is of the form aa.bb.cc , where
   * aa, bb, and cc are hex strings whose values lie
   * between 0 and 65535.
   */
  public static boolean isValidAddress( String s ) {
    // Delimiters are returned as tokens, so "aa.bb.cc" gives five tokens: three values and two
    // dots.
    StringTokenizer strtok = new StringTokenizer( s, ".", true );
    if (strtok.countTokens() != 5)
      return false;
    for (int i = 0; i < 3; i++) {
      int val = 0;
      try {
        // The two dot tokens are skipped below. A sign is accepted here, so "-1" parses and is
        // then rejected by the range check.
        val = Integer.parseInt(strtok.nextToken(), 16);
      } catch (NumberFormatException nfe) {
        return false;
      }
      if (val < 0 || val > 65535)
        return false;
      if (i != 2)
        strtok.nextToken();
    }
    return true;
  }
}
