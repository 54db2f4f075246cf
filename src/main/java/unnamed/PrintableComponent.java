/*
 * Splits a Swing component into printer pages and paints one page per print call. computePages
 * measures the content against a PageFormat and fills pagesAcross and totalPages, using table,
 * editor-pane or plain-component rules chosen by the component's type; getPageCount is their
 * product, with pages running across before down. print finds the page's slice, translates and
 * clips the Graphics to it, paints, restores the transform and draws the page number. Off the
 * event dispatch thread, print hands painting to a PagePrintTask and waits for it. The Printer
 * supplies the page format, progress updates, the ready flag and the dirty flag that puts the
 * content on one scaled page.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * Determines the actual number of pages to print under the
 * current PrintSettings.  
 * Call getPageCount() to determine the number of printable pages
 * call print(Graphics,PageFormat,int) to print a page.
 */
public class PrintableComponent implements Printable {
    /**
     * The component to print, its optional content bounds and the host it came from; printableArea
     * and pageSource stay null when the object is built from a bare JComponent.
     */
    private JComponent component;
    private Rectangle2D printableArea;
    private ContentHost pageSource;

    /**
     * for calculating the number of pages to print against the PageFormat
     * These fields are reset when computePages(PageFormat) is invoked
     */
    private int pageWidth;
    private int pageHeight;
    private int contentWidth;
    private int contentHeight;
    private int pagesAcross;
    private int totalPages;
    /**
     * Horizontal cut positions for a table: entry k is the x where page column k starts and entry
     * k+1 is where it ends, so the list holds pagesAcross + 1 values.
     */
    private ArrayList tableColumnBreaks;
    /**
     * Height of one vertical page slice of a table: a whole number of rows, unless a single row is
     * taller than the page.
     */
    private int rowBlockHeight;

    /**
     * When false, print neither reports progress nor draws page numbers.
     */
    private boolean printPages;

    /**
     * Paginator for JEditorPane content, built by initTextPages and used by paintEditorPane.
     */
    PrintView textPager;
	/**
	 * The printer this PrintableComponent is associated with.
	 */
	private final Printer printer;
    
    /**
     * Can print a standalone JComponent.
     */
	public PrintableComponent(Printer printer, JComponent comp) {
		// Every field is reset before the component is stored; because printableArea stays null,
		// page sizes come from the component's own width and height.
		this.printer = printer;
        component = null;
        printableArea = null;
        pageSource = null;

        pageWidth = 0;
        pageHeight = 0;
        contentWidth = 0; 
        contentHeight = 0;
        pagesAcross = 0;
        totalPages = 0;
        tableColumnBreaks = null;

        printPages = true;

        textPager = null;
        
        component = comp;
        printableArea = null;
        pageSource = null;
    }

    public PrintableComponent(Printer printer, ContentHost src) {
		this.printer = printer;
        component = null;
        printableArea = null;
        pageSource = null;

        pageWidth=0;
        pageHeight=0;
        contentWidth = 0; 
        contentHeight = 0;
        pagesAcross = 0;
        totalPages = 0;
        tableColumnBreaks = null;

        printPages = true;
        
        textPager = null;
                
        // The content is the host's component limited to the host's bounds, which computePages and
        // paintComponent use instead of the component's size.
        component = src.getContentComponent();
        printableArea = src.getBounds();
        pageSource = src;

        Printer.getLogger().emit(
            "PrintableArea: width: " 
                + (printableArea.getWidth()) 
                + " height: " 
                + (printableArea.getHeight()));
    }

    public JComponent getComponent() {
        return component;
    }

    /**
     * Called to alter Printing state such as stomping calcs for print dlgs
     */
    public void setPrinting(boolean onOrOff) {
        // Only an object built from a ContentHost forwards this call; for a bare component it does
        // nothing.
        if (pageSource != null) {
            pageSource.setClosable(onOrOff);
        }
    }

    public void setPrintPages(boolean onOrOff) {
        printPages = onOrOff;
    }

