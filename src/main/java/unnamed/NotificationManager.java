package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is the utility class for reading and managing the notification settings
 * for the Syslog UI.
 */
public class NotificationManager implements MapUpdater
{
  // key: entry name
  // value: NotifyEntry object
  private Map deviceMap = null;
  private CommandBuilder commandBuilder;
  private DeviceBase clusterRef;
  private static NotificationManager instance = null;
  private HelpSession context = null;
  
  private NotifierSettings settings;
  
  /**
   * Returns the sole instance of this class.
   */
  public static NotificationManager getInstance()
  {
    return instance;
  }

  /**
   * Returns true if this class has been initialized with a context already.
   */  
  public static boolean hasInstance()
  {
    return instance != null;
  }
  
  /**
   * Initializes the sole class instance.
   */
  public static void init(HelpSession context)
  {
    // Each call replaces the previous instance and reloads the settings from the device.
    if(instance != null)
      ClusterLoader.getInstance().removeListener(instance);
    instance = new NotificationManager(context);
  }
  
  /**
   * Returns a sink that can deliver an email using this object's notification
   * settings.
   */
  public MailRecipientSink getSink()
  {
    // Null until settings are loaded or set.
    if(settings == null)
      return null;
    return settings.getSink();
  }
  
  /**
   * Creates and initializes the sole instance of this class. The initialization
   * phase will attempt to load the notification settings from the command
   * switch of the cluster.
   */
  private NotificationManager(HelpSession context)
  {
    deviceMap = new HashMap();    
    this.context = context;
    commandBuilder = new CommandBuilder(this);
    load();
  }
  
  /**
   * This reads the syslog configuration of the cluster's command switch.
   */
  private void load()
  {
    try
    {      
      
      Cluster cluster = (Cluster)context.getSession().lookup("clusterdata");
      clusterRef = cluster.getCommandSwitch();
      CliDevice device = clusterRef.getCliDevice();
      // Connects before reading, since the syslog config is read from the device.
      clusterRef.getCliDevice();
      String syslogString = device.getSyslogConfig();
      
      if((syslogString == null) || (syslogString.length() == 0))
        return;
      
      // Text before the first '#' holds the settings; the rest holds '#'-separated commands. For
      // "enabled=true;#a#b", "enabled=true;" is settings and "#a#b" goes to parseExtra.
      int offset = syslogString.indexOf("#");
      if(offset != -1)
      {
        settings = new NotifierSettings(syslogString.substring(0, offset));
        parseExtra(syslogString.substring(offset));
      }
      else
      {
        settings = new NotifierSettings(syslogString);
      }
      
      // Loading enabled settings starts polling as soon as the manager is created.
      if((settings != null) && settings.isEnabled())
      {
        // If this is enabled by default, we start monitoring the devices that
        // are in the cluster.
        ClusterLoader.getInstance().addListener(this);
      }
      
    }
    catch(HelpException ce)
    {
      // The settings stay unloaded if the cluster data cannot be read.
    }
  }
  
  /**
   * Passes each '#'-separated command to the command builder.
   */
  private void parseExtra(String configStr)
  {
    
    TokenDispatcher dispatcher = new TokenDispatcher(commandBuilder);
    dispatcher.tokenize(configStr, "#");
  }
  
  public void append(Map args)
  {
    notifyDevices(args);
  }
  
  public void replace(Map args)
  {
    /**
     * notify all the devices again.
     */
    notifyDevices(args);
  }
  
  public void addEntry(NotifyEntry entry)
  {
    // Entries are keyed by name, so a repeated name replaces the earlier entry.
    deviceMap.put(entry.getName(), entry);
  }
  
  /**
   * Replaces all of the entries in this object with the supplied ones.
   */
  public void replaceEntries(List list)
  {
    // Cleared first, so a null list leaves the manager with no entries.
    deviceMap.clear();
    
    if(list == null)
      return;
    
    NotifyEntry entry;
    for(Iterator iter = list.iterator(); iter.hasNext();)
    {
      entry = (NotifyEntry)iter.next();
      deviceMap.put(entry.getName(), entry);
    }
  }
  
  /**
   * Returns a list of NotifyEntry objects.
   */
  public List getEntries()
  {
    if(deviceMap == null)
      return null;
    
    return new ArrayList( deviceMap.values());
  }
  
  public void setSettings(NotifierSettings settings)
  {
    this.settings = settings;
    
    if(this.settings != null)
    {
      if(this.settings.isEnabled())
      {
        // when the user first enables the notification, we start polling the
        // devices.
        ClusterLoader.getInstance().addListener(this);
      }
      else
      {
        // When the user first disables the notification, we stop polling the
        // devices.
        ClusterLoader.getInstance().removeListener(this);
      }
    }
  }
  
  public NotifierSettings getSettings()
  {
    return settings;
  }
  
  private void notifyDevices(Map devices)
  {    
    if(devices  == null)
    {
      return;
    }
    
    // Mail is sent only with valid settings and at least one entry.
    if((settings == null) || (settings.isValid() == false)
        || (deviceMap.size() == 0))
    {
      return;
    }
    Iterator iter = devices.keySet().iterator();
    DeviceBase device;
    DeviceEntry entry;

    
    List msgs;

    String deviceName;
    
    while(iter.hasNext())
    {
      // Keys are devices and values hold that device's new log entries.
      device = (DeviceBase)iter.next();
      entry = (DeviceEntry)devices.get(device);
      
      deviceName = device.getHostName();
      msgs = entry.getEntries();
      dispatch(msgs, deviceName);
    }
  }
  
  private void dispatch(List list, String deviceName)
  {
    NotifyEntry entry;
    Iterator iter = deviceMap.values().iterator();
    while(iter.hasNext())
    {
      entry = (NotifyEntry)iter.next();
      
      // dispatch the device name and list of new log entries to do appropriate
      // filtering and email sending based on the settings of this object.
      entry.sendNotifications(list, deviceName);
    }
  }
  
  
    /**
    * Writes the settings and the notification commands to the device.
    */
    public void publish()
    {
      String configString;
      if(settings != null)
      {
        StringBuffer fullString = new StringBuffer();
        // Settings come first, then commands, matching how load splits at the first '#'.
        fullString.append(settings.toConfigString());
        fullString.append(commandBuilder.buildText());
        configString = fullString.toString();
      } 
      else
      {
        configString = commandBuilder.buildText();
      }	
      // Requires load to have set clusterRef; a failed load leaves it null.
      CliDevice device = clusterRef.getCliDevice();	
      device.setSyslogConfig(configString);
    }

  static Map getEntryMap(NotificationManager mgr)
  {
    return mgr.deviceMap;
  }

  
}
