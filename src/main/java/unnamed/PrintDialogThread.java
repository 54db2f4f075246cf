/*
 * Thread that prints a list of pages through the printer's job once the user confirms the print
 * dialog, showing the cancel dialog while printing runs.
 */
package unnamed;

import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.util.ArrayList;

    class PrintDialogThread
             extends Thread {
        private final ArrayList pages;
        private final Printer printer;
        
        PrintDialogThread( Printer printer,
                           ArrayList pages )
        {
            this.printer = printer;
            this.pages = pages;
        }
        
        public void run()
        {
            // Holding the Printer monitor serializes this run with other blocks synchronized on
            // the same printer, such as the pageable print thread.
            synchronized( printer ) {
            
                try
                {
                    // Each run wraps the page list in a new PrintableUrlList paired with the
                    // printer's current page format.
                    printer.printerJob.setPrintable( 
                        new PrintableUrlList(
                                printer,
                                pages ),
                                printer.pageFormat );
            
                    if ( printer.printerJob.printDialog() ) {
            
                        printer.cancelDialog.setVisible( true );
            
                        printer.updateProgress( 0, 0 );
            
                        printer.printerJob.print();
            
                        printer.cancelDialog.setVisible( false );
                    }        
                }
                catch( PrinterException e )
                {
                    // A user cancel arrives as PrinterAbortException and gets no stack trace,
                    // while other errors do; the cancel dialog is hidden either way.
                    if( ! (e instanceof PrinterAbortException) ) {
            
                        e.printStackTrace();
                    }
            
                    printer.cancelDialog.setVisible( false );
                }
            }
        }
    }
