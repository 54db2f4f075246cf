/*
 * Panel whose CardLayout switches between a content panel and an error label. setErrorShown picks
 * the card, and because the content card is added first it is the one shown at start. Background
 * changes and relayout calls also reach the Workspace canvas.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Content of the topology view: the topology canvas, or a message while the cluster data can't be
 * read.
 */
public class TopologyViewPane extends JPanel {
	private final JPanel contentPanel = new JPanel(new BorderLayout());
	private final JLabel errorLabel = new JLabel("Unable to read the cluster data.", SwingConstants.CENTER);

	public TopologyViewPane() {
		super(new CardLayout());
		add(contentPanel, "content");
		add(errorLabel, "error");
	}

	public void setViewBackground(Color color) {
		setBackground(color);
		contentPanel.setBackground(color);
		// The shared canvas is recoloured as well, so it matches the panel behind it.
		Workspace.getCanvas().setBackground(color);
	}

	public void setErrorShown(boolean shown) {
		((CardLayout)getLayout()).show(this, shown ? "error" : "content");
	}

	public Container getContentPanel() {
		return contentPanel;
	}

	public void layoutTopology() {
		revalidate();
		Workspace.relayout();
	}

	public void refreshView() {
		repaint();
	}
}