    /**
     * Called to print out a page.
     */
    public int print(
        Graphics graphics, 
        PageFormat pageFormat, 
        int pageIndex) 
        throws PrinterException {
        // Painting touches Swing components, so off the event dispatch thread a PagePrintTask is
        // posted to that thread and this thread blocks until the task finishes.
        if (!SwingUtilities.isEventDispatchThread()) {
            Printer.getLogger().emit(
                "CMSPrinter.printableObj.print(): "+
                "Wait for EventDispatchThread!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            Printer.getLogger().emit(
                "PrintableObj.print(): current thread: " + 
                Thread.currentThread().toString());
            // The end of the job is decided here with the same test the delegated call applies;
            // otherwise this branch reports PAGE_EXISTS even when interruption or an exception in
            // the task is only logged.
            if (pageIndex >= getPageCount() || pageIndex < 0 || printer.ready) {
                Printer.getLogger().emit(
                    "PrintableObj.print(): NO_SUCH_PAGE returned");
                return NO_SUCH_PAGE;
            }
            try {
                SwingUtilities.invokeAndWait(
                    new PagePrintTask(
                        this,
                        graphics,
                        pageFormat,
                        pageIndex));
            } catch (InterruptedException e) {
                Printer.getLogger().emit(
                    "CMSPrinter.printableObj.print() waiting thread interrupted.");
                    
            } catch (InvocationTargetException e) {
                Printer.getLogger().emit(
                    "CMSPrinter.printableObj.print(): uncaught exception "+
                    "within Runnable's run().");
            }
        } 
        else {
            Printer.getLogger().emit(
                "PrintableObj.print(): current thread: " + 
                Thread.currentThread().toString());
           
            // The page count comes from the last computePages call; an index past it, or a set
            // printer.ready flag, ends the job.
            int totalPages = getPageCount();

            if (pageIndex >= totalPages || pageIndex < 0 || printer.ready) {
				Printer.getLogger().emit(
                    "PrintableObj.print(): NO_SUCH_PAGE returned");
                return NO_SUCH_PAGE;
            }
            
            // Save the transform so it can be restored after painting
            Graphics2D g2d = (Graphics2D) graphics;
            // The clone keeps the transform from before painting, so the translate and scale
            // applied by the paint helpers can be undone before the page number is drawn.
            AffineTransform fpTransform = 
                (AffineTransform) g2d.getTransform().clone();
            // Painting uses the printer's own page format rather than the pageFormat argument.
            PageFormat pgFormat = printer.pageFormat;
            
            // Progress is reported one-based; for example, page index 0 of 6 is reported as 1 of
            // 6.
            if (printPages) {
                printer.updateProgress(pageIndex + 1, totalPages);					
            }

            // Dispatches by type: tables and editor panes have their own pagination, and any other
            // component is painted clipped to a tile or scaled to one page.
            if (component == null) {
                Printer.getLogger().emit("objToPrint == null");
            } else if (component instanceof JTable) {
                Printer.getLogger().emit("Printing JTable");
                paintTable(graphics, (JTable) component, pgFormat, pageIndex);
            } else if (component instanceof JEditorPane) {
                Printer.getLogger().emit("Printing JEditorPane");
                paintEditorPane(
                    graphics, 
                    (JEditorPane) component, 
                    pgFormat, 
                    pageIndex);
            } else {
                Printer.getLogger().emit("Printing JComponent");
                paintComponent(
                    graphics, 
                    component, 
                    pgFormat, 
                    pageIndex);
            }
            
            // Restoring the transform and widening the clip to the whole sheet lets the page
            // number be drawn in sheet coordinates, outside the content clip.
            g2d.setTransform(fpTransform);
            graphics.setClip(
                0,
                0,
                (int) pgFormat.getWidth(),
                (int) pgFormat.getHeight());

            if (printPages) {
                Printer.drawPageNumber(
                    graphics,
                    pgFormat,
                    pageIndex + 1,
                    totalPages);
            }

            Printer.getLogger().emit("CMSPrinter.printableObj.print() done");
        }

        Printer.getLogger().emit(
            "CMSPrinter.printableObj.print(): PAGE_EXISTS");
        return PAGE_EXISTS;
    }

