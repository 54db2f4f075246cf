/*
 * List model that finds the index of the first element whose matches accepts a given Valued. Every
 * element is read as Valued, so an element of another type throws ClassCastException.
 */
package unnamed;

import java.util.Enumeration;

import javax.swing.DefaultListModel;

public class SearchableListModel extends DefaultListModel
{
    protected SearchableListModel() {
    }
    
    @Override
    protected void fireContentsChanged(final Object o, final int n, final int n2) {
        super.fireContentsChanged(o, n, n2);
    }
    
    public int indexOfEntry(final Valued valued) {
        // Stays -1 for an empty list or when no element matches.
        int n = -1;
        int n2 = 0;
        final Enumeration<Valued> elements = this.elements();
        while (elements.hasMoreElements()) {
            if (elements.nextElement().matches(valued)) {
                n = n2;
                break;
            }
            ++n2;
        }
        return n;
    }
}
