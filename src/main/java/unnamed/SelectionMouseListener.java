/*
 * Keeps the shared Selection in step with mouse use on one NodePanel and opens the panel's popup
 * menu. Press and release each record whether they were the popup trigger. mouseClicked reads both
 * flags so that a click ending a popup gesture does not reset the selection. Ctrl toggling applies
 * only while Workspace labels are visible; otherwise a plain click makes the target the only
 * selection.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectionMouseListener extends MouseAdapter {

	boolean pressPopup;

	boolean releasePopup;

	private final NodePanel target;

	SelectionMouseListener(NodePanel target) {
		this.target = target;
		pressPopup = false;
		releasePopup = false;
	}

	public void mousePressed(MouseEvent e) {
		// Reset on every press so that a popup flag from an earlier gesture does not reach
		// mouseClicked.
		pressPopup = false;

		if (e.isPopupTrigger()) {
			pressPopup = true;
			showPopup(e);
		} else if (!Workspace.isLabelsVisible()
				|| (e.getModifiers() & InputEvent.CTRL_MASK) != InputEvent.CTRL_MASK) {
			// A press on an unselected panel replaces the selection, while a press on a panel that
			// is already selected keeps a multi-selection intact.
			Selection.focused = target;

			if (!Selection.isSelected(target)) {
				Selection.clearAll();
				Selection.select(target);
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		releasePopup = false;

		if (e.isPopupTrigger()) {
			releasePopup = true;
			showPopup(e);
		} else if ((!Workspace.isLabelsVisible()
				|| (e.getModifiers() & InputEvent.CTRL_MASK) != InputEvent.CTRL_MASK)
				&& Selection.getValue(target) != "SELECTION_REASON_DRAGGING") {
			// Skipped while the target's selection value is the dragging marker, so that ending a
			// drag does not collapse the dragged selection.
			Selection.focused = target;
			Selection.clearAll();
			Selection.select(target);
		}
	}

	public void mouseClicked(MouseEvent e) {
		// A double click also opens the popup instead of changing the selection.
		if (e.isPopupTrigger() || e.getClickCount() > 1) {
			showPopup(e);
		} else {
			if (Workspace.isLabelsVisible()
					&& (e.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) {
				if (!Selection.isSelected(target)) {
					Selection.focused = target;
					Selection.select(target);
				} else {
					Selection.deselect(target);
				}
			} else {
				if (!pressPopup && !releasePopup) {
					Selection.focused = target;
					Selection.clearAll();
					Selection.select(target);
				}
			}
		}
	}

	private void showPopup(MouseEvent e) {
		if (!Selection.isSelected(target)) {
			Selection.clearAll();
		}

		Selection.focused = target;
		Selection.select(target);

		MenuAction[] actions = target.getLink().getActions(null);
		int ordinal = -1;

		if (NodePanel.getStyleData(target) != null) {
			ordinal = NodePanel.getStyleData(target).size();
		}

		// When style data is present, its size picks the one action index that may stay. For
		// example, size 2 keeps actions the link indexes as 2 or not at all (-1) and nulls every
		// other one before the menu is shown.
		if (ordinal != -1) {
			// hide actions that belong to another item
			for (int a = 0; a < actions.length; a++) {
				int index = ((MenuNode) target.getLink())
						.indexOfAction(actions[a]);

				if (index != -1 && index != ordinal) {
					actions[a] = null;
				}
			}
		}

		PopupMenuHelper.show(target, e.getPoint(), actions);
	}

}
