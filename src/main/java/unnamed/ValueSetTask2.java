/*
 * Runnable that, when run, calls the table's setCellEditor2 with the captured row index and
 * configurable item.
 */
package unnamed;

class ValueSetTask2 implements Runnable {

	private final int index;
	private final ObjectTable table;
	private final ConfigurableItem item;
	
	ValueSetTask2(ObjectTable table,
				  int row,
				  ConfigurableItem value) {
		this.table = table;
		this.index = row;
		this.item = value;
	}
	
	public void run() {
		table.setCellEditor2(index, item);
	}
}
