/*
 * Table header that installs a custom header UI and keeps a lazily created list of HeaderCell
 * objects. That list is used to find the header path of a column and to push the column model's
 * margin into each cell. It also collects column indices and stores a resize mode for other code
 * to read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class ExtendedTableHeader
extends JTableHeader {
    /**
     * Null until the first addHeaderListener call; every method that reads it checks for null
     * first.
     */
    protected Vector listeners = null;
    /**
     * Indices are kept in the order addColumnIndex received them, and duplicates are kept.
     */
    private List pickedColumns = new ArrayList();
    private int resizeMode;

    public ExtendedTableHeader(TableColumnModel tableColumnModel) {
        super(tableColumnModel);
        this.setUI(new ExtendedHeaderUI());
    }

    public void addHeaderListener(HeaderCell headerCell) {
        if (this.listeners == null) {
            this.listeners = new Vector();
        }
        this.listeners.addElement(headerCell);
    }

    /**
     * Returns the elements of the first non-null path found among the registered cells, or null
     * when no cell holds the column or none are registered.
     */
    public Enumeration elementsForColumn(TableColumn tableColumn) {
        if (this.listeners == null) {
            return null;
        }
        Enumeration enumeration = this.listeners.elements();
        while (enumeration.hasMoreElements()) {
            Vector vector = ((HeaderCell)enumeration.nextElement()).findPath(tableColumn, new Vector());
            if (vector == null) continue;
            return vector.elements();
        }
        return null;
    }

    /**
     * The column model's column margin becomes each cell's row margin.
     */
    public void applyColumnMargin() {
        if (this.listeners == null) {
            return;
        }
        int n = this.getColumnModel().getColumnMargin();
        Enumeration enumeration = this.listeners.elements();
        while (enumeration.hasMoreElements()) {
            ((HeaderCell)enumeration.nextElement()).setRowMargin(n);
        }
    }

    public void clearListeners() {
        if (this.listeners != null) {
            this.listeners.clear();
        }
    }

    public void addColumnIndex(Integer n) {
        this.pickedColumns.add(n);
    }

    /**
     * Returns the field's own list, so callers that change it change this header's state.
     */
    public List getColumnIndices() {
        return this.pickedColumns;
    }

    public void setResizeMode(int n) {
        this.resizeMode = n;
    }

    public int getResizeMode() {
        return this.resizeMode;
    }
}
