/*
 * Board layer with no painting of its own, sized to the owner layout's preferred size.
 */
package unnamed;

import java.awt.Dimension;

class PreferredSizeLayer extends BoardLayer {
    private final TopologyPane owner;

    PreferredSizeLayer(TopologyPane owner) {
        this.owner = owner;
    }

    public Dimension getPreferredSize() {
        return TopologyPane.layoutOf(owner).getPreferredSize();
    }
}
