/*
 * Renders contents tree cells with the help window's pane color as the unselected background and
 * each node's text as its tooltip; a renderer built for level 1 shows no icon.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class TocCellRenderer extends DefaultTreeCellRenderer
{
    private int level = 0;

    private final HelpWindow owner;

    public TocCellRenderer(HelpWindow owner, int lvl)
    {
        this.owner = owner;
        level = lvl;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if (this.level == 1) {
            setIcon(null);
        }

        setBackgroundNonSelectionColor(this.owner.PANE_COLOR);

        setToolTipText(value.toString());

        return this;
    }
}
