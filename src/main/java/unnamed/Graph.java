package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A TreeMap collection that represents a graph of TreeSets of NodeRefs
 * to their primary keys (the actual MenuNodes).  It uses the standard
 * Kruskal minimum spanning tree algorithm to find the optimal pathways through
 * the nodes.
 *
 * @see EdgeComparator
 */
final class Graph extends TreeMap
{
    // A time-efficient Comparator for making comparisons between MenuNodes.
    private static final NamedItemComparator nodeOrder = new NamedItemComparator();

    /**
     * Construct a new GRAPH object.
     */
    public Graph()
    {
        // Vertices are ordered and considered equal by nodeOrder rather than equals, so two nodes
        // that compare equal share one entry.
        super(nodeOrder);
    }

    /**
     * Add a new Node to the graph with no edges.
     *
     * @param node The node added to the Graph.
     */
    public void addNode(MenuNode node)
    {
        // Each vertex maps to a set of NodeRefs ordered by NodeRef.cache; whether two refs count
        // as one edge depends on that comparator.
        if (!containsKey(node))
            // Create an empty NodeRef tree for this vertex.
            put(node, new TreeSet(NodeRef.cache));
    }

    /**
     * Add a new edge from a slice of the specified width forming a connection
     * path between nodeA and nodeB in the graph. Two nodes
     * are only allowed to have at most one edge in the Graph.
     * Adding new nodes to the graph that don't already
     * exist in it is allowed, however.  Only the corresponding
     * TreeSets are updated in this case.
     *
     * @param link AN AbstractLink setting the connection to be added.
     */
    public void addConnection(AbstractLink link)
    {
        // The depth is 1 for reversed links and 0 otherwise, and the minimum spanning tree uses it
        // as the edge weight.
        addEdge(link.nodeA, link.nodeB, link.isReversed() ? 1 : 0);
    }

    /**
     * Add a new edge from a slice of the specified width forming a connection
     * path between nodeA and nodeB in the graph. Two nodes
     * are only allowed to have at most one edge in the Graph.
     * Adding new nodes to the graph that don't already
     * exist in it is allowed, however.  Only the corresponding
     * TreeSets are updated in this case.
     *
     * @param nodeA A MenuNode forming a connection terminal.
     * @param nodeB A MenuNode forming a connection terminal.
     * @param depth The depth of the newly added connection.
     */
    private void addEdge(MenuNode nodeA, MenuNode nodeB, int depth)
    {
        if (!containsKey(nodeA))
            addNode(nodeA);
        // Add the corresponding reference to the tree for this Node.
        ((TreeSet) get(nodeA)).add(new NodeRef(nodeB, depth));
        if (!containsKey(nodeB))
            addNode(nodeB);
        // Add the reverse reference by symmetry.
        ((TreeSet) get(nodeB)).add(new NodeRef(nodeA, depth));
    }


    /**
     * Produce an array of vertices adjacent to the one specified on the graph.
     *
     * @param node A MenuNode key for a collection on the Graph.
     * @return An array of NodeRef to neighbors of this MenuNode.
     */
    public NodeRef[] neighbors(MenuNode node)
    {
        NodeRef[] openList = new NodeRef[0];  // The Graph result.

        try
        {
            // A node that is not in the graph gives a null set; catching the resulting exception
            // returns an empty array.
            openList = (NodeRef[]) ((Collection) get(node)).toArray(
                    openList);
        } catch (NullPointerException npe)
        {
        }  // Returns the empty array.

        return openList;
    }

