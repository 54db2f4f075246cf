package unnamed;

import java.util.Iterator;
import java.util.List;

// Panel used in the aggregate policer editing and the non aggregate
// policer selection.
public class PolicerEditor extends PageBase {
    /**
     * Holds the device whose menu flags decide which fields are built and which ranges apply.
     */
    protected DeviceBase device;
    protected Policer policer;
    protected List existingPolicers;
    protected boolean aggregate;
    protected StringField nameField;    
    protected LongField rateField;
    protected LongField burstField;
    protected ComboBoxWidget burstChoice;
    protected ComboBoxWidget exceedAction;
    protected DscpSelector dscpField;
    QosPolicyMapApi capabilities;
    static Class capabilitiesClass;
    
    /**
     * PolicerEditor - Panel used to edit a policer, extends base panel. Generates
     * a panel with a name, rate, burst and action. The name is only present when
     * aggregate policers are enabled. The fields show warning messages
     * in case the user does not follow the constraints.
     */

    public PolicerEditor(HelpSession session, DeviceBase device, Policer policer, List existingPolicers) {
            this(session, device, policer, existingPolicers,false);
    }
    
    public PolicerEditor(HelpSession session, DeviceBase device, Policer policer, List existingPolicers, boolean aggregate) {
        super(session, 2);
        this.device = device;
        this.policer = policer;
        this.existingPolicers = existingPolicers;
        this.aggregate = aggregate;
    }
    public void buildContent() {
        setPanelTitle("Policer Definition");
        nameField= null;
        dscpField = null;
        if(device.isMenuEnabled(">Device>QoS>Aggregate Policers...")){  //Name is only present when aggregate policers are enabled.
            String name = "Policer Name:";
            if(aggregate) name = "Policer Name [only for aggregate]:";
            nameField= new StringField(name, 12);
            nameField.setForbiddenChars(" /\\");
            nameField.setOptional(aggregate);
            if (policer != null) nameField.setEditable2(false);
            addField(nameField);
            nameField.addListener(this);
        }
        capabilities= null;
        try{
            //Get the range capabilities.
            capabilities = (QosPolicyMapApi)device.getComponent(capabilitiesClass == null ? (capabilitiesClass = lookupClass("unnamed.QosPolicyMapApi")) : capabilitiesClass, this );
        } catch (Exception e){
            e.printStackTrace();
            // On failure the panel stops here with only the name field, and later methods that
            // touch rateField will see null.
            return;
        }
        //Create Rate Field.
        Range range;
        if(device.isMenuEnabled(">Device>QoS>Aggregate Policers...")){
            // The footer range applies when aggregate policers are enabled; otherwise the
            // selection range is used.
            range = capabilities.getFooter();
        }
        else  range = capabilities.getSelection();
        String name2 = "Rate [";
        // Ranges are held in bps and shown in Kbps, e.g. a low of 32000 is labelled 32.
        name2 += range.getLow()/ 1000;
        name2 += "- ";
        name2 += range.getHigh() / 1000;
        name2 += "Kbps]:";
        // The field's bounds use the same Kbps values as the label, so the label and the limits
        // always agree.
        rateField = new LongField(name2,  range.getLow()/ 1000, range.getHigh() / 1000);
        addField(rateField);
        rateField.addEditorListener(this);
        rateField.addChangeListener(this);
        rateField.addListener(this);
        
        //Create Burst Field.
        //check if the limited burst range is enabled.
        if(device.isMenuEnabled("Calhoun II Limited Policer Burst Range")){
            // In limited burst mode the burst is picked from fixed names and burstField stays
            // null; later code branches on that null.
            burstChoice = new ComboBoxWidget("Max Burst Size [KB]:",QosUtils.QUEUE_SIZE_NAMES);
            burstField = null;
            addField(burstChoice);   
        }
        else{
            Range range2 = capabilities.getDefaults();
            String name3 = "Max Burst Size [";
            name3 += range2.getLow()/ 1000;
            name3 += " - ";
            name3 += range2.getHigh() / 1000;
            name3 += " KB]:";
            burstField = new LongField(name3,  range2.getLow() / 1000, range2.getHigh() / 1000);
            burstChoice = null;
            addField(burstField);
            burstField.addListener(this);
        
        }

        //Create action field.
        exceedAction = new ComboBoxWidget("Exceed Action:", new String[] {
        "Drop", "Police DSCP and Transmit"}, "Drop");
        addField(exceedAction);
        
        //Create DSCP Selector if applicable
        //check if DSCP Policed Mapping is Enabled.
        if(!device.isMenuEnabled("Policed Down DSCP Mapping")){
            dscpField = new DscpSelector("Policed DSCP:");
            addField(dscpField);
            // Only this branch registers for edits of the action, so editingStarted sees
            // exceedAction only when dscpField exists.
            exceedAction.addEditorListener(this);
        }
        
        
    }
    public void loadData(FormComponent ignore) {
        // With no policer every field returns to its empty or Drop default.
        if(policer == null) clearFields();
        else{
            //Assign name. 
            if(nameField != null){
                if(policer.getName() != null) {
                        nameField.setValue(policer.getName());
                } else nameField.setValue("");
            }
            //Rate
            rateField.setValue(policer.getCommittedRate());
            //burst...
            if(burstField != null)  burstField.setValue(policer.getExcessRate());
            else{
                // The excess rate is narrowed to int so it matches the burst names in the combo
                // box.
                int burst = (int) policer.getExcessRate();
                burstChoice.setInitialValue(String.valueOf(burst));
            }
            //action
            switch (policer.getActionType()) {
                // Action type 1 means Drop and 2 means police and transmit; any other value is
                // shown as Drop.
                case 1:
                    exceedAction.setInitialValue("Drop");
                    break;

                case 2:
                    exceedAction.setInitialValue("Police DSCP and Transmit");
                    if(dscpField != null) dscpField.setDscpValue(policer.getClassIndex());
                    break;

                default:
                    exceedAction.setInitialValue("Drop");
                    break;
            }
            
        }
       
    }
    public void editingStarted(FormComponent component) {
        if (component == exceedAction) {
            String action = (String) exceedAction.getSelectedValue();
            // The strings are compared by reference, which works only while both sides share the
            // same literal instance.
            dscpField.setEditable2(action ==  "Police DSCP and Transmit");
        }
    }

    
    
