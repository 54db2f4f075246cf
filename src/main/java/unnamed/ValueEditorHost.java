/*
 * Abstract field that gives AbstractField a table-cell role. Subclasses supply isDirty and
 * commitValue, and may override readEditValue, validateInput, refreshEditor and getEditor. Editing
 * ends in stopEditingIfValid, which reads the edit, checks it, and then either finishes or
 * refreshes the state. As a cell the field gets a CellGrid, a bound row and the cell being edited,
 * and borderFor picks a cached border from the grid's per-cell state.
 */
package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.border.Border;

/**
 * A value field that can also edit and render the cells of a table column. The field keeps a
 * committed value and an edited one: isDirty tells them apart, commitValue makes the edited value
 * the committed one. In a table the cell borders show each cell's state from the table's grid.
 */
public abstract class ValueEditorHost extends AbstractField {

	/**
	 * The change grid of the table the field edits, or null outside a table
	 */
	protected CellGrid selection;

	/**
	 * The table row the field's value belongs to, when it is a cell of an ObjectTable
	 */
	private PortView binding;

	/**
	 * The table cell being edited
	 */
	private int editRow = -1;
	/**
	 * -1 for both means no cell; setHighlighted(false) puts that back.
	 */
	private int editColumn = -1;

	/**
	 * Whether a table cell is being edited with this field
	 */
	private boolean highlighted;

	//VALUE PROTOCOL
	public abstract boolean isDirty();

	protected abstract void commitValue();

	public boolean isModified() {
		return isDirty();
	}

	protected void resetValue() {
		commitValue();
	}

	/**
	 * Reads the edited value from the editor; nothing to read by default
	 */
	public void readEditValue() {
	}

	/**
	 * Checks the edited value and sets the warning; any value passes by default
	 */
	protected boolean validateInput() {
		return true;
	}

	boolean isAcceptable() {
		return validateInput();
	}

	/**
	 * Shows the committed value in the editor
	 */
	public void refreshEditor(Object arg) {
	}

	void updateText(Object arg) {
		refreshEditor(arg);
		updateState();
	}

	/**
	 * Reads and checks the edit, then reports it to the page and the listener
	 */
	void stopEditingIfValid() {
		readEditValue();
		if (isAcceptable()) {
			finishEdit();
		} else {
			// A failed check leaves editing open and only refreshes the field state.
			updateState();
		}
	}

	void notifyValueChanged() {
		if (painter != null) {
			// The painter, when one is set, is told through editingStarted with this field as the
			// source.
			painter.editingStarted(this);
		}
	}

	/**
	 * A value is complete when it cannot be edited: a tree table refuses to edit a complete cell
	 */
	public boolean isComplete() {
		return !isEditable();
	}

	boolean canEdit() {
		return isEditable() && isAvailable();
	}

	void setEditableLater(boolean flag) {
		setEditable(flag);
	}

	void setLocked(boolean locked) {
		setEnabledFlag(!locked);
	}

	void refreshLayout() {
		updateBorder();
	}

	/**
	 * A warning puts the field in the error state with the message
	 */
	public void setWarning(boolean warning, String message) {
		super.setWarning(warning, message);
		setErrorState(warning, message);
	}

	//TABLE CELLS
	public void bind(PortView row) {
		binding = row;
	}

	public PortView getBinding() {
		return binding;
	}

	/**
	 * Whether the value's text passes a filter; any value passes without one
	 */
	public boolean canAccept(WildcardMatcher matcher) {
		if (matcher == null) {
			return true;
		}
		final Object value = getValue();
		// A null value reaches the matcher as null, not as the text "null".
		return matcher.matches(value == null ? null : value.toString());
	}

	public void setSelection(CellGrid grid) {
		selection = grid;
	}

	/**
	 * The cell editor for a column of the given table; the field has none by default
	 */
	public DefaultCellEditor getEditor(FormComponent table) {
		return null;
	}

	/**
	 * The renderer that draws the column's cells with their state borders
	 */
	public Object getValue(FormComponent table) {
		// A new StyledCellRenderer is made on each call.
		return new StyledCellRenderer(this, null);
	}

	static void setEditCell(ValueEditorHost editor, int row, int column) {
		editor.editRow = row;
		editor.editColumn = column;
	}

	void selectCell(int row, int column) {
		if (selection != null) {
			selection.refreshCell(row, column);
		}
	}

	void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		if (!highlighted) {
			editRow = -1;
			editColumn = -1;
		}
	}

	boolean isHighlighted() {
		return highlighted;
	}

	Border getBorder() {
		if (neutralBorder == null) {
			// Borders are built on first use and cached in the inherited fields.
			neutralBorder = createBorder(NEUTRAL_COLOR);
		}
		return neutralBorder;
	}

	/**
	 * Error border for a flagged cell, changed border for a changed one, neutral otherwise
	 */
	Border borderFor(int row, int column, boolean selected) {
		if (selection == null) {
			return getBorder();
		}
		// A flagged cell shows the error border even when it is also editable.
		if (selection.isCellFlagged(row, column)) {
			if (errorBorder == null) {
				errorBorder = createBorder(ERROR_COLOR);
			}
			return errorBorder;
		}
		// The OK border needs both showStatusBorder and the grid marking the cell editable.
		// Example: an unflagged cell with showStatusBorder off gets the neutral border.
		if (showStatusBorder && selection.isCellEditable(row, column)) {
			if (okBorder == null) {
				okBorder = createBorder(OK_COLOR);
			}
			return okBorder;
		}
		return getBorder();
	}
}
