/*
 * Adds one string-valued change callback to the IndexedValues contract.
 */
package unnamed;

/**
 * Callback that receives a changed value as a string.
 */
public interface DscpStatsSource extends IndexedValues
{
    void onValueChanged2(final String p0);
}
