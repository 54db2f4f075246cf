package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Panels that allows adding/removing items from string list.
 * It has an entry field, from which items can be added
 * to an underlying list. Those items can be removed.
 * Data can be retrieved in  the string form.
 */

public class SelectionPanel extends PageBase {
  // Entry field

  private StringField entryField;

  // Add/remove buttons

  private LabeledButton addButton;
  private LabeledButton removeButton;

  // Item list

  private ItemListPanel entryList;

  // Tools

  private LabeledButton selectAllButton;

  private String newEntryTitle = "New Entry";
  private String currentTitle = "Current Entries";

  SelectionPanel(HelpSession parent,
                 String newEntryTitle,
                 String currentTitle) {
    super(parent, false);

    if (newEntryTitle != null) this.newEntryTitle = newEntryTitle;
    if (currentTitle != null) this.currentTitle = currentTitle;
  }

  public void buildContent() {
    // Add title

    setTitleText("Add/Remove");
    setResizable(true);

    // Build layout

    FormPanel newEntrySub = new FormPanel();
    newEntrySub.setAnchor(3);

    FormPanel toolSub = new FormPanel();
    toolSub.setAnchor(3);

    FormPanel selectedSub = new FormPanel();

    // Set borders

    newEntrySub.setTitledBorder(newEntryTitle);
    toolSub.setFixedFill(true);
    selectedSub.setTitledBorder(currentTitle);

    addChild(newEntrySub);
    addChild(toolSub);
    addChild(selectedSub);

    // Build elements

    entryField = new StringField(null, 15);
    // Spaces, slashes and backslashes are filtered out of the input.
    entryField.setCharFilter(" /\\");
    entryField.setEnabledFlag(false);

    newEntrySub.attachNode(entryField);

    addButton = new LabeledButton("Add");
    addButton.setIconWithPosition(
        super.context.getListener().loadIcon("rarrow.gif"), 13);
    addButton.setEnabled(false);

    removeButton = new LabeledButton("Remove");
    removeButton.setIconWithPosition(
        super.context.getListener().loadIcon("larrow.gif"), 17);
    removeButton.setEnabled(false);

    toolSub.attachNode(addButton);
    toolSub.attachNode(removeButton);

    entryList = new ItemListPanel();
    selectAllButton = new LabeledButton("Select All");
    selectAllButton.setAlignment(3);
    selectAllButton.setEnabled(false);
    selectedSub.attachNode(entryList);
    selectedSub.attachNode(selectAllButton);

    entryField.setEditorListener(this);
    addButton.setEditorListener(this);
    removeButton.setEditorListener(this);
    entryList.addChangeListener(this);
    entryList.setEditorListener(this);
    selectAllButton.setEditorListener(this);
  }

  public void editingStarted(FormComponent source) {
    if (source.equals(entryField)) {
      addButton.setEnabled(!entryField.getText2().equals(""));
    }
    else if (source.equals(addButton)) {
      // Add entry

      if (!entryField.isValidState()) {
        entryList.addItem(new StringKey(entryField.getText2()));
      }
    }
    else if (source.equals(removeButton)) {
      entryList.removeSelected();
    }
    else if (source.equals(entryList)) {
      selectAllButton.setEnabled(!entryList.isItemsEmpty());
    }
    else if (source.equals(selectAllButton)) {
      entryList.selectAll();
    }
  }

  public void editingStopped(FormComponent source) {
    // Enable/disable removal button
    if (source.equals(entryList)) {
      removeButton.setEnabled(!entryList.isSelectionEmpty());
    }
  }

  /**
   * Takes entries (Strings) from the list and adds them
   * to the list box. All original entries are kept.
   */
  public void addEntries(List entries) {
    // Null or empty input is ignored.
    if (entries == null || entries.size() == 0) return;

    Iterator i = entries.iterator();

    while (i.hasNext()) {
      String nextEntry = (String)i.next();
      entryList.addToOriginal(new StringKey(nextEntry));
    }
  }

  /**
   * Adds entries, passed as a list of strings,
   * to the current items.
   */
  public void setEntries(List entries) {
    if (entries == null || entries.size() == 0) return;

    Iterator i = entries.iterator();

    while (i.hasNext()) {
      String nextEntry = (String)i.next();
      addEntry(nextEntry);
    }
  }

  /**
   * Adds an item to the list.
   */
  public void addEntry(String entryName) {
    entryList.addToItems(new StringKey(entryName));
  }

  /**
   * Returns the list of all current items as a list
   * of their string representations.
   */
  public List getEntries() {
    List items = entryList.getItems();

    // A null item list yields null, not an empty list.
    if (items == null) return null;

    List names = new ArrayList();
    Iterator i = items.iterator();

    while (i.hasNext()) {
      Valued item = (Valued)i.next();
      names.add(item.toString());
    }

    return names;
  }
}
