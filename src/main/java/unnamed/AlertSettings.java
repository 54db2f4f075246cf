package unnamed;

/**
 * Data object that stores the configuration settings
 * for alert notifications.
 *
 */

public class AlertSettings {
  public String host;
  public String sender;
  public String recipient;
  public String subject;
  public String user;
  public String domain;
  public String portText;
  public boolean enabled;

  /**
   * This field is never read within this class.
   */
  private String pending;

  static String setPending(AlertSettings settings, String value) { return settings.pending = value; }

  static String getPending(AlertSettings settings) { return settings.pending; }
}
