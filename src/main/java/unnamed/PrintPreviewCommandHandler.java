/*
 * Maps three command strings given at construction to actions. One starts printing on the Printer
 * returned by the session's getDesktop; the other two stop or start the panel of the session's
 * current window. The remaining interface methods report nothing registered and store nothing.
 */
package unnamed;

import javax.swing.JOptionPane;

public class PrintPreviewCommandHandler implements ClusterStore {
    
    private HelpSession frame;

    private String previewCommand;
    
    private String previewPrintCommand;
    
    private String printCommand;
    
    public PrintPreviewCommandHandler( HelpSession frame, 
                                       String previewCommand,
                                       String previewPrintCommand,
                                       String printCommand ) {
        
        this.frame = frame;

        this.previewCommand = previewCommand;
        
        this.previewPrintCommand = previewPrintCommand;
        
        this.printCommand = printCommand;
    }
    
    /**
     * Returns the panel of the session's current window, or null when no window is open.
     */
    private Lifecycle activeWindow() {
        
        ManagedWindow window = frame.getFrame();
        
        if( window == null ) {
            
            return null;
        }
        
        return window.getPanel();
    }
    
    public void unregister( String action_command ) {
        
        Printer printer = frame.getDesktop();
        
        // Without a printer from the session, no command does anything.
        if( printer == null ) {
            
            return;
        }
        
        Lifecycle lifecycle = activeWindow();
        
        // Commands are compared with ==, so a match needs the very String instances passed to the
        // constructor, not just equal text.
        if( action_command == previewCommand ) {

            printer.startPrinting();

        } else if( action_command == previewPrintCommand ) {

            // Both window commands need an open window; otherwise they tell the user so in a
            // dialog.
            if( lifecycle != null ) {
            
                lifecycle.stop();
            
            } else {
                
                JOptionPane.showMessageDialog( null, 
                                               "Cannot preview print, no window is open." );
            }

        } else if ( action_command == printCommand ) {

            if( lifecycle != null ) {
                
                lifecycle.start();
                
            } else {
                
                JOptionPane.showMessageDialog( null, 
                                               "Cannot print, no window is open." );
            }
        }        
    }

    public boolean isRegistered(String command) {
        
        return false;
    }

    public ManagedWindow lookup(String command) {
        
        return null;
    }

    public void store(String command, String description) {
   
    }
}
