/*
 * Shows a list of ValueList rows in a sortable JTable and tracks how the working rows differ from
 * the source rows they came from. Two lists are kept: sourceItems is the baseline, and items holds
 * the working rows that the table model mirrors with its own clones, while changeTracker holds
 * cell status beside them. setItems, addToSource, addItem and the range and delete methods do not
 * change the table; they build a SelectionState and pass it to fireChange. setValue takes such a
 * state and dispatches it to reloadFrom, refreshRows, appendFrom or updateRows. A commit through
 * applyAllChanges brings sourceItems into line with items. setRows, setColumnFlags and setColumns
 * rerun themselves on the event dispatch thread when called from another thread.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The panel listens to its own table's selection model, so each settled selection change reaches
 * valueChanged.
 */
public class DataTablePanel extends AbstractField implements ListSelectionListener {
    private JScrollPane scrollPane;
    private JLabel headerLabel;
    private JTable table;
    private Border border;
    /**
     * Per-column flags from setColumnFlags, read by other classes through getColumnFlags; setRows
     * and setEditable(false) reset them to null.
     */
    private boolean[] columnFlags;
    /**
     * Holds clones of the rows. Methods such as addOrUpdateItem, removeItem and reloadFrom change
     * it, items and changeTracker at the same index together.
     */
    private RowListTableModel tableModel;
    private SortHeaderRenderer headerRenderer;
    /**
     * Sorting layer that the JTable shows; its viewToModel array and mapIndex translate between
     * view rows and model rows.
     */
    private TableRowSorter viewModel;
    private ComparatorRegistry columnListener;
    private boolean dirty; // True if rows are modified or added/removed
    String statusMessage; // Set by the change tracker while cells are invalid
    /**
     * Baseline rows; updateDirty, the diff methods and applyAllChanges compare against it, and
     * getValue returns it.
     */
    private List sourceItems;
    /**
     * Working rows; these are separate objects from the model's clones, and getSelectedItems,
     * findItem and getRows return them.
     */
    private List items;
    /**
     * Editor host that initColumns installs on every column.
     */
    private LabelCellComponent blankValue;
    /**
     * Cell status tracker. setRows gives it the column names, and each row change in this class
     * adds, removes or refreshes its matching row.
     */
    private CellGrid changeTracker;
    /**
     * Saved column order; built from a layout string or lazily from the current columns, and
     * reapplied whenever setRows rebuilds the columns.
     */
    private ColumnState columnFilter;

    public DataTablePanel() {
        this(null, null, null);
    }

    public DataTablePanel(Object[] names) {
        this(null, names, null);
    }

    public DataTablePanel(Object[] names, List rows) {
        this(null, names, rows);
    }

    /**
     * The order matters here. The model exists before the sorter, the sorter before the JTable
     * that shows it, and the change tracker and header renderer before setRows uses them. setRows
     * runs while items and sourceItems are still null, and its null checks allow for that.
     */
    public DataTablePanel(String title, Object[] names, List rows) {
        setExpandable(true);
        tableModel = new RowListTableModel(this, null);
        viewModel = new TableRowSorter(this, tableModel);
        table = new JTable(viewModel);
        viewModel.resetRowMapping();
        columnListener = new ComparatorRegistry(this);
        scrollPane = new JScrollPane(table);
        blankValue = new LabelCellComponent("");
        changeTracker = new CellGrid(this, null);
        headerRenderer = new SortHeaderRenderer(this);
        setRows(names);
        // A null or empty title leaves headerLabel null, and layoutOn then adds only the scroll
        // pane.
        if (title != null && !title.equals("")) {
            headerLabel = new JLabel(title);
        } else {
            headerLabel = null;
        }
        setPreferredSize(550, 250);
        setMinimumSize3(300, 100);
        // setVisibleRowCount multiplies by this height unless it is changed later.
        table.setRowHeight(24);
        table.getSelectionModel().addListSelectionListener(this);
        table.addFocusListener(this);
        table.addMouseListener(new DoubleClickListener(this));
        items = new Vector<>();
        // With initial rows, setItems keeps that list as the source and queues the load; otherwise
        // the source starts as an empty Vector.
        if (rows != null) {
            setItems(rows);
        } else {
            sourceItems = new Vector<>();
        }
        // The scroll pane's own border is kept so getBorderValue can return it.
        border = scrollPane.getBorder();
        ensureBuilt();
    }

    /**
     * A valid encoding reorders the current columns. In either case the resulting columns are
     * captured, so later setRows calls can restore them.
     */
    public void setColumnLayout(String encoded) {
        columnFilter = new ColumnState(encoded);
        if (columnFilter.isValid()) {
            columnFilter.reorderColumns(table.getColumnModel());
        }
        columnFilter.captureColumns(table.getColumnModel());
    }

