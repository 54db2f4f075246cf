/*
 * Tree node for an alarm profile whose name decides whether it can be edited. Names containing
 * defaultPort disable the node and make its model non-editable. Any other name enables only action
 * slot 2, labelled Delete Profile. getChildren exposes the internal child list.
 */
package unnamed;

import java.util.List;

class PortProfileTable extends TreeNode
{
    private final AlarmProfilesPanel owner;
    
    public PortProfileTable(final AlarmProfilesPanel owner, final String name) {
        super(name);
        this.owner = owner;
        if (name.indexOf("defaultPort") != -1) {
            setActionsEnabled(false);
            getNodeModel().setEditable2(false);
        }
        else {
            setActionsEnabled(true);
        }
    }
    
    public void setActionsEnabled(final boolean b) {
        if (!b) {
            setEnabled(false);
        }
        else {
            setActionState(0, false, "NOTHING");
            setActionState(1, false, "NOTHING");
            setActionState(2, true, "Delete Profile");
        }
    }
    
    public List getChildren() {
        return getChildrenInternal();
    }
}
