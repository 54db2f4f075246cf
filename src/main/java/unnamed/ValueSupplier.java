package unnamed;

/**
 * Supplies a value on demand.
 */
public interface ValueSupplier
{
    /**
     * Returns the supplied value
     */
    Object get();
    
}
