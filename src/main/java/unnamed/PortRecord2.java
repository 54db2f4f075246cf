package unnamed;

/**
 * Holds its owner and a position index.
 */
class PortRecord2 {
    private final PortSearchPanel owner;
    
    int index;
    
    PortRecord2(final PortSearchPanel owner, final int index) {
        this.owner = owner;
        this.index = index;
    }
}
