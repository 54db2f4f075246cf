/*
 * Sets the given text as the label of a NumberSpinnerField when run, so the update can be queued
 * to run later.
 */
package unnamed;

class DeferredStringCall implements Runnable {
    private final String key;
    private final NumberSpinnerField target;

    DeferredStringCall(NumberSpinnerField numberSpinnerField, String text) {
	this.target = numberSpinnerField;
	this.key = text;
    }

    public void run() {
	target.setLabelText(key);
    }
}
