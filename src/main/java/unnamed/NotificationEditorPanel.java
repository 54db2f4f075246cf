/*
 * Builds a form for one notification: a name, a recipient address, a severity threshold, and two
 * include/exclude filter lists for facilities and mnemonics. The mode given at construction
 * decides the flow. Mode 1 loads the first selected row of the shared DataTablePanel, locks its
 * name and writes edits back into that row. Mode 0 starts from the selected row's values without
 * its name and adds a new row on apply. isEditing validates the required fields and name
 * uniqueness, while onFieldChanged only flags a duplicate name.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * This class is for modifying or create new notification.
 */
public class NotificationEditorPanel extends PageBase
{
  /**
   * The index in this array equals the stored severity level, so the loaders and severityIndex
   * convert between level and label by position. Level 2 is the fallback for any out-of-range
   * level or unknown label.
   */
  private static String[] severities =
  {
    "0-Emergency",
    "1-Alerts",
    "2-Critical",
    "3-Error",
    "4-Warning",
    "5-Notification",
    "6-Informational"
  };

  /**
   * Index 0 means the filter list is included; isIncluded compares against this entry.
   */
  private static String[] filterModes = { "Included", "Excluded" };

  // variables for configure a nofication
  private SectionPanel tabs;

  private SelectionPanel facilityList, mnemonicList;

  private ComboBoxWidget severityChoice;
  private RadioOptionGroup facilityMode;
  private RadioOptionGroup mnemonicMode;
  private StringField nameField;
  private StringField emailField;
  /**
   * 0 means create and 1 means modify; any other value leaves the title empty and follows the
   * create path in loadData and applyChanges.
   */
  private int mode;

  private DataTablePanel listModel;

  public NotificationEditorPanel(HelpSession session,
                                                DataTablePanel listModel,
                                                int mode)
  {
    super(session);
    this.mode = mode;
    this.listModel = listModel;
  }

  static String CREATE_TITLE = "Create Notification Name";
  static String MODIFY_TITLE = "Modify Notification Name";

  public void buildContent()
  {
    // mode 0 creates a notification, mode 1 modifies the selected one
    if(mode == 0)
    {
      setTitle(CREATE_TITLE);
      setTitle2("slogcnot");
    }
    else if(mode == 1)
    {
      setTitle(MODIFY_TITLE);
      setTitle2("slogmnot");
    }
    else
    {
      setTitle("");
    }

    tabs = new SectionPanel();

    FormPanel form_panel = new FormPanel(2);

    nameField = new StringField("Notification Name:", 20);
    // Spaces, slashes, backslashes, '#', ';' and ',' are rejected in both fields; '#' and ';' are
    // also the delimiters NotificationManager and NotifierSettings split the stored configuration
    // on.
    nameField.setInvalidChars(" /\\#;,");
    nameField.addListener(this);
    emailField = new StringField("Recipient E-mail Address:", 20);
    emailField.setInvalidChars(" /\\#;,");
    severityChoice = new ComboBoxWidget("Severity Threshold:", severities);
    severityChoice.setEditorListener(this);

    form_panel.attachNode(nameField);
    form_panel.attachNode(emailField);
    form_panel.attachNode(severityChoice);

    if(mode == 1)
    {
      // In modify mode the name is the entry's key in the manager's map, so it is shown but cannot
      // be edited.
      nameField.setEditable(false);
    }

    facilityList = new SelectionPanel(super.context, "Facility",
                                    "Facilities List");
    mnemonicList = new SelectionPanel(super.context, "Mnemonic",
                                      "Mnemonics List");

    facilityMode = new RadioOptionGroup(filterModes);
    mnemonicMode = new RadioOptionGroup(filterModes);

    FormPanel panel1 = new FormPanel(false);
    panel1.attachChild(facilityList);
    panel1.attachNode(facilityMode);

    FormPanel panel2 = new FormPanel(false);
    panel2.attachChild(mnemonicList);
    panel2.attachNode(mnemonicMode);

    tabs.addPanel(panel1, "Facility Filter");
    tabs.addPanel(panel2, "Mnemonic Filter");

    addChild(form_panel);
    addChild(tabs);

    setChangeListener(this);
  }

  public void loadData(FormComponent caller)
  {
    List itemList = listModel.getSelectedItems();
    // Only the first selected row is used; with nothing selected the form stays as built.
    if(itemList == null || itemList.size() == 0)
      // no record is selected to modify
      return;

    NotificationRow row = (NotificationRow)itemList.get(0 /* use first row */);
    NotifyEntry entry = row.getConfig();

    if(entry != null)
    {
      // Modify loads every value, including the name, as initial values; create copies every value
      // except the name from the selected row.
      if(mode == 1)
        loadEntry(entry);
      else
        fillFromEntry(entry);
    }
  }

  public void editingStarted(FormComponent caller)
  {
    if(caller.equals(severityChoice))
    {
      int severity = severityIndex((String)severityChoice.getCurrentValue());
      // A larger index is a less severe level. After a change, picking '4-Warning' (4 > 3)
      // triggers the warning, while '3-Error' does not.
      if(severityChoice.isDirty() && (severity > 3))
        showWarning(
          "Setting the severity threshold below the level Error(3) may cause you to receive too many notifications!");
    }
  }

