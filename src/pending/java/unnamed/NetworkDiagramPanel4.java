package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

class NetworkDiagramPanel4 extends JPanel
{
    private final VoiceWizard owner;

    NetworkDiagramPanel4(VoiceWizard owner0)
    {
        owner = owner0;
        setBorder(new LineBorder(Color.black));
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D)g;

        // Draw the connections:
        g2.setColor(Color.black);
        g2.drawLine(66, 26, 66, 86);
        g2.drawLine(66, 86, 86, 116);
        g2.drawLine(106, 86, 86, 116);
        g2.drawLine(106, 26, 106, 86);

        // Draw the delineator:
        g2.setColor(Color.gray);
        // At y=60 the divider falls between the upper icons drawn at y=10 and the switches at
        // y=70, so "Backbone" at y=50 lands above it and "Access" at y=75 below it.
        g2.drawLine(0, 60, 140, 60);

        // Draw texts identifying the zones:
        g2.setFont(new Font("serif", Font.PLAIN, 10));
        g2.setColor(Color.black);
        g2.drawString("Backbone", 5, 50);
        g2.drawString("Access", 5, 75);

        // Draw icons:
        g2.drawImage(owner.vegasIcon, 50, 10, null);
        g2.drawImage(owner.vegasIcon, 90, 10, null);
        g2.drawImage(owner.switchIcon, 50, 70, null);
        g2.drawImage(owner.switchIcon, 90, 70, null);
        g2.drawImage(owner.switchIcon, 70, 100, null);
    }
}
