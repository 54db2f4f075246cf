/*
 * Action listener that asks the user for a one-based page number, renders that page and refreshes
 * the navigation buttons, reporting bad input and failed renders in message dialogs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

class PageJumpListener
         implements ActionListener {
    private final JButton firstButton;
    private final JButton lastButton;
    private final JButton prevButton;
    private final JButton nextButton;
    private final NavigationController controller;
    
    PageJumpListener(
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
    
    public void actionPerformed( ActionEvent evt ) 
    {
        int pageNumber;
        
        try {

            // A cancelled dialog yields null, so the equals call below throws NullPointerException
            // and the catch-all returns without a message; typing the literal text null also just
            // returns.
            String strPageNum = JOptionPane.showInputDialog(null,"Jump to Page:");
   
            if( strPageNum.equals( "null" ) ) {

                return;
            }

            // Non-numeric text such as 3a throws NumberFormatException and brings up the format
            // error dialog.
            pageNumber = Integer.parseInt( strPageNum );
        }
        catch( NumberFormatException e ) {
            
            JOptionPane.showMessageDialog(null,"Error: Invalid page number format");
            return;
        }
        catch( Exception ex ) {
            
            return;
        }
            
        // Input is one-based and currentPage is zero-based, so typing 3 while index 2 is shown
        // only reports that it is already page 3.
        if( controller.currentPage == pageNumber - 1) {
                        
            JOptionPane.showMessageDialog(null,"This is already page " + pageNumber );
            
            return;
        }
        
        // There is no range check before rendering: any number, including 0 or a negative, goes to
        // renderPage, and only a return of 0 moves the page; otherwise the invalid-number dialog
        // appears.
        if( NavigationController.renderPage( controller, 
                                           pageNumber - 1, 
                                           controller.zoomPercent ) == 0 ) {
            
            controller.currentPage = pageNumber - 1;
            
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
            JOptionPane.showMessageDialog(null, "Error: Invalid page number" );
        }
    }
}
