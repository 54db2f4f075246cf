/*
 * Callback that stores the boolean answer and replays it on the Swing event thread, where run
 * passes it to WizardDialog.endTaskFor for the owning dialog; the two-argument constructor ignores
 * its marker.
 */
package unnamed;

import javax.swing.SwingUtilities;

class DeferredStateListener implements ResultCallback, Runnable {
    
    private boolean state;
    private final WizardDialog owner;
    
    private DeferredStateListener(WizardDialog target) {
        owner = target;
    }
    
    public void onResult(boolean answer, Object extra) {
        state = answer;
        SwingUtilities.invokeLater(this);
    }
    
    public void run() {
        WizardDialog.endTaskFor(owner, state);
    }
    
    DeferredStateListener(WizardDialog target, Object marker) {
        this(target);
    }
    
}
