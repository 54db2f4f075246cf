/*
 * A dialog that lets the user pick a VLAN map for the row selected in the attach table and writes
 * the choice back into that row. loadData fills the combo box with "none" plus each distinct map
 * name and preselects the row's current map. applyChanges stores the picked value on the shared
 * row object with setAcl.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VlanMapAttachPage extends PageBase {


  protected FormPanel mainPanel;
  protected ComboBoxWidget mapField;
  /**
   * Seeds the combo with "none". loadData's choices list also starts with "none", so a map named
   * "none" is not added a second time.
   */
  protected String[] mapChoices = {"none"};
  protected DataTablePanel portTable;
  protected List maps;

  public VlanMapAttachPage(HelpSession context,
                           DataTablePanel portTable,
                           List maps) {
    super(context);
    this.portTable = portTable;
    this.maps = maps;
  }

  public void buildContent() {
    setTitle("Attach/Detach Vlan Map");
    setTitle2("vmapatch");
    mainPanel = new FormPanel(2);
    mapField = new ComboBoxWidget("Vlan Map:", mapChoices);
    mapField.addEditorListener((EditorEventListener) this);
    mapField.addChangeListener((LoadApplyListener) this);
    mainPanel.add(mapField);
    setContent(mainPanel);
  }

  public void loadData(FormComponent value) throws ValueFormatException {
    List choices = new ArrayList();
    choices.add("none");
    // Only the first selected row is used; the attach table allows a single selection.
    Iterator selectedItems = portTable.getSelectedItems().iterator();
    VlanPortAclRow selectedRow = null;
    if (selectedItems.hasNext())
      selectedRow = (VlanPortAclRow)selectedItems.next();
    for (Iterator iter = maps.iterator(); iter.hasNext();) {
      VlanAccessMap map = (VlanAccessMap)iter.next();
      if (!choices.contains(map.name)) {
        mapField.addItem(map.name);
        choices.add(map.name);
      }
    }
    if (selectedRow != null) {
      String portName = selectedRow.getPort();
      String aclName = selectedRow.getAcl();

      if (portName != null && aclName != null) {
        // A row whose map is not among the loaded maps still gets that name added to the combo, so
        // it can be preselected.
        if (choices.contains(aclName)) {
          mapField.setInitialValue(aclName);
        } else {
          mapField.addItem(aclName);
          mapField.setInitialValue(aclName);
        }
      }
    }
  }

  public boolean applyChanges(FormComponent value) throws ValueFormatException {
    Iterator selectedItems = portTable.getSelectedItems().iterator();
    VlanPortAclRow selectedRow = null;
    if (selectedItems.hasNext())
      selectedRow = (VlanPortAclRow)selectedItems.next();
    if (selectedRow != null) {
      // The new value is written into the row object itself before deleteSelected is called on the
      // table.
      selectedRow.setAcl((String)mapField.getCurrentValue());
    }
    portTable.deleteSelected();
    return true;
  }

  public void editingStarted(FormComponent value) {
  }

  public void editingStopped(FormComponent value) {
  }

  public void editRow(FormComponent value) {
  }

  public boolean isEditing() {
    return true;
  }
}
