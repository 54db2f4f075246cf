/*
 * Keeps a list of names, a position per name and an order array that can redirect one name's index
 * to another's; filterItems returns, in the original order, every name whose mapped index matches
 * one of the given names. setItems must run before the other methods, and each call clears all
 * redirects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public class StringOrder {

    private String[] items;
    private int[] order;
    private final HashMap indexByName = new HashMap();

    public void setItems(String[] items) {
        // A null array is ignored and the previous items stay; for a duplicate name the map keeps
        // its last position.
        if (items != null) {
            this.items = new String[items.length];
            this.order = new int[items.length];
            indexByName.clear();
            for (int i = 0; i < items.length; i++) {
                this.items[i] = items[i];
                this.order[i] = i;
                indexByName.put(this.items[i], new Integer(i));
            }
        }
    }

    /**
     * Redirects every position currently mapped to oldName's index onto newName's index; e.g. with
     * items a, b, c, replaceItem("a", "c") turns order 0, 1, 2 into 2, 1, 2, so a now counts as c.
     * An unknown name on either side makes it do nothing.
     */
    public void replaceItem(String oldName, String newName) {
        int oldIndex = indexOf(oldName);
        int newIndex = indexOf(newName);
        if (oldIndex == -1 || newIndex == -1) {
            return;
        }
        for (int i = 0; i < order.length; i++) {
            if (order[i] == oldIndex) {
                order[i] = newIndex;
            }
        }
    }

    /**
     * Returns order at the name's position, so a redirected name reports its new index; an unknown
     * name fails the map lookup, and that and a call before setItems both yield -1.
     */
    private int indexOf(String name) {
        int result = -1;
        try {
            int subSuiteIndex = ((Integer) indexByName.get(name)).intValue();
            result = order[subSuiteIndex];
        } catch (Exception e) {
            // unknown name: -1
        }
        return result;
    }

    public String[] filterItems(String[] subset) {
        ArrayList list = new ArrayList();
        TreeSet set = new TreeSet();
        // Continuing the example, filterItems({"c"}) builds the index set {2} and returns a and c;
        // an unknown name adds -1, which matches no position.
        for (int i = 0; i < subset.length; i++) {
            set.add(new Integer(indexOf(subset[i])));
        }
        for (int i = 0; i < items.length; i++) {
            if (set.contains(new Integer(order[i]))) {
                list.add(items[i]);
            }
        }
        return (String[]) list.toArray(ImageUtil.EMPTY_STRINGS);
    }
}
