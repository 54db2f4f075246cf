/*
 * Modal form page for creating or editing an SNMPv3 user row in a DataTablePanel. buildContent
 * lays out the user, authentication and privacy sub-panels and registers the dialog with its
 * fields. loadData fills the fields from the first selected row in edit mode, or with blanks
 * otherwise. applyChanges runs validateFields, then either writes the dirty fields back into the
 * selected SnmpCredentials or appends a new row. editingStarted, editRow and isEditing keep field
 * enablement and warnings in step with the input.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class SnmpUserDialog extends PageBase {
    /**
     * In edit mode the first selected item of this table is the user being changed. In create mode
     * new rows are appended to it, and its items are searched for duplicate names.
     */
    private DataTablePanel snmpUserTable;
    /**
     * Sets the title and help topic, whether the user name is locked, and whether applyChanges
     * updates a row or adds one.
     */
    private boolean editMode;
    /**
     * The caller's list is stored as given, so the group added and the sort done in loadData
     * change that same list.
     */
    private List existingGroups;
    
    private StringField userNameField;
    private ComboBoxWidget groupCombo;
    private NumberSpinnerField aclField;
    private PasswordCellEditor authPassword;
    private PasswordCellEditor authConfirm;
    private ComboBoxWidget authAlgorithmCombo;
    private PasswordCellEditor privPassword;
    private PasswordCellEditor privConfirm;
    /**
     * Makes the privacy sub-panel visible and turns on the privacy password checks in
     * validateFields.
     */
    private boolean requirePrivacy;
    
    /**
     * The empty first entry means no authentication. editingStarted and validateFields both treat
     * an empty selection that way.
     */
    private String[] authAlgorithms;
    
    private final SnmpManagementPanel owner;
    
    public SnmpUserDialog(SnmpManagementPanel panel, HelpSession sess, DataTablePanel tbl,
            boolean editMode, List existingGroups, boolean requirePrivacy) {
        super(sess, true);
        this.owner = panel;
        this.authAlgorithms = new String[] { "", "MD5", "SHA" };
        this.snmpUserTable = tbl;
        this.editMode = editMode;
        this.existingGroups = existingGroups;
        this.requirePrivacy = requirePrivacy;
    }
    
    public void buildContent() {
        if (this.editMode) {
            this.setPanelTitle("Modify SNMP User");
            this.setHelpTopic("snmpmusr");
        } else {
            this.setPanelTitle("Create SNMP User");
            this.setHelpTopic("snmpcusr");
        }
        FormPanel userPanel = new FormPanel(2);
        FormPanel middlePanel = new FormPanel(2);
        FormPanel authPanel = new FormPanel(2);
        FormPanel privPanel = new FormPanel(2);
        userPanel.setTitledBorder("");
        authPanel.setTitledBorder("Authentication");
        privPanel.setTitledBorder("Privacy Password");
        this.userNameField = new StringField("User Name :", 12);
        this.groupCombo = new ComboBoxWidget("Group Name :");
        // The range is 1 to 99 and the field may be left empty, so a user can be saved without an
        // ACL.
        this.aclField = new NumberSpinnerField("ACL [1-99]:", 5, 1L, 99L);
        this.aclField.setAllowEmpty(true);
        this.authPassword = new PasswordCellEditor("Password :", 12);
        this.authConfirm = new PasswordCellEditor("Confirm Password :", 12);
        this.privPassword = new PasswordCellEditor("Password :", 12);
        this.privConfirm = new PasswordCellEditor("Confirm Password :", 12);
        this.authAlgorithmCombo = new ComboBoxWidget("Authentication Algorithm :");
        this.userNameField.setExcludedChars(" /\\");
        this.authPassword.setForbiddenChars("+# %/?");
        this.authConfirm.setForbiddenChars("+# %/?");
        this.privPassword.setForbiddenChars("+# %/?");
        this.privConfirm.setForbiddenChars("+# %/?");
        FormPanel dialogPanel = new FormPanel();
        dialogPanel.setFixedFill(true);
        this.addContent(dialogPanel);
        dialogPanel.addChild(userPanel);
        dialogPanel.addChild(middlePanel);
        dialogPanel.addChild(authPanel);
        dialogPanel.addChild(privPanel);
        userPanel.addChild(this.userNameField);
        userPanel.addChild(this.groupCombo);
        userPanel.addChild(this.aclField);
        authPanel.addChild(this.authAlgorithmCombo);
        authPanel.addChild(this.authPassword);
        authPanel.addChild(this.authConfirm);
        privPanel.addChild(this.privPassword);
        privPanel.addChild(this.privConfirm);
        // Without requirePrivacy the privacy fields still exist and are loaded, but validateFields
        // skips them.
        privPanel.setVisibleSafe(this.requirePrivacy);
        // The dialog is the LoadApplyListener of userPanel and the controller of each edit field.
        // The algorithm combo is the only field that also gets the dialog as its painter.
        userPanel.setLayout((LoadApplyListener)this);
        this.userNameField.setController((RowEditor)this);
        this.authAlgorithmCombo.setController((RowEditor)this);
        this.authAlgorithmCombo.setPainter((EditorEventListener)this);
        this.groupCombo.setController((RowEditor)this);
        this.authPassword.setController((RowEditor)this);
        this.authConfirm.setController((RowEditor)this);
        this.privPassword.setController((RowEditor)this);
        this.privConfirm.setController((RowEditor)this);
    }
    
    public void editingStarted(FormComponent c) {
        // Only a change of algorithm is handled here. Choosing the empty entry disables all four
        // password fields, and choosing MD5 or SHA enables them.
        if (c == this.authAlgorithmCombo) {
            String alg = (String)this.authAlgorithmCombo.getSelectedValue();
            boolean enabled = alg != null && !alg.equals("");
            this.authPassword.onVisibilityChange(enabled);
            this.authConfirm.onVisibilityChange(enabled);
            this.privPassword.onVisibilityChange(enabled);
            this.privConfirm.onVisibilityChange(enabled);
            // When the fields are disabled while some still hold text, the user is asked whether
            // to clear them. Yes resets all four to an empty original password; no leaves the text
            // in place.
            if (!enabled && (!this.authPassword.isEmpty() || !this.authConfirm.isEmpty
                    () || !this.privPassword.isEmpty() || !this.privConfirm.isEmpty()) && this.confirm("Password will not be configured if no Authentication Algorithm \nis selected. Do you want to clear the password fields ?")) {
                this.authPassword.setOriginalPassword("");
                this.authConfirm.setOriginalPassword("");
                this.privPassword.setOriginalPassword("");
                this.privConfirm.setOriginalPassword("");
            }
        }
    }
    
    public void editingStopped(FormComponent c) {
    }
    
    /**
     * An empty group gets a warning. Among the authentication or privacy fields, each one that is
     * dirty and still has an error has its warning reset, so an earlier error goes away once that
     * field is edited again.
     */
    public void editRow(FormComponent comp) {
        if (comp == this.groupCombo) {
            String group = (String)this.groupCombo.getSelectedValue();
            if (group == null || group.equals("")) {
                this.groupCombo.setWarning(true, "No group selected");
            }
        } else if (comp == this.authPassword || comp == this.authConfirm || comp == this.authAlgorithmCombo) {
            if (this.authPassword.isDirty() && this.authPassword.hasError()) {
                this.authPassword.setWarning(false, null);
            }
            if (this.authConfirm.isDirty() && this.authConfirm.hasError()) {
                this.authConfirm.setWarning(false, null);
            }
            if (this.authAlgorithmCombo.isDirty() && this.authAlgorithmCombo.hasError()) {
                this.authAlgorithmCombo.setWarning(false, null);
            }
        } else if (comp == this.privPassword || comp == this.privConfirm) {
            if (this.privPassword.isDirty() && this.privPassword.hasError()) {
                this.privPassword.setWarning(false, null);
            }
            if (this.privConfirm.isDirty() && this.privConfirm.hasError()) {
                this.privConfirm.setWarning(false, null);
            }
        }
    }
    
    /**
     * Checks only the user name. An empty or null name gets a warning, and the result is false
     * whenever the name field has an error, whether it was set here or earlier.
     */
    public boolean isEditing() {
        String uName = this.userNameField.getText2();
        if (uName == null || uName.equals("")) {
            this.userNameField.setWarning(true, "No User name specified.");
        }
        return !this.userNameField.hasError();
    }
    
    /**
     * Returns true only if every check passes, and each failed check puts a warning on the related
     * field. Example: algorithm MD5, password "abc", confirm "abd" gives the mismatch warning and
     * false. With no algorithm chosen, the authentication passwords are not checked.
     */
    public boolean validateFields() {
        String authAlgorithm = (String)this.authAlgorithmCombo.getCurrentValue();
        String authPassword = this.authPassword.getCurrentPassword();
        String authConfirm = this.authConfirm.getCurrentPassword();
        // Nulls become empty strings so that the equals and length tests below never meet null.
        if (authAlgorithm == null) {
            authAlgorithm = "";
        }
        if (authPassword == null) {
            authPassword = "";
        }
        if (authConfirm == null) {
            authConfirm = "";
        }
        boolean b = true;
        // For the authentication password only the first failing check is reported, in this order:
        // missing, longer than 64 characters, then different from the confirmation.
        if (!authAlgorithm.equals("")) {
            if (authPassword.equals("")) {
                this.authPassword.setWarning(true, "Please specify password.");
                b = false;
            } else if (authPassword.length() > 64) {
                this.authPassword.setWarning(true, "Password cannot contain more than 64 characters.");
                b = false;
            } else if (!authPassword.equals(authConfirm)) {
                this.authPassword.setWarning(true, "Password and Confirm Password do not match.");
                b = false;
            }
        }
        if (this.requirePrivacy) {
            String privPass = this.privPassword.getCurrentPassword();
            String privConfirm = this.privConfirm.getCurrentPassword();
            if (privPass == null) {
                privPass = "";
            }
            if (privConfirm == null) {
                privConfirm = "";
            }
            // The privacy password may be empty, but if it is set the authentication password must
            // be set as well. A 65-character privacy password fails on length before it is
            // compared with its confirmation.
            if (privPass.length() > 64) {
                this.privPassword.setWarning(true, "Password cannot contain more than 64 characters.");
                b = false;
            } else if (!privPass.equals(privConfirm)) {
                this.privPassword.setWarning(true, "Password and Confirm Password do not match.");
                b = false;
            } else if (!privPass.equals("") && authPassword.equals("")) {
                this.authPassword.setWarning(true, "Please specify password.");
                b = false;
            }
        }
        return b;
    }
    
    /**
     * In create mode every field starts blank. In edit mode the first selected row supplies the
     * name, the group (from getAuthProtocol), the algorithm (from getPrivProtocol) and the ACL
     * (from getAuthPassword). applyChanges writes these back through the matching setters.
     */
    public void loadData(FormComponent comp) throws ValueFormatException {
        String userName = "";
        String group = "";
        String authAlgorithm = "";
        String authPassword = "";
        String authConfirm = "";
        String privPassword = "";
        String privConfirm = "";
        if (this.editMode) {
            SnmpCredentials selectedUser = (SnmpCredentials)this.snmpUserTable
                    .getSelectedItems().get(0);
            userName = selectedUser.getUserName();
            this.userNameField.setValue(userName);
            // The name identifies the row being edited, so it cannot be changed.
            this.userNameField.setInputEnabled(false);
            group = selectedUser.getAuthProtocol();
            authAlgorithm = selectedUser.getPrivProtocol();
            if (selectedUser.getAuthPassword() != null && !selectedUser.getAuthPassword
                    ().equals("")) {
                // new Long throws NumberFormatException if the stored text is not a whole number.
                this.aclField
                        .setValue(new Long(selectedUser.getAuthPassword()));
            }
        }
        // A group held by the user but missing from the list is added, so the combo can show it as
        // the initial value.
        if (group != null && !group.equals("") && !this.existingGroups.contains(group)
                ) {
            this.existingGroups.add(group);
        }
        // Sorting needs items that can be compared with one another, as Strings can.
        Collections.sort(this.existingGroups);
        this.groupCombo.setItems(this.existingGroups);
        if (group != null && !group.equals("")) {
            this.groupCombo.setInitialValue(group);
        } else {
            // With no group to preselect, the first sorted group is chosen. If existingGroups is
            // empty, get(0) throws IndexOutOfBoundsException.
            this.groupCombo.setInitialValue(this.existingGroups.get(0));
        }
        this.authAlgorithmCombo.setItems(Arrays.asList(this.authAlgorithms));
        if (authAlgorithm != null) {
            this.authAlgorithmCombo.setInitialValue(authAlgorithm);
        }
        // Passwords always start empty, in edit mode too, so a password field becomes dirty only
        // when the user types into it.
        this.authPassword.setOriginalPassword(authPassword);
        this.authConfirm.setOriginalPassword(authConfirm);
        this.privPassword.setOriginalPassword(privPassword);
        this.privConfirm.setOriginalPassword(privConfirm);
    }
    
    public boolean applyChanges(FormComponent comp) throws ValueFormatException {
        String userName = "";
        String group = "";
        String acl = "";
        String privProtocol = "";
        String authPassword = "";
        String privPassword = "";
        String context = null;
        // Nothing is written unless validation passes.
        if (!this.validateFields()) {
            return false;
        }
        // Edit mode copies only dirty, non-null values into the selected row, so untouched fields
        // keep their stored values.
        if (this.editMode) {
            SnmpCredentials selectedUser = (SnmpCredentials)this.snmpUserTable
                    .getSelectedItems().get(0);
            if (this.groupCombo.isDirty()) {
                group = (String)this.groupCombo.getCurrentValue();
                if (group != null) {
                    selectedUser.setAuthProtocol(group);
                }
            }
            if (this.aclField.isDirty()) {
                acl = this.aclField.getText2();
                if (acl != null) {
                    selectedUser.setAuthPassword(acl);
                }
            }
            if (this.authAlgorithmCombo.isDirty()) {
                privProtocol = (String)this.authAlgorithmCombo.getCurrentValue();
                if (privProtocol != null) {
                    selectedUser.setPrivProtocol(privProtocol);
                }
            }
            if (this.authPassword.isDirty()) {
                authPassword = this.authPassword.getCurrentPassword();
                if (authPassword != null) {
                    // The authentication password is stored with setPrivPassword and the privacy
                    // password with setContext. loadData reads neither of them back.
                    selectedUser.setPrivPassword(authPassword);
                }
            }
            if (this.privPassword.isDirty()) {
                privPassword = this.privPassword.getCurrentPassword();
                if (privPassword != null) {
                    selectedUser.setContext(privPassword);
                }
            }
            // Refreshes every row from 0 to the last, because the edited item was changed in
            // place.
            this.snmpUserTable.updateRange(0, this.snmpUserTable.getItemCount() - 1);
        } else {
            userName = this.userNameField.getText2();
            group = (String)this.groupCombo.getCurrentValue();
            acl = this.aclField.getText2();
            privProtocol = (String)this.authAlgorithmCombo.getCurrentValue();
            authPassword = this.authPassword.getCurrentPassword();
            privPassword = this.privPassword.getCurrentPassword();
            // The version string is always "v3". The name, group, ACL, algorithm and passwords are
            // passed exactly as read, empty or null values included.
            final SnmpV3UserSettings userSettings = new SnmpV3UserSettings(
                    userName, group, "v3", privProtocol, acl, authPassword, privPassword);
            // A name already in the table blocks the add, and returning false keeps the dialog
            // open.
            if (this.userExists(new SnmpCredentials(userSettings))) {
                this.showMessage("SNMP User " + userSettings.getUser() + " already exists.");
                return false;
            }
            this.snmpUserTable.addItem(new SnmpCredentials(userSettings));
        }
        return true;
    }
    
    /**
     * Walks the table's items and compares user names with case-sensitive equals, returning true
     * at the first match.
     */
    private boolean userExists(SnmpCredentials credentials) {
        Iterator iter = this.snmpUserTable.getItemList().iterator();
        while (iter.hasNext()) {
            SnmpCredentials c = (SnmpCredentials)iter.next();
            if (credentials.getUserName().equals(c.getUserName())) {
                return true;
            }
        }
        return false;
    }
}
