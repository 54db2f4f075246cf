/*
 * A JTree kept in step with a JTable: it shares one selection sync with the table's list
 * selection, pushes its row height onto the table, takes the table's height when sized, and can
 * paint shifted up by a number of rows. Until setTable is called, the height syncing and sizing
 * fall back to the tree's own values.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * A JTree that will work with the table: it shares the
 * table's row height and selection, and can be drawn
 * shifted up by a number of rows.
 */

class LinkedTreeView extends JTree {
    /**
     * The number of rows to shift the drawing up while offsetEnabled is set.
     */
    private int rowOffset;
    private boolean offsetEnabled;
    JTable table;
    /**
     * The same object serves as the tree's selection model and, after setTable, as a listener on
     * the table's selection.
     */
    private TreeSelectionSync rowSelectionModel;
    private final TreeTableView treeTableView;

    public LinkedTreeView(TreeTableView treeTableView, TreeModel treeModel) {
	super(treeModel);
	this.treeTableView = treeTableView;

	setShowsRootHandles(true);
	setCellRenderer(new OutlineCellRenderer(treeTableView));
	setEditable(false);

	rowSelectionModel = new TreeSelectionSync(treeTableView);
	setSelectionModel(rowSelectionModel);
    }

    void setTable(JTable table2) {
	table = table2;
	table.getSelectionModel().addListSelectionListener(rowSelectionModel);
    }

    void setOffset(boolean enableOffset, int newOffset) {
	offsetEnabled = enableOffset;
	rowOffset = newOffset;
    }

    public void updateUI() {
	super.updateUI();
	TreeCellRenderer cellRenderer = getCellRenderer();

	if (cellRenderer instanceof DefaultTreeCellRenderer) {
	    DefaultTreeCellRenderer tree = (DefaultTreeCellRenderer) cellRenderer;
	    tree.setTextSelectionColor(UIManager.getColor("Table.selectionForeground"));
	    tree.setBackgroundSelectionColor(UIManager.getColor("Table.selectionBackground"));
	}
    }

    public void setRowHeight(int rowHeight) {
	// Heights of zero or less are ignored, leaving both the tree and the table unchanged.
	if (rowHeight > 0) {
	    super.setRowHeight(rowHeight);
	    if (table != null && table.getRowHeight() != rowHeight) {
		table.setRowHeight(getRowHeight());
	    }
	}
    }

    public void setBounds(int x, int y, int width, int height) {
	// y is forced to 0 and the height comes from the table once one is set, so the tree covers the
	// table's full height whatever bounds are requested.
	int useHeight = (table == null ? height : table.getHeight());
	super.setBounds(x, 0, width, useHeight);
    }

    public void paint(Graphics graphics) {
	if (offsetEnabled) {
	    // With an offset of 3 and a row height of 16, drawing moves 48 pixels up, so row 3 appears
	    // at the top.
	    graphics.translate(0, -1 * rowOffset * getRowHeight());
	}
	super.paint(graphics);
    }
}
