package unnamed;

import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A TreeModel over the nodes shown by a {@link TreeTableView}.
 */
public class DataTreeModel implements TreeModel {
	
	/** The treetable that contains this model. */
	private final TreeTableView tree;
	
	/** Listeners. */
	protected EventListenerList listeners;

	/**
	 * The TreeModelListener class, loaded by name on first use and cached here.
	 */
	static Class listenerClass;
	
	/**
	 * Constructs a tree model for the given tree table view.
	 * 
	 * @param t the view whose current node is the root
	 */
	public DataTreeModel(TreeTableView t) {
		tree = t;
		listeners = new EventListenerList();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getRoot()
	 */
	public Object getRoot() {
		// The root is whatever node the view currently shows, so the root changes as the view
		// navigates.
		return TreeTableView.getCurrentNode(tree); 
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#isLeaf(java.lang.Object)
	 */
	public boolean isLeaf(Object node) {
		if (node == null) {
			return true;
		} else {
			return (getChildCount(node) == 0);
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#valueForPathChanged(javax.swing.tree.TreePath, java.lang.Object)
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getIndexOfChild(java.lang.Object, java.lang.Object)
	 */
	public int getIndexOfChild(Object parent, Object child) {
		for (int i = 0; i < getChildCount(parent); i++) {
			// Uses equals, so the first equal child wins. Returns -1 when the child is absent.
			if (getChild(parent, i).equals(child)) {
				return i;
			}
		}

		return -1;
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#addTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	public void addTreeModelListener(TreeModelListener l) {
		// Listeners are registered under the TreeModelListener class key, and firing matches on
		// that same key.
		listeners.add((listenerClass == null?(listenerClass = loadClass("javax.swing.event.TreeModelListener")):listenerClass ), l);
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#removeTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove((listenerClass == null?(listenerClass = loadClass("javax.swing.event.TreeModelListener")):listenerClass ), l);
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			// A missing class is turned into an Error, so callers do not need to handle a checked
			// exception.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
	protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		// Guaranteed to return a non-null array
		Object[] source_listeners = listeners.getListenerList();
		
		// Process the listeners last to first, notifying
		// those that are interested in this event

		TreeModelEvent e = null;
		
		// The listener array holds class/listener pairs. Stepping back two at a time visits the
		// listeners last to first.
		for (int i = source_listeners.length - 2; i >= 0; i-=2) {
			if (source_listeners[i] == (listenerClass == null?(listenerClass = loadClass("javax.swing.event.TreeModelListener")):listenerClass )) {

				// Lazily create the event:
				if (e == null)
					e = new TreeModelEvent(source, path, childIndices, children);

				((TreeModelListener) source_listeners[i+1]).treeStructureChanged(e);
			}
		}

	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getChildCount(java.lang.Object)
	 */
	public int getChildCount(Object node) {
		return getChildren(node).size();
	}

	/**
	 * Get a child by index.
	 * @param parent Node for which to find a child
	 * @param index Position of the child
	 * @return Child for node at the given index
	 */
	public Object getChild(Object parent, int index) {
		List items = getChildren(parent);
		// An index past the end returns null instead of throwing. A negative index still throws.
		if (items.size() <= index) {
			return null;
		} else	{
			return items.get(index);
		}
	}

	/**
	 * Children come from the row's ports when a row exists. Otherwise index 0 is the node's own
	 * data and any other index gives null.
	 */
	public Object resolveChild(Object parent, int index) {
		TreeNode parentNode = (TreeNode)parent;
		PortView subdialog = parentNode.getRow();
		if (subdialog != null) {
			return subdialog.getPort(index);
		} else {
			if (index == 0)
				return parentNode.getNodeData();
			else
				return null;
		}
	}

	protected List getChildren(Object parent) {
		// Every node passed to this model must be a TreeNode.
		return ((TreeNode)parent).getChildrenInternal();
	}
	
}