    /**
     * Without saved state the current columns are captured first; an invalid state gives an empty
     * string instead of an encoding.
     */
    public String getColumnLayout() {
        if (columnFilter == null) {
            columnFilter = new ColumnState(table.getColumnModel());
        }
        if (columnFilter != null && columnFilter.isValid()) {
            return columnFilter.serialize();
        }
        return "";
    }

    /**
     * Replaces the columns and discards every row: the flags, both row lists, the tracker rows and
     * the model rows are cleared before the new names are set. Called from another thread, it
     * reruns on the event dispatch thread through invokeAndWait, prints any failure and returns.
     */
    public void setRows(Object[] names) {
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(new ApplyValuesRunnable(this, names));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        columnFlags = null;
        if (items != null) {
            items.clear();
        }
        if (sourceItems != null) {
            sourceItems.clear();
        }
        if (changeTracker != null) {
            CellGrid.clearRows(changeTracker);
        }
        if (tableModel != null) {
            int visibleRows = tableModel.getRowCount();
            // The deletion event is fired only for a non-empty model, because with zero rows the
            // range 0..-1 would be empty.
            if (visibleRows > 0) {
                RowListTableModel.clearRows(tableModel);
                tableModel.fireTableRowsDeleted(0, visibleRows - 1);
            }
        }
        RowListTableModel.setColumns(tableModel, names);
        // A saved layout is reapplied to the rebuilt columns and then recaptured, so an order
        // chosen earlier survives a column reset.
        if (columnFilter != null) {
            if (columnFilter.isValid()) {
                columnFilter.reorderColumns(table.getColumnModel());
            }
            columnFilter.captureColumns(table.getColumnModel());
        }
        applyHeaderRenderers();
        CellGrid.initColumns(changeTracker, names);
        initColumns();
        // Passing -1 makes JTable spread the width over all columns instead of around one column
        // being resized.
        table.sizeColumnsToFit(-1);
        painter.editingStarted(this);
    }

    public String[] getColumnNames() {
        return RowListTableModel.getColumnNames(tableModel);
    }

