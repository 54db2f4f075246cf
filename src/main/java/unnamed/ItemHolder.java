package unnamed;

import java.util.List;
import java.util.Vector;

/**
 * An abstract class holding a collection of items.
 * 
 */
public abstract class ItemHolder
{
    /**
     * the collection of items
     */
    private List items = new Vector();

}
