package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LayoutEngine implements LabelLayout
{
    // Small bias to apply to vertices for evenly arrayed nodes.
    private final static int offsets[] = {0};

    private boolean repaintEnabled = true;


    /**
     * Lay out the label placements on a Workspace without
     * guiding boundaries.
     *
     * @param links A group of AbstractLinks representing
     *              the links to arrange.
     * @param a     The average dimensions of a MenuAction under the Workspace.
     */
    public void layoutLabels(AbstractLink[] links, Dimension a)
    {
        // Attach the links to the root of the tree.
        MenuNode root = Workspace.getRootNode();
        // The links are attached to the root before building the tree, and the tree is taken from
        // MenuNode.selection rather than from this call's arguments.
        root.setLinks(links);

        // Reduce the graph to a minimum spanning tree structure.
        Graph graph = MenuNode.selection.minimumSpanningTree();
        // Lay out the tree from the root Node.
        layoutTree(graph, root, a);
    }

    /**
     * Lay out the label placements on a Workspace for a given array of Nodes.
     *
     * @param nodes The array of Nodes to re-layout.
     * @param a     The average dimensions of a MenuAction under the Workspace.
     */
    public void layoutGroups(MenuNode[] nodes, AbstractLink[] links, Dimension a)
    {
        // Disable automatic repaint calls.
        repaintEnabled = false;

        // Re-layout everything to reset the available real estate on Workspace.
        layoutLabels(links, a);
        repaintEnabled = true;

        // Copy the array into an ArrayList in order to decrementally shrink it.
        List nodeList = Arrays.asList(nodes);
        // A copy is made because the list from Arrays.asList cannot shrink, and nodes are removed
        // as they are placed.
        ArrayList noncontiguousNodes = new ArrayList(nodeList);

        // Loop through each group Node & re-arrange it.
        while (!noncontiguousNodes.isEmpty())
        {
            // startNode holds the Node with the most neighbors outside the remaining selection.
            // outer holds the number of those exterior neighbors.
            // innerNodes holds those exterior neighbors.
            MenuNode startNode = null;
            // It starts at -1 so that some node is picked even when no node has outside
            // neighbours; innerNodes is then empty.
            int outer = -1;
            MenuNode[] innerNodes = null;

            // Begin by probing each Node in the selection for free endpoints.
            MenuNode[] selectedNodes = (MenuNode[])
                    noncontiguousNodes.toArray(ImageUtil.EMPTY_NODES);
            // Each pass places the node with the most neighbours already outside the remaining
            // group, so the nodes best anchored by placed ones go first.
            for (int i = 0; i < selectedNodes.length; i++)
            {
                MenuNode[] adjacent = Workspace.getLinkedNodes(selectedNodes[i]);
                int available = adjacent.length;
                for (int j = 0; j < adjacent.length; j++)
                    if (noncontiguousNodes.contains(adjacent[j]))
                        available--;

                // A strict comparison keeps the earliest node on ties.
                if (outer < available)
                {
                    outer = available;
                    startNode = selectedNodes[i];

                    // Shrink the collection from adjacent to adjusted adjacent Nodes.
                    innerNodes = new MenuNode[outer];
                    int index = 0;
                    for (int j = 0; j < adjacent.length; j++)
                        if (!noncontiguousNodes.contains(adjacent[j]))
                            innerNodes[index++] = adjacent[j];
                }
            }

            // Compute offset of startNode from the centroid of all of its clumped neighbors.
            Point newLocation = new Point();
            Point[] adjLocations = new Point[innerNodes.length];
            Point[] adjOffsets = new Point[innerNodes.length];
            for (int i = 0; i < innerNodes.length; i++)
            {
                adjLocations[i] = innerNodes[i].getLocation();
                adjOffsets[i] = new Point(innerNodes[i].getOffsetX(),
                                          innerNodes[i].getOffsetY());
            }
            Point adjLocationCentroid = ImageUtil.centroid(adjLocations);
            Point adjOffsetCentroid = ImageUtil.centroid(adjOffsets);
            // The new spot keeps startNode's offset from its neighbours' offset centroid. Example:
            // neighbours centred at (300,200) with offset centroid (50,40) and own offset (60,40)
            // give (310,200).
            if ((adjLocationCentroid != null) && (adjOffsetCentroid != null))
                newLocation.setLocation(adjLocationCentroid.x -
                                        adjOffsetCentroid.x +
                                        startNode.getOffsetX(),
                                        adjLocationCentroid.y -
                                        adjOffsetCentroid.y +
                                        startNode.getOffsetY());
            else
                newLocation.setLocation(startNode.getOffsetX(), startNode.getOffsetY());

            // Place the startNode at its new location.
            startNode.placeAt(startNode, newLocation);
            noncontiguousNodes.remove(startNode);
        }
    }

    public void layoutBounds(Rectangle2D bounds, MenuNode[] otherNodes)
    {
        // Each shape is stacked on stackOffsets w/clear space
        //  under the bottom edge of the Node extending farthest
        //  below the margin.
        Point2D offsets[];
        // Visible nodes overlapping the bounds are kept apart from the other visible nodes; both
        // lists leave out otherNodes.
        MenuNode[] nonCollapsed = visibleNodesExcluding(bounds, otherNodes);
        MenuNode[] collapsed = unplacedNodes(bounds, otherNodes, nonCollapsed);
        // Only entry 3 is read below; entries 0 and 1 stay (0,0).
        offsets = computeStackOffsets(bounds, nonCollapsed);

        MenuNode[] allNodes = new MenuNode[nonCollapsed.length + collapsed.length];
        System.arraycopy(nonCollapsed, 0, allNodes, 0, nonCollapsed.length);
        System.arraycopy(collapsed, 0, allNodes, nonCollapsed.length, collapsed.length);
        for (int i = 0; i < allNodes.length; i++)
        {
            Point2D pos = allNodes[i].getLocation();
            // Every node is moved down by the deepest reach into the bounds plus the default
            // height, below all overlapping shapes.
            allNodes[i].getView().moveTo((int) pos.getX(),
                                         (int) (pos.getY() + offsets[3].getY()) +
                                         Workspace.getDefaultSize().height);
        }
    }

    private MenuNode[] visibleNodesExcluding(Rectangle2D bounds,
                                             MenuNode[] exclusionList)
    {
        ArrayList nonCollapsed = null;    // Return value.
        nonCollapsed = new ArrayList();
        MenuNode[] possibleNodes = ShapeRegistry.getAllShapes();
        for (int i = 0; i < possibleNodes.length; i++)
            if (possibleNodes[i].isShown() &&
                bounds.intersects(possibleNodes[i].getView().getBounds()))
                nonCollapsed.add(possibleNodes[i]);
        // removeAll uses equals, so excluded nodes are dropped even if they are different
        // instances that compare equal.
        nonCollapsed.removeAll(Arrays.asList(exclusionList));
        return (MenuNode[]) nonCollapsed.toArray(ImageUtil.EMPTY_NODES);
    }

    private MenuNode[] unplacedNodes(Rectangle2D bounds,
                                     MenuNode[] exclusionList,
                                     MenuNode[] nonUnplacedList)
    {
        ArrayList unplaced = null;    // Return value.
        unplaced = new ArrayList();
        MenuNode[] possibleNodes = ShapeRegistry.getAllShapes();
        for (int i = 0; i < possibleNodes.length; i++)
            if (possibleNodes[i].isShown())
                unplaced.add(possibleNodes[i]);
        unplaced.removeAll(Arrays.asList(exclusionList));
        unplaced.removeAll(Arrays.asList(nonUnplacedList));
        return (MenuNode[]) unplaced.toArray(ImageUtil.EMPTY_NODES);
    }

    private Point2D[] computeStackOffsets(Rectangle2D bounds,
                                          MenuNode[] shapeNodes)
    {
        Point2D[] mstOffsets;  // Return value.
        mstOffsets = new Point2D[]{new Point(), new Point(), new Point(),
                                   new Point()};
        // Find how far the shapes reach below the top of the bounds.
        int stackOffsets = 0;
        for (int i = 0; i < shapeNodes.length; i++)
        {
            RectangularShape bds = shapeNodes[i].getView().getBounds();
            int offset = 0;
            // Only shapes starting below the top of the bounds count. Example: bounds y=100, h=50
            // and a shape at y=120 give 30.
            if (bds.getY() > bounds.getY())
                offset = (int) (bounds.getY() + bounds.getHeight() - bds.getY());
            if (offset > stackOffsets)
                stackOffsets = offset;
        }
        mstOffsets[2] = new Point(0, stackOffsets);
        mstOffsets[3] = new Point(0, stackOffsets);
        return mstOffsets;
    }

    private void layoutTree(Graph mst, MenuNode root, Dimension a)
    {
        // A root missing from the tree means nothing is laid out and nothing is repainted.
        if (mst.get(root) == null)
            return;
        else
            positionLevels(mst, root, a);
    }

    /**
     * Arrange the graph mst layer by layer.
     *
     * @param mst  The minimum spanning tree linking the workspace graph.
     * @param root The root node transformed by the tree.
     * @param a    The average dimensions of a MenuNode.
     */
    private void positionLevels(Graph mst, MenuNode root, Dimension a)
    {
        // Level 0 holds only the root, which is never repositioned; rows start at level 1 with
        // yLoc 0.
        int radius = 1;
        int maxWidth = 0, maxHeight = 0, maxRadius = 0;
        float horizScale = 1, vertScale = 1;

        // Arrange the nodes in an ArrayList indexed by level and intra-level position.
        MenuNode[][] xyGrid = buildLevels(mst, root);

        // Set up an internal model for the workspace by linking the nodes on the Graph
        //  in a downward tree from the root.
        for (int level = radius; level < xyGrid.length; level++)
            for (int posn = 0; posn < xyGrid[level].length; posn++)
            {
                int xLoc = 0;
                // Compute the "center" of the level by integer division -- if there
                //  an odd number of Nodes, the center will be one of their positions;
                //  if there are an even number of them, the center will be the midpoint
                //  of two of them.
                int yLoc = level - radius;
                // Offsets are odd for even-sized levels and even for odd-sized ones, centred on
                // zero. Example: 4 nodes give -3,-1,1,3, and 3 nodes give -2,0,2.
                if (xyGrid[level].length % 2 == 0)  // Even situation
                    xLoc = 2 * (posn + 1 - xyGrid[level].length / 2) - 1;
                else
                    xLoc = 2 * (posn + 1 -
                                (xyGrid[level].length / 2 + 1));
                xyGrid[level][posn].setOffset(xLoc, yLoc);

                if (yLoc > maxHeight)
                    maxHeight = yLoc;
                if (xLoc > maxWidth)
                    maxWidth = xLoc;
            }
        // The widest positive offset is turned into a full span. Example: the largest offset 3
        // gives width 7, over -3 to 3.
        maxWidth = 2 * maxWidth + 1;
        maxHeight++; // Height starts from 0 but depth from 1.
        maxRadius = 0;
        for (int i = 0; i < xyGrid.length; i++)
            if (xyGrid[i].length > maxRadius)
                maxRadius = xyGrid[i].length;
        // The layout area has a 60-pixel margin and is sized by the largest level times the
        // average node width, and by the level count times its height.
        Rectangle bds = new Rectangle(60,
                                      60,
                                      (int) (maxRadius * a.getWidth()),
                                      (int) ((xyGrid.length - radius) * a.getHeight()));
        // The value of x would include both sides of the "center" of the level...
        horizScale = (float) bds.getWidth() / maxWidth;
        vertScale = (float) bds.getHeight() / maxHeight;
        // This shifts the centre-zero offsets so that the leftmost node lands near the left edge
        // of bds.
        int xOffset = (int) (horizScale * maxWidth / 2f);
        int xDisplacement = (int) a.getWidth() / 8;
        int yDisplacement = (int) a.getHeight() / 8;
        for (int level = radius; level < xyGrid.length; level++)
            for (int posn = 0; posn < xyGrid[level].length; posn++)
            {
                int xPos = xyGrid[level][posn].getOffsetX();
                int yPos = xyGrid[level][posn].getOffsetY();
                // Stagger alternating levels horizontally and alternating positions vertically.
                xyGrid[level][posn].setOffset((int) (horizScale * xPos) +
                                              ((level % 2 == 0) ? -1 : 1) *
                                              (xDisplacement +
                                               offsets[level % offsets.length]) +
                                              xOffset + (int) bds.getX(),
                                              (int) (vertScale * yPos) +
                                              ((posn % 2 == 0) ? -1 : 1) *
                                              (yDisplacement +
                                               offsets[posn % offsets.length]) +
                                              (int) bds.getY());
                if (repaintEnabled)
                {
                    xyGrid[level][posn].getView().moveTo(xyGrid[level][posn].getOffsetX(),
                                                         xyGrid[level][posn].getOffsetY());
                    xyGrid[level][posn].getView().setCollapsible(false);
                }
            }

        // Notify the ScrollPane of the change in maximum size.
        if (repaintEnabled)
        {
            // The canvas is never smaller than the screen and keeps a 60-pixel margin on each side
            // of the laid-out area.
            Workspace.getCanvas().setSize(
                    Math.max(Toolkit.getDefaultToolkit().getScreenSize().width,
                             (int) bds.getWidth() + 120),
                    Math.max(Toolkit.getDefaultToolkit().getScreenSize().height,
                             (int) bds.getHeight() + 120));
            Workspace.getCanvas().invalidate();
            Workspace.getCanvas().revalidate();
        }
    }

    /**
     * Build the layers used to construct a level model for a tree structure.
     *
     * @param mst  The particular Graph being layered into levels.
     * @param root The root Node on the tree.
     * @return An array of arrays of MenuNodes arranged in levels from top to bottom.
     */
    private MenuNode[][] buildLevels(Graph mst, MenuNode root)
    {
        MenuNode[][] xyGrid = null;  // Return value.
        // Clear the isOpen properties of the Nodes on the tree first.
        MenuNode[] vertices = (MenuNode[]) mst.keySet()
                .toArray(new MenuNode[0]);
        for (int i = 0; i < vertices.length; i++)
        {
            // All open flags are cleared first because collectLevels uses them as visited marks;
            // stale flags would drop nodes from the levels.
            vertices[i].setOpen(false);
            vertices[i].resetOffset();
        }
        ArrayList levels = new ArrayList();
        // Depth-first traversal puts each node on the level equal to its distance from the root
        // along the tree.
        collectLevels(mst, root, 0, levels);
        xyGrid = new MenuNode[levels.size()][];
        for (int i = 0; i < xyGrid.length; i++)
            xyGrid[i] = (MenuNode[])
                    ((ArrayList) levels.get(i))
                            .toArray(new MenuNode[0]);
        return xyGrid;
    }

    private void collectLevels(Graph mst, MenuNode root,
                               int level, ArrayList layers)
    {
        // The node is marked open before recursing so that the back edge to its parent is not
        // followed.
        root.setOpen(true);
        NodeRef[] refs = mst.neighbors(root);
        ArrayList sectionList = null;
        try
        {
            // A missing level throws, which is caught, and the new level is then created below.
            sectionList = (ArrayList) layers.get(level);
        } catch (IndexOutOfBoundsException ie)
        {
        }
        if (sectionList == null)
        {
            sectionList = new ArrayList();
            if (level < layers.size())
                layers.add(level, sectionList);
            else
                layers.add(sectionList);
        }
        sectionList.add(root);
        for (int i = 0; i < refs.length; i++)
            if (!refs[i].node.isOpen())
                collectLevels(mst, refs[i].node, level + 1, layers);
    }

}
