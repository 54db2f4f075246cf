package unnamed;

/**
 * This is a simple interface for delivering a mail message.
 */
public interface  MailRecipientSink
{
  public void deliver(String recipient, String subject, String body);
}
