package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/** Port Security panel */
class PortSecurityPanel
    extends PageBase {
  /** Table of ports */
  private DataTablePanel portTable;
  /** Modify button */
  private LabeledButton modifyButton;
  /** Container for static access port settings */
  FormPanel securityPanel;
  /** Container for port table and button */
  FormPanel staticPortPanel;
  /** Panel that shows if device has no ports in static access mode */
  FormPanel securePortPanel;
  /** How many static access ports there are */
  int staticAccessCount;
  /** Contains all port modes in device */
  String[] portModes;
  /** Contains all port names in device */
  String[] portNames;
  /** Security table columns */
  private PortSecurityColumns securitySettings;

  /** Indicates whether Sticky MAC Address is supported */
  private boolean stickyMacEnabled;
  private final PortSecurityWindow securityHost;

  /** Constructs the panel */
  public PortSecurityPanel(PortSecurityWindow securityHost, HelpSession configContext) {
    super(configContext);
    this.securityHost = securityHost;
    securityPanel = new FormPanel();
    staticPortPanel = new FormPanel();
    securePortPanel = new FormPanel();
    staticAccessCount = 0;
  }

  // Builds panel contents: device and port settings
  public void buildContent() {
    ComboBoxWidget enabledChoice = new ComboBoxWidget(new Object[] {"Enabled", "Disabled"});
    securitySettings = new PortSecurityColumns(securityHost);
    // build device settings panel
    securityPanel.setTitledBorder("");
    setHeader("Security Configuration");
    addPanel(securityPanel);
    // build port manipulation panel
    portTable = new DataTablePanel();
    portTable.setSelectionMode(1);
    modifyButton = new LabeledButton("Modify");
    modifyButton.setEnabled(false);
    // Action/ports on violation
    securityHost.maxAddressField = enabledChoice;
    securityHost.actionField = enabledChoice;
    securityHost.violationField = enabledChoice;
    /* Maximum address field is a text field whose value is checked by a listener. */
    securityHost.setMacField(new StringField());
    securityHost.getMacField().addListener(this);
    staticPortPanel.attachNode(portTable);
    securityPanel.attachNode(staticPortPanel);
    // add listeners
    portTable.addEditorListener(this);
    portTable.addChangeListener(this);
    staticPortPanel.attachNode(modifyButton);
    modifyButton.setAccessLevel(3);
    modifyButton.addEditorListener(this);
    // add informational label to secure port panel
    securePortPanel.attachNode(new LabelCellComponent(
        "There is no static-access port."));
    securePortPanel.attachNode(new LabelCellComponent(
        "This feature can be configured only on a static-access port."));
    securePortPanel.setTitledBorder("Secure Port Configuration");
    securityPanel.attachNode(securePortPanel);
    securePortPanel.setVisible(false);
  }

  @Override
  public void editingStarted(FormComponent source) {
    if (source.equals(modifyButton)) {
      openTask(new PortSecurityPage(super.context,
          securityHost.getNavPanel().getSelectedDevice(),
          portTable, securityHost.defaultValue));
    }
  }

  @Override
  public void editRow(FormComponent source) {
    if (source.equals(securityHost.getMacField())) {
      String value = securityHost.getMacField().getText2();
      try {
        int number = Integer.parseInt(value);
        // Accepts 1 up to defaultValue, the per-device maximum set in loadInterfaces; "N/A" in any
        // case is also accepted.
        if (number < 1 || number > Integer.parseInt(securityHost.defaultValue)) {
          securityHost.getMacField().setWarning(true, "");
        }
      }
      catch (NumberFormatException e) {
        if (!value.toUpperCase().equals("N/A")) {
          securityHost.getMacField().setWarning(true, "");
        }
      }
    }
  }

  // Update port information
  public void loadData(FormComponent source) {
    DeviceBase device = securityHost.getNavPanel().getSelectedDevice();
    CliDevice cli = device.getCliDevice();
    String hostName = device.getHostName();
    if (device.isMenuEnabled("Sticky_Secure_Mac_Address")) {
      stickyMacEnabled = true;
    }
    else {
      stickyMacEnabled = false;
    }
    staticAccessCount = 0;
    securitySettings.applyDevice(device);
    if (device.isMenuEnabled("portsecurity_actions")) {
      portTable.setRows(securitySettings.getVisibleNames());
      if (stickyMacEnabled) {
        portTable.setColumnFlags(new boolean[] {false, false, false, false, false, false, false});
        portTable.setColumns(new ValueEditorHost[] {null, null, null, null, null, null, null});
      }
      else {
        portTable.setColumnFlags(new boolean[] {false, false, false, false, false, false});
        portTable.setColumns(new ValueEditorHost[] {null, null, null, null, null, null});
      }
      cli.enableRunningConfigCache();
      cli.disableRunningConfigCache();
      if (device instanceof Catalyst3550Base) {
        securityHost.defaultValue = "128";
      }
      else {
        securityHost.defaultValue = "132";
      }
    }
    else {
      portTable.setRows(securitySettings.getVisibleNames());
      portTable.setColumnFlags(new boolean[] {false, false, true, true, false, true, false});
      portTable.setColumns(new ValueEditorHost[] {null, null,
          securityHost.actionField, securityHost.violationField, null,
          securityHost.getMacField(), null});
      securityHost.defaultValue = "132";
    }
    portModes = cli.getPortVlanModes(hostName);
    Vector filteredModes = new Vector();
    portNames = cli.getPortNameRows(hostName);
    // Port-channel ("Po") ports are left out of both the mode filter and the static-access count.
    // Only portModes is rebuilt: portNames keeps every name, so later index lookups skip "Po" names
    // to stay aligned with the shorter modes array.
    for (int x = 0; x < portNames.length; x++) {
      if (!portNames[x].startsWith("Po")) {
        filteredModes.add(portModes[x]);
        String portMode = portModes[x];
        if (portMode.equalsIgnoreCase("Static Access")) {
          staticAccessCount++;
        }
      }
    }
    portModes = new String[filteredModes.size()];
    for (int x = 0; x < portModes.length; x++) {
      portModes[x] = (String)filteredModes.get(x);
    }
    if (staticAccessCount != 0) {
      staticPortPanel.setVisible(true);
      securePortPanel.setVisible(false);
      loadSecureRows(cli, hostName);
      portTable.notifyLater(0, securityHost.getHelper().getRawValuesFor(device));
    }
    else {
      securePortPanel.setVisible(true);
      staticPortPanel.setVisible(false);
    }
    if (device.isMenuEnabled("portsecurity_actions")) {
      cli.enableRunningConfigCache();
      cli.disableRunningConfigCache();
    }
  }

  // Commit all changes to device
  public boolean applyChanges(FormComponent source) {
    if (!portTable.isDirty()) {
      return true;
    }
    DeviceBase host2 = securityHost.getNavPanel().getSelectedDevice();
    CliDevice cli = host2.getCliDevice();
    String hostName = host2.getHostName();
    String result = null;
    boolean pass = true;
    Iterator items = portTable.getModifiedItems().iterator();
    NodePair pair = null;
    // Each row applies options, limit, security, sticky, violation and max address in turn; the
    // first failure reloads the source list, marks the row and returns.
    while (items.hasNext() && pass) {
      pair = (NodePair)items.next();
      PortTableRow before = (PortTableRow)pair.first;
      PortTableRow after = (PortTableRow)pair.second;
      String portName = after.getColumn0();
      boolean rowPass = true;
      String newColumn3 = after.getColumn3();
      if (!newColumn3.equals(before.getColumn3())) {
        result = cli.setPortSecurityShutdown(hostName, portName, newColumn3);
        // Check whether changes were committed successfully
        rowPass &= checkResult(result);
        if (!rowPass) {
          portTable.setItems(portTable.getSourceList());
          portTable.applyPairChange(pair, false, result);
          showMessage(result);
          return false;
        }
      }
      String newColumn1 = after.getColumn1();
      String newColumn2 = after.getColumn2();
      if (!newColumn2.equals(before.getColumn2())) {
        result = cli.setPortSecurityTrap(hostName, portName, newColumn2);
        // Check whether changes were committed successfully
        rowPass &= checkResult(result);
        if (!rowPass) {
          portTable.setItems(portTable.getSourceList());
          portTable.applyPairChange(pair, false, result);
          showMessage(result);
          return false;
        }
      }
      if (!newColumn1.equals(before.getColumn1())) {
        if (newColumn1.equals("Enabled")) {
          result = cli.setPortSecurity(hostName, portName, newColumn1);
          // check whether changes were committed successfully
          rowPass &= checkResult(result);
          // When security is turned on, the address limit is sent again if it is "Disabled".
          if (newColumn2.equals("Disabled")) {
            result = cli.setPortSecurityTrap(hostName, portName, newColumn2);
            // Check whether changes were committed successfully
            rowPass &= checkResult(result);
          }
        }
        else {
          result = cli.setPortSecurity(hostName, portName, newColumn1);
          // Check whether changes were committed successfully
          rowPass &= checkResult(result);
        }
        if (!rowPass) {
          portTable.setItems(portTable.getSourceList());
          portTable.applyPairChange(pair, false, result);
          showMessage(result);
          return false;
        }
      }
      if (stickyMacEnabled) {
        String newColumn8 = after.getColumn8();
        if (!newColumn8.equals(before.getColumn8())) {
          result = cli.setPortStickyMac(hostName, portName, newColumn8);
          // Check whether changes were committed successfully
          rowPass &= checkResult(result);
        }
        if (!rowPass) {
          portTable.setItems(portTable.getSourceList());
          portTable.applyPairChange(pair, false, result);
          showMessage(result);
          return false;
        }
      }
      String newColumn7 = after.getColumn7();
      if (!newColumn7.equals(before.getColumn7())) {
        if (newColumn7.equals("N/A")) {
          // Clearing to N/A sends the old violation mode with false to remove it.
          result = cli.setViolationMode(
              hostName, portName, before.getColumn7(), false);
          // Check whether changes were committed successfully
          rowPass &= checkResult(result);
        }
        else {
          result = cli.setViolationMode(hostName, portName, newColumn7, true);
          // Check whether changes were committed successfully
          rowPass &= checkResult(result);
        }
        if (!rowPass) {
          portTable.setItems(portTable.getSourceList());
          portTable.applyPairChange(pair, false, result);
          showMessage(result);
          return false;
        }
      }
      String newColumn5 = after.getColumn5();
      // Max address is sent again whenever security is disabled, even if the value did not change;
      // a non-numeric value is ignored.
      if (!newColumn5.equals(before.getColumn5())
          || newColumn1.equals("Disabled")) {
        try {
          if (newColumn5.equals("N/A")) {
            String currentAddresses = before.getColumn4();
            // Going to N/A removes the limit only when the port has no current addresses.
            if (currentAddresses.equals("0")) {
              result = cli.setPortMaxMacCount(
                  hostName, portName, Integer.parseInt(before.getColumn5()), false);
              // Check whether changes were committed successfully
              rowPass &= checkResult(result);
            }
          }
          else {
            result = cli.setPortMaxMacCount(
                hostName, portName, Integer.parseInt(newColumn5), true);
            // Check whether changes were committed successfully
            rowPass &= checkResult(result);
          }
        } catch (NumberFormatException nfe) {

        }
      }
      portTable.applyPairChange(pair, rowPass, null);
      pass &= rowPass;
    }
    if (pass) {
      portTable.commitChanges(true, null);
      runAsync();
    }
    else {
      portTable.setItems(portTable.getSourceList());
      portTable.applyPairChange(pair, false, result);
      showMessage(result);
    }
    return pass;
  }

  /** Loads information for secure port settings panel. */
  public void loadSecureRows(CliDevice cli, String hostName) {
    String[] values = null;
    String[] ports = cli.getPortNameRows(hostName);
    if (ports == null || ports.length == 0) {
      portTable.setItems(Collections.EMPTY_LIST);
      return;
    }
    // Create empty rows
    List tableItems = new ArrayList();
    // One empty row per static-access port; fetchColumnValues must return the same count or get(j)
    // fails.
    for (int i = 0; i < staticAccessCount; i++) {
      tableItems.add(new PortTableRow(this.securityHost, securitySettings));
    }
    portTable.setItems(tableItems);
    int[] indexes = securitySettings.getVisibleIndexes();
    for (int i = 0; i < indexes.length; i++) {
      values = fetchColumnValues(indexes[i], cli, hostName);
      if (values == null) {
        continue;
      }
      for (int j = 0; j < values.length; j++) {
        // Populate column cells with values
        ((PortTableRow)tableItems.get(j)).setCell(indexes[i], values[j]);
        // Removes range i to i on every cell write; the call repeats per row.
        portTable.removeRange(i, i);
      }
    }
  }

  /**
   * Returns list of attributes of particular column. Should only be called for static
   * access lines.
   */
  public String[] fetchColumnValues(int index, CliDevice cli, String hostName) {
    String[] values = null;
    switch (index) {
      case 0:
        values = selectStaticAccessValues(cli.getPortNameRows(hostName));
      break;
      case 1:
        values = selectStaticAccessValues(cli.getPortSecurity(hostName));
      break;
      case 2:
        values = selectStaticAccessValues(cli.getPortSecurityTrap(hostName));
      break;
      case 3:
        values = selectStaticAccessValues(cli.getPortSecurityShutdown(hostName));
      break;
      case 4:
        values = selectStaticAccessValues(cli.getPortCurrentSecureCount(hostName));
      break;
      case 5:
        values = selectStaticAccessValues(cli.getPortMaxSecureCount(hostName));
      break;
      case 6:
        values = selectStaticAccessValues(cli.getPortSecRejectCount(hostName));
      break;
      case 7:
        values = selectStaticAccessValues(cli.getPortSecurityAction(hostName));
      break;
      case 8:
        values = selectStaticAccessValues(cli.getPortStickyStates(hostName));
      break;
      default:
        // do nothing
      break;
    }
    return values;
  }

  /**
   * Removes all entries that are not for static access ports. Assumes portModes
   * already defined.
   */
  public String[] selectStaticAccessValues(String[] values) {
    List results = new ArrayList();
    // Index-aligned filter; values and portNames share port order and length, portModes omits "Po".
    for (int i = 0, m = 0; i < portNames.length; i++) {
      if (portNames[i].startsWith("Po")) {
        continue;
      }
      if (portModes[m++].equalsIgnoreCase("Static Access")) {
        results.add(values[i]);
      }
    }
    return (String[])results.toArray(new String[results.size()]);
  }

  /**
   * Returns entries in map that correspond to static access ports. Assumes
   * portModes already defined. Keys are port names.
   */
  public String[] selectStaticAccessByKey(HashMap map) {
    List results = new ArrayList();
    Object value = null;
    for (int i = 0, m = 0; i < portNames.length; i++) {
      if (portNames[i].startsWith("Po")) {
        continue;
      }
      if (portModes[m++].equalsIgnoreCase("Static Access")
          && ((value = map.get(portNames[i])) != null)) {
        results.add(value.toString());
      }
    }
    return (String[])results.toArray(new String[results.size()]);
  }

  // Enable 'Modify' button when a port is selected
  @Override
  public void editingStopped(FormComponent source) {
    if (source.equals(portTable)) {
      modifyButton.setEnabled(!portTable.isSelectionEmpty2());
    }
  }
}
