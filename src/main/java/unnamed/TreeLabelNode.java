/*
 * Tree node that holds a text label and an icon, both set in the constructor; toString returns the
 * label and getIcon returns the icon.
 */
package unnamed;

import javax.swing.ImageIcon;

public class TreeLabelNode extends DeviceTreeNode {
    
    protected String label;
    protected ImageIcon icon;

    public TreeLabelNode(String label, ImageIcon icon) {
        super();
        this.label = label;
        this.icon = icon;
        setUserObject(new TreeItemTransferable(null, label));
    }

    public ImageIcon getIcon() {
        return this.icon;
    }

    public String toString() {
        return this.label;
    }
}
