package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;


/**
 * Keeps a view-to-model row index array over the source model and sorts it by one column at a
 * time; each column keeps its own ascending flag, and that flag flips after every sort by that
 * column.
 */
public class TableRowSorter extends SourceTableModel implements IndexMapper {
	int[] viewToModel;
	int[] lastRowMapping;
	int sortColumn;
	boolean[] ascending;
	boolean wasAscending;
	int comparisons;
	private final DataTablePanel table;

	public TableRowSorter(final DataTablePanel table, final TableModel model) {
		super(table, null);
		this.table = table;
		sortColumn = -1;
		wasAscending = true;
		setSource(model);
	}

	public void setSource(final TableModel tableModel) {
		super.setSource(tableModel);
		resetRowMapping();
	}

	/**
	 * The mapping only affects the contents of the data rows. Pass all requests
	 * to these rows through the mapping array: "viewToModel".
	 */
	public int mapIndex(final int viewIndex) {
		// The view index must lie in 0 to viewToModel.length - 1, or an
		// ArrayIndexOutOfBoundsException is thrown.
		return viewToModel[viewIndex];
	}

	public int compareCells(final int row1, final int row2, final int column) {
		return DataTablePanel.getColumnListener(table).getComparator(column)
			.compare(super.source.getValueAt(row1, column),
				super.source.getValueAt(row2, column));
	}

	public int compareRows(final int row1, final int row2) {
		comparisons++;
		int result = 0;
		result = compareCells(row1, row2, sortColumn);
		if (result != 0) {
			// Descending order is got by negating the comparator's result, so a result of 0 stays
			// 0 and equal rows keep their relative order.
			result = ascending[sortColumn] ? result : -result;
		}
		return result;
	}

	public void resetRowMapping() {
		final int rowCount = super.source.getRowCount();
		final int columnCount = super.source.getColumnCount();
		// The previous mapping is saved before it is replaced, so sortAndRestoreSelection can map
		// old selected rows to model rows.
		lastRowMapping = viewToModel;
		viewToModel = new int[rowCount];
		if (lastRowMapping == null) {
			// On the first call there is no previous mapping, so it aliases the new identity
			// mapping.
			lastRowMapping = viewToModel;
		}

		// Initialize the mapping.
		for (int i = 0; i < rowCount; i++) {
			viewToModel[i] = i;
		}

		// Initialize the ascending flags for the columns.
		if (ascending == null || columnCount != ascending.length) {
			ascending = new boolean[columnCount];
			for (int i = 0; i < columnCount; i++) {
				ascending[i] = true;
			}
		}
	}

	public void tableChanged(final TableModelEvent e) {
		final int oldSize = viewToModel.length;

		// The mapping must match the new row count before the superclass handles the event,
		// because getValueAt reads through it.
		resetRowMapping();

		final int newSize = viewToModel.length;

		super.tableChanged(e);

		// A sort by a column is reapplied after every change; with restore set, the previous order
		// is reused when the row count is unchanged.
		if (sortColumn != -1) {
			sortAndRestoreSelection(sortColumn, true);
		}
	}

	public void checkModelConsistency() {
		if (viewToModel.length != super.source.getRowCount()) {
			System.err.println("Sorter not informed of a change in model.");
		}
	}

	/**
	 * Sorts the rows by the current sort column using a merge sort.
	 */
	public void sort(final Object sender) {
		checkModelConsistency();

		comparisons = 0;
		// The clone gives the recursion a second buffer of the same contents; the sorted result
		// ends up in viewToModel.
		mergeSort(viewToModel.clone(), viewToModel, 0, viewToModel.length);
	}

	public void mergeSort(final int source[], final int destination[],
			final int low, final int high) {
		// Ranges of 0 or 1 rows are already sorted.
		if (high - low < 2) { return; }
		final int middle = (low + high) / 2;
		// The source and destination roles swap at each level, so each half is left sorted in the
		// source array that this level merges from.
		mergeSort(destination, source, low, middle);
		mergeSort(destination, source, middle, high);

		int p = low;
		int q = middle;

		/*
		 * If the last element of the left half is not greater than the first
		 * element of the right half, the halves are already in order and can
		 * be copied directly.
		 */
		if (high - low >= 4
				&& compareRows(source[middle - 1], source[middle]) <= 0) {
			for (int i = low; i < high; i++) {
				destination[i] = source[i];
			}
			return;
		}
		for (int i = low; i < high; i++) {
			if (q >= high
					|| p < middle && compareRows(source[p], source[q]) <= 0) {
				destination[i] = source[p++];
			} else {
				destination[i] = source[q++];
			}
		}
	}

	public Object getValueAt(final int aRow, final int aColumn) {
		checkModelConsistency();
		return super.source.getValueAt(viewToModel[aRow], aColumn);
	}

	public void setValueAt(final Object aValue, final int aRow,
			final int aColumn) {
		checkModelConsistency();
		super.source.setValueAt(aValue, viewToModel[aRow], aColumn);
	}

	public void sortByColumn(final int column) {
		// The flag is read before sorting and flipped afterwards, so repeated clicks on a column
		// alternate between ascending and descending.
		wasAscending = ascending[column]; // Ordem atual da coluna selecionada

		sortColumn = column; // Indica a coluna que vai ser ordenada

		sort(this);

		ascending[column] = !wasAscending; // Muda a ordem da coluna para o
																				// próximo clique
	}

	void sortAndRestoreSelection(final int column,
			final boolean restore) {
		int[] oldSelection, newSelection;
		int oldRow;

		oldSelection = null;
		final ListSelectionModel selectionModel = DataTablePanel
			.getTable(table).getSelectionModel();
		final boolean selectionEmpty = selectionModel.isSelectionEmpty();
		if (selectionEmpty) {
			// no use bothering
		} else {
			oldSelection = DataTablePanel.getTable(table)
				.getSelectedRows();
		}

		// Re-order the table, keeping track of what happens to the selected rows.
		if (restore && lastRowMapping.length == viewToModel.length) {
			// Restore the previous row order.
			viewToModel = lastRowMapping;
			newSelection = lastRowMapping;
		} else {
			newSelection = viewToModel.clone();
			if (restore) {
				ascending[column] = wasAscending;
			}
			sortByColumn(column);
		}

		// Notify the table of the new row order.
		DataTablePanel.getTable(table)
			.tableChanged(new TableModelEvent(this));

		if (!selectionEmpty) {
			// restore selection
			selectionModel.clearSelection();

			for (int i = 0; i < oldSelection.length; i++) {
				// The old view index is turned into a model row through the mapping in force
				// before the change; then the new view index holding that model row is searched
				// for.
				oldRow = newSelection[oldSelection[i]];
				for (int j = 0; j < viewToModel.length; j++) {
					if (oldRow == viewToModel[j]) {
						selectionModel.addSelectionInterval(j, j);
						break;
					}
				}
			}
		}

		DataTablePanel.getTable(table).repaint();
	}

	public void installHeaderListener() {
		final TableRowSorter sh = this;
		final JTable table = DataTablePanel.getTable(this.table);

		final TableRowSorter sorter = sh;
		final JTable tableView = table;
		// Column selection is turned off so a header click acts on whole rows.
		tableView.setColumnSelectionAllowed(false);

		final ColumnHeaderClickListener listener = new ColumnHeaderClickListener(
			this, table);
		tableView.getTableHeader().addMouseListener(listener);
	}
}
