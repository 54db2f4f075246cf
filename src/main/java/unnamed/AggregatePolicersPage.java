/*
 * Lists a device's QoS aggregate policers and lets the user create, modify, inspect or delete
 * them. When the device selector reports a change, editingStarted records the selected device and
 * reloads the policer panel asynchronously. loadData then fills the list from the device's
 * QosPolicyMapApi component. Deletions and edits are staged in the list, and applyChanges sends
 * them to the device as removals, then replacements, then additions, before committing the list.
 * Create and Modify open an AggregatePolicerPage bound to the same list, and Details opens a
 * PolicerDetails view of the selection.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class AggregatePolicersPage extends PageBase {
  protected DeviceBase device;
  protected DeviceSingleSelector policerTable;
  protected FormPanel policerPanel;
  private ItemListPanel policerList;
  LabeledButton createButton;
  LabeledButton modifyButton;
  LabeledButton detailsButton;
  LabeledButton deleteButton;
  /**
   * Holds the QosPolicyMapApi class after loadClass looks it up on first use. It is static, so
   * every instance shares it and later calls skip the lookup.
   */
  static Class qosPolicyMapApiClass;
public AggregatePolicersPage(HelpSession superContext) {
	  super(superContext);
  }
  public void buildContent() {
    setTitle("QoS Aggregate Policers");
    setTitle2("qosagpol");
    setModes(new Object[] {
             "Expert", "Guide",
    });

    policerTable = new DeviceSingleSelector(context, null,this);
    policerTable.setFilterText(">Device>QoS>Aggregate Policers...");
    attachChild(policerTable);

    policerPanel = new FormPanel(false);
    policerPanel.setTitledBorder("Aggregate Policers");
    policerPanel.setSharedLayout(true);

    addChild(policerPanel);

    policerList = new ItemListPanel();
    policerPanel.addChild(policerList);

    FormPanel buttonPanel = new FormPanel ();
    buttonPanel.setFixedFill(true);
    policerPanel.addChild(buttonPanel);

    createButton = new LabeledButton("Create", this);
    modifyButton = new LabeledButton("Modify", this);
    detailsButton = new LabeledButton("Details", this);

    // Delete is built without a listener argument. The setEventListener call further down wires
    // it, so that editingStarted removes the selected entries from the list.
    deleteButton = new LabeledButton("Delete");

    // Modify, Details and Delete start disabled because nothing is selected yet; editingStopped
    // enables them as the selection changes.
    modifyButton.setEnabled(false);
    detailsButton.setEnabled(false);
    deleteButton.setEnabled(false);

    detailsButton.setAccessLevel(1);
    createButton.setAccessLevel(3);
    modifyButton.setAccessLevel(3);
    deleteButton.setAccessLevel(3);

    buttonPanel.addChild(createButton);
    buttonPanel.addChild(modifyButton);
    buttonPanel.addChild(detailsButton);
    buttonPanel.addChild(deleteButton);

    deleteButton.setEventListener(this);

    policerList.setEventListener(this);
    policerList.setChangeListener(this);

    policerList.setPreferredListSize(100, 200);

  }

  protected void onDispose() {
    policerTable.showHelp("qagpl1");
    policerPanel.showHelp("qagpl2");
  }
  public void loadData(FormComponent source) throws Exception {
    // The device is re-read so that getPolicerList queries the device selected now, not one stored
    // by an earlier call.
    device = policerTable.getSelectedDevice();

    if (source == policerList) {
      List policers= getPolicerList();
      policerList.setItems(policers);

    }

  }

  public boolean applyChanges (FormComponent source) throws Exception {
    device = policerTable.getSelectedDevice();
    if (source == policerList) {
      // Removed items go to modifyPolicers, changed NodePair entries to mapPolicers and added
      // items to createPolicers. Each method reports a device error for one entry through
      // showError and carries on with the next.
      modifyPolicers(policerList.getRemovedItems().iterator());
      mapPolicers(policerList.getChangedItems().iterator());
      createPolicers(policerList.getAddedItems().iterator());

      policerList.applyChanges(true,"");
    }

    return true;
  }
  public PageBase createTask(LabeledButton source) {
    PageBase page = null;

    if (source == createButton) {
        page = new AggregatePolicerPage(context,device,policerList,null);
    }

    if (source == modifyButton) {
        // Reached only when Modify is enabled, which editingStopped allows for exactly one
        // selected item, so index 0 is the policer to edit.
        Policer policer = (Policer) policerList.getSelectedItems().toArray()[0];

        page = new AggregatePolicerPage(context, device, policerList, policer);
    }


    if (source == detailsButton) {
      // The selection is copied into a typed Policer array; any selected item that is not a
      // Policer makes the cast throw ClassCastException.
      Object items[] = policerList.getSelectedItems().toArray();
      Policer policers[] = new Policer[items.length];

      for (int i = 0; i < policers.length; i++) {
        policers[i] = (Policer) items[i];
      }

      return new PolicerDetails(context,policers);
    }


    return page;
  }

  public void editingStarted(FormComponent source) {

    if (source == deleteButton) {
      policerList.removeSelected();

    }
    else if (source == policerTable) {
      device = policerTable.getSelectedDevice();
      policerPanel.runAsync();
    }
  }
  public void editingStopped(FormComponent source) {
    if (source == policerList) {
      boolean selectionExists = !policerList.isSelectionEmpty();
      // True when more than one item is selected, so Modify is enabled only for a single
      // selection. For example, two selected items leave Details and Delete enabled and Modify
      // disabled.
      boolean onlyOneSelected = policerList.getSelectedItems().size() > 1;

      modifyButton.setEnabled(onlyOneSelected == false && selectionExists);
      detailsButton.setEnabled(selectionExists);
      deleteButton.setEnabled(selectionExists);
    }
  }

  public void createPolicers(Iterator i) throws Exception {
    QosPolicyMapApi policerSettings = (QosPolicyMapApi) device.getComponent(
        qosPolicyMapApiClass == null ? (qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi")) : qosPolicyMapApiClass, this);

    while (i.hasNext()) {
      // For each entry that's new, update settings, complain if there is an exception
      Policer pol = (Policer) i.next();

      try {
        policerSettings.addEntry(pol);
      }
      catch (CliException ex1) {
        showError(ex1.getMessage());
      }

      policerList.applyAddition(pol, true, "");
    }
  }

  public void modifyPolicers(Iterator i) throws Exception {
    QosPolicyMapApi policerSettings = (QosPolicyMapApi) device.getComponent(
        qosPolicyMapApiClass == null ? (qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi")) : qosPolicyMapApiClass, this);
    while (i.hasNext()) {
      Policer pol = (Policer) i.next();

      try {
        policerSettings.removeEntry(pol.getName());
        policerList.applyRemoval(pol, true, "");
      }
      catch (CliException ex1) {
        showError(ex1.getMessage());
      }

      policerList.applyRemoval(pol, true, "");
    }

  }

  public void mapPolicers(Iterator i) throws Exception {
    QosPolicyMapApi policerSettings = (QosPolicyMapApi) device.getComponent(
        qosPolicyMapApiClass == null ? (qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi")) : qosPolicyMapApiClass, this);


    while (i.hasNext()) {
      NodePair pair = (NodePair) i.next();

      try {
        // Each NodePair carries the old policer as first and its replacement as second.
        policerSettings.replaceEntry((Policer) pair.first, (Policer) pair.second);
      }
      catch (CliException ex1) {
        showError(ex1.getMessage());
      }

      policerList.applyChange(pair, true, "");
    }

  }
  public List getPolicerList() throws Exception {
    QosPolicyMapApi policerSettings = (QosPolicyMapApi) device.getComponent(
        qosPolicyMapApiClass == null ? (qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi")) : qosPolicyMapApiClass, this);
    // Needs device to be set, as loadData and applyChanges do before calling; with device null the
    // call throws NullPointerException.
    return policerSettings.getEntries();

  }
	static Class loadClass(String className) {
      try {
		    return (Class.forName(className));
      } catch (ClassNotFoundException e) {
        // A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so callers need
        // not declare ClassNotFoundException.
        throw new NoClassDefFoundError(e.getMessage());
      }
	}
}
