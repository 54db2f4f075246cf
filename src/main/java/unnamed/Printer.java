package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.RectangularShape;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

///////////////////////


// CMS printing class //


///////////////////////





public class Printer

{

	/**
	 *  Class logger.
	 */

	private static CmsLogger log = CmsLogger.getDefault();

	
	
	/**
	 * Initializes the class logger.
	 */
	 
	public void initLogger()
	 {
	 	log = CmsLogger.getPrimary();
	 }
	

	/**
	 *  The help session.
	 */

	private HelpSession context = null;

	/**
	 *  The print layout.
	 */

	protected PageFormat pageFormat = null;




	/**
	 *  The job.
	 */

	protected PrinterJob printerJob = null;




	/**
	 *  The component to print.
	 */

	protected PrintableComponent printable = null;




	/**
	 *  The paged view of the component to print.
	 */

	protected PrintablePages preview = null;




	/**
	 *  The dialog-opener.
	 */

	protected Frame parentFrame = null;




	/**
	 *  The modeless dialog used to cancel printing.
	 */

	protected JDialog cancelDialog = null;




	/**
	 *  The progress messenger.
	 */

	protected PrintStatusUpdater progressUpdater = null;




	/**
	 *  The preferred cancel dialog size.
	 */

	protected static final Dimension DIALOG_SIZE = new Dimension( 200, 100);




	/**
	 *  The footer font.
	 */

	protected static final Font FOOTER_FONT = new Font( "serif", Font.PLAIN, 10);




	/**
	 *  The progress display.
	 */

	protected JLabel statusLabel = null;




	/**
	 * Cleared whenever a new component or content is set.
	 */
	protected boolean ready = false;




	/**
	 *  A page may have been changed.
	 */

	protected boolean dirty = false;






	/**
	 *  Constructs an instance with no Dialog parent.
	 */

	public Printer( HelpSession context)

	{
		initLogger();
		log.emit( "CMSPrinter.CMSPrinter()");

		this.context       = context;

		this.parentFrame = null;

	}




	/**
	 *  Sets the component to print.
	 */

	public synchronized void setComponent( JComponent component)

	{
		log.emit( "CMSPrinter.setComponentToPrint(1)");

		// A new component drops any preview so it is rebuilt for the new content.
		printable = new PrintableComponent( this, component);

		preview = null;

		ready = false;

		dirty = false;

	}




	/**
	 *  Sets the content to print.
	 */

	public synchronized void setPrintable( ContentHost host)

	{
		log.emit( "CMSPrinter.setComponentToPrint(2)");

		printable = new PrintableComponent( this, host);

		preview = null;

		ready = false;

		dirty = false;

	}




	/**
	 *  Starts the page setup on a worker thread.
	 */

	public void startPrinting()

	{
		// Initialization must succeed before the worker thread starts; a denied permission aborts.
		if( !initPrinter())

			return;

		new PageSetupTask( this).start();

	}




	/**
	 *  Updates the page format after the user calls for a page setup.
	 */

	protected synchronized void updatePageFormat()

	{
		// The dialog returns the previous format if the user cancels, so pageFormat stays
		// non-null.
		pageFormat = printerJob.pageDialog( pageFormat);

		// An existing preview is rebuilt so it uses the new page format.
		if( preview != null)

			preview = new PrintablePages( this, printable, pageFormat);

		PageFormat default_format = printerJob.defaultPage();

		log.emit( "default xPage: "  + default_format.getImageableX() + " default.yPage: " + default_format.getImageableY());

		log.emit( "default wPage: "  + default_format.getImageableWidth() + " default.hPage: " + default_format.getImageableHeight());

		log.emit( "default width: "  + default_format.getWidth() + " default.height: " + default_format.getHeight());

		log.emit( "xPage: "  + pageFormat.getImageableX() + " yPage: " + pageFormat.getImageableY());

		log.emit( "wPage: "  + pageFormat.getImageableWidth() + " hPage: " + pageFormat.getImageableHeight());

		log.emit( "pwPage: " + pageFormat.getWidth() + " phPage: " + pageFormat.getHeight());

	}




	/**
	 *  Opens the print preview window if there is a component to print.
	 */

	public void showPreview()

	{
		log.emit( "CMSPrinter.printPreview()");

		if(( printable != null) && initPrinter())

		{
			if( preview == null)

				preview = new PrintablePages( this, printable, pageFormat);

			new NavigationController( this, this, "Print Preview");

		}

	}




	/**
	 *  Prints the component on a worker thread.
	 */

	public void print()

