/*
 * Action listener that holds a controller and five navigation buttons and, on each action, starts
 * a page setup thread that refreshes the preview and updates those buttons. Static accessors let
 * that thread read the fields.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class RefreshPageListener
         implements ActionListener {
    private final JButton firstButton;
    private final JButton lastButton;
    private final JButton prevButton;
    private final JButton nextButton;
    private final JButton totalButton;
    private final NavigationController controller;
    
    RefreshPageListener(
           NavigationController controller,
           JButton firstButton,
           JButton lastButton,
           JButton prevButton,
           JButton nextButton,
           JButton totalButton )
    {
         this.controller = controller;
         this.firstButton = firstButton;
         this.lastButton = lastButton;
         this.prevButton = prevButton;
         this.nextButton = nextButton;
         this.totalButton = totalButton;
    }
    
    public void actionPerformed( ActionEvent evt ) 
    {
        // A new thread is started for each action, so the page format update and the re-render run
        // off the thread that delivered the event.
        new PageSetupThread(this).start();
    }    
    
    /**
     * The static getters give the setup thread read access to the private fields, and each returns
     * the matching field of the given listener.
     */
    static NavigationController getController( RefreshPageListener listener )
    {
        return listener.controller;
    }
    
    static JButton getFirstButton( RefreshPageListener listener )
    {
        return listener.firstButton;
    }
    
    static JButton getLastButton( RefreshPageListener listener )
    {
        return listener.lastButton;
    }
    
    static JButton getPrevButton( RefreshPageListener listener )
    {
        return listener.prevButton;
    }
    
    static JButton getNextButton( RefreshPageListener listener )
    {
        return listener.nextButton;
    }
    
    static JButton getTotalButton( RefreshPageListener listener )
    {
        return listener.totalButton;
    }
}
