/*
 * On a double click with at least one row selected, calls editingStopped on the table's painter,
 * passing the table; all other clicks are ignored.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Reports a double click on a row of an ObjectTable to the table's edit listener.
 */
class HeaderDoubleClickSorter extends MouseAdapter {
	private final ObjectTable owner;

	HeaderDoubleClickSorter(ObjectTable owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() != 2 || owner.getSelectedRowCount() == 0) {
			return;
		}
		owner.painter.editingStopped(owner);
	}
}
