/*
 * Splits a laid-out text view into printed pages. The constructor lays the view out at 1.3 times
 * the page width, measures the children from index 1 on, and derives a scale that fits the content
 * to the page width. traverseViews then walks the leaf views under child 1 and records page break
 * positions into breaks, in unscaled content units. paintPage uses those breaks to offset and clip
 * child 1 for each page, so calculatePageCount must have filled breaks and pageCount first.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.View;

/**
 * This class is used to paginate the view hierarchy of a text component
 * for printing.
 *
 * In order to paginate the view each leaf view of the component being printed is 
 * examined in turn and the page break location is calculated and recorded.
 * When printing each page the component is offset by the page break
 * position and clipped to the page height; the content is scaled to fit
 * the page width.
 * 
 *
 */

class PrintView extends BoxView
{
    protected int pageCount;
    protected ArrayList breaks;
    /**
     * Height of one page in unscaled content units, that is pageHeight divided by scale.
     */
    protected double virtualHeight;
    protected double lastBreak;
    protected int contentHeight;
    protected int contentWidth;
    private Rectangle pageBounds;
    protected double scale;
    protected int pageWidth;
    protected int pageHeight;
    private final Printer printer;
    
    public PrintView(final Printer printer, final Element elem, final View view0, final int width, final int height) {
    super(elem, View.Y_AXIS);
    this.printer = printer;
    pageCount = 0;
    breaks = new ArrayList();
    virtualHeight = 0;
    lastBreak = 0;
    contentHeight = 0;
    contentWidth = 0;
    scale = 0;
    pageWidth = 0;
    pageHeight = 0;
    setParent(view0);
    pageBounds = new Rectangle();
    this.pageWidth = width;
    this.pageHeight = height;
    Printer.getLogger().debug("PrintView.PrintView():");
    // Lays out wider than the page and scales down later: a 500-wide page is laid out at 650.
    calculatePageCount((int)(width * 1.3), height);
  }

  protected void calculatePageCount(final int width, final int height) {
    Printer.getLogger().debug("PrintView.calPageCount():");
    setSize(width, height);
    layout(width, height);
    final int count = getViewCount();
    this.contentHeight = 0;
    this.contentWidth = 0;
    // Child 0 is left out of both measurements; only children from index 1 count toward the
    // content size.
    for(int a = 1; a < count; a++) {
      this.contentHeight += getSpan(Y_AXIS, a);
      final int w = getSpan(X_AXIS, a);
      if(w > this.contentWidth) {
        this.contentWidth = w;
	}
    }
    // Example with page width 500 and layout width 650: content 800 wide gives scale 500 / 800 =
    // 0.625, while content 600 wide gives 500 / 650, about 0.769.
    if(this.contentWidth > width) {
      this.scale = this.pageWidth / (double) this.contentWidth;
    }
    else {
      this.scale = this.pageWidth / (double) width;
    }
    this.breaks.clear();
    this.lastBreak = 0;
    // With pageHeight 700 and scale 0.625, each page holds 1120 content units.
    this.virtualHeight = this.pageHeight / this.scale;
    Printer.getLogger().debug("m_hPage: " + this.pageHeight + " m_wPage: " + this.pageWidth);
    Printer.getLogger().debug("Page Height=m_virtualHeight: " + this.virtualHeight);
    Printer.getLogger().debug("HTML Width=m_width: " + this.contentWidth);
    Printer.getLogger().debug("HTML Height=m_height: " + this.contentHeight);
    Printer.getLogger().debug("m_scale: " + this.scale);
    final Rectangle alloc = new Rectangle(0, 0, this.contentWidth, this.contentHeight);
    traverseViews(getView(1), alloc);
    // There is one more page than there are breaks, so content with no break prints as a single
    // page.
    this.pageCount = this.breaks.size() + 1;
  }

