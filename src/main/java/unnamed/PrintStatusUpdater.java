/*
 * Writes the printing progress to the printer's status label, and does nothing when the page is
 * unchanged since the last write.
 */
package unnamed;

/**
 * this for handling the event of status update.
 */

class PrintStatusUpdater implements Runnable
{
    private int currentPage;
    private int lastShownPage;
    private int pageCount;
    private final Printer printer;
    
    PrintStatusUpdater(final Printer printer)
	{
	this.printer = printer;
	this.currentPage = 0;
	this.lastShownPage = -1;
	this.pageCount = 0;
    }
    
    public void setCurrentPage(final int currentPage) { this.currentPage = currentPage; }
    
    public void setPageCount(final int pageCount) { this.pageCount = pageCount; }
   
    public void run()
    {
      if(currentPage == lastShownPage) return;
        // Page 0 gets the preparing text, and a page count of 0 leaves out the total; page 3 of 10
        // reads "Printing page 3 of 10.". lastShownPage starts at -1, so the first run always
        // writes.
        if(currentPage == 0)
            {
	      this.printer.statusLabel.setText("Preparing to print...");
            }
        else if(pageCount == 0)
            {
	      this.printer.statusLabel.setText("Printing page " + currentPage + ".");
            }
        else
            {
	      this.printer.statusLabel.setText("Printing page " + currentPage + " of " + this.pageCount + ".");
            }
	lastShownPage = currentPage;
    }
}
