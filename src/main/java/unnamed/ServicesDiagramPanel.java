package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

// a diagram of a host with its filtered services
class ServicesDiagramPanel extends JPanel
{
 private final DiagramModel model;
    
    /**
     * Draws a fixed picture, the host with one service circle above, below, left and right of it,
     * at absolute pixel positions.
     */
    ServicesDiagramPanel(DiagramModel model)
    {
        this.model = model;
        setBorder(new LineBorder(Color.black));
    }

	@Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
    // use 2-d graphics
        Graphics2D g2 = (Graphics2D) g;
               
    // set basic graphics parameters
        g2.setFont(new Font("serif", Font.PLAIN, 10)); 
        g2.setColor(Color.black);

    // draw diagram elements with coordinate values
    // draw host image
        g2.drawImage(model.hostImage, 55, 60, null);
            
    // draw the services around the host
        g2.drawOval(60, 10, 29, 29);
        // Each service is a 29-pixel circle with its label inside and a line from the circle's
        // edge to the host image.
        g2.drawString("www", 65,27);
        g2.drawLine(75, 39, 75, 60);

        g2.drawOval(58, 98, 29, 29);
        g2.drawString("Telnet", 60, 115);
        g2.drawLine(73, 98, 73, 80);

        g2.drawOval(5, 60, 29, 29);
        g2.drawString("FTP", 10, 77);
        g2.drawLine(34, 75, 55, 75);

        g2.drawOval(106, 58, 29, 29);
        g2.drawString("TFTP", 108, 75);
        g2.drawLine(106, 70, 85, 70);
            
        g2.setFont(new Font("serif", Font.BOLD, 12)); 
        g2.setColor(Color.red);
        // The four red X marks sit on the four connecting lines, showing each service as blocked;
        // they are drawn last so they stay on top.
        g2.drawString("X", 72, 50); 
        g2.drawString("X", 69, 91); 
        g2.drawString("X", 43, 79); 
        g2.drawString("X", 95, 73); 
    }    
}
