/*
 * On each visit, moves the visited node's view to the stack node's location and ignores the passed
 * coordinates.
 */
package unnamed;

class UnitPositionListener extends NodeVisitor {

	private final MenuNode stackNode;
    
    UnitPositionListener(final MenuNode stackNode) {
        super();
        this.stackNode = stackNode;
    }
    
    protected void visitNode(final MenuNode node, final int x, final int y) {
		node.getView().setLocation(stackNode.getLocation());
	}
    
}
