/*
 * Runnable that delivers one stored property change event to a page change listener, on whichever
 * thread runs it.
 */
package unnamed;

import java.beans.PropertyChangeEvent;

class PropertyChangeTask
         implements Runnable {
    private final PropertyChangeEvent event;
    private final PageChangeListener listener;
    
    PropertyChangeTask( PageChangeListener listener, 
                        PropertyChangeEvent event ) {
        this.listener = listener;
        this.event = event;
    }
    
    public void run() {
        
        listener.propertyChange( event );
    }
}
