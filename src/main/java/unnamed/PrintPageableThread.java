/*
 * Thread that prints the printer's preview as a Pageable once the user confirms the print dialog,
 * building that preview on first use and showing the cancel dialog during printing.
 */
package unnamed;

import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;

    class PrintPageableThread
                extends Thread {
            
        private final Printer printer;
        
        PrintPageableThread( Printer printer )
        {
            this.printer = printer;
        }
        
        public void run() {
            
            // Synchronizing on the printer means the null check and the creation of preview run
            // once, even if several threads start printing.
            synchronized( printer ) {
            
                if( printer.preview == null ) {
                    
                    printer.preview = new PrintablePages(
                                                printer,
                                                printer.printable,
                                                printer.pageFormat );
                }
                
                try {
            
                    printer.printerJob.setPageable( 
                            printer.preview );
            
                    // If the user dismisses the dialog, nothing is printed and the cancel dialog
                    // never appears.
                    if ( printer.printerJob.printDialog() ) {
            
                        printer.cancelDialog.setVisible( true );
            
                        printer.updateProgress( 0, 0 );
            
                        // The printing flag is set only around print() and is reset
                        // to false even if print() throws.
                        printer.preview.setPrinting( true );
                        
                        try {
                            printer.printerJob.print();
                        } finally {
                            printer.preview.setPrinting( false );
                        }
            
                        printer.cancelDialog.setVisible( false );
                    }
                }
                catch( PrinterException e )
                {
                    // A print failure runs the finally block first and then lands here; an abort
                    // from cancelling is not printed, and the cancel dialog is hidden in every
                    // failing case.
                    if( ! (e instanceof PrinterAbortException) ) {
            
                        e.printStackTrace( System.err );
                    }
            
                    printer.cancelDialog.setVisible( false );
                }
            }
        }
    }
