package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

class NetworkDiagramPanel3 extends JPanel {
    
    private final VoiceWizard owner;
    
    NetworkDiagramPanel3(VoiceWizard owner) {
        this.owner = owner;
        
        setBorder(new LineBorder(Color.black));
    }
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        Graphics2D g2 = (Graphics2D)g;
        
        // draw links here
        g2.setColor(Color.black);
        
        // lines from the first backbone device to each access switch
        g2.drawLine(56, 26, 36, 96);
        g2.drawLine(56, 26, 76, 96);
        g2.drawLine(56, 26, 116, 96);
        
        // lines from the second backbone device to each access switch
        g2.drawLine(96, 26, 36, 96);
        g2.drawLine(96, 26, 76, 96);
        g2.drawLine(96, 26, 116, 96);
        
        // finally, a line separating the two different sections
        g2.setColor(Color.gray);
        // y=60 falls between the backbone icons, which start at y=10, and the switch icons, which
        // start at y=80, so it divides the two labelled rows.
        g2.drawLine(0, 60, 140, 60);
        
        g2.setFont(new Font("serif", Font.PLAIN, 10));
        g2.setColor(Color.black);
        
        g2.drawString("Backbone", 5, 50);
        g2.drawString("Access", 5, 75);
        
        // after all the lines are laid down, draw the icons
        g2.drawImage(owner.vegasIcon, 40, 10, null); // vegas 1
        g2.drawImage(owner.vegasIcon, 80, 10, null); // vegas 2
        
        g2.drawImage(owner.switchIcon, 20, 80, null); // first switch
        g2.drawImage(owner.switchIcon, 60, 80, null); // second switch
        g2.drawImage(owner.switchIcon, 100, 80, null); // third switch
    }
}
