/*
 * Shows a two-column table that pairs each VLAN on the switch with the VLAN map that filters it,
 * and sends attach and detach changes back to the switch. loadData asks the map service for every
 * map and the VLANs each one filters. It then builds one VlanPortAclRow per VLAN, holding the
 * first matching map or "none". The Modify button opens VlanMapAttachPage over the same table and
 * map list, and that page edits the selected row. applyChanges then compares the old and new rows
 * to decide which removes and adds to send. hasPortAcl is refreshed on each load and blocks the
 * Modify dialog.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * this panel is for attaching an existed filter to selected vlan
 */
class VlanAttachPage
    extends PageBase {

  protected FormPanel mainPanel;

  protected DataTablePanel attachTable;
  protected LabeledButton modifyButton;
  protected DeviceBase switchConnection;
  /**
   * Every VLAN map from the last load, passed to VlanMapAttachPage as the dialog's choices; it
   * stays null until loadData has run.
   */
  protected List maps;

  /**
   * Set by loadData when any port ACL binding has a kind other than "none" or empty;
   * editingStarted then refuses to open the attach dialog.
   */
  boolean hasPortAcl;

  private final VlanMapsPage controller;

  public VlanAttachPage(VlanMapsPage controller,final HelpSession context) {
    super(context);
    this.controller = controller;
    hasPortAcl = false;
  }

  public void buildContent() {
    setTitle("Attach");

    mainPanel = new FormPanel();

    String[] columns = { "Vlan", "Vlan Map" };

    boolean[] columnFlags = { false, false };

    ValueEditorHost[] editorHosts = { null, null };

    attachTable = new DataTablePanel(columns);
    attachTable.setSortColumn(1);
    attachTable.setColumnFlags(columnFlags);
    attachTable.setColumns(editorHosts);
    attachTable.addChangeListener((LoadApplyListener) this);
    attachTable.addEditorListener((EditorEventListener) this);
    // Single selection suits VlanMapAttachPage, which edits only the first selected row.
    attachTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    attachTable.setPreferredSize(400, 180);
    mainPanel.add(attachTable);

    modifyButton = new LabeledButton("Modify");
    modifyButton.addEditorListener((EditorEventListener) this);
    // Stays disabled until editingStopped sees a selected row.
    modifyButton.setEnabled(false);
    mainPanel.add(modifyButton);

    setContent(mainPanel);
  }


  public void loadData(FormComponent holder)
                       throws Exception {

    switchConnection = VlanMapsPage.getMapsPage(controller).getSwitch();

    CliDevice switch1 = switchConnection.getCliDevice();
    VlanAccessMapService mapApi =
        (VlanAccessMapService)
                   switchConnection.getComponent(VlanAccessMapService.class, this);

    maps = mapApi.getAccessMaps();

    List portAcls = new ArrayList();
    List vlans = new ArrayList();
    int i = 0;

    // Reset on every load, so a binding that has been removed stops blocking Modify.
    hasPortAcl = false;

    // Rows are rebuilt only when the request targets the attach table; for any other holder, only
    // maps and hasPortAcl are refreshed.
    if (holder == attachTable) {
      String[] vlanIds = switch1.getVlanIds(switchConnection.getDeviceId());
      // First pass records the VLANs each map filters, so each VLAN can be matched in the loop
      // below.
      for (Iterator iter = maps.iterator(); iter.hasNext();) {
        PortAclEntry entry = new PortAclEntry(controller, null);
        entry.portName = ((VlanAccessMap)iter.next()).name;
        entry.aclNames = mapApi.getFilterVlans(entry.portName);
        portAcls.add(entry);
      }
      for (int y = 0; y < vlanIds.length; y++) {
        // Any VLAN id that contains 1002, 1003, 1004 or 1005 anywhere is left out of the table,
        // e.g. "Vlan1003".
        if ((vlanIds[y].indexOf("1002") != -1) ||
            (vlanIds[y].indexOf("1003") != -1) ||
            (vlanIds[y].indexOf("1004") != -1) ||
            (vlanIds[y].indexOf("1005") != -1))
          continue;
        boolean hasAcl = false;
        // The VLAN id is looked up after stripVlanPrefix, e.g. "Vlan10" as "10". The first map
        // that lists it wins and the loop breaks, so a VLAN in two maps shows only the map that
        // comes earlier in maps.
        for (Iterator iter = portAcls.iterator(); iter.hasNext();) {
          PortAclEntry entry = (PortAclEntry)iter.next();
          if (entry.aclNames != null &&
              entry.aclNames.contains(stripVlanPrefix(vlanIds[y]))) {
            vlans.add(new VlanPortAclRow(vlanIds[y], entry.portName, null));
            hasAcl = true;
            break;
          }
        }
        if (!hasAcl) {
          // add new default "none" for non-existed item
          vlans.add(new VlanPortAclRow(vlanIds[y], "none", null));
        }
      }

      // need to check that the switch doesn't already have input ACLs so
      // that a message can be popped up to say you cannot attach a VLAN map to VLAN

      if (switchConnection.isMenuEnabled("per_port_acl_only_ingress")) {
        List aclBindings = null;
        AccessListApi aclApi =
            (AccessListApi)
                       switchConnection.getComponent(AccessListApi.class,
            this);
        aclBindings = aclApi.getAccessListBindings(3);
        List inputBindingNames = new ArrayList();
        Acl_key key = null;

        // hasPortAcl becomes true as soon as any binding's kind is neither "none" nor empty, and
        // nothing in the loop sets it back.
        for (Iterator iter = aclBindings.iterator(); iter.hasNext(); ) {
          key = (Acl_key)iter.next();
          if (!"none".equals(key.kind) && !"".equals(key.kind)) {
            hasPortAcl = true;
          }
        } //end inner for
      } //end outer if


      attachTable.setItems(vlans);
    } //end outer

  } //end method

  /**
   * Returns the input unchanged unless it contains "Vlan" or "vlan". Otherwise it drops the first
   * four characters wherever the match was found, e.g. "Vlan20" gives "20".
   */
  private String stripVlanPrefix(final String fileter) {
    if (fileter.indexOf("Vlan") < 0 && fileter.indexOf("vlan") < 0)
      return fileter;
    else
      return fileter.substring("Vlan".length());
  }

  protected boolean checkName(String name) {
    return super.checkResult(name);
  } //end method

  public boolean applyChanges(FormComponent value)
                      throws Exception {

    switchConnection = VlanMapsPage.getMapsPage(controller).getSwitch();

    VlanAccessMapService mapApi =
        (VlanAccessMapService)
                   switchConnection.getComponent(VlanAccessMapService.class, this);
    // Each modified item is a NodePair: first is the row as loaded, second is the edited row.
    List removed = attachTable.getModifiedItems();
    for (Iterator iter = removed.iterator(); iter.hasNext();) {
      NodePair nodePair = (NodePair)iter.next();
      VlanPortAclRow newRow = (VlanPortAclRow)nodePair.second;
      VlanPortAclRow oldRow = (VlanPortAclRow)nodePair.first;
      // Choosing "none" detaches the VLAN from the map it had when loaded.
      if (newRow.getAcl().equals("none")) {
        List list = new ArrayList();
        list.add(stripVlanPrefix(newRow.getPort()));
        mapApi.removeFilterVlans(oldRow.getAcl(), list);
     } else if (!newRow.getAcl().equals(oldRow.getAcl())) {
        List list = new ArrayList();
        list.add(stripVlanPrefix(newRow.getPort()));
        if (!oldRow.getAcl().equals("none"))
          mapApi.removeFilterVlans(oldRow.getAcl(), list);
        mapApi.addFilterVlans(newRow.getAcl(), list);
     }
    }
    // Runs the table's async task only after every remove and add call has been sent.
    attachTable.runAsync();
    return true;
  } //end method


  public void editingStarted(FormComponent holder) {
    // Modify shows a warning instead of the dialog when the last load set hasPortAcl.
    if (holder == modifyButton) {

      if (hasPortAcl) {
        showWarning("Cannot attach a VLAN map to a VLAN because\nan ACL is attached to a switch port\n");
      } //end if
      else
        showPage(new VlanMapAttachPage(context, attachTable, maps));
    } // end if

  } //end method


  public void editingStopped(FormComponent value) {
    // Modify is enabled only while a row is selected.
    if (value == attachTable)
      modifyButton.setEnabled(!attachTable.isSelectionEmpty2());
  } //end method

  public void editRow(FormComponent value) {

  }

  public boolean isEditing() {
    return true;
  } //end method

}
