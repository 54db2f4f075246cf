/*
 * Runnable holding a list and, when run, passing it to the combo widget's setItems.
 */
package unnamed;

import java.util.List;

class ListUpdateTask implements Runnable {

	private final ComboBoxWidget target;
	private final List items;
	
	ListUpdateTask(ComboBoxWidget widget,
				   List list) {
		this.target = widget;
		this.items = list;
	}
	
	public void run() {
		target.setItems(items);
	}
}
