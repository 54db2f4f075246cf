/*
 * Compares two items by the natural String order of their labels; as a raw Comparator, it throws
 * ClassCastException for non-NamedItem arguments.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders NamedItem objects by label; a null label throws.
 */
public final class NamedItemComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		return ((NamedItem) o1).getLabel().compareTo(((NamedItem) o2).getLabel());
	}
}
