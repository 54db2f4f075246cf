/*
 * Keeps the node, link, label and drag layers of a GraphCanvas the same size as the canvas
 * whenever it is resized. Each layer is resized in its own try block, so an exception from one
 * layer does not stop the others from being resized.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {

   private final GraphCanvas owner;

   ResizeListener(GraphCanvas owner) {
      this.owner = owner;
   }

   public void componentResized(ComponentEvent e) {
      try {
         GraphCanvas.getNodeLayer(owner).setSize(owner.getSize());
      }
      catch (Exception ignorable) {}

      try {
         GraphCanvas.getLinkLayer(owner).setSize(owner.getSize());
      }
      catch (Exception ignorable) {}

      try {
         GraphCanvas.getLabelLayer(owner).setSize(owner.getSize());
      }
      catch (Exception ignorable) {}

      try {
         GraphCanvas.getDragLayer(owner).setSize(owner.getSize());
      }
      catch (Exception ignorable) {}
   }
}
