/*
 * Action listener that calls show on the window it was built with each time its action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CtorMarker implements ActionListener
{
    private final ManagedWindow owner;

    CtorMarker (ManagedWindow owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        owner.show();
    }
}
