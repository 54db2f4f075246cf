/*
 * Prints several URLs as one run of pages. Each URL is loaded in turn into an editor pane kept in
 * the printer's cancel dialog, and fetchNewPage2 then blocks until printable holds the pages for
 * it. pageCount is the running page total of all URLs loaded so far and pagesBeforeUrl the total
 * before the current one, so print maps a global page index to an index within the current URL. A
 * page of an earlier URL maps to a negative local index, since only the current URL's pages are
 * kept.
 */
package unnamed;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.JEditorPane;
import javax.swing.text.Document;

/**
 * This class is for handling a multiple URL array.
 * 
 *
 */


class PrintableUrlList implements Printable
{
  protected PrintablePages printable;
  protected ArrayList urls;
  protected ListIterator urlIterator;
  protected int pageCount;
  protected int pagesBeforeUrl;
  protected JEditorPane editorPane;
  protected Object lock;
  private final Printer printer;

  public PrintableUrlList(final Printer printer, final ArrayList arraylist)
	{
	this.printer = printer;
	this.printable = null;
	this.urls = null;
	this.urlIterator = null;
	this.pageCount = 0;
	this.pagesBeforeUrl = 0;
	this.editorPane = null;
	Printer.getLogger().debug("CMSPrinter.PrintableURLArrayList.PrintableURLArrayList()");
	final Container container = this.printer.cancelDialog.getContentPane();
    // With exactly one component in the dialog a new pane is added; otherwise component 1 is taken
    // as the pane left by an earlier list.
    if(container.getComponentCount() == 1)
	{
	Printer.getLogger().debug("get new editor pane...");
	this.editorPane = new JEditorPane();
	editorPane.setEditable(false);
	JEditorPane.registerEditorKitForContentType("text/html", "javax.swing.text.html.HTMLEditorKit");
	container.add(this.editorPane, "editorpane");
    }
    else
	{
	Printer.getLogger().debug("use existing editor pane...");
	this.editorPane = (JEditorPane) container.getComponent(1);
      }
	this.lock = new Object();
	this.printer.ready = false;
    final PageChangeListener pageChangeListener = new PageChangeListener(this.printer, new PageFetchTask(this));
    this.editorPane.addPropertyChangeListener(pageChangeListener);
    this.urls = arraylist;
    this.urlIterator = this.urls.listIterator();
  }

  public int print(final Graphics graphics, final PageFormat pageformat, final int currentPage)
    throws PrinterException
  {
    Printer.getLogger().debug("CMSPrinter.PrintableURLArrayList.print(): pageAvailable: " + this.pageCount);
    // Returns Printable.NO_SUCH_PAGE, which is 1, once the printer is flagged ready, and this ends
    // the job.
    if(this.printer.ready)
        return 1;
    do
        {
	  // Example with URLs of 3 and 2 pages: once the first is loaded, page 3 is not below
	  // pageCount 3, so the second URL is fetched. pageCount becomes 5 and pagesBeforeUrl 3, and
	  // page 3 prints as local page 0.
	  if(currentPage < this.pageCount)
	      {
		this.printer.updateProgress(currentPage + 1, 0);
		final int pageIndex = this.mapToLocalIndex(currentPage);
		Printer.getLogger().debug("calling print() in PrintableObj for JEditorPane...");
		final int i = this.printable.getPrintable(pageIndex).print(graphics, pageformat, pageIndex);
		Printer.drawPageNumber(graphics, pageformat, currentPage + 1, 0);
		return i;
	      }
	  Printer.getLogger().debug("fetching page " + currentPage + " in print()...");
        }
    while(this.fetchNewPage2());
    // Reached when no URL remains or loading failed.
    return 1;
  }

  protected int mapToLocalIndex(final int globalIndex)
  {
    Printer.getLogger().debug("mapToSingleIndex()");
    Printer.getLogger().debug("globalIndex: " + globalIndex + " pageUpToLastURL: " + this.pagesBeforeUrl);
    return globalIndex - this.pagesBeforeUrl;
  }

  protected boolean fetchNewPage2()
  {
    Printer.getLogger().debug("fetchNewPage()");
    if(!this.urlIterator.hasNext())
        return false;
    final URL url = (URL)this.urlIterator.next();
    try
        {
	  // Clearing printable first lets the wait below tell the new URL's pages from the previous
	  // ones.
	  this.printable = null;
	  // Forget the shown page so that the same URL is loaded again and a page change fires.
	  this.editorPane.getDocument().putProperty(Document.StreamDescriptionProperty, null);
	  this.editorPane.setPage(url);
	  Printer.getLogger().debug("new url set, waiting....");
	  synchronized(this.lock)
	      {
	      // wait can also return on interrupt or spuriously, so the loop rechecks printable. An
	      // interrupt or an IOException from setPage returns false, which stops printing.
	      while(this.printable == null)
		  this.lock.wait();
	      }
	  this.pagesBeforeUrl = this.pageCount;
	  this.pageCount = this.pageCount + this.printable.getNumberOfPages();
	  Printer.getLogger().debug("new page should be ready..");
	  Printer.getLogger().debug("pageAvailable: " + this.pageCount + " pageUptoLastURL: " + this.pagesBeforeUrl);
	  return true;
        }
    catch(final IOException ioexception)
        {
	  ioexception.printStackTrace();
	  return false;
        }
    catch(final InterruptedException interruptedexception)
        {
	  interruptedexception.printStackTrace();
	  return false;
	}
  }

  static Printer getPrinter(PrintableUrlList purllist)
  {
    return purllist.printer;
  }
}
