/*
 * Draws each tree node of a TreeTableView's outline column as a label that follows the table's
 * selection instead of the tree's. The base renderer sets the text first. The border, icon and
 * background are then replaced using the owner's table and the node's model.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class OutlineCellRenderer extends DefaultTreeCellRenderer
{
    private final TreeTableView owner;

    OutlineCellRenderer(TreeTableView owner)
    {
        super();
        this.owner = owner;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
            int row, boolean hasFocus)
    {
        // Allow base class to configure label
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        TreeNode node = (TreeNode) value;
        // Selection is read from the owning table at the same row, in column 0.
        boolean focusedCell = TreeTableView.getTable(owner).isCellSelected(row, 0);
        setBorder(BorderPalette.forCell(node.getNodeModel(), focusedCell));
        setIcon(owner.iconFor(node, expanded, leaf));
        // Highlight selected cells
        if (focusedCell)
        {
            setBackground(TreeTableView.getTable(owner).getSelectionBackground());
        }
        else
        {
            setBackground(TreeTableView.getTable(owner).getBackground());
        }
        // Opaque is set so that the chosen background is actually painted; a label that is not
        // opaque draws no background.
        setOpaque(true);
        ConfigurableItem model = node.getNodeModel();
        // Without a model, the enabled state stays as the base call left it.
        if (model != null)
        {
            // The enabled state is the inverse of isReadOnly.
            setEnabled(!model.isReadOnly());
        }
        return this;
    }
}
