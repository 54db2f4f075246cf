/*
 * Forwards point property changes to GraphCanvas.autoScroll for the owning canvas. It does so only
 * when the new point is non-null and differs from the old one; a null old point counts as a
 * change.
 */
package unnamed;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PointChangeListener implements PropertyChangeListener {

   private final GraphCanvas owner;

   PointChangeListener(GraphCanvas owner) {
      this.owner = owner;
   }

   public void propertyChange(PropertyChangeEvent evt) {
      Point oldPoint = (Point)evt.getOldValue();
      Point newPoint = (Point)evt.getNewValue();
      if(newPoint != null && !newPoint.equals(oldPoint))
         GraphCanvas.autoScroll(owner, newPoint.x, newPoint.y);
   }
}
