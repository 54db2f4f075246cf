package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

/**
 * A table whose rows are kept in step with a linked tree, shown in a
 * scrollable panel.
 */
public class TreeTableView extends AbstractField implements ListSelectionListener {
	
	
	private Icon leafIcon;
	
	private Icon openIcon;

	private Icon closedIcon;
	
	private List items;
	
	private boolean[] selectionMask;

	/**
	 * Data management model for the tree table view
	 */
	private AbstractTableModel tableModel;

	/**
	 * Data management model for the tree view
	 */
	private DataTreeModel nodeModel;

	/**
	 * Tree view that complements the table view
	 */
	private LinkedTreeView tree = null;

	/**
	 * Table kept in step with the tree
	 */
	private TreeSyncTable currentNode = null;

	/**
	 * The context to which this tree view is bound.
	 */
	private HelpSession host;

	/**
	 * Node currently shown in the tree
	 */
	private TreeNode table;

	/**
	 * Scroll pane for the table
	 */
	private JScrollPane scrollPane;

	/**
	 * the panel holding the scroll pane
	 */
	private JPanel panel;

	private PopupMenuMouseListener mouseHandler;
	
	/**
	 * Creates the tree and table models and links the tree with the table.
	 */
	public TreeTableView(HelpSession context, List valueItems) {
		host = context;
		items = valueItems;
		// A placeholder node keeps table non-null until setCurrentNode supplies the real one.
		table = new TreeNode("dummy node");
		nodeModel = new DataTreeModel(this);
		tree = new LinkedTreeView(this, nodeModel);
		tableModel = new TreeTableModel(this, nodeModel, tree);
		currentNode = new TreeSyncTable(this, tableModel);
		// The link must exist on both sides before initLayout builds the editors and renderers
		// that use the tree and the table.
		tree.setTable(currentNode); // creates the synchronization link on the
									// tree side
		currentNode.setTree(tree);
		tree.setEditable(true);
		initLayout();
	}

	/**
	 * Sets up the column renderers and editors, the header renderers and the
	 * panel that holds the table.
	 */
	private void initLayout() {
		mouseHandler = new PopupMenuMouseListener(this);
		scrollPane = new JScrollPane();
		scrollPane.getViewport().add(currentNode);
		// The first column gets the tree-linked renderer and editor,
		// the rest get the plain ones
		Enumeration iter = this.currentNode.getColumnModel().getColumns();
		int col = 0;
		while (iter.hasMoreElements()) {
			TableColumn tableCol = (TableColumn) iter.nextElement();
			// Only the first column is linked to the tree; col is advanced only here, so every
			// later column takes the else branch.
			if (col == 0) {
				TreeTableCellEditor editor = new TreeTableCellEditor(this, tree, this.currentNode);
				tableCol.setCellRenderer(new SelectionCellRenderer(this, tree));
				tableCol.setCellEditor(editor);
				col++;
			} else {
				tableCol.setCellRenderer(new ObjectTableCellRenderer());
				tableCol.setCellEditor(new ItemCellEditor());
			}
		}
		currentNode.setRowHeight(24);
		currentNode.getSelectionModel().addListSelectionListener(this);
		// The mask starts with one false entry per model column and is swapped whole by
		// setSelectionMask.
		this.selectionMask = new boolean[this.tableModel.getColumnCount()];
		// Header renderers go on after the column loop, so they cover every column the model
		// created.
		installHeaderRenderers();
		panel = new JPanel();
		panel.setPreferredSize(new Dimension(550, 250));
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		panel.setLayout(new BorderLayout());
		panel.add(scrollPane, BorderLayout.CENTER);
		currentNode.addMouseListener(mouseHandler);
		currentNode.addMouseListener(new TreeDoubleClickAdapter(this));
		leafIcon = UIManager.getIcon("Tree.leafIcon"); //$NON-NLS-1$
		openIcon = UIManager.getIcon("Tree.openIcon"); //$NON-NLS-1$
		closedIcon = UIManager.getIcon("Tree.closedIcon"); //$NON-NLS-1$
	}

