/*
 * Keeps a static, label-keyed table of TopologyNode objects shared across the program. A null node
 * is stored as a private placeholder, so its label stays registered while get returns null for it
 * and getAll leaves it out.
 */
package unnamed;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * A class used to store references to nodes to retrieve them without
 * searching for their label within the data.
 */
public final class NamedRegistry
{
    /**
     * Shared marker value standing for a null node; neither get nor getAll ever returns it.
     */
    private final static Object placeholder = new Object();
    private final static Hashtable registry = new Hashtable();

    private NamedRegistry()
    {
    }

    public static TopologyNode get(String figureLabel)
    {
        TopologyNode requestedNode = null;
        Object requested = registry.get(figureLabel);
        if (requested instanceof TopologyNode)
            requestedNode = (TopologyNode) requested;
        return requestedNode;
    }

    public static void put(String figureLabel, TopologyNode figureNode)
    {
        // Hashtable rejects null values, so a null node is replaced by the placeholder.
        registry.put(figureLabel, (figureNode == null)
                                  ? placeholder
                                  : figureNode);
    }

    public static void remove(String figureLabel)
    {
        registry.remove(figureLabel);
    }

    public static TopologyNode[] getAll()
    {
        TopologyNode[] figures = new TopologyNode[0];

        Vector v = new Vector();
        Collection c = registry.values();
        for (Iterator iter = c.iterator(); iter.hasNext(); )
        {
            Object em = iter.next();
            // Skips placeholder entries left by puts of null nodes.
            if (em instanceof TopologyNode)
                v.add(em);
        }
        figures = (TopologyNode[]) v.toArray(figures);
        return figures;
    }

    public static void clear()
    {
        registry.clear();
    }
}
