/*
 * Checked exception for topology errors, with or without a message.
 */
package unnamed;

public class TopologyException extends Exception {
	TopologyException() {
	}

	TopologyException(String message) {
		super(message);
	}
}