    /**
     * editRow - Performs some simple tests regarding name existence and conflict
     * and out of range values.
     */
    public void editRow(FormComponent component) {
        //check for name conflicts
        if(component == nameField){
            String name;
            // A policer that already has a name is being edited, and its name field is read only,
            // so no conflict check is done.
            if(policer != null && policer.getName() != null) return;   //NO need to check for name conflicts for editing.
            name = nameField.getText2();
            if(name == null || name.trim().equals("")){
                // An empty name warns with required true only for non aggregate editing.
                boolean required = aggregate ? false : true;
                nameField.setWarning(required, "A policer name has not been specified.");
                return;
            }
            Iterator i = existingPolicers.iterator();
            while(i.hasNext()){
                // The first policer with the same name stops the scan; names are compared case
                // sensitively.
                if(name.equals(((Policer)i.next()).getName())){
                    nameField.setWarning(true, "Name already taken by another policer");
                    return;
                }
            }
            return;
        }
        //check for Rate value (an empty field, as on the unopened Policer tab, has none to check).
        if(component == rateField && rateField.getTempValue() != null){
            Range range;
            int rate = rateField.getTempValue().intValue();
            //see what's the range should be.
            if(device.isMenuEnabled("Calhoun II Limited Policer Burst Range")){
                //just be checking that it's a multiple of 1000
                if((rate % 1000) != 0){
                    rateField.setWarning(true, "Value must be a multiple of 1000");  
                }
            }
            else{
                // An empty name marks a non aggregate policer, which is held to the narrower
                // selection range.
                if(nameField == null || nameField.getTempValue().trim().equals("")){   //non agg policer
                    range = capabilities.getSelection();
                    // The entry is in Kbps and the range in bps, so the value is scaled by 1000
                    // before the check.
                    if(!range.contains(rate * 1000)){
                            String text = "For non-aggregate policers the value should be in the range of [ ";
                            text += range.getLow() / 1000;
                            text += ",";
                            text += range.getHigh() / 1000;
                            text += "]"; 
                            rateField.setWarning(true, text); 

                    }
                }
            }
            return;
        }
        //check for burst value.
        if(component == burstField && burstField.getTempValue() != null){
            Range range;
            int burst = burstField.getTempValue().intValue();
            if(nameField == null || nameField.getTempValue().trim().equals("")){   //non agg policer
                // Non aggregate burst values are checked against the header range, scaled from KB
                // to the range's units by 1000.
                range = capabilities.getHeader();
                if(!range.contains(burst * 1000)){
                        String text = "For non-aggregate policers the value should be in the range of [ ";
                        text += range.getLow() / 1000;
                        text += ",";
                        text += range.getHigh() / 1000;
                        text += "]"; 
                        burstField.setWarning(true, text); 
                        
                }
            }
            return;
            
        }
        
        
        
    }
    
