/*
 * Mouse listener on the option list: it looks up the selector that owns the pane and accepts the
 * completion at the text caret.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on an entry of the pane's list takes that entry into the selector, as the space
 * key does.
 */
class DoubleClickHandler extends MouseAdapter
{
   private final OptionListPane pane;

   DoubleClickHandler(OptionListPane pane)
   {
      this.pane = pane;
   }

   public void mouseClicked(MouseEvent e)
   {
      // Only a click count of exactly 2 acts, so a triple click is ignored.
      if (e.getClickCount() == 2)
      {
         InterfaceSelector owner = OptionListPane.getOwner(pane);
         owner.acceptAutoComplete(owner.textPane.getCaretPosition(), 0);
      }
   }
}
