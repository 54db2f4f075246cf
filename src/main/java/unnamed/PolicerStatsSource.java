/*
 * Joins indexed and provider-style value access with a notification taking an interface name.
 */
package unnamed;

/**
 * Policer statistics of one interface: load them, then read them by column.
 */
public interface PolicerStatsSource extends IndexedValues, ValuesProvider {
    void onValueChanged(String interfaceName);
}
