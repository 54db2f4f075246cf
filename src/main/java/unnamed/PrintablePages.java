package unnamed;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
 * A simple container class for associating a PrintableComponent with a
 * given PageFormat.
 * This class implements the java.awt.print.Pageable interface.
 */
class PrintablePages implements Pageable {
    private PrintableComponent printable;
    private PageFormat pageFormat;
    private int numPages;
	/**
	 * The printer this PrintablePages is associated with.
	 */
	private final Printer owner;

    /**
     * Loads the internal PrintableComponent and associates it with the specified
     * PageFormat.
     */
    public PrintablePages(
        Printer owner,
        PrintableComponent p,
        PageFormat pf) {
		// Pages are counted once, at construction, against this format. Later changes to the
		// component are not reflected.
		this.owner = owner;
        printable = null;
        pageFormat = null;
        numPages = 0;
        printable = p;
        pageFormat = pf;
        numPages = printable.computePages(pageFormat);
    }

    public int getNumberOfPages() {
        return numPages;
    }

    /**
     * All pages share a single Printable and PageFormat; the page index itself is passed to print.
     */
    public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
        if (pageIndex < 0 || pageIndex >= numPages) {
            throw new IndexOutOfBoundsException();
        }
        return printable;
    }
    
    /**
     * Called to alter the Printing state such as stomping calcs for the print dlgs
     */
    public void setPrinting(boolean onOrOff) {
        if (printable != null) {
            printable.setPrinting(onOrOff);
        }
    }

    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        if (pageIndex < 0 || pageIndex >= numPages) {
            throw new IndexOutOfBoundsException();
        }
        return pageFormat;
    }

}
