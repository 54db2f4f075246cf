package unnamed;

/**
 * This thread passes a property store to the listener
 * of the owner's boot context
 *
 */
public class StateUpdateThread extends Thread {

    private final TopologyOptionsPage owner;
    private final TopologyPropertyStore state;

    /**
     * Constructor by parameters 
     */
    public StateUpdateThread(TopologyOptionsPage owner, TopologyPropertyStore state) {
        this.owner = owner;
        this.state = state;
    }
    
    /**
     * Run update thread
     */
    public void run() {
        // The cast assumes the owner's boot context is a TopologyBootContext; if no listener is
        // set, nothing is done.
        TopologyPropertyListener listener = ((TopologyBootContext) TopologyOptionsPage.getContext(this.owner)).getListener2();
        if (listener != null) {
            listener.propertiesChanged(this.state);
        }
    }

}