    /**
     * Attempts to determine the document content and component and calculate
     * the number of pages required to print this component with the given 
     * PageFormat.
     * Requires input PageFormat.
     * Call getPageCount() to retrieve the number of pages.
     * Updates fields 'pagesAcross' and 'totalPages'.
     * Content is shown across and then down.
     */
    public int computePages(PageFormat pgFormat) {
        // The usable height is the imageable height less 15, so content pages leave that strip of
        // the imageable area unused.
        pageWidth = (int) pgFormat.getImageableWidth();
        pageHeight = (int) pgFormat.getImageableHeight()-15;

        // The content size comes from the host's bounds when there is a host, otherwise from the
        // component's current size; a component that was never laid out has size 0.
        if (printableArea != null) {
            contentWidth = (int) printableArea.getWidth();
            contentHeight = (int) printableArea.getHeight();
        } else {
            contentWidth = component.getWidth();
            contentHeight = component.getHeight();
        }

        // A table or plain component with zero width or height returns 0 without recomputing the
        // page fields; an editor pane is paginated regardless of its size.
        if (component instanceof JTable) {
            if (contentWidth == 0 || contentHeight == 0) 
                return 0;
            computeTablePages();
        } else if (component instanceof JEditorPane) {
            initTextPages();
        } else {
            if (contentWidth == 0 
                || contentHeight == 0) 
                return 0;
            computeComponentPages();
        }
        return pagesAcross * totalPages;
    }

    /**
     * Returns the number of printable pages.
     */
    public int getPageCount() {
        // Product of page columns and page rows; 0 until computePages has filled both fields.
        return pagesAcross * totalPages;
    }

    private void initTextPages() {
        // The editor's root view is passed to PrintView, which splits the text into pages of
        // pageWidth by pageHeight; text never spans pages sideways, so pagesAcross is 1.
        JTextComponent t = (JEditorPane) component;
        BasicTextUI btui = (BasicTextUI) 
            t.getUI();
        View root = btui.getRootView(t);
        textPager = new PrintView(
            this.printer,
            t.getDocument().getDefaultRootElement(),
            root,
            pageWidth,
            pageHeight);
        pagesAcross = 1;
        totalPages = textPager.getPageCount();
    }

    private void paintEditorPane(
        Graphics graphics,
        JEditorPane objToPrint,
        PageFormat pgFormat,
        int pageIndex) {
        // Moves the origin to the imageable corner and clips to one page before PrintView paints
        // the requested page.
        int x = (int) pgFormat.getImageableX();
        int y = (int) pgFormat.getImageableY();
        graphics.translate(x, y);
        graphics.setClip(0, 0, pageWidth,pageHeight);
        textPager.paintPage(graphics, pageHeight, pageIndex);
        Printer.getLogger().emit("PrintableObj.print.paintJEditorPane(): System.gc() invoked");
        System.gc();
    }

