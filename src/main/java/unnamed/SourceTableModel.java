/*
 * Wraps another TableModel: every cell, name, class and editability query goes straight to it. The
 * source's change events are re-fired as this model's own, so listeners see the source's row and
 * column indexes unchanged. setSource must be called before any query other than the row and
 * column counts, which are the only ones that report zero when there is no source.
 */
package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

class SourceTableModel extends AbstractTableModel 
        implements TableModelListener
{
    protected TableModel source;

	private final DataTablePanel owner;
    
    private SourceTableModel(DataTablePanel owner)
	{
		super();
		this.owner = owner;
    }
    
    public void setSource(TableModel source) {
          this.source = source;
          // Registering as a listener is what lets tableChanged forward the source's events.
          source.addTableModelListener(this);
    }

    public Object getValueAt(int i, int i1) {
        return source.getValueAt(i, i1);
    }

    public void setValueAt(Object value, int i, int i1) {
        source.setValueAt(value, i, i1);
    }

    public int getRowCount() {
        return (source == null ? 0 : source.getRowCount());
    }

    public int getColumnCount() {
        return (source == null ? 0 : source.getColumnCount());
    }

    public String getColumnName(int column) {
        return source.getColumnName(column);
    }
    
    public Class getColumnClass(int column) {
        return source.getColumnClass(column);
    }
    
    public boolean isCellEditable(int row, int column) {
        return source.isCellEditable(row, column);
    }

    public void tableChanged(TableModelEvent tableModelEvent) {
        // Forward event
        fireTableChanged(tableModelEvent);
    }

    SourceTableModel(DataTablePanel owner, DoubleClickListener ignored) {
        this(owner);
    }
}
