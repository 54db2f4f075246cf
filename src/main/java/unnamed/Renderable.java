/*
 * Draws itself onto a Graphics2D and exposes its ShapeStyle.
 */
package unnamed;

import java.awt.Graphics2D;

public interface Renderable
{
    public void draw(Graphics2D g);

    public ShapeStyle getPath();
}
