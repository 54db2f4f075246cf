/*
 * Base model of one managed switch or other device. It keeps identity, status and cluster facts as
 * package fields and decides which menu entries are on. It tracks a read-only state with a
 * combined fault reason, resolves port names to the port objects in its slots, reads LED colours
 * through the subclass's CliDevice, and hands out components from registered locators. The
 * constructor seeds the shared menuItems set, updateMenus adds cluster entries and then calls
 * updatePowerStatus, and isMenuEnabled reads the set together with status and designation.
 * createSwitch picks the concrete subclass from a model string.
 */
package unnamed;

import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * ComponentLocator is implemented by delegating to the factories list, so lookups only succeed
 * after a subclass registers a locator.
 */
public abstract class DeviceBase implements MarkerInterface, ComponentLocator {

  /**
   * Cluster role number. It starts at 10, the value designationFromType gives for an unknown
   * member type. isClusterCapable accepts 1 and 2, isRouterSwitch 6, and updateMenus and
   * updatePowerStatus also treat 8 specially.
   */
  int designation = 10;
  String deviceType = "";
  String ipAddress = "";
  String description = "";
  SwitchType switchType = SwitchType.DEFAULT;
  String location = "";
  String group = "";
  String vendor = "";
  String status = "";
  boolean modified = false;
  String hostName = "";
  String esn = "";
  int memberIndex;
  String platform = "";
  String contact = "";
  String faultText = "";
  String software = "";
  String chassis = "";
  String macAddress = "";
  String host = "";
  /**
   * -1 stands for no code base port; getPortSuffix then yields "" instead of ":" and a number.
   */
  int port = -1;
  String file = "";
  String address = "";
  String memberType = "";
  int slotCount;
  boolean trunk = false;
  int stackSize;
  int bandwidth;
  String capabilities = "";
  String snmpCommunity = "";
  String cdpName = "";
  String systemInfo = "";
  String urlText = "";
  String sysName = "";

  /**
   * Only updateMenus writes this field, and only to false; nothing in this class sets it back.
   * While it is false, isMenuEnabled refuses every entry and updatePowerStatus marks the device
   * read-only.
   */
  private boolean isWritable = true;
  protected boolean readOnly = false;
  /**
   * Built up by setFaultReason and reset to null or replaced on each call when getFaultDescription
   * gives null.
   */
  protected String faultReason = null;

  int priority;

  // cluster facts read by ClusterAdapter
  String label = "";
  String rawModel = "";
  String clusterId = "";
  String clusterName = "";
  String key = "";
  String remoteKey = "";
  String portStatus = "";
  String remoteIp = "";
  String notes = "";
  int hopCount;
  int memorySize;
  boolean enabledFlag = false;
  boolean enterpriseEdition = false;
  boolean memoryCheck = false;

  HelpSession helpSession;

  /**
   * Indexed by the parsed disqualificationCode in getDisqualificationReason, so the array order
   * fixes the meaning of each code.
   */
  private String[] disqualificationReasons =
  {
    "Device can be added to the cluster",
    "Device is not capable of clustering",
    "Mismatch between versions of cluster management software on this device and this cluster",
    "One end or the other of a link between two devices is blocked by Spanning Tree",
    "Device belongs to another cluster",
    "Unknown disqualification code",
    "Candidate switch in different management VLAN than the cluster"
  };

  protected List links = new ArrayList(0);
  String disqualificationCode = "";

  /**
   * Filled by subclass constructors. A slot's position in this list is the number that getSlot and
   * findPort use to reach it.
   */
  List slots = new ArrayList(0);
  /**
   * A TreeSet, so the Integers from addSlotNumber are kept sorted and a repeated number is stored
   * once.
   */
  Set slotNumbers = new TreeSet();
  private ModuleInfo ledInfo = null;
  /**
   * -1 means the LED colour has not been read yet; updatePowerStatus fetches it through the CLI on
   * first use and keeps it afterwards.
   */
  private byte ledStatus = -1;
  boolean legacyLed = false;
  protected static CmsLogger LOG = CmsLogger.getLogger(2);

  protected FeatureProvider featureProvider = null;
  protected SelectablePanel panel = null;
  /**
   * A TreeSet of strings, so entries stay sorted and adding an existing entry changes nothing;
   * repeated updateMenus calls therefore add no duplicates.
   */
  Set menuItems = new TreeSet();
  /**
   * All six names refer to the same set as menuItems, so an entry added or removed through any of
   * them is seen through all the others.
   */
  Set menuEntries = menuItems, features = menuItems, featureList = menuItems, excludedMenus = menuItems,
      disqualReasons = menuItems, enabledMenus = menuItems;
  /**
   * Per-view cache: subclass getView methods store one panel per NodeView key here and reuse it on
   * later calls.
   */
  protected Map attributes = new HashMap(2);
  /**
   * Created lazily by the subclass's getCliDevice and reused after that.
   */
  protected CliDevice cliDevice = null;
  protected ClusterCli clusterCli = null;
  protected NodeView emptyHolder = null;
  protected PasswordCliSession cliSession;
  /**
   * Locators consulted in list order; addFactory inserts at the front, so the most recently
   * registered one is asked first.
   */
  private List factories = new LinkedList();
  private ComponentContext componentContext;

  /**
   * The feature provider is set before anything else, then the code base parts, then the default
   * menu entries. Entries starting with ">" are menu paths; the others are plain keys that
   * isMenuEnabled checks the same way.
   */
  public DeviceBase(String host, int port, String file) {
    this.setFeatureProvider(new ModeAwareIdSet(this));
    this.host = host;
    this.port = port;
    this.file = file;
    menuItems.add(">Help>About...");
    menuItems.add(">View>Front Panel...");
    menuItems.add(">View>Refresh");
    menuItems.add(">Administration>MAC Addresses...");
    menuItems.add("Static_Mac_Address");
    menuItems.add("Secure_Mac_Address");
    menuItems.add("MAC_Vlan_Filtering");
    menuItems.add("MAC_Inport_Port");
    menuItems.add("Mac_One_Time_Config");
    menuItems.add("MAC_Clear_Non_Dynamic");
    menuItems.add(">Administration>ARP...");
    menuItems.add(">Reports>Bandwidth Graphs...");
    menuItems.add(">Administration>Console Baud Rate...");
    menuItems.add(">Help>Contents...");
    menuItems.add(">Debug>Debug Output...");
    menuItems.add(">Device>Properties...");
    menuItems.add(">Port>Flooding Control...");
    menuItems.add("unknown_macs");
    menuItems.add(">Help>Overview...");
    menuItems.add(">Help>What's New?...");
    menuItems.add(">Reports>Inventory...");
    menuItems.add(">Debug>IP Config (Old Version)...");
    menuItems.add(">Administration>IP Addresses...");
    menuItems.add(">Help>Legend...");
    menuItems.add(">Reports>Link Graphs...");
    menuItems.add(">Reports>Link Reports...");
    menuItems.add(">CMS>Page Setup...");
    menuItems.add(">Port>Port Settings...");
    menuItems.add(">Popup>Port Settings...");
    menuItems.add(">Port>Port Search...");
    menuItems.add(">Port>Port Security...");
    menuItems.add(">CMS>Print Preview...");
    menuItems.add(">CMS>Print...");
    menuItems.add(">Port>Root Guard...");
    menuItems.add(">Administration>Save Configuration...");
    menuItems.add(">Administration>Restore Configuration...");
    menuItems.add(">Administration>SNMP...");
    menuItems.add(">Port>SPAN...");
    menuItems.add(">Device>STP...");
    menuItems.add(">Device>Device Manager...");
    menuItems.add(">Device>Host Name...");
    menuItems.add(">Administration>System Reload...");
    menuItems.add(">Administration>System Time...");
    menuItems.add(">Administration>Software Upgrade...");
    menuItems.add(">CMS>Preferences...");
    menuItems.add(">VLAN>VLAN...");
    menuItems.add(">Popup>VLAN...");
    menuItems.add(">VLAN>VTP...");
    menuItems.add(">Reports>Port Statistics...");
    menuItems.add(">Administration>Event Notification...");
    menuItems.add(">Reports>System Messages...");
    menuItems.add(">CMS>Interaction Mode");
    menuItems.add("FPV Device");

    menuItems.add("ntp_round_trip_delay");
    menuItems.add("user_pass_propagation");
    menuItems.add("stp_bpdu_guard");
    menuItems.add("stp_root_guard");
    menuItems.add("stp_uplink_fast");
    menuItems.add("stp_backbone_link_fast");
  }

