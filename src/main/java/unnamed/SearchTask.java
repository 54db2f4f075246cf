/*
 * Searches one device's port descriptions for text, ignoring case, and adds a PortSearchRow to the
 * panel's shared results table for each match. Devices that reject the command are appended to the
 * panel's unsupported message. Each of the three exit paths decrements doneSignal.index and
 * notifies it.
 */
package unnamed;

class SearchTask implements Runnable {
	SearchTask(PortSearchPanel out, DeviceBase dv, String srchTxt, PortSearchLatch srch) {
		outer = out;
		device = dv;
		searchText = srchTxt;
		searchText = searchText.toLowerCase();
		doneSignal = srch;
	}

	public void run() {
		try {

			boolean isRunning = true;
			synchronized (outer.searchFlag) {
				isRunning = outer.searchFlag;
			}
			if (isRunning) {
				String portNames [] = device.getCliDevice().getPortNameRows(device.getIdentifier());
				// A first row containing "Invalid input" means the device rejected the command.
				// Device names build up comma-separated, for example "sw1" and then "sw1,sw2".
				if ((portNames [0]).indexOf("Invalid input") != -1) {
					if (!outer.unsupportedMessage.equals("")) {
						outer.unsupportedMessage += ",";
					}
					outer.unsupportedMessage += device.getName();
					synchronized (doneSignal) {
						doneSignal.index--;
						doneSignal.notify();
					}
					return;
				}
				String portDesc [] = device.getCliDevice().getPortDescriptionRows(device.getIdentifier());
				outer.resultsFound = outer.resultsFound;
				for (int i = 0; i < portNames.length; i++) {
					// The flag is read again for each port, so clearing it stops new rows partway
					// through a device.
					synchronized (outer.searchFlag) {
						isRunning = outer.searchFlag;
					}
					if (isRunning) {
						if (portDesc[i].toLowerCase().indexOf(searchText) >= 0) {
							outer.resultsFound = true;
							PortSearchRow psr = new PortSearchRow(outer, null);
							psr.setDevice(device.getName());
							psr.setInterface(portNames [i]);
							psr.setDescription(portDesc [i]);
							synchronized (outer.resultsTable) {
								outer.resultsTable.addOrUpdateItem(psr);
							}
						}
					}
				}
			}
			synchronized (doneSignal) {
				doneSignal.index--;
				doneSignal.notify();
			}
		} catch (Exception e) {
			synchronized (doneSignal) {
				doneSignal.index--;
				doneSignal.notify();
			}
		}
	}

	private final PortSearchPanel outer;
	DeviceBase device;
	String searchText;
	PortSearchLatch doneSignal;
}
