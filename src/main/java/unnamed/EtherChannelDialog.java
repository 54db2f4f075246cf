/*
 * Runs the dialog that creates or modifies an EtherChannel between the local device picked in the
 * controller's selector and, optionally, one adjacent remote device. Whether it creates or
 * modifies is decided each time by comparing the controller's actionSource with its create and
 * modify buttons. buildContent lays out the group forms and a ten-column port table, five columns
 * per side, and registers this page as listener. loadData fills the combos and makes sure the
 * shared channel row exists, then calls editingStarted itself to build the port rows for the
 * selected remote device. isEditing checks the ticked ports, group numbers and distributions, and
 * applyChanges writes a new or updated row into the controller's channel table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

class EtherChannelDialog extends PageBase {

  FormPanel localPanel;

  FormPanel remotePanel;

  /**
   * Set true by the constructor; while false, loadData stops after the enable and caption updates
   * and fills nothing.
   */
  boolean populated;

  /**
   * Starts at -1, meaning the local device has not yet been asked for its maximum group number, so
   * loadData does that query once.
   */
  int localMaxGroup;

  int remoteMaxGroup;

  LabelCellComponent localDeviceField;

  public LongField localGroupField;

  public ComboBoxWidget localDistributionCombo;

  CheckBoxField layer3Checkbox;

  ComboBoxWidget remoteDeviceCombo;

  public LongField remoteGroupField;

  public ComboBoxWidget remoteDistributionCombo;

  String sourceValue;

  String destinationValue;

  /**
   * Index 0 and 1 are the two balancing choices and index 2, "N/A", is what devices with
   * per-device balancing are pinned to.
   */
  final String[] distributionOptions;

  ObjectTable portTable;

  /**
   * The channel row being edited; on create it arrives null and loadData replaces it with a blank
   * row for the local device.
   */
  SpanSessionRow channel;

  ComboBoxWidget localProtocolCombo;

  ComboBoxWidget remoteProtocolCombo;

  LongField localPriorityField;

  LongField remotePriorityField;

  private final EtherChannelsPage controller2;

  /**
   * channel may be null, which loadData later treats as a new channel.
   */
  public EtherChannelDialog(EtherChannelsPage controller, HelpSession context, SpanSessionRow channel) {
    super(context);
    this.controller2 = controller;
    populated = true;
    localMaxGroup = -1;
    remoteMaxGroup = -1;
    sourceValue = "source";
    destinationValue = "destination";
    distributionOptions = new String[] { sourceValue, destinationValue, "N/A" };
    this.channel = channel;
  }

  public void buildContent() {
    FormPanel mainPanel = new FormPanel(true,3);
    addSection(mainPanel);
    // Help topic and caption depend on which of the controller's two buttons opened the dialog;
    // any other source leaves both unchanged.
    if (controller2.actionSource == controller2.createButton) {
      setHelpTopic("prtcrgrp");
      setCaption("Create EtherChannel");
    } else if (controller2.actionSource == controller2.modifyButton) {
      setHelpTopic("prtmdgrp");
      setCaption("Modify EtherChannel");
    }

    // local device panel
    localPanel = new FormPanel();
    localPanel.setBorderTitle("");
    mainPanel.addChild(localPanel);

    FormPanel localDevicePanel = new FormPanel(2);
    localPanel.addChild(localDevicePanel);
    // The local device is shown as a fixed label, since the dialog always works on the device
    // currently selected in the controller.
    localDeviceField = new LabelCellComponent("Local Device", EtherChannelsPage.getDeviceSelector(controller2)
        .getSelectedDevice().getDisplayName());
    localDevicePanel.addChild(localDeviceField);

    FormPanel localGroupPanel = new FormPanel(4);
    localPanel.addChild(localGroupPanel);
    localGroupField = new LongField("Group:");
    localGroupField.setMandatory(true);
    localGroupPanel.addChild(localGroupField);
    localDistributionCombo = new ComboBoxWidget("Distribution", distributionOptions);
    localGroupPanel.addChild(localDistributionCombo);

    layer3Checkbox = new CheckBoxField("Layer 3");
    // Display only: the box is disabled here and in loadData, and loadData only mirrors
    // channel.layer3 into it.
    layer3Checkbox.setEnabled(false);
    mainPanel.addChild(layer3Checkbox);

    // remote device panel
    remotePanel = new FormPanel();
    remotePanel.setBorderTitle("");
    mainPanel.addChild(remotePanel);

    FormPanel remoteDevicePanel = new FormPanel(2);
    remotePanel.addChild(remoteDevicePanel);
    remoteDeviceCombo = new ComboBoxWidget("Remote Device");
    remoteDeviceCombo.setFillHorizontal(false);
    remoteDevicePanel.addChild(remoteDeviceCombo);

    FormPanel remoteGroupPanel = new FormPanel(4);
    remotePanel.addChild(remoteGroupPanel);
    remoteGroupField = new LongField("Group:");
    remoteGroupField.setMandatory(true);
    remoteGroupPanel.addChild(remoteGroupField);
    remoteDistributionCombo = new ComboBoxWidget("Distribution", distributionOptions);
    remoteGroupPanel.addChild(remoteDistributionCombo);

    // Header groups span columns 0–4 as the local side and 5–9 as the remote side; the five column
    // headings repeat in the same order for each side.
    ColumnGroup superHead = new ColumnGroup();
    ColumnGroup group = new ColumnGroup("Local Ports");
    group.addColumn(0);
    group.addColumn(1);
    group.addColumn(2);
    group.addColumn(3);
    group.addColumn(4);
    ColumnGroup group1 = new ColumnGroup("Remote Ports");
    group1.addColumn(5);
    group1.addColumn(6);
    group1.addColumn(7);
    group1.addColumn(8);
    group1.addColumn(9);

    superHead.addGroup(group);
    superHead.addGroup(group1);
    portTable = new ObjectTable(super.context, new String[] { "Port", "In Group", "Status", "Mode", "Priority", "Port",
        "In Group", "Status", "Mode", "Priority" }, superHead);
    portTable.setSelectionMode(2);
    ObjectTable.getTable(portTable).setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    portTable.setPreferredSize2(500, 200);
    // A fresh boolean[10] holds only false, so no column can be sorted, which keeps row order in
    // step with channel.selectedRows.
    portTable.setColumnSortable(new boolean[10]);
    ObjectTable.getTable(portTable).getTableHeader().setReorderingAllowed(false);
    // Only In Group (1, 6), Mode (3, 8) and Priority (4, 9) are editable by default;
    // editingStarted replaces this mask when the remote device changes.
    portTable.setEditableColumns(new boolean[] { false, true, false, true, true, false, true, false, true, true });

    // Placeholder editors with a single blank item; the real protocol modes are set per device by
    // loadData and editingStarted.
    localProtocolCombo = new ComboBoxWidget(new String[] { "" });
    remoteProtocolCombo = new ComboBoxWidget(new String[] { "" });
    localPriorityField = new LongField("");
    remotePriorityField = new LongField("");

    // Mode columns get the protocol combos and Priority columns the number fields, one editor per
    // side.
    portTable.setColumnEditor(3, localProtocolCombo);
    portTable.setColumnEditor(8, remoteProtocolCombo);
    portTable.setColumnEditor(4, localPriorityField);
    portTable.setColumnEditor(9, remotePriorityField);

    addSection(portTable);

    // Events from the local protocol combo also arrive at editingStarted, which ignores every
    // source other than remoteDeviceCombo.
    localGroupField.setController((RowEditor) this);
    remoteDeviceCombo.addEditorListener((EditorEventListener) this);
    localProtocolCombo.addEditorListener((EditorEventListener) this);
    remoteProtocolCombo.addEditorListener((EditorEventListener) this);
    portTable.addChangeListener((LoadApplyListener) this);
  }

  public void loadData(FormComponent errorHandler) throws ValueFormatException {
    layer3Checkbox.setEnabled(false);
    if (controller2.actionSource == controller2.createButton) {
      setCaption("Create EtherChannel");
    } else if (controller2.actionSource == controller2.modifyButton) {
      // In modify mode the group number is the channel's identity, so only the local group field
      // is locked.
      localPanel.setEnabled(true);
      remotePanel.setEnabled(true);
      portTable.setEnabled(true);

      localGroupField.setEnabled(false);

      // A channel that already has a peer keeps that peer and its remote group; the same lock is
      // applied again at the end, after the remote combo has been refilled and editingStarted has
      // run.
      if (channel == null || channel.destinationInterface == null) {
        // do nothing
      } else {
        remoteDeviceCombo.setEnabled(false);
        remoteGroupField.setEnabled(false);
      }

      setCaption("Modify EtherChannel");
    }

    if (!populated) {
      return;
    }

    DeviceBase stack = EtherChannelsPage.getDeviceSelector(controller2).getSelectedDevice();

    // Get list of protocol available for selected local Member
    localProtocolCombo.setItems(controller2.protocolModesFor(stack));

    // Get list of distribution options
    if (stack.hasFeature("ether-chnl-bal-per-device")) {
      // Per-device balancing leaves no choice, so the combo is pinned to "N/A" and disabled;
      // isEditing skips the distribution check for such devices.
      localDistributionCombo.setSelectedItem(distributionOptions[2]);
      localDistributionCombo.setEnabled(false);
    } else {
      // A null channel leaves the selection as it is; a blank row is created for it below.
      if (channel != null) {
        localDistributionCombo.setSelectedItem(channel.sourceState);
      }
      localDistributionCombo.setEnabled(true);
    }

    // Get list of eligible devices to connect from selected local Member
    List deviceList = new ArrayList(controller2.clusterData.getAdjacentSwitches(stack));
    List removeDeviceList = new ArrayList();
    DeviceBase td = null;
    for (int j = 0; j < deviceList.size(); j++) {
      td = (DeviceBase) deviceList.get(j);
      if (!td.isUp() || !td.isClusterCapable()) {
        removeDeviceList.add(td);
      }
    }
    deviceList.removeAll(removeDeviceList);
    // "None" at index 0 lets the user build a channel with local ports only.
    deviceList.add(0, "None");

    // A new channel gets a blank row; a modified channel without a recorded peer asks the
    // controller to find it, so its remote side can be shown.
    if (channel == null) {
      channel = new SpanSessionRow(controller2, "", stack);
    } else if (channel.destinationInterface == null) {
      channel.destinationInterface = controller2.findPeerDevice(channel);
    }

    // Gives the max group supported by the member
    if (localMaxGroup < 0) {
      localMaxGroup = stack.getCli().getMaxPorts();
      localGroupField.setLabel("Group [1-" + localMaxGroup + "]:");
      localGroupField.setRange(1L, localMaxGroup);
    }

    // Get localGroup
    if (!channel.sourceName.equals("")) {
      localGroupField.setValue(new Long(channel.sourceName));
    }

    layer3Checkbox.setChecked(channel.layer3);
    remoteDeviceCombo.setItems(deviceList);
    // No peer is "None"; the box reports no pick made here, so the port rows are built as for one.
    remoteDeviceCombo.setSelectedItem(channel.destinationInterface == null ? "None" : channel.destinationInterface);
    // Called directly so the port table and remote fields match the initial selection, since
    // setting the item here raises no event to this page.
    editingStarted(remoteDeviceCombo);

    if (controller2.actionSource == controller2.modifyButton) {
      if (channel == null || channel.destinationInterface == null) {
        // do nothing
      } else {
        remoteDeviceCombo.setEnabled(false);
        remoteGroupField.setEnabled(false);
      }

    }

  }

  public boolean applyChanges(FormComponent errorHandler) throws ValueFormatException {
    // sb gathers the shortened names of ticked local ports, joined with commas, for the modify
    // path's port text; srcRows keeps the full port details.
    StringBuffer sb = new StringBuffer();
    List srcRows = new ArrayList();
    for (int j = 0; j < channel.selectedRows.size(); j++) {
      EtherChannelPair ePair = (EtherChannelPair) channel.selectedRows.get(j);
      // Rows whose local In Group answer is not TRUE are left out of both sb and srcRows.
      if (ePair.isInGroup(channel.sourceInterface) == Boolean.TRUE) {
        if (sb.length() > 0) {
          sb.append(',');
        }
        sb.append(InterfaceNameConverter.shortenName(ePair.getPortName(channel.sourceInterface)));
        srcRows.add(new ConnectionInfo(ePair.getPortName(channel.sourceInterface), ePair
            .getStatus(channel.sourceInterface), ePair.getMode(channel.sourceInterface), ePair
            .getPriority(channel.sourceInterface)));
      }
    }

    // Create builds a new row from the form: group numbers from the two fields, distributions from
    // the combos, and interfaces and remote ports from the working channel. It then adds the row
    // to the controller's table and makes it the channel.
    if (controller2.actionSource == controller2.createButton) {
      SpanSessionRow channel1 = new SpanSessionRow(controller2, "" + localGroupField
          .getLongValue(), channel.sourceType, channel.sourceInterface, (String) localDistributionCombo
          .getSelectedItem(), srcRows, "" + remoteGroupField.getLongValue(),
          channel.destinationType, channel.destinationInterface, (String) remoteDistributionCombo
              .getSelectedItem(), channel.destinationPorts);

      channel1.selectedRows = channel.selectedRows;
      // The table rows are copied so that a later reopening can show the ports as they were
      // edited.
      channel1.rows = portTable.getAllRows();

      channel1.panel = channel.panel;
      channel1.sourcePorts = srcRows;

      controller2.channelTable.addRow(channel1);
      channel = channel1;
    } else if (controller2.actionSource == controller2.modifyButton) {
      // Modify updates the existing row in place; the remote group name changes only when the
      // field holds text, so a local-only channel keeps its empty name.
      channel.sourceState = (String) localDistributionCombo.getSelectedItem();
      channel.destinationState = (String) remoteDistributionCombo.getSelectedItem();
      if (!remoteGroupField.getText().equals("")) {
        channel.destinationName = "" + remoteGroupField.getLongValue();
      }
      channel.rows = portTable.getAllRows();
      channel.panel = channel.panel;
      channel.sourcePorts = srcRows;
      channel.setPortText(sb.toString());
      controller2.channelTable.updateRow(channel);

    }
    // Returns true on every path that does not throw.
    return true;
  }

  public void editingStarted(FormComponent source) {
    // Only a change of remote device rebuilds anything here.
    if (source != remoteDeviceCombo) {
      return;
    }

    DeviceBase newDestinationInterface = null;

    // New destination interface or NONE:
    if (remoteDeviceCombo.getSelectedItem() != "None") {
      newDestinationInterface = (DeviceBase) remoteDeviceCombo.getSelectedItem();
      remoteGroupField.setEditable(true);
    } else {
      remoteGroupField.setEditable(false);
    }

    if (newDestinationInterface != null) {
      remoteProtocolCombo.setItems(controller2.protocolModesFor(newDestinationInterface));
      remoteMaxGroup = newDestinationInterface.getCli().getMaxPorts();

      // Get list of distribution options
      if (newDestinationInterface.hasFeature("ether-chnl-bal-per-device")) {
        remoteDistributionCombo.setSelectedItem(distributionOptions[2]);
        remoteDistributionCombo.setEnabled(false);
      } else {
        remoteDistributionCombo.setEnabled(true);
      }
    } else {
      remoteDistributionCombo.setEnabled(false);
    }

    // When the choice still equals the channel's recorded peer and rows already exist, the saved
    // rows are shown again. Otherwise the new destination is recorded and the controller rebuilds
    // channel.selectedRows before they are shown.
    if ((newDestinationInterface == channel.destinationInterface) && channel.selectedRows != null) {
      portTable.clearRows();

      // Gives the max group supported by the
      // member
      if (newDestinationInterface != null) {
        // Same range setup as the local group, for example "Group [1-6]:" with a range of 1 to 6
        // when the remote device reports 6.
        int nRemoteMaxGroup = newDestinationInterface.getCli()
            .getMaxPorts();
        remoteGroupField.setLabel("Group [1-" + nRemoteMaxGroup + "]:");
        remoteGroupField.setRange(1L, nRemoteMaxGroup);
      }

      // Get remoteGroup
      if (!channel.destinationName.equals("")) {
        remoteGroupField.setValue(new Long(channel.destinationName));
      }

      portTable.addRows(channel.selectedRows);

    } else {
      channel.destinationInterface = newDestinationInterface;
      controller2.buildPortRows(channel);
      // Gives the max group supported by the
      // member
      if (newDestinationInterface != null) {
        int nRemoteMaxGroup = newDestinationInterface.getCli()
            .getMaxPorts();
        remoteGroupField.setLabel("Group [1-" + nRemoteMaxGroup + "]:");
        remoteGroupField.setRange(1L, nRemoteMaxGroup);
      }

      // Get remoteGroup
      if (!channel.destinationName.equals("")) {
        remoteGroupField.setValue(new Long(channel.destinationName));
      }
      // The remote distribution is reset to the channel's stored value, so a previous device's
      // choice is not carried over.
      remoteDistributionCombo.setSelectedItem(channel.destinationState);
      portTable.clearRows();

      // Each mask keeps the In Group column (6) editable whenever a remote device is chosen, and
      // unlocks Mode and Priority on a side only when the controller says that side supports
      // EtherChannel. For example, with local support and a remote device without it, columns 8
      // and 9 stay locked.
      if ((controller2.supportsEtherChannel(channel.sourceInterface))
          && (controller2.supportsEtherChannel(newDestinationInterface))) {
        portTable.setEditableColumns(
            new boolean[] { false, true, false, true, true, false, true, false, true, true });

      } else if ((controller2.supportsEtherChannel(channel.sourceInterface))
          && (!controller2.supportsEtherChannel(newDestinationInterface))) {
        portTable.setEditableColumns(
            new boolean[] { false, true, false, true, true, false, true, false, false, false });

      } else if ((!controller2.supportsEtherChannel(channel.sourceInterface))
          && (!controller2.supportsEtherChannel(newDestinationInterface))) {
        portTable.setEditableColumns(
            new boolean[] { false, true, false, false, false, false, true, false, false, false });

      } else if ((!controller2.supportsEtherChannel(channel.sourceInterface))
          && (controller2.supportsEtherChannel(newDestinationInterface))) {
        portTable.setEditableColumns(
            new boolean[] { false, true, false, false, false, false, true, false, true, true });

      } else if ((controller2.supportsEtherChannel(channel.sourceInterface))
          && (newDestinationInterface == null)) {
        // With no remote device every remote column is locked; the local side follows the same
        // support rule.
        portTable.setEditableColumns(
            new boolean[] { false, true, false, true, true, false, false, false, false, false });

      } else if ((!controller2.supportsEtherChannel(channel.sourceInterface))
          && (newDestinationInterface == null)) {
        portTable.setEditableColumns(
            new boolean[] { false, true, false, false, false, false, false, false, false, false });

      } else {
        portTable.setEditableColumns(
            new boolean[] { false, true, false, false, false, false, true, false, true, true });
      }
      portTable.addRows(channel.selectedRows);
    }

  }

  public boolean isEditing() {
    // result gathers the row and field errors so that all bad cells are marked in one pass; only a
    // missing port or group number returns early.
    boolean result = true;
    int localGroupCount = 0;
    int remoteGroupCount = 0;
    DeviceBase remoteStack = null;

    // remoteStack stays null for "None", which skips every remote check in the loop and leaves
    // remoteGroupCount at 0.
    if (remoteDeviceCombo.getSelectedItem() != "None") {
      remoteStack = (DeviceBase) remoteDeviceCombo.getSelectedItem();
    }

    List rowList = portTable.getAllRows();

    int localSpanningTree = 0;
    int remoteSpanningTree = 0;

    // "none" marks that no protocol is known yet: the first ticked port sets it, and each later
    // port whose mode maps to another protocol gets its Mode cell flagged.
    String protocolIniLocal = "none";
    String protocolIniRemote = "none";

    List switchportList = new ArrayList();
    List switchportList2 = new ArrayList();

    String initAllowedVlansLocal = "";
    String initAllowedVlansRemote = "";
    String warnAllowedVlansLocal = "";
    String warnAllowedVlansRemote = "";

    for (int j = 0; j < rowList.size(); j++) {
      EtherChannelPair ePair = (EtherChannelPair) rowList.get(j);

      if (ePair.isInGroup(channel.sourceInterface) == Boolean.TRUE) {
        localGroupCount++;
        // A port ticked without a mode is put in the channel unconditionally ("On"), which every
        // device that offers modes has and which needs no priority.
        if (ePair.getMode(channel.sourceInterface).equals("")
            && controller2.protocolModesFor(channel.sourceInterface).contains("On")) {
          ePair.getCell(3).setValue("On");
        }
        if (protocolIniLocal == "none") {
          protocolIniLocal = controller2.modeToProtocol(ePair.getMode(channel.sourceInterface));
        }

        // The switchport list is fetched again for each ticked port until one yields non-empty
        // trunk VLANs, which then become the reference for the rest. A CliException leaves the
        // previous list in place.
        if (initAllowedVlansLocal.equals("")) {
          try {
            switchportList = channel.sourceInterface.getCli().getSwitchportInfo(
                channel.sourceInterface.getId());
          } catch (CliException e) {
          }
          SwitchportInfo switchportInfo = controller2.findByName(switchportList, ePair
              .getPortName(channel.sourceInterface));
          if (switchportInfo != null) {
            initAllowedVlansLocal = switchportInfo.trunkVlans;
          }
        }

        if (protocolIniLocal != controller2.modeToProtocol(ePair
            .getMode(channel.sourceInterface))) {
          ePair.getCell(3)
              .setError(true, "Protocol does not match with other ports in the group.");
          result = false;
        }

        String localSelectedMode = ePair.getMode(channel.sourceInterface);

        int localPriority = controller2.parseIntOrDefault(ePair
            .getPriority(channel.sourceInterface));

        // Priority limits depend on the mode's protocol: 300 fails under pagp (0–255) but passes
        // under lacp (1–65535), and 0 passes only under pagp.
        if (controller2.modeToProtocol(localSelectedMode) == "pagp") {
          if (localPriority < 0 || localPriority > 255) {
            ePair.getCell(4)
                .setError(true, "Enter vlaue between 0-255.");
            result = false;
          }
        }

        if (controller2.modeToProtocol(localSelectedMode) == "lacp") {
          if (localPriority < 1 || localPriority > 65535) {
            ePair.getCell(4)
                .setError(true, "Enter vlaue between 1-65535.");
            result = false;
          }
        }

        // Any ticked port whose trunk VLANs differ from the reference sets a warning instead of
        // marking a cell.
        SwitchportInfo switchportInfo = controller2.findByName(switchportList, ePair
            .getPortName(channel.sourceInterface));
        if (switchportInfo != null) {
          if (!initAllowedVlansLocal.equals(switchportInfo.trunkVlans)) {
            warnAllowedVlansLocal = "Allowed vlans on local side ports differing.";

          }
        }
      }

      // The remote side repeats the local checks against remoteStack, writing to the remote Mode
      // (8) and Priority (9) cells.
      if (remoteStack != null) {
        if (ePair.isInGroup(remoteStack) == Boolean.TRUE) {
          remoteGroupCount++;
          if (ePair.getMode(remoteStack).equals("") && controller2.protocolModesFor(remoteStack).contains("On")) {
            ePair.getCell(8).setValue("On");
          }
          if (protocolIniRemote == "none") {
            protocolIniRemote = controller2.modeToProtocol(ePair.getMode(remoteStack));
          }

          if (initAllowedVlansRemote.equals("")) {
            try {
              switchportList2 = remoteStack.getCli().getSwitchportInfo(
                  remoteStack.getId());
            } catch (CliException e) {
            }
            SwitchportInfo switchportInfo = controller2.findByName(switchportList2, ePair
                .getPortName(remoteStack));
            if (switchportInfo != null) {
              initAllowedVlansRemote = switchportInfo.trunkVlans;
            }
          }

          if (protocolIniRemote != controller2.modeToProtocol(ePair
              .getMode(remoteStack))) {
            ePair.getCell(8)
                .setError(true, "Protocol does not match with other ports in the group.");
            result = false;
          }

          String remoteSelectedMode = ePair.getMode(remoteStack);

          int remotePriority = controller2.parseIntOrDefault(ePair
              .getPriority(remoteStack));

          if (controller2.modeToProtocol(remoteSelectedMode) == "pagp") {
            if (remotePriority < 0 || remotePriority > 255) {
              ePair.getCell(9).setError(true, "Enter vlaue between 0-255.");
              result = false;
            }
          }

          if (controller2.modeToProtocol(remoteSelectedMode) == "lacp") {
            if (remotePriority < 1 || remotePriority > 65535) {
              ePair.getCell(9).setError(true, "Enter vlaue between 1-65535.");
              result = false;
            }
          }

          SwitchportInfo switchportInfoRights = controller2.findByName(switchportList2,
              ePair.getPortName(remoteStack));
          if (switchportInfoRights != null) {
            if (!initAllowedVlansRemote.equals(switchportInfoRights.trunkVlans)) {
              warnAllowedVlansRemote = "Allowed vlans on remote side ports differing.";

            }
          }

        }
      }
    }

    // Checked after the loop, so cell errors are already marked when this message appears.
    if (localGroupCount <= 0) {
      showError("There should be atleast one port in the etherchannel.");
      return false;
    }

    if (localGroupField.getText().equals("")) {
      localGroupField.setError(true, "Value must be specified.");
      return false;
    }

    // Devices without per-device balancing must have a real distribution, not "N/A".
    if (!channel.sourceInterface.hasFeature("ether-chnl-bal-per-device")) {
      if (localDistributionCombo.getSelectedItem().equals("N/A")) {
        localDistributionCombo.setError(true, "Select distribution.");
        result = false;
      }
    }

    // The 8-port limit always applies on devices with the pagp feature; on other devices it
    // applies only when the distribution is "source". For example, 9 ports with "destination" pass
    // there.
    if (channel.sourceInterface.hasFeature("ether_channel_pagp")) {
      if (localGroupCount > 8) {
        showError("Maximum 8 ports allowed in a port group of Local Device.");
        result = false;

      }
    } else {
      if (localDistributionCombo.getSelectedItem().equals(sourceValue)) {
        if (localGroupCount > 8) {
          showError("Maximum 8 ports allowed in a port group of Local Device.");
          result = false;
        }
      }
    }

    // Remote fields are checked only when some remote port is ticked, using the destination that
    // editingStarted stored from the combo.
    if (remoteGroupCount > 0) {
      if (remoteGroupField.getText().equals("")) {
        remoteGroupField.setError(true, "Value must be specified.");
        return false;
      }

      if (!channel.destinationInterface.hasFeature("ether-chnl-bal-per-device")) {
        if (remoteDistributionCombo.getSelectedItem().equals("N/A")) {
          remoteDistributionCombo.setError(true, "Select distribution.");
          result = false;
        }
      }

      if (channel.destinationInterface.hasFeature("ether_channel_pagp")) {
        if (remoteGroupCount > 8) {
          showError("Maximum 8 ports allowed in a port group of Remote Device.");
          result = false;
        }
      } else {
        if (remoteDistributionCombo.getSelectedItem().equals(sourceValue)) {
          if (remoteGroupCount > 8) {
            showError("Maximum 8 ports allowed in a port group of Remote Device.");
            result = false;
          }
        }
      }
    }

    // A VLAN mismatch on either side shows one combined warning and also makes the check fail.
    if ((!warnAllowedVlansLocal.equals("")) || (!warnAllowedVlansRemote.equals(""))) {
      showWarning(warnAllowedVlansLocal + "\n" + warnAllowedVlansRemote
          + "\n" + "Set same allowed vlans on all ports.");
      result = false;
    }

    return result;
  }
}
