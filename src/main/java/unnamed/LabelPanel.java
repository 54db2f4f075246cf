/*
 * Shows a slot's type string as white nine-point text on a blue-gray panel, with the click
 * handling of ClickablePanel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class LabelPanel extends ClickablePanel {

	public Color backgroundColor = new Color(82, 115, 140);

	public LabelPanel(CommonSlot s, NodeView view){
		super(s, view);
		label = s.getType();
		setBackground(backgroundColor);
	}

	public void paintComponent(Graphics g){
		super.paintComponent(g);
		g.setColor(Color.white);
		g.setFont(new Font("TimesRoman", Font.PLAIN, 9));
		// The text baseline sits at y 45 from the panel's left edge.
		g.drawString(label, 0, 45);
	}

	public void update(Graphics g){
		paintComponents(g);
	}
}
