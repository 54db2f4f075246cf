/*
 * Thread that refreshes the page format on the controller's outer owner, copies the owner's
 * preview and format back into the controller, recounts the pages and re-renders. It clamps the
 * current page so it stays within the new page count, then resets the first, last, previous, next
 * and total buttons from the result.
 */
package unnamed;

    class PageSetupThread
             extends Thread {
        private final RefreshPageListener listener;
        
        PageSetupThread( RefreshPageListener listener )
        {
            this.listener = listener;
        }

        public void run() 
        {
            Printer.getLogger().emit( "PrintPreview.PageSetupActionListener.actionPerformed(): new thread" );
            
            
            // The format update has to run first, because the preview and pageFormat are read from
            // the owner only after it.
            NavigationController.getOuterOwner(RefreshPageListener.getController(listener)).updatePageFormat();
        
            RefreshPageListener.getController(listener).printable = NavigationController.getOuterOwner(RefreshPageListener.getController(listener)).preview;
        
            RefreshPageListener.getController(listener).pageFormat = NavigationController.getOuterOwner(RefreshPageListener.getController(listener)).pageFormat;
        
            RefreshPageListener.getController(listener).pageCount = RefreshPageListener.getController(listener).printable.getNumberOfPages();
        
            // Only an index past the end is changed: with 8 pages at index 7, a new count of 5
            // moves the view to index 4.
            if( RefreshPageListener.getController(listener).currentPage > RefreshPageListener.getController(listener).pageCount - 1 ) {
            
                RefreshPageListener.getController(listener).currentPage = RefreshPageListener.getController(listener).pageCount - 1;
            }
        
            // The render result is not checked here, so the buttons are updated even if rendering
            // fails.
            NavigationController.renderPage( RefreshPageListener.getController(listener), 
                                           RefreshPageListener.getController(listener).currentPage, 
                                           RefreshPageListener.getController(listener).zoomPercent );
        
             RefreshPageListener.getFirstButton(listener).setEnabled( 
                 RefreshPageListener.getController(listener).pageCount > 0 && 
                 RefreshPageListener.getController(listener).currentPage > 0 );
                
             RefreshPageListener.getLastButton(listener).setEnabled( 
                 RefreshPageListener.getController(listener).pageCount > 1 && 
                 RefreshPageListener.getController(listener).currentPage < RefreshPageListener.getController(listener).pageCount - 1 );
                
             RefreshPageListener.getPrevButton(listener).setEnabled( RefreshPageListener.getController(listener).currentPage > 0 );
            
             RefreshPageListener.getNextButton(listener).setEnabled( 
                 RefreshPageListener.getController(listener).currentPage < RefreshPageListener.getController(listener).pageCount - 1 );
                 
             // The total button is enabled only when there are at least two pages.
             RefreshPageListener.getTotalButton(listener).setEnabled( RefreshPageListener.getController(listener).pageCount > 1 );             
        }
    }
