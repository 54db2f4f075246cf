/*
 * Makes any repaint inside the workspace canvas cover the canvas's whole visible area while double
 * buffering is enabled; other components keep the inherited dirty-region handling.
 */
package unnamed;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class DoubleBufferedRepaintManager extends BufferedRepaintManager {
    Rectangle dirtyRegion = null;
    
    public Rectangle getDirtyRegion(JComponent c) {
        if (c == Workspace.getCanvas() && isDoubleBufferingEnabled()) {
            return c.getVisibleRect();
        }
        else return super.getDirtyRegion(c);
    }
    
    public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
        if (SwingUtilities.isDescendingFrom(c, Workspace.getCanvas()) && isDoubleBufferingEnabled()) {
            dirtyRegion = Workspace.getCanvas().getVisibleRect();
            // The child's own rectangle is still recorded below, so the canvas gets its visible
            // area in addition to the original region.
            super.addDirtyRegion(Workspace.getCanvas(), (int)dirtyRegion.getX(), (int)dirtyRegion.getY(), (int)dirtyRegion.getWidth(), (int)dirtyRegion.getHeight());
        }
        super.addDirtyRegion(c, x, y, w, h);
    }
}
