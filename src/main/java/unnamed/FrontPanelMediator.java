/*
 * Keeps a stack of device front panels in step with cached cluster data and LED highlight data.
 * load reads the cluster, restores the checked devices and their order from saved properties,
 * registers this object as listener on both data keys and starts pushing them. accept then
 * receives each update and refreshes the tree, panels and LEDs. checkedDevices, deviceOrder and
 * settings are shared with SaveSettingsTask, which register runs to persist them, and with the
 * Swing tasks that repaint the panel. setPanel must be called before any update reaches the panel.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class FrontPanelMediator
  implements ActionHandler, Handler
{
  HelpSession context;
  ClusterFramework dataStore;
  Cluster clusterData;
  HighlightData clusterLed;
  DeviceTree deviceSelection;
  FrontPanelStackPanel panel;
  PropertyManager settings;
  ImageIcon clusterIcon = null;
  /**
   * Devices whose panels are shown, in display order; accept and reloadDevices replace this list
   * with a new one rather than editing it.
   */
  List checkedDevices = new ArrayList();
  /**
   * Underscore-separated device names giving the preferred panel order; loaded from
   * "frontpaneldevorder" and rebuilt from MAC addresses by onDelete.
   */
  String deviceOrder = null;
  protected static CmsLogger log = CmsLogger.getLogger(2);
  
  FrontPanelMediator(HelpSession context)
  {
    this.context = context;
    dataStore = context.getSession();
  }
  
  void setDeviceSelection(DeviceTree selection)
  {
    deviceSelection = selection;
  }
  
  void setPanel(FrontPanelStackPanel panel)
  {
    this.panel = panel;
  }
  
  protected void setClusterData(Cluster clusterData)
  {
    this.clusterData = clusterData;
  }
  
  protected Cluster getClusterData()
  {
    return clusterData;
  }
  
  /**
   * If cluster data cannot be read, this returns before restoring devices or registering any
   * listener.
   */
  void load()
  {
    Cluster modData = null;
    HighlightData hl = null;
    String modRef = "clusterdata";
    try
    {
      modData = (Cluster)dataStore.getCachedData(modRef);
    }
    catch (HelpException lex)
    {
      log.error(new StringBuffer().append("Error while getting [").append(modRef).append("] - ").append(lex.getMessage()).toString());
      return;
    }
    setClusterData(modData);
    
    List alldevices = StackUtil.expandStacks(modData);
    settings = PropertyManager.getInstance();
    String devsTmp = settings.getOrCreateProperty("frontpanelenabled_devs", "none");
    // Tokens that match no device in the expanded cluster are logged and skipped.
    StringTokenizer stk = new StringTokenizer(devsTmp, "_");
    while (stk.hasMoreTokens())
    {
      String dev = stk.nextToken();
      DeviceBase d = null;
      if ((d = DeviceUtil.findDeviceByName(alldevices, dev)) != null) {
        checkedDevices.add(d);
      } else {
        log.emit(new StringBuffer().append("FrontPanelMediator: Unable to find checked device - ").append(dev).toString());
      }
    }
    // With nothing restored, the command switch is used; when it is a stack device it is looked up
    // again by MAC address among the expanded devices, so the entry is the expanded member.
    if (checkedDevices.size() == 0)
    {
      String macAddr = "";
      DeviceBase selectedDevice = modData.getCommandSwitch();
      if ((selectedDevice instanceof StackDevice))
      {
        macAddr = selectedDevice.getMacAddress();
        selectedDevice = DeviceUtil.findDeviceByName(alldevices, macAddr);
      }
      if (selectedDevice != null) {
        checkedDevices.add(selectedDevice);
      } else {
        log.emit(new StringBuffer().append("FrontPanelMediator: Unable to find checked device - ").append(macAddr).toString());
      }
    }
    deviceOrder = settings.getOrCreateProperty("frontpaneldevorder", "none");
    log.emit(new StringBuffer().append("FrontPanelMediator: device order - ").append(deviceOrder).toString());
    
    // The LED adapter receives the checked devices before LED data is read from the cache.
    DeviceLedAdapter ledAdapter = (DeviceLedAdapter)dataStore.getAdapter("clusterLED");
    if (ledAdapter != null) {
      ledAdapter.setDevices(checkedDevices);
    }
    try
    {
      // A failed read leaves clusterLed null, so refreshLeds does nothing until a pushed LED
      // update arrives through accept.
      hl = (HighlightData)dataStore.getCachedData("clusterLED");
    }
    catch (HelpException e1)
    {
      log.error(new StringBuffer().append("Error while getting [").append("clusterLED").append("] - ").append(e1.getMessage()).toString());
    }
    clusterLed = hl;
    try
    {
      dataStore.addListener("clusterdata", this);
      dataStore.addListener("clusterLED", this);
      dataStore.startPush("clusterLED");
      dataStore.startPush("clusterdata");
    }
    catch (HelpException e2)
    {
      log.error(new StringBuffer().append("FrontPanelView: Error while stopping data collection - ").append(e2.getMessage()).toString());
    }
    clusterIcon = (ImageIcon)context.getListener().getIcon("16x16_ClusterGreen.gif");
    if (clusterIcon == null) {
      log.error("FrontPanelView: cluster icon was not found");
    }
  }
  
  /**
   * Rebuilds devices in place: first the devices named in deviceOrder, in that order, then the
   * rest in their previous order, each stack member inserted after the last placed member with the
   * same serial number, else appended. Example: [A, B, C] with order "C_A" becomes [C, A, B]. A
   * null order leaves the list untouched.
   */
  protected void reorderDevices(List devices, String deviceOrder)
  {
    // The copy is needed because devices is cleared and refilled from it.
    List unsorteddevs = new ArrayList(devices);
    
    if (deviceOrder == null) {
      return;
    }
    log.emit(new StringBuffer().append("reoderDevices(): ").append(deviceOrder).toString());
    
    devices.clear();
    
    StringTokenizer tok = new StringTokenizer(deviceOrder, "_");
    
    while (tok.hasMoreTokens())
    {
      String deviceName = tok.nextToken();
      DeviceBase d = null;
      if ((d = DeviceUtil.findDeviceByName(unsorteddevs, deviceName)) != null)
      {
        log.emit(new StringBuffer().append("reoderDevices(): added ").append(d.getDisplayName()).toString());
        devices.add(d);
        // Removing each placed device keeps the remainder loop from adding it twice, and a name
        // repeated in the order finds no second match.
        if (!unsorteddevs.remove(d)) {
          log.error("FrontPanelMediator: Failure while building the device order");
        }
      }
    }
    Iterator it = unsorteddevs.iterator();
    while (it.hasNext())
    {
      DeviceBase d = (DeviceBase)it.next();
      if ((d instanceof StackDevice))
      {
        // a stack member goes right after the last listed member of the same stack
        StackDevice stackDevice = (StackDevice)d;
        DeviceBase lastinstack = null;
        boolean addstack = false;
        // Scanning from the end puts the new member after the latest member of its stack, so
        // members stay grouped.
        for (int i = devices.size() - 1; i >= 0; i--)
        {
          lastinstack = (DeviceBase)devices.get(i);
          if ((lastinstack instanceof StackDevice)) {
            if (((StackDevice)lastinstack).getSerialNumber().equalsIgnoreCase(stackDevice.getSerialNumber()))
            {
              log.emit(new StringBuffer().append("reoderDevices(): added ").append(d.getDisplayName()).append(" at ").append(i).toString());
              devices.add(i + 1, d);
              addstack = true;
              break;
            }
          }
        }
        if (!addstack)
        {
          log.emit(new StringBuffer().append("reoderDevices(): added ").append(d.getMacAddress()).append(" to tail").toString());
          devices.add(d);
        }
        continue;
      }
      log.emit(new StringBuffer().append("reoderDevices(): added ").append(d.getDisplayName()).toString());
      devices.add(d);
    }
  }
  
  /**
   * Saving of the checked devices and order is handed to SaveSettingsTask through the session
   * config's execute.
   */
  public void register()
  {
    context.getSession().getConfig().execute(new SaveSettingsTask(this));
  }
  
  /**
   * Event ID 5002 adds the event source as a checked device and reapplies the saved order; 5003
   * removes it. Every ID then refreshes the LED adapter and runs LedInvalidateTask.
   */
  public void onModify(ActionEvent evt)
  {
    log.emit("FrontPanelMediator - enabledEvent() start");
    if (evt.getID() == 5002)
    {
      checkedDevices.add(evt.getSource());
      reorderDevices(checkedDevices, deviceOrder);
    }
    else if (evt.getID() == 5003)
    {
      checkedDevices.remove(evt.getSource());
    }
    DeviceLedAdapter ledAdapter = (DeviceLedAdapter)dataStore.getAdapter("clusterLED");
    if (ledAdapter != null) {
      ledAdapter.setDevices(checkedDevices);
    }
    log.emit("FrontPanelMediator - enabledEvent() start spawn");
    
    context.getSession().getConfig().execute(new LedInvalidateTask(this, evt));
    
    log.emit("FrontPanelMediator - enabledEvent() end");
  }
  
  /**
   * The event source is the new device list; its MAC addresses joined by "_" become deviceOrder,
   * so MACs m1 and m2 give "m1_m2". A null source changes nothing. The new order is only stored by
   * a later register.
   */
  public void onDelete(ActionEvent evt)
  {
    StringBuffer order = new StringBuffer();
    List devices = null;
    if ((devices = (List)evt.getSource()) == null) {
      return;
    }
    Iterator it = devices.iterator();
    while (it.hasNext())
    {
      DeviceBase d = (DeviceBase)it.next();
      
      order.append(d.getMacAddress());
      if (it.hasNext()) {
        order.append("_");
      }
    }
    deviceOrder = order.toString();
    reorderDevices(checkedDevices, deviceOrder);
    updatePanels2(getClusterData());
  }
  
  /**
   * The source is a DeviceBase array, and the panel is rebuilt with each device marked yellow. A
   * null or empty array removes all devices, but removes items only when the panel held exactly
   * one device.
   */
  public void onCreate(ActionEvent evt)
  {
    if (panel.getDevices().size() == 1) {
      panel.removeAllItems();
    }
    DeviceBase[] devices = (DeviceBase[])evt.getSource();
    if ((devices == null) || (devices.length == 0))
    {
      panel.removeAllDevices();
      return;
    }
    int sz = devices.length;
    
    panel.removeAllItems();
    panel.removeAllDevices();
    for (int i = 0; i < sz; i++) {
      panel.addDevice(devices[i], Color.yellow);
    }
  }
  
  /**
   * A Cluster update filters, reorders and repaints the devices; a HighlightData update only
   * reapplies the LED highlights.
   */
  public void accept(CalendarHolder cal)
  {
    if ((cal instanceof Cluster))
    {
      log.emit("FrontPanelView: cluster data update received.");
      Cluster cd = (Cluster)cal;
      updateDeviceTree2(cd);
      List listdevices = StackUtil.expandStacks(cd);
      Iterator it = listdevices.iterator();
      List checkedcopy = new ArrayList();
      while (it.hasNext())
      {
        DeviceBase d = (DeviceBase)it.next();
        if (checkedDevices.contains(d)) {
          checkedcopy.add(d);
        }
      }
      // Filtering through the expanded cluster drops devices that are gone and takes cluster
      // order; reorderDevices then applies the saved order, and an empty result falls back to the
      // command switch.
      checkedDevices = checkedcopy;
      if (checkedDevices.size() == 0) {
        checkedDevices.add(cd.getCommandSwitch());
      }
      reorderDevices(checkedDevices, deviceOrder);
      updatePanels2(cd);
      updateLeds2(clusterLed);
      dataStore.scheduleAdapter("clusterLED");
      
      // updateDeviceTree2 has already stored cd, so this repeats that assignment.
      setClusterData(cd);
    }
    else if ((cal instanceof HighlightData))
    {
      log.emit("FrontPanelView: cluster LED update received.");
      updateLeds2((HighlightData)cal);
    }
  }
  
  void refreshDeviceTree()
  {
    updateDeviceTree2(getClusterData());
  }
  
  /**
   * Null data is ignored; otherwise the data is stored and the tree refresh is queued on the Swing
   * event thread.
   */
  protected void updateDeviceTree2(Cluster modData)
  {
    if (modData == null) {
      return;
    }
    log.emit("FrontPanelView::updateDeviceTree()");
    setClusterData(modData);
    
    SwingUtilities.invokeLater(new RefreshTableTask(this));
  }
  
  void refreshPanels()
  {
    updatePanels2(getClusterData());
  }
  
  protected void updatePanels2(Cluster modData)
  {
    if (modData == null) {
      return;
    }
    log.emit("FrontPanelView::updatePanels()");
    
    // setStack runs on the calling thread, while the repaint is queued for the Swing event thread.
    panel.setStack(checkedDevices);
    
    SwingUtilities.invokeLater(new RepaintTask(this));
  }
  
  void refreshLeds()
  {
    updateLeds2(clusterLed);
  }
  
  protected void updateLeds2(HighlightData leds)
  {
    if (leds == null) {
      return;
    }
    log.emit("FrontPanelView::updateLeds()");
    // There is no null check here, so the "clusterLED" adapter must exist whenever LED data is
    // present.
    DeviceLedAdapter ledAdapter = (DeviceLedAdapter)dataStore.getAdapter("clusterLED");
    ledAdapter.setDevices(checkedDevices);
    
    panel.applyHighlights(leds);
    panel.revalidate();
    panel.repaint();
  }
  
  /**
   * Repeats the filtering from accept against a fresh cache read; any exception, including a
   * failed read, is discarded with no logging.
   */
  public void reloadDevices()
  {
    try
    {
      String modRef = "clusterdata";
      Cluster modData = (Cluster)context.getSession().getCachedData(modRef);
      List listdevices = StackUtil.expandStacks(modData);
      Iterator it = listdevices.iterator();
      List checkedcopy = new ArrayList();
      while (it.hasNext())
      {
        DeviceBase d = (DeviceBase)it.next();
        if (checkedDevices.contains(d)) {
          checkedcopy.add(d);
        }
      }
      checkedDevices = checkedcopy;
      if (checkedDevices.size() == 0) {
        checkedDevices.add(modData.getCommandSwitch());
      }
      reorderDevices(checkedDevices, deviceOrder);
      updatePanels2(modData);
    }
    catch (Exception localException) {}
  }
}
