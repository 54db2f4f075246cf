/*
 * Rubber-band selector that draws the selection as a 1 px rectangle outline over the bounds
 * computed by RubberBandSelector.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

public class RectangleSelector extends RubberBandSelector {
    private static final Stroke stroke = new BasicStroke(1.0F);

    protected void drawSelection(Graphics2D g2d) {
        g2d.setStroke(stroke);
        Rectangle sel = getSelectionBounds();
        // Drawn in the XOR mode set by paint, so drawing the same rectangle twice removes it
        // again.
        g2d.drawRect(sel.x, sel.y, sel.width, sel.height);
    }
}
