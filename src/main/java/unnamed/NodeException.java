/*
 * A checked exception; ExpandAction raises it when given a null target node.
 */
package unnamed;

public class NodeException extends Exception {
    public NodeException() {
        super();
    }

    public NodeException(String message) {
        super(message);
    }
}
