/*
 * Print preview dialog for a Printer's pages. It builds a toolbar with Print, Page Setup, Close,
 * page navigation, Fit To Page and zoom controls, then renders one page at a time into an image
 * inside a scrolling panel. Each button gets its own listener object holding the navigation
 * buttons passed to it. showPage draws the page at full page-format size and scales only the
 * displayed preview, then updates pageLabel with a 1-based page number. The static accessors
 * getOuterOwner and renderPage expose the outer Printer and page rendering. The dialog is shown
 * only when page 0 yields a usable page format.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

class NavigationController extends ManagedWindow {
    /**
     * Page format width and height truncated to int, recomputed on every showPage call.
     */
    protected int pageWidth;
    protected int pageHeight;
    protected int zoomPercent;
    protected PrintablePages printable;
    protected JComboBox zoomCombo;
    protected JCheckBox fitToPageBox;
    protected FlowWrapPanel pageCanvas;
    protected JLabel pageLabel;
    /**
     * Zero-based and left at its default 0 by the constructor; the initial button states depend on
     * that.
     */
    protected int currentPage;
    protected int pageCount;
    protected PageFormat pageFormat;
    protected Printer owner;
    private final Printer outerOwner;

    /**
     * owner2 supplies the pages (preview), the component and the Fit To Page state and is kept as
     * outerOwner. owner supplies the context and title parent and is kept in the owner field.
     */
    public NavigationController(Printer owner2, Printer owner, String title) {
        super(Printer.getContext(owner), title, Printer.getContext(owner).getFrame(), true);
        this.outerOwner = owner2;
        Printer.getLogger().emit("CMSPrinter.PrintPreview.PrintPreview()");
        this.setSize(new Dimension(700, 500));
        this.printable = owner2.preview;
        this.zoomPercent = 100;
        // pageCount is read once here, and every later page label uses this value.
        this.pageCount = this.printable.getNumberOfPages();
        this.owner = owner;
        JToolBar tools = new JToolBar();
        JButton button_PRINT = new JButton("Print");
        button_PRINT.addActionListener(new PrintActionListener(this));
        button_PRINT.setAlignmentY(0.5F);
        button_PRINT.setMargin(new Insets(2, 6, 2, 6));
        tools.add(button_PRINT);
        JButton button_PAGESETUP = new JButton("Page Setup");
        button_PAGESETUP.setAlignmentY(0.5F);
        button_PAGESETUP.setMargin(new Insets(2, 6, 2, 6));
        tools.add(button_PAGESETUP);
        JButton button_CLOSE = new JButton("Close");
        button_CLOSE.addActionListener(new CloseActionListener(this));
        button_CLOSE.setAlignmentY(0.5F);
        button_CLOSE.setMargin(new Insets(2, 6, 2, 6));
        tools.add(button_CLOSE);
        JButton button_PREVIOUS = new JButton("Previous");
        // With currentPage 0, Previous and First start disabled. Next, Last and Jump To are
        // enabled only with at least two pages, so a single page leaves only Print, Page Setup and
        // Close active.
        button_PREVIOUS.setEnabled((this.pageCount > 0) && (this.currentPage > 0));
        button_PREVIOUS.setAlignmentY(0.5F);
        button_PREVIOUS.setMargin(new Insets(2, 6, 2, 6));
        tools.add(button_PREVIOUS);
        JButton button_NEXT = new JButton("Next");
        button_NEXT.setEnabled((this.pageCount > 1) && (this.currentPage < (this.pageCount - 1)));
        button_NEXT.setAlignmentY(0.5F);
        button_NEXT.setMargin(new Insets(2, 6, 2, 6));
        tools.add(button_NEXT);
        JButton button_FIRST = new JButton("First");
        button_FIRST.setEnabled(this.currentPage > 0);
        button_FIRST.setAlignmentY(0.5F);
        button_FIRST.setMargin(new Insets(2, 6, 2, 6));
        tools.add(button_FIRST);
        JButton button_LAST = new JButton("Last");
        button_LAST.setEnabled(this.currentPage < (this.pageCount - 1));
        button_LAST.setAlignmentY(0.5F);
        button_LAST.setMargin(new Insets(2, 6, 2, 6));
        tools.add(button_LAST);
        JButton button_JUMP = new JButton("Jump To");
        button_JUMP.setEnabled(this.pageCount > 1);
        button_JUMP.setAlignmentY(0.5F);
        button_JUMP.setMargin(new Insets(2, 6, 2, 6));
        tools.add(button_JUMP);
        this.fitToPageBox = new JCheckBox("Fit To Page");
        JComponent printargs2 = owner2.printable.getComponent();
        // Fit To Page is offered only when the component is neither a JEditorPane nor a JTable and
        // there is more than one page. Its initial tick follows owner2.isDirty().
        this.fitToPageBox.setEnabled((!(printargs2 instanceof JEditorPane)) && (!(printargs2 instanceof JTable))
                && printable.getNumberOfPages() > 1);
        this.fitToPageBox.setSelected(owner2.isDirty());
        this.fitToPageBox.setAlignmentY(0.5F);
        this.fitToPageBox.setMargin(new Insets(2, 6, 2, 6));
        tools.add(this.fitToPageBox);
        tools.addSeparator();
        // Listeners are attached only after every button exists, because each listener receives
        // several buttons to update.
        button_PAGESETUP.addActionListener(new RefreshPageListener(this, button_PREVIOUS, button_NEXT, button_FIRST,
                button_LAST, button_JUMP));
        button_PREVIOUS.addActionListener(new NavButtonListener(this, button_PREVIOUS, button_NEXT, button_FIRST,
                button_LAST));
        button_NEXT.addActionListener(new NextPageListener(this, button_PREVIOUS, button_NEXT, button_FIRST,
                button_LAST));
        button_FIRST.addActionListener(new FirstPageListener(this, button_PREVIOUS, button_NEXT, button_FIRST,
                button_LAST));
        button_LAST.addActionListener(new LastPageListener(this, button_PREVIOUS, button_NEXT, button_FIRST,
                button_LAST));
        button_JUMP.addActionListener(new PageJumpListener(this, button_PREVIOUS, button_NEXT, button_FIRST,
                button_LAST));
        this.fitToPageBox.addActionListener(new PreviewNavigationListener(this, button_JUMP, button_PREVIOUS,
                button_NEXT, button_FIRST, button_LAST));
        this.pageLabel = new JLabel();
        tools.add(this.pageLabel);
        tools.addSeparator();
        // Index 4 is "100 %", matching the zoom of 100 used for the first render; the listener
        // receives 6, the last index.
        String[] zoomPercents = {
                "10 %", "25 %", "50 %", "75 %", "100 %", "150 %", "200 %"
        };
        int numZoomPercents = zoomPercents.length;
        this.zoomCombo = new JComboBox<>(zoomPercents);
        this.zoomCombo.setSelectedIndex(4);
        ActionListener zoomLst = new ScaleSelectionListener(this, numZoomPercents - 1);
        this.zoomCombo.addActionListener(zoomLst);
        // Pinning the maximum to the preferred size keeps the toolbar from stretching the combo,
        // and setEditable lets the user type a value not in the list.
        this.zoomCombo.setMaximumSize(this.zoomCombo.getPreferredSize());
        this.zoomCombo.setEditable(true);
        tools.addSeparator();
        tools.add(this.zoomCombo);
        this.getContentPane().add(tools, BorderLayout.NORTH);
        this.pageCanvas = new FlowWrapPanel(this);
        // An IndexOutOfBoundsException here is printed and leaves pageFormat null, which the next
        // check catches.
        try {
            this.pageFormat = this.printable.getPageFormat(0);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace(System.err);
        }
        // Without a usable page format no page area is added and the dialog is never shown.
        if ((this.pageFormat == null) || (this.pageFormat.getHeight() == 0) || (this.pageFormat.getWidth() == 0)) {
            System.err.println("Unable to determine default page size");
        } else {
            JScrollPane ps = new JScrollPane(this.pageCanvas);
            this.getContentPane().add(ps, BorderLayout.CENTER);
            this.showPage(0, 100);
            this.show();
        }
    }

    /**
     * Returns 1 for an out-of-range page index without touching the display or the label. It
     * returns 0 otherwise, including after a PrinterException.
     */
    private int showPage(int pgIdx, int pgZoom) {
        Printer.getLogger().emit("CMSPrinter.PrintPreview.showOnePage()");
        this.pageWidth = (((int) this.pageFormat.getWidth()));
        this.pageHeight = (((int) this.pageFormat.getHeight()));
        // This scaled size is for display only; for example, a 612 by 792 page at zoom 150 becomes
        // 918 by 1188.
        int actualWidth = ((this.pageWidth * pgZoom) / 100);
        int actualHeight = ((this.pageHeight * pgZoom) / 100);
        try {
            if ((this.printable.getNumberOfPages() <= pgIdx) || (pgIdx < 0)) {
                return 1;
            }
            // Clears the previous page preview so the canvas holds only the page being shown.
            this.pageCanvas.removeAll();
            System.gc();
            // The image is always full page size; the scaling to actualWidth and actualHeight
            // happens in PagePreview.
            BufferedImage bufferedImage = new BufferedImage(this.pageWidth, this.pageHeight,
                    BufferedImage.TYPE_INT_RGB);
            Graphics g = bufferedImage.getGraphics();
            // A TYPE_INT_RGB image starts black, so a white fill makes the areas the page leaves
            // unpainted show as paper.
            g.setColor(Color.white);
            g.fillRect(0, 0, this.pageWidth, this.pageHeight);
            Printer.getLogger().emit("PrintPreview.showOnePage(): setPrintMode(true)");
            // Printing mode is switched on only around the print call for this one page.
            this.printable.setPrinting(true);
            Printable pageableDelegate = this.printable.getPrintable(pgIdx);
            pageableDelegate.print(g, this.pageFormat, pgIdx);
            this.printable.setPrinting(false);
            Printer.getLogger().emit("PrintPreview.showOnePage(): setPrintMode(false)");
            PagePreview pageViewer = new PagePreview(this, actualWidth, actualHeight, bufferedImage);
            this.pageCanvas.add(pageViewer);
            this.pageCanvas.doLayout();
            // Two parents up from the canvas is the JScrollPane (canvas, viewport, scroll pane),
            // which is revalidated so it picks up the new preview size.
            this.pageCanvas.getParent().getParent().validate();
        } catch (PrinterException e) {
            e.printStackTrace();
            System.err.println("Printing error: " + e.toString());
        }
        // pgIdx is zero-based, so index 0 of 3 pages reads "Page 1 of 3".
        this.pageLabel.setText("Page " + (pgIdx + 1) + " of " + this.pageCount);
        return 0;
    }

    /**
     * Static accessor for outerOwner, usable by code outside this class.
     */
    static Printer getOuterOwner(NavigationController controller) {
        return controller.outerOwner;
    }

    /**
     * Static entry point to showPage, returning its 1 or 0 result.
     */
    static int renderPage(NavigationController controller, int pgIdx, int pgZoom) {
        return controller.showPage(pgIdx, pgZoom);
    }
}
