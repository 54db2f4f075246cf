/*
 * Runnable that lays out a source's editor pane as a paged printable, using the printer's page
 * format, and hands it to a thread waiting on the source.
 */
package unnamed;

class PageFetchTask
         implements Runnable {
    private final PrintableUrlList source;
    
    PageFetchTask( PrintableUrlList source )
    {
        this.source = source;
    }
    
    public void run()
    {
        
        PrintableComponent component = 
            new PrintableComponent( PrintableUrlList.getPrinter(source), source.editorPane );
            
        component.setPrintPages( false );    
        
        Printer.getLogger().emit( "fetching page..." );
        
        // The result is assigned and notify is called while holding source.lock, so one thread
        // waiting on that lock wakes only after printable is set.
        synchronized( source.lock ) {
            
            source.printable = new PrintablePages( 
                                    PrintableUrlList.getPrinter(source),
                                    component, 
                                    PrintableUrlList.getPrinter(source).pageFormat );
        
            source.lock.notify();
        }
        Printer.getLogger().emit( "page fetched" );
   }
}
