/*
 * Runnable that calls loadPorts on its panel, on whatever thread runs it.
 */
package unnamed;

/**
 * Runnable that refreshes the panel's port data.
 */
class PortMonitorReloadTask implements Runnable {
	PortMonitorReloadTask(PortMonitorPanel tofind) {
		outer = tofind;
	}
	public void run() {
		outer.loadPorts();
	}

	private final PortMonitorPanel outer;
}
