/*
 * Shows the EtherChannel groups of one chosen switch and turns edits to them into CLI commands on
 * both ends of each link. Picking a device in deviceSelector calls runAsync. loadData for the
 * table then reads the cluster data from the session and the device's port groups, and makes one
 * SpanSessionRow per group. applyChanges either writes the load-balance setting or works through
 * the table in three passes (flagged, active and deleted rows), sending each port pair through
 * applyPortChange. buildPortRows, findPeerDevice and applyPortChange read clusterData and
 * channelGroups, which only loadData sets, so a load must come before them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * EtherChannelsPage displays the EtherChannel configuration screen where you
 * can list and create EtherChannels.
 */
public class EtherChannelsPage extends PageBase {
  /**
   * Index 0 is the only label that applyChanges maps to "src-mac", so the order of this array
   * decides which setting each choice sends.
   */
  static final
  String[] macAddressLabels =
    {
      "Source MAC address",
      "Destination MAC address",
    };

  /**
   * Stays null until loadData reads it from the session. applyPortChange, findPeerDevice and
   * buildPortRows all dereference it without a check.
   */
  Cluster clusterData = null;
  /**
   * Set by createTask to the button whose dialog was asked for last.
   */
  LabeledButton actionSource;
  private DeviceSingleSelector deviceSelector;

  /**
   * Port groups of the selected device as last read by loadData. buildPortRows uses its groups to
   * keep already grouped ports out of the free-port listing.
   */
  PortChannelParser channelGroups;
  FormPanel balancePanel;
  ComboBoxWidget loadBalanceField;
  ObjectTable channelTable;

  LabeledButton createButton;
  LabeledButton modifyButton;
  LabeledButton deleteButton;

  /**
   * Replaced on every buildPortRows call that reaches a usable peer, so it holds only the peer
   * ports found for the row built last.
   */
  List orphanPorts;

  /**
   * Raised by buildPortRows when the peer's port groups cannot be read. buildPortRows itself
   * returns normally, so applyChanges clears this flag before each build and checks it afterwards.
   */
  private boolean peerGroupReadFailed = false;

  /**
   * The logger is static, so setDebugLogging and initLogger switch it for every instance of this
   * panel.
   */
  private static CmsLogger logger =
    CmsLogger.getLogger(1);

  /**
   * Puts back the getLogger(1) logger that the static field starts with, which undoes
   * setDebugLogging for every instance.
   */
  public void initLogger() {
    logger = CmsLogger.getLogger(1);
  }


  public void setDebugLogging() {
    logger =
      CmsLogger.getLogger(2);
  }

  public EtherChannelsPage(HelpSession parentContext) {
    super(parentContext);
  }

  /**
   * Builds the controls of this panel.
   */
  public void buildContent() {
    setTitle("EtherChannels");
    setTitle2("prtgrpwn");

    // The filter text follows the same Port > EtherChannels... labels that EtherChannelsMenu
    // registers.
    deviceSelector = new DeviceSingleSelector(context, null, this);
    deviceSelector.setFilterText(">Port>EtherChannels...");

    attachChild(deviceSelector);
    balancePanel = new FormPanel(2);
    attachNode(balancePanel);
    loadBalanceField = new ComboBoxWidget("Load Balance: ",
                                          macAddressLabels);
    balancePanel.attachNode(loadBalanceField);

    FormPanel tablePanel = new FormPanel(true, 2);
    attachNode(tablePanel);

    FormPanel formPanel = new FormPanel(false);
    formPanel.setTitledBorder("Channel Groups");
    tablePanel.attachNode(formPanel);
    channelTable = new ObjectTable(context,
                                   new String[] {
                                   "Group",
                                   "Ports",
                                   "Status"});
    channelTable.setPreferredSize2(400, 200);
    channelTable.setPanelVisible(false);
    // Single selection ties createTask's Modify path and the enabling of Modify and Delete to
    // exactly one row.
    channelTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    formPanel.attachNode(channelTable);
    FormPanel buttonPanel = new FormPanel();
    buttonPanel.setAnchor(3);
    formPanel.attachNode(buttonPanel);
    createButton = new LabeledButton("Create", this);
    buttonPanel.attachNode(createButton);
    modifyButton = new LabeledButton("Modify", this);
    buttonPanel.attachNode(modifyButton);
    // Unlike Create and Modify, Delete is built without this page as a second argument. createTask
    // returns null for it, and its press is handled in editingStarted.
    deleteButton = new LabeledButton("Delete");
    buttonPanel.attachNode(deleteButton);

    deviceSelector.setPainter(this);
    deleteButton.setPainter(this);

    channelTable.setPainter(this);

    loadBalanceField.setLayout(this);
    channelTable.setLayout(this);
  }

  /**
   * Called when an edit is started for a specific FormComponent.
   *
   * @param comp              FormComponent being edited
   */
  public void editingStarted(FormComponent comp) {
    if (comp == deviceSelector) {
      // A new device choice starts the same runAsync call that ends every applyChanges.
      runAsync();
    } else if (comp == deleteButton) {
      // No device command is sent here. The switch is changed only when applyChanges handles the
      // deleted rows in its third pass.
      channelTable.refreshAfterRemove2();
    }
  }

  /**
   * Called when an edit is finished for a specific FormComponent.
   *
   * @param comp              FormComponent being edited
   */
  public void editingStopped(FormComponent comp) {
    if (comp == channelTable) {
      // Modify and Delete are enabled only while a table row is selected.
      boolean rowsSelected = (channelTable.getSelectedRowCount() > 0);
      modifyButton.setEnabled(rowsSelected);
      deleteButton.setEnabled(rowsSelected);
    }
  }

