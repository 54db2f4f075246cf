/*
 * Settings tab that shows whether IGMP snooping is on for the navigator's selected device and
 * lists its per-VLAN snooping settings, then writes edits back through the device's CLI source.
 * loadData and applyChanges each fetch the selected device from the owner's navigator and store it
 * on the owner before their CLI calls, so both act on the current selection. Modify opens
 * IgmpSnoopingPage on this same table, and the row edits made there come back to applyChanges as
 * modified pairs of old and new settings.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ListSelectionModel;

/** The Settings tab of the IGMP Snooping page. */
class IgmpSettingsPanel extends PageBase {

  private FormPanel mainPanel;

  private CheckBoxField enableCheck;

  private DataTablePanel settingsTable;

  private LabeledButton modifyButton;

  /**
   * Keeps the table-read error dialog to one showing per panel; it is only ever incremented.
   */
  private int errorCount;

  private final IgmpSnoopingWindow owner;

  public IgmpSettingsPanel(IgmpSnoopingWindow owner, HelpSession session) {
    super(session);
    this.owner = owner;
    this.errorCount = 0;
  }

  public void buildContent() {
    this.setTitle("Settings");

    this.mainPanel = new FormPanel();
    this.mainPanel.setChangeListener(this);
    addPanel(this.mainPanel);

    this.enableCheck = new CheckBoxField("Enable IGMP Snooping");
    this.mainPanel.attachNode(this.enableCheck);

    this.settingsTable = new DataTablePanel(new String[] { "VLAN ID", "Status",
        "Immediate-Leave", "Learning Method" });

    this.settingsTable.setSortColumn(2);
    this.settingsTable
        .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.settingsTable.addChangeListener(this);
    this.settingsTable.addEditorListener(this);
    this.settingsTable.setPreferredSize(400, 150);
    this.mainPanel.attachNode(this.settingsTable);

    this.modifyButton = new LabeledButton("Modify");
    this.modifyButton.setEnabled(false);
    this.modifyButton.addEditorListener(this);
    this.mainPanel.attachNode(this.modifyButton);

    this.modifyButton.setGridWidth(3);

  }

  public void editingStarted(FormComponent component) {
    if(component == this.modifyButton) {
      this.showPage(new IgmpSnoopingPage(super.context, this.settingsTable));
    }
  }

  public void editingStopped(FormComponent component) {
    if(component == this.settingsTable) {
      // Modify is usable only while a row is selected, and single selection means exactly one
      // VLAN.
      this.modifyButton.setEnabled(!this.settingsTable.isSelectionEmpty2());
    }
  }

  public void loadData(FormComponent component) {

    owner.setDevice(this.owner.getNavigator()
        .getSelectedDevice());
    final CliDevice cli = owner.getDevice().getCliSource();
    final String uid = owner.getDevice().getDeviceId();
    final boolean enabled = cli.isIgmpSnoopingEnabled(uid);
    this.enableCheck.setChecked2(enabled);
    String[][] settingsTableRows = cli.getIgmpSnoopingVlans(uid);

    int count = 0;

    // A null answer from the CLI makes reading length throw; the error is shown only on the first
    // failure, and count stays 0, so the table is set empty.
    try {
      count = settingsTableRows.length;
    }
    catch(Exception e) {

      if(errorCount == 0) {
        this.showError("Error Occured in Setting Table \n" + e.toString());
        errorCount++;
      }
    }

    final List rows = new Vector(count);

    for(int i = 0; i < count; i++) {
      rows.add(new IgmpSnoopingSetting(settingsTableRows[i]));
    }
    this.settingsTable.setItems(rows);
  }

  public boolean applyChanges(FormComponent component) {

    // The global switch is written only when the box changed, and its outcome does not feed the
    // returned result.
    if(this.enableCheck.isDirty()) {

      owner.setDevice(this.owner.getNavigator()
          .getSelectedDevice());
      owner.getDevice().getCliSource().setIgmpSnooping(
          owner.getDevice().getDeviceId(),
          this.enableCheck.getPendingValue());
      this.enableCheck.setStatus(true, null);
    }

    Object key = null;

    // With the table unchanged, success is reported here even if only the check box was written.
    if(!this.settingsTable.isDirty()) {
      return true;
    }

    boolean result = true;
    owner.setDevice(this.owner.getNavigator()
        .getSelectedDevice());
    final CliDevice cli = owner.getDevice().getCliSource();
    final String uid = owner.getDevice().getDeviceId();

    final Iterator changes = this.settingsTable.getModifiedItems().iterator();

    while(changes.hasNext()) {
      final NodePair pair = (NodePair) changes.next();

      final IgmpSnoopingSetting oldSetting = (IgmpSnoopingSetting) pair.first;
      final IgmpSnoopingSetting newSetting = (IgmpSnoopingSetting) pair.second;

      // Status and immediate-leave are sent for every modified row, since both branches make the
      // same call, so an unchanged value is written again; only the learn mode is skipped when it
      // is equal.
      if(!oldSetting.status.equals(newSetting.status)) {
        boolean status = newSetting.status.equals("Enabled") ? true : false;
        result &= cli.setIgmpSnoopingVlan(uid, newSetting.name, status);
      }
      else {
        boolean status = newSetting.status.equals("Enabled") ? true : false;
        result &= cli.setIgmpSnoopingVlan(uid, newSetting.name, status);
      }

      if(!oldSetting.immediateLeave.equals(newSetting.immediateLeave)) {
        boolean status = newSetting.immediateLeave.equals("Enabled") ? true
            : false;
        result &= cli.setImmediateLeave(uid, newSetting.name, status);
      }
      else {
        boolean status = newSetting.immediateLeave.equals("Enabled") ? true
            : false;
        result &= cli.setImmediateLeave(uid, newSetting.name, status);
      }
      if(!oldSetting.multicast.equals(newSetting.multicast)) {
        result &= cli.setMrouterLearnMode(uid, newSetting.name,
            newSetting.multicast);
      }
      // result is cumulative, so each row is marked with the outcome of all rows so far, and the
      // first failure stops the loop with the later modified rows left unapplied.
      this.settingsTable.applyPairChange(pair, result, null);
      if(!result) {
        break;
      }
    }

    // All changes are accepted as applied only when every row succeeded.
    if(result) {
      this.settingsTable.applyAllChanges(true, null);
    }
    return result;
  }

}
