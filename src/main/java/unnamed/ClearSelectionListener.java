/*
 * On a mouse press, clears all entries in the shared Selection state and resets its focused item
 * to null.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClearSelectionListener extends MouseAdapter {

   private final ToolbarButton owner;

   ClearSelectionListener(ToolbarButton owner) {
      this.owner = owner;
   }

   public void mousePressed(MouseEvent e) {
      Selection.clearAll();
      Selection.focused = null;
   }
}
