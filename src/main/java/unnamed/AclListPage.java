/*
 * Lists the device's access control lists in a table and turns the user's table edits into device
 * changes. loadData looks up an AccessListApi through the main panel's navigator, keeps the device
 * service for the follow-up pages, and fills the table from getAccessLists. editingStopped shows
 * or hides the Modify, Details and Delete buttons from the table selection, getTaskToLaunch picks
 * the page a button opens, and Delete takes the selected rows out of the table. applyChanges then
 * walks the table's removed, added and changed items, calls the matching manager methods, commits
 * the table and calls runAsync. loadData must run before applyChanges or getTaskToLaunch, because
 * both use the manager and service it stores.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

/**
 * Implements the listener and row-editor interfaces itself, so the table and buttons built in
 * buildContent call back into this page.
 */
class AclListPage extends PageBase implements LoadApplyListener, EditorEventListener, RowEditor {

    protected FormPanel mainPanel;
    protected FormPanel buttonPanel;
    protected ItemListPanel aclTable;
    protected LabeledButton createButton;
    protected LabeledButton deleteButton;
    protected LabeledButton modifyButton;
    protected LabeledButton detailsButton;
    /**
     * Starts as an empty Vector and is replaced by the manager's result on each loadData call.
     */
    protected Vector aclNames;
    /**
     * Set by loadData and handed to every page that getTaskToLaunch creates.
     */
    protected DeviceBase serviceRegistry;
    /**
     * Set by loadData; applyChanges sends every add, remove and rebuild through it.
     */
    protected AccessListApi aclManager;
    /**
     * Cached Class for AccessListApi, resolved by name on the first loadData and reused after
     * that; it is static, so all instances share it.
     */
    static Class aclManagerClass;

    /**
     * Owning main panel; loadData reaches the device service through its navigator.
     */
    private final AclMainPanel appContext;

    /**
     * Private; other classes build the page through the constructor that takes a ConstructorToken.
     */
    private AclListPage(AclMainPanel appContext, HelpSession session) {
        super(session);
        this.appContext = appContext;
        this.aclNames = new Vector();
    }

    /**
     * Only Create starts visible; Modify, Details and Delete stay hidden until editingStopped sees
     * a selection. Details gets access level 1 and the other three buttons get level 3.
     */
    public void buildContent() {
        this.setTitle("Configure");
        this.setTitle2("aclcfgdg");
        this.mainPanel = new FormPanel(false);
        this.mainPanel.setTitledBorder("ACL List");
        this.aclTable = new ItemListPanel();
        this.aclTable.setLayout(this);
        this.aclTable.setPainter(this);
        this.mainPanel.attachNode(this.aclTable);
        this.buttonPanel = new FormPanel();
        this.createButton = new LabeledButton("Create", this);
        this.buttonPanel.attachNode(this.createButton);
        this.modifyButton = new LabeledButton("Modify", this);
        this.modifyButton.onVisibilityChange(false);
        this.buttonPanel.attachNode(this.modifyButton);
        this.detailsButton = new LabeledButton("Details", this);
        this.detailsButton.onVisibilityChange(false);
        this.buttonPanel.attachNode(this.detailsButton);
        this.detailsButton.setAccessLevel(1);
        // Built without the page as second argument, unlike the other buttons, and attached
        // through setPainter below; editingStarted treats it as its source and calls
        // deleteSelectedAcls instead of opening a page.
        this.deleteButton = new LabeledButton("Delete");
        this.deleteButton.onVisibilityChange(false);
        this.deleteButton.setPainter(this);
        this.buttonPanel.attachNode(this.deleteButton);
        this.createButton.setAccessLevel(3);
        this.modifyButton.setAccessLevel(3);
        this.deleteButton.setAccessLevel(3);
        this.buttonPanel.setFixedFill(true);
        this.mainPanel.setSharedLayout(true);
        this.mainPanel.attachNode(this.buttonPanel);
        this.attachNode(this.mainPanel);
    }

    protected void onDispose() {
        this.mainPanel.showHelp("acl2");
    }

    /**
     * Resolves the AccessListApi Class lazily and caches it, asks the device service for that
     * service, then replaces aclNames and the table contents with the manager's current lists.
     * Exceptions from the lookup propagate to the caller.
     */
    public void loadData(FormComponent source) throws Exception {
        this.serviceRegistry = AclMainPanel.getNavigator(this.appContext).getDeviceService();
        this.aclManager = (AccessListApi) this.serviceRegistry.getService(
                aclManagerClass == null ? (aclManagerClass = loadClass("unnamed.AccessListApi")) : aclManagerClass, this);
        this.aclNames = this.aclManager.getAccessLists();
        this.aclTable.setItems(this.aclNames);
    }

