/*
 * Routes mouse presses, releases and clicks on the canvas to its handleMouse. A press first clears
 * the selected items and drag bounds and deactivates the selection. A release refits the canvas
 * size after handling.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ShapeMouseListener extends MouseAdapter {

   private final GraphCanvas owner;

   ShapeMouseListener(GraphCanvas owner) {
      this.owner = owner;
   }

   public void mousePressed(MouseEvent e) {
      GraphCanvas.setSelectedItems(owner, null);
      GraphCanvas.setDragBounds(owner, null);
      owner.selection.setActive(false);
      owner.handleMouse(e);
   }

   public void mouseReleased(MouseEvent e) {
      owner.handleMouse(e);
      owner.resizeToFit();
   }

   public void mouseClicked(MouseEvent e) {
      owner.handleMouse(e);
   }
}
