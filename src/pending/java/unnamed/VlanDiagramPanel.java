/*
 * Draws a fixed diagram inside a black border: a top icon joined by three lines to three switch
 * icons. A gray line at y=60 separates the "Backbone" label above from "Access" below. The images
 * come from the owner's fields. All coordinates are absolute pixels, so the drawing does not scale
 * with the panel's size.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

class VlanDiagramPanel
    extends JPanel {

  private final VoiceWizard owner;

  VlanDiagramPanel(VoiceWizard owner) {
    super();
    this.owner = owner;
    setBorder(new LineBorder(Color.black));
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2d = (Graphics2D) g;
    g2d.setColor(Color.black);
    g2d.drawLine(76, 26, 36, 96);
    g2d.drawLine(76, 26, 76, 96);
    g2d.drawLine(76, 26, 116, 96);

    g2d.setColor(Color.gray);
    g2d.drawLine(0, 60, 140, 60);

    g2d.setFont(new Font("serif", 0, 10));
    g2d.setColor(Color.black);
    g2d.drawString("Backbone", 5, 50);
    g2d.drawString("Access", 5, 75);

    g2d.drawImage(owner.vegasIcon, 60, 10, null);
    g2d.drawImage(owner.switchIcon, 20, 80, null);
    g2d.drawImage(owner.switchIcon, 60, 80, null);
    g2d.drawImage(owner.switchIcon, 100, 80, null);
  }
}
