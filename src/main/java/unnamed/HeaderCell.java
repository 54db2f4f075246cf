/*
 * A group header node for a table whose children are TableColumns and nested HeaderCells, forming
 * a tree above the columns. findPath walks the tree to get the chain of headers above a column.
 * getPreferredSize2 takes the height of this cell's title and adds up the widths of the columns
 * below it. setRowMargin pushes one margin down the whole tree.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class HeaderCell {

	//children holds TableColumns and nested HeaderCells
	protected TableCellRenderer renderer;
	protected Vector children;
	protected String title;
	protected int rowMargin = 0;
	private int level = 0;
	/**
	 * Holds only direct TableColumn children; columns inside nested groups are not listed here.
	 */
	private List columns = new ArrayList();

	public HeaderCell(String title) {
		this(null, title);
	}

	public HeaderCell(TableCellRenderer renderer, String title) {
		if (renderer == null) {
			// With no renderer given, the header draws itself with a group renderer bound to this
			// cell.
			this.renderer = new GroupHeaderCellRenderer(this);
		} else {
			this.renderer = renderer;
		}
		this.title = title;
		this.children = new Vector();
	}

	public void addChild(Object child) {
		if (child == null) {
			return;
		}
		children.addElement(child);

		if (child instanceof TableColumn) {
			columns.add(child);
		}
	}

	/**
	 * Appends this cell to path and returns the path when the column is a direct child. Otherwise
	 * each nested cell searches with its own clone of the path, so a branch that fails leaves no
	 * entries behind. Returns null when the column is not under this cell. Example: root holding
	 * A, which holds the column, gives [root, A].
	 */
	public Vector findPath(TableColumn column, Vector path) {
		path.addElement(this);
		if (children.contains(column)) {
			return path;
		}

		final Enumeration enm = children.elements();
		while (enm.hasMoreElements()) {
			final Object child = enm.nextElement();
			if (child instanceof HeaderCell) {
				final HeaderCell headerCell = (HeaderCell) child;
				final Vector newPath = headerCell.findPath(column, (Vector) path.clone());
				if (newPath != null) {
					return newPath;
				}
			}
		}
		return null;
	}

	public TableCellRenderer getRenderer() {
		return renderer;
	}

	public Object getTitle() {
		return title;
	}

	public Dimension getPreferredSize2(JTable table) {
		final Component component = renderer.getTableCellRendererComponent(table, getTitle(), false, false, -1, -1);

		// Height comes from this cell's title alone. Width adds the widths of direct columns and,
		// for each nested cell, its own computed width, so two 75-pixel columns give 150.
		int height = component.getPreferredSize().height;
		int width = 0;
		final Enumeration enm = children.elements();
		while (enm.hasMoreElements()) {
			final Object child = enm.nextElement();
			if (child instanceof TableColumn) {
				final TableColumn column = (TableColumn) child;
				width += column.getWidth();
			} else {
				width += ((HeaderCell) child).getPreferredSize2(table).width;
			}
		}
		return new Dimension(width, height);
	}

	public void setRowMargin(int margin) {
		rowMargin = margin;
		final Enumeration enm = children.elements();
		while (enm.hasMoreElements()) {
			final Object child = enm.nextElement();
			if (child instanceof HeaderCell) {
				((HeaderCell) child).setRowMargin(margin);
			}
		}
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