    /**
     * Must be called within the thread that owns the component 
     */
    private void computeTablePages() {
        // Reset page and column counters
        pagesAcross = 0;
        totalPages = 0;
        tableColumnBreaks = new ArrayList();

        JTable table = (JTable) component;
        int heightToPrint = component.getHeight();
        int rows = table.getRowCount();
        int rowHeightPlusMargin = table.getRowHeight();
        // The spacing between rows is the table height left over after rows times row height,
        // divided among the rows. A table with no rows has no spacing.
        int rowMargin = rows == 0 ? 0 : (table.getHeight() - rows*rowHeightPlusMargin)/rows;
        int rh = rowHeightPlusMargin + rowMargin;

        // Each row block holds only whole rows: a table 1700 high with 100 rows of height 16 gives
        // rowMargin 1 and rh 17, so a 700-high page takes 41 rows, or 697 units. A row taller than
        // the page gets a full-page block instead.
        if (rh > pageHeight) {
            rowBlockHeight = pageHeight;
        } else {
            rowBlockHeight = (pageHeight / rh) * rh;
        }

        JTableHeader header = table.getTableHeader();
        // The header height is added to the body height before dividing, because paintTable shifts
        // the body down by that amount: (1700 + 20) / 697 rounds up to 3 page rows, and there is
        // at least 1 even for an empty table.
        int headerHeight = (header == null) ? 0 : header.getBounds().height;
        totalPages = Math.max((int) Math.ceil(((double) heightToPrint + headerHeight) / rowBlockHeight), 1);

        TableColumnModel cm = table.getColumnModel();
        int totalColWidth = cm.getTotalColumnWidth();
        int cols = table.getColumnCount();
        int tmp = 0;

        for (int i = 0; i < cols; i++) {
            tmp += cm.getColumn(i).getWidth();
        }

        // Spreads any difference between the model's total column width and the summed column
        // widths evenly across the columns.
        int dCol = (totalColWidth - tmp) / cols;
        int x = 0;
        int w = 0;
        int colsToDecrement = 0;
        // Break 0 is the left edge, and each add at pagesAcross++ opens another page column, so
        // pagesAcross counts the breaks added so far. colsToDecrement holds the width already used
        // on the current page column.
        tableColumnBreaks.add(pagesAcross++, new Integer(0));

        for (int i = 0; i < cols; i++) {
            w = cm.getColumn(i).getWidth() + dCol;

            // if the what remains to be printed in the column is greater
            // than the imageable area width
            if (w > pageWidth) {
                // A column wider than a page is sliced: the first slice fills what is left of the
                // current page column, and later slices take whole pages. With pageWidth 500 and
                // one 1200-wide column starting at x 0, breaks go at 500 and 1000, and the last
                // 200 units remain as colsToDecrement for the next column.
                while (w > 0) {
                    w -= (pageWidth - colsToDecrement);

                    if (w > 0) {
                        x += pageWidth - colsToDecrement;
                        colsToDecrement = 0;
                        tableColumnBreaks.add(pagesAcross++, new Integer(x));
                    } else {
                        int xIncrement = 
                            pageWidth - colsToDecrement + w;

                        x += xIncrement;
                        colsToDecrement += xIncrement;
                        break;
                    } 
                }

                continue;
            } 

            /* if the width of this column is greater than
             * the remaining width on the page
             */
            if (colsToDecrement + w > pageWidth) {
                // A column that does not fit in the space left on the current page column starts a
                // new page column at its left edge; with pageWidth 500 and three 200-wide columns,
                // the third column opens a break at 400.
                tableColumnBreaks.add(pagesAcross++, new Integer(x));
                colsToDecrement = 0;
            } 

            colsToDecrement += w;
            x += w;
        } 

        // The closing entry marks the right edge of the last page column without counting a new
        // one, so the three-column example ends with breaks 0, 400 and 600 and pagesAcross 2.
        tableColumnBreaks.add(pagesAcross, new Integer(x));
        
        Printer.getLogger().emit(
            "PrintableObj.calTableNumOfPages(): heightToPrint: "
                + heightToPrint
                + " rows: "
                + rows
                + " cols: "
                + cols
                + " rh: "
                + rh
                + " rlh: "
                + rowMargin);
    }

    private void paintTable(
        Graphics graphics,
        JTable objToPrint,
        PageFormat pgFormat,
        int pageIndex) {

        // Translate pageIndex to the (x-axis of) target page
        int relativePageIndex = pageIndex % pagesAcross;
        // Pages run across, then down: with pagesAcross 2, page index 3 is column slice 1 in row
        // block 1.
        int relativePageIndex2 = pageIndex / pagesAcross;
        int x = ((Integer) tableColumnBreaks.get(relativePageIndex)).intValue();
        int y = relativePageIndex2 * rowBlockHeight;
        int xImageRef = (int) pgFormat.getImageableX();
        int yImageRef = (int) pgFormat.getImageableY();

        // Moves the slice's top-left corner onto the imageable origin, then clips to the slice
        // width, taken from the next break, and to one row block in height.
        graphics.translate(xImageRef - x, yImageRef - y);
        graphics.setClip(
            x,
            y,
            ((Integer) tableColumnBreaks.get(relativePageIndex + 1)).intValue() - x,
            rowBlockHeight);

        // Paint the table body below the header, then the header itself
        JTableHeader th = objToPrint.getTableHeader();

        // The body is painted one header height lower, so the header, painted next at the table's
        // own origin, sits above it; the clip starts at y, so the header shows only on the first
        // row of pages, where y is 0.
        graphics.translate(0, th.getBounds().height);

        objToPrint.paint(graphics);
        Printer.getLogger().emit(
            "PrintableObj.print.paintJTable(): System.gc() invoked");
        System.gc();

        graphics.translate(0, -th.getBounds().height);
        th.paint(graphics);

        Printer.getLogger().emit(
            "PrintableObj.print.paintJTable(2): System.gc() invoked");
        System.gc();
    }

