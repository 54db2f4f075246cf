/*
 * Sorts NodeRef objects by the labels of their nodes, comparing labels with compareTo.
 */
package unnamed;

import java.util.Comparator;

public final class NameComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        NodeRef nr1 = (NodeRef) o1;
        NodeRef nr2 = (NodeRef) o2;

        return nr1.node.getLabel().compareTo(nr2.node.getLabel());
    }
}
