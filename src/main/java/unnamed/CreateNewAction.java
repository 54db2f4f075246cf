/*
 * Finds the owning table through ModelOwner.getOwner and takes its pending filter editor. It
 * builds a FilterEditorPanel and stores it with setCurrentFilter only when none is pending, then
 * passes the editor to openFilterEditor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the filter editor of the table whose Filter button was pressed; the editor is created
 * once and reused.
 */
class CreateNewAction implements ActionListener {
	private final ModelOwner owner;

	CreateNewAction(ModelOwner owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		final ObjectTable table = ModelOwner.getOwner(owner);
		PageBase filter = ObjectTable.getPendingFilter(table);
		if (filter == null) {
			filter = ObjectTable.setCurrentFilter(table, new FilterEditorPanel(table, ObjectTable.getOwner(table)));
		}
		table.openFilterEditor(filter, false);
	}
}
