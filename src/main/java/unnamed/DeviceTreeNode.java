/*
 * Tree node carrying a TreeItemTransferable user object; its display text is that object's name
 * field.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public class DeviceTreeNode extends DefaultMutableTreeNode {
	DeviceTreeNode() {
		super();
	}
	
	DeviceTreeNode(TreeItemTransferable data) {
		super();
		setUserObject(data);
	}
	
	public String toString() {
		TreeItemTransferable data = (TreeItemTransferable)getUserObject();
		return data.name;		
	}
}
