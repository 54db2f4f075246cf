/*
 * Form with three text fields for a TFTP server, a configuration path and a VLAN path. loadData
 * and applyChanges do nothing, so callers read the typed values through the getters. editRow
 * validates only while setOptionsEnabled(true) is in effect. The path checks run only after
 * setReadOnly(false). getConfigFullPath and getVlanFullPath join the server with each path, adding
 * a "/" only when neither side supplies one.
 */
package unnamed;

/**
 * Creates and manages the form panel for the TFTP options
 */
public class TftpOptionsPanel extends PageBase implements RowEditor
{
  protected StringField serverField;
  protected StringField configPathField;
  protected StringField vlanPathField;
  /**
   * False by default, so editRow does no validation until the options are enabled.
   */
  protected boolean optionsEnabled = false;
  /**
   * True by default, which skips the path checks in editRow until setReadOnly(false) is called.
   */
  protected boolean readOnly = true;

  public TftpOptionsPanel(HelpSession context)
  {
    super(context);
  }

  protected void buildContent()
  {
    setTitle("TFTP Options");
    setTitledBorder("TFTP Options"); 
    serverField = new StringField("TFTP Server:", 15); 
    configPathField = 
      new StringField("TFTP Configuration Path:", 15);
    vlanPathField = new StringField("TFTP VLAN Path:", 15);
    addPanel(serverField);
    addPanel(configPathField);
    addPanel(vlanPathField); 
    serverField.setController(this);
    configPathField.setController(this);
    vlanPathField.setController(this);
  }

  public void loadData(FormComponent component)
  	throws ValueFormatException
  {
  }

  public boolean applyChanges(FormComponent component)
  	throws ValueFormatException
  {
    return true;
  }

  public void setOptionsEnabled(boolean b)
  {
    this.optionsEnabled = b;
    // Disabling clears all three warnings, because editRow no longer runs to revise them.
    if (!this.optionsEnabled)
    {
      this.serverField.setWarning(false, null);
      this.configPathField.setWarning(false, null);
      this.vlanPathField.setWarning(false, null);
    }
  }

  public void setReadOnly(boolean b)
  {
    this.readOnly = b;
  }

  public void editRow(FormComponent component)
  {
    // Returns before any check while options are disabled, so no warnings are raised then.
    if (!optionsEnabled)
      return;
    if (component == serverField)
    {
      // validate server
      if (serverField.getTempValue().equals(""))
        serverField.setWarning(true, "A server name must be specified");
    }
    else if (component == configPathField)
    {
      if (!readOnly && component == configPathField)
      {
        String tempPath = configPathField.getTempValue();
        // An empty path is allowed. For example, "cfg" warns while "cfg/" passes.
        if (tempPath.length() > 0 && !tempPath.endsWith("/"))
          configPathField.setWarning(true, "A directory path ending in \"/\" is required");
      }
    }
    else if (component == vlanPathField)
    {
      if (!readOnly && component == vlanPathField)
      {
        String tempPath = vlanPathField.getTempValue();
        if (tempPath.length() > 0 && !tempPath.endsWith("/"))
          vlanPathField.setWarning(true, "A directory path ending in \"/\" is required");
      }
    }
  }

  public String getConfigFullPath()
  {
    // For example, server "host" with path "cfg/" gives "host/cfg/", and server "host/" with path
    // "cfg/" gives the same.
    StringBuffer buffer = new StringBuffer();
    buffer.append(serverField.getTempValue());
    if (!serverField.getTempValue().endsWith("/") &&
    		!configPathField.getTempValue().startsWith("/"))
      buffer.append("/");
    buffer.append(configPathField.getTempValue());
    return buffer.toString();
  }

  public String getVlanFullPath()
  {
    // Same joining rule as getConfigFullPath, using the VLAN path field.
    StringBuffer buffer = new StringBuffer();
    buffer.append(serverField.getTempValue());
    if (!serverField.getTempValue().endsWith("/") &&
    		!vlanPathField.getTempValue().startsWith("/"))
      buffer.append("/");
    buffer.append(vlanPathField.getTempValue());
    return buffer.toString();
  } 

}
