package unnamed;

import java.io.Reader;

/**
 * Supplies {@link Reader reader} containing result of some network
 * operation (like ping, traceroute).
 */
public abstract class AbstractTraceReader extends AbstractSessionHolder {
    /**
     * Implementations return a reader over the command output for the given address.
     */
    public abstract Reader openReader(String address) throws TraceException;
}