    /**
     * Runs in three passes: removed ACLs are deleted, added ones are sent to the device, and
     * changed ones are deleted and rebuilt from their full entry list. Type values below 2 go
     * through the named or IP calls, chosen by the named flag; other types go through the MAC
     * calls. Returns true even after showError has been raised.
     */
    public boolean applyChanges(FormComponent source) throws ValueFormatException {
        List removed = this.aclTable.getRemovedItems();

        AccessList acl;
        for (int i = 0; i < removed.size(); ++i) {
            acl = (AccessList) removed.get(i);
            if (acl.type < 2) {
                if (acl.named) {
                    this.aclManager.removeAccessList(acl.name, acl.type);
                } else {
                    this.aclManager.removeIpAccessList(acl.name, acl.type);
                }
            } else {
                this.aclManager.removeMacAccessList(acl.name, acl.type);
            }
        }

        List added = this.aclTable.getAddedItems();

        String output;
        for (int i = 0; i < added.size(); ++i) {
            acl = (AccessList) added.get(i);
            if (acl.type < 2) {
                if (acl.named) {
                    output = this.aclManager.getEntryConfig(acl);
                } else {
                    output = this.aclManager.getIpAclConfig(acl);
                }

                // The config call's returned text is searched for the ordering error; a match only
                // shows a message, and the remaining ACLs are still processed.
                if (output != null
                        && output.indexOf("Invalid sequence - IP protocol ACE not allowed after TCP/UDP") != -1) {
                    showError("Failed to create desired ACL." + "\n"
                            + "Invalid sequence - IP protocol ACE not allowed after TCP/UDP.");
                }
            } else {
                this.aclManager.removeMacAclEntries(acl);
            }
        }

        List changed = this.aclTable.getChangedItems();

        for (int i = 0; i < changed.size(); ++i) {
            acl = (AccessList) changed.get(i);
            if (acl.type < 2) {
                if (acl.named) {
                    // Deletes the old list before rebuilding it; for example, editing one entry of
                    // a named list sends removeAccessList and then the whole list through
                    // getEntryConfig.
                    this.aclManager.removeAccessList(acl.name, acl.type);
                    output = this.aclManager.getEntryConfig(acl);
                } else {
                    this.aclManager.removeIpAccessList(acl.name, acl.type);
                    output = this.aclManager.getIpAclConfig(acl);
                }

                if (output != null
                        && output.indexOf("Invalid sequence - IP protocol ACE not allowed after TCP/UDP") != -1) {
                    showError("Failed to create desired ACL." + "\n"
                            + "Invalid sequence - IP protocol ACE not allowed after TCP/UDP.");
                }
            } else {
                this.aclManager.removeMacAccessList(acl.name, acl.type);
                this.aclManager.removeMacAclEntries(acl);
            }
        }

        // Reached only after every manager call has returned; an exception from any of them skips
        // the commit and runAsync.
        this.aclTable.commitChanges(true, null);
        this.runAsync();
        return true;
    }

    public void editingStarted(FormComponent source) {
        if (source == this.deleteButton) {
            this.deleteSelectedAcls();
        }

    }

    /**
     * Returns the page to open, or null when there is none. Create always gets a CreateAclPanel.
     * Details is refused if any selected name fails isValidAclName. Modify checks only the first
     * selected row and refuses the reserved CMP-NAT-ACL. Any other button, including Delete, gives
     * null.
     */
    public PageBase getTaskToLaunch(LabeledButton button) {
        PageBase page = null;
        if (button == this.createButton) {
            page = new CreateAclPanel(this.context, this.aclTable, this.serviceRegistry);
        } else {
            Object[] selected;
            int i;
            AccessList acl;
            if (button == this.detailsButton) {
                selected = this.aclTable.getSelectedItems().toArray();

                for (i = 0; i < selected.length; ++i) {
                    acl = (AccessList) selected[i];
                    if (!this.isValidAclName(acl.name)) {
                        this.showError("Invalid character(s) in ACL " + acl.name
                                + " name, can not show details.");
                        return page;
                    }
                }

                page = new AclDetailPage(this.context, this.aclTable, this.serviceRegistry);
            } else if (button == this.modifyButton) {
                // editingStopped shows Modify only when exactly one row is selected, so only the
                // first selected item is checked.
                selected = this.aclTable.getSelectedItems().toArray();
                if (((AccessList) selected[0]).name.equalsIgnoreCase("CMP-NAT-ACL")) {
                    this.showError("Can not modify CMP-NAT-ACL, this ACL is used for clustering.");
                } else if (this.isValidAclName(((AccessList) selected[0]).name)) {
                    page = new AclModifyPage(this.context, this.aclTable, this.serviceRegistry);
                } else {
                    this.showError("Invalid character(s) in ACL name, can not modify ACL.");
                }
            }
        }

        return page;
    }