  /**
   * Reloads the channel groups of the selected device into the table.
   *
   * @param comp              FormComponent being loaded
   * @exception ValueFormatException
   */
  public void loadData(FormComponent comp)
    throws ValueFormatException {
    // Only the channel table triggers a reload, and the reload begins by clearing all rows. If the
    // session attribute cannot be read, the table stays empty and the buttons keep their previous
    // state.
    if (comp != channelTable) return;

    channelTable.clearRows();
    try {
      clusterData = (Cluster)
                    context.getSession().getAttribute("clusterdata");
    } catch (HelpException e) {
      return;
    }
    // Modify and Delete stay disabled until a row is selected again (see editingStopped).
    modifyButton.setEnabled(false);
    deleteButton.setEnabled(false);

    // getSelectedDevice is used without a null check, so a device must be selected before the
    // table loads.
    DeviceBase fromDevice = deviceSelector.getSelectedDevice();
    CliDevice fromSwitch = fromDevice.getCliDevice();
    String fromDeviceName = fromDevice.getName();

    // The load balance selector is shown only when the device has the per-device balance menu
    // enabled.
    if (fromDevice.isMenuEnabled("ether-chnl-bal-per-device")) {
      balancePanel.setVisibleSafe(true);
      String balance =
        fromSwitch.getEmptyValue(fromDevice.getName());
      // The value read through getEmptyValue becomes the field's starting choice.
      loadBalanceField.setInitialValue(balance);
    } else {
      balancePanel.setVisibleSafe(false);
    }

    // Replaces the groups that later buildPortRows calls use, so those calls always see the groups
    // of the device loaded last.
    channelGroups = fromSwitch.getPortGroup(fromDeviceName);


    List rowList = new ArrayList();
    // Rows keep the parser's group order. Each group's name, description, status and member list
    // go into its row as they stand.
    for (int i = 0; i < channelGroups.groups.size(); i++) {
      NamedEntry entry = (NamedEntry) channelGroups.groups.get(i);
      SpanSessionRow row = new SpanSessionRow(
        this,
        entry.name,
        entry.description,
        fromDevice,
        entry.status,
        entry.children);
      rowList.add(row);
    }
    // All rows are added in one call, after the list is complete.
    channelTable.addRows(rowList);
  }

  /**
   * Called immediately after an attempt is made to update the CLI device with
   * the value of a GUI component
   *
   * @param comp              FormComponent being updated
   * @return always true
   * @exception ValueFormatException
   */
  public boolean applyChanges(FormComponent comp)
    throws ValueFormatException {
    // Each call handles at most one of the two branches, chosen by which component is being
    // applied. Both branches end in runAsync and return true, so failures surface only through
    // showError or a thrown ValueFormatException.
    if (comp == loadBalanceField && loadBalanceField.isDirty()) {
      // Update the load balance method
      DeviceBase fromDevice = deviceSelector.getSelectedDevice();
      CliDevice fromSwitch = fromDevice.getCliDevice();
      String fromDeviceName = fromDevice.getName();
      // The first label maps to "src-mac". Any other current value, including one outside the
      // list, maps to "dst-mac".
      if (loadBalanceField.getCurrentValue().equals(macAddressLabels[0])) {
        fromSwitch.emptyValue(fromDeviceName, "src-mac");
      } else {
        fromSwitch.emptyValue(fromDeviceName, "dst-mac");
      }
      loadBalanceField.setError(true, null);
    } else if (comp == channelTable && channelTable.hasAnyActiveRows()) {
      // First pass: apply the flagged rows
      List rows = channelTable.getFlaggedRows();
      for (Iterator i = rows.iterator(); i.hasNext(); ) {
        SpanSessionRow row = (SpanSessionRow) i.next();
        List pairs = row.rows;
        // apply port changes one by one
        for (int n = 0; n < pairs.size(); n++) {
          applyPortChange(row, (EtherChannelPair) pairs.get(n));
          // The dialog's port table state and field error marks are updated after each pair, not
          // once per row.
          row.panel.portTable.updateRowState(
            (EtherChannelPair) pairs.get(n), true, null);
          row.panel.localDistributionCombo.setError(true, null);
          row.panel.localGroupField.setError(true, null);
          row.panel.remoteGroupField.setError(true, null);
        }
        channelTable.updateRowState(row, true, null);
      }
      // Second pass: apply the active rows
      rows = channelTable.getActiveRows();
      for (Iterator i = rows.iterator(); i.hasNext(); ) {
        SpanSessionRow row = (SpanSessionRow) i.next();
        List pairs = row.rows;
        // apply port changes one by one
        for (int n = 0; n < pairs.size(); n++) {
          applyPortChange(row, (EtherChannelPair) pairs.get(n));
        }
        // when the local distribution changed, apply it to the first
        // enabled port of the source device
        if (row.panel.localDistributionCombo.isDirty()) {
          // Only the first port that is enabled on the source device receives the distribution
          // change, because the break leaves the loop after one port.
          for (int m = 0; m < row.selectedRows.size(); m++) {
            EtherChannelPair ch = (EtherChannelPair) row.selectedRows.get(m);
            // Pairs are scanned in selectedRows order, so which port gets the distribution change
            // depends on the order in which buildPortRows listed them.
            if (ch.getEnabled(row.sourceInterface) == Boolean.TRUE) {
              applyPortChange(row, ch);
              row.panel.localDistributionCombo.setError(true, null);
              break;
            }
          }
        }

        // when the remote distribution changed, apply it to the first
        // enabled port of the destination device
        if (row.panel.remoteDistributionCombo.isDirty()) {
          // The same rule applies on the destination side: only the first port enabled on the
          // destination device is reapplied.
          for (int m = 0; m < row.selectedRows.size(); m++) {
            EtherChannelPair ch = (EtherChannelPair) row.selectedRows.get(m);
            if (ch.getEnabled(row.destinationInterface) == Boolean.TRUE) {
              applyPortChange(row, ch);
              row.panel.remoteDistributionCombo.setError(true, null);
              break;
            }
          }

        }
        // The row is marked in the table only after all its pairs and distribution changes have
        // been sent.
        channelTable.applyRowState(row, true, 1, null);
        channelTable.applyRowStateDefault(row, true, null);
      }
      // Third pass: remove the deleted rows; the list is fetched again
      // after each removal
      for (Iterator i = channelTable.getDeletedRows().iterator(); i.hasNext();
           i = channelTable.getDeletedRows().iterator()) {
        // clearRemovedRow must take the row off the deleted list, because the loop ends only when
        // a freshly fetched list is empty.
        SpanSessionRow row = (SpanSessionRow) i.next();
        // when the port rows are not built yet, build them first
        if (row.selectedRows == null) {
          // A row whose dialog was never opened has no port pairs yet. The peer is found from the
          // cluster links, and a null peer makes buildPortRows list source ports only.
          row.destinationInterface = findPeerDevice(row);
          // Cleared before each build, so that a failure from an earlier row is not counted again.
          peerGroupReadFailed = false;
          buildPortRows(row);
          if (peerGroupReadFailed) {
            throw new ValueFormatException(
              "can not read the port groups of the remote device.");
          }
        }
        List slist = row.selectedRows; //get all the entries
        for (int n = 0; n < slist.size(); n++) {
          EtherChannelPair pair = (EtherChannelPair) slist.get(n);
          // disable them in order to remove this channel group
          pair.setEnabled(row.sourceInterface, Boolean.FALSE);
          pair.setEnabled(row.destinationInterface, Boolean.FALSE);
          applyPortChange(row, pair);
        }
        DeviceBase outSwitch = deviceSelector.getSelectedDevice();
        CliDevice device = outSwitch.getCliDevice();
        String deviceName = outSwitch.getName();
        // Called once per deleted row, after all its pairs were sent, with the row's sourceName on
        // the currently selected device.
        device.getEmptyPair(deviceName, row.sourceName);
        channelTable.clearRemovedRow(row, true, null);
      }
      channelTable.setValidationMessage(true, null);
    }
    // Runs even when neither branch matched, for example when the table has no active rows.
    runAsync();
    return true;
  }

