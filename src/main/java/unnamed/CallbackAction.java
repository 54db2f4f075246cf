/*
 * Swing action that, when performed, removes its tree node from the TreeTableView stored under its
 * "Default" key, or does nothing if none is stored there.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CallbackAction extends AbstractAction
{
    private final TreeNode target;

    CallbackAction( TreeNode target, String label )
    {
        super( label );
        this.target = target;
    }

    public void actionPerformed( ActionEvent ev )
    {
        TreeTableView model = (TreeTableView) this.getValue("Default");
        if ( model != null )
            model.removeNode( target );
    }
}
