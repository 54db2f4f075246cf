/*
 * Forwards presses, clicks and releases on the attached component to a RubberBandSelector while
 * its dragging is enabled: a press fixes the start point, and both a click and a release end the
 * selection.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter {
    private final RubberBandSelector selector;

    MouseHandler(RubberBandSelector selector) {
        this.selector = selector;
    }

    public void mousePressed(MouseEvent e) {
        if (selector.isDragEnabled()) {
            selector.pressAt(e.getPoint());
        }
    }

    /**
     * AWT delivers a click after the release, so release can run twice for one press; each run
     * only sets the selector inactive and repaints.
     */
    public void mouseClicked(MouseEvent e) {
        if (selector.isDragEnabled()) {
            selector.release(e.getPoint());
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (selector.isDragEnabled()) {
            selector.release(e.getPoint());
        }
    }
}
