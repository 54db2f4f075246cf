package unnamed;

/**
 * Helper class that splits a header into tokens
 * at the first dash that is followed by a digit
 * and another dash (-X-).
 */

class DashSplitter {
  int start = 1;
  int index = 1;
  int state = 0;
  String token = null;

  public DashSplitter(SyslogEntry entry, String header) {
    token = header;

    // The search starts at index 1, so a dash at position 0 is ignored. Example: "%SYS-5-RESTART"
    // splits at the dash at index 4.
    while ((index = token.indexOf("-", start)) != -1) {
      // A dash at or near the end cannot start a -X- sequence and is skipped.
      if (index + 2 < token.length() && Character.isDigit(token.charAt(index +1 )) && token.charAt(index + 2) == '-') {
        // Found the dash before the digit
        state = 3;
        break;
      } else start = index + 1;
    }
  }

  public int getState() {
    return state;
  }

  public String nextToken()
  {
    switch (state)
    {
      // The tokens come back in order: the facility without its first character, then one severity
      // character, then the rest. Example: "SYS", "5", "RESTART".
      case 3: state--; return token.substring(1, index);
      case 2: state--; return token.substring(++index, ++index);
      case 1: state-- ; return token.substring(++index);
      default: return null;
    }
  }
}
