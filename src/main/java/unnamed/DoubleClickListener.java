/*
 * Mouse listener that reacts only to double clicks on a data table panel, calling editingStopped
 * on the panel's painter with the panel itself.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickListener
extends MouseAdapter {
    private final DataTablePanel table;

    DoubleClickListener(DataTablePanel dataTablePanel) {
        this.table = dataTablePanel;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            this.table.painter.editingStopped(this.table);
        }
    }
}
