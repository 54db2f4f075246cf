/*
 * Layered pane whose preferred size is taken from the layout that TopologyPane.layoutOf returns
 * for its owning pane.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JLayeredPane;

class LayeredContainer extends JLayeredPane {
    private final TopologyPane owner;

    LayeredContainer(TopologyPane owner) {
        this.owner = owner;
    }

    public Dimension getPreferredSize() {
        return TopologyPane.layoutOf(owner).getPreferredSize();
    }
}
