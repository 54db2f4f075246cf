/*
 * Runnable that holds one boolean and, when run, passes it to the widget's applyVisible.
 */
package unnamed;

class BooleanUpdateTask implements Runnable {

	private final ComboBoxWidget target;
	private final boolean flag;
	
	BooleanUpdateTask(ComboBoxWidget widget,
					  boolean b) {
		this.target = widget;
		this.flag = b;
	}
	
	public void run() {
		target.applyVisible(flag);
	}
}