  /**
   * Records the port configuration for each end of one pair into its own ConfigGenerator, then
   * sends the first recorded command. The source switch gets applyConfigLines and the peer gets
   * sendCommands. Replies are checked for error words, and showError is called if any are found.
   */
  void applyPortChange(SpanSessionRow row, EtherChannelPair enabledRow)
    throws ValueFormatException {
    DeviceBase srcDevice = null;
    DeviceBase dstDevice = null;
    CliDevice src = null;
    CliDevice dst = null;
    String fPort = null;
    String tPort = null;

    // With portType set, both ends come from it and both CLI devices are fetched, so neither side
    // is skipped.
    if (enabledRow.portType != null) {
      srcDevice = enabledRow.portType.getLocalDevice();
      dstDevice = enabledRow.portType.getRemoteDevice();
      // When a live link between the two devices is found, its local/remote orientation replaces
      // the one taken from portType.
      LinkRecord rec = clusterData.findLinkUp(srcDevice, dstDevice);
      // findLinkUp returning null leaves the orientation taken from portType unchanged.
      if (rec != null) {
        srcDevice = rec.getLocalDevice();
        dstDevice = rec.getRemoteDevice();
      }
      src = srcDevice.getCliDevice();
      dst = dstDevice.getCliDevice();

      fPort = srcDevice.getName();
      tPort = dstDevice.getName();
    } else {
      // Without portType, secondPort is the source end and firstPort is the destination end.
      // Either may be null, and that side is then skipped throughout.
      srcDevice = enabledRow.secondPort;
      src = (srcDevice == null) ? null : enabledRow.secondPort.getCliDevice();
      fPort = (srcDevice == null) ? null : srcDevice.getName();

      dstDevice = enabledRow.firstPort;
      dst = (dstDevice == null) ? null : enabledRow.firstPort.getCliDevice();
      tPort = (dstDevice == null) ? null : dstDevice.getName();
    }
    // Each side gets its own generator so the two devices' commands stay apart.
    ConfigGenerator fromGenerator = new ConfigGenerator();
    // Configure the "from" device
    fromGenerator.setStatus((byte) 1);
    ConfigGenerator toGenerator = new ConfigGenerator();
    toGenerator.setStatus((byte) 1);

    try {
      // Recording is bound to the current thread only, so configurePort must be called on this
      // same thread before endRecording.
      if (src != null) {
        src.addCommandRecords(new Thread[] {Thread.currentThread()},
                           fromGenerator);
      }
      if (dst != null) {
        dst.addCommandRecords(new Thread[] {Thread.currentThread()},
                           toGenerator);
      }
    } catch (ConfigException e) {
      throw new ValueFormatException(e.getMessage());
    }
    if (src != null) {
      // An expanded row reconfigures every port. Otherwise only the ports modified on that device
      // are reconfigured.
      if (row.isExpanded() || enabledRow.isModified(srcDevice)) {
        // The row supplies the group name and state for this device. The pair supplies the enabled
        // flag, the expanded interface name and the two modes.
        src.setPortGroupDistribution(fPort,
                          enabledRow.getEnabled(srcDevice).booleanValue(),
                          row.getNameFor(srcDevice),
                          InterfaceNameConverter.expandName(
                            enabledRow.getInterfaceName(srcDevice)),
                          enabledRow.getMode(srcDevice),
                          enabledRow.getSecondaryMode(srcDevice),
                          row.getStateFor(srcDevice));
      }
    }
    if (dst != null) {
      // The destination follows the same rule as the source: it is reconfigured if the row is
      // expanded or the pair was modified on it.
      if (row.isExpanded() || enabledRow.isModified(dstDevice)) {
        dst.setPortGroupDistribution(tPort,
                          enabledRow.getEnabled(dstDevice).booleanValue(),
                          row.getNameFor(dstDevice),
                          InterfaceNameConverter.expandName(
                            enabledRow.getInterfaceName(dstDevice)),
                          enabledRow.getMode(dstDevice),
                          enabledRow.getSecondaryMode(dstDevice),
                          row.getStateFor(dstDevice));
      }
    }

    try {
      if (src != null) {
        // Recording stops before the generators are read, so only the setPortGroupDistribution
        // calls above are captured.
        src.removeCommandRecords(new Thread[] {Thread.currentThread()});
      }
      if (dst != null) {
        dst.removeCommandRecords(new Thread[] {Thread.currentThread()});
      }
    } catch (ConfigException e) {
      throw new ValueFormatException(e.getMessage());
    }
    String fromCmdLine = "";
    String toCmdLine = "";

    // Only the first recorded Command is used, cut from one character before its first
    // "interface". For example, "conf t\ninterface Fa0/1" becomes "\ninterface Fa0/1". The text
    // therefore needs "interface" after its first character.
    List cl = fromGenerator.getCommands();
    if (cl.size() > 0) {
      String cmdLine = ((Command) cl.get(0)).getText();
      fromCmdLine +=
        cmdLine.substring(cmdLine.indexOf("interface") - 1);
    }
    cl = toGenerator.getCommands();
    if (cl.size() > 0) {
      String cmdLine = ((Command) cl.get(0)).getText();
      toCmdLine +=
        cmdLine.substring(cmdLine.indexOf("interface") - 1);
    }

    // Only the peer's stream is kept. When the peer got no commands, trans stays null and the
    // reply loop below reads nothing.
    FormTerminatingReader trans = null;
    // send the commands to the from switch first
    if (fromCmdLine.length() > 0) {
      String fromCommandLines = fromCmdLine.toString();
      logger.emit("from start: " + fromCommandLines);
      // This call's reply is not read. The source is judged afterwards by whether it still answers
      // getIosVersionText.
      src.openCommandStream(fPort, fromCommandLines, false);
      logger.emit("from end");
    }
    // then, send the commands to the to switch
    if (toCmdLine.length() > 0) {
      if (fromCmdLine.length() > 0) {
        try {
          // When both switches get commands, the second switch waits 5 seconds after the first, so
          // the two ends of a link are not reconfigured at the same moment.
          Thread.sleep(5000);
        } catch (InterruptedException e) {};
      }
      String ToCommandLines = toCmdLine.toString();

      logger.emit("to start: " + ToCommandLines);
      // Unlike the source call, this one returns a reader over the peer's replies, which are
      // collected into msg below.
      trans = dst.openCommandStream(tPort, ToCommandLines);
      logger.emit(ToCommandLines);
      logger.emit("to end");
    }
    // check if there is any error reply
    String msg = "";
    if (fromCmdLine.length() > 0) {
      String ver = src.getIosVersionText(fPort);
      boolean unre = false;
      // A null reply, or one containing "unexpected end of file" or "error", counts as the switch
      // not answering properly after the commands were applied.
      if (ver == null || ver.indexOf("unexpected end of file") >= 0
          ||
          ver.indexOf("error") >= 0) {
        unre = true;
      }
      // Polls the source switch up to 15 more times, 6 seconds apart, so a switch that stays
      // unreachable holds this thread for about 90 seconds before the message below is added.
      for (int i = 0; unre && i < 15; i++) {
        try {
          Thread.sleep(6000);
        } catch (InterruptedException e) {};
        // Every retry asks the same fPort again, and the result replaces ver, so only the latest
        // answer decides unre.
        ver = src.getIosVersionText(fPort);
        // repeat the attempt while the switch does not answer properly
        if (ver != null && ver.indexOf("unexpected end of file") < 0
            && ver.indexOf("error") < 0) {
          unre = false;
        } else {
          unre = true;
        }
        // Each poll's reply goes to standard output, not to the logger.
        System.out.println("ver: " + ver);
      }
      // the switch can not be reached
      if (unre) {
        // This text goes into msg ahead of any peer reply lines.
        msg += "can not issue the command to remote device.";
      }
    }
    try {
      // Drains every reply line from the peer switch into msg. Any failure while reading is
      // rethrown as ValueFormatException.
      for (int i = 0; trans != null && i < trans.getTokenCount(); i++) {
        String msgr;
        while ((msgr = trans.readLineBeforeForm()) != null) {
          msg += msgr;
          // concatenate all messages
        }
      }
    } catch (Exception e) {
      throw new ValueFormatException(e.getMessage());
    }

    // check the reply for error messages
    if (msg.indexOf("Error") < 0 &&
        msg.indexOf("Invalid") < 0 &&
        msg.indexOf("reject") < 0 &&
        msg.indexOf("failed") < 0) {
      enabledRow.markError(true, null);
    } else {
      showError(msg);
    }
  }

