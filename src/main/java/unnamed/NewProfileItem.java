/*
 * Models the root of a profile tree and works out the three sets an apply needs by comparing its
 * children with a list loaded earlier. Children whose isAttached is true count as new, and the
 * rest as ones read at load time. addNewNode picks a free name from the children's toString values
 * and leaves the insertion itself to AlarmProfilesPanel.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

/**
 * Root node of the alarm-profile tree: its children are the profiles. Its one action adds a new
 * profile; the profiles it has gained, lost or kept since the load are what an apply sends.
 */
class NewProfileItem extends TreeNode
{
    private final AlarmProfilesPanel owner;

    NewProfileItem(AlarmProfilesPanel owner, String name)
    {
        super(name);
        this.owner = owner;
        // Only action slot 1 is enabled; slots 0 and 2 are disabled with a placeholder label.
        getNodeModel().setEditable2(false);
        setActionState(0, false, "NOTHING");
        setActionState(1, true, "Add Profile");
        setActionState(2, false, "NOTHING");
    }

    /**
     * Adds a profile named "NewProfile", or "NewProfile2" and so on when that name is taken.
     */
    public void addNewNode()
    {
        String name = "NewProfile";
        // Trace: with NewProfile and NewProfile2 taken, the loop tests NewProfile, then
        // NewProfile2, and settles on NewProfile3.
        for (int i = 2; names().contains(name); i++)
            name = "NewProfile" + i;
        AlarmProfilesPanel.doAddProfileEntry(owner, owner.profileTable, this, name);
    }

    private Vector names()
    {
        Vector names = new Vector();
        for (Iterator i = getChildren().iterator(); i.hasNext();)
            names.add(i.next().toString());
        return names;
    }

    /**
     * The loaded profile names that are no longer in the tree.
     */
    Vector getNames(Vector loaded)
    {
        // Comparison is by toString, so a loaded entry counts as removed when no child has its
        // text, which also holds for a profile that was renamed.
        Vector names = names();
        Vector removed = new Vector();
        for (int i = 0; i < loaded.size(); i++)
            if (!names.contains(loaded.elementAt(i).toString()))
                removed.add(loaded.elementAt(i));
        return removed;
    }

    /**
     * The settings of the profiles added since the load.
     */
    Vector getChildren2()
    {
        Vector added = new Vector();
        for (Iterator i = getChildren().iterator(); i.hasNext();) {
            TreeNode node = (TreeNode) i.next();
            // Each new node is cast to PortProfileTable, so a new node of another type throws
            // ClassCastException.
            if (node.isAttached())
                added.add(new PortStatusInfo(owner, (PortProfileTable) node));
        }
        return added;
    }

    /**
     * The profiles read from the switch that are still in the tree.
     */
    Vector getVisibleChildren()
    {
        Vector kept = new Vector();
        for (Iterator i = getChildren().iterator(); i.hasNext();) {
            TreeNode node = (TreeNode) i.next();
            if (!node.isAttached())
                kept.add(node);
        }
        return kept;
    }
}
