/*
 * JTable that keeps a reference to an ObjectTable and replaces Swing's default header with an
 * ExtendedTableHeader built on this table's column model.
 */
package unnamed;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

class HeaderTable extends JTable {
    
    private final ObjectTable owner;
    
    HeaderTable(ObjectTable obj, TableModel model) {
        super(model);
        owner = obj;
    }
    
    protected JTableHeader createDefaultTableHeader() {
        return new ExtendedTableHeader(columnModel);
    }
    
}
