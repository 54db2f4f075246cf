/*
 * Adapts an ObjectTable to Swing's TableModel. Rows and column names are read from the owner on
 * every call, and each cell value is the ConfigurableItem that the row's PortView holds for that
 * column. Edits go to the item's accept and notify the owner, while takes and cancelEdit let the
 * editing code check a typed value or undo it, driving the owner's error state.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over the visible rows of an ObjectTable: each cell holds the row's item for the
 * column, which the cell renderer and editor show.
 */
class ConfigTableModel extends AbstractTableModel {
	private final ObjectTable owner;

	ConfigTableModel(ObjectTable owner) {
		this.owner = owner;
	}

	public int getRowCount() {
		// Recomputed from the owner each time, so rows hidden or shown there change the count at
		// once.
		return ObjectTable.getVisibleRows(owner).size();
	}

	public int getColumnCount() {
		return owner.getColumnCount();
	}

	public String getColumnName(int column) {
		return (String) ObjectTable.getColumnNamesList(owner).get(column);
	}

	public Object getValueAt(int row, int column) {
		return ((PortView) ObjectTable.getVisibleRows(owner).get(row)).getPort(column);
	}

	/**
	 * A cell can be edited when its column is editable and the row's item is not read-only
	 */
	public boolean isCellEditable(int row, int column) {
		final boolean[] editable = ObjectTable.getColumnFlags(owner);
		// A column beyond the flags array, or any column when there is no array, is read-only.
		// Example: flags {true,false} leave columns 1 and 2 uneditable.
		if (editable == null || column >= editable.length || !editable[column]) {
			return false;
		}
		final ConfigurableItem item = (ConfigurableItem) getValueAt(row, column);
		return item != null && !item.isReadOnly();
	}

	/**
	 * An edited cell hands its value to the row's item
	 */
	public void setValueAt(Object value, int row, int column) {
		((ConfigurableItem) getValueAt(row, column)).accept(value);
		owner.notifyChanged();
	}

	/**
	 * Whether the cell takes the value typed into it, checked as Modify checks it: the cell commits
	 * it as a field does on losing focus, which runs its row's editRow, and the column's validator
	 * checks it. A refused value is the table's error, shown on the status line, so Apply is
	 * refused until it is corrected or the edit cancelled.
	 */
	boolean takes(Object value, int row, int column) {
		final AbstractField cell = (AbstractField) getValueAt(row, column);
		cell.setWarning(false, null); // a page's refusal of the value before is not this value's
		((ConfigurableItem) cell).accept(value);
		cell.onFocusLost();
		final RowEditor[] validators = ObjectTable.getColumnSorterArray(owner);
		if (validators != null && column < validators.length && validators[column] != null) {
			validators[column].editRow(cell);
		}
		// Read after editRow, so a refusal from either the validator or onFocusLost is caught. It
		// is then cleared from the cell, leaving the table to show it.
		final String refusal = cell.warningMessage;
		cell.setWarning(false, null);
		owner.setErrorState(refusal != null, refusal);
		return refusal == null;
	}

	/**
	 * An ended edit whose value the cell did not take gives the cell back the value it had before
	 */
	void cancelEdit(ConfigurableItem cell, Object before) {
		// Also clears the owner's error, so a refused value leaves no error behind once the edit
		// is cancelled.
		cell.accept(before);
		owner.setErrorState(false, null);
	}
}
