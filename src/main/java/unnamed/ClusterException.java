/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package unnamed;

/**
 * Thrown when the cluster data cannot be read from the switch; the message says why.
 */
public class ClusterException extends Exception {
    public ClusterException(String msg) {
        super(msg);
    }
}
