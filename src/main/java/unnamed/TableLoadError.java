/*
 * An unchecked Error type that can carry an optional message.
 */
package unnamed;

public class TableLoadError extends Error {
    public TableLoadError() {
    }

	public TableLoadError(String message) {
        super(message);
    }
}