  /**
   * Create a dialog for modifying or creating an EtherChannel.
   *
   * @param sourceButton The button that initiated this action.
   * @return The dialog
   */
  public PageBase createTask(LabeledButton sourceButton) {
    // Remembered even when the button is neither Create nor Modify and null is returned.
    actionSource = sourceButton;
    EtherChannelDialog result = null;
    // Returns null for any button other than Create or Modify.
    if (actionSource == modifyButton ||
        actionSource == createButton) {
      SpanSessionRow row = null;
      if (actionSource == modifyButton) {
        // Modify expects a selected row. The dialog is created once per row and reused, with
        // populated reset so that it reloads.
        row = (SpanSessionRow) channelTable.getSelectedRowObject();
        if (row.panel == null) {
          row.panel = new EtherChannelDialog(this, context, row);
        } else {
          if (actionSource == modifyButton) {
            row.panel.setTitle("Modify EtherChannel");
          }
          row.panel.populated = false;
        }
      } else {
        // Create starts from an empty-named row on the currently selected device.
        DeviceBase source = deviceSelector.getSelectedDevice();
        // Each Create makes a fresh row and dialog. The row is not added to the table here.
        row = new SpanSessionRow(this, "", source);
        row.panel = new EtherChannelDialog(this, context, row);
      }
      // The dialog stays on the row, so a later Modify of the same row reuses it.
      result = row.panel;
    }
    return result;
  }

