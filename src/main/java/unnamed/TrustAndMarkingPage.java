/*
 * Builds a form for choosing how a QoS class marks traffic: setting a DSCP or IP precedence value,
 * or, on devices with per-class-map trust, trusting an incoming field instead. Which widgets exist
 * depends on the device's enabled menus, so several fields may be null. editingStarted keeps the
 * form consistent: switching between set and trust enables one group and resets the other to its
 * neutral choice, and changing the marking type enables and requires only the matching value field
 * while clearing the others.
 */
package unnamed;

import java.util.Vector;

public class TrustAndMarkingPage extends PageBase
{
    /**
     * Its enabled menus decide which options and fields are built.
     */
    protected DeviceBase provider;

    //mode where this is set or trust
    protected RadioOptionGroup trustMode;
    
    //trust settings
    protected FormPanel trustGroup;
    protected ComboBoxWidget trustTypeCombo;
    
    //set specific markings
    protected FormPanel markingGroup;
    protected ComboBoxWidget markingTypeCombo;
    /**
     * The DSCP input in use, either the numeric spinner below or a selector.
     */
    protected ValueEditorHost dscpField;
    /**
     * Null when the device lacks the 0-63 DSCP menu; every use is checked for null.
     */
    protected NumberSpinnerField dscpRange;
    /**
     * Built only when the device enables IP precedence, otherwise null.
     */
    protected NumberSpinnerField precedenceRange;
    
    public TrustAndMarkingPage(HelpSession context, DeviceBase provider) 
    {
        super(context);
        this.provider = provider;
    }

    @Override
    public void buildContent() 
    {
        // The Set/Trust choice and the trust group exist only with per-class-map trust.
        if( provider.isMenuEnabled("Trust Per QoS Class Map")) {
            setPageTitle("Set/Trust");
            trustMode = new RadioOptionGroup(new String[]{"Set", "Trust"}, false);
            trustMode.onSelectionChange(false);
            trustMode.setPainter(this);  
            attachWidget(trustMode);
        } else {
            setPageTitle("Set");    
        }
        
        markingGroup = new FormPanel(2);
        markingGroup.setTitledBorder("Set");
        attachWidget(markingGroup);
        
        Vector options = new Vector();
        options.add("None");
        options.add("DSCP");
        // IP Precedence is offered only when its field will be built.
        if( provider.isMenuEnabled("IP Precedence")) {
            options.add("IP Precedence");
        }
        markingTypeCombo = new ComboBoxWidget("Type: ",options.toArray(),"None");
        markingGroup.attachNode(markingTypeCombo);
        markingTypeCombo.setPainter(this);
        markingTypeCombo.setLayout(this);
        
        if( provider.isMenuEnabled("DSCP Values 0-63 Supported") ) {
            dscpRange = new NumberSpinnerField("DSCP: [0 - 63] ",6,0L,63L);
            // Left optional until DSCP is chosen as the marking type.
            dscpRange.setAllowEmpty(true);
            dscpField = dscpRange;            
        } else {
            dscpField = new DscpSelector("DSCP: ");
            dscpRange = null;
        }
        // Disabled while the type is still "None".
        dscpField.setEditable2(false);
        markingGroup.attachNode(dscpField);
        
        if( provider.isMenuEnabled("IP Precedence")) {
            precedenceRange = new NumberSpinnerField("IP Precedence: [0 - 7] ",6,0L,7L);
            precedenceRange.setEditable2(false);
            precedenceRange.setAllowEmpty(true);
            markingGroup.attachNode(precedenceRange);
        }        
        
        if( provider.isMenuEnabled("Trust Per QoS Class Map")) {
            trustGroup = new FormPanel(2);
            trustGroup.setTitledBorder("Trust");
            attachWidget(trustGroup);
             
            trustTypeCombo = new ComboBoxWidget("Trust Type:",new String[]{"Not Trusted","Trust CoS","Trust DSCP","Trust IP Precedence"},"Not Trusted"); 
            trustTypeCombo.setLayout(this);
            trustGroup.attachNode(trustTypeCombo);
            // Trust starts disabled, matching the default Set mode.
            trustGroup.setEditable2(false);
        }
    }
    
    public void editingStarted(FormComponent comp) {
        
        if( comp == trustMode ) {
            
            // trustGroup and trustTypeCombo exist whenever trustMode does, since both come from
            // the same menu check.
            boolean setMode = trustMode.getSelectedCommand().equals("Set");

            markingGroup.setEditable2(setMode);
            trustGroup.setEditable2(!setMode);
            
            if( setMode ) {
                // Leaving trust mode returns it to "Not Trusted"; leaving set mode returns the
                // marking type to "None".
                trustTypeCombo.setSelectedValue((Object) "Not Trusted");
            } else {
                markingTypeCombo.setSelectedValue((Object) "None");
            }
        } 
        
        if( comp == markingTypeCombo ) {
            
            String type = (String)markingTypeCombo.getSelectedValue();
            
            if( type.equals("DSCP")) {
                dscpField.setEditable2(true);
                if( dscpRange != null ) {
                    // The chosen DSCP field becomes required.
                    dscpRange.setAllowEmpty(false);
                }
                            
                if( precedenceRange != null ) {                    
                    precedenceRange.setEditable2(false);
                    precedenceRange.setAllowEmpty(true);
                    // The unused precedence field is cleared and its warning removed so it cannot
                    // block the form.
                    precedenceRange.setValue((Long) null);
                    precedenceRange.setWarning(false, null);
                }
                
            } else if( type.equals("IP Precedence")) {
                
                dscpField.setEditable2(false);
                if( dscpRange != null ) {
                    dscpRange.setAllowEmpty(true);
                    dscpRange.setValue((Long) null);
                }
                
                dscpField.setWarning(false, null);
                // No null check here: this type is offered only when precedenceRange was built.
                precedenceRange.setEditable2(true);
                precedenceRange.setAllowEmpty(false);
                
            } else {
                
                // "None": both value fields are disabled, made optional, cleared and freed of
                // warnings.
                dscpField.setEditable2(false);
                if( dscpRange != null ) {
                    dscpRange.setAllowEmpty(true);
                    dscpRange.setValue((Long) null);                    
                }
                dscpField.setWarning(false, null);
                
                if( precedenceRange != null ) {
                    precedenceRange.setEditable2(false);                    
                    precedenceRange.setAllowEmpty(true);
                    precedenceRange.setValue((Long) null);
                    precedenceRange.setWarning(false, null);
                }  
            }
        }
    }
    
}
