/*
 * Keeps one process-wide Hashtable from link name to TopologyNode behind static methods: register
 * stores or replaces the node for a name, lookup returns it or null, unregister drops one name and
 * clear empties the table.
 */
package unnamed;

import java.util.Hashtable;

/**
 * The named links that were deactivated, kept by name so that a new link of the same name can
 * take over their state.
 */
public final class DeactivatedNodeRegistry
{
    private final static Hashtable registry = new Hashtable();

    private DeactivatedNodeRegistry()
    {
    }

    public static TopologyNode lookup(String name)
    {
        return (TopologyNode) registry.get(name);
    }

    public static void register(String name, TopologyNode node)
    {
        registry.put(name, node);
    }

    public static void unregister(String name)
    {
        registry.remove(name);
    }

    public static void clear()
    {
        registry.clear();
    }
}
