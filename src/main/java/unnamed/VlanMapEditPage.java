/*
 * A form that creates a VLAN map when vlanMap is null and modifies the given map otherwise.
 * loadData reads the switch's unused access lists, splits them into IP and MAC names, and shows
 * them in a dual list as "IP name" or "MAC name" items. For an existing map, its matches are moved
 * to the right side. applyChanges reads the form back into vlanMap, parsing the right-side items
 * with applyAcls. It then either adds the new map to the shared mapList or marks the selected
 * entry modified, making no switch calls itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class VlanMapEditPage extends PageBase
   implements LoadApplyListener,
              EditorEventListener,
              RowEditor {

  protected FormPanel mainPanel;
  protected FormPanel formPanel;
  protected StringField nameField;
  protected LongField sequenceField;
  protected ComboBoxWidget actionField;
  protected ComboBoxWidget aclTypeField;
  protected ItemListPanel mapList;
  protected DualListPanel aclList;
  protected DeviceBase switchConnection;
  /**
   * Null means create mode; the first applyChanges replaces it with a new VlanAccessMap.
   */
  protected VlanAccessMap vlanMap;
  /**
   * Bare names of unused MAC and IP access lists, rebuilt on each load and used when the ACL type
   * combo changes.
   */
  protected List macAcls;
  protected List ipAcls;
  /**
   * Labels shown in the dual list, each "IP " or "MAC " followed by an ACL name; applyAcls depends
   * on that prefix.
   */
  protected List displayItems = new Vector();
  protected List pendingAcls = null;

  protected String[] actions = {
                        "forward",
                        "drop" };

  protected String[] aclTypes = {
                        "ip",
                        "mac" };

  public VlanMapEditPage(HelpSession context, ItemListPanel mapList,
                         DeviceBase switchConnection, VlanAccessMap vlanMap) {
    super(context);
    this.mapList = mapList;
    this.switchConnection = switchConnection;
    this.vlanMap = vlanMap;
  }

  public void buildContent() {
    if (vlanMap == null) {
      setTitle("Create VLAN Map");
      setTitle2("vmapcre");
    }
    else {
      setTitle("Modify VLAN Map");
      setTitle2("vmapmod");
    }
    mainPanel = new FormPanel();
    mainPanel.addChangeListener((LoadApplyListener) this);
    formPanel = new FormPanel(2);
    mainPanel.add(formPanel);
    setContent(mainPanel);

    // Name is limited to 15 characters; it may not begin with a listed character, nor hold "?" or
    // a space.
    nameField = new StringField("Name:", 15);
    nameField.setDisallowedPattern("~`!@#$%^&*\",\\>< # _-%/~`^][}{~ ");
    nameField.setDisallowedChars("? ");
    nameField.addListener((RowEditor) this);
    formPanel.add(nameField);

    // The range is 0 to 65535; if the field is left empty on create, applyChanges picks a value
    // with nextSequence.
    sequenceField = new LongField("Sequence Number:[0-65535]", 0L, 65535L);
    // don't allow sequence changes for existing maps
    if (vlanMap != null)
      sequenceField.setEditable(false);
    sequenceField.setRequired(true);
    formPanel.add(sequenceField);

    actionField = new ComboBoxWidget("Action:", actions);
    formPanel.add(actionField);

    aclTypeField = new ComboBoxWidget("ACL Type:", aclTypes);
    aclTypeField.addEditorListener((EditorEventListener) this);

    aclList = new DualListPanel("ACLs", "Associated ACLs",
                                  null, null);
    aclList.setLeftSelectAllSelected(true);
    mainPanel.add(aclList);
  }

  public void loadData(FormComponent value)
                       throws Exception {
    AccessListApi acls = (AccessListApi)
                                switchConnection.getComponent(AccessListApi.class, this);
    // Only unused lists come back, so an existing map's own ACLs can be missing here; they are
    // added further down.
    Vector v = acls.getUnusedAccessLists();

    displayItems.clear();
    macAcls = new ArrayList();
    ipAcls = new ArrayList();
    if (v != null) {
      for (int i=0; i<v.size(); i++) {
          // exclude nat access list
          if (!(((AccessList) v.get(i)).name.equals("CMP-NAT-ACL"))) {
              // Type 2 lists go to the MAC group; every other type is treated as IP.
              if (((AccessList)v.get(i)).type == 2) {
                  macAcls.add(((AccessList)v.get(i)).name);
                  displayItems.add("MAC " + ((AccessList)v.get(i)).name);
              } else {
                  ipAcls.add(((AccessList)v.get(i)).name);
                  displayItems.add("IP " + ((AccessList)v.get(i)).name);
              }
          }
      }
    }

    if (vlanMap != null) {
      nameField.setValue(vlanMap.name);
      // An existing map keeps its name; its sequence was already made read-only in buildContent.
      nameField.setEditable(false);

      sequenceField.setValue(vlanMap.sequence);

      actionField.setInitialValue(vlanMap.action);

      List<String> preselectedList = collectAddresses(vlanMap.ipMatches, vlanMap.macMatches);
      // add preselected list items in display items in case they are not in unused ACLs
      for (String eachPreselected : preselectedList) {
          if (!displayItems.contains(eachPreselected))
              displayItems.add(eachPreselected);
      }

      aclList.setItems(displayItems);
      // Moves the map's current matches, built with the same "IP "/"MAC " labels, to the
      // right-hand side.
      aclList.distribute(collectAddresses(vlanMap.ipMatches, vlanMap.macMatches));
    } //end if
    else {
      aclList.setItems(displayItems);
      // No preselection in create mode.
      aclList.distribute((List)null);
    } //end else
  } //end method

  /**
   * Prefixes each element with entry and a space, e.g. ("IP", ["acl1"]) gives ["IP acl1"],
   * matching the labels built in loadData.
   */
  private List formatEntries(final String entry, final List list) {
    List formattedList = new Vector();
    Iterator iter = list.iterator();
    while (iter.hasNext())
      formattedList.add(entry + " " + (String)iter.next());
    return formattedList;
  }

  /**
   * IP entries come first, then MAC; a null list adds nothing, e.g. (["a"], null) gives ["IP a"].
   */
  private List collectAddresses(final List ips, final List macs) {
    List retv = new Vector();
    if (ips != null) {
      Iterator iter = formatEntries("IP", ips).iterator();
      while (iter.hasNext())
        retv.add(iter.next());
    }
    if (macs != null) {
      Iterator iter = formatEntries("MAC", macs).iterator();
      while (iter.hasNext())
        retv.add(iter.next());
    }
     return retv;
  }

  public boolean applyChanges(FormComponent value) {
    if (vlanMap == null) {
      vlanMap = new VlanAccessMap();
      vlanMap.name = (String)nameField.getValue();
      // With an empty sequence field on create, the next step for this name is taken from the
      // list.
      if (sequenceField.getTempValue() == null)
        vlanMap.sequence = nextSequence((String)nameField.getValue());
      else
        vlanMap.sequence = sequenceField.getTempValue();
      vlanMap.action = (String)actionField.getCurrentValue();
      applyAcls(aclList.getRightValues());
      mapList.addItem(vlanMap);
    } //end if
    else {
          vlanMap.name = (String)nameField.getValue();
          // The field is read-only in modify mode, so this writes back the loaded sequence.
          vlanMap.sequence = sequenceField.getTempValue();
          vlanMap.action = (String)actionField.getCurrentValue();
          applyAcls(aclList.getRightValues());
          mapList.modifySelected();
    } //end else

    return true;
  } //end method

  /**
   * Rebuilds ipMatches and macMatches from the right-side labels by dropping the prefix and
   * trimming, e.g. "MAC acl1" gives "acl1". Items with neither prefix are skipped. matchType ends
   * up as the type of the last recognised item. mixed is set to true when both kinds appear and is
   * not cleared here.
   */
  private void applyAcls(final List items) {
      boolean hasIp = false, hasMac = false;
      String aclName = null;
      List allAcls = new Vector();
      List ipAcls = new Vector();
      List macAcls = new Vector();
      for (String item: (List<String>)items) {
          if (item.startsWith("IP")) {
              vlanMap.matchType = "ip";
              hasIp = true;
              int lastIndex = "IP".length();
              int keyIndex = item.indexOf("IP");
              aclName = item.substring(keyIndex + lastIndex).trim();
              ipAcls.add(aclName);
          } else if (item.startsWith("MAC")) {
              vlanMap.matchType = "mac";
              hasMac = true;
              int lastIndex = "MAC".length();
              int keyIndex = item.indexOf("MAC");
              aclName = item.substring(keyIndex + lastIndex).trim();
              macAcls.add(aclName);
          }
      }
      if (hasIp && hasMac)
          vlanMap.mixed = true;
      vlanMap.ipMatches = ipAcls;
      vlanMap.macMatches = macAcls;
  }

  public void editingStarted(FormComponent value) {
    // Switching the ACL type reloads the dual list with bare names of that type and moves the
    // map's matches of the same type to the right.
    if (value == aclTypeField) {
      if (((String)aclTypeField.getCurrentValue()).equals("mac")) {
        aclList.setItems(macAcls);
        aclList.distribute(vlanMap.macMatches);
      } //end if
      else {
        aclList.setItems(ipAcls);
        aclList.distribute(vlanMap.ipMatches);
      } //end else
    } //end outer if
  } //end method

  public void editingStopped(FormComponent value) {
  }

  public void editRow(FormComponent value) {
    if (value == nameField) {
      // The warning is shown while the name is empty or parses as a whole number.
      nameField.setWarning(!isValidName((String)nameField.getValue()),
                            "Incorrect VLAN Map name.");
    }
  }

  private boolean isValidName(final String name) {
      // Rejects empty names and names that Integer.parseInt accepts, e.g. "123" or "-5"; "v10"
      // passes.
      if (name.equals("") || isNumeric(name))
          return false;
      else
          return true;
  }

  /**
   * Picks a sequence for a new entry with this map name. lastSeq is the sequence of the last
   * same-named item in list order. With none found, the result is 10. Otherwise lastSeq is rounded
   * down to a multiple of ten and ten is added, e.g. 25 gives 30 and 30 gives 40.
   */
  private Long nextSequence(String name) {

    List items = mapList.getItems();

      List seq = new ArrayList();
      long lastSeq = -1;
      for (int a = 0; a < mapList.itemCount(); a++) { //get existed mapname list
          VlanAccessMap info = (VlanAccessMap)items.get(a);
          if (name.equals(info.name) && (info.sequence != null)) {
              lastSeq = info.sequence;
              seq.add(info.sequence);
          }
      }

      long usefulSeq = 0;
      if (lastSeq == -1) {
          usefulSeq = 10;
      } else {
          usefulSeq = lastSeq - (lastSeq % 10) + 10;
          // Past the upper bound, e.g. 65530 gives 65540, the result falls back to the lowest
          // value from 0 up that this name does not use. If every value is taken, the loop stops
          // at 65536.
          if (usefulSeq > 65535) {
              for (usefulSeq = 0; (usefulSeq < 65536) && seq.contains(new Long(usefulSeq));
              usefulSeq++) ;
          }
      }
      return usefulSeq = new Long(usefulSeq);
  } //end method

  private boolean isNumeric(final String s) {
      try {
          int x = Integer.parseInt(s);
          return true;
      } catch (NumberFormatException nfe) {
          return false;
      }
  }

  public boolean isEditing() {
    return true;
  }
}
