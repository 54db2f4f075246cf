package unnamed;

/**
 * Runnable that refreshes the panel's port data.
 */
class ReloadTask2 implements Runnable {
	ReloadTask2(PortMonitorPanel tofind) {
		outer = tofind;
	}
	public void run() {
		outer.loadPorts();
	}

	private final PortMonitorPanel outer;
}
