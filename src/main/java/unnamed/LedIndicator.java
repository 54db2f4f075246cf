package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * This class represent individual small port LED
 */
public class LedIndicator extends PortComponent
{
  Image emptyLed;

  /**
   * Creates handler for the LED status indication
   *
   * @param go The port connected to the LED
   * @param gui The GUI interface to facilitate selection
   */
  public LedIndicator(AbstractPort go, NodeView gui)
  {
    super(go, gui);
    x = 2;
    y = 11;
    text = "";
    fullImage = chassis.getContext().getImageLoader().loadImage("cool.gif");
    emptyLed = chassis.getContext().getImageLoader().loadImage("sfp_empty.gif");
    width = fullImage.getWidth(this);
    height = fullImage.getHeight(this);
    addMouseListener(this);
  }

  /**
   * Updates the LED image from the status
   *
   * @param status The status code of the LED
   */
  public void setStatus(final byte status)
  {
    // Each colour is matched by five status codes. A code in none of the lists keeps the previous
    // icon, so the very first call with such a code fails while icon is still unset.
    if ( (status == 8  || status == 12 || status == 17 ||
          status == 22 || status == 27) )
    {
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon(
          "green.gif");
    }
    else
    if ( (status == 9  || status == 13 || status == 18 ||
          status == 23 || status == 28))
    {
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon(
          "RJ45_BlinkGreen.gif");
    }
    else
    if ( (status == 10 || status == 15 || status == 20 ||
          status == 25 || status == 30))
    {
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon(
          "amber.gif");
    }
    else
    if ( (status == 11 || status == 16 || status == 21 ||
          status == 26 || status == 31))
    {
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon(
          "brown.gif");
    }
    else
    if ( (status == 7 || status == 14 || status == 19 ||
          status == 24 || status == 29))
    {
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon(
          "cool.gif");
    }
    // The new image is taken from the chosen icon; it becomes visible only on the next paint.
    fullImage = icon.getImage();
  }

  /**
   * Paints the LED, its label and the selection border
   *
   * @param g The graphics context to paint on
   */
  public void paintComponent(final Graphics g)
  {
    super.paintComponent(g);
    // The empty LED frame is drawn after the base paint, over whatever it painted.
    g.drawImage(emptyLed, 1, 9, 21, 18, this);
    g.setColor(Color.white);
    g.setFont(new Font("TimesRoman", Font.PLAIN, 9));

    name = entity.getName();
    // Only the part after the first slash is shown, so "1/5" becomes "5". A name with no slash is
    // shown in full.
    g.drawString(name.substring(name.indexOf("/") + 1), 10, 8);

    bounds = getBounds();
    size = bounds.getSize();
    // A two-pixel selection border is drawn just inside the component bounds.
    if (hasSelectionColor())
    {
      g.setColor(selectionColor);
      g.drawRect(0, 0, size.width - 1, size.height - 1);
      g.drawRect(1, 1, size.width - 3, size.height - 3);
    }
  }
}
