/*
 * Turns mouse drags on a selectable panel into a rubber-band rectangle. It keeps the selection in
 * the coordinates of the selection manager's component. On the first drag it fetches the selection
 * state and scroll pane and activates the state. It records the drag anchor once and then, on
 * every move, stores a normalized rectangle on the panel and passes it to the selection state. The
 * dragging flag and anchor live on the panel, so they outlast a single event.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class SelectionDragListener extends java.awt.event.MouseMotionAdapter 
{
    //~ Instance fields ********************************************************

    private final SelectablePanel panel;

    //~ Constructors ***********************************************************

    SelectionDragListener(final SelectablePanel panel) 
    {
        this.panel = panel;
    }

    //~ Methods ****************************************************************

    public void mouseDragged(final java.awt.event.MouseEvent me) 
    {
        final Object pv = null;

        // The selection state is fetched lazily. If the manager still supplies none, the second
        // check below ends the drag handling.
        if (SelectablePanel.getSelectionState(panel) == null) 
        {
            SelectablePanel.setSelectionState(panel, panel.selectionManager.getComponent());
            SelectablePanel.setScrollPane(panel,
                panel.selectionManager.getScrollPane());
        }

        if (SelectablePanel.getSelectionState(panel) == null) 
        {
            return;
        }

        // refresh runs before setActive, and only on the first drag while the state is inactive.
        if (!SelectablePanel.getSelectionState(panel).isActive()) 
        {
            SelectablePanel.getSelectionState(panel).refresh();
            SelectablePanel.getSelectionState(panel).setActive(true);
        }

        // skip drags without a relevant button or modifier held
        if ((me.getModifiers() & 0x1f5) == 0) 
        {
            return;
        }

        // Points are converted to the manager component's coordinates, so the anchor and the
        // current point match even if the panel moves within it.
        final MouseEvent conversion = 
            SwingUtilities.convertMouseEvent(panel, me, 
                panel.selectionManager.getComponent());

        // Only the first qualifying drag sets the anchor; later drags measure from that same
        // point.
        if (!panel.dragging) 
        {
            panel.dragging = true;
            panel.dragAnchor = conversion.getPoint();
            panel.dragAnchor.setLocation(panel.dragAnchor.getX(),
                panel.dragAnchor.getY());
        }

        final Point current = conversion.getPoint();
        current.setLocation(current.getX(), current.getY());

        if (panel.dragAnchor == null) 
        {
            return;
        }

        if (panel.dragAnchor.equals(current)) 
        {
            return;
        }

        int minX = panel.dragAnchor.x;
        int minY = panel.dragAnchor.y;
        int maxX = current.x;
        int maxY = current.y;

        // The corners are swapped by sums and differences, so min holds the smaller value. For
        // example, anchor (50,40) and current (10,70) give min (10,40) and max (50,70).
        if (minX > maxX) 
        {
            minX = minX + maxX;
            maxX = minX - maxX;
            minX = minX - maxX;
        }

        if (minY > maxY) 
        {
            minY = minY + maxY;
            maxY = minY - maxY;
            minY = minY - maxY;
        }

        panel.selectionMin = new Point(minX, minY);
        panel.selectionMax = new Point(maxX, maxY);

        panel.selectionWidth = panel.distance(panel.selectionMin.x, 
                panel.selectionMax.x);
        panel.selectionHeight = panel.distance(panel.selectionMin.y, 
                panel.selectionMax.y);

        // The selection state gets the top-left corner plus the width and height from
        // panel.distance, so dragging in any direction gives the same kind of rectangle.
        SelectablePanel.getSelectionState(panel).setSelectionBounds(panel.selectionMin.x, 
            panel.selectionMin.y, panel.selectionWidth, 
            panel.selectionHeight);
    }
}
