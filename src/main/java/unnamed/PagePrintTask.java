/*
 * Runnable that prints one page of a PrintableComponent into a given Graphics with the stored page
 * format and index.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

class PagePrintTask
         implements Runnable {
    private final Graphics graphics;
    private final PageFormat pageFormat;
    private final int pageIndex;
    private final PrintableComponent printable;
    
    PagePrintTask( PrintableComponent printable,
                   Graphics graphics,
                   PageFormat pageFormat,
                   int pageIndex ) {
        this.printable = printable;
        this.graphics = graphics;
        this.pageFormat = pageFormat;
        this.pageIndex = pageIndex;
    }
    
    public void run() {
        
        try
        {
            this.printable.print( graphics, pageFormat, pageIndex );
        }
        catch( PrinterException e )
        {
            // A PrinterException is written to standard error and not rethrown, so run ends
            // normally.
            e.printStackTrace( System.err );
        }
    }
}
