/*
 * Transparent overlay that outlines a white rectangle at the bounds given to setSelectionBounds,
 * which also repaints. clear zeroes the bounds and stops painting until refresh, and neither of
 * those two requests a repaint. The active state is simply the component's visibility.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class RectanglePanel extends JPanel implements ViewControl {
    
    int x;
    int y;
    int width;
    int height;
    boolean cleared = false;
    boolean selected = false;
    
    public RectanglePanel() {
    }
    
    public void setSelectionBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        repaint();
    }
    
    public boolean isActive() {
        return isVisible();
    }
    
    public void setActive(boolean b) {
        setVisible(b);
    }
    
    public void clear() {
        height = 0;
        width = 0;
        y = 0;
        x = 0;
        cleared = true;
    }
    
    public void refresh() {
        cleared = false;
    }
    
    public void paint(Graphics gr) {
        if (cleared)
            return;
        gr.setColor(Color.white);
        gr.drawRect(x, y, width, height);
    }
    
    public boolean isOpaque() {
        // Not opaque, so Swing paints whatever lies beneath before this outline.
        return false;
    }
    
}