	/**
	 * Sets the selection mask, on the event dispatch thread.
	 */
	public void setSelectionMask(boolean[] flags) {
		// Off the event thread the update is queued and this call returns before the mask changes.
		if (! SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new SelectionFlagsRunnable(this, flags));
			return;
		}
		this.selectionMask = flags;
	}
	
	/**
	 * Installs one header renderer on all columns of the table.
	 */
	private void installHeaderRenderers() {
		HeaderCellRenderer renderer = new HeaderCellRenderer(this, this.currentNode);
		TableColumnModel colModel = this.currentNode.getColumnModel();
		int count = colModel.getColumnCount();
		for (int i = 0; i < count; i++) {
			colModel.getColumn(i).setHeaderRenderer(renderer);
		}
	}

	Icon iconFor(TreeNode value, boolean isExpanded, boolean isLeaf) {
		Icon icon = null;
		if (value != null) {
			icon = value.getIcon();
			if (icon != null)
				return icon;
			// A node's own icon wins; a loaded node always gets a folder icon even when it is a
			// leaf.
			if (value.getLoaded()) {
				return isExpanded ? openIcon : closedIcon;
			}
		}
		if (isLeaf)
			return leafIcon;
		return isExpanded ? openIcon : closedIcon;
	}

	public boolean isModified() {
		return table.hasPendingChanges();
	}

	public void onActivate() {
	}

	public Object getValue() {
		return null;
	}

	void layoutOn(FormPanel view) {
		view.addComponent(panel, 10, 1, 1);
	}

	public void onItemChanged(Object eventSource) {
	}

	public void valueChanged(ListSelectionEvent e) {
		// Only the final event of a selection gesture reaches the listener.
		if (e.getValueIsAdjusting()) return;
		painter.editingStarted(this);
	}

	public void resetValue() {
	}

	public JComponent getComponent() {
		return this.panel;
	}

	void attachTo(FormPanel view) {
		view.removeComponent(this.panel);
	}

	/**
	 * Calls from other threads are queued and return at once, so the new node is not yet shown
	 * when this returns.
	 */
	public void setCurrentNode(TreeNode newTree) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeLater(new NodeSelectRunnable(this, newTree));
			} catch (Exception e) { 
				e.printStackTrace();
			}
			return;
		}
		this.table = newTree;
		this.nodeModel.fireTreeStructureChanged(this.nodeModel,
				this.table.getPath(), null, null);
		markDirty();
	}

	public void addChild(TreeNode parent, TreeNode newNode) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeLater(new NodeMoveAltRunnable(this,
						parent, newNode));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		parent.addChild(newNode);
		this.nodeModel.fireTreeStructureChanged(this.nodeModel,
				parent.getPath(), null, null);
		markDirty();
	}

	public void moveNode(TreeNode mover, TreeNode parent) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeLater(new NodeMoveRunnable(this, mover,
						parent));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// Unlike addChild, this path does not call markDirty.
		mover.addChildUnattached(parent);
		this.nodeModel.fireTreeStructureChanged(this.nodeModel,
				mover.getPath(), null, null);
	}

	/**
	 * Returns -1 when the node has no path; otherwise the tree's row, which is also -1 when the
	 * node is not visible.
	 */
	private int getRowOf(TreeNode child) {
		TreeNode[] path = child.getPath();
		if (path == null)
			return -1;
		TreePath treePath = new TreePath(path);
		if (treePath == null)
			return -1;
		return this.tree.getRowForPath(treePath);
	}
	
	/**
	 * Removes <code>child</code> from its parent and updates the table and
	 * the tree.
	 * 
	 * @param child
	 */
	public void removeNode(TreeNode child) {
		if (child == null)
			return;
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeLater(new NodeActionRunnable(this, child));
			} catch (Exception e) { 
				e.printStackTrace();
			}
			return;
		}
		// The row must be read before the node is detached, since afterwards its path no longer
		// leads to a visible row.
		int childRow = getRowOf(child);
		TreeNode parent = child.getParent();
		if (parent == null)
			return;
		parent.removeChild(child);
		// A node hidden in a collapsed branch has no row, so only the tree structure event is
		// fired for it.
		if (childRow >= 0) tableModel.fireTableRowsDeleted(childRow, childRow);
		nodeModel.fireTreeStructureChanged(nodeModel, parent.getPath(), null, null);
		markDirty();
		painter.editingStarted(this);
		// Focus is dropped only after the model events and the controller have seen the removal.
		if (child.isReadOnly()) onFocusLost();
	}

	/**
	 * Shows the state of the nodes after a node action has changed them.
	 */
	void refresh() {
		markDirty();
		painter.editingStarted(this);
	}

	public boolean canEdit() {
		return table.hasReadOnlyDescendant();
	}

	protected boolean markDirty() {
		// A node that is not in a valid state sets the error state, with an empty message; otherwise
		// the error is cleared.
		boolean customize = !canEdit();
		if (customize) {
			setMessage(false, null);
		} else {
			setMessage(true, "");
		}
		// an added or removed node counts as a change of the page, a reload of the nodes undoes it
		notifyChanged();
		return customize;
	}

	public List getSelectedNodes() {
		int[] rows = currentNode.getSelectedRows();
		// The shared empty list is immutable, so callers must not add to the result.
		if (rows == null || rows.length == 0) return Collections.EMPTY_LIST;
		List nodes = new ArrayList();
		for (int i=0; i<rows.length; i++) {
			TreePath path = tree.getPathForRow(rows[i]);
			// Rows with no tree path are skipped, so the result can be shorter than the selection.
			if (path != null) {
				nodes.add(path.getLastPathComponent());
			}
		}
		return nodes;
	}
	
	/**
	 * Adds the row associated with the tree node given as argument to the
	 * selection.
	 * @param node
	 */
	public void selectNode(final TreeNode node) {
		// Null or removed nodes are ignored before any thread switch.
		if (node == null || node.isRemoved()) return;
		if (! SwingUtilities.isEventDispatchThread()) {
			try {
				// Unlike the other mutators this waits for the event thread, so the selection is
				// done when the call returns; calling it while the event thread waits on this
				// thread would deadlock.
				SwingUtilities.invokeAndWait(new SelectNodeTask(this, node));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		TreeNode[] path = node.getPath();
		if (path == null) return;
		TreePath treePath = new TreePath(path);
		int row = tree.getRowForPath(treePath);
		if (row >= 0) {
			// The row is added to the current selection rather than replacing it.
			currentNode.addRowSelectionInterval(row, row);
			painter.editingStarted(this);
		}
	}

	static List getItems(TreeTableView view) {
		return view.items;
	}

	static boolean[] getSelectionMask(TreeTableView view) {
		return view.selectionMask;
	}

	static TreeNode getCurrentNode(TreeTableView view) {
		return view.table;
	}

	static TreeSyncTable getTable(TreeTableView view) {
		return view.currentNode;
	}

	static LinkedTreeView getTree(TreeTableView view) {
		return view.tree;
	}

	static DataTreeModel getTreeModel(TreeTableView view) {
		return view.nodeModel;
	}
	
 }
