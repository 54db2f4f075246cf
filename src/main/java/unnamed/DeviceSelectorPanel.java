package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Displays the currently selected device and allows the device to be changed.
 * This also fires events based on the modifications made that should cause the
 * Syslog display to update.
 */
class DeviceSelectorPanel extends PageBase
{
  // The selection of the currently selected device.
  private DeviceWrapper selected;
  
  // The combo box for viewing the list of devices.  
  private ComboBoxWidget hostField;
  
  private NodeSearch deviceLookup;
  
  // the controller instance that renders the log data, this will be used to force
  // another redraw.
  private final SyslogView controller;
  
  // Only necessary if we filter some devices.
  private PortPredicate filter;
  
  public DeviceSelectorPanel(SyslogView controller, HelpSession context)
  {
    super(context, 2);
    // Kept so selection changes can make the view redraw.
    this.controller = controller;
    deviceLookup = null;
    filter = null;
  }
  
  /**
   * The initialization used to create the content of the panel.
   */
  public void buildContent()
  {
    setTitle("Device Selector");
    setTitledBorder("Devices");
    setConstraints(new ValueTriple(10, 2, 2));
    hostField = new ComboBoxWidget("Host Name: ");
    hostField.setEnabled(false);
    setChangeListener((LoadApplyListener)this);
    hostField.setEditorListener((EditorEventListener)this);
    addChild(hostField);
    
    deviceLookup = new NodeSearch(super.context.getCurrentTopics());
    // Lookup is built after the widgets so onShow can find the current device.
    setAccessLevel(1);
  }
  
  /**
   * When getting displayed, we loop through all of the online devices that are
   * a member of the current cluster. We then load up the combo box with the
   * devices.
   */
  public void loadData(FormComponent caller) throws ValueFormatException
  {
    List items = loadDevices();
    hostField.setItems(items);
    
    DeviceBase curSelection = deviceLookup.findFirst();
    // Without a current device nothing is selected, and getSelectedDevice returns null.
    if(curSelection == null)
      selected = null;
    else
      selected = new DeviceWrapper(curSelection);
    
    hostField.setInitialValue(selected);
    
    // The updater is told after the combo box is filled, so it sees the final selection.
    SyslogView.getUpdater(controller).onEvent(this);
  }
  
  /**
   * Returns true if there is currently a device selected.
   */
  public boolean hasSelection()
  {
    // Compares the shown text; a device whose name reads "All Devices" would count as no
    // selection.
    if(hostField.getSelectedValue() != null && !hostField.getSelectedValue().toString().equals("All Devices"))
    {
      return true;
    }
    
    return false;
  }
  
  public DeviceBase getSelectedDevice()
  {
    if(selected == null)
      return null;
    return (selected).device;
  }
  
  public void editingStarted(FormComponent caller)
  {
    Valued selection = (Valued)hostField.getSelectedValue();
    if(selection.toString().equals("All Devices"))
    {
      // Choosing "All Devices" clears the selection but does not notify the change listener.
      selected = null;
    }
    else if(!selection.equals(selected))
    {
      // A new selection was made, we want to update the selection
      // and load the new device if possible.
      selected = (DeviceWrapper)selection;
      // The listener is notified only when the choice changes.
      painter.editingStarted(this);
    }
    
    // The view decides by the message panel's selection, not the one made here.
    if(controller.messagePanel.hasSelection())
    {
      controller.showSource(getSelectedDevice());
    }
    else
    {
      controller.showFiltered();
    }
    // Any change disables the details button until something new is picked.
    SyslogView.getDetailsButton(controller).setEnabled(false);
  }
  
  private List loadDevices()
  {
    List options = new ArrayList();
    Cluster cluster = null;
    try
    {
      cluster = (Cluster)super.context.getSession().find("clusterdata");
    }
    catch(HelpException ce)
    {
      SyslogView.getLogger().error("DeviceSingleSelectTask: Unable to determine devices - " + ce.getMessage());
      // On lookup failure the list is empty, without even the "All Devices" option.
      return options;
    }
    
    // This option is the command that will cause all devices to be
    // queried for syslog info.
    options.add(new StringKey("All Devices"));
    
    List members = cluster.getMembers();
    Iterator iter = members.iterator();
    DeviceBase device;
    
    while(iter.hasNext())
    {
      device = (DeviceBase)iter.next();
      // Devices that are down are never offered.
      if(device.isUp() == false)
        continue;
      // With no filter, every reachable member is listed.
      if(filter != null)
      {
        if(filter.matches(device))
        {
          options.add(new DeviceWrapper(device));
        }
      }
      else
      {
        options.add(new DeviceWrapper(device));
      }
    }
    return options;
  }
  
  public void setFilter(PortPredicate filter)
  {
    this.filter = filter;
  }
}
