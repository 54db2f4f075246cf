/*
 * Board layer sized by the owner's layout; after the superclass paints, the layout draws the links
 * on top.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

class PaintLayer extends BoardLayer {
    private final TopologyPane owner;

    PaintLayer(TopologyPane owner) {
        this.owner = owner;
    }

    public Dimension getPreferredSize() {
        return TopologyPane.layoutOf(owner).getPreferredSize();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        TopologyPane.layoutOf(owner).paintLinks(g);
    }
}
