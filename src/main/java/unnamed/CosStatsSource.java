/*
 * Adds to IndexedValues a hook that is called with the chosen interface's name.
 */
package unnamed;

/**
 * CoS statistics of one interface: load them, then read them by column.
 */
public interface CosStatsSource extends IndexedValues {
    void onSelected(String interfaceName);
}