    /**
     * Reduce the Graph to its minimum spanning tree using Kruskal's algorithm.
     */
    public Graph minimumSpanningTree()
    {
        EdgeComparator edgeComparator = new EdgeComparator(this);  // Orders the edges by weight.
        Graph minTree = new Graph();  // The Graph that will be returned by this call.

        // Compile information about the superset of all vertices for this object.
        HashMap vertexTable = new HashMap();
        // Each vertex starts in its own set. The sets are merged as edges are accepted, and a
        // shared set means the vertices are already connected.
        Set vertexSet = keySet();
        MenuNode baseRoot = null;
        // Put each Node in this iteration into its own HashSet and add that to the collection table.
        for (Iterator vertexIter = vertexSet.iterator(); vertexIter.hasNext(); )
        {
            MenuNode vertex = (MenuNode) vertexIter.next();
            HashSet vertexSubset = new HashSet();
            vertexSubset.add(vertex);
            vertexTable.put(vertex, vertexSubset);
        }

        // Create a new TreeSet to represent the edges of this Graph sorted
        //  by their weight.
        TreeSet edgeSet = new TreeSet(edgeComparator);
        // Iterate through each Node in the Graph.
        for (Iterator outerIter = entrySet().iterator(); outerIter.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) outerIter.next();
            MenuNode vertex1 = (MenuNode) entry.getKey();

            // Add each of its edges to the edge TreeSet.  Skip over any that end at vertex1 to avoid duplication.
            for (Iterator treeIter = ((TreeSet) entry.getValue()).iterator();
                 treeIter.hasNext(); )
            {
                NodeRef edge = (NodeRef) treeIter.next();
                // Each undirected edge is kept once, from its lower endpoint, because it is stored
                // under both.
                if (nodeOrder.compare(vertex1, edge.node) > 0)
                    continue;
                edgeSet.add(new EdgeRecord(this, vertex1, edge.node, edge.depth));
            }
        }

        // Iterate through each edge in the edge set.
        for (Iterator edgeIter = edgeSet.iterator(); edgeIter.hasNext(); )
        {
            EdgeRecord edge = (EdgeRecord) edgeIter.next();
            HashSet group1 = (HashSet) vertexTable.get(edge.from);
            HashSet group2 = (HashSet) vertexTable.get(edge.to);

            // Check to make sure the edge does not belong to the same set, as this would generate a cycle.
            if (!group1.equals(group2))
            {
                // Combine the vertex sets.
                group1.addAll(group2);
                // Map each vertex to the combined group.
                for (Iterator nodeIter = group1.iterator(); nodeIter.hasNext(); )
                {
                    MenuNode node = (MenuNode) nodeIter.next();
                    // Every member, including those of group2, is repointed to the merged set.
                    // Skipping edge.from is harmless because it already maps to group1.
                    if (node != edge.from)
                        vertexTable.put(node, group1);
                }
                // Add the vertices and edges belonging to this set to the min tree.
                minTree.addEdge(edge.from, edge.to, edge.weight);
            }
        }

        // Corral together any disconnected subgraphs within this Graph to the
        //  root beneath a branch on its shallowest Node.
        for (Iterator iter = new HashSet(vertexTable.values()).iterator();
             iter.hasNext(); )
        {
            MenuNode extreme = null;  // The shallowest Node within this subgraph.
            HashSet subset = (HashSet) iter.next();
            for (Iterator innerIter = subset.iterator(); innerIter.hasNext(); )
            {
                MenuNode vertex = (MenuNode) innerIter.next();
                if ((extreme == null) || (vertex.getDepth() < extreme.getDepth()))
                    extreme = vertex;
            }
            // Each component other than the one holding the root is linked to the root at weight
            // 0 through its shallowest node. This joins disconnected parts into one tree.
            if (!subset.contains(Workspace.getRootNode()))
                minTree.addEdge(Workspace.getRootNode(), extreme, 0);
        }
        return minTree;
    }

    /**
     * Produce a String detailing the Graph showing the nodes (by their labels) &
     * each of their edges with its weight.
     *
     * @return A String detailing the Graph showing the nodes (by their labels) &
     * each of their edges with its weight.
     */
    public String toString()
    {
        StringBuffer value = new StringBuffer("{");
        for (Iterator iter = entrySet().iterator(); iter.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) iter.next();
            MenuNode vertex = (MenuNode) entry.getKey();
            // The line separator is "\n\r", and each edge prints as label$depth.
            value.append("\n\r    ");
            value.append(vertex.getLabel());
            value.append(": ");
            Iterator edgeIter = ((TreeSet) entry.getValue()).iterator();
            for (; edgeIter.hasNext(); )
            {
                NodeRef edge = (NodeRef) edgeIter.next();
                value.append(edge.node.getLabel());
                value.append("$");
                value.append(edge.depth);
                if (edgeIter.hasNext())
                    value.append(", ");
            }
        }
        value.append("\n\r}");
        return value.toString();
    }

    static NamedItemComparator getNodeOrder()
    {
        return nodeOrder;
    }
}
