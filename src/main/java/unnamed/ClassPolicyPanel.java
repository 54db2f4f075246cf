package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Panel for adding or modifying a class in a QoS policy
 */
public class ClassPolicyPanel
extends PageBase
{
    // base data
    protected List classList;
    protected List policerList;
    protected List policerOptions;
    protected PolicyClass classAction;
    
    protected DeviceBase capabilities;
    
    protected ItemListPanel policy;
    
    protected ComboBoxWidget classSelector;
    // first tab
    protected ClassMapEditor classEditor;
    // second tab
    protected SectionPanel tabPanel;
    protected TrustAndMarkingPage policerEditor;
    protected ComboBoxWidget policerSelector;
    protected PolicerEditor aggregatePolicerEditor;
    
    /**
     * Creates and initializes a new class action panel with an existing list of
     * QoS classes and policers.
     * 
     * @param ctx
     *            the helper session
     * @param policy
     *            the policy list panel presenting policy classes on this device
     * @param classList
     *            the list of QoS classes
     * @param policerOptions
     *            the list of policers available to attach to classes
     * @param policerList
     *            this list is for attaching aggregate policers! add new
     *            policers done within class dialog to the list
     */
    public ClassPolicyPanel(HelpSession ctx,
                            ItemListPanel policy,
                            List classList,
                            List policerOptions,
                            List policerList,
                            DeviceBase cap)
    {
        super(ctx);
        this.policy = policy;
        this.classList = classList;
        this.policerOptions = policerOptions;
        this.policerList = policerList;
        this.classAction = null;
        this.capabilities = cap;
    }
    
    /**
     * Creates and initializes a class action panel and attaches it to an
     * already installed policy class. See above for params
     */
    public ClassPolicyPanel(HelpSession ctx,
                            ItemListPanel policy,
                            List classList,
                            List policerOptions,
                            List policerList,
                            PolicyClass classAction,
                            DeviceBase cap)
    {
        this(ctx, policy, classList, policerOptions, policerList, cap);
        this.classAction = classAction;
    }
    
    public void buildContent()
    {
        if (classAction == null) {
            setCaption("Add Class to QoS Policy");
            setTitle2("qosadcls");
        } else {
            setCaption("Modify Class in QoS Policy");
            setTitle2("qosmdcls");
        }
        // class editor
        this.classSelector = new ComboBoxWidget("Classes:");
        // we don't want selector combo if modifying a class
        if (classAction == null) {
            FormPanel classPanel = new FormPanel(false);
            classPanel.attachNode(this.classSelector);
            addContent(classPanel);
            classSelector.setPainter(this);
        }
        classEditor = new ClassMapEditor(super.context, this.capabilities,
                                         null, classList);
        attachChild(classEditor);
        
        // The selector works on a copy, so removing conflicting classes below never shrinks
        // classList itself.
        List classes = new ArrayList(classList);
        ArrayList policers = new ArrayList(this.policerOptions);
    	
        // The loop bound uses classList, which has the same size as the copy because nothing has
        // been removed or inserted yet on this path.
        if (classAction != null) {
            // find the matching class and initialize to the existing classMap
            for (int i = 0; i < this.classList.size(); ++i) {
                ClassMatch cmatch = (ClassMatch) classes.get(i);
                // The match is by name only; the class being modified is swapped for the instance
                // held in classList, and if no name matches it keeps its own classMatch.
                if (classAction.classMatch.getName().equals(cmatch.getName())) {
                    classAction.classMatch = cmatch;
                    classEditor.setEditable2(false);
                    break;
                }
            }
        } else {
            // if user defining new class, and device only supports one match
            // type per policy, remove classes from the selector list whose
            // match type conflicts with the classes already in the policy
            if (this.capabilities.isMenuEnabled("Class Maps Can Match DSCP") &&
                !this.capabilities.isMenuEnabled("DSCP Values 0-63 Supported") &&
                !this.policy.getItems().isEmpty()) {
                PolicyClass c = (PolicyClass) this.policy.getItems().get(0);
                byte matchType = c.classMatch.getMatchType();
                // Iterating classList while removing from the copy avoids modifying the collection
                // under its own iterator.
                for (Iterator itr = classList.iterator(); itr.hasNext(); ) {
                    ClassMatch temp = (ClassMatch) itr.next();
                    if (temp.getMatchType() != matchType) {
                        classes.remove(temp);
                    }
                }
            }
            // always add define class as first
            classes.add(0, new ClassMatch("Define Class"));
            this.classSelector.setItems(classes);
        }

        // wizard page 2 - set action
        this.tabPanel = new SectionPanel();
        addContent(tabPanel);
        // tab 1
        this.policerEditor = new TrustAndMarkingPage(super.context,
                                                   this.capabilities);
        tabPanel.addWizardPage(policerEditor);
        // tab 2
        FormPanel policerTab = new FormPanel();
        tabPanel.addPanel(policerTab, "Policer");
        FormPanel rButtonPanel = new FormPanel(false);
        policerTab.attachNode(rButtonPanel);

        //allow no policer (default) and define new policer option

        //attach aggregate policer options
        this.policerSelector = null;
        // The policer selector is listened to by this panel, so selection changes arrive in
        // editingStarted; the panel itself loads and saves the class, whichever field changed.
        this.policerSelector = new ComboBoxWidget("Policers:");
        rButtonPanel.attachNode(this.policerSelector);
        this.policerSelector.setController(this);
        this.policerSelector.setPainter(this);
        this.setLayout(this);
        // The trailing true flag and policerList are handed to the aggregate editor; saveClass
        // adds enabled policers built by this editor to the same list.
        this.aggregatePolicerEditor = new PolicerEditor(super.context,
        												this.capabilities, null, 
        												this.policerList,
        												true);
        policerTab.attachChild(this.aggregatePolicerEditor);

    }

    /**
     * Help ids differ between adding and modifying a class; both branches probe the same optional
     * fields, since each field exists only on some devices.
     */
    protected void onDispose()
    {
        if (classAction == null) {// new class
            classSelector.showHelp("qplcy5");        // tab 1
            classEditor.nameField.showHelp("qplcy6");
            classEditor.descriptionField.showHelp("qplcy6a");            
            if (classEditor.matchTypeField != null) {
                classEditor.matchTypeField.showHelp("qplcy7");
            }
            if (classEditor.dscpField != null) {
                classEditor.dscpField.showHelp("qplcy8");
            }
            if (classEditor.precedenceField != null) {
                classEditor.precedenceField.showHelp("qplcy9");
            }
            classEditor.aclField.showHelp("qplcy10");
            if (this.capabilities.isMenuEnabled("VLAN")) {
            	if (classEditor.vlanField != null) {                
            		classEditor.vlanField.showHelp("qclas9a");              
            	}              
            	if (classEditor.classMapField != null) {                
            		classEditor.classMapField.showHelp("qclas9b");                
            	}
            }
            
            // tab 2        
            if (policerEditor.precedenceRange != null) {
                policerEditor.markingTypeCombo.showHelp("qplcy11");
                policerEditor.dscpField.showHelp("qplcy12");
                policerEditor.precedenceRange.showHelp("qplcy13");                
            } else {
                policerEditor.markingTypeCombo.showHelp("qplcy10a");
                policerEditor.dscpField.showHelp("qplcy10b");
            }        
            if (policerEditor.trustMode !=  null) {
                policerEditor.trustMode.showHelp("qplcyst");
                policerEditor.trustTypeCombo.showHelp("qplcyt");
            }
            policerSelector.showHelp("qplcy14");
            if (aggregatePolicerEditor.nameField != null) {
            	aggregatePolicerEditor.nameField.showHelp("qplcya");
            }
            aggregatePolicerEditor.rateField.showHelp("qplcy15");
            // Exactly one of burstField or burstChoice is expected to exist, so the same help id
            // goes to whichever one is present.
            if (aggregatePolicerEditor.burstField != null) {
            	aggregatePolicerEditor.burstField.showHelp("qplcy16");
            } else {
            	aggregatePolicerEditor.burstChoice.showHelp("qplcy16");
            }
            aggregatePolicerEditor.exceedAction.showHelp("qplcy17");
            if (aggregatePolicerEditor.dscpField != null) {
            	aggregatePolicerEditor.dscpField.showHelp("qplcy17a");
            }
            tabPanel.showHelp("adclstab");
        } else { // modify existing class
            // tab 1
            if (classEditor.matchTypeField != null) {
                classEditor.matchTypeField.showHelp("qplcy19");
            }
            if (classEditor.dscpField != null) {
                classEditor.dscpField.showHelp("qplcy20");
            }
            if (classEditor.precedenceField != null) {
                classEditor.precedenceField.showHelp("qplcy21");
            }
            classEditor.aclField.showHelp("qplcy22");
            if (this.capabilities.isMenuEnabled("VLAN")) {
            	if (classEditor.vlanField != null) {                
            		classEditor.vlanField.showHelp("qclas9a");                
            	}              
            	if (classEditor.classMapField != null) {                
            		classEditor.classMapField.showHelp("qclas9b");                
            	}
            }
            // tab 2
            if (policerEditor.precedenceRange != null) {
                policerEditor.markingTypeCombo.showHelp("qplcy27");
                policerEditor.dscpField.showHelp("qplcy28");
                policerEditor.precedenceRange.showHelp("qplcy29");
            } else {
                policerEditor.markingTypeCombo.showHelp("qplcy26aa");
                policerEditor.dscpField.showHelp("qplcy26b");
            }        
            if (policerEditor.trustMode !=  null) {
                policerEditor.trustMode.showHelp("qplcystm");
                policerEditor.trustTypeCombo.showHelp("qplcytm");
            }
            policerSelector.showHelp("qplcy23");
            if (aggregatePolicerEditor.nameField != null) {
            	aggregatePolicerEditor.nameField.showHelp("qplcyb");
            }
            aggregatePolicerEditor.rateField.showHelp("qplcy24");
            if (aggregatePolicerEditor.burstField != null) {
            	aggregatePolicerEditor.burstField.showHelp("qplcy25");
            } else {
            	aggregatePolicerEditor.burstChoice.showHelp("qplcy25");
            }
            aggregatePolicerEditor.exceedAction.showHelp("qplcy26");
            if (aggregatePolicerEditor.dscpField != null) {
            	aggregatePolicerEditor.dscpField.showHelp("qplcy27");
            }
            tabPanel.showHelp("mdclstab");
        }        
    }
    
    /**
     * Initializes the selectors and the trust/marking values, taking them from
     * the class being modified if there is one.
     */
    public void loadData(FormComponent comp)
    {
        // The class copy is not used further in this method.
        ArrayList classes = new ArrayList(this.classList);
        ArrayList policers = new ArrayList(this.policerOptions);
        // A new class starts on the "Define Class" entry; a modified class loads its existing map
        // into the editor instead.
        if (classAction == null) {
            // new class: start with the define class option
            ClassMatch dmatch = new ClassMatch("Define Class");
            this.classSelector.setInitialValue(dmatch);
        } else {
            this.classEditor.setClassMap(this.classAction.classMatch);
        }
        
        // trust
        if (classAction != null && this.policerEditor.trustGroup != null) {
            String ts = classAction.getTrustState();
			this.policerEditor.trustTypeCombo.setInitialValue(ts);
            if (!"Not Trusted".equals(ts)) {
                this.policerEditor.trustMode.setValue("Trust");
                this.policerEditor.trustGroup.setEditable2(true);
            }
        }

        // Two inserts at index 0 leave "No Policer" first and "Define Policer" second, so real
        // policers start at index 2.
        policers.add(0, new Policer("Define Policer"));
        Policer dpolicer = new Policer("No Policer");
        policers.add(0, dpolicer);
        this.policerSelector.setItems(policers);// set up

        //set default value to 'No Policer'
        this.policerSelector.setInitialValue(dpolicer);        
        
        if (classAction != null && classAction.policer != null) {
            String policerName = classAction.policer.getName();        
            if (policerName != null) {
                // Starting at 2 skips the two placeholder entries added above; a found policer
                // replaces classAction.policer so the selector and the class share one instance.
                for(int i = 2; i < policers.size() ; i++) {
                    Policer policer = (Policer) policers.get(i);
                    if (policerName.equals(policer.getName())) {
                        classAction.policer = policer;
                        this.policerSelector.setInitialValue(policer);
                        break;
                    }
                }                
            } else {//belongs to non-aggregate policer
                policers.add(2, new Policer("Non-Aggregate"));
                //should be specified as default value to show all values
                this.policerSelector.setInitialValue(policers.get(2));
            }
        }

        //set default value for trust/mark      
        if (classAction != null) {//modifying an existing class            
            // Trust type 1 means DSCP and 2 means IP precedence, the same codes saveClass writes;
            // any other value shows "None".
            byte trustType = classAction.getTrustType();
            String cosValue = String.valueOf(classAction.getCos());
            switch (trustType) {
            case 1: // DSCP
                this.policerEditor.markingTypeCombo.setInitialValue("DSCP");
                if (this.policerEditor.dscpRange != null) {
                    // The stored cos byte goes through a string to a long, so a byte of 46 is
                    // shown as DSCP 46.
                    this.policerEditor.dscpRange.setDscpValue(Long.parseLong(cosValue));
                } else { //new DSCP selector
                    ((DscpSelector) this.policerEditor.dscpField).setDscpValue(Long.parseLong(cosValue));
                }
                break;
            case 2: // IP precedence
                this.policerEditor.markingTypeCombo.setInitialValue("IP Precedence");
                this.policerEditor.precedenceRange.setPrecedenceValue(Long.parseLong(cosValue));
                break;
            default:
                this.policerEditor.markingTypeCombo.setInitialValue("None");                

                //initialize values for both DSCP and IP precedence, even though only one
                //is being supported
                if (this.policerEditor.dscpRange != null) {                
                   this.policerEditor.dscpRange.setDscpValue(0);
                } else { // new DSCP selector
                   ((DscpSelector) this.policerEditor.dscpField).setDscpValue(0);                    
                }

                if (this.policerEditor.precedenceRange != null) {                
                    this.policerEditor.precedenceRange.setPrecedenceValue(0);
                }                
            }
        } else { //define class
            this.policerEditor.markingTypeCombo.setInitialValue("None");  
            
            if (this.policerEditor.dscpRange != null) {                
                this.policerEditor.dscpRange.setDscpValue(0);
             } else { // new DSCP selector
                ((DscpSelector) this.policerEditor.dscpField).setDscpValue(0);                    
             }

             if (this.policerEditor.precedenceRange != null) {                
                 this.policerEditor.precedenceRange.setPrecedenceValue(0);
             }            
        }
    }
    
    /** Save class and policer; the policer is null when 'No Policer' is
     *  selected
     */
    public boolean applyChanges(FormComponent comp)
    {
        // add the class
        String trustState = "Not Trusted";
        int trustType = -1;
        byte cos = -1;

        String cosValue = "";
        
        // set up trust information
        if (policerEditor.trustGroup != null && policerEditor.trustGroup.isEditable()) {
            
            trustState = (String)this.policerEditor.trustTypeCombo.getCurrentValue();

        } else {
            if (policerEditor.markingGroup.isEditable()) {
                String markingType = (String)policerEditor.markingTypeCombo.getSelectedValue(); 

                // A marking type other than "DSCP" or "IP Precedence" leaves trustType -1 and cos
                // -1.
                if (markingType.equals("DSCP")) {
                    trustType = 1;
                
                    if (policerEditor.dscpRange != null) {
                        cosValue = Long.toString(policerEditor.dscpRange.getDscpValue());
                    } else { //new DSCP selector                  
                        cosValue = Long.toString(((DscpSelector) policerEditor.dscpField).getDscpValue());
                    }
                    // Byte.parseByte throws NumberFormatException for values above 127, so the
                    // DSCP or precedence value must fit in a signed byte.
                    cos = Byte.parseByte(cosValue);
                } else if (markingType.equals("IP Precedence")) {
                    trustType = 2;
                    cosValue = Long.toString(this.policerEditor.precedenceRange.getPrecedenceValue());
                    cos = Byte.parseByte(cosValue);
                }
            }
        }
        Policer policer = null;
        //special handling for 'No Policer' option
        if (((Policer) this.policerSelector.getSelectedValue()).getName().equals("No Policer")) {
            policer = null;//just leave null
        } else {
            // get aggregate policer
            String otherPolicer = null;
            policer = this.aggregatePolicerEditor.createPolicer();
            // Only enabled policers are added to the shared policerList; a disabled one is still
            // attached to the class.
            if (policer.isEnabled()) {
                this.policerList.add(policer);
            }
        }
        
        ClassMatch match = this.classEditor.buildClassMap();
        // A class map reported as unconfigured is added to the shared classList so later dialogs
        // can offer it.
        if (match.isUnconfigured()) {
            this.classList.add(match);
        }
        // A new PolicyClass is built on every save, also when modifying, and added to the policy
        // list panel.
        this.classAction = new PolicyClass(trustState, (byte) trustType,
                                           cos, match, policer);
        this.policy.addItem(classAction);
        return true;
    }
    
    /**
     * Called when the selection changes in either the class selector or the
     * policer selector.
     */
    public void editingStarted(FormComponent comp)
    {
        // Classes and policers are told apart by their display strings, so the placeholder names
        // must match those used in buildContent and refreshPolicers.
        if (comp == this.classSelector) {
            ClassMatch list = (ClassMatch) classSelector.getSelectedValue();
            if (list.toString().equals("Define Class")) {
                classEditor.setEditable2(true);
                classEditor.clearFields();
            } else {
                // An existing class is shown read-only and loaded asynchronously from the chosen
                // map.
                this.classEditor.classMap = list;
                classEditor.setEditable2(false);
                this.classEditor.runAsync();
            }
        } else if (comp == this.policerSelector) {
            Policer policer = (Policer) policerSelector.getSelectedValue();
            if (policer.toString().equals("Define Policer")) {
                aggregatePolicerEditor.clearFields();
                aggregatePolicerEditor.setEditable2(true);
                // For a new policer the rate and burst fields are enabled here; choosing "No
                // Policer" also enables them and clears their warnings.
                aggregatePolicerEditor.rateField.setEnabled(true);
                if (aggregatePolicerEditor.burstField != null) {
                    aggregatePolicerEditor.burstField.setEnabled(true);
                }
            } else if (policer.toString().equals("No Policer")){
                aggregatePolicerEditor.clearFields();
                aggregatePolicerEditor.setEditable2(false);
                // none, no editing
                // re-enable field for editing as was previously disabled
                aggregatePolicerEditor.rateField.setEnabled(true);
                aggregatePolicerEditor.rateField.setWarning(false, null);

                if (aggregatePolicerEditor.burstField != null) {
                    aggregatePolicerEditor.burstField.setEnabled(true);
                    aggregatePolicerEditor.burstField.setWarning(false, null);
                }
            } else if (policer.toString().equals("Non-Aggregate")) {
                // "Non-Aggregate" exists only for a modified class with an unnamed policer, so
                // classAction is non-null here.
                aggregatePolicerEditor.setPolicer(this.classAction.policer);
                aggregatePolicerEditor.setEditable2(true);
                aggregatePolicerEditor.rateField.setEnabled(false);
                if (aggregatePolicerEditor.burstField != null) {
                    aggregatePolicerEditor.burstField.setEnabled(false);
                }
            } else {
                // A named aggregate policer is shown read-only with its stored values.
                aggregatePolicerEditor.setPolicer(policer);
                aggregatePolicerEditor.setEditable2(false);
            }
        }
    }

    /**
     * User selects no policer and no action then we want to give warning that
     * no action is specified for this class, which could simply have policed the
     * traffic instead.
     * 
     * Also checks whether the device allows multiple match types within one
     * policy.
     *
     */
    public boolean isEditing()
    {
        // check for none policed and none actions
        //special handling for 'No Policer' option
        Policer policer = (Policer) this.policerSelector.getSelectedValue();
        // With no policer, the class must set a marking or trust a value, or it would have no
        // action at all.
        if (policer.getName().equals("No Policer")) {
            // A non-null trustMode marks the tabbed trust/marking page; without it only the
            // marking combo is checked.
            if (policerEditor.trustMode != null) { //new tabbed page
                String trustMode = policerEditor.trustMode.getCurrentValue();                
                if ((trustMode.equals("Set") && 
                      policerEditor.markingTypeCombo.getSelectedValue().equals("None")) ||
                     (trustMode.equals("Trust") && 
                      policerEditor.trustTypeCombo.getSelectedValue().equals("Not Trusted"))) {                   
                    showError("No action has been specified for this class.\n"+ 
                              "Please provide a set value, trust setting or policer."); 
                    return false;
                }
            } else { //old trust/marking UI
                if (policerEditor.markingTypeCombo.getSelectedValue().equals("None")) {
                    showError("No action has been specified for this class.\n"+
                              "Please provide a set value or policer."); 
                    return false;                    
                }                    
            }
        }

        // This applies only to devices that match on DSCP but not the full 0-63 range, the same
        // capability test buildContent uses to filter the class list.
        if (this.capabilities.isMenuEnabled("Class Maps Can Match DSCP") &&
            !this.capabilities.isMenuEnabled("DSCP Values 0-63 Supported")) {        
            ClassMatch match = this.classEditor.buildClassMap();
            // Only a newly defined class is checked; classes picked from the list were already
            // filtered by match type in buildContent.
            if (match.isUnconfigured()) {
                List list = this.policy.getItems();
                if (list.size() > 0) {
                    // The first class in the policy decides the match type that all others must
                    // share.
                    PolicyClass c = (PolicyClass) list.get(0);
                    byte matchType = c.classMatch.getMatchType();
                    if (match.getMatchType() != matchType) {
                        showError("A policy on this device can only have classes of one match type.\n"+
                                "The other classes in this policy match a different type than that of the class you just defined.");
                        // show warning
                        this.classEditor.matchTypeField.setWarning(true, "Different match type from existing classes in policy");
                        return false;
                    }
                }
            }
        }
        
        // True lets the dialog continue to save.
        return true;
    }
    
}
