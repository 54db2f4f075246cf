/*
 * Orders menu entries by comparing their menus' icon items; both arguments must be MenuEntry
 * objects or the casts throw.
 */
package unnamed;

import java.util.Comparator;

class ItemComparator implements Comparator {
	private final AbstractMenuBuilder context;

	ItemComparator(AbstractMenuBuilder c) {
		context = c;
	}

	public int compare(Object t, Object t1) {
		MenuEntry a = (MenuEntry) t;
		MenuEntry b = (MenuEntry) t1;
		return a.getMenu().getIconItem().compareTo(b.getMenu().getIconItem());
	}
}