	{
		log.emit( "CMSPrinter.print()");

		if(( printable != null) && initPrinter())

			new PrintPageableThread( this).start();

	}




	/**
	 *  Prints a list of URLs on a worker thread.
	 */

	public void printUrls( ArrayList url_list)

	{
		log.emit( "CMSPrinter.printURL()");

		if( !initPrinter())

			return;

		if( url_list.isEmpty())

		{
			log.emit( "Empty URL list");

			return;

		}

		new PrintDialogThread( this, url_list).start();

	}




	/**
	 *  Marks the page as modified and rebuilds an existing preview.
	 */

	public void setDirty( boolean dirty)

	{
		// Rebuilding only an existing preview avoids creating one the user never opened.
		this.dirty = dirty;

		if( preview != null)

			preview = new PrintablePages( this, printable, pageFormat);

	}




	/**
	 *  Indicates whether the page has been marked as modified.
	 */

	public boolean isDirty()

	{
		return dirty;

	}




	/**
	 *  Creates a printer job, page-format, and cancel-dialog if necessary.
	 */

	protected boolean initPrinter()

	{
		log.emit( "CMSPrinter.initPrinter()");

		try

		{
			if( printerJob == null)

				printerJob = PrinterJob.getPrinterJob();

			if( pageFormat == null)

				pageFormat = new PageFormat();

			if( cancelDialog == null)

			{
				if( parentFrame == null)

				{
					cancelDialog = new JDialog();

					cancelDialog.setTitle( "Cancel Printing");

				}
				
				else
				{
					cancelDialog = new JDialog( parentFrame, "Cancel Printing");

				}
				
				// Created alongside the cancel dialog, so updateProgress relies on initPrinter
				// having run first.
				progressUpdater = new PrintStatusUpdater( this);

				cancelDialog.setSize( DIALOG_SIZE);

				JPanel dialog_panel = new JPanel( new BorderLayout());

				statusLabel = new JLabel( "Preparing to print...");

				statusLabel.setHorizontalAlignment( SwingConstants.CENTER);

				dialog_panel.add( statusLabel, BorderLayout.CENTER);

				AbstractButton button = new JButton( "Cancel");

				JPanel button_panel = new JPanel( new FlowLayout( FlowLayout.CENTER));

				button_panel.add( button);

				dialog_panel.add( button_panel, BorderLayout.SOUTH);

				button.addActionListener( new CancelPrintListener( this));

				Container dialog_pane = cancelDialog.getContentPane();

				CardLayout card_layout = new CardLayout();

				dialog_pane.setLayout( card_layout);

				dialog_pane.add( dialog_panel, "dialog");

				card_layout.show( dialog_pane, "dialog");

			}

			return true;

		}

		catch( java.lang.SecurityException e )

		{
			JOptionPane.showMessageDialog( null, "Print permission denied: " + e.getMessage(), "Warning", JOptionPane.WARNING_MESSAGE);

			return false;

		}

	}




	/**
	 *  Updates the printing progress.
	 */

	protected void updateProgress( int page_number, int page_count)

	{
		progressUpdater.setCurrentPage( page_number);

		progressUpdater.setPageCount( page_count);

		// The progress label is updated on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater( progressUpdater);

	}




	/**
	 *  Paints the page number horizontally centered just above the bottom
	 *  of the imageable area.
	 */

	protected static void drawPageNumber( Graphics g, PageFormat pf, int page_number, int max_page)

   {
		Graphics2D g2 = (Graphics2D) g;

		Font previous_font = g2.getFont();

		g2.setFont( FOOTER_FONT);

		String page_identifier;
		  // A zero max page omits the total, as in "Page 3" against "Page 3 of 10".
		  if (max_page == 0){
			page_identifier = "Page " + page_number;
		  } 
		  else
		  {
			page_identifier = "Page " + page_number + " of " + max_page;
		  }

		RectangularShape identifier_size = FOOTER_FONT.getStringBounds( page_identifier, g2.getFontRenderContext());

		// Centered across the full paper width; a 612 point page and 40 point label give x 286.
		float session_width = ( float) (( pf.getWidth() - identifier_size.getWidth()) / 2.0);

		// Baseline sits 7.5 points above the bottom of the imageable area.
		float session_height = ( float) ( pf.getImageableY() + pf.getImageableHeight() - 7.5);

		g2.drawString( page_identifier, (int) session_width, (int) session_height);

		// The caller's font is restored so footer drawing leaves the graphics state unchanged.
		g2.setFont( previous_font);

	}

   static CmsLogger getLogger()  { return log; }
   
   static HelpSession getContext( Printer printer) {return printer.context;}

}
