/*
 * A link between two ports that carries a fixed array of topology nodes, and exposes their labels
 * and a copy of that array.
 */
package unnamed;

public class NodeGroup extends AbstractLink {

	private TopologyNode[] nodes;

	protected NodeGroup(MenuNode leftPort, MenuNode rightPort, TopologyNode[] nodes) {
		super(leftPort, rightPort);

		if (nodes != null) {
			this.nodes = nodes;
		} else {
			// A null array becomes an empty one, so both getters return zero-length arrays instead
			// of failing.
			this.nodes = new TopologyNode[0];
		}

		layout = new LinkView(11.0, 2.0F, 12.0F);
		layout.loadIcons(this);
	}

	public String[] getNodeNames() {
		String[] names = new String[nodes.length];

		for (int i = 0; i < nodes.length; i++) {
			names[i] = nodes[i].getLabel();
		}

		return names;
	}

	public TopologyNode[] getLinks() {
		TopologyNode[] array = new TopologyNode[nodes.length];
		// A fresh array is returned, so a caller that reorders or clears its slots leaves this
		// group's own array unchanged.
		System.arraycopy(nodes, 0, array, 0, array.length);
		return array;
	}
}
