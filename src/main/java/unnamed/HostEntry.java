package unnamed;

/**
 * Structure that represents one host entry.
 */

public class HostEntry {

  /**
   * Plain host, port and timeout holder with no checks.
   */
  public String host;
  public int port;
  public int timeout;

  public String name;
  public int start;
  public int end;

}
