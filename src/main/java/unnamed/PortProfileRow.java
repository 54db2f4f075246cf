/*
 * Represents a three-cell table row: profile name label, editable choice combo and description
 * label, all built from a RecordEntry. The combo's choices come from the owning LrePage and its
 * starting value from the record's description. isChecked reports whether the user has changed
 * that choice.
 */
package unnamed;

class PortProfileRow extends RowContainer {
private final int colName;
private final int colValue;
private final int colDescription;

private ComboBoxWidget modeCombo;
private String profileName;

private final LrePage owner;


PortProfileRow(LrePage owner, RecordEntry record) {
	super(new ConfigurableItem[] {
			new LabelCellComponent(record.getName()),
			new ComboBoxWidget(),
			new LabelCellComponent("")});
	this.owner = owner;
	colName = 0;
	colValue = 1;
	colDescription = 2;
	
	profileName = record.getName();
	modeCombo = (ComboBoxWidget) getPort(colValue);	
	modeCombo.setItems(LrePage.getPrivateChoices(owner));
	modeCombo.setInitialValue(record.getDescription());
	
	// The address is shown alone when the number reads "Port Profile" or the address reads "None".
	// Otherwise it is shown as address(number), so address "Gi0/1" with number "5" shows
	// "Gi0/1(5)".
	if (record.getNumber().equals("Port Profile")||
			record.getAddress().equals("None"))
		((LabelCellComponent) getPort(colDescription)).updateText(record.getAddress());
	else
		((LabelCellComponent) getPort(colDescription)).updateText(record.getAddress()+"("+record.getNumber()+")");
			
}

public String getProfileName() {
	return profileName;
}

public String getSelectedValue() {
	return (String)modeCombo.getCurrentValue();
}

public boolean isChecked() {
	return modeCombo.isDirty();
}




}
