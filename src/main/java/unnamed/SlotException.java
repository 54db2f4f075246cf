/*
 * Checked exception that only carries a message, handed straight to Exception.
 */
package unnamed;

/**
 * Thrown when a slot reports a module type the switch model does not know; the message names the type.
 */
public class SlotException extends Exception {
    public SlotException(String msg) {
        super(msg);
    }
}
