package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Fixed-size sketch of a server linked to three interfaces with a red marker; all coordinates are
 * absolute pixels.
 */
class NetworkDiagramPanel extends JPanel {

    private final DiagramModel model;

    /**
     * Creates a diagram panel drawing the images of the given model.
     */
    NetworkDiagramPanel(DiagramModel model) {
        this.model = model;

        // set border
        this.setBorder(new LineBorder(Color.black));
    }

    /**
     * Draws the diagram from the model's images.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        // set color
        g2.setColor(Color.black);

        // draw server image
        g2.drawImage(model.serverImage, 60, 10, null);

        // draw interfaces under server
        g2.drawImage(model.interfaceImage, 20, 80, null);
        g2.drawImage(model.interfaceImage, 60, 80, null);
        g2.drawImage(model.interfaceImage, 100, 80, null);

        // draw connecting lines
        g2.drawLine(76, 40, 76, 80);
        g2.drawLine(45, 90, 60, 90);
        g2.drawLine(85, 90, 100, 90);

        // draw labels
        g2.setFont(new Font("serif", Font.PLAIN, 10));
        g2.setColor(Color.black);
        g2.drawString("Server", 25, 30);
        g2.drawString("Switch", 55, 110);
        g2.drawString("Interface", 83, 60);

        // draw red marker
        g2.setFont(new Font("serif", Font.BOLD, 12));
        g2.setColor(Color.red);
        g2.drawString("X", 73, 60);
    }
}
