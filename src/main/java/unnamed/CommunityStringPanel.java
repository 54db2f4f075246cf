/*
 * Edits a device's SNMP community strings on a form page. A text field and an RO/RW choice feed an
 * Add button into an item list, which tracks the original, added, removed and changed entries.
 * loadData asks the SnmpService of the owner's device for names and parses each into an
 * SnmpCommunity. applyChanges sends the removals, then the additions, then the changed items back
 * through that service and marks each outcome on the list. buildContent creates every component
 * the other methods touch, so it has to run before them.
 */
package unnamed;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class CommunityStringPanel extends PageBase
        {
        private StringField stringField;
private LabeledButton addButton;
private LabeledButton removeButton;
private ItemListPanel stringTable;
private LabeledButton selectAllButton;
private RadioOptionGroup accessCombo;

/**
 * Filled on first use by loadData or applyChanges with the SnmpService class, then shared by all
 * instances so the name lookup happens once.
 */
static Class classCache;

private final SnmpManagementPanel owner;

public CommunityStringPanel(SnmpManagementPanel owner, HelpSession help)
        {
        super(help, false);
        this.owner = owner;
        }

public void buildContent()
        {
        setTitle("Community Strings");
        setExpandable(true);

        FormPanel topPanel = new FormPanel();
        topPanel.setFill(3);
        FormPanel midPanel = new FormPanel();
        midPanel.setFill(3);
        FormPanel botPanel = new FormPanel();

        topPanel.setTitledBorder("New String");
        midPanel.setFixedFill(true);
        botPanel.setTitledBorder("Current Strings");

        addComponent(topPanel);
        addComponent(midPanel);
        addComponent(botPanel);

        stringField = new StringField(null, 15);
        // Spaces, slashes and backslashes are refused; the slash is also the separator
        // getFirstCommunity puts between name and access.
        stringField.setExcludedCharacters(" /\\");
        stringField.setRequired(false);
        topPanel.addComponent(stringField);

        // The Add handler treats the selected command "RO" as read-only and any other choice as
        // read-write.
        accessCombo = new RadioOptionGroup(new String[]{"RO", "RW"}, false);
        accessCombo.setRequired(false);
        topPanel.addComponent(accessCombo);

        addButton = new LabeledButton("Add");
        addButton.setIconWithPosition(super.context.getListener().loadIcon("rarrow.gif"), 13);
        // Add stays inactive until editingStarted sees text in the field; Remove waits for a
        // selection in editingStopped.
        addButton.setActive(false);
        removeButton = new LabeledButton("Remove");
        removeButton.setIconWithPosition(super.context.getListener().loadIcon("larrow.gif"), 17);
        removeButton.setActive(false);

        midPanel.addComponent(addButton);
        midPanel.addComponent(removeButton);

        stringTable = new ItemListPanel();

        selectAllButton = new LabeledButton("Select All");
        selectAllButton.setAlignment(3);
        // Enabled only once editingStarted finds the list non-empty.
        selectAllButton.setActive(false);

        botPanel.addComponent(stringTable);
        botPanel.addComponent(selectAllButton);

        stringField.addInputListener(this);
        addButton.addInputListener(this);
        removeButton.addInputListener(this);
        // Registered as a change listener so the page's loadData and applyChanges drive this list,
        // and as an input listener for selection and content events.
        stringTable.addChangeListener((LoadApplyListener)this);
        stringTable.addInputListener(this);
        selectAllButton.addInputListener(this);
        }

/**
 * Returns "name/access" from the first originally loaded entry, else the first current entry, else
 * a new SnmpCommunity named public built with a true flag; nothing is changed.
 */
String getFirstCommunity()
        {
        Collection originals = stringTable.getOriginalItems();
        Collection currents = stringTable.getItems();

        SnmpCommunity choice = null;
        if (!originals.isEmpty())
        choice = (SnmpCommunity)originals.iterator().next();
        else if (!currents.isEmpty())
        choice = (SnmpCommunity)currents.iterator().next();
        else
        choice = new SnmpCommunity("public", true);

        StringBuffer value = new StringBuffer(choice.getName());
        value.append('/').append(choice.getAccess());

        return value.toString();
        }

/**
 * Dispatches on whichever component fired the event.
 */
public void editingStarted(FormComponent input)
        {
        if (input.equals(stringField))
        {
        // Rechecked on every edit, so clearing the field disables Add again.
        addButton.setActive(!stringField.getText2().equals(""));
        }
        else if (input.equals(addButton))
        {
        // An invalid field blocks the add with an error dialog and leaves the list untouched.
        if (stringField.isInvalid())
{
        showError("Cannot add since the string format is invalid");
        return;
        }

        // The access flag is true when RO is selected, e.g. text "abc" with RO gives
        // SnmpCommunity("abc", true).
        SnmpCommunity string = new SnmpCommunity(stringField.getText2(), accessCombo.getSelectedCommand().equals("RO"));

        // An entry that the list already contains is rejected, so no duplicates are added.
        if (stringTable.containsItem(string))
{
        showError("Cannot add since the string already exist.");
        }
        else
{
        stringTable.addItem(string);
        }
        }
        else if (input.equals(removeButton))
        {
        stringTable.removeSelected();
        }
        else if (input.equals(stringTable))
        {
        selectAllButton.setActive(!stringTable.isItemsEmpty());
        }
        else if (input.equals(selectAllButton))
        {
        stringTable.selectAll();
        }
        }

public void editingStopped(FormComponent input)
        {
        if (input.equals(stringTable))
        {
        // Remove tracks the selection, so it is never active with nothing selected.
        removeButton.setActive(!stringTable.isSelectionEmpty());
        }
        }

public void loadData(FormComponent input) throws Exception
        {
        Class cls = (classCache == null ? (classCache = loadClass("unnamed.SnmpService")) : classCache);
        SnmpService service = (SnmpService)SnmpManagementPanel.getMenuItem(owner).getDevice().getService(cls, this);
        String[] communityStrings = service.getNames();

        boolean disabled = false;
        // A single returned name containing "Invalid input" means the device cannot report the
        // strings; the list is then put into a read-only message state instead of being filled.
        if ((communityStrings.length == 1) &&
        (communityStrings[0].indexOf("Invalid input") != -1))
        {
        disabled = true;
        communityStrings[0] = "";
        }

        List items = new ArrayList(communityStrings.length);
        for (int i = 0; i < communityStrings.length; i++)
{
        // Names that fail to parse are dropped, so the list can hold fewer entries than the device
        // returned.
        try { items.add(new SnmpCommunity(communityStrings[i])); }
        catch (ParseException ex) {}
        }

        if (disabled)
{
        stringTable.applyChanges(false, "Not Supported in Read-Only mode.");
        }
        else
{
        stringTable.setItems(items);
        // Editing is allowed only while the owner's enable checkbox is enabled.
        setEditable(SnmpManagementPanel.getEnableCheckbox(owner).isEnabled());
        }
        }

/**
 * Sends pending list edits to the device and returns false if any single operation failed.
 */
public boolean applyChanges(FormComponent input) throws Exception
        {
        // With SNMP disabled nothing is sent and the apply counts as successful.
        if (!SnmpManagementPanel.getEnableCheckbox(owner).isEnabled())
                return true;

        Class cls = (classCache == null ? (classCache = loadClass("unnamed.SnmpService")) : classCache);
        SnmpService service = (SnmpService)SnmpManagementPanel.getMenuItem(owner).getDevice().getService(cls, this);
        List list;
        String message;
        boolean valid;
        boolean good = true;

        list = stringTable.getRemovedItems();
        for (Iterator iter = list.iterator(); iter.hasNext();)
{
        SnmpCommunity string = (SnmpCommunity)iter.next();
        // Each removal is sent as a "delete" entry; checkResult turns the returned message into
        // success or failure for that row.
        message = service.formatEntry(string.getName(), string.getAccess(), "delete");
        valid = checkResult(message);
        stringTable.applyRemoval(string, valid, message);

        // Failures accumulate with &=, so later entries are still sent but the overall result
        // stays false.
        good &= valid;
        }

        list = stringTable.getAddedItems();
        for (Iterator iter = list.iterator(); iter.hasNext();)
{
        SnmpCommunity string = (SnmpCommunity)iter.next();
        message = service.formatEntry(string.getName(), string.getAccess(), "add");
        valid = checkResult(message);
        stringTable.applyAddition(string, valid, message);

        good &= valid;
        }

        for (Iterator iter = stringTable.getChangedItems().iterator(); iter.hasNext();)
{
        NodePair pair = (NodePair)iter.next();

        SnmpCommunity string = (SnmpCommunity)pair.second;
        // For a changed entry only the new value, pair.second, is sent, using the "add" action.
        message = service.formatEntry(string.getName(), string.getAccess(), "add");
        valid = checkResult(message);
        stringTable.applyChange(pair, valid, message);

        good &= valid;
        }

        // Commits the list state once, with the combined result of all three passes.
        stringTable.applyChanges(good, null);

        return good;
        }

/**
 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so the
 * class-cache expressions need no try block.
 */
static Class loadClass(String name)
        {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
        }
        }
