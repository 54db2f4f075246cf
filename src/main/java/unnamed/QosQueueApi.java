/*
 * Declares the queue service that switch families implement over the session holder. Four abstract
 * members form the path a queue page takes: parseRanges turns typed text into an int array,
 * isValidName checks a name, and addRanges or setAllowAll apply the result to a list of
 * interfaces. Each of these may raise CliException from the device. All other members throw
 * UnsupportedOperationException by default, so a page may call them only on an implementation that
 * overrides them; on any other implementation the call fails at run time.
 */
package unnamed;

import java.util.List;

/**
 * QoS queue service of a switch: parses, checks and applies the queue/CoS ranges a queue page
 * edits. Each switch family registers its own implementation.
 */
public abstract class QosQueueApi extends AbstractSessionHolder {

    /**
     * Even parsing is declared to raise CliException, so a caller must be ready for a device error
     * before anything is applied.
     */
    public abstract int[] parseRanges(String text) throws CliException;

    /**
     * The interface list and the apply flag pass straight to the implementation, which alone
     * decides what each means.
     */
    public abstract void addRanges(int[] ranges, List interfaces, boolean apply) throws CliException;

    public abstract boolean isValidName(String name) throws CliException;

    public abstract void setAllowAll(boolean allow, List interfaces) throws CliException;

    /* The queue-set, DSCP-map and bandwidth members below are offered only by the families whose
       windows use them (C3550QosQueue, QosQueueConfigurator, WrrQueueConfig); the others lack them. */
    public int[] getRanges() { throw new UnsupportedOperationException(); }
    public QueueProfile findEntry(String name) throws CliException { throw new UnsupportedOperationException(); }
    public void setTarget(QueueProfile target) throws CliException { throw new UnsupportedOperationException(); }
    public void setRanges(int[] bounds, List interfaces, boolean reset) throws CliException { throw new UnsupportedOperationException(); }
    public void applyRanges(int[] limits, List interfaces) throws CliException { throw new UnsupportedOperationException(); }
    public void configureRange(int index, int low, int high, boolean wred, List elements) throws CliException { throw new UnsupportedOperationException(); }
    public Range getSummary() { throw new UnsupportedOperationException(); }
    public Range getDetails() { throw new UnsupportedOperationException(); }
    public Range getSelectionModel() { throw new UnsupportedOperationException(); }
    public int getCount() { throw new UnsupportedOperationException(); }
    public void setEntry(QsetTable queueSet) throws CliException { throw new UnsupportedOperationException(); }
    public void setEntries(int queueSetId, List interfaceNames) throws CliException { throw new UnsupportedOperationException(); }
    public QosTable getSettings() throws CliException { throw new UnsupportedOperationException(); }
    public boolean applySettings(QosTable profile) throws CliException { throw new UnsupportedOperationException(); }
    public void removeRanges(int[] dscpQueue) throws CliException { throw new UnsupportedOperationException(); }
    public void enableRanges(int[] dscpQueue) throws CliException { throw new UnsupportedOperationException(); }
    public void clearRanges(int[] dscpQueue) throws CliException { throw new UnsupportedOperationException(); }
    public void disableRanges(int[] dscpQueue) throws CliException { throw new UnsupportedOperationException(); }
    public void unselectRanges(int[] dscpQueue) throws CliException { throw new UnsupportedOperationException(); }
    public void selectRanges(int[] dscpQueue) throws CliException { throw new UnsupportedOperationException(); }
    public void validateRanges(int[] dscpQueue) throws CliException { throw new UnsupportedOperationException(); }
    public void lockRanges(int[] dscpQueue) throws CliException { throw new UnsupportedOperationException(); }
    /**
     * This check and the three after it declare no exception, so none of them can report a device
     * failure as a checked CliException.
     */
    public boolean isValidRange(int[] val) { throw new UnsupportedOperationException(); }
    public boolean hasRanges(int[] val) { throw new UnsupportedOperationException(); }
    public boolean containsAllRanges(int[][] table) { throw new UnsupportedOperationException(); }
    public boolean containsRange(int id, int val) { throw new UnsupportedOperationException(); }
    /**
     * Unlike the neighbouring setters, this one declares no CliException, so an implementation
     * cannot surface a device error through it as a checked exception.
     */
    public void mergeRanges(int[] shaped, int[] bandwidth, List interfaces) { throw new UnsupportedOperationException(); }
}
