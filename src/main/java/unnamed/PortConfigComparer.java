package unnamed;

import java.util.ArrayList;
import java.util.List;

/*
 * Compares port config with that of the switch setting for that port
 * and to see if any values are different 
 */
class PortConfigComparer implements ResultHandler {
	
	//text table headers
	String[] headers = { "Port Name", "Attribute", "Entered Value", "Result"};
	
	/**
	 * Built lazily by buildView and reused afterwards.
	 */
	PageBase panel;
	//ports to compare against
	List entries;
	
	
	//attributes that are different for a port.
	//we'll place instances of RowContainer in this one
	List differences;
	
	public PortConfigComparer(List pConfList) {
		//save list of ports
		this.entries = pConfList;
		
		//create new list to hold differences
		this.differences = new ArrayList();
	}
	
	public PageBase buildView(HelpSession hs) {
		
		//return null if there are no differences
		if (differences.size() == 0) {
			// A null return means there is nothing to warn about. Callers must check for it.
			return null;
		}
		
		//build the view if we haven't already
		if (this.panel == null) {
			// The panel is cached, so differences added after the first call are not reflected in
			// which panel is returned.
			this.panel = new PortSettingWarningTask(this, hs);
		}
		
		return this.panel;
		
	}
	
	//returns the port as set in the interface or null
	private RowContainer findExisting(Port p) {
		// Matches by exact name against the stored entries. This returns null when nothing
		// matches, and the compare methods then dereference that result.
		String ifName = p.getName();
		
		//search for interface with the name in the entries
		for(int i = 0; i != this.entries.size(); i++) {
			Port confPort = (Port)this.entries.get(i);
			
			if (ifName.equals(confPort.getName())) {
				//found
				return (RowContainer)confPort;
			}
		}
		
		//did not find
		return null;
	}
	
	
	private RowContainer newDifference(String ifName, String attr, String enteredValue, String oldValue) {
		RowContainer rc = new RowContainer();
		
		// The column order must match headers: port, attribute, entered value, and the stored
		// value shown under "Result".
		rc.addItem(new LabelCellComponent(ifName));
		rc.addItem(new LabelCellComponent(attr));
		rc.addItem(new LabelCellComponent(enteredValue));
		rc.addItem(new LabelCellComponent(oldValue));
		
		return rc;
	}
	
