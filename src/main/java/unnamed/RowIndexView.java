/*
 * Pairs a source list with an offset and an optional array of row indexes; other classes read them
 * through the static accessors.
 */
package unnamed;

import java.util.List;

class RowIndexView {

	private List source;
	private int[] indexes;
	private int offset;

	private RowIndexView(List source, int offset) {
		this.source = source;
		this.offset = offset;
		this.indexes = null;
	}

	private RowIndexView(List source, int start, int end, int offset) {
		this.source = source;
		this.offset = offset;

		//fill indexes with start..end
		int current = start;
		// The range is inclusive: start 3 and end 5 gives [3, 4, 5]. end equal to start minus one
		// gives an empty array, and anything lower throws.
		indexes = new int[end - start + 1];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = current;
			current++;
		}
	}

	private RowIndexView(List source, int[] indexes, int offset) {
		this.source = source;
		this.offset = offset;
		// The array is kept as passed, not copied, so later changes to it show through.
		this.indexes = indexes;
	}

	RowIndexView(List source, int[] indexes, int offset, ItemListDoubleClickListener x) {
		this(source, indexes, offset);
	}

	RowIndexView(List source, int offset, ItemListDoubleClickListener x) {
		this(source, offset);
	}

	RowIndexView(List source, int start, int end, int offset, ItemListDoubleClickListener x) {
		this(source, start, end, offset);
	}

	static int getOffset(RowIndexView view) {
		return view.offset;
	}

	static List getSource(RowIndexView view) {
		return view.source;
	}

	static int[] getIndexes(RowIndexView view) {
		return view.indexes;
	}
}
