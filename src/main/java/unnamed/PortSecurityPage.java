/*
 * Dialog page that edits port-security settings for one or more rows selected in a DataTablePanel.
 * buildContent must run before loadData: it offers either a violation-action combo or send-trap
 * and shutdown combos, depending on the "portsecurity_actions" menu, and a sticky MAC combo only
 * under "Sticky_Secure_Mac_Address". loadData reads row columns 1 (status), 2 (trap), 3
 * (shutdown), 5 (max count), 7 (action) and 8 (sticky); for several rows a field shows a value
 * only when all rows agree. editingStarted keeps the fields consistent with one another, editRow
 * warns on a bad max count, and applyChanges copies dirty, non-empty values into every selected
 * row and refreshes the table.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PortSecurityPage extends PageBase {

	private DeviceBase device;

	private DataTablePanel portList;
	private ComboBoxWidget statusField;
	private ComboBoxWidget sendTrapField;
	private ComboBoxWidget shutdownPortField;
	
	private ComboBoxWidget violationField;
	/**
	 * Item count the violation combo has without "N/A". loadData sets it to 3 for one row, or 4
	 * once the blank item is added for several rows; editingStarted appends "N/A" only when the
	 * count still equals it.
	 */
	private int actionIndex;
	private StringField maxAddressField;
	/**
	 * Upper bound of the max address count, as text; buildContent replaces the constructor's value
	 * and editRow parses it.
	 */
	String maxAddressLimit;

	private ComboBoxWidget stickyMacField;
	private boolean hasStickyMac;
	
	PortSecurityPage(HelpSession context, DeviceBase device,
			DataTablePanel portList,String maxAddressLimit) {
		super(context);
		this.device = device;
		this.portList = portList;
		this.maxAddressLimit=maxAddressLimit;
	}

	public void buildContent() {
		setTitle2("prtsecdg");
		List rows = portList.getSelectedItems();
		// A single selected row names the port from column 0 in the title.
		if (rows.size() == 1) {
			PortTableRow row = (PortTableRow) rows.get(0);
			setTitle("Port Security Configuration - " + row.getColumn0());
		} else {
			setTitle("Port Security Configuration - Multiple");
		}
		FormPanel panel = new FormPanel(2);
		panel.setTitledBorder("Port Security");
		attachPanel(panel);

		statusField = new ComboBoxWidget("Status: ");
		panel.attachNode(statusField);

		// The sticky combo is always created and given a painter, but it is attached only when the
		// menu is enabled. hasStickyMac gates every later read or write of it.
		stickyMacField = new ComboBoxWidget("Sticky MAC Address:", new String[] {"Disabled", "Enabled"});
		if (device.isMenuEnabled("Sticky_Secure_Mac_Address")) {
		    this.hasStickyMac = true;
		    panel.attachNode(stickyMacField);
		}

		 // The panel variable is reused, so each new FormPanel is attached before the variable
		 // moves on.
		 panel = new FormPanel(2);
		panel.setTitledBorder("Violation Action");
		attachPanel(panel);
		
		sendTrapField = new ComboBoxWidget("Send Trap: ");
		shutdownPortField = new ComboBoxWidget("Shutdown Port: ");
		
		violationField= new ComboBoxWidget(new Object[]{"Shutdown","Restrict","Protect"});
		
		// With violation actions the limit is 128 on Catalyst3550Base or StackDevice and 132
		// otherwise; without them it is always 132, so the constructor's limit is overwritten
		// here.
		if(device.isMenuEnabled("portsecurity_actions")){
			panel.attachNode(violationField);
			violationField.setPainter(this);
			if(device instanceof Catalyst3550Base || device instanceof StackDevice)
				maxAddressLimit="128";
			else
				maxAddressLimit="132";
		}else{
			panel.attachNode(sendTrapField);
			panel.attachNode(shutdownPortField);
			sendTrapField.setPainter(this);
			shutdownPortField.setPainter(this);
			
			maxAddressLimit="132";
		}
		
		statusField.setPainter(this);
	    stickyMacField.setPainter(this);
		panel = new FormPanel(2);
		attachPanel(panel);
		
		// For example, a limit of 128 gives "Maximum Address Count (1-128):", with the field three
		// characters wide.
		String labelText="Maximum Address Count (1-"+maxAddressLimit+"):";
		maxAddressField = new StringField(labelText, 3);
		maxAddressField.setController(this);
		panel.attachNode(maxAddressField);
		
		addChangeListener(this);
	}

	public void editingStarted(FormComponent component) {
			// Any earlier max-count warning is cleared before the new state is worked out.
			maxAddressField.setWarning(false,"Please specify Max Address Count between 1 - 132.");
		if(component.equals(statusField))
		{
			// Enabling status unlocks the action fields. It fills an "N/A" or empty max count with
			// the limit, defaults a blank or "N/A" action to "Shutdown", and drops the "N/A"
			// choice.
			if("Enabled".equals(statusField.getSelectedValue())){
				sendTrapField.setEditable2(true);
				shutdownPortField.setEditable2(true);
				sendTrapField.setSelectedValue("Enabled");
				
				if("N/A".equals(maxAddressField.getText2())||"".equals(maxAddressField.getText2()))
					maxAddressField.setText(this.maxAddressLimit);
				maxAddressField.setEditable2(true);
					
				violationField.setEditable2(true);
				if((violationField.getCurrentValue()).equals("")||(violationField.getCurrentValue()).equals("N/A"))
					violationField.setSelectedValue("Shutdown");
				violationField.removeItem("N/A");
			}
				
			else if("Disabled".equals(statusField.getSelectedValue())){
				// On action-capable devices, "N/A" is restored to the violation combo and
				// selected. Then every dependent field is locked and the max count is shown as
				// "N/A".
				if(device.isMenuEnabled("portsecurity_actions")){
					if(violationField.getItemCount()==actionIndex)
						violationField.addItem("N/A");
					violationField.setSelectedValue("N/A");
				}
				
				sendTrapField.setEditable2(false);
				shutdownPortField.setEditable2(false);
				violationField.setEditable2(false);
				maxAddressField.setText("N/A");
				maxAddressField.setEditable2(false);
						
			}
			
			else if("".equals(statusField.getSelectedValue())){
			   sendTrapField.setSelectedValue("");
			   shutdownPortField.setSelectedValue("");
			   violationField.setSelectedValue("");
			   maxAddressField.setText("N/A");
			}
		}
		
		else if(component.equals(sendTrapField))
		{
			// Turning on trap or shutdown implies port security, so status is forced to "Enabled"
			// and the max count is unlocked.
			if("Enabled".equals(sendTrapField.getSelectedValue())){
				statusField.setSelectedValue("Enabled");
				if("N/A".equals(maxAddressField.getText2()))
					maxAddressField.setText(this.maxAddressLimit);
				maxAddressField.setEditable2(true);
			}
		}
		
		else if(component.equals(shutdownPortField))
		{
			if("Enabled".equals(shutdownPortField.getSelectedValue())){
				statusField.setSelectedValue("Enabled");
				if("N/A".equals(maxAddressField.getText2()))
					maxAddressField.setText(this.maxAddressLimit);
				maxAddressField.setEditable2(true);
			}
		}
		
		else if(component.equals(violationField))
		{
			
			// Picking a real action also forces status to "Enabled".
			if((!"".equals(violationField.getSelectedValue()))&& (!"N/A".equals(violationField.getSelectedValue()))) 
			{
				if(! (statusField.getCurrentValue()).equals("Enabled") )
					statusField.setSelectedValue("Enabled");
			}
		}
	}

	public void loadData(FormComponent component) {
		String[] values = new String[] { "", "Enabled", "Disabled" };

		Vector fields = new Vector(values.length);

		// the empty choice is only offered when several ports are edited at once
		int base = 1;
		List rows = portList.getSelectedItems();
		if (rows.size() != 1) {
			base = 0;
		}

		for (int i = base; i < values.length; i++) {
			fields.add(values[i]);
		}


		statusField.setItems(fields);
		// Each combo gets its own copy of the list, so changing one combo's items does not change
		// another's.
		sendTrapField.setItems((List)fields.clone());
		shutdownPortField.setItems((List)fields.clone());
    
        if (this.hasStickyMac) {
            stickyMacField.setItems((List)fields.clone());
        }
        
        
		// The first selected row is the reference. For several rows, each later row is compared
		// against it.
		PortTableRow row = (PortTableRow) rows.get(0);
		String secure = row.getColumn1();
		String trap = row.getColumn2();
		String ports = row.getColumn3();
		String maxAddr = row.getColumn5();
		String action = row.getColumn7();
		
		String stickyMac = null;
		if(this.hasStickyMac) {
		    stickyMac = row.getColumn8();
		}

		if (rows.size() != 1) {
			boolean singleSecure = true;
			boolean singleTrap = true;
			boolean singlePort = true;
			boolean singleMax = true;
			boolean singleAction = true;
			boolean singleMac=true;
			
			statusField.setInitialValue("");
			sendTrapField.setInitialValue("");
			shutdownPortField.setInitialValue("");
			maxAddressField.setValue("");
			// The blank violation choice is added only here, which raises actionIndex to 4.
			violationField.addItem("");
			violationField.setInitialValue("");
			actionIndex=4;
			
			if(this.hasStickyMac) {
			    stickyMacField.setInitialValue("");
			}
			
			// A flag is cleared at the first mismatch and never set again. For example, statuses
			// Enabled, Enabled, Disabled clear singleSecure, so status stays blank.
			for (int i = 1; i < rows.size(); i++) {
				PortTableRow p = (PortTableRow) rows.get(i);
				if (singleSecure) {
					if (!secure.equals(p.getColumn1())) {
						singleSecure = false;
					}
				}
				if(this.hasStickyMac) {
				    if(singleMac) {
				        if(!stickyMac.equals(p.getColumn8())) {
				          singleMac = false;
				        }
				    }  
				}
				if (singleTrap) {
					if (!trap.equals(p.getColumn2())) {
						singleTrap = false;
					}
				}
				if (singlePort) {
					if (!ports.equals(p.getColumn3())) {
						singlePort = false;
					}
				}
				if(singleAction){
					if(!action.equals(p.getColumn7())){
						singleAction=false;
					}
				}
				if (singleMax) {
					if (!maxAddr.equals(p.getColumn5())) {
						singleMax = false;
					}
				}
				
			}

			if (singleSecure) {
				statusField.setInitialValue(secure);
			}
			if(this.hasStickyMac && singleMac) {
				stickyMacField.setInitialValue(stickyMac);
			}
			
			if (singleTrap) {
				sendTrapField.setInitialValue(trap);
			}
			if (singlePort) {
				shutdownPortField.setInitialValue(ports);
			}
			if(singleAction){
				// A shared "N/A" action is shown as blank, and the "N/A" item is taken out of the
				// combo.
				if(action.equals("N/A")){
					action = "";
					violationField.removeItem("N/A");
				}
				violationField.setInitialValue(action);
			}else{
				violationField.setInitialValue("");
			}
			if (singleMax) {
				maxAddressField.setValue(maxAddr);
			}
			else{
				maxAddressField.setValue("");
			}
		} else {
			statusField.setInitialValue(secure);
			sendTrapField.setInitialValue(trap);
			shutdownPortField.setInitialValue(ports);
			maxAddressField.setValue(maxAddr);
			violationField.setInitialValue(action);
			actionIndex=3;
			if(this.hasStickyMac) {
			    stickyMacField.setInitialValue(stickyMac);
			}
		}
	}

	/**
	 * Warns about the max count when it is set while status is "Disabled", or set to something
	 * other than blank or "N/A" while status is blank. Under "Enabled" it warns when the count is
	 * empty and status was loaded as Enabled, or when the count lies outside 1 to the limit; for
	 * example, "129" against a limit of 128 fails.
	 */
	public void editRow(FormComponent component) 
	{
		if(component.equals(maxAddressField))
		{
			if("Disabled".equals(statusField.getSelectedValue()))
				if(!"N/A".equals(maxAddressField.getText2()))
					maxAddressField.setWarning(true,"Please specify Max Address Count between 1 - 132.");
			if("".equals(statusField.getSelectedValue()))
				if(!"".equals(maxAddressField.getText2()) && !"N/A".equals(maxAddressField.getText2()))
					maxAddressField.setWarning(true,"Please specify Max Address Count between 1 - 132.");
			if("Enabled".equals(statusField.getSelectedValue())){
				if(!this.statusField.isDirty())
				{
					if("".equals(maxAddressField.getText2()))
						maxAddressField.setWarning(true,"Please specify Max Address Count between 1 - 132.");
				}
				if(!isInRange(maxAddressField.getText2(),1,Integer.parseInt(this.maxAddressLimit)))
					maxAddressField.setWarning(true,"Please specify Max Address Count between 1 - 132.");
			}
		}
	}
	
	/**
	 * Non-numeric text, including an empty string, counts as out of range.
	 */
	private boolean isInRange(String value,int min,int max)
	{
		try
		{
			int number = Integer.parseInt(value);
			if(number < min || number > max)
				return false;
			return true;
		}catch(NumberFormatException e)
		{
			return false;
		}
	}
	
	public boolean applyChanges(FormComponent fc)
	{
		// Port security may not be enabled with no violation action, so the page refuses and keeps
		// the dialog open.
		if((statusField.getCurrentValue()).equals("Enabled") && (violationField.getCurrentValue()).equals(""))
		{
			violationField.setWarning(true,"Action should not be empty");
			return false;
		}
		
		boolean willModify = false;
		
	    for (Iterator i = portList.getSelectedItems().iterator(); i.hasNext(); ) {
		    PortTableRow row = (PortTableRow)i.next();
		    
		    // A blank or unchanged field leaves each row's own value, so mixed values in a
		    // multi-row edit survive.
		    String secure = (String)statusField.getCurrentValue();
		    if (secure.length() != 0 && statusField.isDirty()) {
		        row.setColumn1(secure);
		        willModify = true;
		    }
		    if(this.hasStickyMac) {
		        String stickyValue = (String) stickyMacField.getCurrentValue();
		        if(stickyValue.length() != 0 && stickyMacField.isDirty()) {
		            row.setColumn8(stickyValue);
		            willModify = true;
		        }
		    }
		    String action = (String)violationField.getCurrentValue();
		    if (action.length() != 0 && violationField.isDirty()) {
		        row.setColumn7(action);
		        willModify = true;
		    }
		    
		    String trap = (String)sendTrapField.getCurrentValue();
		    if (trap.length() != 0 && sendTrapField.isDirty()) {
		        row.setColumn2(trap);
		        willModify = true;
		    }
		    String ports = (String)shutdownPortField.getCurrentValue();
		    if (ports.length() != 0 && shutdownPortField.isDirty()) {
		        row.setColumn3(ports);
		        willModify = true;
		    }
		    // The max count uses the field's temporary value, which is what was typed rather than
		    // a committed value.
		    String maxAddr = maxAddressField.getTempValue();
		    if (maxAddr.length() != 0 && maxAddressField.isDirty()) {
		        row.setColumn5(maxAddr);
		        willModify = true;
		    }
	    }
	    
	    // The whole table is redrawn only when at least one cell was written.
	    if (willModify)
	        portList.updateRange(0, portList.getItemCount() - 1);
		return true;
	}
	
}
