/*
 * Visitor callback for menu nodes; by default it accepts none.
 */
package unnamed;

public abstract class NodeVisitor {
    protected abstract void visitNode(MenuNode node, int maxX, int level);

    protected boolean acceptNode(MenuNode node) {
        return false;
    }
}
