/*
 * Builds one table row cell by cell. Each setter asks the layout for a column index, creates a new
 * cell component and places it with setPort; when the index is -1 it does nothing. The cells are
 * kept in fields so that setDescription, getName and getDescription can read or change them later.
 * Subclasses decide in applyRow how a finished row is passed to a handler.
 */
package unnamed;

/**
 *	Table row whose cells are placed at the column indices given by its layout;
 *	a cell whose index is -1 is left out.
 */

abstract class AbstractRowEditor extends RowContainer implements Port
{
	LabelCellComponent labelCell;
	LabelCellComponent valueCell;

	EnableStateField enabledCell;
	EnableStateField textCell;

	ComboBoxWidget choiceCell;
	ComboBoxWidget altChoiceCell;

	LabelCellComponent numberCell;
	LabelCellComponent naCell;

	PortMetrics layout;

	public AbstractRowEditor(PortMetrics layout)
	{
		this.layout = layout;
	}

	public void setPortName(String text)
	{
		int column = this.layout.getPriority();
		if (column == -1)
			return;

		this.labelCell = new LabelCellComponent(text);
		this.setPort(column, this.labelCell);
	}

	public void setVlanName(String text)
	{
		int column = this.layout.getIndex();
		if (column == -1)
			return;

		this.valueCell = new LabelCellComponent(text);
		this.setPort(column, this.valueCell);
	}

	/**
	 * Does nothing before setVlanName has created the value cell.
	 */
	public void setDescription(String text)
	{
		if (this.valueCell == null)
			return;

		// Changes the cell that setVlanName already placed instead of putting a new one in the
		// table, so its column stays the same.
		this.valueCell.setValue(text);
		this.valueCell.refresh();
	}

	public void setEnabled(boolean enabled)
	{
		int column = this.layout.getNumber();
		if (column == -1)
			return;

		// The boolean is shown as the text "enabled" or "disabled".
		this.enabledCell = new EnableStateField(enabled ? "enabled" : "disabled");
		this.setPort(column, this.enabledCell);
	}

	public void setPriority(String text)
	{
		int column = this.layout.getCost();
		if (column == -1)
			return;

		this.textCell = new EnableStateField(text);
		this.setPort(column, this.textCell);
	}

	public void setOptions(String[] choices, String selected)
	{
		int column = this.layout.getFlags();
		if (column == -1)
			return;

		this.choiceCell = new ComboBoxWidget(choices);
		this.choiceCell.setInitialValue(selected);
		// With one choice or none there is nothing to pick, so the combo box is locked. A null
		// array would throw here.
		if (choices.length < 2)
			this.choiceCell.setLocked(true);

		this.setPort(column, this.choiceCell);
	}

	public void setRowOptions(String[] choices, String selected)
	{
		int column = this.layout.getVlan();
		if (column == -1)
			return;

		this.altChoiceCell = new ComboBoxWidget(choices);
		this.altChoiceCell.setInitialValue(selected);
		if (choices.length < 2)
			this.altChoiceCell.setLocked(true);

		this.setPort(column, this.altChoiceCell);
	}

	public void setTooltip(String text)
	{
		int column = this.layout.getEnd();
		if (column == -1)
			return;

		this.numberCell = new LabelCellComponent(text);
		this.setPort(column, this.numberCell);
	}

	public void setNotes(String text)
	{
		int column = this.layout.getAge();
		if (column == -1)
			return;

		boolean notApplicable = false;
		// Any spelling of "n/a", such as "N/A", is shown as "NA" and the cell is marked checked.
		// Other text is shown unchanged.
		if (text.equalsIgnoreCase("n/a"))
		{
			text = "NA";
			notApplicable = true;
		}

		this.naCell = new LabelCellComponent(text);
		if (notApplicable)
			this.naCell.setChecked(true);

		this.setPort(column, this.naCell);
	}

	public abstract void applyRow(ResultHandler handler);

	public String getName()
	{
		// Throws NullPointerException if setPortName never created the cell, for example when the
		// layout returned -1. getDescription behaves the same way with setVlanName.
		return (String) this.labelCell.getValue();
	}

	public String getDescription()
	{
		return (String) this.valueCell.getValue();
	}
}
