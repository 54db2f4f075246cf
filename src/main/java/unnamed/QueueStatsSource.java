/*
 * Extends IndexedValues with one callback that receives the new text each time it changes.
 */
package unnamed;

/**
 * Callback that receives changed text.
 */
public interface QueueStatsSource extends IndexedValues
{
    void onTextChanged(final String p0);
}
