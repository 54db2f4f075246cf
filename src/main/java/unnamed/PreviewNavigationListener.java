/*
 * Refreshes the print preview after a button action. It syncs the outer owner's dirty flag with
 * the fit-to-page box and takes the owner's current printable and page format. It then recomputes
 * the page count, clamps the current page, re-renders that page and re-enables the navigation
 * buttons for the new position.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Define the action of buttons and call the methods from NavigationController
 */

class PreviewNavigationListener implements ActionListener
{
    private final JButton fitButton;
    private final JButton previousButton;
    private final JButton nextButton;
    private final JButton firstButton;
    private final JButton lastButton;
    private final NavigationController preview;
    
    PreviewNavigationListener(final NavigationController preview,
	final JButton fitB,
	final JButton prevB,
	final JButton nextB,
	final JButton firstB,
	final JButton lastB)
	{
	this.preview = preview;
	this.fitButton = fitB;
	this.previousButton = prevB;
	this.nextButton = nextB;
	this.firstButton = firstB;
	this.lastButton = lastB;
    }
    
    public void actionPerformed(final ActionEvent e)
    {
        final boolean filp = preview.fitToPageBox.isSelected();
        Printer.getLogger().debug("PrintPreview(): Fit To Page=" + filp);
        if (filp)
            {
	      // Writes the dirty flag only when it differs from the checkbox, so a repeated action
	      // leaves it unchanged.
	      if (!NavigationController.getOuterOwner(preview).isDirty())
		  NavigationController.getOuterOwner(preview).setDirty(true);
            }
        else
            {
	      if (NavigationController.getOuterOwner(preview).isDirty())
		  NavigationController.getOuterOwner(preview).setDirty(false);
            }
        preview.printable = NavigationController.getOuterOwner(preview).preview;
        preview.pageFormat = NavigationController.getOuterOwner(preview).pageFormat;
        preview.pageCount = preview.printable.getNumberOfPages();
        // The new printable may have fewer pages: with 3 pages, current page 5 becomes 2, and with
        // 0 pages it becomes -1.
        if(preview.currentPage > preview.pageCount - 1)
	    preview.currentPage = preview.pageCount - 1;
        NavigationController.renderPage(preview, preview.currentPage, preview.zoomPercent);
        this.fitButton.setEnabled(preview.pageCount > 1);
        // Example with 3 pages on page 0: fit, next and last are enabled, while previous and first
        // are disabled.
        this.previousButton.setEnabled(preview.pageCount > 0 && preview.currentPage > 0);
        this.nextButton.setEnabled(preview.pageCount > 1 && preview.currentPage < preview.pageCount - 1);
        this.firstButton.setEnabled(preview.currentPage > 0);
        this.lastButton.setEnabled(preview.currentPage < preview.pageCount - 1);
    }
}
