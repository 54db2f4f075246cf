/*
 * Models one node of a menu tree that holds a VersionedLabel item, an optional parent and a sorted
 * set of children. setParent links a node upward and registers it in the parent's child set, so
 * the tree is built only from the child side. Children are ordered and de-duplicated by compareTo
 * on their items, and accept hands the node to a MenuContainer.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 *  A node of the menu tree.
 *
 *  @see         MenuEntry
 */
public class MenuTreeNode implements Comparable {

    /**
     *  The parent node of this node; null for a node without parent.
     */
    private MenuTreeNode     parent;

    /**
     *  Describe this entry.
     */
    private VersionedLabel    item;
    
    /**
     *  The children of this node.
     *  The set is only allocated when the first child is added.
     */
    private Set  children = Collections.EMPTY_SET;

    /**
     *  Create a node for the specified item.
     */
    public MenuTreeNode( VersionedLabel item ) {
        this.item = item;
    }

    /**
     * A null item sorts first. Comparing against a node that is not a MenuTreeNode throws
     * ClassCastException.
     */
    public int compareTo(Object o)
    {
        VersionedLabel item2 = ( ( MenuTreeNode )o ).item;
        if( item == null ) {
            return -1;
        }
        if( item2 == null ) {
            return 1;
        }
        // Both items are non-null here, so order follows VersionedLabel; nodes with equal labels
        // compare as 0 and count as duplicates.
        return item.compareTo( item2 );
    }

    /**
     *  If <i>child</i> cannot be found, then add it
     *  to the list.
     */
    private void addChild(MenuTreeNode child) {
        if( child == null ) {
            return;
        }

        // The shared empty set is immutable, so it is replaced before the first add.
        if( children.equals(Collections.EMPTY_SET) ) {
            // A TreeSet with no comparator relies on compareTo above, so every child must be a
            // MenuTreeNode.
            children = new TreeSet();
        }
        
        // TreeSet judges duplicates by compareTo, so a child whose item compares equal is dropped.
        if( !children.contains(child) ) {
            children.add(child);
        }
    }

    /**
     * The node is not removed from any previous parent's children.
     */
    void setParent(MenuTreeNode parent) {
        // A null parent only clears the upward link and registers nothing.
        this.parent = parent;

        if( this.parent != null ) {
            this.parent.addChild(this);
        }
    }

    /**
     *  Return the list of children.
     *
     *  @return       The list of children
     */
    public Set getChildren() {
        // Returns the live set, or the shared immutable empty set when no child was added, so
        // callers must not add to it.
        return children;
    }

    public String getLabel() {
        // Throws when item is null.
        return item.getLabel();
    }

    public MenuTreeNode getParent() {
        return parent;
    }

    public void accept(MenuContainer menu) {
        menu.addMenu(this);
    }

    void setItem(VersionedLabel index) {
        // Changing the item of a node already in a parent's TreeSet changes its sort key in place
        // without re-sorting that set.
        item = index;
    }
}
