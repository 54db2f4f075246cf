/*
 * Form page that builds one new multicast group row and adds it to the group table owned by the
 * Multicast Groups tab; nothing is sent to the device here. buildContent lays out a VLAN field,
 * one group address field and a dual port list. loadData fills in the VLAN range and the available
 * ports from the device's CLI source, and editRow warns about bad addresses while they are typed.
 * applyChanges joins the chosen ports into one string and appends a "USER" row to the shared
 * table, which reaches the device only when that tab applies its changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class CreateMulticastGroup extends PageBase {

  protected DualListPanel portSelector;

  private FormPanel layoutPanel;

  private DataTablePanel groupTable;

  private DeviceBase device;

  private LongField vlanField;

  private MacAddressField macField;

  private IpAddressField ipField;

  /**
   * Points at whichever of ipField or macField buildContent created, so applyChanges and the
   * status reset can read the address without testing the device type again.
   */
  private StringField groupAddressField;

  /**
   * Filled in loadData from getVlanIds on the device's CLI source.
   */
  private ArrayList existingPorts;

  private static CmsLogger logger = CmsLogger.getLogger(1);

  public void showWaitCursor() {
    logger = CmsLogger.getLogger(1);
  }

  public void showDefaultCursor() {
    logger = CmsLogger.getLogger(2);
  }

  CreateMulticastGroup(HelpSession session, DataTablePanel groupTable,
      DeviceBase device) {
    super(session);
    this.groupTable = groupTable;
    this.device = device;

  }

  public void buildContent() {
    this.setTitle("Create Multicast Group");
    this.setTitle2("igmpngrp");

    this.layoutPanel = new FormPanel(2);
    addPanel(this.layoutPanel);

    portSelector = new DualListPanel("Available Ports",
        "Multicast Group Ports", null, null);
    portSelector.addListener((RowEditor) this);
    portSelector.setKeepSorted(true);
    addPanel(portSelector);
    portSelector.addChangeListener(this);
    portSelector.addEditorListener(this);

    this.vlanField = new LongField("VLAN[  ]:");
    this.layoutPanel.attachNode(this.vlanField);

    // Switch and stack devices take an IP group address and all others a MAC address;
    // MulticastGroupPanel.loadData makes the same test to title its address column.
    if(device instanceof StackDevice
        || device instanceof SwitchBase) {

      this.ipField = new IpAddressField("Group IP Address:");
      this.ipField.addListener((RowEditor) this);
      this.layoutPanel.attachNode(this.ipField);
      groupAddressField = ipField;
    }
    else {
      this.macField = new MacAddressField("Group Mac Address:");
      this.macField.addListener((RowEditor) this);
      this.layoutPanel.attachNode(this.macField);
      groupAddressField = macField;
    }
  }

  public void loadData(FormComponent component) throws ValueFormatException {
    // get your cli object
    final CliDevice cli = this.device.getCliSource();
    final String uid = device.getDeviceId();
    try {
      String maxVlan = cli.getVtpMaxVlan(uid);
      logger.emit("The max vlan is: " + maxVlan);
      vlanField.setLabel("VLAN[1-" + maxVlan + "]:");

      vlanField.setRange(1L, Integer.parseInt(maxVlan));
    }
    catch(CliException e) {
      // When this call fails, the label keeps its blank brackets and no range is set on the field.
      askError("Could not determine VLAN Range: " + e.getMessage(),
          vlanField);
    }

    String[] ports = cli.getPortNameRows(uid);

    List items = new Vector(ports.length);

    for(int i = 0; i < ports.length; i++) {
      items.add(ports[i].toString());
    }

    this.portSelector.setItems(items);
    this.portSelector.distribute((List) null);

    this.portSelector.setRightStatus(true, null);

    existingPorts = new ArrayList(Arrays.asList(this.device.getCliSource()
        .getVlanIds(this.device.getDeviceId())));

  }

  public boolean applyChanges(FormComponent component) {
    String ports = new String("");
    List portValues = this.portSelector.getRightValues();

    // Example: right-side values Fa0/1 and Fa0/2 build "Fa0/1(static),Fa0/2(static)," and the
    // trailing comma is cut below; with no ports chosen the string stays empty.
    for(int i = 0; i < portValues.size(); i++) {
      ports = ports + (String) portValues.get(i) + "(static),";
    }
    if(ports.length() > 0) {
      ports = ports.substring(0, (ports.length() - 1));
    }
    // The "USER" type is what MulticastGroupPanel.editingStopped requires before it enables Delete
    // for a selected row.
    final QuadString newRow = new QuadString(vlanField.getText2(),
        groupAddressField.getText2(), "USER", ports);

    this.groupTable.addItem(newRow);

    // Marks the inputs as applied; the row itself reaches the device only when the group table is
    // applied by its own page.
    this.vlanField.setStatus(true, null);
    this.groupAddressField.setStatus(true, null);
    this.portSelector.setRightStatus(true, null);
    return true;
  }

  public void editRow(FormComponent component) {
    String current = null;
    // Only the component that changed is checked; one of macField and ipField is always null, so
    // comparing by identity selects the matching branch.
    if(component == macField) {

      current = macField.getTempValue();
      macField.setWarning(this.isInvalidMacAddress(current),
          "Valid group MAC Address should start with 0100.5e0 - 0100.5e7");
    }
    else if(component == ipField) {

      current = ipField.getTempValue();
      // isMulticastIp bounds only the first octet, so the reserved 224.0.0.x block is tested only
      // after that check passes.
      if(!isMulticastIp(current)) {
        ipField
            .setWarning(
                true,
                "Invalid IP Multicast Group Address. Valid range is 224.0.1.0 - 239.255.255.255");
      }
      else if(isReservedIp(current)) {
        ipField
            .setWarning(
                true,
                "Illegal IP Multicast Group Address. The address range 224.0.0.0 - 224.0.0.255 is reserved");
      }
    }
    else if(component == portSelector)
      portSelector.setWarning(portSelector.isRightSelectAll(),
          "No ports selected");
  }

  /**
   * A MAC passes only if it starts with "0100.5e" followed by a digit 0 to 7, so "0100.5e7f.0001"
   * passes and "0100.5e80.0001" is flagged; the test is case-sensitive, so "0100.5E01.0001" is
   * flagged as well.
   */
  public boolean isInvalidMacAddress(String mac) {
    if(!mac.startsWith("0100.5e0") && !mac.startsWith("0100.5e1")
        && !mac.startsWith("0100.5e2") && !mac.startsWith("0100.5e3")
        && !mac.startsWith("0100.5e4") && !mac.startsWith("0100.5e5")
        && !mac.startsWith("0100.5e6") && !mac.startsWith("0100.5e7")) {
      return true;
    }
    return false;
  }

  public boolean isMulticastIp(String Ip) {
    int ranges[] = new int[] { 1, 224, 239 }; // octet number, then its lowest and highest value
    if(IpAddressValidator.matchesRanges(Ip, ranges))
      return true;
    else
      return false;
  }

  public boolean isReservedIp(String Ip) {
    int ranges[] = new int[] { 1, 224, 224, 2, 0, 0, 3, 0, 0 }; // octet number, then its lowest and highest value
    if(IpAddressValidator.matchesRanges(Ip, ranges))
      return true;
    else
      return false;
  }

}
