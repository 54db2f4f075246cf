/*
 * Value node with a name, a display label and a list of children, used through the Valued
 * interface. equals compares all three parts, while matches compares only names, so two nodes with
 * the same name match even when their labels or children differ. matches and copyFrom cast their
 * argument to ListNode, so any other Valued type throws ClassCastException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A named policy level with a label and a list of child entries.
 */
public class ListNode implements Valued {

    private String name;
    private String label;
    private List children;

    /**
     * Returns the name, while getText returns the label; setLabel changes only the text.
     */
    public String getLabel() {
        return name;
    }

    public String getText() {
        return label;
    }

    public void setLabel(String s) {
        label = s;
    }

    public List getChildren() {
        return children;
    }

    public void setChildren(List list) {
        children = list;
    }

    public ListNode(String _name) {

        name = _name;
        label = "";
        // Starts with room for five children and an empty label, not a null one, so equals can
        // compare labels.
        children = new ArrayList(5);
    }

    public ListNode(String _name, String _label, List _children) {

        name = _name;
        label = _label;
        children = _children;
    }

    /**
     * When the list came from the three-argument constructor, it is the caller's list, so
     * additions appear there as well.
     */
    public void addChild(PolicyClass _node) {
        children.add(_node);
    }

    /**
     * Returns the name.
     */
    public String toString() {
        return name;
    }

    public boolean equals(Object obj) {

        if (obj == null || !(obj instanceof ListNode)) return false;

        ListNode o = (ListNode) obj;

        // A null name or label throws here instead of comparing as unequal.
        if (!name.equals(o.name)) return false;
        if (!label.equals(o.label)) return false;
        if (!children.equals(o.children)) return false;

        return true;
    }

    public boolean matches(Valued item) {
        // Only names are compared, so this node is compared with the argument by identity of name
        // alone.
        return name.equals(((ListNode) item).name);
    }

    /**
     * Returns a shallow copy sharing the children list, or null if cloning is refused.
     */
    public Object clone() {
        Object value = null;
        try {
            value = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return value;
    }

    public void copyFrom(Valued item) {

        ListNode _copy = (ListNode) item;

        name = _copy.name;
        label = _copy.label;
        // The list is shared, not copied, so adding a child on either policy changes both.
        children = _copy.children;
    }
}