    /**
     * Gives every current view column the shared sort header renderer. setRows calls it after the
     * names change so that the new columns get the renderer.
     */
    private void applyHeaderRenderers() {
        TableColumnModel colModel = table.getColumnModel();
        int columnCount = colModel.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            int modelIndex = i;
            TableColumn column = colModel.getColumn(modelIndex);
            column.setHeaderRenderer(headerRenderer);
        }
    }

    /**
     * Puts blankValue on every model column, so a new column set starts with uniform editors and
     * renderers until setColumns is called with specific ones.
     */
    private void initColumns() {
        int columnCount = tableModel.getColumnCount();
        ValueEditorHost[] nodes = new ValueEditorHost[columnCount];
        for (int i = 0; i < columnCount; i++) {
            nodes[i] = blankValue;
        }
        setColumns(nodes);
    }

    public void setColumnFlags(boolean[] flags) {
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(new ApplyFlagsRunnable(this, flags));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        this.columnFlags = flags;
    }

    /**
     * Entry i configures model column i, and null entries or a null array are skipped. Each editor
     * and renderer is wrapped by a factory bound to the sorter and to a mapper over the current
     * column model. Called from another thread, it reruns on the event dispatch thread and
     * returns.
     */
    public void setColumns(ValueEditorHost[] nodes) {
        if (nodes == null)
            return;
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(new ApplyNodesRunnable(this, nodes));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        TableColumnModel colModel = table.getColumnModel();
        CellRendererFactory rendererFactory = new CellRendererFactory(this, viewModel, new ColumnIndexMapper(this, colModel));
        CellEditorCache editorCache = new CellEditorCache(this, viewModel, new ColumnIndexMapper(this, colModel));
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null) {
                nodes[i].setEditable(true);
                nodes[i].setSelection(changeTracker);
                // After reordering, the model column may sit at another view position, so that
                // position is looked up. A result of -1 means the column is not in the column
                // model, and nothing is installed.
                int columnIndex = ColumnState.columnPosition(colModel, i);
                if (columnIndex != -1) {
                    TableColumn column = colModel.getColumn(columnIndex);
                    DefaultCellEditor editor = nodes[i].getEditor(this);
                    if (editor != null) {
                        column.setCellEditor(editorCache.wrap(editor));
                    }
                    TableCellRenderer renderer = (TableCellRenderer) nodes[i].getValue(this);
                    if (renderer != null) {
                        column.setCellRenderer(rendererFactory.wrapRenderer(renderer));
                    }
                }
            }
        }
    }

    public void setPreferredSize(int width, int height) {
        scrollPane.setPreferredSize(new Dimension(width, height));
    }

    public void setMinimumSize3(int width, int height) {
        getScrollComponent().setMinimumSize(new Dimension(width, height));
    }

    /**
     * Modes 0, 1 and 2 choose single, single-interval and multiple-interval selection; 3 swaps in
     * a TreeSelectionModel; any other value turns row selection off.
     */
    public void setSelectionMode(int mode) {
        switch (mode) {
            case 0: // Single
                table.setRowSelectionAllowed(true);
                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                break;
            case 1: // Multiple, contiguous
                table.setRowSelectionAllowed(true);
                table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
                break;
            case 2: // Multiple intervals
                table.setRowSelectionAllowed(true);
                table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                break;
            case 3:
                table.setRowSelectionAllowed(true);
                table.setSelectionModel(new TreeSelectionModel(this, null));
                // Add list selection model listener after we setup the new
                // selection model.
                table.getSelectionModel().addListSelectionListener(this);
                break;
            default:
                // Row selection not allowed
                table.setRowSelectionAllowed(false);
                break;
        }

    }

    /**
     * Reverses the sorter's mapping by returning the view row whose viewToModel entry equals the
     * given model row. With viewToModel {2, 0, 1}, model row 0 is found at view row 1. A null map
     * or an out-of-range row gives -1.
     */
    private int findRowIndex(int position) {

        int[] viewMap = viewModel.viewToModel;
        if (viewMap == null || position < 0 || viewMap.length <= position) {
            return -1;
        }

        for (int i = 0; i < viewMap.length; i++) {
            if (position == viewMap[i]) {
                return i;
            }
        }
        return -1;
    }

    public boolean isModified() {
        // The panel counts as modified while its rows differ from the source rows or while any
        // cell is flagged invalid.
        return dirty || statusMessage != null || changeTracker.hasInvalidCells();
    }

    /**
     * JTable's meaning: whether cells may be edited (which columns may is set by setColumnFlags); a
     * table whose cells may not be edited still loads its rows and lets them be selected
     */
    public void setEditable(boolean editable) {
        // Only false has an effect, which is to clear the column flags; true leaves them as they
        // are.
        if (!editable)
            setColumnFlags(null);
    }

    /**
     * Each change of the rows also tells the page whether the table now counts as changed
     */
    public void refreshStatus() {
        super.refreshStatus();
        notifyChanged();
    }

    /**
     * Rows that only differ from the source rows count as a change (isModified) but put no
     * "Original value" (every row) on the status line, as the first commit's isModified left them
     * out; an error or an invalid cell is still reported
     */
    void reportStatus(PageBase statusPage) {
        // The first branch applies when a page is given and the panel is not in a valid state, but
        // no status message is set and no cell is invalid. In that case the status line is cleared
        // instead of taking the base report.
        if (statusPage != null && !isValidState() && statusMessage == null && !changeTracker.hasInvalidCells()) {
            statusPage.setStatus(0, null);
        } else {
            super.reportStatus(statusPage);
        }
    }

    /**
     * A warning puts the table in the error state with the message, as it does a field
     */
    public void setWarning(boolean warning, String message) {
        super.setWarning(warning, message);
        setErrorState(warning, message);
    }

    public boolean isDirty() {
        // Return true if the rows differ from the source rows.
        return dirty;
    }

    JComponent getComponent() {
        return scrollPane;
    }

    /**
     * Sorts the rows by the given model column; a second call on the same column reverses it
     */
    public void setSortColumn(int column) {
        viewModel.sortByColumn(column);
    }

    /**
     * A sortable table sorts its rows when a column header is clicked
     */
    public void setSortable(boolean sortable) {
        if (sortable)
            viewModel.installHeaderListener();
    }

    public void setColumnEditable(boolean[] flags) {
        setColumnFlags(flags);
    }

    /**
     * This also discards all rows, because setRows clears both row lists before it sets the names.
     */
    public void setColumnNames(Object[] names) {
        setRows(names);
    }

    public void setMode(int mode) {
        setSelectionMode(mode);
    }

    public boolean isSelectionEmpty() {
        return isSelectionEmpty2();
    }

    /**
     * Returns the working list itself, not a copy.
     */
    public List getRows() {
        return getItemList();
    }

    /**
     * Sizes the visible part of the table to the given number of rows
     */
    public void setVisibleRowCount(int rows) {
        // The width is kept and the height becomes rows times the row height; with the
        // constructor's 24-pixel rows, 10 rows give 240 pixels.
        Dimension size = table.getPreferredScrollableViewportSize();
        table.setPreferredScrollableViewportSize(new Dimension(size.width, rows * table.getRowHeight()));
    }

    public void setVisibleRows(int rows) {
        setVisibleRowCount(rows);
    }

    public void setColumnCount(int rows) {
        setVisibleRowCount(rows);
    }

    /**
     * How the columns share a change of the table's width (a JTable auto-resize mode)
     */
    public void setResizeMode(int mode) {
        table.setAutoResizeMode(mode);
    }

    public void setHeaderMode(int mode) {
        setResizeMode(mode);
    }

    public void setDisplayMode(int mode) {
        setResizeMode(mode);
    }

    /**
     * Repaints the rows after a cell of the model changed
     */
    void refreshViews() {
        table.repaint();
    }

    /**
     * The load is queued as a SelectionState with offset 1 and is handled later by setValue.
     */
    public void setItems(List sourceList) {
        // The caller's list object becomes the source; it is not copied.
        this.sourceItems = sourceList;
        fireChange(new SelectionState(this.sourceItems, 1, null));
    }

    /**
     * Adds or updates a source row through upsertIn, which queues the change instead of touching
     * the table.
     */
    public void addToSource(ValueList item) {
        upsertIn(item, sourceItems);
    }

    /**
     * Each entry must be a ValueList; a null list is ignored.
     */
    public void addItems(List sourceList) {
        if (sourceList == null)
            return;
        for (Iterator i = sourceList.iterator(); i.hasNext();) {
            ValueList item = (ValueList) i.next();
            addToSource(item);
        }
    }

    /**
     * Reversed bounds are swapped first, so (5, 2) queues the range 2..5 against the source list.
     */
    public void removeRange(int first, int last) {
        if (first > last) {
            int temp = first;
            first = last;
            last = temp;
        }
        fireChange(new SelectionState(sourceItems, 2, first, last, 3, null));
    }

    /**
     * Works like addToSource, but on the working rows.
     */
    public void addItem(ValueList item) {
        upsertIn(item, items);
    }

    public void addSourceItems(List source) {
        if (source == null)
            return;
        for (Iterator i = source.iterator(); i.hasNext();) {
            ValueList item = (ValueList) i.next();
            addItem(item);
        }
    }

    /**
     * Reversed bounds are swapped, and then the range is queued against the working rows.
     */
    public void updateRange(int first, int last) {
        if (first > last) {
            int temp = first;
            first = last;
            last = temp;
        }
        fireChange(new SelectionState(items, 1, first, last, 3, null));
    }

    /**
     * Unlike addItem, this changes the table at once. It matches against the model's rows, whose
     * indexes equal those of items and the tracker, and then refreshes the dirty flag and the
     * status.
     */
    public void addOrUpdateItem(ValueList item) {
        if (item == null)
            return;
        int row = indexOfMatch(item, RowListTableModel.getRowList(tableModel));
        if (row < 0) // No match
        {
            // Add a new row with the specified items
            int rowCount = tableModel.getRowCount();
            // The model gets a clone while items keeps the caller's object, so the model row and
            // the working row are separate objects.
            RowListTableModel.addRow(tableModel, item.clone());
            items.add(item);
            CellGrid.addNewRow(changeTracker);
            // Inserted rows are reported at the old count; with 3 rows, the event covers row 3
            // only.
            tableModel.fireTableRowsInserted(rowCount, rowCount);
        } else // Update matching row
        {
            // Update row items with the new item
            RowListTableModel.getRow(tableModel, row).copyFrom(item);
            ((ValueList) items.get(row)).copyFrom(item);
            CellGrid.refreshRow(changeTracker, item);
            tableModel.fireTableRowsUpdated(row, row);
        }
        updateDirty();
        refreshStatus();
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears the model, the working rows and the tracker but keeps the source, so a non-empty
     * source leaves the panel dirty. An empty model returns at once without refreshing the status.
     */
    public void clearItems() {
        int rowCount = tableModel.getRowCount();
        if (rowCount == 0) // Already empty
        {
            return;
        }
        RowListTableModel.clearRows(tableModel);
        items.clear();
        tableModel.fireTableRowsDeleted(0, rowCount - 1);
        CellGrid.clearRows(changeTracker);
        updateDirty();
        refreshStatus();
        painter.editingStarted(this);
    }

    /**
     * Converts each selected view row to its model row through the sorter and keeps the selection
     * order.
     */
    private int[] getSelectedModelRows() {
        int[] rows = table.getSelectedRows();
        int[] modelRows = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            int modelRow = viewModel.mapIndex(rows[i]);
            modelRows[i] = modelRow;
        }
        return modelRows;
    }

    /**
     * The model rows are sorted and removed in ascending order. Each
     * earlier removal shifts the later indices down by one. For example, selected rows 2 and 5
     * remove index 2 and then index 4. RowListTableModel.removeRow fires each deletion event.
     */
    public void removeSelected() {
        int[] rows = getSelectedModelRows();
        Arrays.sort(rows);
        for (int i = 0; i < rows.length; i++) {
            int selectedRow = rows[i] - i;
            RowListTableModel.removeRow(tableModel, selectedRow);
            // Removing the same index from items and from the tracker keeps them aligned with the
            // model.
            items.remove(selectedRow);
            CellGrid.removeRow(changeTracker, selectedRow);
        }
        updateDirty();
        refreshStatus();
        painter.editingStarted(this);
    }

    /**
     * A match found in the model's rows is removed at the same index from items and from the
     * tracker. Without a match, nothing changes.
     */
    public void removeItem(ValueList item) {
        if (item == null)
            return;
        int row = indexOfMatch(item, RowListTableModel.getRowList(tableModel));
        if (row < 0) {
            return;
        }
        RowListTableModel.removeRow(tableModel, row);
        items.remove(row);
        CellGrid.removeRow(changeTracker, row);
        tableModel.fireTableRowsDeleted(row, row);
        updateDirty();
        refreshStatus();
        painter.editingStarted(this);
    }

    /**
     * Checks the working rows, not the source.
     */
    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void selectAll() {
        table.selectAll();
    }

    public boolean isSelectionEmpty2() {
        return table.getSelectionModel().isSelectionEmpty();
    }

    /**
     * Returns the working-row objects at the selected model indexes, in selection order.
     */
    public List getSelectedItems() {
        int[] rows = getSelectedModelRows();
        int rowCount = rows.length;
        List selection = new Vector(rowCount);
        for (int i = 0; i < rowCount; i++) {
            selection.add(items.get(rows[i]));
        }
        return selection;
    }

    public void deleteSelected() {
        int[] viewRows = getSelectedModelRows();
        // The selected model indexes are queued against the working rows instead of being removed
        // here.
        fireChange(new SelectionState(items, 1, viewRows, 3, null));
    }

    public ValueList findItem(ValueList item) {
        return findMatch(item, items);
    }

    /**
     * A working row counts as modified when matches pairs it with a source row but equals says the
     * two differ. Each pair holds the source row first and the working row second.
     */
    public List getModifiedItems() {
        List modified = new Vector();
        List source = getSourceList();
        List items = getItemList();
        Iterator i = items.iterator();
        while (i.hasNext()) {
            ValueList item = (ValueList) i.next();
            ValueList oldItem = findMatch(item, source);
            // Modified if item matches but is not equal
            if (oldItem != null && !oldItem.equals(item)) {
                modified.add(new NodePair(oldItem, item));
            }
        }
        return modified;
    }

    /**
     * Returns the source rows that no working row matches.
     */
    public List getNewItems() {
        List added = new Vector();
        Iterator i = getSourceList().iterator();
        List items = getItemList();
        while (i.hasNext()) {
            ValueList item = (ValueList) i.next();
            if (findMatch(item, items) == null) {
                added.add(item);
            }
        }
        return added;
    }

    /**
     * Returns the working rows that no source row matches.
     */
    public List getRemovedItems() {
        List removed = new Vector();
        List source = getSourceList();
        List items = getItemList();
        Iterator i = items.iterator();
        while (i.hasNext()) {
            ValueList item = (ValueList) i.next();
            if (findMatch(item, source) == null) {
                removed.add(item);
            }
        }
        return removed;
    }

    public void applyPairChange(NodePair pair, boolean commit, String role) {
        applyPairChangeAt(pair, commit, 0, role);
    }

    /**
     * On commit, the source row equal to pair.first is replaced at the same index by a clone of
     * pair.second, and its tracker row is refreshed; pair.first must therefore be in sourceItems.
     * Without commit, the cell at the working row's index and the given column offset is flagged
     * with the role.
     */
    public void applyPairChangeAt(NodePair pair, boolean commit, int offset, String role) {
        if (commit) {
            ValueList node = (ValueList) pair.second.clone();
            int i = sourceItems.indexOf(pair.first);
            sourceItems.remove(i);
            sourceItems.add(i, node);
            CellGrid.refreshRow(changeTracker, (ValueList) pair.second);
        } else {
            int i = items.indexOf(pair.second);
            changeTracker.setCellStatus(i, offset, true, role);
        }
    }

    /**
     * Only a commit removes anything; otherwise the call does nothing.
     */
    public void applyRemoval(ValueList node, boolean commit, String role) {
        if (commit)
            sourceItems.remove(node);
    }

    public void applyAddition(ValueList node, boolean commit, String role) {
        applyInsert(node, commit, 0, role);
    }

    /**
     * On commit, a clone of the row is appended to the source. Otherwise its cell at the given
     * offset is flagged, as in applyPairChangeAt.
     */
    public void applyInsert(ValueList node, boolean commit, int offset, String role) {
        if (commit) {
            sourceItems.add(node.clone());
            CellGrid.refreshRow(changeTracker, node);
        } else {
            int i = items.indexOf(node);
            changeTracker.setCellStatus(i, offset, true, role);
        }
    }

    /**
     * The dirty flag is recomputed first, so the base commit sees the current state.
     */
    public void commitChanges(boolean commit, String role) {
        updateDirty();
        super.commitChanges(commit, role);
    }

    /**
     * On commit, the source is brought into line with the working rows in three steps. Example:
     * with source {A, B} and items {B2, C}, where B2 matches B, A is removed, a clone of C is
     * added, and B is replaced by a clone of B2. Each step iterates a newly built list, so
     * sourceItems may change during the loop.
     */
    public void applyAllChanges(boolean commit, String role) {
        if (commit) {
            List objects = getNewItems();
            Iterator i = objects.iterator();
            while (i.hasNext()) {
                ValueList node = (ValueList) i.next();
                applyRemoval(node, commit, role);
            }
            objects = getRemovedItems();
            i = objects.iterator();
            while (i.hasNext()) {
                ValueList node = (ValueList) i.next();
                applyAddition(node, commit, role);
            }
            // These pairs are computed after the first two steps, so only rows matched on both
            // sides are compared.
            objects = getModifiedItems();
            i = objects.iterator();
            while (i.hasNext()) {
                NodePair modifiedPair = (NodePair) i.next();
                applyPairChange(modifiedPair, commit, role);
            }
        }
        commitChanges(commit, role);
    }

    public List getSourceList() {
        return sourceItems;
    }

    public List getItemList() {
        return items;
    }

    // Enables or disables table based on whether panel is enabled.
    protected void onUpdate() {
        table.setEnabled(isAvailable());
    }

    JComponent getScrollComponent() {
        return scrollPane;
    }

    Border getBorderValue() {
        return border;
    }

    /**
     * With a title, the label is added to the form ahead of the scroll pane, and different
     * placement values are used.
     */
    void layoutOn(FormPanel panel) {
        if (headerLabel == null) {
            panel.addComponent(scrollPane, 10, 1, 1);
        } else {
            panel.addComponent(headerLabel, 18, 2, 0);
            panel.addComponent(scrollPane, 18, 1, 1);
        }
    }

    void attachTo(FormPanel panel) {
        if (headerLabel != null) {
            panel.removeComponent(headerLabel);
        }
        panel.removeComponent(scrollPane);
    }

    /**
     * The panel's value is the source list, not the working rows.
     */
    protected Object getValue() {
        return sourceItems;
    }

    protected void resetValue() {
    }

    // Updates dirty indicator
    protected void updateDirty() {
        if (items == null) {
            dirty = false;
        } else {
            dirty = !items.equals(sourceItems);
        }
        // as a field's edit does, a change of the rows clears the warning given for the earlier rows
        setErrorState(false, null);
        notifyChanged();
    }

    /**
     * A matching entry is overwritten in place by copyFrom; otherwise node is appended. The
     * one-row range is then queued. In a 4-row list, an unmatched node lands at index 4 and queues
     * 4..4.
     */
    private void upsertIn(ValueList node, List list) {
        if (node == null) {
            return;
        }
        int index = indexOfMatch(node, list);
        int first, last, offset;
        if (index < 0) {
            // Create a new row
            first = list.size();
            last = first;
            offset = 2;
            list.add(node);
        } else {
            first = index;
            last = index;
            offset = 3;
            ((ValueList) list.get(index)).copyFrom(node);
        }
        fireChange(new SelectionState(list, 1, first, last, offset, null));
    }

    /**
     * Sizes the visible part of the table to the given number of rows
     */
    public void setKeyColumns(int rows) {
        setVisibleRowCount(rows);
    }

    public void setKeyColumn(int rows) {
        setVisibleRowCount(rows);
    }

    /**
     * The names under which pages size, sort, read and commit the table
     */
    public void setMaxRows(int rows) {
        setVisibleRowCount(rows);
    }

    public void setViewportSize(int width, int height) {
        setPreferredSize(width, height);
    }

    public void setViewMode(int mode) {
        setResizeMode(mode);
    }

    /**
     * Any non-zero mode turns sorting on; 0 leaves the current setting.
     */
    public void setSortMode(int mode) {
        setSortable(mode != 0);
    }

    public int itemCount() {
        return getItemCount();
    }

    public List getSelectedRows() {
        return getSelectedItems();
    }

    public List getChangedRows() {
        return getModifiedItems();
    }

    public void applyRowStateDefault(NodePair pair, boolean commit, String role) {
        applyPairChange(pair, commit, role);
    }

    public void resetItem(NodePair pair, boolean commit, String role) {
        applyPairChange(pair, commit, role);
    }

    public void applyChanges(boolean commit, String role) {
        applyAllChanges(commit, role);
    }

    public void setValidationResult(boolean commit, String role) {
        commitChanges(commit, role);
    }

    /**
     * Find matching item in specified list, if any
     */
    private ValueList findMatch(ValueList item, List list) {
        ValueList match = null;
        Iterator i = list.iterator();
        while (i.hasNext()) {
            ValueList test = (ValueList) i.next();
            if (test.matches(item)) {
                match = test;
                break;
            }
        }
        return match;
    }

    /**
     * Find index in specified list to the matching row
     *
     * @return -1 if no match
     */
    private int indexOfMatch(ValueList item, List list) {
        int match = -1;
        int count = 0;
        Iterator i = list.iterator();
        while (i.hasNext()) {
            ValueList test = (ValueList) i.next();
            if (test.matches(item)) {
                match = count;
                break;
            }
            count++;
        }
        return match;
    }

    /**
     * Rebuilds the whole table from source, and the model always gets new clones. When source is
     * another list, items is refilled with clones, tracker rows are added with addRow, and dirty
     * is cleared. When source is items itself, items is kept, tracker rows come from addNewRow,
     * and dirty is recomputed.
     */
    private void reloadFrom(List source) {
        // Clear existing entries
        int rowCount = tableModel.getRowCount();
        if (rowCount > 0) {
            RowListTableModel.clearRows(tableModel);
            tableModel.fireTableRowsDeleted(0, rowCount - 1);
        }
        // Clear all flags
        CellGrid.clearRows(changeTracker);
        // Keep items when reloading from the items list itself
        if (source != items) {
            items.clear();
        }
        Iterator i = source.iterator();
        while (i.hasNext()) {
            ValueList node = (ValueList) i.next();
            // Add a new row with the specified items
            RowListTableModel.addRow(tableModel, node.clone());
            if (source != items) {
                items.add(node.clone());
                CellGrid.addRow(changeTracker);
            } else {
                CellGrid.addNewRow(changeTracker);
            }
        }
        // Reset model
        tableModel.fireTableDataChanged();
        if (source == items) {
            updateDirty();
        } else {
            dirty = false;
        }
        refreshStatus();
        painter.editingStarted(this);
        painter.editingStopped(this);
    }

    /**
     * Appends the source rows beyond the model's current count, so the model must already hold the
     * first rows of source. With 3 model rows and 5 source rows, rows 3 and 4 are added and one
     * insert event covers 3..4.
     */
    private void appendFrom(List source) {
        int first = tableModel.getRowCount();
        int last = source.size() - 1;

        for (int i = first; i <= last; i++) {
            ValueList node = (ValueList) source.get(i);
            // Add a new row with the specified items
            RowListTableModel.addRow(tableModel, node.clone());
            if (source != items) {
                items.add(node.clone());
                CellGrid.addRow(changeTracker);
            } else {
                CellGrid.addNewRow(changeTracker);
            }
        }
        tableModel.fireTableRowsInserted(first, last);
        if (source == items) {
            updateDirty();
            refreshStatus();
        }
    }

    /**
     * Copies the listed source rows into the model rows at the same indexes, and into items unless
     * source is items. The update event spans from the first to the last listed index, so the
     * indexes are expected to be non-empty and ascending.
     */
    private void updateRows(List source, int[] rows) {
        for (int i = 0; i < rows.length; i++) {
            ValueList item = (ValueList) source.get(rows[i]);
            // Update row items
            RowListTableModel.getRow(tableModel, rows[i]).copyFrom(item);
            if (source != items) {
                // Update internal row items
                ((ValueList) items.get(rows[i])).copyFrom(item);
            }
            // Update status row
            CellGrid.refreshRow(changeTracker, item);
        }
        tableModel.fireTableRowsUpdated(rows[0], rows[rows.length - 1]);
        if (source == items) {
            updateDirty();
            refreshStatus();
        }
    }

    /**
     * For each row of root, copies only the listed column indexes into the model row. When root is
     * the source, the working row gets the same value and the cell is cleared. When root is items,
     * the cell is flagged if the value differs from the source row: with offsets {1}, working
     * value b and source value a, cell (i, 1) is flagged. root, the model, sourceItems and items
     * must each have at least root.size() rows.
     */
    private void refreshRows(List root, int[] offsets) {
        int rowCount = root.size();
        for (int i = 0; i < rowCount; i++) {
            // Row from the given list
            ValueList node = (ValueList) root.get(i);
            // Get row in table model
            ValueList tableRow = RowListTableModel.getRow(tableModel, i);
            // Get row from source list
            ValueList sourceRow = (ValueList) sourceItems.get(i);
            // Get row from entity list
            ValueList itemRow = (ValueList) items.get(i);
            for (int j = 0; j < offsets.length; j++) {
                int index = offsets[j];
                // Value from the given row
                Object value = node.getItem(index);
                // Set value in table
                tableRow.setItem(index, value);
                if (root != items) {
                    // Update item row with same value from modified source
                    itemRow.setItem(index, value);
                    // Cell is not modified
                    CellGrid.setCellStatus(changeTracker, i, index, false);
                } else {
                    // Set cell flag based on change from original row
                    Object oldValue = sourceRow.getItem(index);
                    CellGrid.setCellStatus(changeTracker, i, index, !value.equals(oldValue));
                }
            }
        }
        // Notify table to update columns
        tableModel.fireTableDataChanged();
        if (root == items) {
            updateDirty();
            refreshStatus();
        }
    }

    public void resetTracker() {
    }

    /**
     * Entry point for queued row changes. It dispatches on the state's offset (0 reloads, 2
     * refreshes columns) and, for offset 1, on its level (2 appends, 3 updates rows); any other
     * value is ignored.
     */
    public void setValue(Object object) {
        // items or source data changed
        SelectionState selection = (SelectionState) object;
        if (SelectionState.getOffset(selection) == 0) {
            // reload model
            reloadFrom(SelectionState.getItems(selection));
        } else if (SelectionState.getOffset(selection) == 2) {
            // update the given columns of every row
            refreshRows(SelectionState.getItems(selection), SelectionState.getIndexes(selection));
        } else if (SelectionState.getOffset(selection) == 1) {
            if (SelectionState.getLevel(selection) == 2) {
                appendFrom(SelectionState.getItems(selection));
            } else if (SelectionState.getLevel(selection) == 3) {
                updateRows(SelectionState.getItems(selection), SelectionState.getIndexes(selection));
            }
        }
    }

    public void onFocus() {
    }

    public void valueChanged(ListSelectionEvent event) {
        // Adjusting events are skipped, so the painter is told once per finished selection change.
        if (event.getValueIsAdjusting()) {
            return;
        }
        painter.editingStarted(this);
        painter.editingStopped(this);
    }

    public void notifyLater(int refreshRate, List data) {
        // Posts the work with invokeLater and returns at once.
        SwingUtilities.invokeLater(new SelectMatchingRowsRunnable(this, data, refreshRate));
    }

    public void notifyItem(ValueList item) {
        SwingUtilities.invokeLater(new SelectItemRunnable(this, item));
    }

    /**
     * These static accessors give other classes in the package the private fields and lookups of a
     * panel.
     */
    static JTable getTable(DataTablePanel base0) {
        return base0.table;
    }

    static boolean[] getColumnFlags(DataTablePanel base0) {
        return base0.columnFlags;
    }

    static TableRowSorter getViewModel(DataTablePanel base0) {
        return base0.viewModel;
    }

    static RowListTableModel getTableModel(DataTablePanel base0) {
        return base0.tableModel;
    }

    static List getItems(DataTablePanel base0) {
        return base0.items;
    }

    static int findRowIndex(DataTablePanel base0, int row) {
        return base0.findRowIndex(row);
    }

    static ComparatorRegistry getColumnListener(DataTablePanel base0) {
        return base0.columnListener;
    }

    static CellGrid getChangeTracker(DataTablePanel base0) {
        return base0.changeTracker;
    }

    static List getSourceItems(DataTablePanel base0) {
        return base0.sourceItems;
    }

    static ValueList findMatch(DataTablePanel base0, ValueList item, List list) {
        return base0.findMatch(item, list);
    }

    static int indexOfMatch(DataTablePanel base0, ValueList item, List list) {
        return base0.indexOfMatch(item, list);
    }
}