  /**
   * Keeps the links in which the given device's port, on whichever end it sits, is named in
   * row.sourcePorts. Each link is added at most once.
   */
  List filterMatchingChannels(List channels,
                              DeviceBase device,
                              SpanSessionRow row) {
    List result = new ArrayList();
    for (int i = 0; i < channels.size(); i++) {
      LinkRecord entry = (LinkRecord) channels.get(i);
      // Only one end is tested per link: when the device is the local end, the remote port is
      // never looked at. Ports are compared by exact name against ConnectionInfo.name.
      if (entry.getLocalDevice().equals(device)) {
        List ports = row.sourcePorts;
        for (int k = 0; k < ports.size(); k++) {
          ConnectionInfo connInfo = (ConnectionInfo) ports.get(k);
          if (entry.getLocalPort().equals(connInfo.name)) {
            result.add(entry);
            break;
          }
        }
      } else if (entry.getRemoteDevice().equals(device)) {
        List ports = row.sourcePorts;
        for (int k = 0; k < ports.size(); k++) {
          ConnectionInfo connInfo = (ConnectionInfo) ports.get(k);
          if (entry.getRemotePort().equals(connInfo.name)) {
            result.add(entry);
            break;
          }
        }
      }
    }
    return result;
  }

  /**
   * Takes the other end of the first matching link. Returns null when none of the row's ports has
   * a link.
   */
  DeviceBase findPeerDevice(SpanSessionRow row) {
    DeviceBase destination = null;
    // The source is the row's own device, and its links are read from clusterData.
    DeviceBase source = row.sourceInterface;
    List channels = filterMatchingChannels(clusterData.getLinksOf(source),
                                           source, row);
    // Only the first matching link is used. Any other peers are ignored.
    LinkRecord link = (channels.size() > 0) ? (LinkRecord) channels.get(0) : null;
    if (link != null) {
      // The peer is whichever end of the link is not the source.
      if (link.getLocalDevice().equals(source)) {
        destination = link.getRemoteDevice();
      } else {
        destination = link.getLocalDevice();
      }
    }
    return destination;
  }

