/*
 * Runnable that, when run, passes its stored PropertyChangeEvent to the given HelpWindow's
 * propertyChange.
 */
package unnamed;

import java.beans.PropertyChangeEvent;

class PropertyRunnable implements Runnable
{
    private final PropertyChangeEvent event;
    private final HelpWindow listener;

    PropertyRunnable (HelpWindow listener, PropertyChangeEvent event)
    {
        this.listener = listener;
        this.event = event;
    }

    public void run()
    {
        listener.propertyChange(event);
    }
}
