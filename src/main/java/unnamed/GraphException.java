/*
 * Checked exception carrying an optional message and no extra state.
 */
package unnamed;

public class GraphException extends Exception {
    public GraphException() {
        super();
    }
    
    public GraphException(String s) {
        super(s);
    }
}
