/*
 * Action listener that force-closes the frame of its PrintHelpDialog. A PropertyVetoException from
 * forceClose is ignored, so the action then does nothing further.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

class RetryActionListener implements ActionListener
{
    private final PrintHelpDialog handler;

    RetryActionListener(PrintHelpDialog handler)
    {
        this.handler = handler;
    }

    public void actionPerformed(ActionEvent event)
    {
        try
        {
            handler.frame.forceClose();
        }    
        catch (PropertyVetoException ignore) {}
    }
}