	//compare row data with container row data
	private void compareAttributes(Port rc, PortMetrics cols) {
		String ifName = rc.getName();
		
		RowContainer cRow = (RowContainer)rc;
		
		//find corresponding port
		RowContainer aPort = this.findExisting(rc);
		
		//compare port description
		int col = cols.getIndex();
		// A column index of -1 means the attribute is absent for this port type. Only dirty items,
		// meaning ones the user edited, are compared.
		if (col != -1) {
			ConfigurableItem ci = cRow.getPort(col);
			
			//if item is dirty
			if (ci.isDirty()) {
				String entValue = (String)ci.getValue();
				String value = (String)aPort.getPort(col).getValue();
				
				//if not equal add a difference
				if (!entValue.equals(value)) {
					this.differences.add(this.newDifference(ifName, "description", entValue, value));
				}
			}
		}
		
		//compare enable state
		col = cols.getNumber();
		if (col != -1) {
			ConfigurableItem ci = cRow.getPort(col);
			
			//if item is dirty
			if (ci.isDirty()) {
				Object value = ci.getValue();	
				EnableStateField popupV = (EnableStateField)aPort.getPort(col);
				// Enable state is checked for validity against the stored field, not for equality.
				// The stored default is reported as the old value.
				if (! popupV.isEnableStateValid(value))
				{
					this.differences.add(this.newDifference(ifName, "status", value.toString(), popupV.getDefaultValue().toString()));
				}
			}
		}
		
		//compare item 3
		col = cols.getVlan();
		if (col != -1) {
			ConfigurableItem ci = cRow.getPort(col);
			
			//if item is dirty
			if (ci.isDirty()) {
				String entValue = (String)ci.getValue();
				String value = (String)aPort.getPort(col).getValue();
				
				//if not equal add a difference
				if (!entValue.equals(value)) {
					this.differences.add(this.newDifference(ifName, "speed", entValue, value));
				}
			}
		}
		
		//compare item 4
		col = cols.getFlags();
		if (col != -1) {
			ConfigurableItem ci = cRow.getPort(col);
			
			//if item is dirty
			if (ci.isDirty()) {
				String entValue = (String)ci.getValue();
				String value = (String)aPort.getPort(col).getValue();
				
				//if not equal add a difference
				if (!entValue.equals(value)) {
					this.differences.add(this.newDifference(ifName, "duplex", entValue, value));
				}
			}
		}
		
		//compare item 5
		col = cols.getAge();
		if (col != -1) {
			ConfigurableItem ci = cRow.getPort(col);
			
			//if item is dirty
			if (ci.isDirty()) {
				String entValue = (String)ci.getValue();
				String value = (String)aPort.getPort(col).getValue();
				
				//if not equal add a difference
				if (!entValue.equals(value)) {
					this.differences.add(this.newDifference(ifName, "inline power", entValue, value));
				}
				
			}
		}
		
		//compare item 6 (last item)
		col = cols.getEnd();
		if (col != -1) {
			ConfigurableItem ci = cRow.getPort(col);
			
			//if item is dirty
			if (ci.isDirty()) {
				String entValue = (String)ci.getValue();
				String value = (String)aPort.getPort(col).getValue();
				
				//if not equal add a difference
				if (!entValue.equals(value)) {
					this.differences.add(this.newDifference(ifName, "802.1p Priority", entValue, value));
				}
			}
		}
	}

	
	//parse attributes and compare them with the ones on the interface
	public void handleEditableRow(EditableRow entPort) {
		
		//interface names aren't formatted
		String ifName = entPort.getName();
		
		// Only these row kinds carry a flow control column, so it is compared separately after the
		// common attributes.
		PortColumnModel colModel = entPort.table;
		
		//compare attributes common between ports
		this.compareAttributes(entPort, entPort.layout);
		
		//find corresponding port
		RowContainer aPort = this.findExisting(entPort);
		
		//compare flow control value for comparer
		int col = colModel.getFlowControlColumn();
		if (col != colModel.noColumn) {
			ConfigurableItem ci = entPort.getPort(col);
			
			//if item is dirty
			if (ci.isDirty()) {
				String entValue = (String)ci.getValue();
				String value = (String)aPort.getPort(col).getValue();
				
				//if not equal add a difference
				if (!entValue.equals(value)) {
					this.differences.add(this.newDifference(ifName, "flow control", entValue, value));
				}
			}
		}
	}

	//parse attributes and compare them with the ones on the interface
	public void handleEventB(EventB entPort) {
		
		// Names are expanded here, but not in handleEditableRow.
		String ifName = InterfaceNameConverter.expandName(entPort.getName());
		
		PortTableColumns colModel = entPort.columns;
		
		//compare attributes common between ports
		this.compareAttributes(entPort, entPort.layout);
		
	}
	
	//parse attributes and compare them with the ones on the interface
	public void handleCellTextSetter(CellTextSetter entPort) {
		
		String ifName = InterfaceNameConverter.expandName(entPort.getName());
		
		PortColumns colModel = entPort.table;
		
		//compare attributes common between ports
		this.compareAttributes(entPort, entPort.layout);
		
		//find corresponding port
		RowContainer aPort = this.findExisting(entPort);
		
		//compare flow control value for comparer
		int col = colModel.getFlowControlIndex();
		if (col != colModel.noColumn) {
			ConfigurableItem ci = entPort.getPort(col);
			
			//if item is dirty
			if (ci.isDirty()) {
				String entValue = (String)ci.getValue();
				String value = (String)aPort.getPort(col).getValue();
				
				//if not equal add a difference
				if (!entValue.equals(value)) {
					this.differences.add(this.newDifference(ifName, "flow control", entValue, value));
				}
			}
		}
	}
}
