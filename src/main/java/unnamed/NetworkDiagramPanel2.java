package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

// a diagram of a network, a switch and its interfaces
class NetworkDiagramPanel2 extends JPanel
{  

    private final DiagramModel model;

    /**
     * Draws a fixed picture from the model's images; nothing here reacts to size, so the
     * coordinates assume a small panel of about 140 by 120 pixels.
     */
    NetworkDiagramPanel2(DiagramModel model)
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
        g2.setColor(Color.black);
        
    // draw diagram elements with coordinate values

    // draw the network image
        g2.drawImage(model.networkImage, 60, 10, null);
        
        // draw the three host images
        g2.drawImage(model.hostImage, 20, 80, null);
        // Host images are laid out 40 pixels apart at x = 20, 60 and 100 on the same row y = 80.
        g2.drawImage(model.hostImage, 60, 80, null);
        g2.drawImage(model.hostImage, 100,80, null);
        
    // draw network links
        g2.drawLine(76, 30, 76, 80);
        // Two parallel vertical lines two pixels apart form the double link from the network image
        // down to the middle host.
        g2.drawLine(78, 30, 78, 80);
        g2.drawLine(45, 90, 60, 90);
        g2.drawLine(85, 90, 100, 90);
            
    // draw label text
        g2.setFont(new Font("serif", Font.PLAIN, 10)); 
        g2.setColor(Color.black);
        g2.drawString("Network", 25, 30);        
        g2.drawString("Switch", 55, 110);
        g2.drawString("Interface", 83, 60);
            
        g2.setFont(new Font("serif", Font.BOLD, 12)); 
        g2.setColor(Color.red);
        // The red X is drawn last so it sits on top of the link lines it marks, between the
        // "Interface" label and the link.
        g2.drawString("X", 73, 60); 
    }       
}
