/*
 * Cancels the printer's current print job when its action fires, then sets the printer's ready
 * flag back to true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelPrintListener
         implements ActionListener {
    private final Printer printer;
    
    CancelPrintListener( Printer printer )
    {
        this.printer = printer;
    }
    
    public void actionPerformed( ActionEvent evt )
    {
        printer.printerJob.cancel();
        
        printer.ready = true;
    }
}
