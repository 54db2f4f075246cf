/*
 * Runnable holding a string and, when run, setting it as the combo widget's label text.
 */
package unnamed;

class StringUpdateTask implements Runnable {

	private final ComboBoxWidget target;
	private final String text;
	
	StringUpdateTask(ComboBoxWidget widget,
					 String s) {
		this.target = widget;
		this.text = s;
	}
	
	public void run() {
		target.setLabelText(text);
	}
}
