/*
 * Subclasses keep AbstractSessionHolder's inherited state and must answer isAvailable2 with a
 * boolean.
 */
package unnamed;

/**
 * Service that tells whether a switch feature can be used (Auto-QoS).
 */
public abstract class AbstractChecker extends AbstractSessionHolder {

    public abstract boolean isAvailable2();
}
