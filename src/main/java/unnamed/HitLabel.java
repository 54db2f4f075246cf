/*
 * A label that always stays enabled. When its owner panel has style data, it accepts a point only
 * if the point is inside its bounds and combine does not return -1.
 */
package unnamed;

import javax.swing.JLabel;

class HitLabel extends JLabel {
    private final NodePanel owner;
    
    HitLabel(NodePanel owner) {
        this.owner = owner;
    }

    public void setEnabled(boolean z) { super.setEnabled(true); }

    public boolean contains(int x, int y) {
        if (NodePanel.getStyleData(this.owner) != null) {
            int k = -1;
            if (super.contains(x, y)) k = NodePanel.getStyleData(this.owner).combine(x, y);
            return (k != -1);
        }
        return super.contains(x, y);
    }
}