    /**
     * Walks the selection in order and stops at the first reserved or invalid name; rows already
     * handled stay removed, so a selection of A, CMP-NAT-ACL, B removes only A.
     */
    private void deleteSelectedAcls() {
        Object[] selected = this.aclTable.getSelectedItems().toArray();

        for (int i = 0; i < selected.length; ++i) {
            AccessList acl = (AccessList) selected[i];
            if (acl.name.equalsIgnoreCase("CMP-NAT-ACL")) {
                this.showError("Can not delete CMP-NAT-ACL, this ACL is used for clustering");
                return;
            }

            if (!this.isValidAclName(acl.name)) {
                this.showError("Invalid character(s) in ACL " + acl.name + " name, can not delete ACL.");
                return;
            }

            acl.number = 2;
            this.aclTable.removeItem(acl);
        }

    }

    /**
     * Null is invalid. Each indexOf test takes a character code: a test written as != 0 rejects
     * the name only when that character comes first, while a test written as < 0 rejects the name
     * wherever that character appears.
     */
    private boolean isValidAclName(String name) {
        if (name == null) {
            return false;
        } else if (name.indexOf(96) != 0 && name.indexOf(126) != 0 && name.indexOf(33) != 0 && name.indexOf(64) != 0
                && name.indexOf(35) != 0 && name.indexOf(36) != 0 && name.indexOf(37) < 0 && name.indexOf(94) != 0
                && name.indexOf(38) != 0 && name.indexOf(42) != 0 && name.indexOf(40) != 0 && name.indexOf(41) != 0
                && name.indexOf(45) != 0 && name.indexOf(95) != 0 && name.indexOf(43) != 0 && name.indexOf(43) < 0
                && name.indexOf(91) != 0 && name.indexOf(123) != 0 && name.indexOf(93) != 0 && name.indexOf(125) != 0
                && name.indexOf(92) < 0 && name.indexOf(124) != 0 && name.indexOf(32) <= 0 && name.indexOf(58) != 0
                && name.indexOf(59) != 0 && name.indexOf(34) != 0 && name.indexOf(39) != 0 && name.indexOf(60) != 0
                && name.indexOf(62) != 0 && name.indexOf(44) != 0 && name.indexOf(46) != 0 && name.indexOf(63) != 0
                && name.indexOf(47) < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds button visibility from the selection. Details shows for any selection and Modify
     * only for exactly one row. Delete shows for any selection, except that a single selected
     * CMP-NAT-ACL hides both Modify and Delete. For example, two selected rows show Details and
     * Delete and hide Modify even when one of them is CMP-NAT-ACL; deleteSelectedAcls then refuses
     * it.
     */
    public void editingStopped(FormComponent source) {
        if (source == this.aclTable) {
            boolean hasSelection = !this.aclTable.isSelectionEmpty();
            boolean multipleSelected = this.aclTable.getSelectedItems().size() > 1;
            this.detailsButton.onVisibilityChange(hasSelection);
            if (!multipleSelected && hasSelection) {
                if (((AccessList) this.aclTable.getSelectedItems().get(0)).name.equals("CMP-NAT-ACL")) {
                    this.modifyButton.onVisibilityChange(false);
                    this.deleteButton.onVisibilityChange(false);
                } else {
                    this.modifyButton.onVisibilityChange(hasSelection);
                    this.deleteButton.onVisibilityChange(hasSelection);
                }
            } else {
                this.modifyButton.onVisibilityChange(false);
                this.deleteButton.onVisibilityChange(hasSelection);
            }
        }

    }

    public void editRow(FormComponent source) {
    }

    /**
     * Always true; the page adds no validation of its own.
     */
    public boolean isEditing() {
        return true;
    }

    /**
     * Constructor used by other classes; the token is not stored.
     */
    AclListPage(AclMainPanel appContext, HelpSession session, ConstructorToken token) {
        this(appContext, session);
    }

    /**
     * Converts a missing class into NoClassDefFoundError, so callers do not have to handle a
     * checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
