package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * This class enables the creation of a new policy or the
 * modification of an existing one.  The user can specify a
 * description for the policy, then add classes to the policy.
 */
public class QosPolicyEditorPage extends PageBase {
    
    protected List classMaps;
    protected List policyClasses;
    protected List aclList;
    protected ItemListPanel policyStore;
    protected ListNode existingPolicy;
    protected DeviceBase deviceInfo;
    protected FormPanel classesPanel;        // Sub Panel within the main Panel
    protected StringField policyNameField;
    protected StringField descriptionField;
    protected ItemListPanel classTable;     // Item List for the Class Table:
    protected LabeledButton addClassButton;
    protected LabeledButton modifyClassButton;
    protected LabeledButton deleteClassButton;
    /**
     * Set by editRow and checked by createClassDialog; every call to editRow clears it first.
     */
    private boolean nameTaken = false;      // set when the entered policy name is already in use
    
    /**
     * This constructor is used to create a new policy.
     *
     * @param policyStore list of the existing policies the new policy is added to
     */ 
    public QosPolicyEditorPage(HelpSession context,
                               ItemListPanel policyStore,
                               List classMaps,
                               List aclList,
                               List policyClasses,
                               DeviceBase deviceInfo) {
        super(context);
        this.policyStore = policyStore;
        this.classMaps = classMaps;
        this.aclList = aclList;
        this.policyClasses = policyClasses;
        existingPolicy = null;
        this.deviceInfo = deviceInfo;
    }
    
    /**
     * This constructor is used to modify an existing policy.
     *
     * @param existingPolicy the policy to modify
     */ 
    public QosPolicyEditorPage(HelpSession context,
                               ItemListPanel policyStore,
                               List classMaps,
                               List aclList,
                               List policyClasses,
                               ListNode existingPolicy,
                               DeviceBase deviceInfo) {
        this(context,
             policyStore,
             classMaps,
             aclList,
             policyClasses,
             deviceInfo);
        this.existingPolicy = existingPolicy;
    }
    
    /**
     * Builds the dialog contents depending on whether a policy
     * is being created or modified.
     */
    public void buildContent() {
        // This panel will use the Form Panel Layout
        FormPanel vp = new FormPanel(2);
        addChild(vp);
        policyNameField = new StringField("Policy Name: ", 12);
        // The suffix is only display text after the field; it is not stored with the policy name.
        policyNameField.setSuffix(" /\\");
        policyNameField.setOptional(false);
        vp.addChild(policyNameField);
        descriptionField = new StringField("Description: ", 12);
        descriptionField.setOptional(true);
        vp.addChild(descriptionField);
        classesPanel = new FormPanel(false);
        classesPanel.setTitledBorder("Classes in Policy");
        classesPanel.setSharedLayout(true);
        addChild(classesPanel);
        classTable = new ItemListPanel();
        classesPanel.addChild(classTable);
        
        // Now we have to distinguish if we are creating or modifying
        // a policy.
        if (existingPolicy==null) {
            setPageTitle("Create QoS Policy");
            setHelpTopic("qoscplcy");
        } else {
            setPageTitle("Modify QoS Policy");
            setHelpTopic("qosmplcy");
            // When modifying, the name cannot be changed, so the duplicate-name check in editRow
            // only runs for new policies.
            policyNameField.setEditable2(false);
            policyNameField.addChangeListener((LoadApplyListener)this);
        }
        
        // Add the button descriptions for this window
        FormPanel classOperationsPanel = new FormPanel();
        classOperationsPanel.setFixedFill(true);
        classesPanel.addChild(classOperationsPanel);
        addClassButton = new LabeledButton("Add Class", this);
        // All class buttons start disabled; Add is enabled once a name is entered or an existing
        // policy is loaded, and Modify and Delete follow the table selection.
        addClassButton.setEnabled(false);
        modifyClassButton = new LabeledButton("Modify", this);
        modifyClassButton.setEnabled(false);
        deleteClassButton = new LabeledButton("Delete");
        deleteClassButton.setEnabled(false);
        classOperationsPanel.addChild(addClassButton);
        classOperationsPanel.addChild(modifyClassButton);
        classOperationsPanel.addChild(deleteClassButton);
        
        // Add event handlers
        policyNameField.addChangeListener((LoadApplyListener)this);
        policyNameField.addEditorListener((EditorEventListener)this);
        classTable.addEditorListener((EditorEventListener)this);
        deleteClassButton.addEditorListener((EditorEventListener)this);
        classTable.addChangeListener((LoadApplyListener)this);
    }

    protected void onDispose() {
        if (existingPolicy==null) {
            // Help keys differ for create and modify; the name field gets a key only when
            // creating, since it is read-only when modifying.
            policyNameField.setHelpKey("qplcy3");
            descriptionField.setHelpKey("qplcy3a");
            classesPanel.setHelpKey("qplcy4");
        } else {
            descriptionField.setHelpKey("qplcy18a");
            classesPanel.setHelpKey("qplcy18");
        }
    }
    