  /**
   * Fills row.selectedRows with one EtherChannelPair per candidate port. When the destination is
   * reachable and cluster-capable, both sides are listed; otherwise only source ports are listed.
   */
  void buildPortRows(SpanSessionRow row) {
    ConnectionInfo connInfo = null;
    // Stays empty unless the source has the per-device balance menu, and in that case no port gets
    // the "(routed)" mark.
    String[] bPorts = new String[0];
    List routedPorts = new ArrayList();
    // get the ports from the source device
    String[] srcAllPorts = row.sourceInterface.getCliDevice().
                           getPortNameList(row.sourceInterface.getName());
    // Balance ports are appended after the regular ports and also kept as routedPorts, so their
    // entries get a "(routed)" suffix.
    if (row.sourceInterface.isMenuEnabled("ether-chnl-bal-per-device")) {
      bPorts = row.sourceInterface.getCliDevice().
               notSupportedPorts(row.sourceInterface.getName());
      routedPorts = Arrays.asList(bPorts);
    }
    // Regular names come first. Three regular and two balance ports give five names, with the
    // balance ones at indexes 3 and 4.
    String[] portNames =
      new String[srcAllPorts.length + bPorts.length];
    System.arraycopy(srcAllPorts, 0, portNames, 0, srcAllPorts.length);
    System.arraycopy(bPorts, 0, portNames, srcAllPorts.length,
                     bPorts.length);
    // exclude the ports that have been included in other channel-group
    List targetPorts = excludeKnownPorts(portNames, channelGroups.groups);
    // Any earlier pair list is discarded. Pairs are added in a fixed order: channel links, other
    // links between the two devices, unlinked channel ports, peer group ports, free source ports,
    // then free peer ports.
    row.selectedRows = new ArrayList();
    DeviceBase source = row.sourceInterface;
    DeviceBase destination = row.destinationInterface;
    String[] dstAllPorts = new String[0];
    List dstBPorts = new ArrayList();
    if (destination != null &&
        destination.isMenuEnabled("ether-chnl-bal-per-device")) {
      dstBPorts = Arrays.asList(row.destinationInterface.getCliDevice().
                                notSupportedPorts(row.destinationInterface.
                                                getName()));
    }
    /**
     * find the links between the two devices
     */
    List sourceLinks = clusterData.getLinksOf(source);
    // sourceLinks holds every link of the source, channelLinks only those on this row's ports, and
    // allLinks those between the source and the destination.
    List channelLinks = filterMatchingChannels(sourceLinks, source, row);
    List allLinks = clusterData.findLinksBetween(source, destination);
    // Links between the two devices that already belong to this channel leave the rest of the
    // links to be listed as unselected pairs.
    allLinks.removeAll(channelLinks);

    // filters is the same list as allLinks, not a copy.
    List filters = allLinks;
    NamedEntry destScope = null;
    // get the destination group information
    if (destination != null && destination.isClusterCapable() &&
        destination.isUp()) {
      CliDevice peerDevice = destination.getCliDevice();
      String peerName = destination.getName();

      PortChannelParser peerChannels = null;
      NamedEntry peerEntry = null;
      try {
        peerChannels = peerDevice.getPortGroup(peerName);
      } catch (Exception ex) {
        // the port group of the destination switch cannot be read
        peerGroupReadFailed = true;
        // selectedRows is left as the empty list made above. The caller turns the raised flag into
        // an exception.
        return;
      }
      for (int i = 0; i < channelLinks.size(); i++) {
        LinkRecord link = (LinkRecord) channelLinks.get(i);
        ConnectionInfo localInfo = null;
        ConnectionInfo destInfo = null;
        String remotePort;
        // remotePort is the end on the peer, whichever side of the link the source sits on.
        if (link.getLocalDevice().equals(source)) {
          remotePort = link.getRemotePort();
        } else {
          remotePort = link.getLocalPort();
        }
        // The peer group is looked up by the exact remote port name among every group the peer
        // reports.
        NamedEntry peerGroup = findGroupContaining(remotePort, peerChannels.groups);
        // The first peer group found on a channel link becomes the destination scope, and the row
        // takes over that group's name, description, status and members.
        if (destScope == null && peerGroup != null) {
          destScope = peerGroup;
          row.update(destScope.name, destScope.description, destination,
                     destScope.status, destScope.children);
        }
        if (link.getLocalDevice().equals(source)) {
          // channelLinks kept only links whose source-side port is in row.sourcePorts, so this
          // exact-name lookup finds that port.
          localInfo = findPortInfo(link.getLocalPort(), row.sourcePorts);
          if (peerGroup != null) {
            destInfo = findPortInfo(link.getRemotePort(), peerGroup.children);
          }
        } else {
          localInfo = findPortInfo(link.getRemotePort(), row.sourcePorts);
          if (peerGroup != null) {
            destInfo = findPortInfo(link.getLocalPort(), peerGroup.children);
          }
        }
        // Three cases follow: the peer port is in no group, in a different peer group (shown as
        // "In Group" with the peer end unchecked), or in this channel's peer group (both ends
        // checked).
        if (peerGroup == null) {
          // not in peer group
          if (routedPorts.indexOf(localInfo.name) >= 0) {
            // The description is changed on the shared ConnectionInfo itself, so building rows
            // again appends "(routed)" once more.
            localInfo.description += "(routed)";
          }
          // The local end is checked. The peer end is unchecked, with an empty description,
          // address and number.
          row.selectedRows.add(
            new EtherChannelPair(this,
                                 InterfaceNameConverter.shortenName(localInfo.name),
                                 new Boolean(true),
                                 localInfo.description,
                                 localInfo.address,
                                 localInfo.number,
                                 InterfaceNameConverter.shortenName(remotePort),
                                 new Boolean(false),
                                 "",
                                 "", "",
                                 source,
                                 destination,
                                 link));
        } else if (peerGroup != destScope) {
          // destInfo can be null here if the peer group does not list the remote port by that
          // name.
          if (routedPorts.indexOf(localInfo.name) >= 0) {
            localInfo.description += "(routed)";
          }
          // in some other group
          row.selectedRows.add(
            new EtherChannelPair(this,
                                 InterfaceNameConverter.shortenName(localInfo.name),
                                 new Boolean(true),
                                 localInfo.description,
                                 localInfo.address,
                                 localInfo.number,
                                 InterfaceNameConverter.shortenName(destInfo.name),
                                 new Boolean(false),
                                 "In Group " + peerGroup.name,
                                 destInfo.address,
                                 destInfo.number,
                                 source,
                                 destination,
                                 link));
        } else {
          if (routedPorts.indexOf(localInfo.name) >= 0) {
            localInfo.description += "(routed)";
          }
          // in this group
          row.selectedRows.add(
            new EtherChannelPair(this,
                                 InterfaceNameConverter.shortenName(localInfo.name),
                                 new Boolean(true),
                                 localInfo.description,
                                 localInfo.address,
                                 localInfo.number,
                                 InterfaceNameConverter.shortenName(destInfo.name),
                                 new Boolean(true),
                                 destInfo.description,
                                 destInfo.address,
                                 destInfo.number,
                                 source,
                                 destination,
                                 link));
        }
      }

      // Links between the two devices that are not on this row's ports are listed with both ends
      // unchecked and no port details.
      for (int i = 0; i < filters.size(); i++) {
        LinkRecord link = (LinkRecord) filters.get(i);
        String local = null;
        String remote = null;

        if (link.getLocalDevice().equals(source)) {
          local = link.getLocalPort();
          remote = link.getRemotePort();
        } else {
          local = link.getRemotePort();
          remote = link.getLocalPort();
        }
        String desc = "";
        if (routedPorts.indexOf(local) >= 0) {
          desc += "(routed)";
        }
        row.selectedRows.add(
          new EtherChannelPair(this,
                               InterfaceNameConverter.shortenName(local),
                               new Boolean(false),
                               desc,
                               "", "",
                               InterfaceNameConverter.shortenName(remote),
                               new Boolean(false),
                               "", "", "",
                               source,
                               destination,
                               link));
      }

      // also, there may be some ports belonging to the source device
      // but without interconnections with current destination device.
      for (int i = 0; i < row.sourcePorts.size(); i++) {
        connInfo = (ConnectionInfo) row.sourcePorts.get(i);
        // Source ports without any link on the source device are still listed, checked, with an
        // empty peer end.
        if (!isPortInList(connInfo.name, source, sourceLinks)) {
          if (routedPorts.indexOf(connInfo.name) >= 0) {
            connInfo.description += "(routed)";
          }
          // The pair is built with a null destination and link, so it names only the source side.
          row.selectedRows.add(
            new EtherChannelPair(this,
                                 InterfaceNameConverter.shortenName(connInfo.name),
                                 new Boolean(true),
                                 connInfo.description,
                                 connInfo.address,
                                 connInfo.number, "",
                                 new Boolean(false),
                                 "", "", "",
                                 source,
                                 null, null));
        }
      }
      // If the destination device is already a member of some group,
      // there may be some ports that don't interconnect with the
      // source device that need to be listed.
      for (int i = 0; destScope != null && i < destScope.children.size(); i++) {
        ConnectionInfo destInfo = (ConnectionInfo)
            destScope.children.get(i);
        if (!isPortInList(destInfo.name, destination, sourceLinks)) {
          row.selectedRows.add(new EtherChannelPair(
            this,
            "",
            new Boolean(false),
            "",
            "", "",
            InterfaceNameConverter.shortenName(destInfo.name) ,
            new Boolean(true),
            destInfo.description,
            destInfo.address,
            destInfo.number,
            null,
            destination,
            null));
        }
      }

      // next, show the ports from the source device that are not in
      // any group
      for (int i = 0; i < targetPorts.size(); i++) {
        String portName = (String) targetPorts.get(i);

        if (!isPortInList(portName, source, sourceLinks)) {
          String desc = "";
          if (routedPorts.indexOf(portName) >= 0) {
            desc += "(routed)";
          }
          row.selectedRows.add(new EtherChannelPair(this,
            InterfaceNameConverter.shortenName(portName),
            new Boolean(false),
            desc, "", "", "",
            new Boolean(false),
            "", "", "",
            source,
            null, null));
        }
      }
      // also, there may be some ports belonging to the destination device
      // that are not in any group. this also applies if the destination
      // device is already a member of a group.
      orphanPorts =
        excludeKnownPorts(peerDevice.getPortNameList(peerName),
                          peerChannels.groups);
      for (int i = 0; i < orphanPorts.size(); i++) {
        String portName = (String) orphanPorts.get(i);

        if (!isPortInList(portName, destination, sourceLinks)) {
          // Listed with no source side and with the peer end unchecked.
          row.selectedRows.add(new EtherChannelPair(this,
            "",
            new Boolean(false),
            "",
            "", "",
            InterfaceNameConverter.shortenName(portName),
            new Boolean(false),
            "", "", "",
            null,
            destination,
            null));
        }
      }
    } else { // destination has no compatible ports
      // Without a usable peer, every channel port is listed checked and every free source port
      // unchecked, and no link filtering is done.
      for (int i = 0; i < row.sourcePorts.size(); i++) {
        connInfo = (ConnectionInfo) row.sourcePorts.get(i);
        if (routedPorts.indexOf(connInfo.name) >= 0) {
          connInfo.description += "(routed)";
        }
        row.selectedRows.add(
          new EtherChannelPair(this,
                               InterfaceNameConverter.shortenName(connInfo.name),
                               new Boolean(true),
                               connInfo.description,
                               connInfo.address,
                               connInfo.number, "",
                               new Boolean(false),
                               "", "", "",
                               source,
                               null, null));
      }

      for (int i = 0; i < targetPorts.size(); i++) {
        String portName = (String) targetPorts.get(i);

        String desc = "";
        if (routedPorts.indexOf(portName) >= 0) {
          desc += "(routed)";
        }

        // Free source ports here are listed even if they sit on a link, because this branch never
        // consults sourceLinks.
        row.selectedRows.add(new EtherChannelPair(this,
          InterfaceNameConverter.shortenName(portName),
          new Boolean(false),
          desc, "", "", "",
          new Boolean(false),
          "", "", "",
          source,
          null, null));
      }
    }
  }

