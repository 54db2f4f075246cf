package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 *  A class which displays a status light
 *
 */
public class FbrStatusLight extends PortComponent {

  /**
   *  Constructor for the FbrStatusLight object
   *
   * @param  module  the module
   * @param  view    view of the status lights
   */
  public FbrStatusLight(AbstractPort module, NodeView view) {
    // Status light for a port, labelled with the part of the name after the first "/" plus "x",
    // drawn at 90% of the image size.
    super(module, view);

    // set the offsets of the image and text off the status light
    x = 0;
    y = 0;
    textX = 4;
    textY = 17;

    name = module.getName();
    // For example, a name of "0/5" gives the label "5x"; a name with no "/" keeps the whole name.
    text = name.substring(name.indexOf("/") + 1) + "x";
    fullImage = chassis.getContext().getImageLoader().loadImage("fbrcool.gif");
    // Truncation to int means a 20-pixel image gives a width of 18.
    width = (int) (fullImage.getWidth(this) * .9);
    height = (int) (fullImage.getHeight(this) * .9);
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
      // Zone 1 is green, 2 amber, 3 brown; any other value shows the cool image.
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon("fbrgreen.gif");
    }
    else if (zone == 2) {
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon("fbramber.gif");
    }
    else if (zone == 3) {
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon("fbrbrown.gif");
    }
    else {
      icon = (ImageIcon) chassis.getContext().getImageLoader().loadIcon("fbrcool.gif");
    }

    // Only fullImage is drawn, so it is refreshed on every status change.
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
    // A selected light gets a two-pixel border drawn inside its bounds.
    if (hasSelectionColor()) {
      g.setColor(selectionColor);
      g.drawRect(0, 0, size.width - 1, size.height - 1);
      g.drawRect(1, 1, size.width - 3, size.height - 3);
    }
  }

}
