/*
 * Declares LRE sequence, rate-selection, lock and margin accessors on top of RoutingDataSource,
 * with string results plus two-dimensional string tables for rates and margins.
 */
package unnamed;

/**
 * Access to the LRE settings
 */
public interface LreSettings extends RoutingDataSource {

    String getSequenceName();
    boolean isSequenceEnabled();
    String getSequenceStatus();
    String getRateSelection(boolean label);
    String getRateStatus(boolean label);
    String getRateForInterface(String entity);
    String getRateSummary();
    String getLockStatus();
    String setRateForInterface(String entity, String label);
    String[][] getRateTable();
    String getMarginDownstream(String entity, String label);
    String[][] getMarginTable();
}