  // Check if the given switch supports EtherChannel, using the menus
  // "ether_channel_pagp" and "ether_channel_lacp"
  boolean supportsEtherChannel(DeviceBase device) {
    // A null device is treated as not supporting EtherChannel.
    if (device == null) {
      return false;
    }

    return device.isMenuEnabled("ether_channel_pagp") ||
        device.isMenuEnabled("ether_channel_lacp");
  }

  // auto/desirable/auto non-silent/desirable non-silent are pagp modes;
  // active/passive are lacp modes; "on" is returned as is
  String modeToProtocol(String value) {
    // For example, "Auto non-silent" gives "pagp", "Passive" gives "lacp" and "On" gives "On".
    // Anything else, null included, gives "none".
    if (value == "Desirable" ||
        value == "Auto" ||
        value == "Desirable non-silent" ||
        value == "Auto non-silent") {
      return "pagp";
    }

    if (value == "Active" ||
        value == "Passive") {
      return "lacp";
    }

    if (value == "On") {
      return "On";
    }

    return "none";
  }

  boolean sameProtocol(String mode1, String mode2) {
    // Two modes match when they map to the same result. So "Active" and "Passive" match, and two
    // unknown modes also match as "none".
    return modeToProtocol(mode1) == modeToProtocol(mode2);
  }

