/*
 * A port component that shows a port's status as an icon image and draws a double border when a
 * selection color is set. The constructor takes the name and port count from the port, sizes the
 * component from the initial image and registers itself for its own mouse events. setStatus swaps
 * the image according to a status code.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

public class IndicatorLight extends PortComponent {

    public IndicatorLight(AbstractPort port, NodeView panelListener) {
        super(port, panelListener);

        setOpaque(false);

        x = 0;
        y = 0;
        textX = 11;
        textY = 24;

        name = port.getName();
        text = Integer.toString(port.getPortCount());
        fullImage = chassis.getResources().getImageCache().loadImage("sfp_cool.gif");
        // Width and height come from the initial image only, and setStatus does not update them.
        width = fullImage.getWidth(this);
        height = fullImage.getHeight(this);

        addMouseListener(this);
    }



    /**
     * Codes 1, 5, 2 and 3 each select a distinct icon. Any other value, for example 0, falls back
     * to the initial image.
     */
    public void setStatus(byte value){
        if(value == 1){
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("sfp_green.gif");
        }
        else if(value == 5){
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("sfp_blinkgreen.gif");
        }
        else if(value == 2){
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("sfp_amber.gif");
        }
        else if(value == 3){
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("sfp_brown.gif");
        }
        else{
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("sfp_cool.gif");
        }
        fullImage = icon.getImage();
    }





    public void paintComponent(Graphics g) {

        super.paintComponent(g);

        bounds = getBounds();
        size = bounds.getSize();

        if (hasSelectionColor()) {
            g.setColor(selectionColor);
            // The second rectangle is inset by one pixel on each side, so together they form a
            // two-pixel border inside the component.
            g.drawRect(0, 0, size.width - 1, size.height - 1);
            g.drawRect(1, 1, size.width - 3, size.height - 3);
        }
    }
}
