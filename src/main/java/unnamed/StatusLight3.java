/*
 * Draws one port as an image scaled to 90 percent, labelled with its number and an x, and swaps
 * the image as its status changes. paintComponent adds a double-line border when the port has a
 * selection color.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

public class StatusLight3 extends PortComponent
{
    public StatusLight3(AbstractPort port, NodeView view)
    {
        super(port, view);

        x = 0;
        y = 0;
        textX = 4;
        textY = 17;

        name = port.getName();

        // The label is the part after the last slash plus "x", or "1x" if the name has no slash; a
        // two-character label is padded, so "2/3" shows " 3x".
        if(name.indexOf("/") == -1)
            text = "1x";
        else
            text = name.substring(name.lastIndexOf("/") + 1) + "x";

        if(text.length() == 2)
            text = " " + text;

        fullImage = chassis.getResources().getImageCache().getImage("cool.gif");
        width = (int)(fullImage.getWidth(this)*.9);
        height = (int)(fullImage.getHeight(this)*.9);

        addMouseListener(this);
    }

    public void setStatus(byte status)
    {
        // Status 5 has its own blinking image here; values other than 1, 2, 3 and 5 show the idle
        // image.
        if(status == 1)
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("green.gif");
        else if(status == 2)
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("amber.gif");
        else if(status == 3)
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("brown.gif");
        else if(status == 5)
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("RJ45_BlinkGreen.gif");
        else
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("cool.gif");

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
