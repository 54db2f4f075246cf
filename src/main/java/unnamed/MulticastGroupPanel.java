/*
 * Multicast Groups tab that lists the static multicast groups of the navigator's selected device
 * and sends table edits back as per-port CLI calls. loadData fills the table from the device.
 * Create and Modify open pages that add or rewrite rows in this same table object, and Delete
 * removes the selection locally. Nothing reaches the device until applyChanges walks the removed,
 * new and modified items, in that order, and commits the table with a single result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ListSelectionModel;

/** The Multicast Groups tab of the IGMP Snooping page. */
class MulticastGroupPanel extends PageBase {

  private FormPanel mainPanel;

  private DataTablePanel groupTable;

  private FormPanel buttonPanel;

  private LabeledButton createButton;

  private LabeledButton modifyButton;

  private LabeledButton deleteButton;

  /**
   * Limits the read-error dialog in loadData to the first failure on this panel.
   */
  private int errorCount;

  private final IgmpSnoopingWindow owner;

  public MulticastGroupPanel(IgmpSnoopingWindow owner, HelpSession session) {
    super(session);
    this.owner = owner;
    this.errorCount = 0;
  }

  public void buildContent() {
    this.setTitle("Multicast Groups");

    this.mainPanel = new FormPanel();
    addPanel(this.mainPanel);

    this.groupTable = new DataTablePanel(new String[] { "VLAN ID",
        "Mac Address", "Type", "Ports" });

    this.groupTable.setSortColumn(3);
    this.groupTable.addChangeListener(this);
    this.groupTable.addEditorListener(this);
    this.groupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.groupTable.setPreferredSize(400, 150);
    this.mainPanel.attachNode(groupTable);

    this.buttonPanel = new FormPanel(false);
    this.mainPanel.attachNode(this.buttonPanel);

    this.createButton = new LabeledButton("Create");
    this.createButton.addEditorListener(this);
    this.buttonPanel.attachNode(this.createButton);

    this.modifyButton = new LabeledButton("Modify");
    this.modifyButton.setEnabled(false);
    this.modifyButton.addEditorListener(this);
    this.buttonPanel.attachNode(this.modifyButton);

    this.deleteButton = new LabeledButton("Delete");
    this.deleteButton.setEnabled(false);
    this.deleteButton.addEditorListener(this);
    this.buttonPanel.attachNode(this.deleteButton);
    buttonPanel.setColumnCount(3);
  }

  public void editingStarted(FormComponent component) {
    if(component == this.createButton) {
      // Both pages receive this table and the owner's current device and change the table
      // directly; their edits are sent only when this panel applies.
      this.showPage(new CreateMulticastGroup(super.context, this.groupTable,
          this.owner.getDevice()));
    }
    else if(component == this.modifyButton) {
      this.showPage(new ModifyMulticastGroup(super.context, this.groupTable,
          this.owner.getDevice()));
    }
    else if(component == this.deleteButton) {
      // Removal is local only; the row is picked up again from getRemovedItems in applyChanges.
      this.groupTable.removeSelected();
    }
  }

  public void editingStopped(FormComponent component) {
    if(component == this.groupTable) {
      // Modify needs any selection; Delete also needs every selected row to have the type "USER",
      // so a row of any other type read from the device cannot be deleted here.
      this.modifyButton.setEnabled(!this.groupTable.isSelectionEmpty2());
      boolean isUser = true;
      List slist = this.groupTable.getSelectedItems();

      Iterator rows = slist.iterator();
      while(rows.hasNext()) {
        QuadString row = (QuadString) rows.next();
        if(row.third.equals("USER")) {
        }
        else {
          isUser = false;
          break;
        }
      }

      this.deleteButton
          .setEnabled(((!this.groupTable.isSelectionEmpty2())
              && (isUser == true ? true : false)));
    }
  }

  public void loadData(FormComponent component) {

    // The device is read from the navigator again on each load, which also sets what the Create
    // and Modify pages get from owner.getDevice().
    owner.setDevice(this.owner.getNavigator()
        .getSelectedDevice());
    CliDevice cli = owner.getDevice().getCliSource();
    String uid = owner.getDevice().getDeviceId();

    // Same device test as CreateMulticastGroup.buildContent, so the second column header matches
    // the kind of address that page asks for.
    if(!(owner.getDevice() instanceof StackDevice)
        && !(owner.getDevice() instanceof SwitchBase)) {
      this.groupTable.setRows(new String[] { "VLAN ID", "Mac Address", "Type",
          "Ports" });
    }
    else {
      this.groupTable
          .setRows(new String[] { "VLAN ID", "IP Address", "Type", "Ports" });
    }

    String[][] controlAccessRows = cli.getMulticastMacs(uid);

    // No rows gives an empty table; a first cell of "Not Supported" also gives an empty table and
    // is the only path that marks the owner initialized.
    if(controlAccessRows == null || controlAccessRows.length == 0) {
      this.groupTable.setItems(new ArrayList(0));
      return;
    }
    else if(controlAccessRows[0][0].equals("Not Supported")) {
      this.groupTable.setItems(new ArrayList());
      owner.setInitialized(true);
      return;
    }
    int count = 0;
    try {
      count = controlAccessRows.length;
      for(int i = 0; i < count; i++) {}
    }
    catch(Exception e) {

      if(errorCount == 0) {
        this.showError("Error Occured in Control Access Table   \n"
            + e.toString());
        errorCount++;
      }
    }

    List items = new Vector(count);
    for(int i = 0; i < count; i++) {
      // Rows whose first cell is null are dropped, so the table can hold fewer items than count.
      if(controlAccessRows[i][0] != null) {
        items.add(new QuadString(controlAccessRows[i]));
      }
    }
    this.groupTable.setItems(items);
  }

