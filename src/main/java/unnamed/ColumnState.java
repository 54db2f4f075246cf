/*
 * Records a table's column layout and restores it, keeping per column an identifier, model index,
 * view position and width. The state comes either from a string in the form serialize writes, or
 * from a live TableColumnModel. In the second case the object also registers as that model's
 * listener, so columnMoved keeps positions current as columns are dragged. reorderColumns later
 * applies the saved order and widths to a model: known columns are sorted and resized, and unknown
 * ones are slotted in by model index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class ColumnState implements TableColumnModelListener
{
    /**
     * Holds ColumnConfig entries, or stays null until parsed or captured, which makes isValid
     * return false.
     */
    List columns;
    
    /**
     * The string is split on '#', and each token starting with ColumnKey: is parsed, the last such
     * token winning. For example, "#ColumnKey:Name|0|1|75;" yields a single entry built from
     * "Name|0|1|75".
     */
    ColumnState(final String s) {
        final StringTokenizer stringTokenizer = new StringTokenizer(s, "#");
        while (stringTokenizer.hasMoreTokens()) {
            final String token = stringTokenizer.nextToken();
            if (token.startsWith("ColumnKey:")) {
                this.columns = this.parseColumns(token.substring("ColumnKey:".length()));
            }
        }
    }
    
    ColumnState(final TableColumnModel tableColumnModel) {
        this.captureColumns(tableColumnModel);
    }
    
    /**
     * An empty or unset list, or any entry that reports itself invalid, makes the whole state
     * invalid, and findColumn then finds nothing.
     */
    boolean isValid() {
        if (this.columns == null || this.columns.size() == 0) {
            return false;
        }
        for (int i = 0; i < this.columns.size(); ++i) {
            if (!((ColumnConfig)this.columns.get(i)).isValid()) {
                return false;
            }
        }
        return true;
    }
    
    List parseColumns(final String s) {
        final ArrayList<ColumnConfig> list = new ArrayList<ColumnConfig>();
        final StringTokenizer stringTokenizer = new StringTokenizer(s, ";");
        while (stringTokenizer.hasMoreTokens()) {
            list.add(new ColumnConfig(stringTokenizer.nextToken()));
        }
        return list;
    }
    
    List captureColumns(final TableColumnModel tableColumnModel) {
        // An empty model returns without setting columns or registering the listener, so a state
        // built from it stays invalid.
        if (tableColumnModel.getColumnCount() == 0) {
            return Collections.EMPTY_LIST;
        }
        final ArrayList<ColumnConfig> list = new ArrayList<ColumnConfig>();
        final Enumeration<TableColumn> columns = tableColumnModel.getColumns();
        int n = 0;
        while (columns.hasMoreElements()) {
            list.add(new ColumnConfig(columns.nextElement(), n));
            ++n;
        }
        this.columns = list;
        // Registration is what lets columnMoved record later drags into the captured entries.
        tableColumnModel.addColumnModelListener(this);
        return list;
    }
    
    /**
     * Writes one "identifier|modelIndex|position|width;" group per entry after "#ColumnKey:",
     * which is the form the String constructor parses back. Null columns give just the prefix.
     */
    String serialize() {
        final StringBuffer sb = new StringBuffer();
        sb.append('#');
        sb.append("ColumnKey:");
        if (this.columns == null) {
            return sb.toString();
        }
        for (final ColumnConfig columnConfig : (List<ColumnConfig>)this.columns) {
            sb.append(columnConfig.getIdentifier());
            sb.append('|');
            sb.append(columnConfig.getModelIndex());
            sb.append('|');
            sb.append(columnConfig.getPosition());
            sb.append('|');
            sb.append(columnConfig.getWidth2());
            sb.append(';');
        }
        return sb.toString();
    }
    
    /**
     * Every column is removed and then re-added in sorted order. Because
     * TableColumnModel.addColumn appends, the final view order equals the sorted list.
     */
    void reorderColumns(final TableColumnModel tableColumnModel) {
        if (tableColumnModel == null) {
            return;
        }
        final ArrayList<TableColumn> list = new ArrayList<TableColumn>();
        final Enumeration<TableColumn> columns = tableColumnModel.getColumns();
        while (columns.hasMoreElements()) {
            list.add(columns.nextElement());
        }
        final List sortColumns = this.sortColumns(list);
        for (int i = 0; i < sortColumns.size(); ++i) {
            tableColumnModel.removeColumn((TableColumn)sortColumns.get(i));
        }
        for (int j = 0; j < sortColumns.size(); ++j) {
            tableColumnModel.addColumn((TableColumn)sortColumns.get(j));
        }
    }
    
    /**
     * Among entries whose identifier equals s, picks the one whose model index is nearest n, and
     * on a tie keeps the earlier one. With entries at model indices 1 and 4 and n of 3, the entry
     * at 4 wins (distance 1 against 2). Returns null when the state is invalid or nothing matches.
     */
    ColumnConfig findColumn(final String s, final int n) {
        if (!this.isValid()) {
            return null;
        }
        ColumnConfig columnConfig = null;
        for (int i = 0; i < this.columns.size(); ++i) {
            final ColumnConfig columnConfig2 = (ColumnConfig)this.columns.get(i);
            if (columnConfig2.getIdentifier().equals(s)) {
                if (columnConfig == null) {
                    columnConfig = columnConfig2;
                }
                else if (Math.abs(columnConfig.getModelIndex() - n) > Math.abs(columnConfig2.getModelIndex() - n)) {
                    columnConfig = columnConfig2;
                }
            }
        }
        return columnConfig;
    }
    
    /**
     * Matches on the identifier's toString alone, so the model index plays no part here.
     */
    boolean containsColumn(final TableColumn tableColumn) {
        final String string = tableColumn.getIdentifier().toString();
        for (int i = 0; i < this.columns.size(); ++i) {
            if (((ColumnConfig)this.columns.get(i)).getIdentifier().equals(string)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Columns with a saved entry are sorted by ColumnPositionComparator, which is given this
     * state, and get their saved width. The rest are then inserted by model index. For example,
     * sorted [A, B] plus unknown C at model index 1 gives [A, C, B].
     */
    List sortColumns(final List list) {
        final ArrayList<TableColumn> list2 = new ArrayList<TableColumn>();
        final ArrayList<TableColumn> list3 = new ArrayList<TableColumn>();
        for (int i = 0; i < list.size(); ++i) {
            final TableColumn tableColumn = (TableColumn)list.get(i);
            if (this.containsColumn(tableColumn)) {
                list2.add(tableColumn);
            }
            else {
                list3.add(tableColumn);
            }
        }
        Collections.sort(list2, new ColumnPositionComparator(this));
        for (int j = 0; j < list2.size(); ++j) {
            final TableColumn tableColumn2 = list2.get(j);
            tableColumn2.setPreferredWidth(this.findColumn(tableColumn2.getIdentifier().toString(), tableColumn2.getModelIndex()).getWidth2());
        }
        for (int k = 0; k < list3.size(); ++k) {
            final TableColumn tableColumn3 = list3.get(k);
            // A model index larger than the list built so far appends the column at the end.
            list2.add(Math.min(tableColumn3.getModelIndex(), list2.size()), tableColumn3);
        }
        return list2;
    }
    
    /**
     * Returns the view index of the column showing model index n, or -1 if no column does.
     */
    static int columnPosition(final TableColumnModel tableColumnModel, final int n) {
        int n2 = 0;
        final Enumeration<TableColumn> columns = tableColumnModel.getColumns();
        while (columns.hasMoreElements()) {
            if (columns.nextElement().getModelIndex() == n) {
                return n2;
            }
            ++n2;
        }
        return -1;
    }
    
    @Override
    public void columnAdded(final TableColumnModelEvent tableColumnModelEvent) {
    }
    
    @Override
    public void columnMarginChanged(final ChangeEvent changeEvent) {
    }
    
    @Override
    public void columnRemoved(final TableColumnModelEvent tableColumnModelEvent) {
    }
    
    @Override
    public void columnSelectionChanged(final ListSelectionEvent listSelectionEvent) {
    }
    
    /**
     * Walks the columns in their new view order and stores each one's view index into its matching
     * entry, so a later serialize writes the dragged order. Columns without an entry are counted
     * but not recorded.
     */
    @Override
    public void columnMoved(final TableColumnModelEvent tableColumnModelEvent) {
        final Enumeration<TableColumn> columns = ((TableColumnModel)tableColumnModelEvent.getSource()).getColumns();
        int n = 0;
        while (columns.hasMoreElements()) {
            final TableColumn nextElement = columns.nextElement();
            final ColumnConfig column = this.findColumn(nextElement.getIdentifier().toString(), nextElement.getModelIndex());
            if (column != null) {
                column.position = n;
            }
            ++n;
        }
    }
}
