/*
 * Moves a group of node views across a GraphCanvas while the mouse is dragged, and hands plain
 * mouse moves to the canvas. At the start of a drag it stores the grab offset, the views to move,
 * their combined bounds and their links on the canvas through GraphCanvas's static accessors, and
 * later drag events reuse them. Each event computes one delta and keeps the group within the
 * canvas, growing the canvas past its right or bottom edge. It then moves the views, updates the
 * link endpoints and auto-scrolls.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashSet;

class DragMotionAdapter
    extends MouseMotionAdapter
{
    /**
     * Canvas that holds all per-drag state and is resized when the group crosses its right or
     * bottom edge.
     */
    private final GraphCanvas owner;

    DragMotionAdapter(GraphCanvas owner)
    {
        this.owner = owner;
    }

    public void mouseDragged(MouseEvent event)
    {
        // With Ctrl held the event is ignored, so nothing moves and no drag state is recorded.
        if (event.isControlDown())
        {
            return;
        }

        Selectable sel = Selection.getFocused();
        if (!(sel instanceof NodePanel))
        {
            return;
        }
        NodePanel view = (NodePanel) sel;
        Point oldPos = view.getLocation();

        if (Selection.getValue(view) != "SELECTION_REASON_DRAGGING")
        {
            // Mark the focused node as being dragged
            Selection.select(view, "SELECTION_REASON_DRAGGING");
        }

        // The setup below runs only while the canvas holds no dragged items, so later events of
        // the same drag reuse the offset, items, bounds and links it caches.
        if (GraphCanvas.getSelectedItems(owner) == null)
        {
            // First drag event: remember the grab offset and the dragged items
            GraphCanvas.setMouseX(owner, event.getX() - oldPos.x);
            GraphCanvas.setMouseY(owner, event.getY() - oldPos.y);
            GraphCanvas.setSelectedItems(owner, Selection.getSelected());

            // Expansion happens only when the first selected item is a node view; otherwise the
            // raw selection is dragged and the bounds and links are not computed here.
            if (GraphCanvas.getSelectedItems(owner).length > 0 && GraphCanvas.getSelectedItems(owner)[0] instanceof NodePanel)
            {
                // Movable nodes are expanded, fixed nodes are dragged as they are
                HashSet<MenuNode> movableSet = new HashSet<MenuNode>();

                HashSet<MenuNode> fixedSet = new HashSet<MenuNode>();

                HashSet<MenuNode> allSet = new HashSet<MenuNode>();

                for (int i = 0; i < GraphCanvas.getSelectedItems(owner).length; i++)
                {
                    MenuNode m = (MenuNode)GraphCanvas.getSelectedItems(owner)[i].getLink();
                    // Nodes for which Workspace.isSelectedName is true are kept as they are; the
                    // rest are passed to Workspace.resolveNodes, and its result takes their place.
                    if (Workspace.isSelectedName(m))
                    {
                        fixedSet.add(m);
                    }
                    else
                    {
                        movableSet.add(m);
                    }
                }

                MenuNode[] expandedDragSet =
                        Workspace.resolveNodes(movableSet.toArray(ImageUtil.EMPTY_NODES), true);

                for (int i = 0; i < expandedDragSet.length; i++)
                {
                    allSet.add(expandedDragSet[i]);
                }

                // A single HashSet means a node reached both directly and through expansion is
                // moved only once; the resulting order is unspecified.
                allSet.addAll(fixedSet);

                MenuNode[] alldrags = allSet.toArray(ImageUtil.EMPTY_NODES);

                GraphCanvas.setSelectedItems(owner, new NodePanel[alldrags.length]);

                for (int i = 0; i < alldrags.length; i++)
                {
                    // The dragged items become the views of the collected nodes, so they can
                    // include views that were never selected.
                    GraphCanvas.getSelectedItems(owner)[i] = alldrags[i].getView();
                }

                // Bounds of the whole dragged set
                GraphCanvas.setDragBounds(owner, GraphCanvas.getBoundsOf(owner, GraphCanvas.getSelectedItems(owner)));

                GraphCanvas.setSelectedLinks(owner, GraphCanvas.findLinksFor(owner, GraphCanvas.getSelectedItems(owner)));
            }

        }
        // Delta that keeps the pointer at its grab offset on the focused view: offset (10,5), view
        // at (100,50) and pointer at (115,60) give nx = 115-10-100 = 5 and ny = 60-5-50 = 5.
        int nx = event.getX() - GraphCanvas.getMouseX(owner) - (int)oldPos.getX();
        int ny = event.getY() - GraphCanvas.getMouseY(owner) - (int)oldPos.getY();

        GraphCanvas.getDragBounds(owner).translate(nx, ny);

        // Check against boundaries
        int tx = Math.max(0, -GraphCanvas.getDragBounds(owner).x);
        int ty = Math.max(0, -GraphCanvas.getDragBounds(owner).y);
        int tx2 = Math.max(0, (int)(GraphCanvas.getDragBounds(owner).getMaxX() - owner.getWidth()));
        int ty2 = Math.max(0, (int)(GraphCanvas.getDragBounds(owner).getMaxY() - owner.getHeight()));

        // tx/ty measure how far the bounds cross the left/top edge and tx2/ty2 how far they pass
        // the right/bottom edge. Bounds x=-8 give tx=8, so the delta grows by 8 and the left edge
        // lands on 0. A maxX of 520 on a 500-wide canvas gives tx2=20, which pulls the group back
        // by 20 and widens the canvas to 545.
        if ((tx != 0) || (ty != 0) || (tx2 != 0) || (ty2 != 0))
        {
            int diffx = tx - tx2;
            int diffy = ty - ty2;

            nx += diffx;
            ny += diffy;

            // The cached bounds get the same correction, so they still match the group on the next
            // event.
            GraphCanvas.getDragBounds(owner).translate(diffx, diffy);

            if ((tx2 != 0) || (ty2 != 0))
            {
                owner.setSize(
                        owner.getWidth() + tx2 + 25,
                        owner.getHeight() + ty2 + 25);
                owner.revalidate();
            }
        }

        // Now move the dragged item
        view.moveTo(nx + (int)oldPos.getX(),
                    ny + (int)oldPos.getY());
        view.getLocation();

        // and the rest of the selected items
        for (int i = 0; i < GraphCanvas.getSelectedItems(owner).length; i++)
        {
            if (GraphCanvas.getSelectedItems(owner)[i] instanceof NodePanel) // if the selection is a node
            {
                NodePanel op = (NodePanel) GraphCanvas.getSelectedItems(owner)[i];
                // Other views move by the same corrected delta and pinned nodes stay put, but the
                // focused view itself is moved even if it is pinned.
                if (op != view && !((MenuNode) op.getLink()).isPinned()) // not the dragged item and not pinned
                {
                    Point oop = op.getLocation();

                    op.moveTo((int) oop.getX() + nx,
                              (int) oop.getY() + ny);
                }
            }

        }

        // Find all the links of the dragged nodes.
        if (GraphCanvas.getSelectedLinks(owner) == null)
        {
            GraphCanvas.setSelectedLinks(owner, GraphCanvas.findLinksFor(owner, GraphCanvas.getSelectedItems(owner)));
        }
        // Links are looked up here when the setup did not find them, and then every link of the
        // group gets its endpoints recomputed.
        for (int i = 0; i < GraphCanvas.getSelectedLinks(owner).length; i++)
        {
            GraphCanvas.getSelectedLinks(owner)[i].updateEndpoints();
        }

        // The focused view's bounds are written into the canvas's selection rectangle, and
        // autoScroll is given both its top-left and bottom-right corners.
        GraphCanvas.setSelectionRect(owner, view.getBounds(GraphCanvas.getSelectionRect(owner)));

        // Scroll if required.
        GraphCanvas.autoScroll(owner, GraphCanvas.getSelectionRect(owner).x, GraphCanvas.getSelectionRect(owner).y);
        GraphCanvas.autoScroll(owner, (int)GraphCanvas.getSelectionRect(owner).getMaxX(), (int)GraphCanvas.getSelectionRect(owner).getMaxY());
    }

    public void mouseMoved(MouseEvent evt)
    {
        owner.handleMouse(evt);
    }
}
