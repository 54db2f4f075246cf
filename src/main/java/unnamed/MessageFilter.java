package unnamed;

/**
 * Class encapsulating all data used to filter system messages.
 * Provides methods to determine if an entry matches the filter
 * and also accepts data from GUI and returns it in a format suitable
 * for GUI display.
 */

class MessageFilter {
  /**
   * Array of flags, one per severity level.
   * Value at an index specifies if a message having such numeric severity
   * will be included.
   */
  boolean[] severities;
  /**
   * Facility wildcard pattern.
   */
  String facilityPattern;
  /**
   * Mnemonic wildcard pattern.
   */
  String mnemonicPattern;

  /**
   * Facility wildcard matcher.
   */
  WildcardMatcher facilityMatcher;
  /**
   * Mnemonic wildcard matcher.
   */
  WildcardMatcher mnemonicMatcher;

  public MessageFilter(boolean[] severities,
                       String facilityPattern,
                       String mnemonicPattern) {
    // Any array whose length is not 8 is replaced by all-false flags, and such a filter passes
    // nothing.
    if (severities == null || severities.length != 8) {
      // Initialize the data using default values

      this.severities = new boolean[8];
    } else this.severities = severities;

    // The pattern arguments must not be null. The length checks below read the trimmed
    // patterns, so a pattern of only spaces leaves its matcher null and the stored pattern
    // empty.
    this.facilityPattern = facilityPattern.trim();
    this.mnemonicPattern = mnemonicPattern.trim();

    if (this.facilityPattern.length() != 0) {
      facilityMatcher = new WildcardMatcher(this.facilityPattern);
    }

    if (this.mnemonicPattern.length() != 0) {
      mnemonicMatcher = new WildcardMatcher(this.mnemonicPattern);
    }
  }

  public boolean matches(SyslogEntry entry) {
    // make sure this filter passes

    if (!entry.isHeaderPresent()) return false;

    // The category must parse as an int from 0 to 7. Anything else throws.
    if (!severities[Integer.parseInt(entry.getCategory())]) return false;

    // The matcher is used only when the trimmed pattern is non-empty.
    if (facilityPattern != null && facilityPattern.length() != 0 &&
        !facilityMatcher.matches(entry.getHeader())) return false;

    if (mnemonicPattern != null && mnemonicPattern.length() != 0 &&
        !mnemonicMatcher.matches(entry.getMnemonic())) return false;

    return true;
  }

  // Getters -----------------------------------------------------------------
  public boolean[] getSeverities() { return severities; }
  public String getFacilityPattern() { return facilityPattern; }
  public String getMnemonicPattern() { return mnemonicPattern; }
}
