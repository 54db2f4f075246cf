package unnamed;

/**
 * Checked exception carrying a message.
 */
public class HelpException extends Exception {
  /**
   * Carries only a message; there is no cause.
   */
  public HelpException(String message) {
      super(message);
  }
}
