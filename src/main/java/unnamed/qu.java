package unnamed;

/**
 * CoS statistics of one interface: load them, then read them by column.
 */
public interface qu extends IndexedValues {
    void onSelected(String interfaceName);
}
