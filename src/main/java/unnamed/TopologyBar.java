/*
 * Board layer that takes its preferred size from the owning pane's layout, so its size follows
 * that layout.
 */
package unnamed;

import java.awt.Dimension;

class TopologyBar extends BoardLayer {

	private final TopologyPane owner;

	TopologyBar(TopologyPane owner) {
		this.owner = owner;
	}

	public Dimension getPreferredSize() {
		return TopologyPane.layoutOf(owner).getPreferredSize();
	}
}
