/*
 * Keeps a shape together with colors, paints and an alpha that callers can read and change. paint
 * fills only the shape. setAlpha folds the alpha into the three colors through their setters,
 * while the three Paint fields keep whatever they were given. Only the outline paint has a getter
 * among the paints.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;

/**
 * Shape with fill, stroke and outline colors and paints, all black unless given. Painting fills
 * with the graphics' current paint, not with these fields.
 */
public class ShapeStyle {
    protected Shape shape;

    protected Color fillColor = Color.black;
    protected Color strokeColor = Color.black;
    protected Color outlineColor = Color.black;

    /**
     * Starts fully opaque, and setAlpha keeps the value between 0 and 255.
     */
    protected int alpha = 255;

    protected Paint fillPaint = Color.black;
    protected Paint strokePaint = Color.black;
    protected Paint outlinePaint = Color.black;

    public ShapeStyle(Shape shape) {
        // Every argument is null, so every color and paint stays black.
        this(shape, null, null, null, null, null, null);
    }

    public ShapeStyle(Shape shape, Color fillColor, Color strokeColor, Color outlineColor, Paint fillPaint, Paint strokePaint, Paint outlinePaint) {
        this.shape = shape;

        //
        // A null argument keeps the default black color or paint.
        //
        if (fillColor != null) this.fillColor = fillColor;
        if (strokeColor != null) this.strokeColor = strokeColor;
        if (outlineColor != null) this.outlineColor = outlineColor;

        if (fillPaint != null) this.fillPaint = fillPaint;
        if (strokePaint != null) this.strokePaint = strokePaint;
        if (outlinePaint != null) this.outlinePaint = outlinePaint;
    }

    public void paint(Graphics2D g2) {
        g2.fill(shape);
    }

    /**
     * Sets the fill color of the geometric shape. The default is black if a 
     * color is not specified.
     * @param fillColor the color to fill the shape with.
     */
    public final void setFillColor(Color fillColor) {
        // Unlike the constructor, this accepts null, and setAlpha needs a non-null color here
        // because it reads its RGB.
        this.fillColor = fillColor;
    }

    /**
     * Gets the fill color of the geometric shape, which is suitable for use with
     * the Graphics class. The default is black if a color is not specified.
     * @return the fill color's java.awt.Color instance.
     */
    public final Color getFillColor() {
        return fillColor;
    }

    /**
     * Sets the stroke color of the geometric shape. The default is black if not
     * specified.
     * @param strokeColor the stroke color to use to outline shapes.
     */
    public final void setStrokeColor(Color strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Gets the stroke color of the geometric shape, suitable for use by the
     * Graphics class. The default is black if not specified.
     * @return the stroke color's java.awt.Color instance.
     */
    public final Color getStrokeColor() {
        return strokeColor;
    }

    /**
     * Sets the outline color of the geometric shape. The default is black if not
     * specified.
     * @param outlineColor the outline color to use to outline shapes.
     */
    public final void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
    }

    /**
     * Gets the outline color of the geometric shape, suitable for use by the
     * Graphics class. The default is black if not specified.
     * @return the outline color's java.awt.Color instance.
     */
    public final Color getOutlineColor() {
        return outlineColor;
    }

    /**
     * Values outside 0 to 255 become 255, fully opaque. The new alpha replaces the alpha of all
     * three colors while keeping their RGB.
     */
    public void setAlpha(int alpha) {
        // The colors are rebuilt only on this call, so a color set later keeps its own alpha until
        // setAlpha runs again.
        this.alpha = alpha;

        if ((this.alpha > 255) || (this.alpha < 0)) this.alpha = 255;

        Color myFillColor = getFillColor();
        // The RGB is masked to the low 24 bits, so the XOR only sets the top byte. For example,
        // alpha 128 on red 0xFFFF0000 gives 0x80FF0000.
        setFillColor(new Color(((myFillColor.getRGB() & 0xFFFFFF) ^ (this.alpha << 24)), true));

        Color myStrokeColor = getStrokeColor();
        // The true argument makes Color read the top byte as alpha; without it the rebuilt color
        // would be opaque.
        setStrokeColor(new Color(((myStrokeColor.getRGB() & 0xFFFFFF) ^ (this.alpha << 24)), true));

        Color myOutlineColor = getOutlineColor();
        setOutlineColor(new Color(((myOutlineColor.getRGB() & 0xFFFFFF) ^ (this.alpha << 24)), true));
    }

    public final int getAlpha() {
        return this.alpha;
    }
    
    public final Paint getOutlinePaint() {
        return this.outlinePaint;
    }    
}
