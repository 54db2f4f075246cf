package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 *  Listens for page change-events during printing and runs the page task
 *  on the event-queue.
 */

class PageChangeListener implements PropertyChangeListener

{
	private Runnable pageTask;
	private final Printer printer;


	public PageChangeListener(Printer printer, Runnable todo)
	{
		this.printer = printer;
		pageTask = todo;
	}




	/**
	 *  Schedules a page-changed Runnable on the event-queue if the property
	 *  is a page-number change.
	 */

	public void propertyChange(PropertyChangeEvent event)

	{
		final PropertyChangeEvent change = event;

		// Only the "page" property, in any case, triggers the task.
		if (!change.getPropertyName().equalsIgnoreCase("page"))

			return;

		else
		{
			// Runs at once on the event thread, otherwise queues the event for later.
			if (SwingUtilities.isEventDispatchThread())
			{
				Printer.getLogger().emit("PrinterListener.propertyChange(): todo.run()");

				pageTask.run();
			}

			else

				SwingUtilities.invokeLater(new PropertyChangeTask(this, change));

		}

	}

}
