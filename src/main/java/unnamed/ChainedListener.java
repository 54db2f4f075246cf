package unnamed;

/**
 * This listener delegates calls to two listeners in turn.  Note that
 * the order the listeners were specified when the chain was created
 * is significant: the first listener is always called first.
 */
public class ChainedListener implements ManagedWindowListener {

	protected final ManagedWindowListener first;
	protected final ManagedWindowListener second;
	
	/**
	 * Instances are created through combine, which never chains a null listener.
	 */
	protected ChainedListener(ManagedWindowListener first, ManagedWindowListener second) {
		this.first = first;
		this.second = second;
	}

	public void onFrameClosed(ManagedWindow f) {
		first.onFrameClosed(f);
		second.onFrameClosed(f);
	}

	public boolean canClose(ManagedWindow f) {
		// The && short-circuits: when the first listener refuses, the second is never asked.
		return (first.canClose(f)&& second.canClose(f));
	}

	public void onFrameResized(ManagedWindow f) {
		first.onFrameResized(f);
		second.onFrameResized(f);
	}

	public void onFrameActivated(ManagedWindow f) {
		first.onFrameActivated(f);
		second.onFrameActivated(f);
	}

	public void onFrameDeactivated(ManagedWindow f) {
		first.onFrameDeactivated(f);
		second.onFrameDeactivated(f);
	}

	public void onFrameOpened(ManagedWindow f) {
		first.onFrameOpened(f);
		second.onFrameOpened(f);
	}

	public void onFrameMoved(ManagedWindow f) {
		first.onFrameMoved(f);
		second.onFrameMoved(f);
	}

	/**
	 * Convenience method for chaining listeners.  If one of the
	 * listeners is null, the other one is returned.
	 * @param v listener
	 * @param w second listener
	 * @return chained listener
	 */
	public static ManagedWindowListener combine(ManagedWindowListener v, ManagedWindowListener w) {
		// If both arguments are null, null is returned.
		return (v==null)?w:((w==null)?v:new ChainedListener(v, w));
	}
}
