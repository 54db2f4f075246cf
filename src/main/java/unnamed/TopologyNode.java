/*
 * Named link between two ports. Its constructor rejects visible end nodes and refuses any name
 * already in NamedRegistry. A new node registers itself there and as a Workspace listener. If
 * DeactivatedNodeRegistry holds a node with the same name, that node's layout, anchor, caption,
 * size flag, port names, index map and segments are taken over instead of loading fresh icons.
 * removeByName clears a name from both registries and detaches the matching listeners.
 */
package unnamed;

import java.util.HashMap;
import java.util.Vector;

/**
 * Link with a unique name that holds only inactive end nodes; while active it is listed under its
 * name in NamedRegistry, and once deactivated it moves to DeactivatedNodeRegistry.
 */
public class TopologyNode extends AbstractLink {

	protected static final HashMap registry = new HashMap();

	private String nodeName;
	private boolean active;

	public TopologyNode(String nodeName, MenuNode leftNode, MenuNode rightNode)
			throws LayoutException, TopologyException2 {
		// The end nodes also serve as their own ports.
		this(nodeName, leftNode, rightNode, leftNode, rightNode);
	}

	public TopologyNode(String nodeName, MenuNode leftNode, MenuNode rightNode,
			MenuNode leftPort, MenuNode rightPort) throws LayoutException,
			TopologyException2 {
		this(nodeName, leftNode, rightNode, leftPort, rightPort, new LinkView(
				11.0, 2.0F, 12.0F));
	}

	private TopologyNode(String nodeName, MenuNode leftNode,
			MenuNode rightNode, MenuNode leftPort, MenuNode rightPort,
			LinkView link) throws LayoutException, TopologyException2 {

		// The superclass is built before the checks, so a rejected node is constructed but never
		// registered.
		super(leftNode, rightNode, leftPort, rightPort);

		if (leftNode.isVisible()) {
			throw new TopologyException2(
					"Node ["
							+ leftNode.getLabel()
							+ "] is currently in the active state. "
							+ "Only inactive nodes are accepted by "
							+ TopologyNode.class.getName() + "'s constructor.");
		}

		if (rightNode.isVisible()) {
			throw new TopologyException2(
					"Node ["
							+ rightNode.getLabel()
							+ "] is currently in the active state. "
							+ "Only inactive nodes are accepted by "
							+ TopologyNode.class.getName() + "'s constructor.");
		}

		// Checked before registering, so a duplicate name throws LayoutException carrying that
		// name and leaves the existing entry in place.
		if (NamedRegistry.get(nodeName) != null) {
			throw new LayoutException(nodeName);
		}

		this.nodeName = nodeName;
		NamedRegistry.put(nodeName, this);
		Workspace.addListener(this);

		this.layout = link;

		TopologyNode rec = DeactivatedNodeRegistry.lookup(this.nodeName);

		if (rec != null) {
			// reuse the state of a previously deactivated node with the same name
			layout = rec.layout;
			anchor = rec.anchor;
			caption = rec.caption;
			sized = rec.sized;

			if (rec.portNames != null) {
				// portNames gets a new outer array, but its inner arrays stay shared with the old
				// node.
				portNames = new String[rec.portNames.length][];
				System.arraycopy(rec.portNames, 0, portNames, 0,
						rec.portNames.length);
			}

			// New collections hold the copied index map and segments, so adding to them leaves the
			// old node's collections unchanged.
			indexMap = new HashMap(rec.indexMap);
			segments = new Vector(rec.segments);
		} else {
			layout.loadIcons(this);
		}
	}

	public static void removeByName(String nodeName) {
		// The deactivated entry is dropped first and then the active one, so a name present in
		// both registries is cleared from both.
		TopologyNode node = DeactivatedNodeRegistry.lookup(nodeName);

		if (node != null) {
			DeactivatedNodeRegistry.unregister(nodeName);
			Workspace.removeNodeListener(node);
		}

		node = NamedRegistry.get(nodeName);

		if (node != null) {
			NamedRegistry.remove(nodeName);
			Workspace.removeListener(node);
		}
	}

	public static void removeNode(TopologyNode node) {
		// getLabel returns the node's name, so the node is removed by the name it registered
		// under.
		removeByName(node.getLabel());
	}

	public String getLabel() {
		return nodeName;
	}

	public void setActive(boolean newState) {
		// Nothing moves between registries when the state is unchanged.
		if (newState != active) {
			// Deactivating moves the entry from NamedRegistry to DeactivatedNodeRegistry and reloads the
			// icons.
			if (!active) {
				TopologyNode rec = NamedRegistry.get(nodeName);

				if (rec != null) {
					DeactivatedNodeRegistry.register(nodeName, rec);
					NamedRegistry.remove(nodeName);
					Workspace.addNodeListener(rec);
					Workspace.removeListener(rec);
					layout.loadIcons(this);
				}
			} else {
				TopologyNode rec = DeactivatedNodeRegistry
						.lookup(nodeName);

				if (rec != null) {
					NamedRegistry.put(nodeName, rec);
					DeactivatedNodeRegistry.unregister(nodeName);
					Workspace.addListener(rec);
					Workspace.removeNodeListener(rec);
				}
			}
		}

		// active is stored even when it did not change or when no registry entry was found.
		active = newState;
	}
}
