/*
 * Shows which access lists are bound inbound and outbound to each interface and line of the device
 * selected in the parent panel, and writes changed bindings back through an AccessListApi
 * component. The device's menu flags pick one of three modes, and the same flag order is used when
 * loading and when applying. In each mode a column layout, a populate method and an apply method
 * belong together. Apply methods compare the old and new copy of each modified row and issue
 * remove or apply calls for it. In per-port mode, the load fills three flags that getTaskToLaunch
 * checks before it opens the modify panel.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

//
// Attach tab: lists interfaces and lines with the ACLs bound to them;
// the Modify button opens the panel that edits the selected rows
//
class AclAttachPanel extends PageBase
  implements LoadApplyListener, EditorEventListener, RowEditor {
  protected FormPanel panel11;
  protected DataTablePanel aclTable;
  protected ComboBoxWidget choice;
  protected ComboBoxWidget selectionBox;
  protected LabeledButton modifyButton;
  /**
   * The access lists read by the last populate; the modify panel receives this same vector.
   */
  protected Vector interfaces;
  protected String[] defaultValues;
  protected DeviceBase session;
  protected AccessListApi aclAccess;
  protected LabeledButton resourceMonitorLink;
  /**
   * Set by applyRestrictedAcls when an attach fails for lack of masks, and read by editingStarted
   * when the Resource Monitor button is pressed, so they only hold values after such a failure.
   */
  protected String failedGroup;
  protected String failedHelpUrl;
  /**
   * The three flags below are set only in per-port mode; getTaskToLaunch reads them to refuse
   * mixing routed and switch port attachments.
   */
  boolean hasSwitchAcl;
  boolean hasRoutedAcl;
  boolean hasVlanMap;
  /**
   * Member names of every port group, rebuilt on each load; bindings whose name is in this list
   * get no row.
   */
  List boundInterfaces;
  /**
   * Filled lazily by loadData on first use and shared by all instances of this panel.
   */
  static Class accessListApiClass;
  static Class vlanAccessMapServiceClass;
  private final AclMainPanel parentPanel;

  public AclAttachPanel(AclMainPanel parentPanel, HelpSession helpSession) {
    super(helpSession);
    this.parentPanel = parentPanel;
    choice = null;
    selectionBox = null;
    defaultValues = new String[] {"none"};
    hasSwitchAcl = false;
    hasRoutedAcl = false;
    hasVlanMap = false;
  }

  /**
   * The table reports changes and editor events back to this panel. The Modify button stays
   * disabled until editingStopped sees a selection.
   */
  public void buildContent() {
    setTitle("Attach");
    setTitle2("aclcfgdg");
    panel11 = new FormPanel();
    panel11.setSharedLayout(true);
    aclTable = new DataTablePanel();
    aclTable.setMode(1);
    aclTable.addChangeListener(this);
    aclTable.addEditorListener(this);
    aclTable.setPreferredSize(400, 180);
    panel11.attachNode(aclTable);
    modifyButton = new LabeledButton("Modify", this);
    modifyButton.setEnabled(false);
    panel11.attachNode(modifyButton);
    modifyButton.setSpan(3);
    setContent(panel11);
  }

  protected void onDispose() {
    panel11.showHelp("aclatt1");
  }

  public void loadData(FormComponent widget) throws Exception {
    // The device is looked up again on every load, so the table always follows the navigator's
    // current selection.
    session = AclMainPanel.getNavigator(parentPanel).getSelectedDevice();
    PortChannelParser topGroup = session.getCliDevice().getPortGroup(session.getDeviceId());
    List groups = topGroup.groups;

    // names that belong to a group are left out of the table
    boundInterfaces = new ArrayList();
    for (int ii = 0; ii < groups.size(); ++ii) {
      Iterator itr = ((NamedEntry)groups.get(ii)).children.iterator();
      while (itr.hasNext())
        boundInterfaces.add(itr.next().toString());
    }

    // The class object is resolved at most once per class load. loadClass turns a missing class
    // into NoClassDefFoundError rather than returning null.
    aclAccess =
        (AccessListApi)session.getComponent(accessListApiClass == null ? (accessListApiClass =
            loadClass("unnamed.AccessListApi")) : accessListApiClass, this);
    // The per-port flag wins over the mask flag when both are set; applyChanges tests them in the
    // same order, so rows are always written back with the layout they were loaded with.
    if (session.isMenuEnabled("per_port_acl_only_ingress")) {
      setupColumns();
      populateAllRules();
    } else if (session.isMenuEnabled("mask_restricted_acl")) {
      setupRestrictedColumns();
      populateMaskedRules();
    } else {
      setupColumns();
      populateRules();
    }
  }

  private void setupRestrictedColumns() {
    String[] columns = new String[] {"Interface/Line", "Inbound"};
    aclTable.setColumnNames(columns);
    aclTable.setColumnFlags(new boolean[] {false, false});
    aclTable.setColumns(new ValueEditorHost[] {null, null});
  }

  /**
   * Only the Routed column gets a check box editor; the other three columns have no editor.
   */
  private void setupColumns() {
    String[] columns = new String[] {"Interface/Line", "Routed", "Inbound",
                                    "Outbound"};
    aclTable.setColumnNames(columns);
    aclTable.setColumnFlags(new boolean[] {false, false, false, false});
    aclTable.setColumns(new ValueEditorHost[] {null, new CheckBoxField(), null,
                        null});
  }

  /**
   * Default mode: one row per type 0 binding, holding the inbound and outbound list names. The
   * binding objects are changed in place.
   */
  private void populateRules() {
    interfaces = aclAccess.getAccessLists();

    List onlyNames = new ArrayList();
    for (int ii = 0; ii < interfaces.size(); ii++)
      onlyNames.add(((AccessList)interfaces.get(ii)).name);

    Acl_key binding = null;
    Iterator itr2 = aclAccess.getAccessListBindings(0).iterator();
    List items = new ArrayList();
    while (itr2.hasNext()) {
      binding = (Acl_key)itr2.next();
      if (boundInterfaces.contains(binding.name))
        continue;

      String val = binding.kind;
      // A name that is neither "none" nor a defined list is shown with a prefix, so an unknown
      // list 101 appears as "Undefined: 101".
      binding.kind =
          ((!onlyNames.contains(val)) && (!val.equals("none")) ? "Undefined: " +
          val : val);

      val = binding.source;
      binding.source =
          ((!onlyNames.contains(val)) && (!val.equals("none")) ? "Undefined: " +
          val : val);

      // The Routed column holds true only for bindings whose destination is "interface".
      if (binding.destination.equals("interface"))
        items.add(new AclRecord(binding.name, new Boolean(true), binding.kind,
                                binding.source, binding.destination, null));
      else
        items.add(new AclRecord(binding.name, new Boolean(false), binding.kind,
                                binding.source, binding.destination, null));

    }

    aclTable.setItems(items);
  }

  /**
   * Mask mode shows only the inbound list, so only the kind field is checked against the defined
   * names.
   */
  private void populateMaskedRules() {
    interfaces = aclAccess.getAccessLists();

    List onlyNames = new ArrayList();
    for (int ii = 0; ii < interfaces.size(); ii++)
      onlyNames.add(((AccessList)interfaces.get(ii)).name);

    Acl_key binding = null;
    Iterator itr2 = aclAccess.getAccessListBindings(0).iterator();
    List items = new ArrayList();
    while (itr2.hasNext()) {
      binding = (Acl_key)itr2.next();
      if (boundInterfaces.contains(binding.name))
        continue;

      String val = binding.kind;
      binding.kind =
          ((!onlyNames.contains(val)) && (!val.equals("none")) ? "Undefined: " +
          val : val);

      FieldRecord record =
          new FieldRecord(binding.name, binding.kind, binding.destination,
                          binding.sourcePort, null);
      items.add(record);
    }
    aclTable.setItems(items);

    // The items were replaced, so the button state is worked out again from whatever the table now
    // reports as selected.
    modifyButton.setEnabled(!aclTable.isSelectionEmpty2());
  }

  /**
   * Per-port mode merges two passes over the bindings, type 0 and then type 3, into one sorted
   * table. The second pass supplies the IP and MAC list columns.
   */
  private void populateAllRules() {
    interfaces = aclAccess.getAccessLists();

    List onlyNames = new ArrayList();
    for (int ii = 0; ii < interfaces.size(); ii++)
      onlyNames.add(((AccessList)interfaces.get(ii)).name);

    Acl_key binding = null;

    // The flags are cleared first so that a reload never keeps a result from a previous device.
    hasSwitchAcl = false;
    hasRoutedAcl = false;
    hasVlanMap = false;
    Iterator itr2 = aclAccess.getAccessListBindings(0).iterator();
    List items = new ArrayList();
    List portVals = new ArrayList();
    while (itr2.hasNext()) {
      binding = (Acl_key)itr2.next();
      if (boundInterfaces.contains(binding.name))
        continue;

      String val = binding.kind;
      binding.kind =
          ((!onlyNames.contains(val)) && (!val.equals("none")) ? "Undefined: " +
          val : val);

      val = binding.source;
      binding.source =
          ((!onlyNames.contains(val)) && (!val.equals("none")) ? "Undefined: " +
          val : val);

      if (binding.destination.equals("interface")) {
        // Type 0 rows carry "N/A" in the MAC column; applyIpMacAcls uses this marker to choose the
        // inbound and outbound path.
        items.add(new AclTableRow(binding.name, new Boolean(true), binding.kind,
                                  binding.source, binding.destPort, "N/A",
                                  binding.destination, binding.sourcePort,
                                  null));
        // Only interface names are recorded, so only those names are skipped in the second pass.
        portVals.add(binding.name);

        // A row counts as attached unless both its inbound and outbound values are "none" or
        // empty.
        if (("none".equals(binding.kind) || "".equals(binding.kind)) &&
            ("none".equals(binding.source) || "".equals(binding.source)))
          ;
        else
          hasSwitchAcl = true;
      } else
        items.add(new AclTableRow(binding.name, new Boolean(false), binding.kind,
                                  binding.source, binding.destPort, "N/A",
                                  binding.destination, binding.sourcePort,
                                  null));
    }

    // Type 3 bindings keep the IP list name in destPort and the MAC list name in mode.
    itr2 = aclAccess.getAccessListBindings(3).iterator();
    String orig, origml;
    while (itr2.hasNext()) {
      binding = (Acl_key)itr2.next();

      if (boundInterfaces.contains(binding.name))
        continue;

      // The plain names are saved before any prefix is added, so the combined text built below
      // holds each name only once.
      orig = binding.destPort;
      origml = binding.mode;

      binding.destPort =
          ((!onlyNames.contains(binding.destPort)) &&
           (!binding.destPort.equals("none")) ?
           "Undefined: " + binding.destPort :
           binding.destPort);
      binding.mode =
          ((!onlyNames.contains(binding.mode)) &&
           (!binding.mode.equals("none")) ?
           "Undefined: " + binding.mode : binding.mode);

      // When either name is unknown, kind is replaced by one message. For example, with IP list 10
      // and MAC list m1 both undefined, kind becomes "Undefined IP ACL:10, Undefined MAC ACL:m1".
      if ((binding.destPort.startsWith("Undefined")) ||
          (binding.mode.startsWith("Undefined"))) {
        if ((binding.destPort.startsWith("Undefined")) &&
            (binding.mode.startsWith("Undefined")))
          binding.kind =
              "Undefined IP ACL:" + orig + ", Undefined MAC ACL:" + origml;
        else if ((binding.destPort.startsWith("Undefined"))) {
          if (!binding.mode.equals("none"))
            binding.kind =
                "Undefined IP ACL:" + orig + ", MAC ACL:" + origml;
          else
            binding.kind =
                "Undefined IP CL:" + orig;
        } else if ((binding.mode.startsWith("Undefined"))) {
          if (!binding.destPort.equals("none"))
            binding.kind =
                "IP ACL:" + orig + ", Undefined MAC ACL:" + origml;
          else
            binding.kind =
                "Undefined MAC ACL:" + origml;
        }
      }

      // A name already added in the first pass gets no second row, so each interface appears once
      // in the table.
      if (!portVals.contains(binding.name)) {
        items.add(new AclTableRow(binding.name, new Boolean(false), binding.kind,
                                  "N/A",
                                  binding.destPort,
                                  binding.mode,
                                  binding.destination, binding.sourcePort,
                                  null));

        if ("none".equals(binding.kind) || "".equals(binding.kind))
          ;
        else {
          hasRoutedAcl = true;
        }
      }
    }

    // check for a VLAN map only if no ACL is attached
    check_vlan:
    {
      // The service is asked for again inside the try, so a failure while reading maps is caught
      // there.
      if (!hasSwitchAcl && !hasRoutedAcl &&
          session.isRegistered(vlanAccessMapServiceClass == null ? (vlanAccessMapServiceClass =
          loadClass("unnamed.VlanAccessMapService")) : vlanAccessMapServiceClass)) {
        VlanAccessMapService vlanAclMapService = null;
        // Any exception from the map service is swallowed. hasVlanMap then stays false unless it
        // was set before the failure.
        try {
          List mapNames = null;

          if (session.isRegistered(vlanAccessMapServiceClass == null ?
              (vlanAccessMapServiceClass =
               loadClass("unnamed.VlanAccessMapService")) : vlanAccessMapServiceClass))
            vlanAclMapService =
                (VlanAccessMapService)session.getComponent(vlanAccessMapServiceClass == null ?
                (vlanAccessMapServiceClass = loadClass("unnamed.VlanAccessMapService")) : vlanAccessMapServiceClass, this);
          if (vlanAclMapService != null) {
            mapNames = vlanAclMapService.getAccessMaps();

            Iterator iter = mapNames.iterator();

            while (iter.hasNext()) {
              String mapName = ( (VlanAccessMap)iter.next()).name;
              Object mapVlans = vlanAclMapService.getFilterVlans(mapName);

              if (mapVlans != null) {
                hasVlanMap = true;
                // One map with a non-null VLAN filter is enough, so the labelled block is left at
                // the first match.
                break check_vlan;
              }
            }
          }
        }
        catch (Exception ito) {}
      }
    }

    // Both passes append rows in their own order, so a single sort orders the finished list.
    Collections.sort(items, new AclRowComparator(this, null));

    aclTable.setItems(items);
  }

  /**
   * The session is refreshed before applying, so the mode is chosen for the device currently
   * selected.
   */
  public boolean applyChanges(FormComponent widget) throws ValueFormatException {
    session = AclMainPanel.getNavigator(parentPanel).getSelectedDevice();
    if (session.isMenuEnabled("per_port_acl_only_ingress"))
      return applyIpMacAcls();
    else if (session.isMenuEnabled("mask_restricted_acl"))
      return applyRestrictedAcls();
    else
      return applyDefaultAcls();
  }

  /**
   * Mask mode: in each modified pair, first is the row as loaded and second is the edited row.
   * Item 1 holds the inbound list, item 2 the target type and item 3 the value passed as the
   * second list argument.
   */
  private boolean applyRestrictedAcls() {
    List modifyList = aclTable.getModifiedItems();
    Iterator itr = modifyList.iterator();

    String device = null;
    String newInAcl = null;
    String newVacl = null;
    String oldInAcl = null;
    String oldVacl = null;
    NodePair pair;
    String type;

    while (itr.hasNext()) {
      pair = (NodePair)itr.next();
      device = ( (String)pair.second.getItem(0)).trim();
      newInAcl = ( (String)pair.second.getItem(1)).trim();
      newVacl = ( (String)pair.second.getItem(3)).trim();
      oldInAcl = ( (String)pair.first.getItem(1)).trim();
      oldVacl = ( (String)pair.first.getItem(3)).trim();
      type = ( (String)pair.first.getItem(2)).trim();

      // Lines are sent as a number one higher than shown, after any "VTY " prefix is cut off. For
      // example, "VTY 0" becomes "0" and is sent as 1. A name that is not numeric throws
      // NumberFormatException.
      if (!type.equals("interface")) {
        String lineNumber = device;
        if (device.startsWith("VTY"))
          lineNumber = device.substring(4);
        int deviceAsNumber = Integer.parseInt(lineNumber);
        deviceAsNumber++;
        device = "" + deviceAsNumber;
      }

      if (newInAcl.equals("none")) {
        this.aclAccess.removeAccessControl(this.session.getIpAddress(), device,
                                           type, oldInAcl, oldVacl, "in");
      } else {
        if (!newInAcl.equals(oldInAcl)) {
          //Try and remove the one in place before applying a new one.
          if (!oldInAcl.equals("none") && !oldVacl.equals(newVacl)) {
            // The old binding is removed only when one existed and the second list value also
            // changes.
            this.aclAccess.removeAccessControl(this.session.getIpAddress(),
                                               device, type, oldInAcl, oldVacl,
                                               "in");
          }
          // Built before the attach so its help lookup is ready if the device reports a mask
          // failure.
          PolicyMapSummary mask = new PolicyMapSummary(session);

          String failMessage = this.aclAccess.applyAccessControl(this.session.
              getIpAddress(), device, type, newInAcl, newVacl, "in");
          if (failMessage != null) {
            // Only a message about free masks stops the loop; any other non-null message lets
            // processing go on to the next row.
            if (failMessage.indexOf("No free masks available") != -1) {
              String accessListName = newInAcl;
              String message =
                  "Failed to attach access group " + accessListName + ".\n" +
                  "No free masks available on device.\n" +
                  "For more information please go to Resource Monitor.";
              failedGroup = newInAcl;
              failedHelpUrl = mask.lookupValue(accessListName);
              // This button's editor events come back to editingStarted, which opens the Resource
              // Monitor for failedGroup.
              resourceMonitorLink = new LabeledButton(
                  "Launch Resource Monitor");
              resourceMonitorLink.addEditorListener(this);
              aclTable.applyPairChangeAt(pair, false, 1,
                                         "No free masks available on device");
              aclTable.commitChanges(false, message);
              askError(message, resourceMonitorLink);
              // Returning here skips flushChanges, so rows after the failed one are not processed.
              return false;

            }
          }
        }
      }
    }
    flushChanges();
    return true;
  }

  /**
   * Default mode: item 2 is inbound, item 3 outbound and item 4 the target type. Each direction is
   * handled on its own.
   */
  private boolean applyDefaultAcls() {
    List modifyList = aclTable.getModifiedItems();
    Iterator itr = modifyList.iterator();

    String device = null;
    String newInAcl = null;
    String newOutAcl = null;
    String oldInAcl = null;
    String oldOutAcl = null;
    NodePair pair;
    String type;

    while (itr.hasNext()) {
      pair = (NodePair)itr.next();
      device = ( (String)pair.second.getItem(0)).trim();
      newInAcl = ( (String)pair.second.getItem(2)).trim();
      oldInAcl = ( (String)pair.first.getItem(2)).trim();
      newOutAcl = ( (String)pair.second.getItem(3)).trim();
      oldOutAcl = ( (String)pair.first.getItem(3)).trim();
      type = ( (String)pair.first.getItem(4)).trim();

      if (!type.equals("interface")) {
        String lineNumber = device;
        if (device.startsWith("VTY"))
          lineNumber = device.substring(4);
        int deviceAsNumber = Integer.parseInt(lineNumber);
        deviceAsNumber++;
        device = "" + deviceAsNumber;
      }

      // "none" always causes a remove of the old name. Any other value is applied only when it
      // differs from the loaded one, so unchanged directions cause no call.
      if (newInAcl.equals("none")) {
        this.aclAccess.removeAccessControl(this.session.getIpAddress(), device,
                                           type, oldInAcl, "", "in");
      } else {
        if (!newInAcl.equals(oldInAcl)) {
          this.aclAccess.applyAccessControl(this.session.getIpAddress(), device,
                                            type, newInAcl, "", "in");
        }
      }

      if (newOutAcl.equals("none")) {
        this.aclAccess.removeAccessControl(this.session.getIpAddress(), device,
                                           type, oldOutAcl, "", "out");
      } else {
        if (!newOutAcl.equals(oldOutAcl)) {
          this.aclAccess.applyAccessControl(this.session.getIpAddress(), device,
                                            type, newOutAcl, "", "out");
        }
      }
    }

    flushChanges();
    return true;
  }

  /**
   * Per-port mode reads items 2 to 6: inbound, outbound, IP list, MAC list and target type.
   */
  private boolean applyIpMacAcls() {
    List modifyList = aclTable.getModifiedItems();
    Iterator itr = modifyList.iterator();

    String device = null;
    String newInAcl = null;
    String newOutAcl = null;
    String oldInAcl = null;
    String oldOutAcl = null;
    String newIpAcl = null;
    String oldIpAcl = null;
    String newMacAcl = null;
    String oldMacAcl = null;
    NodePair pair;
    String type;

    while (itr.hasNext()) {
      pair = (NodePair)itr.next();
      device = ( (String)pair.second.getItem(0)).trim();
      newInAcl = ( (String)pair.second.getItem(2)).trim();
      oldInAcl = ( (String)pair.first.getItem(2)).trim();
      newOutAcl = ( (String)pair.second.getItem(3)).trim();
      oldOutAcl = ( (String)pair.first.getItem(3)).trim();
      newIpAcl = ( (String)pair.second.getItem(4)).trim();
      oldIpAcl = ( (String)pair.first.getItem(4)).trim();
      newMacAcl = ( (String)pair.second.getItem(5)).trim();
      oldMacAcl = ( (String)pair.first.getItem(5)).trim();
      type = ( (String)pair.first.getItem(6)).trim();

      if (!type.equals("interface")) {
        String lineNumber = device;
        if (device.startsWith("VTY"))
          lineNumber = device.substring(4);
        int deviceAsNumber = Integer.parseInt(lineNumber);
        deviceAsNumber++;
        device = "" + deviceAsNumber;
      }
      // Rows loaded from type 0 bindings carry "N/A" here and use inbound and outbound lists.
      // Every other row sends the IP and MAC lists, both inbound, qualified by "IP" or "MAC".
      if (oldMacAcl.equals("N/A")) {
        if (newInAcl.equals("none")) {
          this.aclAccess.removeAccessControl(this.session.getIpAddress(),
                                             device, type, oldInAcl, "", "in");
        } else {
          if (!newInAcl.equals(oldInAcl)) {
            this.aclAccess.applyAccessControl(this.session.getIpAddress(),
                                              device, type, newInAcl, "", "in");
          }
        }

        if (newOutAcl.equals("none")) {
          this.aclAccess.removeAccessControl(this.session.getIpAddress(),
                                             device, type, oldOutAcl, "", "out");
        } else {
          if (!newOutAcl.equals(oldOutAcl)) {
            this.aclAccess.applyAccessControl(this.session.getIpAddress(),
                                              device, type, newOutAcl, "", "out");
          }
        }
      } else {
        if (newIpAcl.equals("none")) {
          this.aclAccess.removeAccessControl(this.session.getIpAddress(), device,
                                             type, oldIpAcl, "IP", "in");
        } else {
          if (!newIpAcl.equals(oldIpAcl)) {
            this.aclAccess.applyAccessControl(this.session.getIpAddress(), device,
                                              type, newIpAcl, "IP", "in");
          }
        }
        if (newMacAcl.equals("none")) {
          this.aclAccess.removeAccessControl(this.session.getIpAddress(),
                                             device, type, oldMacAcl, "MAC",
                                             "in");
        } else {
          if (!newMacAcl.equals(oldMacAcl)) {
            this.aclAccess.applyAccessControl(this.session.getIpAddress(),
                                              device, type, newMacAcl, "MAC",
                                              "in");
          }
        }
      }
    }

    flushChanges();
    return true;
  }

  /**
   * Only the Resource Monitor button created in applyRestrictedAcls is handled. Its group and help
   * link come from the last mask failure.
   */
  public void editingStarted(FormComponent widget) {

    if (widget == resourceMonitorLink) {
      DeviceWrapper wrapper = new DeviceWrapper(session);
      new ResourceMonitorPanel(super.context, wrapper, failedGroup, "security",
                               failedHelpUrl).openDialog( (String)null);
    }

  }

  /**
   * Returns null when the action is not the Modify button or when a warning refuses the selection.
   * Otherwise it returns a new modify panel over the current table and lists. The checks run only
   * in per-port mode.
   */
  public PageBase getTaskToLaunch(LabeledButton action) {
    ModifyAclAttachPanel modifyPanel = null;

    if (action == modifyButton) {
      if (session.isMenuEnabled("per_port_acl_only_ingress")) {
        Iterator itr = aclTable.getSelectedItems().iterator();

        AclTableRow portInfo = null;
        // This branch also runs for an empty selection; the loop then sets no flag and no warning
        // is shown.
        if (aclTable.getSelectedItems().size() != 1) {
          boolean routedPort = false;
          boolean switchPort = false;

          while (itr.hasNext()) {
            portInfo = (AclTableRow)itr.next();
            // An interface row whose wildcard is "N/A" counts as routed and is not checked again
            // as a switch port.
            if (portInfo.getDetail().equals("interface") &&
                (portInfo.getDestWildcard().equals("N/A"))) {
              routedPort = true;
              continue;
            }

            if (!portInfo.getDestWildcard().equals("N/A"))
              switchPort = true;
          }

          if (routedPort && switchPort) {
            showWarning("Cannot mix both switch port and routed port.");
            return modifyPanel;
          }

          if (routedPort && hasRoutedAcl) {
            showWarning(
                "Cannot attach an ACL to a routed port because\n" +
                "an ACL is attached to a switch port.");
            return modifyPanel;
          }

          if (switchPort && (hasSwitchAcl || hasVlanMap)) {
            showWarning(
                "Cannot attach an ACL to a switch port because\n" +
                "an ACL is attached to a routed port or \n" +
                "a VLAN map is attached to a VLAN.");
            return modifyPanel;
          }
        } else {
          // With exactly one row selected, that row is tested against the flags directly, without
          // the mixing check.
          portInfo = (AclTableRow)itr.next();
          String destWildcard = portInfo.getDestWildcard();
          if (portInfo.getDetail().equals("interface") &&
              destWildcard.equals("N/A") && hasRoutedAcl) {
            showWarning(
                "Cannot attach an ACL to a routed port because\n" +
                "an ACL is attached to a switch port.");
            return modifyPanel;
          }

          if (!destWildcard.equals("N/A") && (hasSwitchAcl || hasVlanMap)) {
            showWarning(
                "Cannot attach an ACL to a switch port because\n" +
                "an ACL is attached to a routed port or \n" +
                "a VLAN map is attached to a VLAN.");
            return modifyPanel;
          }
        }
      }
      modifyPanel = new ModifyAclAttachPanel(super.context, session,
                                        aclTable, interfaces);
    }

    return modifyPanel;
  }

  /**
   * Keeps the Modify button enabled only while the table has a selection.
   */
  public void editingStopped(FormComponent widget) {
    if (widget == aclTable)
      modifyButton.setEnabled(! (aclTable.isSelectionEmpty2()));
  }

  public void editRow(FormComponent widget) {}

  /**
   * Always true, whatever the table state.
   */
  public boolean isEditing() {
    return true;
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so callers never get null back.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
