/*
 * A form page that creates or edits one MAC extended access-control entry. buildContent lays out
 * the fields, loadData copies an existing entry into them, editingStarted switches which fields
 * are editable as wildcard, ethertype and lsap choices change, and editRow sets address warnings.
 * applyChanges calls saveEntry, which writes the field values into the entry and either adds it to
 * the list panel or tells the list the selected item changed. The aclEntry field is the shared
 * state: null means create mode, and saveEntry sets it, so a later apply on the same page modifies
 * rather than adds.
 */
package unnamed;

import java.util.Arrays;

public class MacExtendedAclPanel extends PageBase implements LoadApplyListener, EditorEventListener, RowEditor
{
    protected FormPanel container3;
    protected ComboBoxWidget keywordBox;
    protected MacAddressField sourceMacField;
    protected ComboBoxWidget sourceWildcardField;
    protected MacAddressField destMacField;
    protected ComboBoxWidget destWildcardField;
    protected ComboBoxWidget cosField;
    protected LongField lsapField;
    protected ComboBoxWidget ethertypeField;
    protected LongField otherField;
    protected ItemListPanel listener;
    /**
     * Null while creating; otherwise the entry being edited, which saveEntry updates in place
     * rather than replacing.
     */
    protected MacAccessEntry aclEntry;
    
    public MacExtendedAclPanel(final HelpSession helpSession, final ItemListPanel listener, final MacAccessEntry aclEntry) {
        super(helpSession);
        this.listener = listener;
        this.aclEntry = aclEntry;
    }
    
    public void buildContent() {
        // Caption and title key follow the mode, while the help topic set below is the same for
        // both.
        if (this.aclEntry == null) {
            this.setCaption("Create ACE -  MAC Extended");
            this.setTitle2("aclextmc");
        }
        else {
            this.setCaption("Modify ACE -  MAC Extended");
            this.setTitle2("acledmac");
        }
        this.setHelpTopic("aclextmc");
        this.container3 = new FormPanel(2);
        this.container3.setTitledBorder("ACL Type: MAC Extended");
        this.setLayoutPanel(this.container3);
        this.keywordBox = new ComboBoxWidget("Keyword:", AclConstants.KEYWORDS);
        this.keywordBox.setEditorListener(this);
        // The form gets this panel as change listener, so loadData fires for it alone and is
        // where an existing entry's values are loaded, and a change in any field is saved.
        this.container3.setChangeListener((LoadApplyListener)this);
        this.container3.attachNode(this.keywordBox);
        (this.sourceMacField = new MacAddressField("Source MAC Address:")).setRequired(true);
        this.sourceMacField.setEditorListener((EditorEventListener)this);
        // Only the address and wildcard fields are also registered through addListener, matching
        // the four components that editRow checks.
        this.sourceMacField.addListener(this);
        this.container3.attachNode(this.sourceMacField);
        this.sourceWildcardField = new ComboBoxWidget("Source Wildcard:", AclConstants.WILDCARDS);
        this.sourceWildcardField.setEditorListener(this);
        this.sourceWildcardField.addListener(this);
        this.container3.attachNode(this.sourceWildcardField);
        (this.destMacField = new MacAddressField("Dest MAC Address:")).setRequired(true);
        this.destMacField.setEditorListener((EditorEventListener)this);
        this.destMacField.addListener(this);
        this.container3.attachNode(this.destMacField);
        this.destWildcardField = new ComboBoxWidget("Dest Wildcard:", AclConstants.WILDCARDS);
        this.destWildcardField.setEditorListener(this);
        this.destWildcardField.addListener(this);
        this.container3.attachNode(this.destWildcardField);
        this.cosField = new ComboBoxWidget("Cos:", AclConstants.COS_VALUES);
        this.cosField.setEditorListener(this);
        this.container3.attachNode(this.cosField);
        (this.lsapField = new LongField("Lsap[0-65535]:", 0L, 65535L)).setRequired(true);
        this.lsapField.setEditorListener(this);
        this.container3.attachNode(this.lsapField);
        this.ethertypeField = new ComboBoxWidget("Ethertype:", AclConstants.ETHERTYPES);
        this.ethertypeField.setEditorListener(this);
        this.container3.attachNode(this.ethertypeField);
        (this.otherField = new LongField("Other[0-65535]:", 0L, 65535L)).setRequired(true);
        this.otherField.setEditorListener(this);
        // The numeric ethertype field starts read-only; editingStarted opens it only when the
        // ethertype box is set to "other".
        this.otherField.setEditable2(false);
        this.container3.attachNode(this.otherField);
    }
    
