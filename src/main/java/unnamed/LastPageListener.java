/*
 * Action listener that jumps a paged preview to its last page and, if that works, recomputes which
 * navigation buttons are enabled.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class LastPageListener
         implements ActionListener {
    private final JButton firstButton;
    private final JButton lastButton;
    private final JButton prevButton;
    private final JButton nextButton;
    private final NavigationController controller;
    
    LastPageListener(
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
        // The last index is pageCount-1, so with 5 pages it asks for index 4; a return of 0 is
        // taken as success.
        if( NavigationController.renderPage( controller, 
                                           controller.pageCount-1, 
                                           controller.zoomPercent ) == 0 ) {
            
            controller.currentPage = controller.pageCount-1;
            
            // At the last page, last and next always end up disabled, while first and previous are
            // enabled only when there is more than one page.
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
        else
        {
            // On failure the current page and the button states stay as they were, and only a log
            // line records it.
            Printer.getLogger().emit( "error last page doesn't exist!" );
        }
    }
}
