/*
 * Finds the owning table through ModelOwner.getOwner and passes a fresh RowEditorPanel for that
 * table to openFilterEditor; unlike the Filter action, a new panel is built on every press.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the Modify dialog of the table whose Modify button was pressed, for the selected rows.
 */
class CreateOrSelectAction implements ActionListener {
	private final ModelOwner owner;

	CreateOrSelectAction(ModelOwner owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		final ObjectTable table = ModelOwner.getOwner(owner);
		table.openFilterEditor(new RowEditorPanel(table, ObjectTable.getOwner(table)), false);
	}
}
