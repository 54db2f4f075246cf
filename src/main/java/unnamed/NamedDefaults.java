package unnamed;

/**
 * Registers the names <b>lt</b> and <b>lu</b>.
 */
public class NamedDefaults extends SessionFactory {

  /**
   * Registers only the two names lt and lu.
   */
  public NamedDefaults() {
    register("unnamed.Dot1xSettings", "unnamed.Dot1xSettingsImpl");
  }
}
