/*
 * Board layer sized like the owning pane's layout, which paints that layout's selection over its
 * normal content.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

class TopologyCanvas extends BoardLayer {

	private final TopologyPane owner;

	TopologyCanvas(TopologyPane owner) {
		this.owner = owner;
	}

	public Dimension getPreferredSize() {
		return TopologyPane.layoutOf(owner).getPreferredSize();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Painted after super so that the selection appears above the layer's content.
		TopologyPane.layoutOf(owner).selection.paint(g);
	}
}
