/*
 * Lists the switch's VLAN maps and stages create, modify and delete edits in the ItemListPanel
 * before they are sent. Create and Modify open VlanMapEditPage on the shared mapList, Delete
 * removes the selected entries from the list, and Details opens VlanMapDetails. applyChanges
 * deletes removed maps and creates added ones through the map service, then commits the list. It
 * finally reloads both this list and the attach page's table, so the attachments reflect the new
 * set of maps.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

class VlanMapListPage extends PageBase
   implements LoadApplyListener,
              EditorEventListener,
              RowEditor {

  protected FormPanel mainPanel;
  protected FormPanel buttonPanel;
  protected ItemListPanel mapList;
  protected LabeledButton createButton;
  protected LabeledButton modifyButton;
  protected LabeledButton detailsButton;
  protected LabeledButton deleteButton;
  protected List vlanMaps;
  /**
   * Gives access to the switch connection and the sibling attach page through VlanMapsPage's
   * static accessors.
   */
  private final VlanMapsPage controller;

  public VlanMapListPage(VlanMapsPage controller,final HelpSession context) {
    super(context);
    this.controller = controller;
  }

  public void buildContent(){
    setTitle("Configure");

    mainPanel = new FormPanel(false);
    mainPanel.setTitledBorder("VLAN Map List");

    mapList = new ItemListPanel();
    mapList.addChangeListener((LoadApplyListener) this);
    mapList.addEditorListener((EditorEventListener) this);
    mainPanel.add(mapList);

    buttonPanel = new FormPanel();
    createButton = new LabeledButton("Create");
    createButton.addEditorListener((EditorEventListener) this);
    buttonPanel.add(createButton);

    modifyButton = new LabeledButton("Modify");
    modifyButton.addEditorListener((EditorEventListener) this);
    modifyButton.setEnabled(false);
    buttonPanel.add(modifyButton);

    detailsButton = new LabeledButton("Details");
    detailsButton.addEditorListener((EditorEventListener) this);
    detailsButton.setEnabled(false);
    buttonPanel.add(detailsButton);

    deleteButton = new LabeledButton("Delete");
    deleteButton.addEditorListener((EditorEventListener) this);

    detailsButton.setButtonMode(1);
    createButton.setButtonMode(3);
    modifyButton.setButtonMode(3);
    deleteButton.setButtonMode(3);

    deleteButton.setEnabled(false);
    buttonPanel.add(deleteButton);

    buttonPanel.setFixedFill(true);
    mainPanel.add(buttonPanel);

    setContent(mainPanel);
  }

  public void loadData(FormComponent holder)
                       throws Exception {

    DeviceBase connection = VlanMapsPage.getMapsPage(controller).getSwitch();
    VlanAccessMapService mapApi =
        (VlanAccessMapService)
                   connection.getComponent(VlanAccessMapService.class, this);

    vlanMaps = mapApi.getAccessMaps();
    // The list panel gets a new Vector holding the service's maps rather than the service's list
    // itself.
    mapList.setItems(new Vector(vlanMaps));
  }

  public boolean applyChanges(FormComponent value)
                      throws Exception {

    Object obj = null;
    List temp = null;

    DeviceBase connection = VlanMapsPage.getMapsPage(controller).getSwitch();
    VlanAccessMapService mapApi =
        (VlanAccessMapService)
                   connection.getComponent(VlanAccessMapService.class, this);

    // Deletions are sent before creations; the removed list is null-checked, the added list is
    // not.
    temp = mapList.getRemovedItems();
    if (temp != null) {
      for (int i=0; i<temp.size(); i++) {
        mapApi.deleteAccessMap((VlanAccessMap)temp.get(i));
      }  //end for
    }  //end if


    temp = mapList.getAddedItems();
    for (int i=0; i<temp.size(); i++) {
      mapApi.createAccessMap((VlanAccessMap)temp.get(i));
    }

    // The list is committed only after the switch calls. Then this list and the attach table,
    // whose map column depends on the maps, are reloaded.
    mapList.commitChanges(true, null);
    mapList.runAsync();
    VlanMapsPage.getAttachPage(controller).attachTable.runAsync();
    return true;
  }

  public void editingStarted(FormComponent value) {
    if (value == createButton) {
      openCreate();
    } else if (value == modifyButton) {
      openModify();
    } else if (value == detailsButton) {
      openDetails();
    } else if (value == deleteButton) {
      deleteSelected();
    }

  }

    private void openDetails() {
        DeviceBase connection = VlanMapsPage.getMapsPage(controller).getSwitch();
        showPage(new VlanMapDetails(context, mapList));
    }

  private void openCreate() {
    DeviceBase connection = VlanMapsPage.getMapsPage(controller).getSwitch();
    showPage(new VlanMapEditPage(context, mapList,
                                 connection, null));
  } //end method

  /**
   * Every selected name is checked first; one invalid name shows an error and nothing is removed.
   */
  private void deleteSelected() {
    Object[] items = (mapList.getSelectedItems()).toArray();

    for (int a = 0; a < items.length; a++) {

      VlanAccessMap vme = (VlanAccessMap) items[a];
      String objName = vme.name;
      if (!isValidMapName(objName)) {
          showError("Invalid character(s) in VLAN map name, can not delete VLAN map.");
          return; // at first illegal name detected, just return
      }
    } //end for

    // Only marks the items as removed in the list; the switch changes in applyChanges.
    mapList.removeSelected();
  } //end method

  private void openModify() {

      Object[] items = (mapList.getSelectedItems()).toArray();
      // Uses the first selected item; editingStopped enables Modify only when exactly one item is
      // selected.
      VlanAccessMap vme = (VlanAccessMap) items[0];
      String vmeName = vme.name;

      if (!isValidMapName(vmeName)) {
          showError("Invalid character(s) in VLAN map name, can not Edit VLAN map.");
          return;
      }

      DeviceBase connection = VlanMapsPage.getMapsPage(controller).getSwitch();
      showPage(new VlanMapEditPage(context, mapList,
              connection, (VlanAccessMap)items[0]));
  } //end method

  /**
   * Rejects null and names holding / \ space ! # , + % or ~ after the first character. Because the
   * test is indexOf > 0, a match at index 0 passes, e.g. "a/b" fails but "/ab" passes.
   */
  private boolean isValidMapName(String mapName) {
      if (mapName == null)
          return false;
      if ((mapName.indexOf('/') > 0)||(mapName.indexOf('\\') > 0) || (mapName.indexOf(' ') > 0) || (mapName.indexOf('!') > 0)
              || (mapName.indexOf('#') > 0) || (mapName.indexOf(',') > 0) ||
              (mapName.indexOf('+') > 0) || (mapName.indexOf('%') > 0) || (mapName.indexOf('~') > 0))
          return false;
      else
          return true;

  }  //end method





  public void editingStopped(FormComponent value) {
    if (value == mapList) {
      // Modify needs exactly one selected map; Details and Delete accept one or more.
      boolean b1 = !mapList.isSelectionEmpty();
      boolean b2 = (mapList.getSelectedItems().size() > 1);
      modifyButton.setEnabled(!b2 && b1);
      detailsButton.setEnabled(b1);
      deleteButton.setEnabled(b1);
    }
  }

  public void editRow(FormComponent value) {
  }

  public boolean isEditing(){
    return true;
  }

}