    /**
     * Assigns help keys per field; source address and source wildcard share one key, as do the two
     * destination fields.
     */
    protected void onDispose() {
        this.keywordBox.setHelpKey("aclmc1");
        this.sourceWildcardField.setHelpKey("aclmc2");
        this.sourceMacField.setHelpKey("aclmc2");
        this.destWildcardField.setHelpKey("aclmc3");
        this.destMacField.setHelpKey("aclmc3");
        this.cosField.setHelpKey("aclmc4");
        this.lsapField.setHelpKey("aclmc5");
        this.ethertypeField.setHelpKey("aclmc6");
        this.otherField.setHelpKey("aclmc7");
    }
    
    @Override
    public void loadData(final FormComponent formComponent) {
        // Acts only for its own form container and only when editing, so in create mode the
        // widgets keep their defaults.
        if (formComponent == this.container3 && this.aclEntry != null) {
            if (this.aclEntry.action != null) {
                this.keywordBox.setInitialValue(this.aclEntry.action);
            }
            if (this.aclEntry.sourceWildcard != null) {
                this.sourceWildcardField.setInitialValue(this.aclEntry.sourceWildcard);
            }
            // The address is shown only when the wildcard is not "any", matching saveEntry, which
            // records no address with "any".
            if (this.aclEntry.sourceAddress != null && !this.aclEntry.sourceWildcard.equals("any")) {
                this.sourceMacField.setValue(this.aclEntry.sourceAddress);
            }
            if (this.aclEntry.destWildcard != null) {
                this.destWildcardField.setInitialValue(this.aclEntry.destWildcard);
            }
            if (this.aclEntry.destAddress != null && !this.aclEntry.destWildcard.equals("any")) {
                this.destMacField.setValue(this.aclEntry.destAddress);
            }
            if (this.aclEntry.cos != null) {
                this.cosField.setInitialValue(this.aclEntry.cos);
            }
            // A stored lsap locks both ethertype fields, because the form treats lsap and
            // ethertype as alternatives, as editingStarted also enforces.
            if (this.aclEntry.lsap != null) {
                this.lsapField.setValue(this.aclEntry.lsap);
                this.ethertypeField.setEditable2(false);
                this.otherField.setEditable2(false);
            }
            if (this.aclEntry.ethertype != null) {
                // A stored ethertype found in the list is selected directly; any other value is
                // treated as a number, so if "1234" is not in the list the box shows "other" and
                // the numeric field gets 1234.
                if (Arrays.asList(AclConstants.ETHERTYPES).contains(this.aclEntry.ethertype)) {
                    this.ethertypeField.setInitialValue(this.aclEntry.ethertype);
                }
                else {
                    this.ethertypeField.setInitialValue("other");
                    // Non-numeric text leaves the numeric field unset while the box still shows
                    // "other".
                    try {
                        this.otherField.setValue(Long.parseLong(this.aclEntry.ethertype));
                    }
                    catch (NumberFormatException ex) {}
                    // A custom ethertype locks lsap, mirroring the lsap case above.
                    this.lsapField.setEditable2(false);
                }
            }
        }
    }
    
    @Override
    public boolean applyChanges(final FormComponent formComponent) {
        // Always reports success; saveEntry performs no validation of its own.
        this.saveEntry();
        return true;
    }
    
    @Override
    public void editingStarted(final FormComponent formComponent) {
        // Choosing "any" clears the address warning and locks the address field, since no address
        // is saved with that wildcard; any other wildcard reopens it.
        if (formComponent == this.sourceWildcardField) {
            if (this.sourceWildcardField.getCurrentValue().equals("any")) {
                this.sourceMacField.setWarning(false, "");
                this.sourceMacField.setEditable2(false);
            }
            else {
                this.sourceMacField.setEditable2(true);
            }
        }
        else if (formComponent == this.destWildcardField) {
            if (this.destWildcardField.getCurrentValue().equals("any")) {
                this.destMacField.setWarning(false, "");
                this.destMacField.setEditable2(false);
            }
            else {
                this.destMacField.setEditable2(true);
            }
        }
        else if (formComponent == this.ethertypeField) {
            // "none" frees lsap and locks the numeric field, "other" does the reverse, and any
            // named ethertype locks both and blanks the numeric field with a single space.
            if (this.ethertypeField.getCurrentValue().equals("none")) {
                this.lsapField.setEditable2(true);
                this.otherField.setEditable2(false);
            }
            else if (this.ethertypeField.getCurrentValue().equals("other")) {
                this.lsapField.setEditable2(false);
                this.otherField.setEditable2(true);
            }
            else {
                this.lsapField.setEditable2(false);
                this.otherField.setText(" ");
                this.otherField.setEditable2(false);
            }
        }
        else if (formComponent == this.lsapField) {
            // Typing an lsap locks the ethertype box; clearing it unlocks the box again.
            if (this.lsapField.isEmpty()) {
                this.ethertypeField.setEditable2(true);
            }
            else {
                this.ethertypeField.setEditable2(false);
            }
        }
    }
    
