/*
 * Lists SNMP users from a device in a single-selection table with Create, Modify and Delete
 * buttons. loadData wraps each SnmpV3UserSettings record from SnmpService in SnmpCredentials.
 * Create and Modify open SnmpUserDialog with the names from getViewsPanel(owner).getGroupNames();
 * Delete removes the selected row locally without further checks. applyChanges sends new, removed
 * and then modified rows, and it stops at the first failure. getUsersForGroup lets the groups
 * panel check for members before deleting a group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;

class SnmpUserPanel extends PageBase
        {
        /**
         * Assigned in loadData and read by the button handlers and applyChanges, so loading with a
         * device must come first.
         */
        private DeviceBase device;
private FormPanel usersBox;
private DataTablePanel userTable;
private LabeledButton createButton;
private LabeledButton modifyButton;
private LabeledButton deleteButton;

/**
 * Holds the SnmpService class once it has been looked up by name, shared across instances.
 */
static Class classCache;

private final SnmpManagementPanel owner;

public SnmpUserPanel(SnmpManagementPanel owner, HelpSession help)
        {
        super(help, true);
        this.owner = owner;
        }

public void buildContent()
        {
        setTitle("Users");

        usersBox = new FormPanel();
        usersBox.setTitledBorder("SNMP Users");
        setFill(3);
        addComponent(usersBox);

        String[] vSet = new String[]{"User", "Group", "Authentication Algorithm", "ACL"};
        userTable = new DataTablePanel(vSet);
        userTable.setResizeMode(1);
        userTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        createButton = new LabeledButton("Create");
        modifyButton = new LabeledButton("Modify");
        modifyButton.setActive(false);
        deleteButton = new LabeledButton("Delete");
        deleteButton.setActive(false);

        FormPanel buttonPanel = new FormPanel(3);
        buttonPanel.setFixedFill(true);

        buttonPanel.addComponent(createButton);
        buttonPanel.addComponent(modifyButton);
        buttonPanel.addComponent(deleteButton);

        usersBox.addComponent(userTable);
        usersBox.addComponent(buttonPanel);

        createButton.addInputListener(this);
        modifyButton.addInputListener(this);
        deleteButton.addInputListener(this);
        userTable.addInputListener(this);
        usersBox.addChangeListener((LoadApplyListener)this);
        }

public void editingStarted(FormComponent input)
        {
        if (input == createButton)
{
        // Users can be created only when at least one group name exists; otherwise an error is
        // shown.
        List groups = SnmpManagementPanel.getViewsPanel(owner).getGroupNames();
        if (groups.size() == 0)
        {
        showError("No SNMP Group available.\n Please create an SNMP Group before creating SNMP User.");
        return;
        }

        // The "crypto_image" menu state of the device is forwarded to the dialog.
        boolean crypto = device.isMenuEnabled("crypto_image");
        SnmpUserDialog uDialog = new SnmpUserDialog(owner, super.context, userTable, false, groups, crypto);
        showDialog(uDialog);
        }
        else if (input == modifyButton)
{
        List groups = SnmpManagementPanel.getViewsPanel(owner).getGroupNames();
        if (groups.size() == 0)
        {
        showError("No SNMP Group available.");
        return;
        }

        boolean crypto = device.isMenuEnabled("crypto_image");
        // The boolean argument is true for Modify and false for Create.
        SnmpUserDialog uDialog = new SnmpUserDialog(owner, super.context, userTable, true, groups, crypto);
        showDialog(uDialog);
        }
        else if (input == deleteButton)
{
        // The first selected row; Delete is active only with a selection, and selection is single.
        ValueList vl = (ValueList)userTable.getSelectedItems().get(0);
        userTable.removeItem(vl);
        }
        }

public void editingStopped(FormComponent input)
        {
        if (input == userTable)
{
        modifyButton.setActive(!userTable.isSelectionEmpty2());
        // Modify and Delete become active only while a row is selected.
        deleteButton.setActive(!userTable.isSelectionEmpty2());
        }
        }

public void loadData(FormComponent input) throws Exception
        {
        device = SnmpManagementPanel.getMenuItem(owner).getDevice();
        // With no device the table is left unchanged.
        if (device == null) return;

        Class cls = (classCache == null ? (classCache = loadClass("unnamed.SnmpService")) : classCache);
        SnmpService service = (SnmpService)device.getService(cls, this);

        List records = service.getTargets();

        List items = new ArrayList();
        for (Iterator it=records.iterator(); it.hasNext();)
        {
        // Every record becomes one table row.
        items.add(new SnmpCredentials((SnmpV3UserSettings)it.next()));
        }

        userTable.setItems(items);

        setEditable(SnmpManagementPanel.getEnableCheckbox(owner).isEnabled());
        }

public boolean applyChanges(FormComponent input) throws Exception
        {
        // An unchanged table or disabled SNMP skips all calls and reports success.
        if (!userTable.isDirty() || !SnmpManagementPanel.getEnableCheckbox(owner).isEnabled())
                return true;

        Class cls = (classCache == null ? (classCache = loadClass("unnamed.SnmpService")) : classCache);
        SnmpService service = (SnmpService)device.getService(cls, this);
        boolean good = true;
        String message = null;

        List items = userTable.getNewItems();
        // The loop condition ends every pass after the first failure, so nothing after it is sent.
        for (Iterator it=items.iterator(); it.hasNext() && good;)
{
        SnmpCredentials item = (SnmpCredentials)it.next();

        message = service.getStorageType(item.toRecord());
        boolean valid = checkResult(message);
        good &= valid;

        // New rows go through getStorageType, and the cumulative flag is recorded against the row.
        userTable.applyRemoval(item, good, message);
        }

        items = userTable.getRemovedItems();
        for (Iterator it=items.iterator(); it.hasNext() && good;)
{
        SnmpCredentials item = (SnmpCredentials)it.next();

        message = service.getGroupName(item.toRecord());
        boolean valid = checkResult(message);
        good &= valid;

        userTable.applyInsert(item, good, 0, message);
        }

        items = userTable.getModifiedItems();
        for (Iterator it=items.iterator(); it.hasNext() && good;)
{
        NodePair pair = (NodePair)it.next();

        // For a modified row, only the new value (pair.second) is converted and sent.
        message = service.getGroupName(((SnmpCredentials)pair.second).toRecord());
        boolean valid = checkResult(message);
        good &= valid;

        userTable.applyPairChangeAt(pair, good, 0, message);
        }

        // Commits with the combined result and the last message, which is null if no row was sent.
        userTable.commitChanges(good, message);

        return good;
        }

/**
 * Returns distinct user names of rows whose getAuthProtocol equals the argument, in table order; a
 * null argument gives an empty list.
 */
public List getUsersForGroup(String name)
        {
        List items = userTable.getItemList();

        SnmpCredentials row;
        List users = new ArrayList();
        if (name == null) return users;
        for (Iterator it=items.iterator(); it.hasNext();)
{
        row = (SnmpCredentials)it.next();
        if (name.equals(row.getAuthProtocol()) &&
        !users.contains(row.getUserName()))
        { users.add(row.getUserName()); }
        }

        return users;
        }

/**
 * Turns ClassNotFoundException into an unchecked NoClassDefFoundError for the class-cache lookups.
 */
static Class loadClass(String name)
        {
        try
{ return Class.forName(name); }
        catch (ClassNotFoundException e)
        { throw new NoClassDefFoundError(e.getMessage()); }
        }
        }
