/*
 * Thread that writes a log line and then asks its printer to update its page format.
 */
package unnamed;

class PageSetupTask extends Thread {
    private final Printer printer;
    
    PageSetupTask( Printer printer )
    {
        this.printer = printer;
    }
    
    public void run()
    {
        Printer.getLogger().emit( "CMSPrinter.pageSetup():new thread" );
            
        printer.updatePageFormat();
    }
}
