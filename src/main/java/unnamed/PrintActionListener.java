/*
 * Action listener that starts a new thread to run print on its controller's owner, and gives that
 * thread the controller through a static accessor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener
         implements ActionListener {
    private final NavigationController controller;
    
    PrintActionListener( NavigationController controller )
    {
         this.controller = controller;
    }
    
    public void actionPerformed( ActionEvent evt )
    {
        new PrintActionThread( this ).start();
    }
    
    static NavigationController getController( PrintActionListener listener )
    {
        return listener.controller;
    }
}
