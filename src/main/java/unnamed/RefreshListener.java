/*
 * On any property change, recomputes the owning canvas's selection through
 * GraphCanvas.updateSelectionFor, whatever property changed.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class RefreshListener implements PropertyChangeListener {

   private final GraphCanvas owner;

   RefreshListener(GraphCanvas owner) {
      this.owner = owner;
   }

   public void propertyChange(PropertyChangeEvent evt) {
      GraphCanvas.updateSelectionFor(owner);
   }
}
