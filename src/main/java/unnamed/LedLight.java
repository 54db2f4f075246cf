/*
 * Draws one port as a small LED image labelled with its number, and changes the image as the
 * port's status changes. It outlines the LED when it has a selection color. The constructor sizes
 * the component to the unscaled idle image, and setStatus replaces fullImage.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

public class LedLight extends PortComponent
{
    public LedLight(AbstractPort port, NodeView view)
    {
        super(port, view);

        x = 5;
        y = 0;
        textX = 3;
        textY = 17;

        name = port.getName();

        // The label is the name after the first slash, or the whole name if there is no slash; a
        // one-character result is padded, so "1/4" shows " 4".
        text = name.substring(name.indexOf("/") + 1);

        if(text.length() == 1)
            text = " " + text;

        fullImage = chassis.getResources().getImageCache().getImage("coolled.gif");

        width = fullImage.getWidth(this);
        height = fullImage.getHeight(this);

        addMouseListener(this);
    }

    /**
     * Inheritance = Overriding setStatus.
     * Sets the icon for each status.  Sets the image that is painted.
     *
     * @param status The new status
     */

    public void setStatus(byte status)
    {
        // Only statuses 1 to 3 have their own images; 5 and any other value show the idle LED.
        if(status == 1)
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("greenled.gif");
        else if(status == 2)
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("amberled.gif");
        else if(status == 3)
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("brownled.gif");
        else
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("coolled.gif");

        fullImage = icon.getImage();

    }


    /**
     * Inheritance = Overriding paintComponent
     *
     * @param g The Graphics to paint on
     */

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        bounds = getBounds();
        size = bounds.getSize();

        if(hasSelectionColor())
        {
            g.setColor(selectionColor);
            g.drawRect(0, 0, size.width - 1, size.height - 1);
            g.drawRect(1, 1, size.width - 3, size.height - 3);
        }
    }
}
