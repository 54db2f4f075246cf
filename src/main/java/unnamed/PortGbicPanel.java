/*
 * Shows an empty GBIC slot of a port as a scaled image with a caption. It swaps the image by
 * status and outlines itself when selected.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

public class PortGbicPanel
        extends PortComponent {

    public PortGbicPanel(AbstractPort p, NodeView pl) {
        super(p, pl);
        this.x = 0;
        this.y = -2;
        this.textX = 5;
        this.textY = 35;
        this.name = p.getName();
        // The caption is the text after the first "/" plus "x Empty". Port "1/2" gives "2x Empty",
        // and a name without "/" keeps the whole name.
        String i = this.name.substring(this.name.indexOf("/") + 1) + "x";
        this.text = (i + " Empty"); // GBIC
        this.fullImage = this.chassis.getContext().getImageCache().getImage("gbicempty.gif");
        // Width and height are 80% of the image size, truncated to int.
        this.width = ((int) (this.fullImage.getWidth(this) * 0.8D));
        this.height = ((int) (this.fullImage.getHeight(this) * 0.8D));
        addMouseListener(this);
    }

    public void setStatus(byte status) {
        if (status == 3) {
            this.icon = ((ImageIcon) this.chassis.getContext().getImageCache().getIcon("gbicemptybrown.gif"));
        } else {
            this.icon = ((ImageIcon) this.chassis.getContext().getImageCache().getIcon("gbicempty.gif"));
        }
        this.fullImage = this.icon.getImage();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        this.bounds = getBounds();
        this.size = this.bounds.getSize();
        // Two nested rectangles draw a two-pixel outline inside the bounds. For example, a 40x30
        // panel gets rectangles (0,0,39,29) and (1,1,37,27).
        if (hasSelectionColor()) {
            g.setColor(this.selectionColor);
            g.drawRect(0, 0, this.size.width - 1, this.size.height - 1);
            g.drawRect(1, 1, this.size.width - 3, this.size.height - 3);
        }
    }
}
