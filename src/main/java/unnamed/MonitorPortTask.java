/*
 * Decides whether the port selected in a PortMonitorPanel may become a monitor port. It either
 * shows one rejection message or opens a MonitoredPortsPage built from that panel's ports and
 * table.
 */
package unnamed;

class MonitorPortTask implements Runnable {

	MonitorPortTask(PortMonitorPanel tofind) {
		outer = tofind;
	}

	public void run() {
		// Checks run in this order and the first match wins, so a name containing "ATM" is
		// rejected before the first result is even read.
		if (PortMonitorPanel.getSelectedPort(outer).indexOf("ATM") != -1) {
			outer.showMessage("ARM port cannot be a monitor port.");
		} else if (PortMonitorPanel.getFirstResult(outer).equals("n")) {
			outer.showMessage("Network port cannot be a monitor port.");
		} else if (PortMonitorPanel.getFirstResult(outer).equals("g")) {
			outer.showMessage("Grouped port cannot be a monitor port.");
		} else if (PortMonitorPanel.getFirstResult(outer).equals("ng")) {
			outer.showMessage("Network and Grouped  port cannot be a monitor port.");
		} else if (PortMonitorPanel.getFirstResult(outer).equals("s")) {
			outer.showMessage("Secured port cannot be a monitor port.");
		} else if (!PortMonitorPanel.getSecondResult(outer).equals("Static Access")) {
			outer.showMessage("Only Static Access port can be a monitor port.");
		} else {
			MonitoredPortsPage monitoredport = new MonitoredPortsPage(outer.context10,PortMonitorPanel.getPorts(outer),PortMonitorPanel.getPortTable(outer),outer);
			outer.showPage(monitoredport);
		}
	}

	private final PortMonitorPanel outer;
}