    public void editingStopped(final FormComponent formComponent) {
    }
    
    @Override
    public void editRow(final FormComponent formComponent) {
        // The flag turns true only when the wildcard is not "any" and the address is valid or
        // empty, and it is passed as setWarning's first argument with the message; with "any" it
        // stays false.
        boolean b = false;
        if (formComponent == this.sourceMacField || formComponent == this.sourceWildcardField) {
            if (!this.sourceWildcardField.getCurrentValue().equals("any") && (this.sourceMacField.isValidState() || this.sourceMacField.isEmpty())) {
                b = true;
            }
            this.sourceMacField.setWarning(b, "Invalid Source Address.");
        }
        else if (formComponent == this.destMacField || formComponent == this.destWildcardField) {
            if (!this.destWildcardField.getCurrentValue().equals("any") && (this.destMacField.isValidState() || this.destMacField.isEmpty())) {
                b = true;
            }
            this.destMacField.setWarning(b, "Invalid Destination Address.");
        }
    }
    
    /**
     * Always reports that editing is in progress.
     */
    public boolean isEditing() {
        return true;
    }
    
    public void saveEntry() {
        // Only this create branch passes addresses through AddressUtils.normalizeAddress; the
        // modify branch below stores the field value as returned.
        if (this.aclEntry == null) {
            this.aclEntry = new MacAccessEntry();
            this.aclEntry.action = (String)this.keywordBox.getCurrentValue();
            this.aclEntry.sourceWildcard = (String)this.sourceWildcardField.getCurrentValue();
            // With wildcard "any" no address is written; in the modify branch this leaves the
            // entry's earlier address in place.
            if (!this.aclEntry.sourceWildcard.equals("any")) {
                this.aclEntry.sourceAddress = AddressUtils.normalizeAddress(this.sourceMacField.getTempValue());
            }
            this.aclEntry.destWildcard = (String)this.destWildcardField.getCurrentValue();
            if (!this.aclEntry.destWildcard.equals("any")) {
                this.aclEntry.destAddress = AddressUtils.normalizeAddress(this.destMacField.getTempValue());
            }
            this.aclEntry.cos = (String)this.cosField.getCurrentValue();
            // "none" maps to null, so no cos is stored.
            if (this.aclEntry.cos.equals("none")) {
                this.aclEntry.cos = null;
            }
            this.aclEntry.lsap = this.lsapField.getTempValue();
            // Empty lsap text is stored as null rather than an empty value.
            if (this.aclEntry.lsap != null && this.aclEntry.lsap.toString().equals("")) {
                this.aclEntry.lsap = null;
            }
            this.aclEntry.ethertype = (String)this.ethertypeField.getCurrentValue();
            // "other" is replaced with the numeric field's value as text before the "none" check,
            // so a typed ethertype is never mapped to null.
            if (this.aclEntry.ethertype.equals("other")) {
                this.aclEntry.ethertype = this.otherField.getTempValue().toString();
            }
            if (this.aclEntry.ethertype.equals("none")) {
                this.aclEntry.ethertype = null;
            }
            // After the new entry is handed to the list panel, aclEntry is no longer null, so a
            // later save takes the modify branch.
            this.listener.addItem(this.aclEntry);
        }
        else {
            this.aclEntry.action = (String)this.keywordBox.getCurrentValue();
            this.aclEntry.sourceWildcard = (String)this.sourceWildcardField.getCurrentValue();
            if (!this.aclEntry.sourceWildcard.equals("any")) {
                this.aclEntry.sourceAddress = this.sourceMacField.getTempValue();
            }
            this.aclEntry.destWildcard = (String)this.destWildcardField.getCurrentValue();
            if (!this.aclEntry.destWildcard.equals("any")) {
                this.aclEntry.destAddress = this.destMacField.getTempValue();
            }
            this.aclEntry.cos = (String)this.cosField.getCurrentValue();
            if (this.aclEntry.cos.equals("none")) {
                this.aclEntry.cos = null;
            }
            this.aclEntry.lsap = this.lsapField.getTempValue();
            if (this.aclEntry.lsap != null && this.aclEntry.lsap.toString().equals("")) {
                this.aclEntry.lsap = null;
            }
            this.aclEntry.ethertype = (String)this.ethertypeField.getCurrentValue();
            if (this.aclEntry.ethertype.equals("other")) {
                this.aclEntry.ethertype = this.otherField.getTempValue().toString();
            }
            if (this.aclEntry.ethertype.equals("none")) {
                this.aclEntry.ethertype = null;
            }
            // The entry has already been changed in place; the list panel only needs to update its
            // selected item.
            this.listener.modifySelected();
        }
    }
}
