/*
 * Carries a list of items together with a conflict level, a base offset and an optional array of
 * row indexes, read only through static getters that take the instance. Package code builds
 * instances via constructors with a ConstructorMarker argument that delegate to private ones. The
 * level-only form leaves offset 0 and indexes null, so users of getIndexes must allow null.
 */
package unnamed;

import java.util.List;

class SelectionState {
	
	private List items;
	private int offset;
	private int[] indexes;
	private int level;
	
	private SelectionState(List resolverItems, int conflictLevel) {
		items = resolverItems;
		offset = 0;
		level = conflictLevel;
		indexes = null;
	}

	// indexes become the consecutive rows from startRow to endRow
	private SelectionState(List resolverItems, int reportBase, 
			int startRow, int endRow, int conflictLevel) {
		items = resolverItems;
		offset = reportBase;
		level = conflictLevel;
		int base = startRow;
		// For startRow 3 and endRow 5 the array is {3, 4, 5}; endRow equal to startRow-1 gives an
		// empty array, and a lower one a NegativeArraySizeException.
		indexes = new int[endRow-startRow+1];
		for (int i=0; i<indexes.length; i++) {
			indexes[i] = base;
			base++;
		}
	}

	private SelectionState(List resolverItems, int reportBase, 
			int[] problemRows, int conflictLevel) {
		items = resolverItems;
		offset = reportBase;
		level = conflictLevel;
		// The array is stored, not copied, so later changes by the caller show through getIndexes.
		indexes = problemRows;
	}

	SelectionState(List resolverItems, int conflictLevel, ConstructorMarker access) {
		this(resolverItems, conflictLevel);
	}

	SelectionState(List resolverItems, int reportBase, 
			int startRow, int endRow, int conflictLevel, ConstructorMarker access) {
		this(resolverItems, reportBase, startRow, endRow, conflictLevel);
	}

	SelectionState(List resolverItems, int reportBase, 
			int[] problemRows, int conflictLevel, ConstructorMarker access) {
		this(resolverItems, reportBase, problemRows, conflictLevel);
	}
	
	static int getOffset(SelectionState state) {
		return state.offset;
	}

	static List getItems(SelectionState state) {
		return state.items;
	}

	static int[] getIndexes(SelectionState state) {
		return state.indexes;
	}

	static int getLevel(SelectionState state) {
		return state.level;
	}

}
