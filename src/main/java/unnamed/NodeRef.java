/*
 * Pairs a menu node with a depth and holds one shared name comparator.
 */
package unnamed;

public class NodeRef {
    static NameComparator cache;

    MenuNode node;

    int depth;

    NodeRef(MenuNode node, int depth) {
        this.node = node;
        this.depth = depth;
    }

    static {
        cache = new NameComparator();
    }
}
