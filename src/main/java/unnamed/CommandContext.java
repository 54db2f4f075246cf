package unnamed;

/**
 * Holds the current selection for command building; the strings start empty, not null.
 */
public class CommandContext
{
  // Stores the current address
  private String address = "";
  // Stores the current mask
  private String mask = "";
  // Name of the protocol
  private String protocol = "";
  // Name of the area
  private String area = "";
  // Name of the process
  private String process = "";
  // The DeviceBase in use
  private DeviceBase session;
  // Stores the connected flag
  private boolean connected = false;

  public void setAddress(String address)
  {
    this.address = address;
  }

  public void setMask(String mask)
  {
    this.mask = mask;
  }

  public void setProcess(String process)
  {
    this.process = process;
  }

  /**
   * The session is null until it is set.
   */
  public void setSession(DeviceBase comSwitch)
  {
    this.session = comSwitch;
  }

  public void setProtocol(String protocol)
  {
    this.protocol = protocol;
  }

  public void setArea(String area)
  {
    this.area = area;
  }

  public void setConnected(boolean isConnected)
  {
    this.connected = isConnected;
  }

  public boolean isConnected()
  {
    return connected;
  }

  public String getAddress()
  {
    return address;
  }

  public String getMask()
  {
    return mask;
  }

  public String getProcess()
  {
    return process;
  }

  public String getProtocol()
  {
    return protocol;
  }

  public String getArea()
  {
    return area;
  }

  public DeviceBase getSession()
  {
    return session;
  }
}
