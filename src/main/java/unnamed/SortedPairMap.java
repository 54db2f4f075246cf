/*
 * Tree map ordered by one shared named-item comparator, created when the class loads.
 */
package unnamed;

import java.util.TreeMap;

final class SortedPairMap extends TreeMap {
    private static final NamedItemComparator comparator;

    public SortedPairMap() {
        super(comparator);
    }

    static {
        comparator = new NamedItemComparator();
    }
}
