/*
 * Serves as both the callback and the Runnable. onResult stores the outcome and queues this object
 * on the Swing event thread. There, run finishes the wizard's navigation with that outcome and
 * then releases the busy slot.
 */
package unnamed;

import javax.swing.SwingUtilities;

/**
 * Receives the outcome of a guide step's page task and finishes the navigation on the event
 * thread, releasing the busy slot the navigation took.
 */
class ResultTask implements ResultCallback, Runnable {
	private final WizardDialog owner;
	private final FormComponent item;
	private final PageBase itemPage;
	private boolean success;

	ResultTask(WizardDialog owner, FormComponent item, PageBase itemPage) {
		this.owner = owner;
		this.item = item;
		this.itemPage = itemPage;
	}

	public void onResult(boolean result, Object argument) {
		success = result;
		SwingUtilities.invokeLater(this);
	}

	public void run() {
		WizardDialog.finishNavigationFor(owner, success, item, itemPage);
		// Released only after navigation has finished, so the dialog stays busy until then.
		owner.updateBusy(false, false, WizardDialog.busySlotOne);
	}
}
