/*
 * Listens for mouse clicks on an ItemListPanel's list and asks that panel's controller to edit a
 * row when a double click arrives.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards a double click to the controller of the target panel.
 */
class ItemListDoubleClickListener extends MouseAdapter {
	
	private final ItemListPanel target;
	
	ItemListDoubleClickListener(ItemListPanel target) {
		this.target = target;
	}
	
	public void mouseClicked(MouseEvent evt) {
		// Only an exact click count of 2 counts; triple clicks are ignored.
		if (evt.getClickCount() == 2) {
			// The whole panel is passed, and the controller finds the row from it.
			target.controller.editRow(target);
		}
	}

}
