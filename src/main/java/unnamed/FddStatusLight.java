package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 *  A class which displays a status light
 */
public class FddStatusLight extends PortComponent {

  /**
   *  Constructor for the FddStatusLight object
   *
   * @param  module  the module
   * @param  view    view of the fdd status lights
   */
  public FddStatusLight(AbstractPort module, NodeView view) {
    // Status light for a port; the label text starts empty and the image defaults to the cool
    // state until setStatus is called.
    super(module, view);

    // set the offsets of the image and text off the status light
    x = 0;
    y = 0;
    textX = 4;
    textY = 17;

    name = module.getName();
    text = "";
    fullImage = chassis.getContext().getImageLoader().loadImage("fddcool.gif");
    // Component size is taken from the default image, so later status images are assumed to match
    // its dimensions.
    width = fullImage.getWidth(this);
    height = fullImage.getHeight(this);
    this.addMouseListener(this);
  }

  /**
   *  Set the status light icon
   *
   * @param  zone  the status of the zone
   */
  public void setStatus(byte zone) {
    // get the appropriate image for this port
    if (zone == 1) {
      // Zone 1 is green, 2 amber, 3 brown; any other value, including 0 or negatives, falls back
      // to the cool image.
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon("fddgreen.gif");
    }
    else if (zone == 2) {
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon("fddamber.gif");
    }
    else if (zone == 3) {
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon("fddbrown.gif");
    }
    else {
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon("fddcool.gif");
    }

    // Only fullImage is used for drawing, so the icon is unwrapped here after every status change.
    fullImage = icon.getImage();
  }

  /**
   *  Repaint the component
   *
   * @param  g  the graphics context
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    bounds = getBounds();
    size = bounds.getSize();
    // A selected light gets a two-pixel border drawn inside its bounds, hence the -1 and -3
    // insets.
    if (hasSelectionColor()) {
      g.setColor(selectionColor);
      g.drawRect(0, 0, size.width - 1, size.height - 1);
      g.drawRect(1, 1, size.width - 3, size.height - 3);
    }
  }

}
