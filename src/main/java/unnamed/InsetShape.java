/*
 * Stroked shape whose inner rectangle is fitted inside given bounds and shrunk by the stroke width
 * on each side.
 */
package unnamed;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.RectangularShape;

public class InsetShape extends StrokedShape implements Shape {

    public InsetShape(RectangularShape shape, Color[] colors, float weight, float spacing) {
        super(shape, colors, weight, spacing);
    }

    public void setInsetBounds(double x, double y, double width, double height) {
        RectangularShape rect = (RectangularShape) shape;

        // Clamped at zero, so bounds narrower than two strokes give an empty frame; e.g. width 10
        // with stroke 3 gives 4.
        double w = Math.max(0, width - (2 * strokeWidth));
        double h = Math.max(0, height - (2 * strokeWidth));

        rect.setFrame(x + strokeWidth, y + strokeWidth, w, h);
    }
}