  public boolean applyChanges(FormComponent component) {

    Object key = null;
    QuadString keyHold = null;

    // A clean table reports success without any CLI call.
    if(!this.groupTable.isDirty()) {
      return true;
    }

    // overallResult is reset for each row, while failed keeps track of any earlier row that went
    // wrong; both feed the final commit.
    boolean overallResult = false;
    boolean failed = false;
    final CliDevice cli = owner.getDevice().getCliSource();
    final String uid = owner.getDevice().getDeviceId();

    final Iterator deletions = this.groupTable.getRemovedItems().iterator();
    while(deletions.hasNext()) {
      overallResult = true;
      QuadString row = (QuadString) deletions.next();
      List portValues = row.splitAlternate(row.fourth);
      for(int i = 0; i < portValues.size(); i++) {
        overallResult &= cli.addStaticMulticast(uid, row.first, row.second,
            (String) portValues.get(i));
      }
      this.groupTable.applyAddition(row, overallResult, null);
      failed |= !overallResult;
      portValues.clear();
    }

    final Iterator additions = this.groupTable.getNewItems().iterator();
    while(additions.hasNext()) {
      overallResult = true;
      String ports = new String("");
      final QuadString row = (QuadString) additions.next();
      // The port string is "Fa0/1,Fa0/2" as read from the device, or "Fa0/1(static),Fa0/2(static)"
      // for a row created or modified here; the suffixes are dropped and the rest split on ','.
      StringTokenizer st = new StringTokenizer(row.fourth.replaceAll("\\([^)]*\\)", ""), ",");
      List addedControlAccess = row.splitAlternate(row.fourth);
      while(st.hasMoreElements()) {
        String memberPort = (String) st.nextElement();
        overallResult &= cli.removeStaticMulticast(uid, row.first, row.second,
            memberPort);
      }
      this.groupTable.applyRemoval(row, overallResult, null);
      failed |= !overallResult;
    }

    final Iterator editings = this.groupTable.getModifiedItems().iterator();

    // Each modified pair is compared only on its port string; pairs with the same string send
    // nothing and are not marked.
    while(editings.hasNext()) {
      String ports = new String("");
      overallResult = true;
      final NodePair pair = (NodePair) editings.next();
      final QuadString oldRow = (QuadString) pair.first;
      final QuadString newRowTemp = (QuadString) pair.second;

      if(newRowTemp.fourth.equals(null)) {

        List addedControlAccess = oldRow.splitAlternate(oldRow.fourth);
        oldRow.fourth = newRowTemp.fourth;

        for(int i = 0; i < addedControlAccess.size(); i++) {
          overallResult &= cli.removeStaticMulticast(uid, oldRow.first,
              oldRow.second, (String) addedControlAccess.get(i));
        }
        this.groupTable.applyRemoval(newRowTemp, true, null);
        this.groupTable.commitChanges(overallResult, null);
        return overallResult;
      }

      else if(!oldRow.fourth.equals(newRowTemp.fourth)) {

        // The old port list, as read from the device or with the "(static)" suffixes made here, is
        // split on commas without the suffixes; the new list comes from splitAlternate; entries are
        // compared as strings.
        List portValues = oldRow.splitEvery(oldRow.fourth.replaceAll("\\([^)]*\\)", ""), ",", false);

        List addedControlAccess = newRowTemp.splitAlternate(newRowTemp.fourth);
        // oldRow is overwritten before the CLI calls, so it holds the new port string even if
        // those calls fail.
        oldRow.fourth = newRowTemp.fourth;

        // Only the difference is sent: with old "Fa0/1,Fa0/2" and new ports Fa0/2 and Fa0/3, Fa0/3
        // is added, Fa0/1 is removed and Fa0/2 is left untouched.
        for(int i = 0; i < addedControlAccess.size(); i++) {
          if(!portValues.contains(addedControlAccess.get(i))) {
            overallResult &= cli.addStaticMulticast(uid, newRowTemp.first,
                newRowTemp.second, (String) addedControlAccess.get(i));

          }
        }

        for(int i = 0; i < portValues.size(); i++) {
          if(!addedControlAccess.contains(portValues.get(i))) {
            overallResult &= cli.removeStaticMulticast(uid, newRowTemp.first,
                newRowTemp.second, (String) portValues.get(i));
          }
        }

        this.groupTable.applyPairChange(pair, overallResult, null);
        failed |= !overallResult;
      }
    }
    // A failed row before the last one fails the whole apply.
    this.groupTable.commitChanges(overallResult && !failed, null);
    return overallResult && !failed;
  }

}
