/*
 * Runnable that refreshes the captured ObjectTable through ObjectTable.refreshTable when run.
 */
package unnamed;

class RefreshTask implements Runnable {

	private final ObjectTable table;
	
	RefreshTask(ObjectTable table) {
		this.table = table;
	}
	
	public void run() {
		ObjectTable.refreshTable(table);
	}
}
