package unnamed;

/** RowEditor handles the editing of a complete row.
*/

public interface RowEditor {

	/**
	 * comp is the row component to edit.
	 */
	public void editRow(FormComponent comp);

	public boolean isEditing();
}
