/*
 * Holds the e-mail notification settings and round-trips them through a ';'-separated name=value
 * string. The parsing constructor feeds each token to accept through TokenDispatcher, and
 * toConfigString writes the same form back. The AlertNotifier created in either constructor is
 * returned as the mail sink only while the settings are valid. setServer and setRaddress keep it
 * in step.
 */
package unnamed;

/**
 * Holds the global settings associated with the e-mail notifications.
 */
class NotifierSettings implements StringConsumer
{
  private boolean enabled;
  private String server;
  private String raddress;
  /**
   * Only parsed and written back; nothing else in this class reads it.
   */
  private String interval;
  
  private AlertNotifier configHolder;
  
  /**
   * Parses the settings from a ';'-separated list of name=value pairs.
   */
  public NotifierSettings(String configString)
  {
    // A null string leaves every field unset and configHolder null, which setServer and
    // setRaddress check for.
    if(configString == null)
      return;
    
    TokenDispatcher dispatcher = new TokenDispatcher(this);
    dispatcher.tokenize(configString, ";");
    // Built after tokenizing so it receives the parsed server and recipient.
    configHolder = new AlertNotifier(server, raddress);
  }
  
  public NotifierSettings()
  {
    configHolder = new AlertNotifier();
  }
  
  public MailRecipientSink getSink()
  {
    if(isValid())
      return configHolder;
    return null;
  }
  
  public void accept(String token)
  {
    // Splits at the first '=', so 'server=a=b' sets the server to 'a=b'. Tokens without '=' and
    // unknown names are ignored.
    int pos = token.indexOf("=");
    String name;
    String value;
    if(pos != -1)
    {
      name = token.substring(0, pos);
      value = token.substring(pos + 1);
      applySetting(name, value);
    }
  }
  
  private void applySetting(String name, String value)
  {
    if(name.equals("server"))
      server = value;
    if(name.equals("enabled"))
    {
      // Any value starting with 't' counts as true, which matches the 'true' that toConfigString
      // writes.
      if(value.startsWith("t"))
        enabled = true;
      else
        enabled = false;
    }
    if(name.equals("raddress"))
      raddress = value;
    if(name.equals("interval"))
      interval = value;
  }
  
  public boolean isValid()
  {
    if(enabled == true && server != null && raddress != null)
      return true;
    return false;
  }
  
  public String getServer()
  {
    return server;
  }
  
  public void setServer(String val)
  {
    server = val;
    if(configHolder != null)
      configHolder.setHost(server);
  }
  
  public String getRaddress()
  {
    return raddress;
  }
  
  public void setRaddress(String val)
  {
    raddress = val;
    if(configHolder != null)
      configHolder.setRecipient(raddress);
  }
  
  public boolean isEnabled()
  {
    return enabled;
  }
  
  public void setEnabled(boolean val)
  {
    enabled = val;
  }
  
  /**
   * Writes out all settings into a format that is readable by the parsing code.
   */
  public String toConfigString()
  {
    StringBuffer buffer = new StringBuffer();
    
    // An unset server, recipient or interval is left out, but enabled is always written. For
    // example, server S, enabled and no recipient give 'server=S;enabled=true;'.
    if(server != null)
    {
      buffer.append("server");
      buffer.append("=");
      buffer.append(server);
      buffer.append(";");
    }
    buffer.append("enabled");
    buffer.append("=");
    buffer.append(enabled);
    buffer.append(";");
    if(raddress != null)
    {
      buffer.append("raddress");
      buffer.append("=");
      buffer.append(raddress);
      buffer.append(";");
    }
    if(interval != null)
    {
      buffer.append("interval");
      buffer.append("=");
      buffer.append(interval);
      buffer.append(";");
    }
    return buffer.toString();
  }
}