  protected void traverseViews(View cview, Shape shape) {
    if(cview == null) {
      Printer.getLogger().debug("PrintView.traverseAllViews(): cview == null");
          return;
    }
    // Null views, elements or allocations are logged and skipped, and non-leaf views recurse with
    // their child allocation.
    for(int count = 0; count < cview.getViewCount(); count++)
      {
    final View v = cview.getView(count);
    final Shape s = cview.getChildAllocation(count, shape);
    if(v == null) {
      Printer.getLogger().debug("PrintView.traverseAllViews(): v == null");
    }
    else if(v.getElement() == null) {
        Printer.getLogger().debug("PrintView.traverseAllViews(): v.getElement() == null");
      }
    else if(s == null) {
          Printer.getLogger().debug("PrintView.traverseAllViews(): s == null");
        }
    else if(v.getElement().isLeaf())
        {
            Rectangle r;
            if(s instanceof Rectangle)
                r = (Rectangle)s;
            else
                r = s.getBounds();

            double y = r.getY();
            double h = r.getHeight();

            // Leaves ending below the measured content height are skipped and add no break.
            if (y + h > this.contentHeight) {
                continue;
            }

            double dBreak = this.lastBreak + this.virtualHeight;
            if (y + h > dBreak)
            {
                while (y + h > dBreak)
                {
                    // A break line above the leaf's top closes a page before the leaf: with
                    // virtualHeight 1000, a leaf at y 2100 of height 50 gets breaks at 1000 and
                    // 2000. Otherwise the leaf straddles the line and the break moves up to its
                    // top: a leaf at y 950 against a line at 1000 gets a break at 950 and moves
                    // wholly to the next page.
                    if (dBreak < y)
                    {
                        this.lastBreak = dBreak;
                        this.breaks.add(new Double(this.lastBreak));
                        dBreak = this.lastBreak + this.virtualHeight;
                    }
                    else
                    {
                        this.lastBreak = y;
                        this.breaks.add(new Double(this.lastBreak));
                        dBreak = this.lastBreak + this.virtualHeight;

                        // A leaf taller than a page is cut every virtualHeight: y 950 with height
                        // 2500 gives breaks at 950, 1950 and 2950, leaving 500 on the last of
                        // those pages.
                        if (h > this.virtualHeight)
                        {
                            double hLeft = h;
                            while(hLeft > this.virtualHeight)
                            {
                                this.lastBreak = dBreak;
                                y = dBreak;
                                this.breaks.add(new Double(this.lastBreak));
                                dBreak = this.lastBreak + this.virtualHeight;
                                hLeft -= this.virtualHeight;

                                Printer.getLogger().debug("PrintView.traverseAllViews(): y = m_lastBreak: " + y + " hLeft: " + hLeft);
                            }
                            h = hLeft;
                            Printer.getLogger().debug("PrintView: y: " + y + " h: " + h + " newDBreak: " + dBreak);
                        }
                    }
                }
            }
        }
        else
        {
            traverseViews(v, s);
        }
    }
  }

  public int getPageCount()
  {
    return this.pageCount;
  }

  public boolean paintPage(Graphics g, int nWidth, int pageIndex)
  {
	  Printer.getLogger().debug("CMSPrinter.PrintView.paintPage():");
	  Graphics2D g2 = (Graphics2D)g;
	  g2.scale(this.scale, this.scale);
	  // pageIndex must lie in 0..pageCount-1; page 0 starts at 0 and page n starts at breaks[n-1].
	  double pageStart = (pageIndex == 0 ? 0 : ((Double)this.breaks.get(pageIndex-1)).doubleValue());

	  this.pageBounds.x = getOffset(X_AXIS, 1);
	  // Shifting child 1 up by pageStart brings that part of the content to the top of the clip.
	  this.pageBounds.y = getOffset(Y_AXIS, 1) - (int)pageStart;

	  this.pageBounds.width = getSpan(X_AXIS, 1);
	  // A page other than the last is as tall as the gap to the next break, while the last page
	  // uses the full span of child 1.
	  if(pageIndex < this.pageCount-1)
	  {
		this.pageBounds.height = (int)(((Double)this.breaks.get(pageIndex)).doubleValue()-pageStart);
	  }
	  else
	  {
		this.pageBounds.height = getSpan(Y_AXIS, 1);
	  }
	  // The clip is set after scaling, so it is in content units like the breaks.
	  g2.setClip(0, 0, this.pageBounds.width, this.pageBounds.height);
	  paintChild(g, this.pageBounds, 1);

	  Printer.getLogger().debug("PrintView.paintPage(): System.gc() invoked.");
	  System.gc();

	  return true;
  }
}
