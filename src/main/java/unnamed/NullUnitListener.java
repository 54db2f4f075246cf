/*
 * A node visitor that accepts every node and does nothing when it visits one.
 */
package unnamed;

class NullUnitListener extends NodeVisitor {

    NullUnitListener() {
        super();
    }

    @Override
	protected void visitNode(MenuNode node, int x, int y) {
        return;
    }

    @Override
	protected boolean acceptNode(MenuNode node) {
        return true;
    }
}
