/*
 * Builds a menu tree from feature ids. loadItems instantiates each id as a class by reflection and
 * keeps the visible ones, and createNode places each under the label path its getItems returns.
 * Entries are also indexed by id; the lookup methods work through that index and do nothing, or
 * return null or false, for unknown ids.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MenuTree {
	private HelpSession owner;
	private MenuTreeNode rootNode;
	private Map itemsByName;

	public MenuTree(HelpSession owner) {
		this.owner = owner;
		this.rootNode = new MenuTreeNode(new VersionedLabel("Root Node", "000"));
		itemsByName = new HashMap();
	}

	public void reset() {
		rootNode = new MenuTreeNode(new VersionedLabel("Root Node", "000"));
		itemsByName = new HashMap();
	}

	/**
	 * A null or empty path gives an entry with no parent in the tree, though loadItems still
	 * indexes it.
	 */
	private MenuTreeNode createNode(MenuBase m) {
		if (m == null) {
			return null;
		}

		VersionedLabel[] path = m.getItems();
		if ((path == null) || (path.length == 0)) {
			return new MenuEntry(m);
		}

		MenuTreeNode insertPoint = rootNode;

		// Every label but the last is a folder level. For Device > QoS > Queues..., "Device" and
		// "QoS" are found or created and "Queues..." becomes the leaf.
		for (int i = 0; i < path.length - 1; i++) {
			insertPoint = findOrAddChild(insertPoint, path[i]);
		}

		// If an entry with the leaf's label already exists under the parent, that entry is returned
		// and no new entry is attached.
		MenuTreeNode nodeToReturn = findChild(insertPoint, path[path.length - 1].getLabel());
		// A plain node with the leaf's label does not count, so a new entry is given the same
		// parent alongside it.
		if (!(nodeToReturn instanceof MenuEntry)) {
			nodeToReturn = new MenuEntry(m);
			nodeToReturn.setParent(insertPoint);
		}

		return nodeToReturn;
	}

	private MenuTreeNode findOrAddChild(MenuTreeNode parent, VersionedLabel name) {
		MenuTreeNode child = findChild(parent, name.getLabel());

		if (child == null) {
			child = new MenuTreeNode(name);
			child.setParent(parent);
		}


		return child;
	}

	/**
	 * Matches on label text alone, ignoring the version part, and returns the first match in the
	 * set's iteration order.
	 */
	private MenuTreeNode findChild(MenuTreeNode parent, String name) {
		if (parent == null) {
			return null;
		}

		Set al = parent.getChildren();
		if (al == null) {
			return null;
		}

		Iterator it = al.iterator();
		while (it.hasNext()) {
			MenuTreeNode q = (MenuTreeNode) it.next();
			if (q.getLabel().equals(name)) {
				return q;
			}
		}

		return null;
	}

	public void loadItems(FeatureProvider featureProvider) {

		if (featureProvider == null) {
			return;
		}

		Set ids = featureProvider.features();

		String id;

		for (Iterator it = ids.iterator(); it.hasNext();) {
			id = (String) it.next();

			// An id that is already indexed only has its count raised; it is not created again.
			MenuEntry q = (MenuEntry) itemsByName.get(id);
			if (q != null) {
				q.incrementCount();
			} else {
				MenuBase m = null;
				try {
					m = (MenuBase) Class.forName(id).newInstance();

					// Ids whose menu is not visible for the owner are not indexed, so a later
					// loadItems call instantiates them again.
					if (m.isVisibleFor(owner)) {
						itemsByName.put(id, createNode(m));
					}
				} catch (Throwable e) {
					System.err.println("Menu item object not created " + "for:" + id);
					e.printStackTrace();
				}
			}
		}
	}

	public MenuTreeNode getRoot() {
		return rootNode;		
	}

	public List findItems(ElementFilter ef) {

		Iterator it = itemsByName.values().iterator();
		MenuEntry mn;

		List al = new ArrayList();

		while (it.hasNext()) {
			mn = (MenuEntry) it.next();

			if (ef.accepts(mn)) {
				al.add(mn);
			}
		}

		return al;
	}

	public void setContext(HelpSession context, String name) {
		MenuEntry item = (MenuEntry) itemsByName.get(name);

		if (item == null) {
			return;
		}

		item.initComponent(context);
	}

	public boolean isItemEnabled(String name) {
		MenuEntry item = (MenuEntry) itemsByName.get(name);

		if (item == null) {
			return false;
		}

		return item.isComponentActive();
	}

	public void setItemLabel(String name, String label) {
		MenuEntry item = (MenuEntry) itemsByName.get(name);

		if (item == null) {
			return;
		}

		item.setComponentText(label);
	}

	public ClusterStore getItemData(String name) {
		MenuEntry item = (MenuEntry) itemsByName.get(name);

		if (item == null) {
			return null;
		}

		return item.getComponent();
	}

	public void setItemData(String name, ClusterStore data) {
		MenuEntry item = (MenuEntry) itemsByName.get(name);

		if (item == null) {
			return;
		}

		item.setComponent(data);
	}
}
