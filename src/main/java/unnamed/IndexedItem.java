/*
 * Wraps a value with its position so that a DualListPanel can order items by position, while
 * equality and hashing depend on the value alone.
 */
package unnamed;

/**
 * An item of a DualListPanel with its position in the panel's full list, so that items moved
 * between the two lists keep their original order.
 */
class IndexedItem implements Valued {

	private final DualListPanel owner;
	private int index;
	Object value;

	IndexedItem(DualListPanel owner, int index, Object value) {
		this.owner = owner;
		this.index = index;
		this.value = value;
	}

	/**
	 * Negative, zero or positive as this item comes before, with or after the other
	 */
	int compareIndex(IndexedItem other) {
		// A plain difference of positions, so index 2 against index 5 gives -3.
		return index - other.index;
	}

	public String toString() {
		return value == null ? "" : value.toString();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof IndexedItem)) {
			return false;
		}
		final IndexedItem other = (IndexedItem) obj;
		// Items with equal values are equal even at different indices or owners, so list lookups
		// find an item wherever it sits.
		return value == null ? other.value == null : value.equals(other.value);
	}

	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}

	public boolean matches(Valued other) {
		return equals(other);
	}

	public Object clone() {
		return new IndexedItem(owner, index, value);
	}

	public void copyFrom(Valued other) {
		// Any other Valued type throws ClassCastException; the owner is kept, not copied.
		final IndexedItem source = (IndexedItem) other;
		index = source.index;
		value = source.value;
	}
}
