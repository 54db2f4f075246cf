/*
 * A table row with a header label at index 0 and three editable numeric cells: level at index 1,
 * unit at 2 and threshold at 3. Each editable cell is created with this row as its listener, and
 * editRow validates whichever of them was edited, setting a range warning or clearing it. Whether
 * the text must be a decimal or an integer depends on whether the device enables the "suppression
 * level storm control cli" menu. Static package-level methods expose the private setters and
 * getters.
 */
package unnamed;

class FloodingControlRow extends RowContainer
			 implements RowEditor {       

	DeviceBase device;   
	private final Session context;       

	private FloodingControlRow(Session s,
			DeviceBase device, 
			String headerLabel) {         

		context = s;        
		setHeaderText(headerLabel);      
		this.device = device;  
	} 

	private void setHeaderText(String text) {      
		setPort(0, new LabelCellComponent(text));  
	}    

	/**
	 * Builds a new cell, registers this row as its listener and stores it at index 1; the unit and
	 * threshold setters use 2 and 3, and the getters and editRow must use the same indices.
	 */
	private void setLevelText(String text) {
		StormRowCell c = new StormRowCell(context, text);       
		c.addListener(this);       
		setPort(1, c);     
	}    

	private void setThresholdText(String text) {
		StormRowCell c = new StormRowCell(context, text);       
		c.addListener(this);       
		setPort(3, c);     
	}    

	private void setUnitText(String text) {
		StormRowCell c = new StormRowCell(context, text);       
		c.addListener(this);       
		setPort(2, c);     
	} 
	private String getHeaderText() {      
		return (String)getPort(0).getValue();  
	}        

	private String getLevelText() {
		return (String)getPort(1).getValue();      
	}      

	private String getThresholdText() {
		return (String)getPort(3).getValue();      
	}      

	private String getUnitText() {
		return (String)getPort(2).getValue();      
	}      

	/**
	 * Returns the cell's isDirty flag; the row keeps no separate enabled state.
	 */
	private boolean isLevelEnabled() {
		return getPort(1).isDirty();       
	}      

	private boolean isThresholdEnabled() {
		return getPort(3).isDirty();       
	}      

	private boolean isUnitEnabled() {
		return getPort(2).isDirty();       
	}      


	public void editRow(FormComponent evt) {   

		// We need to tell the user if something we just inputed is out of 
		// bounds, so we'll need to know the value of what we're editing.  
		// Build a local string that will hold the warning message we will   
		// display.
		String msg=null;
		float unitSize=0;
		int portNumber=0; 

		// Edits to the header cell or to any other component fall through with no action.
		if( evt == getPort(1) ||evt == getPort(3) || evt == getPort(2)  ) {

			ConfigurableItem cell = (ConfigurableItem)evt;        
			String value = (String)cell.getValue();
		
			if( evt == getPort(1) )
				portNumber = 1;
			else if( evt == getPort(3) )
				portNumber = 3;
			else if( evt == getPort(2) )
				portNumber = 2;

			float f=0.0f;
			try {
				// With the CLI menu on, a decimal such as '12.50' is accepted; with it off,
				// '12.50' fails Integer.parseInt and gets the [0-100] warning.
				if(device.isMenuEnabled("suppression level storm control cli")) {
					f = Float.parseFloat(value);
				}
				else {
					f  = Integer.parseInt(value);
				}
			} catch(NumberFormatException ex) {
				System.out.println("FloodingControlTask:SuppressionLevelRow:"
					+ "validateWidget():  " + ex.getMessage()); 
				if(device.isMenuEnabled("suppression level storm control cli")) {
					cell.setWarning(true, "Specify a value in the range "
						+ "[0.00- 100.00]. Should be xx.xx format.");
				}
				else {
					cell.setWarning(true, "Specify a value in the range "
						+ "[0-100].");
				}
				// Returning here keeps the warning on the cell; portNumber is used only on the
				// success path.
				return;
			}

			// Both limits are inclusive: 0 and 100 pass, while -1 or 100.01 set the warning.
			if (f<0 || f>100) { 
				if(device.isMenuEnabled("suppression level storm control cli")) {
					cell.setWarning(true, "Specify a value in the range "
						+ "[0.00- 100.00]. Should be xx.xx format.");
				}
				else {
					cell.setWarning(true, "Specify a value in the range "
						+ "[0-100].");
				}
				return;
			} 
			// Mark this cell as valid. In case there was a warning previously
			// on it.
			if (msg != null) {
				cell.setWarning(true, msg);
			} else {
				getPort(portNumber).setWarning(false, null);
			}
		}

	}    

	/**
	 * Package-visible constructor that delegates to the private one; it sets only the header, and
	 * cells 1 to 3 are filled through the setter pass-throughs below.
	 */
	FloodingControlRow(Session s, DeviceBase device, String headerLabel, EmptyPlaceholderOne marker) {
		this(s, device, headerLabel);
	}

	// Pass-through methods for SuppressionLevelPanel.
	static void setLevelTextOf(FloodingControlRow row, String text) {
		row.setLevelText(text);
	}

	static void setUnitTextOf(FloodingControlRow row, String text) {
		row.setUnitText(text);
	}

	static void setThresholdTextOf(FloodingControlRow row, String text) {
		row.setThresholdText(text);
	}

	static String getHeaderTextOf(FloodingControlRow row) {
		return row.getHeaderText();
	}

	static String getLevelTextOf(FloodingControlRow row) {
		return row.getLevelText();
	}

	static String getUnitTextOf(FloodingControlRow row) {
		return row.getUnitText();
	}

	static String getThresholdTextOf(FloodingControlRow row) {
		return row.getThresholdText();
	}

	/**
	 * Each of these reports the corresponding cell's dirty flag through the private method.
	 */
	static boolean isLevelEnabledOf(FloodingControlRow row) {
		return row.isLevelEnabled();
	}

	static boolean isUnitEnabledOf(FloodingControlRow row) {
		return row.isUnitEnabled();
	}

	static boolean isThresholdEnabledOf(FloodingControlRow row) {
		return row.isThresholdEnabled();
	}
}
