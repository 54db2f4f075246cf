/*
 * Captures the button and its new text at construction; run applies that text whenever, and on
 * whichever thread, it is called.
 */
package unnamed;

/**
 * Sets the button text from inside run, so it can be handed to the event thread.
 */
class DeferredButtonTextCall implements Runnable {
	
	private final String argument;
	private final LabeledButton target;
	
	DeferredButtonTextCall(LabeledButton button, String arg) {
		target = button;
		argument = arg;
	}
	
	public void run() {
		target.setText(argument);
	}

}
