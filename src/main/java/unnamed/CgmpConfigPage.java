/*
 * Shows a form page with two Enabled/Disabled choices and a bounded numeric hold time, and ties it
 * to the LreSettings of the device selected in the parent panel. loadData reads all three values
 * from those settings. If the first value reads "Not Supported", it marks every field with a
 * message, puts the parent into read-only mode and reads nothing else. applyChanges sends only the
 * fields the user changed, one settings call per field, and shows each result on its field.
 */
package unnamed;

class CgmpConfigPage extends PageBase {
	
	private ComboBoxWidget cgmpProtocol;
	private ComboBoxWidget cgmpFastLeave;
	private LongField routerHoldTime;	
	
	private final CgmpPanel provider;
	
    public CgmpConfigPage(CgmpPanel parent, HelpSession context) 
    {
        super(context, 2);
		provider = parent;
	}
    
	public void buildContent() 
	{
		setTitle("Protocol");
		cgmpProtocol = new ComboBoxWidget("CGMP Protocol:", new Object[] {"Enabled", "Disabled"});
		cgmpFastLeave = new ComboBoxWidget("CGMP Fast Leave:", new Object[] {"Enabled", "Disabled"});
		routerHoldTime = new LongField("Router Hold-Time (10-6000):", 10L, 6000L);
		
		addWidget(cgmpProtocol);
		addWidget(cgmpFastLeave);
		addWidget(routerHoldTime);
		
		// The page registers itself for load/apply and editor events. The extra registration on
		// cgmpProtocol lets editingStarted receive that combo as its component.
		addChangeListener((LoadApplyListener)CgmpConfigPage.this);
		addEditorListener((EditorEventListener)CgmpConfigPage.this);
		cgmpProtocol.addEditorListener((EditorEventListener)this);
		
	}
	
	public void loadData(FormComponent event) {
		
		DeviceBase device = CgmpPanel.getSwitchHolder(provider).getSelectedDevice();
		LreSettings lreSettings = CgmpPanel.getLreSettings(provider,device);
		String cgmpEnable = lreSettings.getSequenceName();
		
		// The "Not Supported" marker stops loading before any other setting is read, so the
		// fast-leave and hold-time values are never fetched in that case.
		if(cgmpEnable.equals("Not Supported")) {
			this.cgmpProtocol.setError(false, "Not Supported in Read-Only mode.");
			cgmpFastLeave.setError(false, "Not Supported in Read-Only mode.");
			routerHoldTime.setError(false, "Not Supported in Read-Only mode.");
			CgmpPanel.setReadOnly(provider,true);
			return;
		}	
		this.cgmpProtocol.setInitialValue(cgmpEnable);
		
		String cgmpFastLeaveEnable = lreSettings.isSequenceEnabled()?"Enabled":"Disabled";
		cgmpFastLeave.setInitialValue(cgmpFastLeaveEnable);	

		String routerHoldTime = lreSettings.getSequenceStatus();
		// The hold time arrives as text and is parsed as an int, so "180" becomes 180. Text that
		// is not a number throws NumberFormatException out of loadData.
		this.routerHoldTime.setValue(Integer.parseInt(routerHoldTime));
	}
	
	public boolean applyChanges(FormComponent event) {
	    	
		// Results are combined with &=, so every dirty field is still sent after an earlier
		// failure. For example, if the protocol succeeds and fast leave fails, the method returns
		// false and skips the refresh.
		boolean ret_value = true;
		String result = null;
		
		DeviceBase selectedDevice = CgmpPanel.getSwitchHolder(provider).getSelectedDevice();	
		LreSettings lreSettings = CgmpPanel.getLreSettings(provider,selectedDevice);

		if(cgmpProtocol.isDirty())
		{
			// Only the exact text "Enabled" sends true; any other selection sends false.
			boolean enable = ((String) cgmpProtocol.getCurrentValue()).equals("Enabled");
            result = lreSettings.getRateSelection(enable);
            boolean success = isSuccess(result);
            cgmpProtocol.setError(success, result);
            ret_value &= success;		
		}
		
		if(cgmpFastLeave.isDirty())
		{
			boolean enable = ((String) cgmpFastLeave.getCurrentValue()).equals("Enabled");
			result = lreSettings.getRateStatus(enable);
			boolean success = isSuccess(result);
			cgmpFastLeave.setError(success, result);
			ret_value &= success;
		}
		
		if(routerHoldTime.isDirty())
		{
			result = lreSettings.getRateForInterface(routerHoldTime.getTempValue().toString());
			boolean success = isSuccess(result);
			routerHoldTime.setError(success, result);
			ret_value &= success;
		}

		if (ret_value)
            refresh();
			
		return ret_value;
	}
	
	public void editingStarted( FormComponent component ) {		
		// Starting an edit on the protocol combo clears any warning shown on the fast-leave combo.
		if(component == cgmpProtocol)
			cgmpFastLeave.setWarning(false, null);
	}

	
}
