package unnamed;

import java.util.TreeSet;

/**
 * A sorted set of links whose ordering and duplicate test come from NamedItemComparator.
 */
final class EdgeSet extends TreeSet {
    private static final NamedItemComparator COMPARATOR = new NamedItemComparator();
    
    public EdgeSet() {
        super(COMPARATOR);
    }
}