  /**
   * A null session gives host "", port -1 and file "". The chained constructor runs first, so
   * helpSession is still null while the menu entries are seeded. Methods that dereference
   * helpSession, such as updateMenus and the cluster checks in isMenuEnabled, need a non-null
   * session.
   */
  public DeviceBase(HelpSession session) {
    this(session == null ? "" : session.getCodeBase().getHost(),
        session == null ? -1 : session.getCodeBase().getPort(),
        session == null ? "" : session.getCodeBase().getFile());
    helpSession = session;
  }

  /**
   * Requires helpSession to be set. Only adds entries apart from the one removal below, so entries
   * added in an earlier state stay in the set.
   */
  void updateMenus()
  {
    // A cluster-capable device that is up, with no restriction level and an empty value from
    // getIpAddress, loses write access for the rest of its life.
    if (!helpSession.isLevelRestricted() && this.isUp() && this.isClusterCapable() &&
        this.getIpAddress() == "") {
      this.isWritable = false;
    }

    if (!isUp() || !isWritable) {
      // In this class only the constructor adds "FPV Device", so once it is removed a later call
      // does not restore it.
      menuItems.remove("FPV Device");
    }

    // cluster menu
    if (this.isUp() && this.getDesignation() == 8) {
      // Only a device with designation 8 that is up gets Create Cluster. Every other case,
      // including designation 8 while down, gets Add To Cluster and the topology entries instead.
      menuItems.add(">Cluster>Create Cluster...");
    }
    else {
      menuItems.add(">Cluster>Add To Cluster...");
      menuItems.add(">View>Topology...");
      menuItems.add(">View>Automatic Topology Layout");
      menuItems.add(">View>Save Topology Layout");
      menuItems.add(">View>Topology Options...");
      menuItems.add(">View>Arrange Front Panel...");
    }
    if (this.getDesignation() == 2) {
      menuItems.add(">Cluster>Cluster Manager...");
    }
    if (this.getDesignation() == 1) {
      menuItems.add(">Cluster>Standby Command Switches...");
      menuItems.add(">Cluster>Hop Count...");
    }
    if (this.getDesignation() == 1 ||
        this.getDesignation() == 8 ||
        this.getDesignation() == 2
        ) {
      // Designations 1, 2 and 8 get the HTTP Port entry.
      menuItems.add(">Administration>HTTP Port...");
    }
    // Runs last so the read-only state reflects the isWritable value that may have just been
    // cleared above.
    updatePowerStatus();
  }

  /**
   * Two devices are equal only when they are of exactly the same runtime class and their MAC
   * address strings match. hashCode uses the same MAC address, so the two stay consistent.
   */
  public boolean equals(Object obj) {
    boolean result;
    if (obj == null) {
      result = false;
    }
    else {
      if (obj.getClass() != this.getClass()) {
        result = false;
      }
      else {
        DeviceBase comp = (DeviceBase) obj;
        result = this.getMacAddress().equals(comp.getMacAddress());
      }
    }
    return result;
  }

  public int hashCode() {
    return this.getMacAddress().hashCode();
  }

  public int getDesignation() {
    return designation;
  }

  public int getMemoryType() {
    return memorySize;
  }

  public String getDeviceType() {
    return deviceType;
  }

  /** The software release from "show version", e.g. 12.1(22)EA1, that the menus and features are chosen by. */
  public String getIpAddress() {
    return ipAddress;
  }

  public String getDescription() {
    return description;
  }

  public SwitchType getSwitchType() {
    return switchType;
  }

  public String getGroup() {
    return group;
  }

  public String getVendor() {
    return vendor;
  }

  public String getStatus() {
    return status;
  }

  public String getHostName() {
    return hostName;
  }

  public void setHostName(String h) {
    hostName = h;
  }

  public String getEsn() {
    return esn;
  }

  public int getMemberIndex() {
    return memberIndex;
  }

  public String getPlatform() {
    return platform;
  }

  public String getSoftware() {
    return software;
  }

  /** The serial number from "show version". */
  public String getSerialNumber() {
    return chassis;
  }

  /** The uptime from "show version". */
  public String getSystemUptime() {
    return systemInfo;
  }

  public String getMacAddress() {
    return macAddress;
  }

  /**
   * Accessor method for CodeBase host name.
   * Note: Assignment is done through the constructor.
   * @return String host
   */
  public String getHost() {
    return this.host;
  }

  /**
   * Returns ":" followed by the code base port, or an empty string when no port is set.
   */
  public String getPortSuffix() {
    if (this.port == -1) {
      return "";
    }
    else {
      return new StringBuffer().append(":").append(String.valueOf(this.port)).toString();
    }
  }

  public String getAddress() {
    return address;
  }

  public String getMemberType() {
    return memberType;
  }

  public int getSlotCount() {
    return slotCount;
  }

  public boolean isTrunk() {
    return trunk;
  }

  public int getStackSize() {
    return stackSize;
  }

  public int getBandwidth() {
    return bandwidth;
  }

  /**
   * The URL is parsed on every call. Text that does not parse, including the default empty text,
   * gives null rather than an exception.
   */
  public URL getUrl() {
    URL url = null;
    try {
      url = new URL(urlText);
    } catch (MalformedURLException e) {
      ;
    }

    return url;
  }

  /**
   * Accessor method for isWritable attribute.
   * @return boolean
   */

  public boolean isWritable()
  {
    return isWritable;
  }

  /**
   * Compares status ignoring case, so "UP" and "up" count too; the default empty status counts as
   * down.
   */
  public boolean isUp() {
    if (this.getStatus().equalsIgnoreCase("Up")) {
      return true;
    }
    else {
      return false;
    }
  }

  public void setLedInfo(ModuleInfo ledInfo) {
    this.ledInfo = ledInfo;
  }

  public ModuleInfo getLedInfo() {
    return ledInfo;
  }

