package unnamed;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Displays the status light of an interface port.
 */
public class StatusLight extends PortComponent {
  /**
   * The image drawn for the light; setStatus replaces it with the image of the chosen icon.
   */
  private Image statusImage;
  int imageX, imageY;
  int scaledWidth, scaledHeight;

  /**
   * 
   * @param port the Port to display
   * @param chassis the view which holds this component
   */
  public StatusLight(AbstractPort port, NodeView chassis) {
    super(port, chassis);
    // Modify the standard positions for the status light
    x = 0;
    y = -1;
    // Offsets and sizes of the light image inside this component, separate from the inherited x, y
    // used for the component itself.
    imageX = 13;
    imageY = -2;
    textX = 3;
    textY = 35;

    // Generate the interface name you want to display
    name = port.getName();
    // Keeps only the part of the port name after the first slash; a name with no slash is kept
    // whole because indexOf returns -1.
    text = name.substring(name.indexOf("/") + 1) + "x" + "            T";

    statusImage = ((SelectablePanel)this).chassis.getParentHierarchy().getListener()
      .loadImage("cool.gif");
    // Both images are drawn at 80% of their loaded size, e.g. a 20x10 image becomes 16x8 after
    // truncation to int.
    scaledWidth = ((int)(statusImage.getWidth(this) * 0.8));
    scaledHeight = ((int)(statusImage.getHeight(this) * 0.8));
    ((SelectablePanel)this).fullImage = ((SelectablePanel)this).chassis.getParentHierarchy().getListener()
      .loadImage("gbicfull.gif");
    ((SelectablePanel)this).width = (int)(((SelectablePanel)this).fullImage.getWidth(this) * 0.8);
    ((SelectablePanel)this).height = (int)(((SelectablePanel)this).fullImage.getHeight(this) * 0.8);

    // The component listens to its own mouse events, so this must implement the listener
    // interface.
    addMouseListener(this);
  }

  /**
   * Change the display of the interface light.
   * @param animV the new state
   */
  public void setStatus(byte animV) {
    // Take the byte value animV and use it to modify the display
    int linkState = ((SelectablePanel)this).entity.getDeviceRef().getMode();

    // Values 1 and 5 both show green; the blinking form is used only when the device link state is
    // 2.
    if (animV == 1 || animV == 5) {
      if (linkState == 2)
        icon = (ImageIcon)((SelectablePanel)this).chassis.getParentHierarchy().getListener()
          .loadIcon("RJ45_BlinkGreen.gif");
      else
        icon = (ImageIcon)((SelectablePanel)this).chassis.getParentHierarchy().getListener()
          .loadIcon("green.gif");
    }
    else {
      // Any value other than 1, 2, 3 or 5 falls back to the default image.
      if (animV == 2)
        icon = (ImageIcon)((SelectablePanel)this).chassis.getParentHierarchy().getListener()
          .loadIcon("amber.gif");
      else {
        if (animV == 3)
          icon = (ImageIcon)((SelectablePanel)this).chassis.getParentHierarchy().getListener()
            .loadIcon("brown.gif");
        else
          icon = (ImageIcon)((SelectablePanel)this).chassis.getParentHierarchy().getListener()
            .loadIcon("cool.gif");
            // default icon
      }
    }

    // Only the image is kept for painting; the icon field holds the last loaded icon.
    statusImage = icon.getImage();
  }

  /**
   * Display the current state of the status light in this StatusLight
   * @param g graphics to use for drawing
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    // Drawn with the scaled size from the constructor, so replacement images are stretched to the
    // size of the first image.
    g.drawImage(statusImage, imageX, imageY, scaledWidth, scaledHeight, this);

    // Draw nice border around our components when selected.
    bounds = getBounds();
    size = bounds.getSize();

    // Two nested rectangles give a two-pixel border; the -1 and -3 keep both inside the component
    // bounds.
    if (hasSelectionColor()) {
      g.setColor(((SelectablePanel)this).selectionColor);  // this shows the border position
      g.drawRect(0,0, size.width-1, size.height-1);
      g.drawRect(1,1, size.width-3, size.height-3);
    }
  }
}
