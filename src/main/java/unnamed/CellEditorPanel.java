/*
 * Paints a cell background in the table selection colour with a leaf icon and an edit marker, and
 * lays out one child editor to the right of the icon. setOffset moves the icon, the marker and the
 * child together horizontally. doLayout reads the same icon field that paint uses, so setIcon
 * changes both the drawing and where the child sits.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

class CellEditorPanel extends Container {
    Icon icon;
    int offset;
    private final TreeTableView treeTableView;

    CellEditorPanel(TreeTableView treeTableView) {
	this.treeTableView = treeTableView;
	offset = 0;
	setLayout(null);
	icon = UIManager.getIcon("Tree.leafIcon");
    }

    void setOffset(int offset) {
	this.offset = offset;
    }

    void setIcon(Icon icon) {
	this.icon = icon;
    }

    public void paint(Graphics graphics) {
	Dimension size = getSize();

	Color color = UIManager.getColor("Table.selectionBackground");
	if (null != color) {
	    graphics.setColor(color);
	}
	graphics.drawRect(0, 0, size.width - 1, size.height - 1);
	graphics.fillRect(0, 0, size.width - 1, size.height - 1);

	// Centres the icon vertically, and Math.max clamps the result to 0 when the icon is taller
	// than the cell; for example, a 20-pixel cell with a 16-pixel icon gives yOffset 2.
	int yOffset = Math.max(0, (getSize().height - icon.getIconHeight()) / 2);
	icon.paintIcon(this, graphics, offset, yOffset);

	Icon icon = IconLoader.loadIcon("/images/cell_edit.gif");
	// The edit marker is drawn to the left of the leaf icon with a 5-pixel gap, so it starts at a
	// negative x unless offset is at least its width plus 5.
	icon.paintIcon(this, graphics, offset - icon.getIconWidth() - 5, yOffset);

	super.paint(graphics);
    }

    public void doLayout() {
	Component component = getComponent(0);

	if (component != null) {
	    // The child starts after the icon width, a 5-pixel gap and the offset; with a 16-pixel
	    // icon and offset 10, left is 31 and the width is the panel width minus 32.
	    int left = icon.getIconWidth() + 5 + offset;
	    component.setBounds(left, 0, getSize().width - left - 1,
									getSize().height);
	}
    }
}
