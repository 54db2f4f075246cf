/*
 * Shows a per-interface voice VLAN table for one device picked in a selector, and sends edits back
 * through the device CLI. buildContent wires the selector, the table and two buttons to this page
 * as their listener, and editingStarted and editingStopped react to them. loadData stores the
 * chosen device in the device field, which isPortEligible reads, so eligibility checks depend on
 * loadData having run first. loadData joins switchport records, portfast states, port names and
 * CDP neighbours into table rows. applyChanges walks the table's modified before/after pairs,
 * sends CLI commands for each changed field and stops at the first failure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class VoiceVlanPanel extends PageBase {
  private DeviceBase device;
  private DeviceSingleSelector vvlanSelector;
  
  private FormPanel settingsPanel = null;
  private DataTablePanel interfaceTable = null;
  private FormPanel actionPanel = null;
  private LabeledButton modifyButton = null;
  private LabeledButton setDefaultButton = null;

  /**
   * Static, so every instance shares one value; showWaitCursor and showDefaultCursor switch it
   * between the level 1 and level 2 loggers.
   */
  private static CmsLogger displayMode = CmsLogger.getLogger(1);
  
  public void showWaitCursor() {
    displayMode = CmsLogger.getLogger(1);
  }

  public void showDefaultCursor() {
    displayMode = CmsLogger.getLogger(2);
  }

  public VoiceVlanPanel(HelpSession configContext) {
    super(configContext);
  }
  
  @Override
  public void buildContent() {
    // set title and build node selector
    setHeader("Voice VLAN");
    setTitle2("vvlanwin");
    vvlanSelector = new DeviceSingleSelector(super.context, null, this);
    vvlanSelector.setFilterText(">VLAN>Voice VLAN...");
    addSelector(vvlanSelector);
    // build interface settings panel
    settingsPanel = new FormPanel();
    settingsPanel.setTitledBorder("Voice VLAN Settings");
    interfaceTable = new DataTablePanel(new String[] {"Interface", "Voice VLAN", "VLAN Mode",
        "Appliance 802.1p Priority", "Port Fast", "IP Phone"});
    interfaceTable.setSelectionMode(1);
    actionPanel = new FormPanel(2);
    actionPanel.setAnchor(3);
    modifyButton = new LabeledButton("Modify");
    setDefaultButton = new LabeledButton("Set Default");
    settingsPanel.attachNode(interfaceTable);
    actionPanel.attachNode(modifyButton);
    actionPanel.attachNode(setDefaultButton);
    settingsPanel.attachNode(actionPanel);
    // add panel and listeners
    addPanel(settingsPanel);
    settingsPanel.setSharedLayout(true);
    modifyButton.setEnabled(false);
    modifyButton.addEditorListener(this);
    setDefaultButton.setEnabled(false);
    setDefaultButton.addEditorListener(this);
    vvlanSelector.addEditorListener(this);
    interfaceTable.addEditorListener(this);
    settingsPanel.addChangeListener(this);
    setModes(new Object[]{"Expert", "Guide"});
  }
  
  @Override
  protected void onDispose() {
    vvlanSelector.showHelp("vvln1");
    settingsPanel.showHelp("vvln2");
  }
  
  // Update 'Set Default' state
  public void updateSetDefaultState() {
    // Stays false when nothing is selected; otherwise the first selected row that differs from the
    // defaults in any of the four fields enables the button and ends the scan.
    boolean enable = false;
    if (!interfaceTable.isSelectionEmpty2()) {
      List<StringRecord> selected = interfaceTable.getSelectedItems();
      for (StringRecord row : selected) {
        // 'None' for Voice VLAN, 'None' for Appliance Priority, 'Disabled'
        // for Port Fast, 'Static Access' for VLAN Mode
        if (!row.getSecond().equals("None") || !row.getFourth().equals("None") ||
            !row.getFifth().equals("Disabled") || !row.getThird().equals("Static Access")) {
          enable = true;
          break;
        }
      }
    }
    setDefaultButton.setEnabled(enable);
  }
  
  // Set all to default settings, and update interface table
  public void resetInterfaces() {
    List<StringRecord> selected = interfaceTable.getSelectedItems();
    // Rows already at defaults are left as they are; only the row objects change here, and no CLI
    // command is sent.
    for (StringRecord row : selected) {
      if (!row.getSecond().equals("None") || !row.getFourth().equals("None") ||
          !row.getFifth().equals("Disabled") || !row.getThird().equals("Static Access")) {
        row.setSecond("None");
        row.setFourth("None");
        row.setFifth("Disabled");
        row.setThird("Static Access");
      }
    }
    // Redraws every row, not just the selection, so the reset values appear.
    interfaceTable.updateRange(0, interfaceTable.getItemCount() - 1);
  }

  // Check if port does need to be checked regarding Voice VLAN
  public boolean isPortEligible(String name) {
    // Reads the device field that loadData sets.
    String modelName = device.getModel();
    // Catalyst 295x and 355x models accept every port
    if (modelName.indexOf("Catalyst 295") != -1 || modelName.indexOf("Catalyst 355") != -1) {
      return true;
    }
    
    // The port name cannot be null and it must be of type slot/id
    if (name == null || name.indexOf("/") == -1) {
      return false;
    }
    
    // Only names starting with Fa, Gi or Lo reach the port lookup; any other prefix is rejected
    // even if it has a slash.
    if (name.startsWith("Fa") || name.startsWith("Gi") || name.startsWith("Lo")) {
      AbstractPort port = device.findPort(name);
      // A name the device does not resolve to a port is rejected.
      if (port == null) {
        return false;
      }
      
      // It must be one of the supported port types
      if (port instanceof Module || port instanceof FastEthernetPort ||
          port instanceof BasicPort || port instanceof GigabitPort ||
          port instanceof ComboPort || port instanceof LongReachEthernetPort ||
          port instanceof LegacyModuleHost || port instanceof GigabitEthernetPort ||
          port instanceof EthernetPort) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      return false;
    }
  }
  
  // Returns a list of ports that are connected to IP Phones
  public List findIpPhonePorts(DeviceBase device2) {
    List results = new ArrayList();
    boolean commandSwitch = false;
    try {
      // Any failure while reading the cluster data, including a missing or differently typed
      // object, falls back to parsing the CLI neighbour detail.
      Cluster clusterInfo = (Cluster) super.context.getSession().getData("clusterdata");
      commandSwitch = clusterInfo.isCommandSwitchFixed();
    } catch (Exception e) {
      commandSwitch = false;
    }
    if (!commandSwitch) {
      // Get CDP neighbors from CLI
      String buf = device2.getCliDevice().getCdpNeighborDetail(device2.getHostName());
      StringTokenizer tokens = new StringTokenizer(buf, "\n");
      while (tokens.hasMoreTokens()) {
        String line = tokens.nextToken();
        if (line.indexOf("Cisco IP Phone") != -1) {
          // A match on the last line, or a following line with fewer than two tokens, throws, and
          // the empty catch drops that neighbour.
          try {
            // Consumes the line after the match, so that line is never tested for a phone itself.
            // Example: if its second token is "Fa0/5,", then "Fa0/5" is added.
            String nextLine = tokens.nextToken();
            StringTokenizer tokens2 = new StringTokenizer(nextLine);
            tokens2.nextToken();
            String port = tokens2.nextToken();
            // Strip off the last character
            port = port.substring(0, port.length() - 1);
            results.add(port);
          } catch (Exception e) {}
        }
      }
    }
    else {
      // Get CDP neighbors from running config
      int index = 0;
      // On the cluster path, only records that name an IP phone and contain this device's MAC
      // address add a port.
      String[] records = device2.getClusterCli().getCdpNeighbors();
      if (records != null) {
        String device2Mac = device2.getMacAddress();
        for (int i = 0; i < records.length; i++) {
          if (records[i].indexOf("Cisco IP Phone") != -1) {
            index = 0;
            if ((index = records[i].indexOf(device2Mac)) != -1) {
              // The port text starts 15 characters after the start of the MAC and runs to the next
              // comma, and is then expanded to a full interface name.
              index += 15;
              String port = InterfaceNameConverter.expandName(records[i].substring(
                  index, records[i].indexOf(",", index)));
              results.add(port);
            }
          }
        }
      }
    }
    return results;
  }

  public void editingStarted(FormComponent source) {
    if (source == modifyButton) {
      openTask(new VoiceVlanTask(super.context, vvlanSelector.getSelectedDevice(), interfaceTable));
      // Once the task is open, the Set Default state is worked out again from the current
      // selection.
      updateSetDefaultState();
    }
    else if (source == setDefaultButton) {
      resetInterfaces();
      // Turned off at once, since every selected row now holds the defaults.
      setDefaultButton.setEnabled(false);
    }
    else if (source == vvlanSelector) {
      // Choosing another device starts the settings panel's asynchronous run.
      settingsPanel.runAsync();
    }
  }

  public void editingStopped(FormComponent source) {
    if (source.equals(interfaceTable)) {
      // Both buttons follow the selection each time table editing stops.
      modifyButton.setEnabled(!interfaceTable.isSelectionEmpty2());
      updateSetDefaultState();
    }
  }

  public void loadData(FormComponent source) {
    device = vvlanSelector.getSelectedDevice();
    List interfaces = new ArrayList();
    interfaceTable.removeSelected();
    // A device without the voice VLAN menu ends up with an empty table.
    if (device.isMenuEnabled(">VLAN>Voice VLAN...")) {
      List allPorts = device.getCliDevice().getPortSwitchportInfo(device.getHostName());
      // A single "Not Supported" record stands for a switch whose read-only CLI cannot supply this
      // data; the user is told and the table is emptied.
      if (allPorts.size() == 1 && ((VoiceVlanPortRecord)allPorts.get(0)).getName().equals("Not Supported")) {
        interfaceTable.setItems(new ArrayList());
        showMessage("The software version of the selected switch does not support " +
            "some of the CLI commands in read-only mode for this window.\n " +
            "You must have read-write access to this switch to display complete " +
            "information in this window.");
        return;
      }
      else if (allPorts.size() == 0) {
        // There are no ports
        interfaceTable.setItems(interfaces);
        return;
      }
      CliDevice cli2 = device.getCliDevice();
      // The portfast and port-name reads both happen while the running-config cache is enabled.
      cli2.enableRunningConfigCache();
      if (cli2 instanceof CliDevice) {
        cli2.enableRunningConfigCache();
      }
      String[] voiceStates = device.getCliDevice().getPortfastStates(device.getHostName());
      String[] portNames = device.getCliDevice().getPortNameRows(device.getHostName());
      cli2.disableRunningConfigCache();
      if (cli2 instanceof CliDevice) {
        cli2.disableRunningConfigCache();
      }
      // Portfast states are matched by position, so a missing array or a count that differs from
      // the switchport records leaves the table empty.
      if (voiceStates == null || voiceStates.length != allPorts.size()) {
        interfaceTable.setItems(interfaces);
        return;
      }
      // Fetched once per load; ports are matched by exact interface name.
      List connectedPorts = findIpPhonePorts(device);
      VoiceVlanPortRecord portData;
      String connectedState = "Not Connected";
      String voiceState = "Not Connected";
      // stateIndex walks portNames and voiceStates alongside allPorts; ineligible ports still
      // advance it so that the lists stay aligned.
      int stateIndex = 0;
      for (int i = 0; i < allPorts.size(); i++) {
        portData = (VoiceVlanPortRecord)allPorts.get(i);
        if (!isPortEligible(portData.getName())) {
          stateIndex++;
          continue;
        }
        if (connectedPorts.contains(portData.getName())) {
          connectedState = "Connected";
        }
        else {
          connectedState = "Not Connected";
        }
        // Skips port names that have no switchport record until the names match.
        while (!portNames[stateIndex].equals(portData.getName())) {
          stateIndex++;
        }
        // "checked" in any case gives Enabled, "NA" gives NA, and a value containing lowercase
        // "static" gives "Enable when Static Access". Anything else gives Disabled; for example,
        // "STATIC" maps to Disabled.
        voiceState = "Enabled";
        if (voiceStates[stateIndex].equalsIgnoreCase("checked")) {
          voiceState = "Enabled";
        }
        else if (voiceStates[stateIndex].equalsIgnoreCase("NA")) {
          voiceState = "NA";
        }
        else if (voiceStates[stateIndex].indexOf("static") != -1) {
          voiceState = "Enable when Static Access";
        }
        else {
          voiceState = "Disabled";
        }
        // The mapped portfast state is the fifth field and the phone connection state is the
        // sixth.
        interfaces.add(new StringRecord(portData.getName(), portData.getType(),
            portData.getDescription(), portData.getStatus(), voiceState,
            connectedState, null));
        stateIndex++;
      }
    }
    interfaceTable.setItems(interfaces);
  }

  public boolean applyChanges(FormComponent source) {
    // With no modified rows there is nothing to send, and the result is success.
    if (!interfaceTable.isDirty()) {
      return true;
    }
    DeviceBase device2 = vvlanSelector.getSelectedDevice();
    CliDevice cli2 = device2.getCliDevice();
    String hostName = device2.getHostName();
    boolean pass = true;
    String result = "";
    int mode = 0;
    Iterator differences = interfaceTable.getModifiedItems().iterator();
    // Get VLANs
    List vlans = new ArrayList();
    // VLAN IDs are read once per apply; each VLAN created below is added to this list so later
    // rows do not create it again.
    String[] temp = cli2.getVlanIds(hostName);
    for (int i = 0; i < temp.length; i++) {
      vlans.add(temp[i]);
    }
    // Apply changes
    while (differences.hasNext() && pass) {
      NodePair pair = (NodePair) differences.next();
      StringRecord before = (StringRecord) pair.first;
      StringRecord after = (StringRecord) pair.second;
      if (!before.getSecond().equals(after.getSecond()) && pass) {
        String vl = after.getSecond();
        // For native VLAN, use 'dot1p' instead of 'Native VLAN'
        if (vl.equals("Native VLAN")) {
          vl = "dot1p";
        }
        else {
          vl = vl.toLowerCase();
          try {
            // A non-numeric value such as "none" skips creation through the empty catch and goes
            // straight to the port command.
            int vlNumber = Integer.parseInt(vl);
            if (!vlans.contains(vl)) {
              // VLAN does not already exist - create it
              long mtu = 100000 + vlNumber;
              try {
                result = cli2.createVtpVlan(hostName, vl, "VoiceVLAN" + vl,
                    String.valueOf(mtu), "1500", "0", "0", "active");
                vlans.add(vl);
              }
              catch (CliException ce) {
                mode = 1;
                String message = ce.getMessage();
                pass = false;
                // A refusal of an extended VLAN keeps the device's message; any other failure gets
                // a generic message that names the VLAN.
                if (message.indexOf("Extended VLANs not allowed") != -1) {
                  result = message;
                }
                else {
                  result = "Error : Command failed to create VLAN " + vl;
                }
              }
            }
          }
          catch (NumberFormatException e) {}
        }
        if (pass) {
          // VLAN has been created successfully or already exists
          result = cli2.getVoiceVlan(hostName, after.getFirst(), vl);
          pass &= checkResult(result);
          // mode holds the last step tried (1 voice VLAN, 3 priority, 2 VLAN mode) and is passed
          // to applyPairChangeAt with the row's outcome.
          mode = 1;
        }
      }
      if (!before.getFourth().equals(after.getFourth()) && pass) {
        String priority = after.getFourth().toLowerCase();
        result = cli2.setPortPriorityExtend(hostName, after.getFirst(), priority);
        pass &= checkResult(result);
        mode = 3;
      }
      if (!before.getThird().equals(after.getThird()) && pass) {
        String vlanMode = after.getThird();
        try {
          if (vlanMode.equals("802.1Q Trunk")) {
            result = cli2.setPortVlanMode(hostName, after.getFirst(), "802.1Q Trunk", null);
            pass &= checkResult(result);
          }
          else if (vlanMode.equals("Static Access")) {
            result = cli2.setPortVlanMode(hostName, after.getFirst(), "Static Access", null);
            pass &= checkResult(result);
          }
          else if (vlanMode.equals("ISL Trunk")) {
            // The replies for ISL and desirable trunk are not passed to checkResult; only a
            // CliException fails these two.
            cli2.setPortVlanMode(hostName, after.getFirst(), "ISL Trunk", null);
          }
          else if (vlanMode.equals("Dynamic Desirable")) {
            // The table value "Dynamic Desirable" is sent as "Trunk Desirable".
            cli2.setPortVlanMode(hostName, after.getFirst(), "Trunk Desirable", null);
          }
        } catch (CliException ce) {
          pass = false;
          result = "Error : Command failed to set VLAN mode for " + after.getFirst();
        }
        mode = 2;
      }
      if (!before.getFifth().equals(after.getFifth()) && pass) {
        // When the device supports portfast_trunk, enabling sends "Trunk" instead of "Enabled";
        // the portfast reply does not affect pass.
        if (device2.isMenuEnabled("portfast_trunk") &&
            after.getFifth().equals("Enabled")) {
          cli2.setPortfast(hostName, after.getFirst(), "Trunk");
        }
        else {
          cli2.setPortfast(hostName, after.getFirst(), after.getFifth());
        }
      }
      // The failure message is passed only for a row that failed.
      interfaceTable.applyPairChangeAt(pair, pass, mode, pass ? null : result);
    }
    // Commits using the overall outcome, with the last failure message when there was one.
    interfaceTable.commitChanges(pass, pass ? null : result);
    return pass;
  }
}
