/*
 * A checked exception that carries a message only, with no cause attached.
 */
package unnamed;

/**
 * Thrown when no component of a device implements the requested service interface; the message names the interface.
 */
public class AclLoadException extends Exception {
    public AclLoadException(String msg) {
        super(msg);
    }
}
