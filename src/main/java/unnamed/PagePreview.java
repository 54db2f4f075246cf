/*
 * Shows one page image at a chosen size. The source image is scaled smoothly to width by height,
 * and the panel reports that size plus its border insets as its preferred, minimum and maximum
 * size, so layouts neither stretch nor shrink it. paint fills the background, draws the scaled
 * image at the origin and then paints the border.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

/**
 * Component for preview of a page. It enables scaling which is done using
 * Image scaling.
 */
class PagePreview extends JPanel {

  protected int width;
  protected int height;
  protected Image sourceImage;
  protected Image scaledImage;
  
  private final NavigationController owner;

  public PagePreview(NavigationController owner, int w, int h, Image source) {
    this.owner = owner;
    width = w;
    height = h;
    this.sourceImage = source;
    scaledImage = sourceImage.getScaledInstance(width, height,
        Image.SCALE_SMOOTH);
    scaledImage.flush();
    setBackground(Color.white);
    setBorder(new MatteBorder(1, 1, 2, 2, Color.black));
  }

  /**
   * Each rescale starts from the source image, so repeated resizing does not compound scaling
   * loss.
   */
  public void setScaledSize(int w, int h) {
    width = w;
    height = h;
    scaledImage = sourceImage.getScaledInstance(width, height,
        Image.SCALE_SMOOTH);
    repaint();
    Printer.getLogger().emit("PagePreview.setScaledSize(): System.gc() invoked");
    System.gc();
  }

  public Dimension getPreferredSize() {
    Insets ins = getInsets();
    // Example: a 200 by 300 page inside the 1,1,2,2 matte border has a preferred size of 203 by
    // 303.
    return new Dimension(width+ins.left + ins.right,
                         height+ins.top + ins.bottom);
  }

  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public void paint(Graphics g) {
    Printer.getLogger().emit("CMSPrinter.PagePreview.paint()");
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    g.drawImage(scaledImage, 0, 0, this);
    paintBorder(g);
    Printer.getLogger().emit("PagePreview.paint(): System.gc() invoked");
    System.gc();
  }
}
