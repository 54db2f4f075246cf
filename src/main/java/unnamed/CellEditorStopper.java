/*
 * Funnels both Enter presses and focus loss into a single call, stopCellEditing, on the one
 * ItemCellEditor it was built with, so one instance can serve as both listeners.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Ends the edit of a table cell when Enter is pressed in its editor or the editor loses focus for
 * good.
 */
class CellEditorStopper implements ActionListener, FocusListener {
	private final ItemCellEditor editor;

	CellEditorStopper(ItemCellEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.stopCellEditing();
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		if (e.isTemporary()) {
			return;
		}
		editor.stopCellEditing();
	}
}
