package unnamed;

/**
 * AlertNotifier is a class that sends alert notifications
 * via Email.
 *
 */

public class AlertNotifier implements MailRecipientSink {
  // Recipient address.
  private String recipient = null;

  /**
   * This default is never read, because deliver takes its own subject.
   */
  private String subject="Syslog Event Alert";

  // Mail server host.
  private String host = null;

  // Mailer used to send the notifications.
  private SmtpMailer mailer = null;

  private static CmsLogger logger = CmsLogger.getLogger(2);

  public AlertNotifier()
  {
    mailer = new SmtpMailer ();
  }

  public AlertNotifier(String svr, String recipient) {
    this();

    this.host = svr;
    this.recipient = recipient;
  }

  public void setRecipient(String recipient) {
    this.recipient = recipient;
  }

  public void setHost(String host) {
    this.host = host;
  }

  /**
   * Sends message to the configured recipient.
   */
  public void deliver(String from, String body, String subject) {
    // Every failure is caught and only logged, so callers never see a send error.
    try {
      mailer.sendMail(host,
                      from,
                      recipient,
                      subject,
                      body);
    }
    catch (Exception e){
      logger.error("Event Notification messages can't be sent out. The notification settings may be incorrect.");
    }
  }
}
