package unnamed;

import java.util.TreeSet;

/**
 * A sorted set of links whose ordering and duplicate test come from NameComparator2.
 */
final class EdgeSet extends TreeSet {
    private static final NameComparator2 COMPARATOR = new NameComparator2();
    
    public EdgeSet() {
        super(COMPARATOR);
    }
}
