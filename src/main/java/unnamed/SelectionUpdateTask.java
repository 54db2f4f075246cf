/*
 * Runnable that, when run, passes the captured boolean array to the table's setColumnSortable.
 */
package unnamed;

class SelectionUpdateTask implements Runnable {

	private final boolean[] selection;
	private final ObjectTable table;
	
	SelectionUpdateTask(ObjectTable table,
						boolean[] b) {
		this.table = table;
		this.selection = b;
	}
	
	public void run() {
		table.setColumnSortable(selection);
	}
}
