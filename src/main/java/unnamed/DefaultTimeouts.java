/*
 * Supplies two fixed ranges. Selection and footer give 8000 to 1000000000, and header and defaults
 * give 8000 to 1000000.
 */
package unnamed;

public class DefaultTimeouts extends QosPolicyAdapter {

  public DefaultTimeouts() {
    super();
  }

  public Range getSelection() {
    return getFooter();
  }

  public Range getHeader() {
    return getDefaults();
  }

  public Range getFooter() {
    return new Range(8000, 1000000000);
  }

  public Range getDefaults() {
    return new Range(8000, 1000000);
  }
}
