/*
 * Task page opened from InterfaceSettingsPanel to set the mode and multiple-client flag of every
 * row selected in that page's table. loadData pre-fills the boxes only for a single selection.
 * editingStarted locks multiple clients off when Authorized is chosen. applyChanges writes the
 * dirty choices into the selected rows in place and redraws the table; it sends nothing to the
 * device itself.
 */
package unnamed;

public class ModifyInterfacePanel extends PageBase {
    
    private FormPanel formPanel = null;
    private ComboBoxWidget modeBox = null;
    private ComboBoxWidget multiBox = null;
	private DataTablePanel interfaceTable = null;
   
   // the class instance is used for debugging
    private static CmsLogger logger = CmsLogger.getLogger(1);

    // sets the logger info level
    public void setInfoLevel() {
	// logger is static, so the level set here is shared by all instances.
	logger = CmsLogger.getLogger(1);
    }
	 
   // sets the logger debug level
    public void setDebugLevel() {
	logger = CmsLogger.getLogger(2);	
    }
    
	
    public ModifyInterfacePanel(HelpSession context, DataTablePanel interfaceTable) {
        super(context);
		
		this.interfaceTable = interfaceTable;
	}
        
    public void buildContent() {
        
        String title = "Modify Interface Settings";
		// The interface name is added to the title only when exactly one row is selected.
		java.util.List list = interfaceTable.getSelectedItems();
		if(list.size() == 1)
		{
			InterfaceRow row = (InterfaceRow)list.get(0);
			title = title + " " + row.getInterfaceName(); // get interface port name
		}
        setPanelTitle(title);
        setHelpKey("8021xmod");
        
        formPanel = new FormPanel(2); 
        
        modeBox = new ComboBoxWidget("Mode", new String[]{ "Authorized", "Unauthorized", "Auto"});
		multiBox = new ComboBoxWidget("Allow Multiple Clients", new String[]{ "Enable", "Disable"});
		        
        formPanel.setTitledBorder("Interface Settings");
       	formPanel.attachNode(modeBox); 
		formPanel.attachNode(multiBox);
        
        addWidget(formPanel);
        
        addWidget(formPanel);
		
		// set painter
 		setChangeListener(this);
        modeBox.setPainter(this);             
              
     
    }
        
    public void editingStarted(FormComponent editor) {     
                
        // if mode changes to Authorized, multiple clients are disabled and locked
		if(editor == modeBox) 
       {
				if(((String)modeBox.getCurrentValue()).equals("Authorized"))
				{
					multiBox.setSelectedValue("Disable");
                	multiBox.setEditable(false);
                }
                else
                {
                	multiBox.setEditable(true);		
				}																 
            
       }		
              
    }
	
	public void loadData(FormComponent editor) {
				
		java.util.List list = interfaceTable.getSelectedItems();
		if(list.size() == 1)
		{
			InterfaceRow row = (InterfaceRow)list.get(0);
			String multi = row.getMultipleClients();
			// Turns "Enabled"/"Disabled" into "Enable"/"Disable" to match this box's options; the
			// row's own value is left unchanged.
			multi = multi.substring(0, multi.length() - 1);	// remove last "d" from enabled/disabled

			modeBox.setInitialValue(row.getMode());
			multiBox.setInitialValue(multi);			
		}
		else
		{
			modeBox.addItem("");                // show nothing unless exactly one interface is selected
			multiBox.addItem("");
			modeBox.setInitialValue("");     
			multiBox.setInitialValue("");
		}		
		
	}
    
    public boolean applyChanges(FormComponent fc)
    {
        String mode = "";
		String multi = "";

		// Only boxes the user changed count. With a multi-row selection, the blank initial value
		// keeps both boxes clean unless a real option is picked.
		if(modeBox.isDirty()){
		   mode = (String)modeBox.getCurrentValue();	
		}
		
		if(multiBox.isDirty()){
			multi = (String)multiBox.getCurrentValue();
			// Restores the trailing d, so rows get "Enabled" or "Disabled" again, as the table's
			// editor lists them.
			multi = multi + "d";	
		}
	
			if(mode.equals("") && multi.equals(""))
            {
                return true;
            }
            else
            {
                
				for(java.util.Iterator iter = interfaceTable.getSelectedItems().iterator(); iter.hasNext();){
				    
     				InterfaceRow row = (InterfaceRow)iter.next();
					if(!mode.equals(""))
					{
						// setMode runs before setMultipleClients, so a row just set to Authorized
						// gets Disabled even if Enable was chosen.
						row.setMode(mode);
					}
					if(!multi.equals(""))
					{
						row.setMultipleClients(multi);
					}					              
				}
				interfaceTable.updateRange(0, interfaceTable.getItemCount() - 1); 
										
				return true;
														
            }
       	
    }
      

}
