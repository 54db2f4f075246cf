/*
 * Runnable that, when run, adds the captured PortView as a row of the captured ObjectTable.
 */
package unnamed;

class ModelUpdateTask implements Runnable {

	private final PortView model;
	private final ObjectTable table;
	
	ModelUpdateTask(ObjectTable table,
					PortView model) {
		this.table = table;
		this.model = model;
	}
	
	public void run() {
		table.addRow(model);
	}
}
