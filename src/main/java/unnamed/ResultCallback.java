/*
 * Single-method interface: the boolean is the task's outcome and the Object an extra value passed
 * with it.
 */
package unnamed;

/**
 * Receives the outcome of a task run off the event thread.
 */
public interface ResultCallback {
	void onResult(boolean result, Object argument);
}
