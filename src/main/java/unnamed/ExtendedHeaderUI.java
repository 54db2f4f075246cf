/*
 * Paints a table header in which each column can carry a stack of extra HeaderCell entries above
 * its own header cell, and sizes the header to the tallest stack. paint walks the columns left to
 * right, drawing each column's entries at their preferred sizes and then its own cell in the
 * height that remains. paintCell also picks each column's body cell renderer and border from the
 * header's resize mode and marked column indices. getPreferredSize sums the columns' preferred
 * widths and takes its height from getHeaderHeight.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class ExtendedHeaderUI extends BasicTableHeaderUI {
    public void paint(Graphics g, JComponent c) {
        Rectangle clip = g.getClipBounds();
        if (header.getColumnModel() == null)
            return;
        ((ExtendedTableHeader) header).applyColumnMargin();
        int column = 0;
        Dimension size = header.getSize();
        Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);
        // Caches each entry's rectangle for this paint, so an entry returned for several columns
        // keeps the position and size it got at the first one and is drawn there each time.
        Hashtable heights = new Hashtable();
        header.getColumnModel().getColumnMargin();
        Enumeration enumeration = header.getColumnModel().getColumns();
        do {
            if (!enumeration.hasMoreElements())
                break;
            // Each column starts with the full header height at y 0, and every stacked entry
            // pushes the column's own cell down. Example: a header height of 60 with one entry of
            // height 20 leaves the cell at y 20 with height 40.
            cellRect.height = size.height;
            cellRect.y = 0;
            TableColumn aColumn = (TableColumn) enumeration.nextElement();
            Enumeration cells = ((ExtendedTableHeader) header).elementsForColumn(aColumn);
            if (cells != null) {
                int cumulative = 0;
                while (cells.hasMoreElements()) {
                    HeaderCell aHeaderCell = (HeaderCell) cells.nextElement();
                    Rectangle storedRect = (Rectangle) heights.get(aHeaderCell);
                    if (storedRect == null) {
                        storedRect = new Rectangle(cellRect);
                        Dimension cellDim = aHeaderCell.getPreferredSize2(header.getTable());
                        storedRect.width = cellDim.width;
                        storedRect.height = cellDim.height;
                        heights.put(aHeaderCell, storedRect);
                    }
                    paintCellRenderer(g, storedRect, aHeaderCell);
                    cumulative += storedRect.height;
                    cellRect.height = size.height - cumulative;
                    cellRect.y = cumulative;
                }

            }
            // Only the column's own cell is tested against the clip; the stacked entries above it
            // are drawn regardless.
            cellRect.width = aColumn.getWidth();
            if (cellRect.intersects(clip))
                paintCell(g, cellRect, column);
            // x accumulates column widths, so columns are laid out in model order from the left.
            cellRect.x += cellRect.width;
            column++;
        } while (true);
    }

    private void paintCell(Graphics g, Rectangle cellRect, int columnIndex) {
        boolean imHighlighted = false;
        // A positive mode with this column among the marked indices selects IndentedCellRenderer
        // and the marked border; otherwise the plain renderer and border are used.
        int imLeft = ((ExtendedTableHeader) header).getResizeMode();
        Integer indexV = new Integer(columnIndex);
        if (((ExtendedTableHeader) header).getColumnIndices().contains(indexV))
            imHighlighted = true;
        TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
        // Replaces the column's body cell renderer with a new instance on every header paint.
        if (imLeft > 0 && imHighlighted)
            aColumn.setCellRenderer(new IndentedCellRenderer(imLeft));
        else
            aColumn.setCellRenderer(new ObjectTableCellRenderer());
        // Falls back to the table's default renderer for the header's class; with neither, the
        // column's own cell is skipped.
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
        if (renderer == null)
            renderer = header.getTable().getDefaultRenderer(header.getClass());
        if (renderer == null)
            return;
        Component component = renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), false, false, -1, columnIndex);
        if (imLeft > 0) {
            // The renderer's component must be a JComponent for the border to be set.
            if (imHighlighted)
                ((JComponent) component).setBorder(BorderPalette.getMarkedHeaderBorder(imLeft));
            else
                ((JComponent) component).setBorder(BorderPalette.getHeaderBorder());
        } else {
            ((JComponent) component).setBorder(BorderPalette.getHeaderBorder());
        }
        rendererPane.add(component);
        rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    }

    private void paintCellRenderer(Graphics g, Rectangle cellRect, HeaderCell headerCell) {
        Component component = headerCell.getRenderer().getTableCellRendererComponent(header.getTable(), headerCell.getTitle(), false, false, -1, -1);
        rendererPane.add(component);
        rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    }

    private int getHeaderHeight() {
        int result = 0;
        TableColumnModel colModel = header.getColumnModel();
        // Each column's height is its own header cell's preferred height plus that of every
        // stacked entry, and the result is the largest. Example: 18 plus entries of 20 and 15
        // gives 53. With no columns it is 0.
        for (int colIdx = 0; colIdx < colModel.getColumnCount(); colIdx++) {
            TableColumn tc = colModel.getColumn(colIdx);
            TableCellRenderer renderer = tc.getHeaderRenderer();
            if (renderer == null)
                renderer = header.getTable().getDefaultRenderer(header.getClass());
            int ht = 0;
            if (renderer != null) {
                Component component = renderer.getTableCellRendererComponent(header.getTable(), tc.getHeaderValue(), false, false, -1, colIdx);
                if (component != null)
                    ht = component.getPreferredSize().height;
            }
            Enumeration enumeration = ((ExtendedTableHeader) header).elementsForColumn(tc);
            if (enumeration != null) {
                for (; enumeration.hasMoreElements(); ) {
                    HeaderCell cell = (HeaderCell) enumeration.nextElement();
                    Dimension d = cell.getPreferredSize2(header.getTable());
                    ht += d.height;
                }

            }
            result = Math.max(result, ht);
        }

        return result;
    }

    private Dimension createHeaderSize(long width) {
        header.getColumnModel();
        // Widths are summed in a long, so a total above Integer.MAX_VALUE is clamped before
        // narrowing to int.
        if (width > 0x7fffffffL)
            width = 0x7fffffffL;
        return new Dimension((int) width, getHeaderHeight());
    }

    public Dimension getPreferredSize(JComponent c) {
        long width = 0L;
        for (Enumeration enumeration = header.getColumnModel().getColumns(); enumeration.hasMoreElements();) {
            TableColumn aColumn = (TableColumn) enumeration.nextElement();
            width += aColumn.getPreferredWidth();
        }

        return createHeaderSize(width);
    }
}
