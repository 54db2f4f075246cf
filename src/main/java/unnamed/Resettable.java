/*
 * Declares a single no-argument reset operation.
 */
package unnamed;

public interface Resettable {
	void reset();
}
