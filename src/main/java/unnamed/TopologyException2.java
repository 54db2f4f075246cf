/*
 * Checked exception with an optional message and package-private constructors.
 */
package unnamed;

public class TopologyException2 extends Exception {
    TopologyException2() {
    }

    TopologyException2(String message) {
        super(message);
    }
}
