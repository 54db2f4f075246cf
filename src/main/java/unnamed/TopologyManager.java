/*
 * Static store of saved node layout entries keyed by node name, read from and written to a
 * cluster's command switch through its CLI device. loadTopology parses the stored string into the
 * map. saveChanges writes one entry per savable node when the current nodes differ from the map,
 * then reloads. applyTopology pushes the stored state and positions back onto the nodes.
 * ensureLoaded seeds the map once from the current nodes, and buildTopologyMap builds entries of
 * the same kind for hasChanges to compare.
 */
package unnamed;

import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public abstract class TopologyManager {

	/**
	 * Maps each name to a PortKey; ensureLoaded replaces the whole map, and loadTopology clears it
	 * and then refills it.
	 */
	private static HashMap topologyMap = new HashMap();
	private static boolean loaded;

	public static void saveChanges() {
		// hasChanges builds a fresh map from the nodes, so nothing is sent when every current node
		// matches its stored entry.
		if (!hasChanges()) {
			return;
		}

		try {
			StringBuffer buffer = new StringBuffer();
			boolean initial = false;
			boolean sentAny = false;

			MenuNode[] nodes = ShapeRegistry.getAllShapes();

			for (int i = 0; i < nodes.length; i++) {
				if (isNodeSavable(nodes[i])) {
					// The buffer is reused for every node, so it is emptied before each entry is
					// built.
					buffer.delete(0, buffer.length());
					appendNodeData(nodes[i], buffer);
					String temp = buffer.toString();

					// The first savable node sent counts as initial.
					if (!sentAny) {
						initial = true;
					} else {
						initial = false;
					}

					sendEntry(temp, initial);
					sentAny = true;
				}
			}

		}

		catch (Exception exc) {

		}

		// The reload runs even when a send failed, so the map ends up holding whatever the device
		// returns after the attempt.
		loadTopology();
	}

	private static boolean isNodeSavable(MenuNode node) {
		NodeVisitor visitor = node.getPopupHandler();
		// A node is savable when it has no popup handler or when its handler does not accept it.
		return visitor == null || !visitor.acceptNode(node);
	}

	public static void loadTopology() {
		// The map is emptied first, so a failed read, missing data or a wrong version marker
		// leaves it empty.
		topologyMap.clear();

		try {
			String data = readTopologyString();

			if (data != null) {
				// format: version;name,x,y,state;name,x,y,state...
				StringTokenizer parser = new StringTokenizer(data, ";");

				// The first token must be the version marker; any other value throws before any
				// entry is stored.
				if (parser.hasMoreTokens() && !parser.nextToken().equals("CISCOKID001")) {
					throw new Exception("Wrong topology layout format version.");
				}

				while (parser.hasMoreTokens()) {
					String nodeInfo = parser.nextToken();
					StringTokenizer items = new StringTokenizer(nodeInfo, ",");

					// Only groups with exactly four comma-separated fields are read; all other
					// groups are skipped without notice.
					if (items.countTokens() == 4) {
						try {
							// countTokens shrinks as tokens are taken, so with four fields the
							// body runs once: 0 < 4 enters the body, then 1 < 0 ends the loop.
							for (int i = 0; i < items.countTokens(); i++) {
								String name = items.nextToken();
								String slotStr = items.nextToken();
								String indexStr = items.nextToken();
								String activeStr = items.nextToken();

								// A non-numeric field throws into the catch below, which drops
								// only this group.
								int slot = Integer.parseInt(slotStr);
								int index = Integer.parseInt(indexStr);
								boolean active = Boolean.valueOf(activeStr).booleanValue();

								// slot and index hold the saved x and y, in that order, as written
								// by appendNodeData.
								PortKey key = new PortKey(name, slot, index, active);
								// A later group with the same name replaces an earlier one.
								topologyMap.put(name, key);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public static void applyTopologyNow() {
		applyTopology(true);
	}

	public static void applyTopology(boolean isServerData) {
		applyTopologyOptions(isServerData, false);
	}

	public static void applyTopologyOptions(boolean isServerData, boolean forceSize) {
		PortKey[] entries = getEntries();

		for (int i = 0; entries != null && i < entries.length; i++) {
			// Entries whose name has no registered shape are skipped.
			MenuNode node = ShapeRegistry.getShape(entries[i].name);

			if (node != null) {
				// The selection state is applied for server data and local data alike; positions
				// are applied only for server data.
				setNodeActive(node, entries[i].enabled);

				if (isServerData) {
					node.getLocation();

					// Only visible roots are moved unless forceSize is set, and each moved view is
					// then made non-collapsible.
					if (node.isVisibleRoot() || forceSize) {
						node.getView().moveTo(entries[i].index, entries[i].slot);
						node.getView().setCollapsible(false);
					}
				}
			}
		}

		if (isServerData) {
			// The relayout runs once, after every entry has been applied.
			Workspace.relayout();
		}
	}

	private static PortKey[] getEntries() {
		return (PortKey[]) topologyMap.values().toArray(new PortKey[0]);
	}

	/**
	 * The initial entry overwrites flash:html/layout.text with the version marker in front; the
	 * others are appended to it.
	 */
	private static boolean sendEntry(String data, boolean writeKey2) throws Exception {
		int attempts = 0;
		HelpSession ses = Workspace.getAppData();

		// Nothing is sent when the workspace is editable or there is no session, and the method
		// still returns true.
		if (!Workspace.isEditable() && ses != null) {
			Cluster cluster = (Cluster) ses.getSession().getCachedData("clusterdata");
			CliDevice cli = cluster.getCommandSwitch().getCliDevice();

			if (writeKey2) {
				cli.getLayoutFor("CISCOKID001" + data);
			} else {
				cli.saveLayout(data);
			}
		}
		return true;
	}

	private static void appendNodeData(MenuNode node, StringBuffer buffer) {
		Point locus = node.getLocation();

		// Each entry starts with the semicolon that loadTopology splits on. For example, a
		// selected node at (120.7, 45.2) gives ;name,120,45,true.
		buffer.append(";" + node.getLabel());

		// A node without a location yields only ;name, which loadTopology skips because it has
		// fewer than four fields.
		if (locus == null) {
			System.err.println(node.getLabel() + " has no centroid location.");
		} else {
			buffer.append("," + (int) locus.getX() + "," + (int) locus.getY());
			buffer.append("," + node.isSelected());
		}
	}

	private static String readTopologyString() throws Exception {
		String data = null;
		HelpSession ses = Workspace.getAppData();

		// Reads only when the workspace is not editable and a session exists; otherwise null is
		// returned, which loadTopology treats as no data.
		if (!Workspace.isEditable() && ses != null) {
			Cluster cluster = (Cluster) ses.getSession().getCachedData("clusterdata");
			CliDevice switchProxy = cluster.getCommandSwitch().getCliDevice();
			data = switchProxy.getLayout();
		}

		return data;
	}

	public static HashMap buildTopologyMap() {
		HashMap entries = new HashMap();

		try {
			MenuNode[] nodes = ShapeRegistry.getAllShapes();
			StringBuffer buffer = new StringBuffer();

			for (int i = 0; i < nodes.length; i++) {
				if (isNodeSavable(nodes[i])) {
					buffer.delete(0, buffer.length());
					appendNodeData(nodes[i], buffer);
					String temp = buffer.toString();

					// substring(1) drops the leading semicolon before the fields are split.
					StringTokenizer parser = new StringTokenizer(temp.substring(1), ",");

					// Any failure inside the loop ends it through the catch below, so the map
					// holds only the nodes read before that point.
					String name = parser.nextToken();
					int slot = Integer.parseInt(parser.nextToken());
					int index = Integer.parseInt(parser.nextToken());
					boolean enabled = Boolean.valueOf(parser.nextToken()).booleanValue();

					PortKey key = new PortKey(name, slot, index, enabled);

					entries.put(name, key);

				}
			}

		}

		catch (Exception exc) {

		}

		return entries;
	}

	public static void ensureLoaded() {
		// Only the first call seeds the map from the current nodes; later calls leave the map
		// alone.
		if (!loaded) {
			topologyMap = buildTopologyMap();
			loaded = true;
		}
	}

	public static boolean hasChanges() {
		HashMap working = buildTopologyMap();
		Iterator it = working.keySet().iterator();

		while (it.hasNext()) {
			Object key = it.next();
			// Only names among the current nodes are compared, so a stored entry whose node is
			// gone does not by itself count as a change, and an empty current map yields false.
			boolean found = working.get(key).equals(topologyMap.get(key));

			if (!found)
				return true;
		}

		return false;
	}

	private static void setNodeActive(MenuNode node, boolean active) {
		if (node != null) {
			boolean selected = node.isSelected();

			node.setSelected(active);

			if (active) {
				MenuNode[] descendants = node.getDescendants();
				boolean empty = true;

				// The loop stops at the first shown descendant. A node with no descendants counts
				// as empty and keeps its old state.
				for (int i = 0; i < descendants.length; i++) {
					if (descendants[i].isShown()) {
						empty = false;
						break;
					}
				}

				// keep the previous state when no descendant is shown
				if (empty) {
					node.setSelected(selected);
				}
			}
		}
	}
}
