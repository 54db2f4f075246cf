/*
 * Declares a string-keyed store, also a RoutingDataSource, that reads single values, lists and
 * entries by key, writes single values, and stores an iterator's values under a key.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

public interface ConfigStore extends RoutingDataSource
{
    void storeValues(final String p0, final Iterator p1, final boolean p2);
    
    Vector getList(final String p0);
    
    Vector getEntries(final String p0);
    
    String getValue(final String p0);
    
    void setValue(final String p0, final String p1);
}