  private void loadEntry(NotifyEntry entry)
  {
    nameField.setValue(entry.getName());
    emailField.setValue(entry.getAlias());

    // load severitiy info.
    int severity = entry.getSeverityLevel();
    // Levels 0 to 6 map straight to a label; any other level, e.g. -1 or 7, shows '2-Critical'.
    if((severity >= 0) && (severity <= 6))
      severityChoice.setInitialValue(severities[severity]);
    else
      severityChoice.setInitialValue(severities[2]);

    //load facility filter info.
    List facilities = entry.getFacilityList();
    facilityList.addEntries(facilities);
    // isFacilityAll true selects 'Included' and false selects 'Excluded'; the mnemonic block below
    // follows the same rule.
    if(entry.isFacilityAll())
      facilityMode.setSelectedValue(filterModes[0]);
    else
      facilityMode.setSelectedValue(filterModes[1]);

    //load mnemonic filter info.
    List mnemonics = entry.getMnemonicList();
    mnemonicList.addEntries(mnemonics);
    if(entry.isMnemonicAll())
      mnemonicMode.setSelectedValue(filterModes[0]);
    else
      mnemonicMode.setSelectedValue(filterModes[1]);
  }

  private void fillFromEntry(NotifyEntry entry)
  {
    // The name field is left untouched here, unlike in loadEntry.
    emailField.setText(entry.getAlias());

    // load severitiy info.
    int severity = entry.getSeverityLevel();
    if((severity >= 0) && (severity <= 6))
      severityChoice.setSelectedValue((Object)severities[severity]);
    else
      severityChoice.setSelectedValue((Object)severities[2]);

    //load facility filter info.
    List facilities = entry.getFacilityList();
    facilityList.setEntries(facilities);
    if(entry.isFacilityAll())
      facilityMode.setSelectedValue(filterModes[0]);
    else
      facilityMode.setSelectedValue(filterModes[1]);

    //load mnemonic filter info.
    List mnemonics = entry.getMnemonicList();
    mnemonicList.setEntries(mnemonics);
    if(entry.isMnemonicAll())
      mnemonicMode.setSelectedValue(filterModes[0]);
    else
      mnemonicMode.setSelectedValue(filterModes[1]);
  }

  public boolean applyChanges(FormComponent comp)
  {
    // If either required field is empty, apply fails without touching the table.
    if(nameField.isEmpty() || emailField.isEmpty())
    {
      return false;
    }

    if(mode == 1)
    {
      List itemList = listModel.getSelectedItems();
      if(itemList == null || itemList.size() == 0)
        // no record is selected to modify
        return true;

      NotificationRow row = (NotificationRow)itemList.get(0 /* use first row */);
      // saveEntry writes into the row's existing NotifyEntry when it has one.
      saveEntry(row);

      // tell table that the item has been updated.
      listModel.updateRange(0, listModel.getItemCount() - 1);
    }
    else
    {
      // A new row is filled the same way and then passed to addOrUpdateItem.
      NotificationRow newRow = new NotificationRow();
      saveEntry(newRow);
      listModel.addOrUpdateItem(newRow);
    }

    return true;
  }

  private void saveEntry(NotificationRow row)
  {
    NotifyEntry entry = row.getConfig();
    if(entry == null)
      entry = new NotifyEntry();

    entry.setName(nameField.getText2());
    entry.setAlias(emailField.getText2());
    // The combo's label is turned back into its level; a label not in the table stores 2.
    entry.setSeverity(severityIndex((String)severityChoice.getCurrentValue()));
    // The radio choice becomes the included flag, so 'Included' gives true.
    entry.setFacilityFilter(facilityList.getEntries(),
                        isIncluded(facilityMode.getSelectedCommand()));
    entry.setMnemonicFilter(mnemonicList.getEntries(),
                       isIncluded(mnemonicMode.getSelectedCommand()));
  }

  private boolean isIncluded(String cmd)
  {
    // Only an exact match with 'Included' gives true; any other command, including 'Excluded',
    // gives false.
    if(cmd.equals(filterModes[0]))
      return true;
    else
      return false;
  }

  private int severityIndex(String str /* in the format of x-name */)
  {
    // Linear search of the seven labels, so '3-Error' returns 3.
    for(int i = 0; i < severities.length; i++)
    {
      if(severities[i].equals(str))
        return i;
    }

    return 2;
  }

  public boolean isEditing()
  {
    // Checks run in order: both fields empty, name empty, address empty, then duplicate name. The
    // first failure shows its message and returns false.
    if(nameField.isEmpty() && emailField.isEmpty())
    {
      showError(
        "Please Enter Inputs in Notification Name Field and Recipient Mail Alias Field ");
      return false;
    }
    else if(nameField.isEmpty())
    {
      showError("Please Enter Input in Notification Name Field");
      return false;
    }
    else if(emailField.isEmpty())
    {
      showError("Please Enter Input in Recipient Mail Alias Field");
      return false;
    }
    else if(isNameDuplicate())
    {
      showError("Duplicated Notification Name");
      return false;
    }

    return true;
  }

  private boolean isNameDuplicate()
  {
    List items = listModel.getItemList();
    NotificationRow modifyRow = null;

    String name = nameField.getText2();

    // first check if the name is duplicated
    if(items == null || items.size() == 0)
    {
      return false;
    }

    // In modify mode the selected row itself is skipped, so keeping an entry's own name does not
    // count as a duplicate.
    if(mode == 1)
    {
      modifyRow = (NotificationRow)listModel.getSelectedItems().get(0);
    }

    for(Iterator iter = items.iterator(); iter.hasNext(); )
    {
      NotificationRow row = (NotificationRow)iter.next();
      // The row is compared by reference with the modify row, and its first item is compared by
      // value with the typed name.
      if(row.getItem(0).equals(name) && (row != modifyRow))
      {
        return true;
      }
    }

    return false;
  }

  public void onFieldChanged(FormComponent component /*name field */)
  {
    // Change events from other fields are ignored.
    if(component.equals(nameField))
    {
      // Only warns; saving is blocked by isEditing.
      if(isNameDuplicate())
      {
        nameField.setWarning(true,
                             "The Syslog Notification Name Is Duplicated");
      }
    }
  }
}
