/*
 * Edits the global e-mail notification settings. loadData copies the shared NotificationManager's
 * settings into three fields. applyChanges writes the fields back, replaces the manager's entries
 * with those gathered by the ToggleHandler, and publishes the result. Both return early when no
 * manager instance exists yet.
 */
package unnamed;

import java.util.List;

public class EventNotificationPanel extends PageBase
{
  private ToggleHandler enableHandler;
  private FormPanel layout2;
  private StringField smtpServerField;
  private StringField fromAddressField;
  private CheckBoxField enableCheckbox;
  
  public EventNotificationPanel(HelpSession session)
  {
    super(session);
  }
  
  /**
   * Called to initialize the layout of the panel.
   */
  public void buildContent()
  {
    setTitle("Event Notification");
    setTitle2("slognotw");
    
    layout2 = new FormPanel(2);
    
    smtpServerField = new StringField("SMTP Server:", 20);
    fromAddressField = new StringField("From Address:", 30);
    enableCheckbox = new CheckBoxField("Enable Notification");
    
    layout2.attachNode(smtpServerField);
    layout2.attachNode(fromAddressField);
    layout2.attachNode(enableCheckbox);
    
    // The handler gets this panel and the session context, and its notification names are what
    // applyChanges later hands to the manager.
    enableHandler = new ToggleHandler(this, super.context);
    
    addChild(layout2);
    attachChild(enableHandler);  
    
    setChangeListener((LoadApplyListener)this);
  }
  
  public void editingStarted(FormComponent editor)
  {
  }
  
  public void loadData(FormComponent caller)
  {
    // With no initialized manager, or no settings loaded yet, the fields keep whatever values they
    // already hold.
    if(!NotificationManager.hasInstance())
      return;
    NotificationManager manager = NotificationManager.getInstance();
    NotifierSettings settings = manager.getSettings();
    if(settings == null)
      return;
    smtpServerField.setValue(settings.getServer());
    fromAddressField.setValue(settings.getRaddress());
    enableCheckbox.setChecked2(settings.isEnabled());
  }
  
  public boolean applyChanges(FormComponent editor)
  {
    if(!NotificationManager.hasInstance())
    {
      return true;
    }

    NotificationManager manager = NotificationManager.getInstance();

    NotifierSettings settings = manager.getSettings();
    // When nothing was loaded, a fresh settings object is built so the first apply can still store
    // the three field values.
    if(settings == null)
      settings = new NotifierSettings();
    settings.setServer(smtpServerField.getText2());
    settings.setRaddress(fromAddressField.getText2());
    settings.setEnabled(enableCheckbox.getPendingValue());
    // setSettings also adds or removes the manager as a polling listener according to the enabled
    // flag, and it must run before publish, which writes the current settings followed by the
    // built commands to the device.
    manager.setSettings(settings);
    
    List entries = enableHandler.getNotificationNames();
    manager.replaceEntries(entries);
    
    manager.publish();
    
    setFieldsEnabled(true);
    ToggleHandler.applyControlsEnabled(enableHandler, true);
    return true;
  }
  
  private void setFieldsEnabled(boolean value)
  {
    smtpServerField.setError(value, null);
    fromAddressField.setError(value, null);
    enableCheckbox.setError(value, null);
    ToggleHandler.applyControlsEnabled(enableHandler, value);
  }
}
