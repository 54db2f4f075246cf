package unnamed;

/**
 * Table row for one port. Each setter places its cell only if the column model has the matching
 * column, and the cell is kept so getPortName can read it back.
 */
class PortRow3 extends RowContainer {

	//column maintenance object
	InterfaceColumns columns;
	
	//on-demand "item" object creation
	LabelCellComponent name, description, status, operStatus, speed, duplex, inlinePower, priority, flowControl;
	
	public PortRow3(InterfaceColumns pM) {
		this.columns = pM;
	}

	//port name e.g. "FE7/23"
	public void setName(String pValue) {
		
		//get index of port name
		int colName = this.columns.columnIndex(this.columns.colInterface);
		
		//do nothing if there is no col name
		if (colName == this.columns.missingIndex) {
			return;
		}
		
		//set values for row
		this.name = new LabelCellComponent(pValue);
		this.setPort(colName, this.name);
	}
	
	//get name value
	public String getPortName() {
		//return null if no name was set
		if (this.name == null) {
			return null;
		}
		
		return (String)this.name.getValue();
	}
	
	public String getName() {
		return getPortName();
	}
	
	//port description e.g. "Link1:ToMxx"
	public void setDescription(String pValue) {
		
		//get index of port description
		int colName = this.columns.columnIndex(this.columns.colDescription);
		
		//do nothing if there is no col name
		if (colName == this.columns.missingIndex) {
			return;
		}
		
		//set values for row
		this.description = new LabelCellComponent(pValue);
		this.setPort(colName, this.description);
	}
	
	//port status e.g. "Up/Down"
	public void setStatus(String pValue) {
		
		//get index of port status
		int colName = this.columns.columnIndex(this.columns.colLreLink);
		
		//do nothing if there is no col
		if (colName == this.columns.missingIndex) {
			return;
		}
		
		// Everything except "NA" is lowercased, so "Up" becomes "up" while "NA" stays as it is.
		if (!pValue.equals("NA")) {
			//always write port status lowercase
			pValue = pValue.toLowerCase();
		}
		
		//set values for row
		this.status = new LabelCellComponent(pValue);
		this.setPort(colName, this.status);
	}
	
	//port statusDetail e.g. "disabled"
	public void setOperStatus(String pValue) {
		
		//get index of port statusDetail
		int colName = this.columns.columnIndex(this.columns.colEthernetLink);
		
		//do nothing if there is no col
		if (colName == this.columns.missingIndex) {
			return;
		}
		
		//fix values
		pValue = pValue.toLowerCase();
		
		// Comparison happens after lowercasing, so "AdminDown" also maps to "disabled".
		if (pValue.equals("admindown")) {
			pValue = "disabled";
		}
		
		//set values for row
		this.operStatus = new LabelCellComponent(pValue);
		this.setPort(colName, this.operStatus);
	}
	
	//port speed e.g. "10 Mbps"
	public void setSpeed(String pValue) {
		
		//get index of port speed
		int colName = this.columns.columnIndex(this.columns.colDuplex);
		
		//do nothing if there is no col name
		if (colName == this.columns.missingIndex) {
			return;
		}
		
		//set values for row
		this.speed = new LabelCellComponent(pValue);
		this.setPort(colName, this.speed);
	}

	//port duplex e.g. "full"
	public void setDuplex(String pValue) {
		
		//get index of port duplex
		int colName = this.columns.columnIndex(this.columns.colSpeed);
		
		//do nothing if there is no col name
		if (colName == this.columns.missingIndex) {
			return;
		}
		
		//set values for row
		this.duplex = new LabelCellComponent(pValue);
		this.setPort(colName, this.duplex);

	}

	//port inline power e.g. "disabled"
	public void setInlinePower(String pValue) {
		
		//get index of port inline power
		int colName = this.columns.columnIndex(this.columns.colPower);
		
		//do nothing if there is no col name
		if (colName == this.columns.missingIndex) {
			return;
		}
		
		//set values for row
		if (pValue.equalsIgnoreCase("n/a"))
		{
			pValue = "NA";
		}
		this.inlinePower = new LabelCellComponent(pValue);
		this.setPort(colName, this.inlinePower);
	}

	//port 802.1p default priority e.g. "-"
	public void setPriority(String pValue) {
		
		//get index of port 802.1p default priority
		int colName = this.columns.columnIndex(this.columns.colPowerWatts);
		
		//do nothing if there is no col name
		if (colName == this.columns.missingIndex) {
			return;
		}
		
		//set values for row
		this.priority = new LabelCellComponent(pValue);
		this.setPort(colName, this.priority);
	}

	//port flowControl e.g. "na"
	public void setFlowControl(String pValue) {
		
		//get index of port flowControl
		int colName = this.columns.columnIndex(this.columns.colPowerDevice);
		
		//do nothing if there is no col
		if (colName == this.columns.missingIndex) {
			return;
		}
		
		//set values for row
		this.flowControl = new LabelCellComponent(pValue);
		this.setPort(colName, this.flowControl);
	}
}
