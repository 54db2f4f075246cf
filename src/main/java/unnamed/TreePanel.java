/*
 * Page that builds a JTree under a hidden root, wraps it in a scroll pane inside a ComponentPage,
 * and rebuilds it through the abstract populateTree hook, with addNode and addLeafNode attaching
 * children. buildContent must run first, since it creates the root that refreshTree needs.
 */
package unnamed;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A read-only details page that shows a tree. Subclasses fill the tree in populateTree, which
 * runs again on the event thread each time the page is reloaded.
 */
public abstract class TreePanel extends PageBase {

	protected DefaultMutableTreeNode root;
	protected DefaultTreeModel treeModel;
	protected JTree tree;

	/**
	 * The page component holding the scrolling tree
	 */
	protected ComponentPage scrollHost;

	public TreePanel(HelpSession context) {
		super(context);
	}

	public TreePanel(HelpSession context, boolean horizontal) {
		super(context, horizontal);
	}

	protected abstract void populateTree(DefaultMutableTreeNode root);

	protected void buildContent() {
		// The root carries the page name but is hidden, so its children appear as top-level rows
		// with expand handles.
		root = new DefaultMutableTreeNode(getName2());
		treeModel = new DefaultTreeModel(root);
		tree = new JTree(treeModel);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		scrollHost = new ComponentPage(new JScrollPane(tree));
		attachNode(scrollHost);
	}

	public DefaultMutableTreeNode addNode(Object label, DefaultMutableTreeNode parent) {
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode(label);
		parent.add(node);
		return node;
	}

	public DefaultMutableTreeNode addLeafNode(Object label, DefaultMutableTreeNode parent) {
		// allowsChildren is false, so adding a child under this node throws IllegalStateException.
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode(label, false);
		parent.add(node);
		return node;
	}

	/**
	 * Rebuilds the tree and expands every branch
	 */
	public void refreshTree() {
		// Before buildContent there is no tree to fill, so the refresh is skipped.
		if (root == null) {
			return;
		}
		root.removeAllChildren();
		populateTree(root);
		// reload tells the JTree the whole structure changed, because the children were replaced
		// directly.
		treeModel.reload();
		// getRowCount is read on each pass, so rows revealed by expanding row n are visited and
		// expanded too, opening every level.
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
	}

	public void reload() throws Exception {
		super.reload();
		SwingUtilities.invokeLater(new DeferredRefresh(this));
	}
}
