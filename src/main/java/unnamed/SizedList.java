/*
 * Holds a list together with an int position. The list is stored as given and not copied.
 */
package unnamed;

import java.util.List;

public class SizedList
{
    protected List items;
    protected int position;
    
    private SizedList(final List items, final int position) {
        this.items = items;
        this.position = position;
    }
    
    SizedList(final List list, final int n, final ChooserButtonListener chooserButtonListener) {
        this(list, n);
    }
}