    /**
     * When modifying a policy, fills the name and description
     * fields and the class table from the existing policy.
     *
     * @param formComponent the component that caused the event
     */ 
    public void loadData(FormComponent formComponent) {
        if (existingPolicy!=null) {
            // The name field event fills both text fields from the existing policy and allows
            // adding classes, since its name is already valid.
            if (formComponent==policyNameField) {
                policyNameField.setValue(existingPolicy.getLabel());
                descriptionField.setValue(existingPolicy.getText());
                addClassButton.setEnabled(true);
            }
            if (formComponent==classTable) {
                // We need to load the list of classes for the Table Here.
                List allCps = existingPolicy.getChildren();
                // The table is handed the policy's child list as returned, so edits to the table
                // may affect the existing policy node.
                classTable.setItems(allCps);
            }
        }
    }
    
    /**
     * Adds the policy built from the dialog fields to the
     * policy list when the OK button is pressed.
     */ 
    public boolean applyChanges(FormComponent formComponent) {
        List classPolicies = classTable.getItems();
        // A new node is always added, even when modifying; the store is not searched for the old
        // entry here.
        policyStore.addItem(new ListNode(policyNameField.getText2(), 
                                    descriptionField.getText2(), 
                                    classPolicies));
        return true;
    }

    /**
     * Opens the class dialog for the Add Class or Modify button.
     * 
     * @param  caller reference to the calling component.
     */ 
    public PageBase getTaskToLaunch(LabeledButton caller) {
        ClassPolicyPanel clsPolicyEditor = null;
        if (caller == addClassButton) {
            // We are creating a new Class Policy.
            if (nameTaken == true) {
                showError("Policy name already taken by another policy.");
                return null;
            }
            // If no matching class maps supported and there are no
            // ACLs defined, then no classes can be added to the policy.
            if (!deviceInfo.isMenuEnabled("Class Maps Can Match DSCP")
                       && !deviceInfo.isMenuEnabled("IP Precedence")) {
                try {
                    if (ClassMapEditor.getAvailableAcls(deviceInfo).isEmpty()) {
                        showError("No ACLs have been defined on this device.\n"
                                  + "No classes can be defined or added to this policy\n"
                                  + "until one or more ACLs have been defined.");
                        return null;
                    }
                   
                } catch (Exception exc) {
                    showError(exc.getMessage());
                    exc.printStackTrace();
                }
            }
            clsPolicyEditor = new ClassPolicyPanel(super.context,
                                                   classTable,
                                                   classMaps, 
                                                   aclList, 
                                                   policyClasses,
                                                   deviceInfo);
        } else if (caller == modifyClassButton) {
            // Open the dialog for the selected class.
            PolicyClass cp = (PolicyClass)classTable.getSelectedItems().toArray()[0];
            clsPolicyEditor = new ClassPolicyPanel(super.context,
                                                   classTable, 
                                                   classMaps,
                                                   aclList,
                                                   policyClasses,
                                                   cp,
                                                   deviceInfo);  
        }
        // Null is returned when a check fails or the caller is neither class button.
        return clsPolicyEditor;
    }
    
    /**
     * Enables the Add Class button when a policy name is entered
     * and removes the selected classes when the Delete button
     * is pressed.
     */ 
    public void editingStarted(FormComponent formComponent) {
        if (formComponent == policyNameField) {
            String name = policyNameField.getText2();
            // An empty name keeps Add Class disabled.
            addClassButton.setEnabled(!name.equals(""));
        } else if (formComponent == deleteClassButton) {
            classTable.removeSelected();
        }
    }
    
    /**
     * Enable or disable the edit and delete buttons on the Class Table
     */
    public void editingStopped(FormComponent formComponent) {
        // Decide whether or not to enable or disable some buttons.
        if (formComponent == classTable) {
            deleteClassButton.setEnabled(!classTable.isSelectionEmpty());
            // Modify needs exactly one selection, while Delete works for any non-empty selection.
            modifyClassButton.setEnabled(classTable.getSelectedItems().size() == 1);
        }
    }
    
    /**
     * When creating a policy, checks whether the entered policy
     * name is already used by another policy and, if so, warns
     * the user.
     *
     * @param  c the component that caused the event
     */ 
    public void editRow(FormComponent c) {
        // Cleared on every event so that a name that no longer clashes stops blocking Add Class.
        nameTaken =false;
        if (c==policyNameField && existingPolicy==null) {
            String name = policyNameField.getText2();
            Iterator it = policyStore.getItems().iterator();
            while (it.hasNext()) {
                ListNode pl = (ListNode)it.next();
                // Matching is exact and case-sensitive against each stored policy label, and stops
                // at the first match.
                if (name.equals(pl.getLabel())) {
                    policyNameField.setWarning(true,
                       "Name already taken by another policy");
                    nameTaken = true;
                    break;
                }
            }
        }
    }
    
}
