/*
 * Shows a list of PortView rows in a Swing JTable with a status bar underneath, and acts as one
 * form field whose value is the full row list. All rows are kept in allRows, and the table model
 * shows visibleRows, which is either the same vector or a filtered copy, so every insert, remove
 * and sort must keep both in step and fire the matching model event. Public mutators called off
 * the event dispatch thread queue a task object and return, and the work runs later on that
 * thread. Rows removed by removeRows are tracked in removedRows, and commitRow, commitAll and
 * commit fold device results back into the rows and their cells.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Listens to its own selection model so that the status bar's modify control follows the selection
 * and the editing state.
 */
public class ObjectTable
		extends AbstractField
		implements ListSelectionListener {
	/**
	 * The four borders are static, so they are shared by every table; the first instance built
	 * creates them from its own JTable colours and the field colours, and later instances reuse
	 * them.
	 */
	private static Border selectedBorder = null;
	private static Border noteBorder = null;
	private static Border unselectedBorder = null;
	private static Border selectionBorder = null;
	private static String invalidStateMessage = "Table cells are in invalid state";
	private JTable table;
	private List columnNames;
	private Map cellEditors;
	/**
	 * Indexed by model column; buildComponents and rebuildColumns reset it to all false at the
	 * model's column count, and setColumnEditable replaces it with the caller's array as given.
	 */
	private boolean[] columnEditable;
	private boolean[] columnSortable;
	/**
	 * Invariant: visibleRows is either the same Vector as allRows (no active filter) or a filtered
	 * copy built by setRowFilter; many methods compare the two by identity to decide whether a
	 * second list must be updated.
	 */
	private Vector allRows;
	private Vector visibleRows;
	/**
	 * Rows taken out by removeRows; null until the first such removal, and resetValue sets it back
	 * to null.
	 */
	private Vector removedRows;
	private Vector columnRendererClasses;
	private HeaderRenderer headerRenderer;
	private JScrollPane scrollPane;
	private ConfigTableModel tableModel;
	private ModelOwner statusBar;
	private JPanel panel;
	private HelpSession owner;
	private PageBase currentFilter;
	private String titleText;
	private PageBase pendingFilter;
	private PortView filterDefinition;
	private String secondaryLabel;
	private String primaryLabel;
	private EditorEventListener sortKeyOne;
	private RowEditor sortKeyTwo;
	private EditorEventListener[] sortKeysArray;
	private RowEditor[] columnSorters;
	private Vector columnTitles;
	private Validator rowFilter;
	private ColumnState columnLayout;
	private ColumnComparator rowComparator;
	/**
	 * Set only when a ColumnGroup header has been applied; headerCustomized then allows
	 * setHeaderSelection to treat the header as an ExtendedTableHeader.
	 */
	private ColumnGroup headerListenerTarget = null;
	private boolean headerCustomized = false;

	public ObjectTable(
			HelpSession owner,
			List columnNames) {
		initialize(owner, columnNames);
	}

	public ObjectTable(HelpSession owner, String[] columnNames) {
		initialize(owner, toList((Object[]) columnNames));
	}

	private void initialize(
			HelpSession owner,
			List columnNames) {
		setup(owner, columnNames);
		// setup must run first, because the table is built on the tableModel that setup creates.
		this.table = new HeaderTable(this, tableModel);
		buildComponents();
	}

	/**
	 * A null or empty array gives an empty list; otherwise the elements are copied in order, so
	 * {"Name","Port"} gives the list [Name, Port].
	 */
	private List toList(Object[] array) {
		int length = 0;
		if (array != null) {
			length = array.length;
		}
		List result = new ArrayList(length);
		if (length == 0) {
			return result;
		}
		for (int i = 0; i < length; i++) {
			result.add(array[i]);
		}
		return result;
	}

	public ObjectTable(HelpSession owner, String[] columnNames,
			ColumnGroup headerGroup) {
		initializeWithHeader(owner, toList((Object[]) columnNames), headerGroup);
	}

	private void initializeWithHeader(
			HelpSession owner,
			List columnNames,
			ColumnGroup headerGroup) {
		setup(owner, columnNames);
		this.table = new HeaderTable(this, tableModel);
		// The cast requires the header that HeaderTable installs to be an ExtendedTableHeader; the
		// group is applied before buildComponents installs the header renderer and the click
		// listener.
		headerGroup.applyTo((ExtendedTableHeader) this.table.getTableHeader());
		this.headerListenerTarget = headerGroup;
		this.headerCustomized = true;
		buildComponents();
	}

	/**
	 * Starts with visibleRows and allRows as the same Vector, which means no filter is active; the
	 * model and the comparator both keep a reference to this table and read its rows and columns
	 * through it.
	 */
	private void setup(HelpSession owner, List columnNames) {
		this.owner = owner;
		this.columnNames = columnNames;
		setComposite(true);
		this.allRows = new Vector();
		this.visibleRows = this.allRows;
		this.tableModel = new ConfigTableModel(this);
		this.rowComparator = new ColumnComparator(this);
	}

	/**
	 * Every column gets a fresh renderer and editor, rows are 24 pixels high, and the scroll pane
	 * and the status bar are placed in the centre and south of an etched panel.
	 */
	private void buildComponents() {
		this.headerRenderer = new HeaderRenderer(this);
		this.scrollPane = new JScrollPane();
		this.scrollPane.getViewport().add(this.table);
		Enumeration cols = this.table.getColumnModel().getColumns();
		while (cols.hasMoreElements()) {
			TableColumn tc = (TableColumn) cols.nextElement();
			tc.setCellRenderer(new ObjectTableCellRenderer());
			tc.setCellEditor(new ItemCellEditor());
		}
		this.table.setRowHeight(24);
		this.table.getSelectionModel().addListSelectionListener(this);
		this.columnEditable = new boolean[this.tableModel.getColumnCount()];
		applyHeaderRenderer();
		installHeaderListener();
		// The status bar must exist before updateStatus at the end of this method, which writes
		// the row count into it.
		this.statusBar = new ModelOwner(this);
		this.panel = new JPanel();
		this.panel.setPreferredSize(new Dimension(550, 250));
		this.panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		this.panel.setLayout(new BorderLayout());
		this.panel.add(this.scrollPane, "Center");
		this.panel.add(this.statusBar, "South");
		if (unselectedBorder == null) {
			unselectedBorder = BorderFactory.createLineBorder(this.table
					.getBackground(),
					2);
		}
		if (selectionBorder == null) {
			selectionBorder = BorderFactory.createLineBorder(this.table
					.getSelectionBackground(), 2);
		}
		if (selectedBorder == null) {
			selectedBorder = BorderFactory.createLineBorder(AbstractField.ERROR_COLOR,
					2);
		}
		if (noteBorder == null) {
			noteBorder = BorderFactory.createLineBorder(AbstractField.OK_COLOR,
					2);
		}
		updateStatus();
		// This mouse listener is added to the table body; the click listener on the header is
		// added separately by installHeaderListener.
		this.table.addMouseListener(new HeaderDoubleClickSorter(this));
		setMinimumSize2(300, 100);
	}

	private void installHeaderListener() {
		HeaderClickSorter h = new HeaderClickSorter(this);
		this.table.getTableHeader().addMouseListener(h);
	}

	/**
	 * Sorts the rows again and keeps the selection attached to the same row objects. Off the event
	 * thread it queues a RefreshTask and returns, and it does nothing unless the comparator
	 * reports a sort. Example: if row A is selected at index 0 and moves to index 3 after sorting,
	 * indexOf finds it at 3, and that row is selected again.
	 */
	private void refreshSelection() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new RefreshTask(this));
			return;
		}
		if (!this.rowComparator.isSorted()) {
			return;
		}
		// The selected rows are taken as objects before sorting, because their indices become
		// invalid once the vectors are reordered.
		int[] selectedIndices = this.table.getSelectedRows();
		List selectedRows = null;
		if (selectedIndices.length != 0) {
			selectedRows = new ArrayList();
			for (int i = 0; i < selectedIndices.length; i++) {
				selectedRows.add(this.visibleRows
						.get(selectedIndices[i]));
			}
		}
		if (this.allRows != null) {
			Collections.sort(this.allRows, this.rowComparator);
		}
		// allRows has already been sorted here, but with no visible rows there is nothing to
		// redraw or select.
		if ((this.visibleRows == null) || (this.visibleRows.size() == 0))
			return;
		// With a shared list the sort above already reordered the visible rows, so only a filtered
		// copy needs its own sort; the model event is fired in both cases.
		if (this.visibleRows != this.allRows) {
			Collections.sort(this.visibleRows, this.rowComparator);
		}
		this.table.tableChanged(new TableModelEvent(this.tableModel));
		this.table.clearSelection();
		if (selectedRows == null) {
			return;
		}
		for (int i = 0; i < selectedRows.size(); i++) {
			// A selected row that is no longer visible gives -1 and is skipped.
			int index = this.visibleRows.indexOf(selectedRows.get(i));
			if (index == -1)
				continue;
			this.table.setRowSelectionInterval(index, index);
		}
		this.table.repaint();
	}

	/**
	 * Installs a column-specific editor built from the given item. Off the event thread the call
	 * is queued; an index outside the column names or a null item is ignored. The map is keyed by
	 * model column, and ColumnState.columnPosition turns that into the view position, so columns
	 * the user has moved still get the right editor.
	 */
	public void setCellEditor2(int columnIndex, ConfigurableItem master) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new ValueSetTask2(this, columnIndex,
					master));
			return;
		}
		if ((columnIndex < 0) || (columnIndex >= this.columnNames.size())
				|| (master == null)) {
			return;
		}
		if (this.cellEditors == null) {
			this.cellEditors = new HashMap(this.columnNames.size());
		}
		// The map entry is stored even when the column has no view position, so the editor can
		// still be looked up through getCellEditorMap.
		this.cellEditors.put(new Integer(columnIndex), master);
		TableColumnModel columnModel = this.table.getColumnModel();
		int idx = ColumnState.columnPosition(columnModel, columnIndex);
		if (idx >= 0) {
			columnModel.getColumn(idx).setCellEditor(
					new ItemCellEditor(master));
		}
	}

	/**
	 * Returns null when no names are set; each name is cast to String, so the list must hold only
	 * Strings.
	 */
	String[] getColumnNamesArray() {
		if (this.columnNames == null) {
			return null;
		}
		int n = this.columnNames.size();
		String[] names = new String[n];
		for (int i = 0; i < n; i++) {
			names[i] = ((String) this.columnNames.get(i));
		}
		return names;
	}

	private void applyHeaderRenderer() {
		TableColumnModel columnModel = this.table.getColumnModel();
		int n = columnModel.getColumnCount();
		for (int i = 0; i < n; i++) {
			TableColumn column = columnModel.getColumn(i);
			column.setHeaderRenderer(this.headerRenderer);
		}
	}

	/**
	 * Off the event thread the array is applied later by a task, so a caller that reads the flags
	 * straight after this call may still see the old array.
	 */
	public void setColumnEditable(boolean[] flags) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new SetSelectedTask(this, flags));
			return;
		}
		this.columnEditable = flags;
	}

	public void setColumnSortable(boolean[] flags) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new SelectionUpdateTask(this, flags));
			return;
		}
		this.columnSortable = flags;
	}

	int getColumnCount() {
		if (this.columnNames == null) {
			return 0;
		}
		return this.columnNames.size();
	}

	/**
	 * The filter must not be null, because it is dereferenced at once. A valid filter builds a new
	 * Vector holding the rows it accepts, in the current order, and that copy becomes visibleRows;
	 * an invalid filter shares allRows again. Example: with 5 rows of which 2 pass, visibleRows
	 * holds those 2 and the model is told the whole data set changed.
	 */
	public void setRowFilter(Validator filter) {
		this.rowFilter = filter;
		if (filter.isValid()) {
			Vector filteredRows = new Vector();
			Iterator iter = this.allRows.iterator();
			while (iter.hasNext()) {
				PortView row = (PortView) iter.next();
				if (filter.validate(row)) {
					filteredRows.add(row);
				}
			}
			this.visibleRows = filteredRows;
		} else {
			this.visibleRows = this.allRows;
		}
		updateStatus();
		this.tableModel.fireTableDataChanged();
		this.painter.editingStarted(this);
	}

	/**
	 * Used for rows inserted later: no filter, or a filter that is not valid, lets every row
	 * through, matching what setRowFilter shows.
	 */
	private boolean passesFilter(PortView row) {
		if (this.rowFilter == null) {
			return true;
		}
		if (!this.rowFilter.isValid()) {
			return true;
		}
		return this.rowFilter.validate(row);
	}

	/**
	 * Places the panel on the page, hides the modify buttons while a cell is being edited, and
	 * lays out the status bar's rows.
	 */
	void layoutOn(FormPanel page) {
		page.addComponent(this.panel, 10, 1, 1);
		if (isEditing()) {
			setButtonsEnabled(false);
		}
		this.statusBar.layoutAllRows();
	}

	/**
	 * Adds a row marked blocked, then checks the table and notifies listeners. insertRow instead
	 * clears the mark and skips both steps. Off the event thread the row is queued instead.
	 */
	public void addRow(PortView row) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeLater(new ModelUpdateTask(this, row));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		row.setBlocked(true);
		insertIntoModel(row);
		checkValid();
		notifyChanged();
		// A focusable row counts as invalid, as hasInvalidRows shows, so the table shows the
		// shared invalid-state message.
		if (row.isFocusable()) {
			setMessage(true, invalidStateMessage);
		}
	}

	/**
	 * Unlike addRow, this sets the row to not blocked and does not call checkValid or
	 * notifyChanged, which suits bulk loading through addRows.
	 */
	public void insertRow(PortView row) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeLater(new DeferredActionTask(this, row));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		row.setBlocked(false);
		insertIntoModel(row);
		if (row.isFocusable()) {
			setMessage(true, invalidStateMessage);
		}
	}

	/**
	 * Each row goes through insertRow, so off the event thread each row becomes its own queued
	 * task; validity is not checked again afterwards.
	 */
	public void addRows(List rows) {
		Iterator iter = rows.iterator();
		while (iter.hasNext()) {
			PortView next = (PortView) iter.next();
			insertRow(next);
		}
	}

	/**
	 * Sets the row's route to this table and counts its cells on the page before adding it.
	 * Example: with 3 visible rows and a shared list, adding to allRows also makes visibleRows 4
	 * long, so an insert is fired at index 3; with a filtered copy that rejects the row, the size
	 * stays 3 and no event is fired.
	 */
	private void insertIntoModel(PortView row) {
		if (row != null) {
			row.setRoute(this);
		}
		countCells(row, true);
		int before = this.visibleRows.size();
		this.allRows.add(row);
		if ((this.visibleRows != this.allRows) &&
				(passesFilter(row))) {
			this.visibleRows.add(row);
		}
		// The inserted index is taken as the last visible row; no insert is fired when the filter
		// rejects the row.
		if (this.visibleRows.size() > before) {
			int idx = this.visibleRows.size() - 1;
			this.tableModel.fireTableRowsInserted(idx, idx);
		}
		updateStatus();
	}

	// Shows the visible/total row counts while a filter is active, otherwise the total only.
	private void updateStatus() {
		// The filtered form needs currentFilter set as well as a valid rowFilter; setRowFilter
		// alone does not set currentFilter.
		if ((this.currentFilter == null) || (this.rowFilter == null)
				|| (!this.rowFilter.isValid())) {
			this.statusBar.setTotalCount(this.allRows.size());
		} else {
			this.statusBar.setFilteredCount(this.visibleRows.size(), this.allRows
					.size());
		}
	}

	/**
	 * The changed cells of a row count on the page while the row is in the table: a load that
	 * clears the rows takes their edits off the page
	 */
	private void countCells(PortView row, boolean inTable) {
		for (int i = 0; row != null && i < getColumnCount(); i++)
			if (row.getPort(i) instanceof AbstractField)
				((AbstractField) row.getPort(i)).countInTable(inTable);
	}

	/**
	 * Off the event thread the removal is queued. Unlike removeRows, the row is dropped without
	 * being recorded in removedRows.
	 */
	public void removeRow(PortView row) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeLater(new RowActionRunnable(this,
						row));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		removeFromModel(row);
		checkValid();
		this.painter.editingStarted(this);
		// A focusable row marked the table invalid, so its removal runs the focus-lost handling.
		if (row.isFocusable()) {
			onFocusLost();
		}
	}

	/**
	 * The index is looked up in visibleRows because the model event uses the index of the shown
	 * row. With a shared list that removal also takes the row out of allRows; with a filtered copy
	 * the row is removed from allRows separately, even when the filter had hidden it.
	 */
	private void removeFromModel(PortView row) {
		int index = this.visibleRows.indexOf(row);
		if (index != -1) {
			this.visibleRows.remove(index);
			this.tableModel.fireTableRowsDeleted(index, index);
		}
		if (this.visibleRows != this.allRows) {
			this.allRows.remove(row);
		}
		updateStatus();
	}

	/**
	 * Same removal as removeFromModel, but a row whose isSelectable is false is switched to
	 * selectable and kept in removedRows, so getDeletedRows can report it later; a row that was
	 * already selectable is simply dropped.
	 */
	private void removeAndMarkDeleted(PortView row) {
		int index = this.visibleRows.indexOf(row);
		if (index != -1) {
			this.visibleRows.remove(index);
			this.tableModel.fireTableRowsDeleted(index, index);
		}
		if (this.visibleRows != this.allRows) {
			this.allRows.remove(row);
		}
		if (!row.isSelectable()) {
			row.setSelectable(true);
			if (this.removedRows == null) {
				this.removedRows = new Vector();
			}
			this.removedRows.add(row);
		}
		updateStatus();
	}

	/**
	 * Removes every given row and records deletions, then runs checkValid, notifyChanged and the
	 * painter call once for the whole batch. onFocusLost runs only if at least one removed row was
	 * focusable.
	 */
	public void removeRows(List rows) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeLater(new ListRefreshRunnable(this,
						rows));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		boolean allSaved = true;
		Iterator iter = rows.iterator();
		while (iter.hasNext()) {
			PortView next = (PortView) iter.next();
			removeAndMarkDeleted(next);
			if (next.isFocusable()) {
				allSaved = false;
			}
		}
		checkValid();
		notifyChanged();
		this.painter.editingStarted(this);
		if (allSaved) {
			return;
		}
		onFocusLost();
	}

	/**
	 * Returns a new ArrayList copy, so callers may change it; with nothing removed yet it returns
	 * the shared immutable empty list.
	 */
	public List getDeletedRows() {
		if (this.removedRows == null) {
			return Collections.EMPTY_LIST;
		}
		List rows = new ArrayList(this.removedRows.size());
		rows.addAll(this.removedRows);
		return rows;
	}

	/**
	 * Collects rows whose isSelectable is true, in allRows order. With none it returns the
	 * immutable shared empty list, which is compared by identity to decide when to create a
	 * Vector.
	 */
	public List getFlaggedRows() {
		List rows = Collections.EMPTY_LIST;
		Iterator iter = this.allRows.iterator();
		while (iter.hasNext()) {
			PortView next = (PortView) iter.next();
			if (!next.isSelectable())
				continue;
			if (rows == Collections.EMPTY_LIST) {
				rows = new Vector();
			}
			rows.add(next);
		}
		return rows;
	}

	/**
	 * Returns the live allRows Vector, not a copy; changing it directly fires no model events and
	 * leaves visibleRows and the status bar out of step.
	 */
	public List getAllRows() {
		if (this.allRows == null) {
			return Collections.EMPTY_LIST;
		}
		return this.allRows;
	}

	/**
	 * The complement of getFlaggedRows: rows whose isSelectable is false, or the immutable empty
	 * list when there are none.
	 */
	public List getUnflaggedRows() {
		List rows = Collections.EMPTY_LIST;
		Iterator iter = this.allRows.iterator();
		while (iter.hasNext()) {
			PortView next = (PortView) iter.next();
			if (next.isSelectable())
				continue;
			if (rows == Collections.EMPTY_LIST) {
				rows = new Vector();
			}
			rows.add(next);
		}
		return rows;
	}

	/**
	 * Rows whose isExpanded is true; isDirty and commit both build on this list.
	 */
	public List getActiveRows() {
		List rows = Collections.EMPTY_LIST;
		Iterator iter = this.allRows.iterator();
		while (iter.hasNext()) {
			PortView next = (PortView) iter.next();
			if (!next.isExpanded())
				continue;
			if (rows == Collections.EMPTY_LIST) {
				rows = new Vector();
			}
			rows.add(next);
		}
		return rows;
	}

	/**
	 * Only a row that is currently visible gets an update event and the validity and focus steps;
	 * a row hidden by the filter, or not in the table, is ignored without error.
	 */
	public void updateRow(PortView row) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeLater(new RowSelectRunnable(this,
						row));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		int idx = this.visibleRows.indexOf(row);
		if (idx != -1) {
			this.tableModel.fireTableRowsUpdated(idx, idx);
			checkValid();
			notifyChanged();
			onFocusLost();
		}
	}

	public void refreshAllRows() {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeLater(new DeferredRefreshTask(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// Covers every model row from 0 to the last index in one update event.
		this.tableModel.fireTableRowsUpdated(0,
				this.tableModel.getRowCount() - 1);
		checkValid();
		notifyChanged();
		onFocusLost();
	}

	/**
	 * Selected view indices are used directly as positions in visibleRows, which the model shows
	 * and refreshSelection reorders in place.
	 */
	public List getSelectedRowObjects() {
		int[] selectedIndices = this.table.getSelectedRows();
		int n = selectedIndices.length;
		if (n == 0) {
			return Collections.EMPTY_LIST;
		}
		List result = new Vector(n);
		for (int i = 0; i < n; i++) {
			result.add(this.visibleRows.get(selectedIndices[i]));
		}
		return result;
	}

	public PortView getSelectedRowObject() {
		int index = this.table.getSelectedRow();
		if (index == -1) {
			return null;
		}
		return (PortView) this.visibleRows.get(index);
	}

	public int getSelectedRowCount() {
		return this.table.getSelectedRowCount();
	}

	/**
	 * Adds to the current selection every visible row whose cell in column index holds a value
	 * contained in values, compared with equals. Unlike the other mutators, a call off the event
	 * thread blocks in invokeAndWait until the selection is done, and any failure is only printed.
	 */
	public void selectByValues(int index, List values) {
		if (values == null) {
			return;
		}
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(new RowInsertTask(this, index,
						values));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		for (int i = 0; i < this.visibleRows.size(); i++) {
			PortView row = (PortView) this.visibleRows.get(i);
			ConfigurableItem item = row.getPort(index);
			if ((item != null) && (values.contains(item.getValue()))) {
				this.table.addRowSelectionInterval(i, i);
			}
		}
		this.painter.editingStarted(this);
	}

	/**
	 * Removes the selected rows through removeRows, so rows that qualify are recorded as deleted.
	 */
	public void refreshAfterRemove2() {
		List selectedRows = getSelectedRowObjects();
		if (selectedRows != null) {
			removeRows(selectedRows);
		}
		this.painter.editingStarted(this);
	}

	/**
	 * Modes 0 to 2 map to single, single-interval and multiple-interval selection. Mode 3 installs
	 * an IntervalSelectionModel, and any other value turns row selection off.
	 */
	public void setSelectionMode(int mode) {
		switch (mode) {
			case 0:
				this.table.setRowSelectionAllowed(true);
				this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				break;
			case 1:
				this.table.setRowSelectionAllowed(true);
				this.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
				break;
			case 2:
				this.table.setRowSelectionAllowed(true);
				this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				break;
			case 3:
				this.table.setRowSelectionAllowed(true);
				this.table.setSelectionModel(new IntervalSelectionModel(
						this, null));
				// The replacement selection model does not carry the listener added in
				// buildComponents, so it is added again here.
				this.table.getSelectionModel().addListSelectionListener(this);
				break;
			default:
				this.table.setRowSelectionAllowed(false);
		}
	}

	/**
	 * Events still adjusting are ignored, so a drag selection is handled once it ends. The modify
	 * control is enabled only with a selection and no cell being edited.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) {
			return;
		}
		if (this.table.getSelectedRowCount() != 0)
			this.statusBar.setModifyEnabled(!isEditing());
		else {
			this.statusBar.setModifyEnabled(false);
		}
		this.painter.editingStarted(this);
		this.painter.editingStopped(this);
	}

	public void setButtonsEnabled(boolean b) {
		this.statusBar.setModifyVisible(b);
	}

	public void setSecondaryEnabled(boolean b) {
		this.statusBar.setFilterVisible(b);
	}

	public void setPanelVisible(boolean b) {
		this.statusBar.setVisible(b);
	}

	public void setStatusSource(FormComponent pane) {
		this.statusBar.addRow(pane);
	}

	/**
	 * True when any row was deleted, or any remaining row is expanded or selectable.
	 */
	public boolean hasAnyActiveRows() {
		if ((this.removedRows != null) && (this.removedRows.size() != 0)) {
			return true;
		}
		Iterator iter = this.allRows.iterator();
		while (iter.hasNext()) {
			PortView next = (PortView) iter.next();
			if (next.isExpanded() || next.isSelectable()) {
				return true;
			}
		}
		return false;
	}

	public boolean hasInvalidRows() {
		Iterator iter = this.allRows.iterator();
		while (iter.hasNext()) {
			PortView next = (PortView) iter.next();
			if (next.isFocusable()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets or clears the shared invalid-state message on the field and returns true when no row is
	 * focusable.
	 */
	protected boolean checkValid() {
		boolean valid = !hasInvalidRows();
		if (valid)
			setMessage(false, null);
		else {
			setMessage(true, invalidStateMessage);
		}
		return valid;
	}

	/**
	 * Does nothing until this field has a page; otherwise it hands its page to the given field.
	 */
	void attachTo(AbstractField layout) {
		if (this.page == null) {
			return;
		}
		layout.setPage(this.page);
	}

	public void setPreferredSize2(int width, int height) {
		getPanel().setPreferredSize(new Dimension(width, height));
	}

	public void setMinimumSize2(int width, int height) {
		getPanel().setMinimumSize(new Dimension(width, height));
	}

	/**
	 * pendingFilter is cleared only together with a filter definition.
	 */
	public void clearFilter() {
		if (this.filterDefinition != null) {
			this.filterDefinition = null;
			this.pendingFilter = null;
		}
	}

	/**
	 * The list given here becomes the column names, not rows: resetModel drops all rows and
	 * per-column settings and fires a structure change, then rebuildColumns sets up the new
	 * columns. Off the event thread both steps are queued.
	 */
	public void setRows(List cellObjects) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(
					new TableRowsUpdateTask(this, cellObjects));
			return;
		}
		resetModel(cellObjects);
		rebuildColumns();
	}

	public void setColumnNames(String[] cellObjects) {
		setRows(toList((Object[]) cellObjects));
	}

	/**
	 * As setRows, but the header group is applied between the model reset and the column rebuild,
	 * so the rebuilt columns are laid out under the new header.
	 */
	public void setRowsWithHeader(List cellObjects, ColumnGroup headerGroup) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(
					new RowsUpdateTask(this, cellObjects, headerGroup));
			return;
		}
		resetModel(cellObjects);
		headerGroup.applyTo(
				(ExtendedTableHeader) this.table.getTableHeader());
		this.headerListenerTarget = headerGroup;
		this.headerCustomized = true;
		rebuildColumns();
	}

	public void setColumnNamesWithHeader(String[] cellObjects,
			ColumnGroup headerGroup) {
		setRowsWithHeader(toList((Object[]) cellObjects),
				headerGroup);
	}

	/**
	 * Takes every row and every deleted row off the page's change count before clearing, so edits
	 * in discarded rows stop counting. Afterwards the filter is dropped, both lists are empty and
	 * shared, and the field is checked and refreshed.
	 */
	public void clearRows() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new UpdateTask(this));
			return;
		}
		for (int i = 0; i < this.allRows.size(); i++)
			countCells((PortView) this.allRows.get(i), false);
		for (int i = 0; this.removedRows != null && i < this.removedRows.size(); i++)
			countCells((PortView) this.removedRows.get(i), false);
		this.allRows.clear();
		this.visibleRows = this.allRows;
		if (this.removedRows != null) {
			this.removedRows.clear();
		}
		this.currentFilter = null;
		this.tableModel.fireTableDataChanged();
		checkValid();
		updateStatus();
		notifyChanged();
		this.painter.editingStarted(this);
	}

	/**
	 * Editors, titles, flags and sort keys are all indexed by column, so they are reset when the
	 * column names change. Unlike clearRows, the rows are dropped without uncounting their cells.
	 */
	private void resetModel(List cellObjects) {
		this.allRows.clear();
		this.visibleRows = this.allRows;
		if (this.removedRows != null) {
			this.removedRows.clear();
		}
		this.currentFilter = null;
		if (this.filterDefinition != null) {
			this.pendingFilter = null;
		}
		this.filterDefinition = null;
		this.sortKeyOne = null;
		this.sortKeyTwo = null;
		this.sortKeysArray = null;
		this.columnSorters = null;
		this.columnTitles = null;
		this.columnEditable = null;
		this.columnSortable = null;
		this.cellEditors = null;
		this.columnNames = cellObjects;
		this.tableModel.fireTableStructureChanged();
	}

	/**
	 * Renderers, editors and editable flags are reset for the new column model. A saved column
	 * layout that is valid reorders the columns first and then records the result; with no layout
	 * yet, one is created from the current columns.
	 */
	private void rebuildColumns() {
		TableColumnModel cm = this.table.getColumnModel();
		Enumeration cols = cm.getColumns();
		while (cols.hasMoreElements()) {
			TableColumn tc = (TableColumn) cols.nextElement();
			tc.setCellRenderer(new ObjectTableCellRenderer());
			tc.setCellEditor(new ItemCellEditor());
		}
		this.columnEditable = new boolean[this.tableModel.getColumnCount()];
		applyHeaderRenderer();
		if (this.columnLayout != null) {
			if (this.columnLayout.isValid()) {
				this.columnLayout.reorderColumns(cm);
			}
			this.columnLayout.captureColumns(cm);
		} else {
			this.columnLayout = new ColumnState(cm);
		}
		// An argument of -1 asks JTable to spread the width over every column rather than one
		// being resized.
		this.table.sizeColumnsToFit(-1);
		checkValid();
		updateStatus();
		this.painter.editingStarted(this);
	}

	public void onRefresh() {
	}

	/**
	 * The table is changed while rows are deleted, flagged or hold an edited cell
	 */
	public boolean isModified() {
		return !getDeletedRows().isEmpty() || !getFlaggedRows().isEmpty() || isDirty();
	}

	/**
	 * The table is dirty while a row holds an edited cell
	 */
	public boolean isDirty() {
		return !getActiveRows().isEmpty();
	}

	/**
	 * The field's value is the live row list, and setValue ignores its argument, so rows change
	 * only through the row methods.
	 */
	protected Object getValue() {
		return getAllRows();
	}

	/**
	 * Forgets the deleted rows once the deletions are saved
	 */
	protected void resetValue() {
		this.removedRows = null;
	}

	/**
	 * True while a cell of the table is being edited
	 */
	public boolean isEditing() {
		return this.table.isEditing();
	}

	public void setValue(Object obj) {
	}

	public JComponent getPanel() {
		return this.panel;
	}

	JComponent getComponent() {
		return this.panel;
	}

	/**
	 * Sorts the rows by the given column; a second call on the same column reverses the order
	 */
	public void setSortColumn(int column) {
		this.rowComparator.setSortColumn(column);
		refreshSelection();
	}

	public void setEditableColumns(boolean[] flags) {
		setColumnEditable(flags);
	}

	public void setColumnEditor(int columnIndex, ConfigurableItem master) {
		setCellEditor2(columnIndex, master);
	}

	/**
	 * Sizes the visible part of the table to the given number of rows
	 */
	public void setVisibleRows(int rows) {
		// Keeps the width and sets the height to rows times the row height; for example, 10 rows
		// at the 24-pixel height set in buildComponents give 240 pixels.
		Dimension size = this.table.getPreferredScrollableViewportSize();
		this.table.setPreferredScrollableViewportSize(new Dimension(size.width, rows * this.table.getRowHeight()));
	}

	/**
	 * A column given a text instead of an editor shows that text as its title
	 */
	public void setCellEditor2(int columnIndex, String title) {
		setColumnTitle(columnIndex, title);
	}

	public void setColumnCount(int rows) {
		setVisibleRows(rows);
	}

	public void setSortMode(int mode) {
		setHeaderSelection(mode);
	}

	public int getSelectionCount() {
		return getSelectedRowCount();
	}

	/**
	 * The names under which pages sort, select, read and commit the rows
	 */
	public void setSortedColumn(int column) {
		setSortColumn(column);
	}

	public void setInitialSort(int column) {
		setSortColumn(column);
	}

	public void setColumnSortLevel(int column) {
		setSortColumn(column);
	}

	public void setKeyColumn(int rows) {
		setVisibleRows(rows);
	}

	public void setOrder(int rows) {
		setVisibleRows(rows);
	}

	public void setMode(int mode) {
		setSelectionMode(mode);
	}

	public void setLayoutMode(int mode) {
		setSelectionMode(mode);
	}

	public void setCellEditor(int columnIndex, ConfigurableItem master) {
		setCellEditor2(columnIndex, master);
	}

	public List getSelectedItems() {
		return getSelectedRowObjects();
	}

	public List getSelectedRows() {
		return getSelectedRowObjects();
	}

	public PortView getSelectedRow() {
		return getSelectedRowObject();
	}

	public void removeSelectedRows() {
		refreshAfterRemove2();
	}

	public void clearItems() {
		clearRows();
	}

	public void refreshView() {
		refreshAllRows();
	}

	public boolean hasValue() {
		return hasAnyActiveRows();
	}

	public List getAddedRows() {
		return getFlaggedRows();
	}

	public List getModifiedRows() {
		return getActiveRows();
	}

	/**
	 * Commits one row after its device call: a deleted row is forgotten, a new row stops being
	 * new, and a saved row takes its cells' values (a failed one keeps its marks)
	 */
	public void commitRow(PortView row, boolean saved, String message) {
		if (this.removedRows != null && this.removedRows.contains(row))
			clearRemovedRow(row, saved, message);
		else if (row.isSelectable())
			updateRowState(row, saved, message);
		else
			applyRowStateDefault(row, saved, message);
		// Whichever branch ran, a saved row also commits all its cells.
		if (saved)
			commitCells(row);
	}

	/**
	 * After the page's whole apply: a saved table commits each of its rows, as commitRow does
	 */
	public void commitAll(boolean saved, String message) {
		// When saved is false the loop stops before its first step; the message is set in either
		// case, and the overridden setValidationMessage then refreshes every row.
		for (Iterator iter = getAllRows().iterator(); saved && iter.hasNext();)
			commitRow((PortView) iter.next(), true, message);
		setValidationMessage(saved, message);
	}

	/**
	 * After the page's apply has sent the changed rows: their cells' values become the cells' own,
	 * so their marks go and they leave the page's change count, as a field's commit does
	 */
	public void commit() {
		for (Iterator iter = getActiveRows().iterator(); iter.hasNext();)
			commitCells((PortView) iter.next());
		setValidationMessage(true, null);
	}

	/**
	 * Only ports that are AbstractFields are committed; setStatus(true, null) is the same call
	 * commit uses to clear the cell's mark.
	 */
	private void commitCells(PortView row) {
		for (int i = 0; i < getColumnCount(); i++)
			if (row.getPort(i) instanceof AbstractField)
				((AbstractField) row.getPort(i)).setStatus(true, null);
	}

	/**
	 * Forgets recorded deletions first, then commits the cells of every expanded row and clears
	 * the validation message.
	 */
	public void resetChanges() {
		resetValue();
		commit();
	}

	/**
	 * The indexes of the columns whose items can be filtered, which are those with an item class
	 */
	List getFilterableColumns() {
		// The classes are captured again while any column still lacks one, so a table that was
		// empty on the first call can report its columns once rows arrive.
		if (!hasRendererClasses()) {
			captureRendererClasses();
		}
		List columns = new ArrayList();
		for (int i = 0; i < this.columnRendererClasses.size(); i++) {
			if (this.columnRendererClasses.get(i) != null) {
				columns.add(new Integer(i));
			}
		}
		return columns;
	}

	public void onActivate() {
	}

	/**
	 * Takes the panel off the given page, the reverse of layoutOn.
	 */
	void attachTo(FormPanel page) {
		page.removeComponent(this.panel);
	}

	/**
	 * Takes each column's item class from the first row only. Example: if row 0 has items in
	 * columns 0 and 2 and none in column 1, column 1 stays null and is not filterable. The vector
	 * is sized to the column count when it is first created and is not resized later.
	 */
	protected void captureRendererClasses() {
		if (this.columnRendererClasses == null) {
			this.columnRendererClasses = new Vector();
			this.columnRendererClasses.setSize(getColumnCount());
		}
		if (this.allRows.isEmpty()) {
			return;
		}
		PortView row = (PortView) this.allRows.get(0);
		for (int i = 0; i < getColumnCount(); i++) {
			ConfigurableItem item = row.getPort(i);
			if (item != null) {
				this.columnRendererClasses.set(i, item.getClass());
			}
		}
	}

	/**
	 * True only when the vector exists and every column has a class.
	 */
	protected boolean hasRendererClasses() {
		if (this.columnRendererClasses == null) {
			return false;
		}
		Iterator iter = this.columnRendererClasses.iterator();
		while (iter.hasNext()) {
			Object next = iter.next();
			if (next == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * On first use the filter gets its default state and a WizardDialog is constructed for it,
	 * with the given group flag; every call then shows the filter's hierarchy.
	 */
	void openFilterEditor(PageBase filter, boolean selectGroups) {
		if (filter.hierarchy == null) {
			filter.defaultState = "Expert";
			new WizardDialog(owner, filter, this.page, selectGroups);
			filter.setButtonFlags(49);
		}
		filter.hierarchy.show();
	}

	/**
	 * With no page the result is " Filter Editor"; a page with a null title gives an empty string,
	 * and a page titled "Ports" gives "Ports Filter Editor".
	 */
	private String getFilterEditorTitle() {
		String key = " Filter Editor";
		if (this.page != null) {
			String title = this.page.getTitle();
			key = title == null ? "" : new StringBuffer().append(title)
					.append(" Filter Editor")
					.toString();
		}
		return key;
	}

	/**
	 * With no page the result is "Modify " with a trailing space; a page with a null title gives
	 * "Modify", and a page titled "Ports" gives "Modify Ports".
	 */
	private String getModifyTitle() {
		String key = "Modify ";
		if (this.page != null) {
			String title = this.page.getTitle();
			key = title == null ? "Modify" : new StringBuffer().append("Modify ")
					.append(title).toString();
		}
		return key;
	}

	protected Object createEditorValue() {
		return null;
	}

	/**
	 * Reads a column's item from the current filter definition row, or null while no definition is
	 * set.
	 */
	public ConfigurableItem getCellObject(int columnIndex) {
		if (this.filterDefinition == null) {
			return null;
		}
		return this.filterDefinition.getPort(columnIndex);
	}

	public void setColumnSorters(RowEditor[] sorters) {
		this.columnSorters = sorters;
	}

	/**
	 * The title vector is created at the current column count, so index must be below that count;
	 * entries not set stay null.
	 */
	public void setColumnTitle(int index, String title) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(
					new DeferredSetTask(this, index, title));
			return;
		}
		if (this.columnTitles == null) {
			this.columnTitles = new Vector(this.columnNames.size());
			this.columnTitles.setSize(this.columnNames.size());
		}
		this.columnTitles.set(index, title);
	}

	public void setPrimaryLabel(String primaryLabel) {
		this.primaryLabel = primaryLabel;
	}

	public void setSecondaryLabel(String secondaryLabel) {
		this.secondaryLabel = secondaryLabel;
	}

	public void updateRowState(
			PortView row,
			boolean state,
			String message) {
		applyRowState(row, state, 0, message);
	}

	/**
	 * On success only the row's blocked mark is cleared; on failure the message goes onto the cell
	 * at columnIndex, which must be an AbstractField.
	 */
	public void applyRowState(PortView row, boolean state,
			int columnIndex, String invalidMessage) {
		if (state)
			row.setBlocked(false);
		else
			((AbstractField) row.getPort(columnIndex)).setMessage(true, invalidMessage);
	}

	public void applyRowStateDefault(PortView row, boolean valueSet,
			String invalidMessage) {
		applyRowStateAt(row, valueSet, 0, invalidMessage);
	}

	/**
	 * On success the cell at columnIndex is refreshed, otherwise it shows the message; the port
	 * must be an AbstractField.
	 */
	public void applyRowStateAt(PortView row, boolean valueSet,
			int columnIndex, String invalidMessage) {
		AbstractField cell = (AbstractField) row.getPort(columnIndex);
		if (valueSet)
			cell.onRefresh();
		else
			cell.setMessage(true, invalidMessage);
	}

	/**
	 * Besides the field's own message, every row is redrawn so the cells show the new state.
	 */
	public void setValidationMessage(boolean invalid, String message) {
		super.setValidationMessage(invalid, message);
		refreshAllRows();
	}

	/**
	 * Only a removal that succeeded forgets the row; a failed one keeps it among the deleted rows.
	 */
	public void clearRemovedRow(PortView row, boolean removed, String message) {
		if (!removed)
			return;
		if (this.removedRows != null)
			this.removedRows.remove(row);
	}

	/**
	 * Creates a layout from the current columns when none exists, and returns its serialized form,
	 * or an empty string while it is not valid.
	 */
	public String getColumnLayout() {
		if (this.columnLayout == null) {
			this.columnLayout = new ColumnState(this.table.getColumnModel());
		}
		if ((this.columnLayout != null) && (this.columnLayout.isValid())) {
			return this.columnLayout.serialize();
		}
		return "";
	}

	/**
	 * A layout that is not valid is not applied, but it still records the current columns, so it
	 * holds the live order afterwards.
	 */
	public void setColumnLayout(String serialized) {
		this.columnLayout = new ColumnState(serialized);
		if (this.columnLayout.isValid()) {
			this.columnLayout.reorderColumns(this.table.getColumnModel());
		}
		this.columnLayout.captureColumns(this.table.getColumnModel());
	}

	/**
	 * Has an effect only after a ColumnGroup header was applied; otherwise the header is not
	 * assumed to be an ExtendedTableHeader.
	 */
	public void setHeaderSelection(int mode) {
		if (this.headerCustomized)
			((ExtendedTableHeader) this.table.getTableHeader())
					.setResizeMode(mode);
	}

	/**
	 * These static accessors let other classes in the package read and set this table's private
	 * state; each returns the live field rather than a copy.
	 */
	static JTable getTable(ObjectTable table) {
		return table.table;
	}

	static ColumnComparator getSorter(ObjectTable table) {
		return table.rowComparator;
	}

	static void refreshTable(ObjectTable table) {
		table.refreshSelection();
	}

	static Vector getVisibleRows(ObjectTable table) {
		return table.visibleRows;
	}

	static List getColumnNamesList(ObjectTable table) {
		return table.columnNames;
	}

	static boolean[] getColumnFlags(ObjectTable table) {
		return table.columnEditable;
	}

	/**
	 * Returns currentFilter, the field updateStatus checks; pendingFilter is read through
	 * getPendingFilterValue.
	 */
	static PageBase getPendingFilter(ObjectTable table) {
		return table.currentFilter;
	}

	static PageBase setCurrentFilter(ObjectTable table, PageBase dialog) {
		table.currentFilter = dialog;
		return dialog;
	}

	static HelpSession getOwner(ObjectTable table) {
		return table.owner;
	}

	static PageBase getPendingFilterValue(ObjectTable table) {
		return table.pendingFilter;
	}

	static PortView setFilterDefinition(ObjectTable table, PortView rows) {
		table.filterDefinition = rows;
		return rows;
	}

	static PortView getFilterDefinition(ObjectTable table) {
		return table.filterDefinition;
	}

	static ConfigTableModel getTableModel(ObjectTable table) {
		return table.tableModel;
	}

	static String getSecondaryLabel(ObjectTable table) {
		return table.secondaryLabel;
	}

	static String getModifyTitleOf(ObjectTable table) {
		return table.getModifyTitle();
	}

	static String getPrimaryLabel(ObjectTable table) {
		return table.primaryLabel;
	}

	static Vector getColumnTitles(ObjectTable table) {
		return table.columnTitles;
	}

	static boolean[] getColumnSortableFlags(ObjectTable table) {
		return table.columnSortable;
	}

	static Map getCellEditorMap(ObjectTable table) {
		return table.cellEditors;
	}

	static EditorEventListener getSortKeyOne(ObjectTable table) {
		return table.sortKeyOne;
	}

	static RowEditor getSortKeyTwo(ObjectTable table) {
		return table.sortKeyTwo;
	}

	static EditorEventListener[] getSortKeysArray(ObjectTable table) {
		return table.sortKeysArray;
	}

	static RowEditor[] getColumnSorterArray(ObjectTable table) {
		return table.columnSorters;
	}

	static String getTitleText(ObjectTable table) {
		return table.titleText;
	}

	static String getFilterEditorTitleOf(ObjectTable table) {
		return table.getFilterEditorTitle();
	}

	static Vector getColumnRendererClasses(ObjectTable table) {
		return table.columnRendererClasses;
	}
}
