package unnamed;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Places a gateway node, the units stacked below it and any junction shells among its descendants.
 */
class JunctionShellLayout extends NodeVisitor {

    private final PointProvider layout;
    private final MenuNode node;
    private final MenuNode[] edges;

    JunctionShellLayout(PointProvider _layout, MenuNode _node, MenuNode[] _edges) {

        layout = _layout;
        node = _node;
        edges = _edges;

    }

    protected void visitNode(MenuNode _node, int x, int y) {

        Point2D[] p2d = layout.getPoints();

        /* gateway node goes to the visited position */

        node.getView().moveTo(x, y);

        /* place the visited node at the gateway location, offset by half its height */

        Point pos = node.getLocation();

        // Must run after the gateway move, because the visited node's position is read from the
        // gateway's new location.
        _node.getView().moveTo((int) pos.getX(), (int) pos.getY() + _node.getView().getHeight() / 2);

        /* lay out rectangles under this node in a queue */

        Point parent = _node.getLocation();

        for (int i = 0; i < edges.length; ++i) {
            // Each unit uses the stacked point at its own index, so edges must not be longer than
            // the provider's point array.
            StackFactory.placeUnit(p2d, i, parent, _node, edges[i]);
        }

        /* lay out junction shells, if any, left or right of the visited node */

        MenuNode[] children = node.getDescendants();

        for (int i = 0; i < children.length; ++i) {
            if (children[i].getLabel().startsWith("zJUNCTION_SHELL")) {

                MenuNode _jshell = children[i];

                /* attempt to locate average center of any attached endpoints */

                String[] attached = (String[]) _jshell.getProperty("PROPERTY_ATTACHED_ENDNODES");

                // Starts at the origin; if every attached endpoint fails to resolve, the averaged
                // point stays at zero.
                Point sum = new Point();

                for (int j = 0; attached != null && j < attached.length; ++j) {
                    try {
                        MenuNode from = ShapeRegistry.getShape(attached[j]);

                        if (from != null) {
                            Point p = from.getLocation();
                            sum.x += p.x;
                            sum.y += p.y;
                        }
                    } catch (Exception e) {
                    }

                    // Divides by the full attached count, including entries that did not resolve,
                    // so missing shapes pull the average toward the origin.
                    if (j == attached.length - 1) {
                        sum.x /= attached.length;
                        sum.y /= attached.length;
                    }
                }

                boolean placeRight = true;

                String[] remote = (String[]) _jshell.getProperty("PROPERTY_REMOTE_ENDNODES");

                // Only the first remote endpoint decides the side; any lookup failure leaves the
                // shell on the right.
                if (remote != null && remote.length > 0 && remote[0] != null) {
                    try {
                        MenuNode to = ShapeRegistry.getShape(remote[0]);

                        if (to != null && to.getLocation().x < _node.getView().getLocation().x) {
                            placeRight = false;
                        }

                    } catch (Exception e) {
                    }
                }

                // Only the y of the averaged point is kept; x is replaced by a fixed 10 pixel gap
                // beside the visited node's bounds.
                if (placeRight) {
                    sum.x = _node.getView().getBounds().x + _node.getView().getBounds().width + 10;
                } else {
                    sum.x = _node.getView().getBounds().x - 10;
                }

                /* place the junction shell */

                _jshell.getView().moveTo(sum);
            }
        }
    }
}
