/*
 * Transparent, null-layout overlay panel whose tooltip is the tooltip of the workspace canvas node
 * under the mouse, or none when the panel lies outside that canvas or no node is hit.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class BoardLayer extends JPanel {
	public BoardLayer() {
		setLayout(null);
		setOpaque(false);
		setDoubleBuffered(true);
		setToolTipText("TBoard");
	}

	public String getToolTipText(MouseEvent event) {
		BoardLayer source = (BoardLayer) event.getSource();
		GraphCanvas canvas = Workspace.getCanvas();
		if (!canvas.isAncestorOf(source))
			return null;
		event.getPoint();
		int nodeIndex = canvas.findNode(event.getX(), event.getY());
		if (nodeIndex == -1)
			return null;
		return canvas.nodeToolTip(nodeIndex);
	}
}
