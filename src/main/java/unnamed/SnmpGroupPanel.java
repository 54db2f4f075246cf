/*
 * Lists SNMP groups from a device in a single-selection table with Create, Modify and Delete
 * buttons. loadData reads the groups from SnmpService and wraps them in CredentialsTableRow items.
 * Create and Modify open SnmpGroupDialog with the names that getGroupsPanel(owner).getViewNames()
 * returns. Delete is refused while getUsersForGroup on the users panel reports members.
 * applyChanges pushes new, removed and then modified rows, and it stops at the first failure.
 * getGroupNames and getGroupNamesFor expose the loaded rows to the other panels.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;

class SnmpGroupPanel extends PageBase
{
    /**
     * Set by loadData; the button handlers and applyChanges use it, so a load with a device must
     * come first.
     */
    private DeviceBase device;
    private FormPanel groupsBox;
    private DataTablePanel groupTable;
    private LabeledButton createButton;
    private LabeledButton modifyButton;
    private LabeledButton deleteButton;

    /**
     * Lazily filled by loadData/saveChanges so the service class "unnamed.SnmpService" is looked up by name only
     * once per class.
     */
    static Class classCache;

    private final SnmpManagementPanel owner;

    public SnmpGroupPanel(SnmpManagementPanel owner, HelpSession help)
    {
        super(help, false);
        this.owner = owner;
    }

    public void buildContent()
    {
        setTitle("Groups");
        setFill(3);

        groupsBox = new FormPanel();
        groupsBox.setTitledBorder("SNMP Groups");
        addComponent(groupsBox);

        String[] vSet = new String[]{"Group", "Security Level", "Read View", "Write View", "Notification View", "ACL"};
        groupTable = new DataTablePanel(vSet);
        groupTable.setResizeMode(1);
        groupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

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

        groupsBox.addComponent(groupTable);
        groupsBox.addComponent(buttonPanel);

        groupTable.addInputListener(this);
        createButton.addInputListener(this);
        modifyButton.addInputListener(this);
        deleteButton.addInputListener(this);
        groupsBox.addChangeListener((LoadApplyListener)this);
    }

    public void editingStarted(FormComponent input)
    {
        if (input == createButton)
        {
            // Create needs at least one name in this list; with none, an error is shown and no
            // dialog opens.
            List groups = SnmpManagementPanel.getGroupsPanel(owner).getViewNames();
            if (groups.size() == 0)
            {
                showError("No SNMP view available.\n Please create an SNMP View before creating Group.");
                return;
            }

            // The device's "crypto_image" menu state is passed on to the dialog.
            boolean crypto = device.isMenuEnabled("crypto_image");
            // The boolean after the table is false here and true for Modify.
            SnmpGroupDialog gDialog = new SnmpGroupDialog(owner, super.context, groupTable, false, groups, crypto);
            showDialog(gDialog);
        }
        else if (input == modifyButton)
        {
            List groups = SnmpManagementPanel.getGroupsPanel(owner).getViewNames();
            if (groups.size() == 0)
            {
                showError("No SNMP view available.");
                return;
            }

            boolean crypto = device.isMenuEnabled("crypto_image");
            SnmpGroupDialog gDialog = new SnmpGroupDialog(owner, super.context, groupTable, true, groups, crypto);
            showDialog(gDialog);
        }
        else if (input == deleteButton)
        {
            // Uses the first selected row; the button is active only with a selection, and only
            // one row can be selected.
            CredentialsTableRow row = (CredentialsTableRow)groupTable.getSelectedItems().get(0);

            List users = SnmpManagementPanel.getUsersPanel(owner).getUsersForGroup(row.getName());
            // The row is removed locally only when no user in the users panel refers to this
            // group's name.
            if (users.size() == 0)
            {
                groupTable.removeItem(row);
            }
            else
            {
                   String message = "The SNMP Group "+row.getName()+" cannot be deleted,\n"+
                                     "since one or more SNMP User is part of this SNMP Group.\n"+
                                     "Please Modify/Delete those Users and try to delete the Group.";
                   showMessage(message);
            }
        }
    }

    public void editingStopped(FormComponent input)
    {
        if (input == groupTable)
        {
            modifyButton.setActive(!groupTable.isSelectionEmpty2());
            // Both buttons follow the selection, so they are inactive with nothing selected.
            deleteButton.setActive(!groupTable.isSelectionEmpty2());
        }
    }

    public void loadData(FormComponent input) throws Exception
    {
        device = SnmpManagementPanel.getMenuItem(owner).getDevice();
        // Without a device the table keeps its previous contents.
        if (device == null) return;

        Class cls = (classCache == null ? (classCache = loadClass("unnamed.SnmpService")) : classCache);
        SnmpService service = (SnmpService)device.getService(cls, this);

        List records = service.getGroups();

        List items = new ArrayList();
        for (Iterator it=records.iterator(); it.hasNext();)
        {
            items.add(new CredentialsTableRow((SnmpV3Credentials)it.next()));
        }

        groupTable.setItems(items);

        setEditable(SnmpManagementPanel.getEnableCheckbox(owner).isEnabled());
    }

    public boolean applyChanges(FormComponent input) throws Exception
    {
        // Nothing is sent when the table is unchanged or SNMP is disabled, and that counts as
        // success.
        if (!groupTable.isDirty() || !SnmpManagementPanel.getEnableCheckbox(owner).isEnabled())
            return true;

        Class cls = (classCache == null ? (classCache = loadClass("unnamed.SnmpService")) : classCache);
        SnmpService service = (SnmpService)device.getService(cls, this);
        boolean good = true;
        String message = null;

        List items = groupTable.getNewItems();
        // The && good in each loop condition stops at the first failed row, so later rows in this
        // pass and all later passes are not sent.
        for (Iterator it=items.iterator(); it.hasNext() && good;)
        {
            CredentialsTableRow item = (CredentialsTableRow)it.next();

            message = service.getTargetName(item.toCredentials());
            boolean valid = checkResult(message);
            good &= valid;

            // The cumulative flag, not the row's own result, is passed to the table.
            groupTable.applyRemoval(item, good, message);
        }

        items = groupTable.getRemovedItems();
        for (Iterator it=items.iterator(); it.hasNext() && good;)
        {
            CredentialsTableRow item = (CredentialsTableRow)it.next();

            message = service.getUserName(item.toCredentials());
            boolean valid = checkResult(message);
            good &= valid;

            // Removed rows are sent through getUserName, and the table records the outcome at
            // index 0.
            groupTable.applyInsert(item, good, 0, message);
        }

        items = groupTable.getModifiedItems();
        for (Iterator it=items.iterator(); it.hasNext() && good;)
        {
            NodePair pair = (NodePair)it.next();

            message = service.getUserName(((CredentialsTableRow)pair.second).toCredentials());
            boolean valid = checkResult(message);
            good &= valid;

            groupTable.applyPairChangeAt(pair, good, 0, message);
        }

        // Commits using the last message received, or null when no row was sent.
        groupTable.commitChanges(good, message);

        return good;
    }

    /**
     * Returns distinct group names in table order; rows named a, b, a give [a, b].
     */
    public List getGroupNames()
    {
        List items = groupTable.getItemList();

        String curVal;
        List groups = new ArrayList();
        for (Iterator it=items.iterator(); it.hasNext();)
        {
            curVal = ((CredentialsTableRow)it.next()).getName();
            if (!groups.contains(curVal)) groups.add(curVal);
        }

        return groups;
    }

    /**
     * Collects distinct names of rows whose port, version or owner equals the argument; a null
     * argument gives an empty list.
     */
    public List getGroupNamesFor(String name)
    {
        List items = groupTable.getItemList();

        CredentialsTableRow item;
        List groups = new ArrayList();
        if (name == null) return groups;
        for (Iterator it=items.iterator(); it.hasNext();)
        {
            item = (CredentialsTableRow)it.next();
            if (name.equals(item.getPort()) ||
                name.equals(item.getVersion()) ||
                name.equals(item.getOwner()))
            {
                if (!groups.contains(item.getName())) groups.add(item.getName());
            }
        }

        return groups;
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError.
     */
    static Class loadClass(String name)
    {
        try
        { return Class.forName(name); }
        catch (ClassNotFoundException e)
        { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
