/*
 * Keeps the pane's list scrolled so that its selected item is visible after every selection
 * change.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ScrollToSelectionListener
   implements ListSelectionListener
{
   private final OptionListPane pane;

   ScrollToSelectionListener(OptionListPane pane)
   {
      this.pane = pane;
   }

   public void valueChanged(ListSelectionEvent e)
   {
      // With no selection the index is -1, for which JList finds no cell, so nothing scrolls.
      pane.list.ensureIndexIsVisible(pane.list.getSelectedIndex());
   }
}
