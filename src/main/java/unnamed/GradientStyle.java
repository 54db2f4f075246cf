/*
 * Fills the bounding rectangle of a shape with a cyclic vertical gradient, extending ShapeStyle.
 * With no outline color set, the whole rectangle uses one gradient from the fill color to the
 * stroke color. Otherwise the top half and the bottom half are filled separately, each with its
 * own gradient.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

public class GradientStyle extends ShapeStyle
{
   
   public GradientStyle(Shape shape) {
      this(shape, null, null, null, null, null, null);
   }
   
   public GradientStyle(Shape shape, Color fillColor, Color outlineColor, Color textColor, Paint fillPaint, Paint outlinePaint, Paint textPaint) {
      super(shape, fillColor, outlineColor, textColor, fillPaint, outlinePaint, textPaint);
      // The outline color is taken from the text color argument, so a non-null text color selects
      // the split two-half painting.
      setOutlineColor(textColor);
   }
   
   
   public void paint(Graphics2D g2)
   {
      // Painting covers the integer bounding rectangle of the shape, not the shape itself.
      RectangularShape bounds =
         shape.getBounds();
      
      if (getOutlineColor() == null) {
         // The second gradient point lies a quarter of the height below the top and the gradient
         // is cyclic, so colors repeat with a period of half the height. For example, a height of
         // 40 gives fill at the top, stroke 10 below, and fill again at 20.
         g2.setPaint(
         new GradientPaint(
         (float)(bounds.getMinX()), (float)(bounds.getMinY()),
         getFillColor(),
         (float)(bounds.getMinX()), (float)((bounds.getMinY() + ((bounds.getMaxY() - bounds.getMinY())/4))),
         getStrokeColor(),
         true));
         g2.fill(bounds);
      } else {
         // upper half uses the stroke color, lower half the outline color
         g2.setPaint(
         new GradientPaint(
         (float)(bounds.getMinX()), (float)(bounds.getMinY()),
         getFillColor(),
         (float)(bounds.getMinX()), (float)((bounds.getMinY() + ((bounds.getMaxY() - bounds.getMinY())/4))),
         getStrokeColor(),
         true));
         Rectangle2D.Double r2 = new Rectangle2D.Double(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), (bounds.getMaxY() - bounds.getMinY())/2.0);
         g2.fill(r2);
         // This gradient is still anchored at the top of the bounds, so the lower half continues
         // the same color phase as the upper half.
         g2.setPaint(
         new GradientPaint(
         (float)(bounds.getMinX()), (float)(bounds.getMinY()),
         getFillColor(),
         (float)(bounds.getMinX()), (float)((bounds.getMinY() + ((bounds.getMaxY() - bounds.getMinY())/4))),
         getOutlineColor(),
         true));
         // The rectangle object is reused and moved down by half the height to cover the lower
         // half.
         r2.setFrame(bounds.getMinX(), bounds.getMinY() + ((bounds.getMaxY() - bounds.getMinY())/2.0), bounds.getWidth(), (bounds.getMaxY() - bounds.getMinY())/2.0);
         g2.fill(r2);
      }
   }
}
