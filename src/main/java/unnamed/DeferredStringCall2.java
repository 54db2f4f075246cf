package unnamed;

/**
 * Sets the button text from inside run, so it can be handed to the event thread.
 */
class DeferredStringCall2 implements Runnable {
	
	private final String argument;
	private final LabeledButton target;
	
	DeferredStringCall2(LabeledButton button, String arg) {
		target = button;
		argument = arg;
	}
	
	public void run() {
		target.setText(argument);
	}

}
