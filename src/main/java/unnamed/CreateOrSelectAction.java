package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reports the Modify button of a table to the table's edit listener, which edits the selected
 * rows.
 */
class CreateOrSelectAction implements ActionListener {
	private final ModelOwner owner;

	CreateOrSelectAction(ModelOwner owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		final ObjectTable table = ModelOwner.getOwner(owner);
		table.painter.editingStopped(table);
	}
}