  /**
   * The offered modes depend on which protocol menus are enabled. "On" is always included when at
   * least one of them is. Otherwise the result is a single empty choice.
   */
  List protocolModesFor(DeviceBase outSwitch) {
    if (outSwitch != null) {
      if (outSwitch.isMenuEnabled("ether_channel_pagp") &&
          outSwitch.isMenuEnabled("ether_channel_lacp")) {
        // With both protocols enabled, the LACP modes come first, then the PAgP modes, then On.
        // All returned lists are fixed-size views from Arrays.asList, so callers cannot add or
        // remove choices.
        return Arrays.asList(new String[] {
                             "Active",
                             "Passive",
                             "Desirable",
                             "Auto",
                             "Desirable non-silent",
                             "Auto non-silent",
                             "On"});
      } else if (outSwitch.isMenuEnabled("ether_channel_lacp")) {
        return Arrays.asList(new String[] {"Active", "Passive", "On"});
      } else if (outSwitch.isMenuEnabled("ether_channel_pagp")) {
        return Arrays.asList(new String[] {"Desirable",
                             "Auto",
                             "Desirable non-silent",
                             "Auto non-silent",
                             "On"});
      }
    }

    // A null device also gets this single empty choice.
    return Arrays.asList(new String[] {""});
  }

  static DeviceSingleSelector getDeviceSelector(EtherChannelsPage panel) {
    return panel.deviceSelector;
  }

  /**
   * Returns the first group whose member list holds this exact port name, or null.
   */
  NamedEntry
  findGroupContaining(String portName, List groups) {
    // Groups are scanned in list order, so a port listed in two groups yields the earlier group.
    for (int i = 0; i < groups.size(); i++) {
      List children =
        ( (NamedEntry) groups.get(i)).children;
      for (int k = 0; k < children.size(); k++) {
        ConnectionInfo conn =
          (ConnectionInfo) children.get(k);
        if (conn.name.equals(portName)) {
          return (NamedEntry) groups.get(i);
        }
      }
    }
    return null;
  }

  /**
   * Matches names exactly, so short and long interface names do not match each other.
   */
  ConnectionInfo findPortInfo(String name, List list) {
    for (int i = 0; i < list.size(); i++) {
      ConnectionInfo port =
        (ConnectionInfo) list.get(i);

      if (port.name.equals(name)) {
        return port;
      }
    }
    return null;
  }

  /**
   * Checks if a port name is included in a given list.
   */
  boolean isPortInList(String name,
                       DeviceBase switchName,
                       List links) {
    LinkRecord entry;
    for (int i = 0; i < links.size(); i++) {
      entry = (LinkRecord) links.get(i);
      // A port counts when either end of a link sits on switchName with that port name. For
      // example, a link whose remote end is switchName port Fa0/2 matches the name "Fa0/2".
      if ((entry.getLocalDevice().equals(switchName) &&
           entry.getLocalPort().equals(name))
          ||
          (entry.getRemoteDevice().equals(switchName) &&
           entry.getRemotePort().equals(name))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Drops names containing "Po" in any case, and names already in any group. The input order is
   * kept.
   */
  List excludeKnownPorts(String[] names, List grps) {
    ArrayList result = new ArrayList();
    for (int i = 0; i < names.length; i++) {
      // "Po" is matched anywhere in the name and case is ignored, so both "Port-channel1" and
      // "Po1" are dropped.
      if (StringUtils.indexOfIgnoreCase(names[i], "Po") < 0) {
        boolean found = false;
        for (int k = 0; !found && k < grps.size(); k++) {
          NamedEntry entry =
            (NamedEntry) grps.get(k);
          for (int m = 0; !found && m < entry.children.size(); m++) {
            ConnectionInfo conn =
              (ConnectionInfo) entry.children.get(m);
            if (conn.name.equals(names[i])) {
              found = true;
            }
          }
        }
        if (!found) {
          result.add(names[i]);
        }
      }
    }
    return result;
  }

  /**
   * A null or empty string gives -1. Non-numeric text throws NumberFormatException.
   */
  int parseIntOrDefault(String number) {
    // For example, "12" gives 12.
    return (number == null || number.equals("")) ? -1 : Integer.
           parseInt(number);
  }

  SwitchportInfo findByName(List ports, String name) {
    // Compares against the expanded form of name, so short names match stored full names. A null
    // list gives null.
    for (int i = 0; ports != null && i < ports.size(); i++) {
      SwitchportInfo port = (SwitchportInfo) ports.get(i);
      // expandName is computed again for every port compared.
      if (port.portName.equals(InterfaceNameConverter.expandName(name))) {
        return port;
      }
    }
    return null;
  }


}
