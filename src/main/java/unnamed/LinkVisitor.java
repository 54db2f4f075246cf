/*
 * Declares callbacks for a node event and for rendering a group.
 */
package unnamed;

public interface LinkVisitor {
	public void onEvent(TopologyNode source);
	public void render(NodeGroup group);
}
