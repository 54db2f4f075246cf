/*
 * Action listener that shows the first page of a paged preview and then resets the first, last,
 * previous and next buttons from the controller's page count and current page.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class FirstPageListener
         implements ActionListener {
    private final JButton firstButton;
    private final JButton lastButton;
    private final JButton prevButton;
    private final JButton nextButton;
    private final NavigationController controller;
    
    FirstPageListener(
           NavigationController controller,
           JButton firstButton,
           JButton lastButton,
           JButton prevButton,
           JButton nextButton )
    {
         this.controller = controller;
         this.firstButton = firstButton;
         this.lastButton = lastButton;
         this.prevButton = prevButton;
         this.nextButton = nextButton;
    }
    
    public void actionPerformed( java.awt.event.ActionEvent evt ) 
    {
        // A render result of 0 counts as success, and only then does the current page move to
        // index 0.
        if( NavigationController.renderPage( controller, 
                                           0,
                                           controller.zoomPercent ) == 0 ) {
            
            controller.currentPage = 0;
        }
        
        // The buttons are updated whether or not rendering succeeded, so after a failure they
        // match the unchanged current page; with 5 pages at index 0, first and previous go off and
        // last and next go on.
        firstButton.setEnabled( 
            controller.pageCount > 0 && 
            controller.currentPage > 0 );        
                
        lastButton.setEnabled( 
            controller.pageCount > 1 && 
            controller.currentPage < controller.pageCount - 1 );
            
        prevButton.setEnabled( controller.currentPage > 0 );
        
        nextButton.setEnabled( 
            controller.currentPage < controller.pageCount - 1 );
    }
}
