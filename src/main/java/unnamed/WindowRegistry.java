/*
 * Keeps open windows in three parallel lists that share one index: window, key and description.
 * register appends to all three, storing a null key or description as "". unregister removes the
 * first identical window from each list, and findComponent returns the first window whose key
 * equals the one given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 *  This class stores the table of open windows.
 */
public class WindowRegistry {
	List  components = new ArrayList();
	List  keys = new ArrayList();
	List  descriptions = new ArrayList();

	public void register(final ManagedWindow component, final String key, final String description) {
		components.add(component);
		keys.add( ( key == null ) ? "" : key );
		descriptions.add( ( description == null ) ? "" : description );
	}

	public void unregister(final ManagedWindow component) {
		for( int i = 0; i < components.size(); i++ ) {
			if( component == components.get(i) ) {
				components.remove(i);
				keys.remove(i);
				descriptions.remove(i);
				return;
			}
		}
	}

	public ManagedWindow findComponent(final String key) {
		final int index = keys.indexOf(key);

		return( index == -1 ) ? null :(ManagedWindow)components.get(index);
	}
}