    /**
     * createPolicer - Creates a policer object that represents the policer as seen 
     * by the user.
     */
    public Policer createPolicer() {
        //set Name, null if the field is null or empty
        String name = null;
        if(this.nameField != null){
            name = this.nameField.getText2();
            // A blank name becomes null, which later selects the unnamed constructor.
            if(name.trim().equals("")) name = null;
        }
        //set Rate.
        long rate = -1;
        // A rate of -1 marks an empty rate field; burst uses the same marker.
        if(this.rateField.getTempValue() != null) rate = this.rateField.getTempValue();
        //set burst.
        long burst = -1;
        if(this.burstField != null){
            if(this.burstField.getTempValue() != null) burst = this.burstField.getTempValue();
        }
        else{
            // The combo value must parse as an int or a NumberFormatException is thrown.
            burst = Integer.parseInt((String)this.burstChoice.getCurrentValue());
        }
        //set action.
        int action = 1;   //default value (drop).
        String actionValue = (String)this.exceedAction.getSelectedValue();
        if(actionValue.equals("Drop")) action = 1;
        else if(actionValue.equals("Police DSCP and Transmit")) action = 2;
        
        Policer result = null;
        if(name != null)result = new Policer(name, rate, burst, (byte)action);
        else result = new Policer(rate, burst, (byte)action);
        if(name != null){   //Set this attribute to true, only for a named (aggregate) policer
            // A named policer is enabled when it is new, newly named, already enabled, or renamed;
            // only an unchanged name on a disabled policer stays disabled.
            if(this.policer == null || this.policer.getName() == null 
                    || this.policer.isEnabled() || (!this.policer.getName().equals(name))){
                result.setEnabled(true);
            }
        }
        // The DSCP class is set only when the selector exists and is available.
        if(dscpField != null && this.dscpField.isAvailable()){
            result.setClassIndex(this.dscpField.getDscpValue());
        }
        return result;
    }

    /**
     * setPolicer - Selects the given policer in the editor.
     */
    public void setPolicer(Policer qosPolicer) {
        this.policer = qosPolicer;
        // The content is rebuilt so the fields show the new policer.
        refreshContent();
    
    }
    public void clearFields(){
        if(nameField != null) nameField.setValue("");
        rateField.setValue((Long)null);
        if(burstField != null){
            burstField.setValue((Long)null);
        }
        else{
            burstChoice.setInitialValue(null);
        }
        this.exceedAction.setInitialValue("Drop");
    }
    static Class lookupClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
