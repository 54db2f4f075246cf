package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
    LED indicator of a port, drawn with a status image.
*/
public class LedIcon extends PortComponent
{

    public LedIcon(AbstractPort port, NodeView view)
    {
        super(port, view);
        x = 0;
        y = 10;
        textX = 3;
        textY = 9;

        name = port.getName();

        // The label is the text after the last "/" plus "x". A name without "/" is used whole.
        text = name.substring(name.lastIndexOf("/")+1)+"x";
        fullImage = chassis.getParentHierarchy().getListener().loadImage("coolup.gif");
        height = fullImage.getHeight(this);
        width = fullImage.getWidth(this);
        addMouseListener(this);
    }

    /**
     * Status 1 shows green, 5 blinking green, 2 amber and 3 brown. Any other value shows the unlit
     * image.
     */
    public void setStatus(byte status)
    {
        fullImage.flush();

        if (status == 1)
        {
           icon = (ImageIcon) chassis.getParentHierarchy().getListener().loadIcon("grnup.gif");
        }
	 else if (status == 5)
      {
        icon = (ImageIcon) chassis.getParentHierarchy().getListener().loadIcon("blinkgrnup.gif");
      }
        else if (status == 2)
        {
           icon = (ImageIcon) chassis.getParentHierarchy().getListener().loadIcon("amberup.gif");
        }
	  else if (status == 3)
        {
          icon = (ImageIcon) chassis.getParentHierarchy().getListener().loadIcon("brownup.gif");
        }
        else //Any other status shows the unlit image
        {
           icon = (ImageIcon) chassis.getParentHierarchy().getListener().loadIcon("coolup.gif");
        }
        fullImage = icon.getImage();
    }



 /**
   Draws the LED and, when selected, a double border around it.

   @param g The Graphics object that will draw this LED.
*/
  public void paintComponent (Graphics g)
    {
        super.paintComponent (g);

        bounds = getBounds ();
        size = bounds.getSize ();

        if (hasSelectionColor ())
        {
            g.setColor (selectionColor);
            // Two nested rectangles inset by one pixel make a two-pixel selection border inside
            // the bounds.
            g.drawRect (0, 0, size.width - 1, size.height - 1);
            g.drawRect (1, 1, size.width - 3, size.height - 3);
        }
    }
}
