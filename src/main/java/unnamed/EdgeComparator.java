package unnamed;

import java.util.Comparator;

/* Used to compare the weights of EdgeRecord objects in a Graph for determining
  *  their minimum spanning tree.
  */
class EdgeComparator implements Comparator
{
    // The wrapper Graph to which this comparator is attached.
    private final Graph graph;

    EdgeComparator(Graph graph)
    {
        this.graph = graph;
    }

    /**
     * Orders edges by weight, then by depth at a shared endpoint, then by the endpoint names. A
     * result of 0 makes the Graph's TreeSet treat two edges as duplicates.
     */
    public int compare(Object o1, Object o2)
    {
        int value = 0;
        EdgeRecord firstEdge = (EdgeRecord) o1;
        EdgeRecord secondEdge = (EdgeRecord) o2;
        if (firstEdge.weight < secondEdge.weight)
            value = -1;
        else if (firstEdge.weight > secondEdge.weight)
            value = 1;
        // Secondary criterion for equivalent weight.
        if (value == 0)
        {
            // Look for a common Node in the two edges.
            if (firstEdge.from == secondEdge.from)
            {
                if (firstEdge.to.getDepth() < secondEdge.to.getDepth())
                    value = -1;
                else if (firstEdge.to.getDepth() > secondEdge.to.getDepth())
                    value = 1;
            } else if (firstEdge.to == secondEdge.to)
            {
                if (firstEdge.from.getDepth() < secondEdge.from.getDepth())
                    value = -1;
                else if (firstEdge.from.getDepth() > secondEdge.from.getDepth())
                    value = 1;
            }
            // Checking vertices in alphabetical order.
            if (value == 0)
            {
                // Sort the labels alphabetically.
                MenuNode firstNodeA = firstEdge.from;
                MenuNode firstNodeB = firstEdge.to;
                MenuNode secondNodeA = secondEdge.from;
                MenuNode secondNodeB = secondEdge.to;
                MenuNode dummyNode = null;
                // The endpoints are swapped into label order so that A-B and B-A compare as the
                // same edge.
                if (firstNodeA.getLabel().compareTo(firstNodeB.getLabel()) > 0)
                {
                    dummyNode = firstNodeA;
                    firstNodeA = firstNodeB;
                    firstNodeB = dummyNode;
                }
                if (secondNodeA.getLabel().compareTo(secondNodeB.getLabel()) > 0)
                {
                    dummyNode = secondNodeA;
                    secondNodeA = secondNodeB;
                    secondNodeB = dummyNode;
                }
                // Compare the ordered endpoints of the two edges by node order.
                value = Graph.getNodeOrder().compare(firstNodeA, secondNodeA);
                if (value == 0)
                    value = Graph.getNodeOrder().compare(firstNodeB, secondNodeB);
            }
        }
        return value;
    }
}