  public void setReadOnly(boolean b) {
    readOnly = b;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public void setLedStatus(byte b) {
    ledStatus = b;
  }

  public byte getLedStatus() {
    return ledStatus;
  }

  /**
   * Checks run in order and the first two return early: without write access the reason is "Not
   * Supported in Read-Only Mode", and when down it is "Switch is Down". Only designations 1, 2 and
   * 8 go on to the power checks; for the others readOnly keeps whatever value it had before.
   */
  public void updatePowerStatus() {
    if (!this.isWritable) {
      setReadOnly(true);
      setFaultReason("Not Supported in Read-Only Mode");
      return;
    }

    if (!this.isUp()) {
      setReadOnly(true);
      setFaultReason("Switch is Down");
      return;

    }
    if (this.getDesignation() == 1 || this.getDesignation() == 2 || this.getDesignation() == 8) {
      // Read-only is cleared first and then re-derived from the fault text and the LED colour, so
      // a state that has recovered is not left set from an earlier call.
      setReadOnly(false);
      // Matches "faulty" in any case. The null reason makes setFaultReason keep
      // getFaultDescription's text rather than add a new part.
      if (faultText.toLowerCase().indexOf("faulty") != -1) {
        setReadOnly(true);
        setFaultReason((String) null);
      }
      if (this.getLedStatus() == -1) {
        // Reads the LED colour through the CLI only while the cached value is still -1.
        setLedStatus(ModuleInfo.parseColor(this.getCliDevice().getLedColor(this.getEsn())));

      }
      // Colour codes map to reasons: 6 gives "Running on RPS", 5 "RPS Not Available" and 2 "RPS is
      // Faulty". Any other code leaves read-only as set above.
      if (this.getLedStatus() == 6) {
        setReadOnly(true);
        setFaultReason("Running on RPS");
      }
      else if (this.getLedStatus() == 5) {
        setReadOnly(true);
        setFaultReason("RPS Not Available");
      }
      else if (this.getLedStatus() == 2) {
        setReadOnly(true);
        setFaultReason("RPS is Faulty");
      }
    }
  }

  public String getClusterName() {
    return clusterName;
  }

  public String getFaultReason() {
    return faultReason;
  }

  /**
   * The old reason comes from getFaultDescription; if that throws, the current faultReason is used
   * instead. A null old reason means the new one replaces it, so in this class, whose
   * getFaultDescription gives null, each call simply stores its argument, null included. When a
   * subclass supplies "Switch is Down" and the new reason is "RPS is Faulty", the result is
   * "Switch is Down, RPS is Faulty". A null or identical new reason keeps the old one.
   */
  public void setFaultReason(String newFaultReason) {
    String oldFaultDescription = faultReason;
    try {
      oldFaultDescription = getFaultDescription();
    } catch (Exception ex) {
    }
    if (oldFaultDescription == null) {
      faultReason = newFaultReason;
    }
    else if (newFaultReason != null && !oldFaultDescription.equals(newFaultReason)) {
      faultReason = new StringBuffer().append(oldFaultDescription).append(", ").append(newFaultReason).
          toString();
    }
    else {
      faultReason = oldFaultDescription;
    }

  }

  /**
   * "CC" or "AC", ignoring case; designationFromType maps both of these to 1.
   */
  public boolean isCommandSwitch() {
    if (memberType.equalsIgnoreCase("CC") //$NON-NLS$
        || memberType.equalsIgnoreCase("AC")) { //$NON-NLS$
      return true;
    }
    else {
      return false;
    }

  }

  /**
   * Whether this device is a standby command switch.
   */
  public boolean isStandbySwitch() {
    // Only "SC", ignoring case, counts as standby.
    if (memberType.equalsIgnoreCase("SC")) { //$NON-NLS$
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Only designations 1 and 2 count; designation 8 does not, even though updateMenus and
   * updatePowerStatus group it with them.
   */
  public boolean isClusterCapable() {
    if (designation == 1 || designation == 2) {
      return true;
    }
    else {
      return false;
    }
  }

  public boolean isRouterSwitch() {
    if (designation == 6) {
      return true;
    }
    else {
      return false;
    }
  }

  public List getSlots() {
    // Read-only view over the live list, so callers cannot add slots but do see any slots a
    // subclass adds later.
    return Collections.unmodifiableList(slots);
  }

  public CommonSlot getSlotAt(int position) {
    return getSlot(position);
  }

  public CommonSlot getSlot(int position) {
    // Throws IndexOutOfBoundsException for a position outside the list; findPort catches that and
    // returns null.
    return (CommonSlot) slots.get(position);
  }

  public List getLinks() {
    return Collections.unmodifiableList(links);
  }

  /**
   * Walks every slot's ports in order and keeps those whose hasMultipleUnconnected is true.
   */
  public List getSelectablePorts() {
    List selList = new ArrayList();
    Iterator slotItr = this.getSlots().iterator();
    while (slotItr.hasNext()) {
      List portList = ( (CommonSlot) slotItr.next()).getModuleList();
      Iterator itr = portList.iterator();
      while (itr.hasNext()) {
        AbstractPort cp = (AbstractPort) itr.next();
        if (cp.hasMultipleUnconnected()) {
          selList.add(cp);
        }
      }
    }
    return selList;
  }

  public PasswordCliSession getCliSession() {

    if (cliSession == null) {
      // The session is built once with the id from getId at that moment; a later change to esn
      // does not reach it.
      cliSession = new PasswordCliSession(host, port, file, getId());
    }

    return cliSession;
  }

  public abstract CliDevice getCliDevice();

  public abstract ClusterCli getClusterCli();

  /**
   * Sizes the LedInfo arrays from the slots: one status, speed and duplex entry per port, two
   * razor entries per combo port whose factory is a GbicCxPort, and one module entry per slot
   * numbered other than 0. For example, a single slot 0 of 26 ports with two such combo ports
   * gives 26, 4 and 0. The rps array always has length 1.
   */
  protected void initLedData(ModuleInfo info) {
    int portCount = 0;
    int razorCount = 0;
    int imcCount = 0;
    Iterator i = this.getSlots().iterator();
    while (i.hasNext()) {
      CommonSlot slot = (CommonSlot) i.next();
      List ports = slot.getModuleList();
      Iterator j = ports.iterator();
      while (j.hasNext()) {
        AbstractPort port = (AbstractPort) j.next();
        if (port instanceof ComboPort) {
          GbicModuleFactory gmf = ( (ComboPort) port).getGbicFactory();
          if (gmf != null) {
            if (gmf instanceof GbicCxPort) {
              razorCount++;
            }
          }
        }
        portCount++;
      }
      // Slot 0 is not counted as a module, so modules only covers the other slots.
      if ( (slot.getSlot()) != 0) {
        imcCount++;
      }
    }
    info.statuses = new byte[portCount];
    info.speeds = new byte[portCount];
    info.duplexes = new byte[portCount];
    info.razorStates = new byte[razorCount * 2];
    info.rpsStates = new byte[1];
    info.modules = new byte[imcCount];
  }

  /**
   * Changes the colours array in place and only when the AdminShutdownPorts property is "true"
   * (default "false"). Nothing changes when the session is modal or the CLI row count differs from
   * the colour count. For example, colours ["BLACK", "GREEN"] with rows ["unchecked", "checked"]
   * become ["BROWN", "GREEN"].
   */
  protected void adjustLedColors(String[] colors, HelpSession session) {
    if (Boolean.valueOf(PropertyManager.getInstance().getOrCreateProperty("AdminShutdownPorts", "false"))) {
      if (session.isModal()) {
        return;
      }
      String[] cliColors = this.getCliDevice().getPortEnabledRows(getEsn());
      if (cliColors.length != colors.length) {
        return;
      }

      for (int i = 0; i < colors.length; i++) {
        if (colors[i].equals("BLACK")) {
          if (!cliColors[i].equals("checked")) {
            colors[i] = "BROWN";
          }
        }
      }
    }
  }

  /**
   * Returns null as soon as the session is modal at any of the checkpoints between CLI calls, so
   * callers must handle null. A device that is down gets the sized but zero-filled arrays with
   * active false. A CLI failure or a port count mismatch returns info with active true and a
   * description. Only a complete read stores the result through setLedInfo.
   */
  public ModuleInfo getLedStatus(HelpSession pSession) {
    ModuleInfo info = new ModuleInfo();
    info.active = false;
    this.initLedData(info);
    if (!this.isUp()) {
      LOG.emit("CommonSwitch: No LED data because switch is down");
      return (info);
    }
    if (pSession.isModal()) {
      return null;
    }
    String[] statuses = this.getCliDevice().
        getHardwareLeds(this.getEsn(), "status", this.getDeviceType());
    if (pSession.isModal()) {
      return null;
    }
    String[] speeds = this.getCliDevice().
        getHardwareLeds(this.getEsn(), "speed", this.getDeviceType());
    if (pSession.isModal()) {
      return null;
    }
    String[] duplexes = this.getCliDevice().
        getHardwareLeds(this.getEsn(), "duplex", this.getDeviceType());
    // Only the first element of each array is checked to decide that the CLI read failed.
    if (statuses == null || speeds == null || duplexes == null || statuses[0] == null ||
        speeds[0] == null || duplexes[0] == null) {
      info.active = true; // To error color if failed!!!
      info.description = new StringBuffer().append(
          "Failed to obtain LEDs for device [").append(this.getHostName()).append(
          "] because CLI failed.").toString();
      return info;
    }
    if (pSession.isModal()) {
      return null;
    }
    this.adjustLedColors(statuses, pSession);
    // The port count from the slots must equal the CLI's LED count. On a mismatch the arrays stay
    // zero, and neither the power status nor the stored LedInfo is updated.
    if (info.statuses.length != statuses.length) {
      info.active = true;
      info.description = new StringBuffer().append("Device [").append(
          this.getHostName()).append("] has a ").append("port count mismatch. Network: ").append(info.statuses.length).
          append(" LED: ").append(statuses.length).append(".").toString();
    }
    else {
      // The same index is used in all three arrays, so speeds and duplexes must be at least as
      // long as statuses.
      for (int i = 0; i < statuses.length; i++) {
        info.statuses[i] = ModuleInfo.parseColor(statuses[i]);
        info.speeds[i] = ModuleInfo.parseColor(speeds[i]);
        info.duplexes[i] = ModuleInfo.parseColor(duplexes[i]);
      }
      int razorCounter = 0;
      int imcCounter = 0;
      Iterator i = this.getSlots().iterator();
      while (i.hasNext()) {
        CommonSlot slot = (CommonSlot) i.next();
        List ports = slot.getModuleList();
        Iterator j = ports.iterator();
        while (j.hasNext()) {
          if (pSession.isModal()) {
            return null;
          }
          AbstractPort port = (AbstractPort) j.next();
          if (port instanceof ComboPort) {
            GbicModuleFactory gmf = ( (ComboPort) port).getGbicFactory();
            if (gmf != null) {
              if (gmf instanceof GbicCxPort) {
                // Two colours are read for each GbicCxPort combo port, filling razorStates in the
                // same order and quantity that initLedData counted.
                String[] colors = this.getCliDevice().getModuleLeds(getEsn(),
                    port.getSlot(), port.getPortCount());
                info.razorStates[razorCounter++] = ModuleInfo.parseColor(colors[0]);
                info.razorStates[razorCounter++] = ModuleInfo.parseColor(colors[1]);
              }
            }
          }
          if ( (slot.getSlot()) != 0) {
            String color = this.getCliDevice().getSlotState(getEsn(), slot.getSlot());
            // The array index is the slot number minus one, so non-zero slot numbers must run from
            // 1 up to the module count made in initLedData.
            info.modules[slot.getSlot() - 1] = ModuleInfo.parseColor(color);
          }
        }
      }
      if (pSession.isModal()) {
        return null;
      }
      // Takes the cached power LED value as it stands before updatePowerStatus runs below.
      info.rpsStates[0] = this.getLedStatus();
      if (pSession.isModal()) {
        return null;
      }
      this.updatePowerStatus();
      this.setLedInfo(info);
    }
    return (info);
  }

  /**
   * Exact, case-sensitive match; for example "CM", "SC", "PC" and "HC" all give 2, while "CC" and
   * "AC" give 1. Any unlisted type, such as lowercase "cc", is logged and gives 10.
   */
  public static int designationFromType(String pMemberType) {
    int result = 10;
    if (pMemberType.equals("CC")) {
      result = 1;
    }
    else if (pMemberType.equals("CM")) {
      result = 2;
    }
    else if (pMemberType.equals("CA")) {
      result = 3;
    }
    else if (pMemberType.equals("AC")) {
      result = 1;
    }
    // standby command switch
    else if (pMemberType.equals("SC")) {
      result = 2;
    }
    else if (pMemberType.equals("PC")) {
      result = 2;
    }
    else if (pMemberType.equals("HC")) {
      result = 2;
    }
    else if (pMemberType.equals("XC")) {
      result = 6;
    }
    else if (pMemberType.equals("XM")) {
      result = 7;
    }
    else if (pMemberType.equals("NQ")) {
      result = 4;
    }
    else {
      // Unknown Member
      LOG.error(new StringBuffer().append(
          "CommonSwitch: Unable to translate member type [").append(pMemberType).
                append("] into a switch designation.").toString());
    }
    return (result);
  }

  /**
   * Port names in slot order, then port order within each slot.
   */
  public List collectPorts() {
    List ports = new ArrayList();
    Iterator i = this.getSlots().iterator();
    while (i.hasNext()) {
      CommonSlot slot = (CommonSlot) i.next();
      List modules = slot.getModuleList();
      Iterator j = modules.iterator();
      while (j.hasNext()) {
        AbstractPort port = (AbstractPort) j.next();
        ports.add(port.getName());
      }
    }
    return ports;
  }

  public boolean isClusterManager() {

    boolean result;
    Cluster cluster;
    try {
      // Reads the session's "clusterdata" object; a HelpException while fetching it makes the
      // answer false.
      cluster = (Cluster) helpSession.getSession().getData("clusterdata");
      result = (this.getDesignation() == 2 && !cluster.isCommandSwitchFixed());
    } catch (HelpException i1) {
      result = false;
    }

    return result;
  }

  /**
   * Checks run in a fixed order and the first match decides. Command switches and IP phones are
   * refused first. An up member (designation 2) with a URL is accepted before the capability
   * check. Capabilities containing "R", "H" or "r" then refuse.
   */
  public boolean canLaunchDeviceManager2() {
    LOG.emit(new StringBuffer().append(
        "CommonSwitch: canLaunchDeviceManager() - ").append(this.getHostName()).
             append(this.designation).append(" [").append(this.getHost()).
             append("] ").
             append(" [").append(this.getAddress()).append("]").toString());
    if (this.isCommandSwitch()) {
      LOG.emit("CommonSwitch: canLaunchDeviceManager() - false as command switch");
      return false;
    }
    else if (this instanceof IpPhoneDevice) {
      return false;
    }
    else if (this.isUp() && this.designation == 2 &&
             !this.urlText.equals("")) {
      LOG.emit("CommonSwitch: canLaunchDeviceManager() - true as member");
      return true;
    }
    else if (this.capabilities.indexOf("R") != -1 ||
             this.capabilities.indexOf("H") != -1 ||
             this.capabilities.indexOf("r") != -1) {
      return false;
    }
    else if ( ( (this.designation == 4) ||
                (this.designation == 3)) &&
             !this.address.equals("") &&
             !this.address.equals("0.0.0.0") &&
             !this.urlText.equals("")) {
      LOG.emit("CommonSwitch: canLaunchDeviceManager() - true as cand/disq");
      return true;
    }
    else if (this.isUp() && this.designation != 9 &&
             !this.address.equals("") && !this.address.equals("0.0.0.0") &&
             !this.urlText.equals("")) {
      LOG.emit("CommonSwitch: canLaunchDeviceManager() - true as non-relay");
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * The code is an index into disqualificationReasons, so "0" through "6" are valid. For example, "4" gives
   * "Device belongs to another cluster". Non-numeric or out-of-range codes, including the empty
   * default, give the "Unknown" text.
   */
  public String getDisqualificationReason() {
    String qualReason;
    int qualValue = -1;
    try {
      qualValue = Integer.parseInt(disqualificationCode);
      qualReason = disqualificationReasons[qualValue];
    }

    catch (NumberFormatException nfe) {
      qualReason = "Unknown disqualification code";
    }
    catch (ArrayIndexOutOfBoundsException aioobe) {
      qualReason = "Unknown disqualification code";
    }
    return qualReason;
  }

  public String toString() {
    // Only the host name, so devices with the same host name print alike.
    StringBuffer sb = new StringBuffer();
    sb.append(this.getHostName());
    return (sb.toString());
  }

  /**
   * "Number of Modules" counts slots and "Number of Ports" sums getModuleCount over them. Combo
   * and LegacyModuleHost ports also show their GBIC factory in brackets, or "Empty" when they have
   * none.
   */
  public String describe() {
    StringBuffer sb = new StringBuffer();
    sb.append("Hostname: ");
    sb.append(this.getHostName());
    sb.append("\n");
    sb.append("DeviceType: ");
    sb.append(this.getDeviceType());
    sb.append("\n");
    sb.append("MAC Address: ");
    sb.append(this.getMacAddress());
    sb.append("\n");
    sb.append("IP Address: ");
    sb.append(this.getAddress());
    sb.append("\n");
    sb.append("Status: ");
    sb.append(this.getStatus());
    sb.append("\n");
    sb.append("ESN: ");
    sb.append(this.getEsn());
    sb.append("\n");
    sb.append("Designation: ");
    sb.append(this.getDesignation());
    sb.append("\n");
    sb.append("Member Type: ");
    sb.append(this.getMemberType());
    sb.append("\n");
    sb.append("Fault Reason: ");
    sb.append(this.getFaultReason());
    sb.append("\n");
    List slots = this.getSlots();
    sb.append("Number of Modules: ");
    if (slots != null) {
      sb.append(slots.size());
    }
    sb.append("\n");
    Iterator slotItr = slots.iterator();
    int totalPorts = 0;
    StringBuffer modules = new StringBuffer();
    while (slotItr.hasNext()) {
      CommonSlot slot = (CommonSlot) slotItr.next();
      totalPorts += slot.getModuleCount();
      Iterator modItr = slot.getModules().iterator();
      modules.append("\t");
      modules.append(slot.getType());
      modules.append(" : {");

      while (modItr.hasNext()) {
        AbstractPort port = (AbstractPort) modItr.next();
        modules.append(port.toString());
        if (port instanceof ComboPort) {
          modules.append("[");
          GbicModuleFactory factory = ( (ComboPort) port).getGbicFactory();
          if (factory == null) {
            modules.append("Empty");
          }
          else {
            modules.append(factory.toString());
          }
          modules.append("]");
        }
        else if (port instanceof LegacyModuleHost) {
          modules.append("[");
          GbicModuleFactory factory = ( (LegacyModuleHost) port).getGbicFactory();
          if (factory == null) {
            modules.append("Empty");
          }
          else {
            modules.append(factory.toString());
          }
          modules.append("]");
        }
        if (modItr.hasNext()) {
          modules.append(", ");
        }
      }
      modules.append("}\n");
    }
    sb.append("Number of Ports: ");
    sb.append(totalPorts);
    sb.append("\n");
    sb.append("Modules :\n");
    sb.append(modules.toString());
    String retVal = sb.toString();
    return (retVal);
  }

  public boolean isMenuEnabled(String menuItem) {
    // Without write access every entry is refused, including the special cases below.
    if (!isWritable) {
      return false;
    }
    // The delete-cluster and topology entries depend only on the command-switch role; neither up
    // status nor presence in menuItems is checked.
    if (menuItem == ">Cluster>Delete Cluster...") {
      return isCommandSwitch();
    }
    if (menuItem == ">View>Topology...") {
      return isCommandSwitch();
    }
    if (menuItem == ">View>Automatic Topology Layout") {
      return isCommandSwitch();
    }
    if (menuItem == ">View>Save Topology Layout") {
      return isCommandSwitch();
    }
    if (menuItem == ">View>Topology Options...") {
      return isCommandSwitch();
    }
    // The cluster entries come from the session's "clusterdata"; a HelpException while fetching it
    // gives false.
    if (menuItem == ">Cluster>Add To Cluster...") {

      Cluster cluster;
      boolean result;
      try {
        cluster = (Cluster) helpSession.getSession().getData("clusterdata");
        result = cluster.isCommandSwitchFixed();

      } catch (HelpException i1) {
        result = false;
      }

      return result;
    }
    if (menuItem == ">Cluster>Remove From Cluster...") {
      boolean result;
      Cluster cluster;
      try {
        cluster = (Cluster) helpSession.getSession().getData("clusterdata");
        result = cluster.isCommandSwitchFixed() && !this.isCommandSwitch();
      } catch (HelpException i1) {
        result = false;
      }
      return result;
    }
    if (menuItem == ">Cluster>Cluster Manager...") {
      boolean result;
      Cluster cluster;
      try {
        cluster = (Cluster) helpSession.getSession().getData("clusterdata");
        result = this.getDesignation() == 2
            && !cluster.isCommandSwitchFixed();
      } catch (HelpException i1) {
        result = false;
      }
      return result;
    }

    if (menuItem == ">Device>Device Manager...") {
      // The entry must be in the set, and then canLaunchDeviceManager2 decides.
      boolean result2 = menuItems.contains(menuItem);
      if (result2) {
        result2 = this.canLaunchDeviceManager2();
      }
      return result2;
    }
    if (menuItem == ">Device>Properties...") {
      // Depends only on the device being up, whether or not the entry is in the set.
      return isUp();
    }
    // Trunking is on when the key is in the set or the device is a trunk, with no up check.
    if (menuItem == "trunking") {
      boolean result = menuItems.contains(menuItem);
      if (!result) {
        result = this.isTrunk();
      }
      return result;
    }
    // Protected Port is on when the entry is in the set or isPost12Version says so, again with no
    // up check.
    if (menuItem == ">Port>Protected Port...") {
      boolean result = menuItems.contains(menuItem);
      if (!result) {
        result = isPost12Version();
      }
      return result;
    }
    // Any other key is on only when it is in the set and the device is up.
    if (menuItems.contains(menuItem))
    {
      return isUp();
    }
    return false;
  }

  /**
   * Gives the factory this device as listener and the session as frame, then puts it first, so it
   * is consulted before earlier registrations.
   */
  protected void addFactory(SessionFactory factory) {
    factory.setFrame(helpSession);
    factory.setListener(this);
    factories.add(0, factory);
  }

  /**
   * register, addFeature and addMapping with a SessionFactory all go through addFactory and act
   * the same.
   */
  protected void register(SessionFactory factory) {
    addFactory(factory);
  }

  protected void addFeature(SessionFactory factory) {
    addFactory(factory);
  }

  /**
   * Replaces the single provider set in the constructor; earlier providers are not kept.
   */
  protected void register(FeatureProvider provider) {
    setFeatureProvider(provider);
  }

  protected void addFeature(FeatureProvider provider) {
    setFeatureProvider(provider);
  }

  protected void addMapping(SessionFactory factory) {
    addFactory(factory);
  }

  public PasswordCliSession getDevice() {
    return getCliSession();
  }

  public String getHostAddress() {
    return getEsn();
  }

  public String getIdentifier() {
    return getEsn();
  }

  public boolean hasWarning() {
    return isReadOnly();
  }

  public boolean isWarning() {
    return isReadOnly();
  }

  public boolean hasWarnings() {
    return isReadOnly();
  }

  public boolean isReady() {
    return isStandbySwitch();
  }

  /**
   * Created on first use and shared by the getComponent overloads that take no context.
   */
  public ComponentContext getComponentContext() {
    if (componentContext == null) {
      componentContext = new ComponentContext();
    }
    return componentContext;
  }

  /**
   * True as soon as any registered locator reports the type; false when none are registered.
   */
  public final boolean isRegistered(Class type) {
    boolean retVal = false;
    ComponentLocator comLoc;
    Iterator itr;
    for (itr = factories.iterator(); itr.hasNext(); ) {
      comLoc = (ComponentLocator) itr.next();
      if (comLoc.isRegistered(type)) {
        retVal = true;
        break;
      }
    }
    return retVal;
  }

  /**
   * Locators are tried from newest to oldest. The first one that does not throw decides, even when
   * it returns null. A null result, or a list where every locator throws or which is empty, ends
   * in an AclLoadException carrying the type's name.
   */
  public final ManagedComponent getComponent(Class type,
                                             ComponentContext context,
                                             Object fp) throws AclLoadException {
    ManagedComponent retCom = null;
    ComponentLocator comLoc;
    Iterator itr;
    for (itr = factories.iterator(); itr.hasNext(); ) {
      comLoc = (ComponentLocator) itr.next();
      try {
        retCom = comLoc.getComponent(type, context, fp);
      } catch (AclLoadException ale) {
        // this locator could not supply the component, try the next one
        continue;
      }
      break;
    }
    if (retCom == null) {
      throw new AclLoadException(type.getName());
    }
    return retCom;
  }

  public final ManagedComponent getComponent(Class type, ComponentContext context) throws
      AclLoadException {
    return getComponent(type, context, null);
  }

  public final ManagedComponent getComponent(Class type, Object fp) throws
      AclLoadException {
    return getComponent(type, getComponentContext(), fp);
  }

  public final ManagedComponent getComponent(Class type) throws
      AclLoadException {
    return getComponent(type, getComponentContext(), null);
  }

  /**
   * The number is boxed for the TreeSet; adding an existing number has no effect.
   */
  void addSlotNumber(int slotNumber) {
    slotNumbers.add(new Integer(slotNumber));
  }

  /**
   * checkSlotType
   *
   * @param slotNumber int
   * @param slotType String
   * @throws SlotException SlotException
   *
   */
  public void checkSlotType(int slotNumber, String slotType) throws SlotException {
    // Only "NA" and "Fixed" pass; any other type throws SlotException, so devices using this
    // version cannot take modules in slots.
    if ( (!slotType.equals("NA")) && (!slotType.equals("Fixed"))) {
      throw new SlotException(new StringBuffer().append(
          "CommonSwitch: Switches of type [").append(this.getDeviceType()).append(
            "] do not have").append(
          "slots and cannot add modules of type [").append(slotType).append("].").
          toString());
    }
  }

  public void attachLink(LinkRecord lr) {
    addLink(lr);
  }

  public void detachLink(LinkRecord lr) {
    removeLink(lr);
  }

  public String getNameKey() {
    return key;
  }

  public String getId() {
    // An empty esn gives an empty id; otherwise the id is "es" followed by the esn, for example
    // "123" becomes "es123".
    return esn.equals("") ? esn : "es" + esn;
  }

  public String getSwitchName() {
    return getHostName();
  }

  public void refreshConfig() {
    getCliDevice().disableRunningConfigCache();
  }

  public boolean isModular() {
    // Modular means more than one slot in the list.
    return getSlots().size() > 1;
  }

  public boolean isVtpCapable() {
    return isPost12Version();
  }

  public boolean isLegacy() {
    return legacyLed;
  }

  public List getSlotList() {
    return getSlots();
  }

  public List getItems() {
    return getSlots();
  }

  public CliDevice getDataStore() {
    return getCliDevice();
  }

  public AbstractPort getPort(String name) {
    return findPort(name);
  }

  public AbstractPort getPortByName(String name) {
    return findPort(name);
  }

  /**
   * The link is stored for every device. Only cluster-capable devices also record it on the port
   * it uses, and the record must name this device at one end. A port name findPort cannot resolve
   * leaves the link stored but attached to no port.
   */
  public void addLink(LinkRecord lr) {
    AbstractPort cp = null;
    links.add(lr);
    if (!this.isClusterCapable())
    {
      return;
    }
    cp = this.findPort(this.getPortName(lr));
    if (cp != null) {
      cp.dependants.add(lr);
    }
  }

  public void removeLink(LinkRecord lr) {
    AbstractPort cp = null;
    String portName;
    links.remove(lr);
    if (!this.isClusterCapable()) {
      return;
    }

    // This switch's port is the record's end that names this switch, remote or local. A record that names neither gives null, and findPort then
    // throws IllegalArgumentException.
    portName = this.getPortName(lr);
    cp = this.findPort(portName);

    if (cp != null) {
      cp.dependants.remove(lr);
    }
    else {
      LOG.error(new StringBuffer().append(
          "CommonSwitch: Unable to remove a link from port [").append(portName).
                append("] on switch [").append(this.getHostName()).append(
          "] because the CommonPort instance could not be found.").toString());
    }
  }

  /**
   * Warning - may return null
   * @param portName String
   * @return AbstractPort
   */
  public AbstractPort findPort(String portName)
  {
    StringBuffer sb = new StringBuffer("");
    int portNumber = 0;

    if (portName == null)
    {
      throw new IllegalArgumentException( "Port name cannot be null");
    }

    // Trimmed first so surrounding spaces do not upset the prefix and slash checks.
    portName = portName.trim();

    // determine if this is a vlan port
    if(StringUtils.startsWithIgnoreCase(portName, "Vl"))
    {
      int machNum = 1;
      String vlanId;

      // The VLAN id follows the last "n" when there is one, otherwise the first two characters:
      // "Vlan10" gives 4 and then "10", and "Vl10" gives "10". parseInt throws for an id that is
      // not a number.
      int index = portName.lastIndexOf("n");
      if(index != -1) {
        index++;
        vlanId = portName.substring(index, portName.length());
      } else {
        vlanId = portName.substring(2);
      }

      return new VlanInterface(this, Integer.parseInt(vlanId));
    }
    else if (portName.startsWith ("Et"))
    {
      // The long prefix in sb only feeds the error messages; the lookup below uses expandName
      // instead.
      sb.append ("Ethernet");
    }
    else if (portName.startsWith("Fa"))
    {
      sb.append ("FastEthernet");
    }
    else if (portName.startsWith("Gi"))
    {
      sb.append ("GigabitEthernet");
    }
    else if (portName.startsWith("FDDI"))
    {
      sb.append ("FDDI");
    }
    else if (portName.startsWith("ATM"))
    {
      sb.append ("ATM");
    }
    else if (portName.startsWith ("Lo"))
    {
      sb.append ("LongReachEthernet");
    }

    CommonSlot cs = null;

    // find the port number, if it exists
    int slashIndex = -1;

    // The last slash's position drives the slot parse. Without a slash, a recognised prefix sets
    // the index from the long prefix's length, while an unrecognised one sets 1, which skips the
    // slot parse and keeps slot 0.
    slashIndex = portName.lastIndexOf('/');

    if (slashIndex == -1 && sb.length () > 0)
    {
      slashIndex = sb.length()+1;
    }
    else
    {
      if (slashIndex == -1)
      {
        slashIndex = 1;
      }
    }

    if (slashIndex != 1)
    {
      int lotrIndex = slashIndex;

      int slash = portName.indexOf ("/");
      int lastSlash = portName.lastIndexOf ("/");
      // With two or more slashes, the digit before the last slash picks the slot. For example,
      // "Fa0/3" reads "0" before its only slash, and "Gi1/0/2" also reads "0", the digit before
      // its second slash.
      if (slash != -1 &&
          lastSlash != -1 &&
          slash != lastSlash)
      {
        LOG.emit(new StringBuffer().append(
            this.getClass().getName()).append(": lotr slash processed").toString());
        // handle lotr type
        lotrIndex = lastSlash;
      }

      // get the slot number
      try
      {
        // Exactly one character is parsed, so the slot number is always a single digit; a
        // non-digit is logged and gives null.
        portNumber = Integer.parseInt (portName.substring (lotrIndex-1, lotrIndex));
      }
      catch (NumberFormatException nfe)
      {
        LOG.error(new StringBuffer().append(
            "CommonSwitch: Could not find CommonPort because [").append(portName).
                 append("] is an invalid port name - invalid slot number ").append(portName.substring(lotrIndex-1, lotrIndex)).toString());
        return null;
      }
    }

    // convert to real name
    sb.append (portName.substring (slashIndex-1));

    try
    {
      // An out-of-range slot makes getSlot throw; that is caught here and handled like a missing
      // slot.
      cs = this.getSlot (portNumber);
    }
    catch (Exception ex)
    {
      LOG.error(new StringBuffer().append(
          "CommonSwitch: getSlot failed for [").append(this.getHostName()).append(
          "].").toString());
      cs = null;
    }
    if (cs == null)
    {
      LOG.error(new StringBuffer().append(
          "CommonSwitch: Could not find CommonPort because [").append(portName).
                append("] [").append(sb).append("] is an invalid port name - slot ").
                append(portNumber).
                append(" does not exist.").toString());

      return null;
    }

    Iterator modules = cs.getModuleList().iterator();
    AbstractPort result = null;
    // Matching compares the expanded name, ignoring case, against each port's name in the chosen
    // slot only.
    String expandedName = InterfaceNameConverter.expandName(portName);
    while (modules.hasNext())
    {
      AbstractPort aPort = (AbstractPort) modules.next();
      if (aPort.getName().equalsIgnoreCase (expandedName))
      {
        result = aPort;
        break;
      }
    }
    if (result == null)
    {
      LOG.error(new StringBuffer().append(
          "CommonSwitch: Could not find CommonPort because [").append(portName).
                 append("] [").append(expandedName).
                 append("] does not exist.").toString());

      return null;
    }
    return result;
  }

  /**
   * Compares device identity, not equals. The remote end is checked first, so a record with this
   * device at both ends gives the remote port. A record naming neither end gives null.
   */
  public String getPortName(LinkRecord lr)
  {
    if (lr == null)
    {
      return null;
    }
    if (lr.remoteDevice == this)
    {
      return lr.remotePort;
    }
    else if (lr.localDevice == this)
    {
      return lr.localPort;
    }
    return null;
  }

  /**
   * Model strings are tested in order and the first match wins, so the order matters where one
   * model string contains another. A model matching nothing becomes an FpvDevice. The subclasses
   * flagged legacyLed report that through isLegacy.
   */
  public static DeviceBase createSwitch(HelpSession session, String model) {
    LOG.emit(new StringBuffer().append(
        "CommonSwitch: getSwitchInstance for ").append(model).toString());
    DeviceBase rs = null;
    if (model.indexOf("WS-C2924M-XL") != -1) {
      rs = new Catalyst2924MXlSwitch(session);
      rs.legacyLed = true;
    }
    else if (model.indexOf("WS-C2916M-XL") != -1 ||
             model.indexOf("WS-C2916M-XL-8K") != -1

             ) {
      rs = new Catalyst2916MxlSwitch(session);
    }

    else if (model.indexOf("WS-C3750G-24TS") != -1) {
      rs = new Catalyst3750Stack(session);
    }
    else if (model.indexOf("WS-C3750G-24T") != -1) {
      rs = new Catalyst3750Switch(session);
    }

    else if (model.indexOf("WS-C3710-24") != -1 ||
             model.indexOf("WS-C2970G-24T") != -1 ||
             model.indexOf("WS-C3710G-24T") != -1
             ) {
      rs = new Cisco2970Switch(session);
    }
    else if (model.indexOf("HULC-EMULATION") != -1 ||
             StringUtils.indexOfIgnoreCase( model, "lotr-emulation-24") != -1 ||
             StringUtils.indexOfIgnoreCase( model, "lotr-24-2") != -1 ||
             StringUtils.indexOfIgnoreCase( model, "SAURON-24") != -1 ||
             StringUtils.indexOfIgnoreCase(model, "WS-C3750-24") != -1)
    {
      rs = new Cisco3750Switch(session);
    }
    else if (StringUtils.indexOfIgnoreCase( model, "bilbo_48_4") != -1 ||
             StringUtils.indexOfIgnoreCase( model, "SAURON-48") != -1 ||
             StringUtils.indexOfIgnoreCase(model, "WS-C3750-48") != -1)
    {
      rs = new Catalyst3750x48Switch(session);
    }
    else if (model.indexOf("WS-C2912MF-XL") != -1) {
      rs = new Catalyst2912MFSwitch(session);
      rs.legacyLed = true;
    }
    else if (model.indexOf("WS-C2908-XL") != -1) {
      rs = new Catalyst2908XLSwitch(session);
    }
    else if (model.indexOf("WS-C2912-XL") != -1) {
      rs = new Catalyst2912Switch(session);
      rs.legacyLed = true;
    }
    else if (model.indexOf("WS-C2924-XL") != -1) {
      rs = new Catalyst2924XLSwitch(session);
      rs.legacyLed = true;
    }
    else if (model.indexOf("WS-C2924C-XL") != -1) {
      rs = new Catalyst2924CXlSwitch(session);
      rs.legacyLed = true;
    }
    else if (model.indexOf("WS-C3512-XL") != -1) {
      rs = new Catalyst3512XlSwitch(session);
    }
    else if (model.indexOf("WS-C3524-XL") != -1) {
      rs = new Catalyst3524XLSwitch(session);
    }
    else if (model.indexOf("WS-C3524-PWR-XL") != -1 || model.indexOf("C3524T-XL") != -1) {
      rs = new Catalyst3524PwrXlSwitch(session);
    }
    else if (model.indexOf("WS-C3508G-XL") != -1) {
      rs = new Catalyst3508GXLSwitch(session);
    }
    else if (model.indexOf("WS-C3548-XL") != -1) {
      rs = new Catalyst3548XlSwitch(session);
    }

    else if (model.equals("cisco 2820")) {
      rs = new Catalyst2828Switch(session);
    }
    else if (model.equals("WS-C1924F")) {
      rs = new Catalyst1924FSwitch(session);
    }
    else if (model.equals("WS-C1924C")) {
      rs = new Catalyst1924CSwitch(session);
    }
    else if (model.equals("WS-C1924")) {
      rs = new Catalyst1924Switch(session);
    }
    else if (model.equals("WS-C1912")) {
      rs = new Catalyst1912Switch(session);
    }
    else if (model.equals("WS-C1912C")) {
      rs = new Catalyst1912CSwitch(session);
    }
    else if (model.indexOf("WS-C3550-12T") != -1 ||
             model.indexOf("SeaHorse") != -1 ||
             model.indexOf("Perdido") != -1 ||
             model.indexOf("Flamingo") != -1) {
      rs = new Catalyst3550TwelvePortSwitch(session);
    }
    else if (model.indexOf("WS-C3550-12G") != -1) {
      rs = new Catalyst3550x12GSwitch(session);

    }
    else if (model.indexOf("WS-C3550-24-PWR") != -1) {
      rs = new Catalyst3550Switch(session);
    }

    else if (model.indexOf("WS-C3550-24-FX") != -1) {
      rs = new Catalyst3550Switch24Fx(session);
    }

    else if (model.indexOf("WS-C3550-24") != -1) {
      rs = new Catalyst3550x24Switch(session);
    }

    else if (model.indexOf("WS-C3550-48") != -1) {
      rs = new Catalyst3550x48Switch(session);
    }
    else if (model.indexOf("WS-C2950-12") != -1) {
      rs = new Catalyst2950_12Switch(session);
    }
    else if (model.indexOf("WS-C2950-24") != -1) {
      rs = new Catalyst2950X24Switch(session);
    }
    else if (model.indexOf("WS-C2950C-24") != -1) {
      rs = new Catalyst2950CSwitch(session);
    }
    else if (model.indexOf("WS-C2950T-24") != -1) {
      rs = new Catalyst2950T24Switch(session);
    }
    else if (model.indexOf("WS-C2950G-12-EI") != -1) {
      rs = new Catalyst2950G12Switch(session);
    }
    else if (model.indexOf("WS-C2950G-24-EI") != -1 ||
             model.indexOf("WS-C2950G-24-EI-DC") != -1) {
      rs = new Catalyst2950GSwitch(session);
    }
    else if (model.indexOf("WS-C2950SX-24") != -1) {
      rs = new Catalyst2950Switch(session);
    }
    else if (model.indexOf("WS-C2950G-48-EI") != -1) {
      rs = new Catalyst2950G48Switch(session);
    }
    else if (model.indexOf("WS-C2950ST-24-LRE") != -1) {
      rs = new Catalyst2950ST24Switch(session);
    }
    else if (model.indexOf("WS-C2950ST-8-LRE") != -1) {
      rs = new Catalyst2950ST8Switch(session);
    }
    else if (model.indexOf("WS-C2912-LRE") != -1) {
      rs = new Catalyst2912LreSwitch(session);
      rs.legacyLed = true;
    }
    else if (model.indexOf("WS-C2924-LRE") != -1) {
      rs = new Catalyst2924LreSwitch(session);
      rs.legacyLed = true;
    }
    else if (model.indexOf("WS-C2955T-12") != -1) {
      rs = new Catalyst2955TSwitch(session);
    }
    else if (model.indexOf("WS-C2955C-12") != -1) {
      rs = new Catalyst2955Switch(session);
    }
    else if (model.indexOf("WS-C2955S-12") != -1) {
      rs = new Catalyst2955Chassis(session);
    }
    else if (model.indexOf("IP Phone") != -1) {
      rs = new IpPhoneDevice(session);
    }
    else if (model.indexOf("AP340") != -1 ||
             model.indexOf("AIR-AP") != -1 ||
             model.indexOf("AIR-BR") != -1) {
      rs = new AccessPointDevice(session);
    }
    else if (model.indexOf("CISCO585-LRE") != -1 ||
             model.indexOf("CISCO575-LRE") != -1) {
      rs = new CpeDevice(session);
      // Only this branch copies the model string into deviceType, replacing whatever the subclass
      // constructor set.
      rs.deviceType = model;
    }
    else {
      LOG.emit(
          new StringBuffer().append("CommonSwitch: Switch type [").append(model).
          append("] is being treated as an ").append("unknown switch.").toString());
      rs = new FpvDevice(session);
    }
    LOG.emit(new StringBuffer().append("CommonSwitch: getSwitchInstance returned ").append(rs.getClass().toString()).toString());
    return rs;
  }

  public static DeviceBase create(HelpSession session, String model) {
    return createSwitch(session, model);
  }

  public String getIpPart() {
    return getAddress();
  }

  public int getDepth() {
    return hopCount;
  }

  public void setSlot(int slotNumber, String slotType) throws SlotException {
    checkSlotType(slotNumber, slotType);
  }

  void addPortGroup(Integer slotNumber) {
    addSlotNumber(slotNumber.intValue());
  }

  public HelpSession getHelpSession() {
    return helpSession;
  }


  public List getInterfaceNames() {
    CliDevice dev = this.getCliDevice();
    List names = new Vector();
    // The CLI list is split on whitespace into separate interface tokens.
    String tmp = dev.getInterfaceNameList(this.getEsn());
    StringTokenizer st = new StringTokenizer(tmp);
    while (st.hasMoreTokens()) {
      // Each CLI token is resolved through findPort. A token that does not resolve makes findPort
      // return null, and that token is skipped.
      AbstractPort resolved = this.findPort(st.nextToken());
      if (resolved != null) {
        names.add(resolved.getName());
      }
    }
    return names;
  }

  public List getVlanIds() {
    List ids = new Vector();
    String[] tmp;
    tmp = this.getCliDevice().getVlanIds(this.getEsn());
    for (int i = 0; i < tmp.length; i++) {
      ids.add(tmp[i]);
    }
    return ids;
  }

  /**
   * A CliException gives an empty list. Otherwise the list holds the third field of each
   * AddressEntry, in interface order.
   */
  public List getAddressList() {
    List addresses = new Vector();
    CliDevice dev = this.getCliDevice();
    InterfaceInfoParser iip = null;
    try {
      iip = dev.getInterfaceInfo(this.getEsn());
    }
    catch (CliException ce) {
      return addresses;
    }
    Iterator itr = iip.getInterfaces().iterator();
    while (itr.hasNext()) {
      addresses.add( ( (AddressEntry) itr.next()).third);
    }
    return addresses;
  }


  /**
   * Gives null here, which makes setFaultReason replace the reason on every call instead of adding
   * to it.
   */
  public String getFaultDescription() {
    return null;
  }

  /**
   * Uses the listener's icons and only the L2 images. Yellow means read-only. A command switch
   * never gets red because its up status is not checked; the other roles get red when down.
   */
  public ImageIcon getL3MemberIcon() {
    ImageIcon result = null;
    if (this.isCommandSwitch()) {
      if (this.isReadOnly()) {
        result = (ImageIcon) helpSession.getListener().getIcon("/images/16x16_L2MemberYellow.gif");
      }
      else {
        result = (ImageIcon) helpSession.getListener().getIcon("/images/16x16_L2MemberGreen.gif");
      }
    }
    else if (this.isStandbySwitch()) {
      if (this.isUp()) {
        if (this.isReadOnly()) {
          result = (ImageIcon) helpSession.getListener().getIcon("/images/16x16_L2MemberYellow.gif");
        }
        else {
          result = (ImageIcon) helpSession.getListener().getIcon("/images/16x16_L2MemberGreen.gif");
        }
      }
      else {
        result = (ImageIcon) helpSession.getListener().getIcon("/images/16x16_L2MemberRed.gif");
      }
    }
    else {
      if (this.isUp()) {
        if (this.isReadOnly()) {
          result = (ImageIcon) helpSession.getListener().getIcon("/images/16x16_L2MemberYellow.gif");
        }
        else {
          result = (ImageIcon) helpSession.getListener().getIcon("/images/16x16_L2MemberGreen.gif");
        }
      }
      else {
      	result = (ImageIcon)helpSession.getListener().getIcon("/images/16x16_L2MemberRed.gif");
      }
    }
    return result;
  }

  public ImageIcon getStatusIcon() {
    // No status icon here; Catalyst3550x24Switch, for one, returns its own.
    return null;
  }

  public abstract Image getImage();

  public abstract SelectablePanel getView(NodeView context);

  /**
   * Opaque flags written by setMode and returned unchanged by getMode.
   */
  private int deviceFlags;

  public int getMode() {
    return deviceFlags;
  }

  public void setMode(int deviceFlags) {
    this.deviceFlags = deviceFlags;
  }

  protected boolean isPost12Version() {
    // Reads the release from getIpAddress and decides by its first two characters. "15.0" gives
    // true and "11.2" false. For a "12" release, text containing "XP" or "SA" gives false and
    // anything else true, so "12.1(22)EA1" gives true. Strings shorter than two characters, or not
    // starting with two digits, give false.
    String version = this.getIpAddress();
    if (version == null || version.length() < 2) {
      return false;
    }
    String digits = version.substring(0, 2);
    try {
      int value = Integer.parseInt(digits);
      if (value > 12) {
        return true;
      }
      else if (value < 12) {
        return false;
      }
    }
    catch (NumberFormatException e) {
      return false;
    }
    if (version.indexOf("XP") != -1 || version.indexOf("SA") != -1) {
      return false;
    }
    return true;
  }

  // Picks the size range from the leading version numbers; defaults to 1500..18190.
  public Range getPanelSize() {
    // Splits on ".", "(" and ")". "12.1(22)EA1" has major 12, minor 1 and does not contain
    // "12.1(4)", so it gives 576..18190. "12.1(4)EA1" gives 1500..18190, as does "12.0(5)" (minor
    // 0). "12.2" or any major above 12 gives 576..18190. Non-numeric parts, or "12.1" with nothing
    // after it, leave result null.
    StringTokenizer st = new StringTokenizer(this.ipAddress, ".()");
    Range result = null;
    if (st.hasMoreTokens()) {
      try {
        int i = Integer.parseInt(st.nextToken());
        if (i == 12) {
          if (st.hasMoreTokens()) {
            int j = Integer.parseInt(st.nextToken());
            if (j == 1) {
              if (st.hasMoreTokens()) {
                if (ipAddress.indexOf("12.1(4)") < 0) {
                  result = new Range(576, 18190);
                }
                else {
                  result = new Range(1500, 18190);
                }
              }
            }
            else if (j > 1) {
              result = new Range(576, 18190);
            }
          }
        }
        else if (i > 12) {
          result = new Range(576, 18190);
        }
      }
      catch (NumberFormatException e) {
      }
    }
    if (result == null) {
      result = new Range(1500, 18190);
    }
    return result;
  }

  public PasswordCliSession getSession() {
    return getCliSession();
  }

  public HelpSession getResources() {
    return helpSession;
  }

  public HelpSession getParentHierarchy() {
    return helpSession;
  }

  public HelpSession getContext() {
    return helpSession;
  }

  public CliDevice getCli() {
    return getCliDevice();
  }

  public CliDevice getCliSource() {
    return getCliDevice();
  }

  public CliDevice getConnection() {
    return getCliDevice();
  }

  public String getDisplayName() {
    return getHostName();
  }

  public String getName() {
    return getHostName();
  }

  public String getDeviceId() {
    return getEsn();
  }

  public String getSwitchId() {
    return getEsn();
  }

  public ClusterCli getConfig() {
    return getClusterCli();
  }

  public ClusterCli getManagementInfo() {
    return getClusterCli();
  }

  public CliDevice getCliEngine() {
    return getCliDevice();
  }

  public List getAllInterfaces() {
    return getInterfaceNames();
  }

  public List getSelectedNames() {
    return getInterfaceNames();
  }

  public CliDevice getSnmpService() {
    return getCliDevice();
  }

  /**
   * The names of the ports whose link is up
   */
  public List getActivePorts() {
    // Names from collectPorts are resolved back through findPort. Names that do not resolve, and
    // ports that are not up, are left out.
    List names = new ArrayList();
    Iterator i = collectPorts().iterator();
    while (i.hasNext()) {
      AbstractPort port = getPortByName((String) i.next());
      if (port != null && port.isUp())
        names.add(port.getName());
    }
    return names;
  }

  /**
   * The names of the ports that run as trunks now
   */
  public List getTrunkPorts() {
    List names = new ArrayList();
    // Only ports whose switchport info reports an operational trunk are listed. A CliException is
    // logged and gives an empty list.
    try {
      Iterator i = getCliDevice().getSwitchportInfo(getEsn()).iterator();
      while (i.hasNext()) {
        SwitchportInfo info = (SwitchportInfo) i.next();
        if (info.isOperTrunk())
          names.add(info.portName);
      }
    } catch (CliException e) {
      LOG.error("CommonSwitch: unable to read the switchport modes - " + e.getMessage());
    }
    return names;
  }

  public ManagedComponent getService(Class type) {
    return getService(type, null);
  }

  public ManagedComponent getProvider(Class type) throws AclLoadException {
    return getComponent(type);
  }

  public ManagedComponent getApi(Class type, Object fp) throws AclLoadException {
    return getComponent(type, fp);
  }

  public ManagedComponent lookupService(Class type, Object fp) throws AclLoadException {
    return getComponent(type, fp);
  }

  public ManagedComponent getFeature(Class type, Object fp) throws AclLoadException {
    return getComponent(type, fp);
  }

  public boolean supports(Class type) {
    return isFeatureSupported(type);
  }

  public String getLabel() {
    return getDisplayName();
  }

  public String getSessionKey() {
    return getEsn();
  }

  public List getLinkRecords() {
    return getLinks();
  }

  public String getDeviceName() {
    return getEsn();
  }

  public String getModel() {
    return getDescription();
  }

  public String getVersion() {
    return getIpAddress();
  }

  public SwitchType getCapabilities() {
    return switchType;
  }

  public boolean hasFeature(String menuItem) {
    return isMenuEnabled(menuItem);
  }

  public boolean isFeatureSupported(Class type) {
    return isRegistered(type);
  }

  /** Like getComponent, but gives null when no component implements the type. */
  public ManagedComponent getService(Class type, Object fp) {
    try {
      return getComponent(type, fp);
    } catch (AclLoadException e) {
      return null;
    }
  }

  /**
   * Both getModel overloads are getService under another name, so a missing component gives null
   * here too.
   */
  public ManagedComponent getModel(Class type) {
    return getService(type, null);
  }

  public ManagedComponent getModel(Class type, Object fp) {
    return getService(type, fp);
  }

  /**
   * Gives null rather than an empty array, so callers must check for null.
   */
  public String[] getFeatureNames() {
    return null;
  }

  public FeatureProvider getFeatureProvider() {
    return featureProvider;
  }

  /**
   * Replaces the provider outright; the constructor installs a ModeAwareIdSet for this device.
   */
  public void setFeatureProvider(FeatureProvider featureProvider) {
    this.featureProvider = featureProvider;
  }
}
