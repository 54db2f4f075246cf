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

	/**
	 * Every setter below looks up its column in the layout and does nothing when that column is
	 * -1, so one class can serve layouts that leave out some cells.
	 */
	public void setLabel(String text)
	{
		int column = this.layout.getPriority();
		if (column == -1)
			return;

		this.labelCell = new LabelCellComponent(text);
		this.putCell(column, this.labelCell);
	}

	public void setValue(String text)
	{
		int column = this.layout.getIndex();
		if (column == -1)
			return;

		this.valueCell = new LabelCellComponent(text);
		this.putCell(column, this.valueCell);
	}

	/**
	 * Does nothing before setValue has created the value cell.
	 */
	public void updateValue(String text)
	{
		if (this.valueCell == null)
			return;

		this.valueCell.updateText(text);
	}

	public void setEnabled(boolean enabled)
	{
		int column = this.layout.getNumber();
		if (column == -1)
			return;

		this.enabledCell = new EnableStateField(enabled ? "enabled" : "disabled");
		this.putCell(column, this.enabledCell);
	}

	public void setText(String text)
	{
		int column = this.layout.getCost();
		if (column == -1)
			return;

		this.textCell = new EnableStateField(text);
		this.putCell(column, this.textCell);
	}

	public void setChoices(String[] choices, String selected)
	{
		int column = this.layout.getFlags();
		if (column == -1)
			return;

		this.choiceCell = new ComboBoxWidget(choices);
		this.choiceCell.setInitialValue(selected);
		// A choice with fewer than two options is locked, since there is nothing to pick.
		if (choices.length < 2)
			this.choiceCell.setLocked(true);

		this.putCell(column, this.choiceCell);
	}

	public void setAltChoices(String[] choices, String selected)
	{
		int column = this.layout.getVlan();
		if (column == -1)
			return;

		this.altChoiceCell = new ComboBoxWidget(choices);
		this.altChoiceCell.setInitialValue(selected);
		if (choices.length < 2)
			this.altChoiceCell.setLocked(true);

		this.putCell(column, this.altChoiceCell);
	}

	public void setNumber(String text)
	{
		int column = this.layout.getEnd();
		if (column == -1)
			return;

		this.numberCell = new LabelCellComponent(text);
		this.putCell(column, this.numberCell);
	}

	public void setOptionalValue(String text)
	{
		int column = this.layout.getAge();
		if (column == -1)
			return;

		boolean notApplicable = false;
		// An "n/a" text in any case is shown dimmed as NA.
		if (text.equalsIgnoreCase("n/a"))
		{
			text = "NA";
			notApplicable = true;
		}

		this.naCell = new LabelCellComponent(text);
		if (notApplicable)
			this.naCell.setDimmed(true);

		this.putCell(column, this.naCell);
	}

	public abstract void applyRow(ResultHandler handler);

	/**
	 * Calling these getters before the matching setter has run fails, because the cell is still
	 * null.
	 */
	public String getLabel()
	{
		return (String) this.labelCell.getValue();
	}

	public String getValue()
	{
		return (String) this.valueCell.getValue();
	}
}
