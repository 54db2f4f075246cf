package unnamed;

import java.util.Hashtable;

/**
 * A shared mapping from string keys to NodeListener instances.
 *
 * Null values are accepted but are put in as a placeholder entry, for which
 * lookup returns null.
 */

public final class Cache {
    // stored in place of null values
    private static final Object placeholder = new Object();

    /**
     * Hashtable rejects null values, hence the placeholder. A null key throws.
     */
    private static final Hashtable registry = new Hashtable();

    private Cache() {
    }

    /**
     * Returns null for a missing key, for the placeholder, and for any value that is not a
     * NodeListener.
     */
    public static NodeListener lookup(String key) {
        NodeListener result = null;

        Object o = registry.get(key);

        if (o instanceof NodeListener) {
            result = (NodeListener)o;
        }

        return result;
    }

    public static void register(String key, NodeListener value) {
        registry.put(key, value == null ? placeholder : value);
    }

    public static void unregister(String key) {
        registry.remove(key);
    }

    public static void clear() {
        registry.clear();
    }
}
