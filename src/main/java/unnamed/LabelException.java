/*
 * Checked exception, with or without a message, carrying no extra state.
 */
package unnamed;

public class LabelException extends Exception {
    public LabelException() {
        super();
    }

    public LabelException(String message) {
        super(message);
    }
}