    private void computeComponentPages() {
        // When printer.dirty is set, the content goes on one page, which paintComponent then
        // scales down to fit. Otherwise pages tile the content: for example, 1200 by 900 content
        // on 500 by 700 pages gives 3 across and 2 down, 6 pages in all.
        if (!printer.dirty) {
            pagesAcross =
                Math.max((int) Math.ceil(((double) contentWidth) / pageWidth), 1);
            totalPages =
                Math.max((int) Math.ceil(((double) contentHeight) / pageHeight), 1);
        } else {
            totalPages = 1;
            pagesAcross = 1;
        }
    }

    private void paintComponent(
        Graphics graphics,
        JComponent objToPrint,
        PageFormat pgFormat,
        int pageIndex) {
        // check whether the component is to be scaled to fit onto one page
        Printer.getLogger().emit(
            "CMSPrinter.printableObj.paintJComponent(): bFitToPage: "
                + printer.dirty);

        // Page index 4 with pagesAcross 3 is tile column 1 in row 1, so its content origin is
        // (pageWidth, pageHeight).
        int xPage = pageIndex % pagesAcross;
        int yPage = pageIndex / pagesAcross;
        int x = xPage * pageWidth;
        int y = yPage * pageHeight;
        int xImageRef = (int) pgFormat.getImageableX();
        int yImageRef = (int) pgFormat.getImageableY();
        int xTran;
        int yTran;
        int xClip;
        int yClip;
        int wClip;
        int hClip;
        Rectangle2D printableArea = (this.printableArea != null)
            ? this.printableArea
            : new Rectangle2D.Double(0, 0, contentWidth, contentHeight);

        if (printer.dirty) {
            Graphics2D g2d = (Graphics2D) graphics;
            // The scale only ever shrinks: content 1000 by 1400 on a 500 by 700 page gives ratios
            // 0.5 and 0.5, while content smaller than the page keeps 1.0. Taking the smaller ratio
            // keeps the aspect ratio.
            double rw = 1.0, rh = 1.0;

            if (contentWidth > pageWidth)
                rw = 1.0 * pageWidth / contentWidth;
            if (contentHeight > pageHeight)
                rh = 1.0 * pageHeight / contentHeight;
            double r = Math.min(rw, rh);
            // These paths read printableArea, which for a bare JComponent is the component's own
            // size at the origin.
            xTran = (int) (-(printableArea.getX())) + xImageRef;
            yTran = (int) (-(printableArea.getY())) + yImageRef;
            xClip = (int) (printableArea.getX());
            yClip = (int) (printableArea.getY());
            wClip = contentWidth;
            hClip = contentHeight;

            graphics.translate(xTran, yTran);
            g2d.scale(r, r);
            graphics.setClip(xClip, yClip, wClip, hClip);
        } else {
            // Each tile is translated so its content corner meets the imageable origin, then
            // clipped to one page, or less at the right or bottom edge: 1200-wide content on
            // 500-wide pages leaves a clip 200 wide for the third column.
            xTran = (int) (-(printableArea.getX())) + (-x) + xImageRef;
            yTran = (int) (-(printableArea.getY())) + (-y) + yImageRef;
            xClip = (int) (printableArea.getX()) + x;
            yClip = (int) (printableArea.getY()) + y;
            wClip =
                (int) Math.min(
                    ((double) pageWidth),
                    (printableArea.getWidth() - x));
            hClip =
                (int) Math.min(
                    ((double) pageHeight),
                    (printableArea.getHeight() - y));

            graphics.translate(xTran, yTran);
            graphics.setClip(xClip, yClip, wClip, hClip);
        }

        Printer.getLogger().emit(
            "xPage: "
                + xImageRef
                + " yPage: "
                + yImageRef
                + " x: "
                + x
                + " y: "
                + y
                + " wPage: "
                + pageWidth
                + " hPage: "
                + pageHeight);
        Printer.getLogger().emit(
            "bbox.getX(): "
                + printableArea.getX()
                + " bbox.getY(): "
                + printableArea.getY()
                + " bbox.getWidth(): "
                + printableArea.getWidth()
                + " bbox.getHeight(): "
                + printableArea.getHeight());
        Printer.getLogger().emit(
            "xTran: "
                + xTran
                + " yTran: "
                + yTran
                + " xClip: "
                + xClip
                + " yClip: "
                + yClip
                + " wClip: "
                + wClip
                + " hClip: "
                + hClip);

        objToPrint.paint(graphics);
        Printer.getLogger().emit(
            "PrintableObj.print.paintJComponent(): System.gc() invoked");
        System.gc();
    }
}
