/*
 * Edits the QoS trust settings of the rows selected in the owner's table. With one row, the fields
 * load that row's values. With several rows, blank first options are added and nothing is
 * preloaded, so a field only counts once the user changes it. applyChanges collects the dirty
 * fields and writes each one to every selected setting, then redraws the table. editingStarted
 * keeps the trust state at "Not Trusted" whenever CoS Override is Enabled. buildContent must run
 * before the other methods, since it creates the fields they read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

class QosTrustPage extends PageBase {
    
    ComboBoxWidget trustStateField;
    NumberSpinnerField cosDefaultField;
    ComboBoxWidget cosOverrideField;
    ComboBoxWidget dscpMutationField;
    List interfaces;
    ArrayList cosOptions;
    private final TrustSettings owner;
    
    QosTrustPage(TrustSettings owner, HelpSession context) {
        super(context, 2);
        this.owner = owner;
        
        interfaces = owner.table.getSelectedRows();
    }
    
    public void buildContent() {
        setTitle("Modify QoS Trust Settings");
        setTitle2("qosmdtrs");
        
        LabelCellComponent nameField;
        // A single row shows its own name; any other count shows "Multiple".
        if (interfaces.size() == 1) {
            TrustSetting setting = (TrustSetting)interfaces.get(0);
            nameField = new LabelCellComponent("Interface:", setting.getName());
        }
        else {
            nameField = new LabelCellComponent("Interface:", "Multiple");
        }
        attachNode(nameField);
        
        // With no trust options the field stays null, which is why loadData, applyChanges and the
        // listener setup all check for null.
        if (owner.trustOptions != null) {
            Vector possibles = new Vector(Arrays.asList(owner.trustOptions));
            // The blank entry at index 0 gives a multi-row edit a neutral starting value, so the
            // field stays clean unless the user picks a state.
            if (interfaces.size() > 1)
                possibles.add(0, new String(""));
            
            trustStateField = new ComboBoxWidget("Trust State:", possibles.toArray());
            attachNode(trustStateField);
        }
        else
            trustStateField = null;
        
        // The spinner is bounded to 0..7, and allowing empty lets it stay blank when several rows
        // are edited.
        cosDefaultField = new NumberSpinnerField("CoS Default:", 3, 0L, 7L);
        cosDefaultField.setAllowEmpty(true);
        attachNode(cosDefaultField);
        
        // loadData relies on this order, index 0 "Enabled" and 1 "Disabled". That only holds for a
        // single row, because with several rows a blank is inserted at index 0 and loadData does
        // nothing.
        cosOptions = new ArrayList();
        cosOptions.add("Enabled");
        cosOptions.add("Disabled");
        if (interfaces.size() > 1)
            cosOptions.add(0, "");
        cosOverrideField = new ComboBoxWidget("CoS Override:", cosOptions.toArray());
        attachNode(cosOverrideField);
        
        // dscpMutationField is left null when no values exist, and later methods check for that.
        if (owner.dscpValues != null) {
            Vector possibles = new Vector(owner.dscpValues);
            if (interfaces.size() > 1)
                possibles.add(0, new String(""));
            
            dscpMutationField = new ComboBoxWidget("DSCP Mutation Table:", possibles.toArray());
            attachNode(dscpMutationField);
        }
        
        // The casts require this page to implement EditorEventListener and LoadApplyListener;
        // otherwise they throw ClassCastException here.
        if (trustStateField != null)
            trustStateField.addEditorListener((EditorEventListener)this);
        cosOverrideField.addEditorListener((EditorEventListener)this);
        cosOverrideField.addChangeListener((LoadApplyListener)this);
        registerChangeListener((LoadApplyListener)this);
    }
    
    public void loadData(FormComponent form) {
        if (interfaces.size() == 1) {
            TrustSetting setting = (TrustSetting)interfaces.get(0);
            if (trustStateField != null)
                trustStateField.setInitialValue(setting.getState());
            
            // The byte level is widened to long for the spinner.
            cosDefaultField.setValue((new Byte(setting.getLevel())).longValue());
            
            if (setting.isTrusted()) {
                cosOverrideField.setInitialValue(cosOptions.get(0));
            }
            else {
                cosOverrideField.setInitialValue(cosOptions.get(1));
            }
            if (dscpMutationField != null)
                dscpMutationField.setInitialValue(setting.getNote());
        }
    }
    
    public boolean applyChanges(FormComponent form) {
        // Each null below means "leave this setting unchanged" in the loop that follows.
        String trustState = null;
        if (trustStateField != null) {
            if (trustStateField.isDirty())
                trustState = (String)trustStateField.getSelectedValue();
        }
        
        Long CoS = null;
        if (cosDefaultField.isDirty())
            CoS = new Long(cosDefaultField.getLongValue());
        
        Boolean override = null;
        if (cosOverrideField.isDirty()) {
            String overrideOption = (String)cosOverrideField.getCurrentValue();
            // Any dirty choice not containing "Enabled", including the blank one, turns override
            // off.
            if (overrideOption.indexOf("Enabled") != -1)
                override = new Boolean(true);
            else
                override = new Boolean(false);
        }
        
        String mutation = null;
        if (dscpMutationField != null) {
            if (dscpMutationField.isDirty())
                mutation = (String)dscpMutationField.getSelectedValue();
        }
        
        // The same collected values go to every selected setting. For example, with three rows and
        // only CoS changed to 5, each row gets level 5 and keeps its other values.
        for (int i = 0; i < interfaces.size(); i++) {
            TrustSetting setting = (TrustSetting)interfaces.get(i);
            
            if (trustState != null)
                setting.setState(trustState);
            if (CoS != null)
                setting.setLevel(CoS.byteValue());
            if (override != null)
                setting.setTrusted(override.booleanValue());
            if (mutation != null)
                setting.setNote(mutation);
        }
        
        // The whole table is refreshed, not just the edited rows; an empty table gives the range
        // 0..-1.
        owner.table.updateRange(0, owner.table.getItemCount() - 1);
        
        return true;
    }
    
    public void editingStarted(FormComponent form) {
        // Switching CoS Override to Enabled moves the trust state to "Not Trusted" without a
        // message.
        if (form == cosOverrideField) {
            boolean enabled = false;
            if (((String)cosOverrideField.getCurrentValue()).indexOf("Enabled") != -1)
                enabled = true;
            
            if (enabled) {
                if (trustStateField != null) {
                    trustStateField.setSelectedValue("Not Trusted");
                }
            }
        }
        else if (form == trustStateField) {
            boolean enabled = false;
            if (((String)cosOverrideField.getCurrentValue()).indexOf("Enabled") != -1)
                enabled = true;
            
            if (enabled) {
                // Choosing another trust state while override is Enabled shows a warning and puts
                // "Not Trusted" back.
                if (trustStateField.getSelectedValue() != "Not Trusted") {
                    showMessage("Trust state must be set to \"Not Trusted\" if CoS Override is enabled.");
                    trustStateField.setSelectedValue("Not Trusted");
                }
            }
        }
    }
}
