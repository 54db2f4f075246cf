package unnamed;

/**
 * Timeout ranges in a fixed pair: the selection is the footer range and the header is the defaults
 * range.
 */
public class DefaultTimeouts extends QosPolicyAdapter {

  public DefaultTimeouts() {
    super();
  }

  public IntRange getSelection() {
    return getFooter();
  }

  public IntRange getHeader() {
    return getDefaults();
  }

  public IntRange getFooter() {
    return new IntRange(8000, 1000000000);
  }

  public IntRange getDefaults() {
    return new IntRange(8000, 1000000);
  }
}
