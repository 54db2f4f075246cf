/*
 * Edit page for the PIM mode and CGMP status of the first multicast interface row selected in a
 * DataTablePanel. buildContent puts a mode combo box and a CGMP check box in separate titled
 * panels. loadData and applyChanges act only when called for the mode field, copying values
 * between that row and both fields. editRow, called for the check box, warns when CGMP is turned
 * on while the mode is None.
 */
package unnamed;

public final class MulticastSettingsPage extends PageBase implements RowEditor {
    protected DataTablePanel configList = null;
    protected ComboBoxWidget modeField;
    protected CheckBoxField cgmpField;
    
    /**
     * log is static, so showWaitCursor (getLogger(1)) and showDefaultCursor (getLogger(2)) swap
     * the logger used by every instance of this page.
     */
    protected static CmsLogger log = CmsLogger.getLogger (2);
    public void showWaitCursor() 		  {log = CmsLogger.getLogger (1);}
    public void showDefaultCursor()		{log = CmsLogger.getLogger (2);}
    
    
    
    public MulticastSettingsPage(HelpSession owner, DataTablePanel list) {
        super(owner);
        configList = list;
    }
    
    protected void buildContent() {
        
        setTitle("Modify Multicast Settings");
        setTitle2("mcastmod");
        
        //pim flag
        FormPanel red = new FormPanel();
        red.setTitledBorder("Protocol Independent Multicast");
        modeField = new ComboBoxWidget("Mode", new String []{"None", "Sparse", "Dense", "Sparse-Dense"});
        modeField.setChangeListener(this);
        red.addChild(modeField);
        red.setConstraints(new ValueTriple(10, 2, 2));
        
        //cgmp flag
        FormPanel green = new FormPanel();
        green.setTitledBorder("Cisco Group Management Protocol");
        cgmpField = new CheckBoxField("Enable Server");
        cgmpField.addListener(this);
        green.setConstraints(new ValueTriple(10, 2, 2));
        green.addChild(cgmpField);
        
        addLayout(red);
        addLayout(green);
    }
    
    public void loadData (FormComponent c) {
        if (c == modeField) {
            // Only the first selected row is used; with none selected, get(0) throws
            // IndexOutOfBoundsException.
            MulticastInterfaceRow row = (MulticastInterfaceRow)configList.getSelectedItems().get(0);
            setTitle("IP Multicast Configuration - "  + row.getVlan());
            
            modeField.setInitialValue(row.getType());
            
            // Only the exact string "Enabled" checks the box; any other status, including
            // "enabled", leaves it unchecked.
            if (row.getStatus().equals("Enabled")) {
                cgmpField.setChecked2(true);
            } else {
                cgmpField.setChecked2(false);
            }
        }
    }
    
    public boolean applyChanges (FormComponent c) {
        boolean result = true;
        
        if (c == modeField) {
            MulticastInterfaceRow row = (MulticastInterfaceRow)configList.getSelectedItems().get(0);
            
            boolean valueChanged = false;
            if (modeField.isDirty()) {
                valueChanged = true;
                row.setType((String)modeField.getCurrentValue());
            }
            
            if (cgmpField.isDirty()) {
                MulticastSettingsPage.log.emit("MulticastConfigEditTask: updating cgmp");
                valueChanged = true;
                // The check box maps back to the same two strings loadData reads: checked gives
                // "Enabled", unchecked gives "Disabled".
                if (cgmpField.getPendingValue() == true) {
                    row.setStatus("Enabled");
                } else {
                    row.setStatus("Disabled");
                }
            }
            
            // The table is redrawn only when at least one of the two fields was dirty.
            if (valueChanged == true) {
                configList.updateRange(0, configList.getItemCount()-1);
            }
        }
        
        return result;
    }
    
    public void editRow(FormComponent c) {
        if (c == cgmpField) {
            // The mode's current, unsaved value is used, so mode None with the box checked shows
            // the warning, and unchecking the box clears it.
            if ("None".equals((String)modeField.getCurrentValue()) && (cgmpField.getPendingValue())) {
                cgmpField.setWarning(true,"CGMP cannot be used when PIM Mode is None");
            } else {
                cgmpField.setWarning(false, null);
            }
        }
        
    }
    
    public boolean isEditing() {
        // Always true, so the page always reports that it is editing.
        return true;
    }
}
