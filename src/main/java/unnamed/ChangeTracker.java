/*
 * Tracks whether a text value and a checked flag are set, and reports each transition as +1 when
 * it becomes set, -1 when it becomes cleared and 0 otherwise, so callers can keep running counts.
 */
package unnamed;

class ChangeTracker {
   String text;
   boolean hadText;
   boolean checked;
   boolean wasChecked;
   private final CellGrid cellGrid;

   ChangeTracker(CellGrid cellGrid) {
      this.cellGrid = cellGrid;
   }

   boolean hasText() {
      return null != text;
   }

   int updateText(boolean hasText, String newText) {
      if (hasText) {
	 text = newText;
      } else {
	 text = null;
      }

      int result = 0;

      // A repeated call with the same presence returns 0, because hadText already matches.
      if (null != text && !hadText) {
	 result = 1;
	 hadText = true;

      } else if (null == text && hadText) {
	 result = -1;
	 hadText = false;
      }

      return result;
   }

   int updateChecked(boolean newChecked) {
      checked = newChecked;

      int result = 0;
      if (checked && !wasChecked) {
	 result = 1;
	 wasChecked = true;
      } else if (!checked && wasChecked) {
	 result = -1;
	 wasChecked = false;
      }
      return result;
   }
}
