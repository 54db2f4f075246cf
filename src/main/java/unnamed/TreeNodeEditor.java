/*
 * Tree cell editor for the device tree that shows a CheckBoxTreeNode renderer as the editing
 * component, whose check box reports actions to a CheckBoxEditorListener.
 * getTreeCellEditorComponent records the node being edited, and getCellEditorValue returns that
 * node's user object, which NodeEditorListener reads when editing stops. shouldSelectCell refuses
 * to select the row when a mouse event lands on the check box area.
 */
package unnamed;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;

public class TreeNodeEditor extends AbstractCellEditor implements TreeCellEditor {

    protected DeviceTree deviceTree;
    protected CheckBoxTreeNode renderer;
    protected DeviceTreeNode node;
    protected JCheckBox checkBox;
    protected int depth;

    public TreeNodeEditor(DeviceTree deviceTree) {
        this.deviceTree = deviceTree;
        renderer = new CheckBoxTreeNode();
        checkBox = renderer.getCheckBox();
        checkBox.addActionListener(new CheckBoxEditorListener(this));
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean
             isSelected, boolean expanded, boolean leaf, int row) {
        node = (DeviceTreeNode) value;
        // The row number is kept in depth.
        depth = row;
        return renderer.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, true);
    }

    public Object getCellEditorValue() {
        // Valid only after getTreeCellEditorComponent has set node; before that node is null and
        // this throws.
        return node.getUserObject();
    }

    public boolean shouldSelectCell(EventObject event) {
        boolean rv = false;
        if (event instanceof MouseEvent) {
            // Non-mouse events never select the row.
            rv = !isWithinRowBounds((MouseEvent) event);
        }
        return rv;
    }

    public boolean isWithinRowBounds(MouseEvent event) {
        int boxIndent = 0;
        // A point outside any row makes getPathForLocation return null, and this line then throws
        // NullPointerException.
        DeviceTreeNode node = (DeviceTreeNode) deviceTree.getPathForLocation(
                event.getX(), event.getY()).getLastPathComponent();
        int row = deviceTree.getRowForLocation(event.getX(), event.getY());
        Rectangle rowBounds = deviceTree.getRowBounds(row);
        Rectangle checkModelBounds = renderer.getCheckBoxBounds();
        // Moves the row's origin by the check box offset and shrinks it to the box size; e.g. a
        // row at (20, 48) with the box at (2, 1, 13, 13) gives a 13 by 13 hit area from (22, 49).
        rowBounds.translate(checkModelBounds.x, checkModelBounds.y);
        rowBounds.width = checkModelBounds.width;
        rowBounds.height = checkModelBounds.height;

        return (rowBounds.contains(event.getPoint()));
    }
}
