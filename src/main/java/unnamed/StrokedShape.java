/*
 * Wraps a shape together with outline strokes that StrokeFactory builds from twice the width, the
 * spacing and the number of colors. paint draws the strokes and then fills the shape. Every Shape
 * query works on a fresh Area made from the shape plus the first stroke's outline, so bounds and
 * hit tests include that outline.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A <code>Shape</code> with a stroked outline.
 *
 */
public class StrokedShape implements Shape {
    protected Shape shape;
    protected Color[] colors;
    protected float strokeWidth;
    protected float spacing;
    protected Stroke[] strokes;
    
    /**
     * Constructs a new <code>StrokedShape</code>.
     * 
     * @param shape
     *            the <code>Shape</code> to be filled.
     * @param colors
     *            the colors to use in drawing each stroke.
     * @param strokeWidth
     *            the width of each stroke.
     * @param spacing
     *            the spacing between strokes.
     */
    public StrokedShape(Shape shape, Color[] colors, float strokeWidth, float spacing) {
        this.shape = shape;
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        this.spacing = spacing;
        initStrokes();
    }
    
    public Color[] getColors() {
        return colors;
    }
    
    public Shape getShape() {
        return shape;
    }
    
    public final void paint(Graphics2D g) {
        paint(g, true);
    }
    
    public final void paint(Graphics2D g, boolean fill) {
        // With fewer than two strokes no outline is drawn, and only the fill step can run.
        if (strokes.length > 1) {
            if (shape instanceof Renderable) {
                // If the first color's alpha differs from the path's, every color takes the path
                // alpha, e.g. 0xFF336699 with alpha 128 becomes 0x80336699; the shared colors
                // array is rewritten in place.
                int alpha = ((Renderable)shape).getPath().getAlpha();
                if (colors[0].getAlpha() != alpha) {
                    for (int i = 0; i < colors.length; i++) {
                        colors[i] = new Color((colors[i].getRGB() & 0xffffff) ^ (alpha << 24), true); 
                    }
                }
            }
            for (int i = 0; i < strokes.length; i++) {
                // Strokes 0 and 1 both use colors[0]; from stroke 1 on, stroke i uses colors[i-1],
                // and later strokes are drawn over earlier ones.
                if (i > 0) {
                    g.setPaint(colors[i-1]);
                }
                else {
                    g.setPaint(colors[0]);
                }
                g.setStroke(strokes[i]);
                g.draw(shape);
            }
        }
        if (fill) {
            // A Renderable draws itself; any other shape is filled with the paint left by the last
            // stroke, or with the caller's paint if no stroke ran.
            if (shape instanceof Renderable) {
                ((Renderable)shape).draw(g);
            }
            else {
                g.fill(shape);
            }
        }
    }
    
    /**
     * Only strokes[0] widens the area, and only when there are at least two strokes; otherwise the
     * area equals the shape.
     */
    private final Area buildArea() {
        Area area = new Area(shape);
        if (strokes.length > 1) {
            area.add(new Area(strokes[0].createStrokedShape(shape)));
        }
        return area;
    }
    
    private void initStrokes() {
        // Strokes are built once from the constructor's values.
        strokes = StrokeFactory.createStrokes(2 * strokeWidth, spacing, colors.length);
    }
    
    /**
     * Each query builds a new Area, so repeated hit tests repeat the geometry work.
     */
    public final Rectangle getBounds() {
        return buildArea().getBounds();
    }
    
    public final Rectangle2D getBounds2D() {
        return buildArea().getBounds2D();
    }
    
    public final boolean contains(double x, double y) {
        return buildArea().contains(x, y);
    }
    
    public final boolean contains(Point2D p) {
        return buildArea().contains(p);
    }
    
    public final boolean intersects(double x, double y, double w, double h) {
        return buildArea().intersects(x, y, w, h);
    }
    
    public final boolean intersects(Rectangle2D r) {
        return buildArea().intersects(r);
    }
    
    public final boolean contains(double x, double y, double w, double h) {
        return buildArea().contains(x, y, w, h);
    }
    
    public final boolean contains(Rectangle2D r) {
        return buildArea().contains(r);
    }
    
    public final PathIterator getPathIterator(AffineTransform at) {
        return buildArea().getPathIterator(at);
    }
    
    public final PathIterator getPathIterator(AffineTransform at, double flatness) {
        return buildArea().getPathIterator(at, flatness);
    }
}
