/*
 * Pairs a PortSearchPanel with an index that is set at construction.
 */
package unnamed;

/**
 * Holds its owner and a position index.
 */
class PortSearchLatch {
    private final PortSearchPanel owner;
    
    /**
     * Package-private and not final, so other code can change it.
     */
    int index;
    
    PortSearchLatch(final PortSearchPanel owner, final int index) {
        this.owner = owner;
        this.index = index;
    }
}
