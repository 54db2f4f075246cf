/*
 * A dialog page that creates or modifies a standard IP access control entry with a permit/deny
 * keyword, a source address and a source wildcard. buildContent creates the fields and registers
 * this object as their listener. loadData copies an existing AddressSpec into the fields, and
 * editing events keep the address field's editability in step with the wildcard. applyChanges
 * calls collectEntry, which checks the entry against aclType and then adds it to the ItemListPanel
 * or updates it there.
 */
package unnamed;

public class StandardAceDialog
extends PageBase
implements LoadApplyListener,
EditorEventListener,
RowEditor {
    protected FormPanel mainPanel;
    protected ComboBoxWidget keywordField;
    protected FormPanel addressPanel;
    protected IpAddressField sourceAddressField;
    protected ComboBoxWidget wildcardField;
    protected ItemListPanel aclStore;
    protected AddressSpec entry = null;
    protected String aclType;
    protected String[] keywords = new String[]{"permit", "deny"};

    public StandardAceDialog(HelpSession session, ItemListPanel itemListPanel, AddressSpec addressSpec, String string) {
        super(session);
        this.aclStore = itemListPanel;
        this.entry = addressSpec;
        this.aclType = string;
    }

    public void buildContent() {
        // A null entry means create mode. The title and help key differ by mode, while
        // setTitleOverride uses the create key in both modes.
        if (this.entry == null) {
            this.setTitle("Create ACE -  Standard ");
            this.setTitle2("aclstddg");
        } else {
            this.setTitle("Modify ACE - Standard ");
            this.setTitle2("aclstded");
        }
        this.setTitleOverride("aclstddg");
        this.mainPanel = new FormPanel(2);
        this.mainPanel.setTitledBorder("ACL Type: Standard IP");
        this.attachNode(this.mainPanel);
        this.keywordField = new ComboBoxWidget("Keyword:", this.keywords);
        this.keywordField.addListener((LoadApplyListener)this);
        this.mainPanel.attachNode(this.keywordField);
        this.addressPanel = new FormPanel(2);
        this.sourceAddressField = new IpAddressField("Source Address:");
        this.sourceAddressField.setRequired(true);
        this.sourceAddressField.addListener((EditorEventListener)this);
        this.sourceAddressField.addListener((RowEditor)this);
        this.addressPanel.attachNode(this.sourceAddressField);
        this.wildcardField = new ComboBoxWidget("Source Wildcard:", AclConstants.wildcardOptions);
        this.wildcardField.addListener((EditorEventListener)this);
        this.wildcardField.addListener((RowEditor)this);
        this.addressPanel.attachNode(this.wildcardField);
        this.addressPanel.setSharedLayout(true);
        this.addressPanel.setDelegating(true);
        this.mainPanel.attachNode(this.addressPanel);
    }

    @Override
    protected void onDispose() {
        // buildContent must have run first, or these fields are still null.
        this.keywordField.setId("aclsc1");
        this.addressPanel.setId("aclsc2");
    }

    public void loadData(FormComponent node) throws ValueFormatException {
        if (this.entry != null) {
            if (this.entry.address != null) {
                // The AddressSpec fields are used crosswise: address carries the keyword, netmask
                // the source address text and wildcardBits the wildcard choice. collectEntry
                // writes them back the same way.
                this.keywordField.setInitialValue(this.entry.address);
            }
            if (this.entry.wildcardBits != null) {
                this.wildcardField.setInitialValue(this.entry.wildcardBits);
            }
            // With an "any" wildcard the address is not loaded, which matches editingStarted
            // locking the address field for "any".
            if (this.entry.netmask != null && !this.entry.wildcardBits.equals("any")) {
                this.sourceAddressField.setValue(this.entry.netmask);
            }
        }
    }

    /**
     * The result is exactly collectEntry's outcome.
     */
    public boolean applyChanges(FormComponent node) throws ValueFormatException {
        if (!this.collectEntry()) {
            return false;
        }
        return true;
    }

    public void editingStarted(FormComponent node) {
        if (node == this.wildcardField) {
            // Choosing "any" clears any address warning and locks the source address; any other
            // wildcard unlocks it.
            if (this.wildcardField.getCurrentValue().equals("any")) {
                this.sourceAddressField.setWarning(false, "");
                this.sourceAddressField.setEditable2(false);
            } else {
                this.sourceAddressField.setEditable2(true);
            }
        }
    }

    public void editingStopped(FormComponent node) {
    }

    public void editRow(FormComponent node) {
        if (node == this.sourceAddressField || node == this.wildcardField) {
            boolean bl = !this.wildcardField.getCurrentValue().equals("any") && (this.sourceAddressField.isValidState() || this.sourceAddressField.isEmpty());
            this.sourceAddressField.setWarning(bl, "Invalid Source Address.");
        }
    }

    public boolean isValid() {
        return true;
    }

    public boolean collectEntry() {
        // Create mode builds a fresh AddressSpec and adds it to the list only if it passes the
        // field-set check.
        if (this.entry == null) {
            this.entry = new AddressSpec();
            this.entry.address = (String)this.keywordField.getCurrentValue();
            this.entry.netmask = this.sourceAddressField.getTempValue();
            this.entry.wildcardBits = (String)this.wildcardField.getCurrentValue();
            this.entry.logKeyword = "";
            // extractValue(entry, 0) yields a string that is compared with aclType. The entry is
            // rejected only when both strings are non-empty and differ, so an aclType of ""
            // accepts any entry.
            String string = PolicyMapSummary.extractValue(this.entry, 0);
            if (!this.aclType.equals("") && !string.equals("") && !this.aclType.equals(string)) {
                this.showError("The field sets of all the ACEs in an ACL should match.");
                // Resetting entry to null keeps the dialog in create mode, so a later apply builds
                // a new AddressSpec instead of treating the rejected one as existing.
                this.entry = null;
                return false;
            }
            this.aclStore.addItem(this.entry);
        } else {
            // Modify mode checks a scratch copy first, so a rejected change leaves the listed
            // entry untouched. Only after the check passes are the values copied into entry and
            // modifySelected called.
            AddressSpec addressSpec = new AddressSpec();
            addressSpec.address = (String)this.keywordField.getCurrentValue();
            addressSpec.netmask = this.sourceAddressField.getTempValue();
            addressSpec.wildcardBits = (String)this.wildcardField.getCurrentValue();
            addressSpec.logKeyword = "";
            String string = PolicyMapSummary.extractValue(addressSpec, 0);
            if (!this.aclType.equals("") && !string.equals("") && !this.aclType.equals(string)) {
                this.showError("The field sets of all the ACEs in an ACL should match.");
                return false;
            }
            this.entry.address = (String)this.keywordField.getCurrentValue();
            this.entry.netmask = this.sourceAddressField.getTempValue();
            this.entry.wildcardBits = (String)this.wildcardField.getCurrentValue();
            this.entry.logKeyword = "";
            this.aclStore.modifySelected();
        }
        return true;
    }
}
