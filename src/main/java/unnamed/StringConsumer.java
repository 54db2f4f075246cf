package unnamed;

/**
 * Receives string data.
 */

public interface StringConsumer {

  /**
   * Passes data to the consumer.
   */
  public void accept(String data);

}
