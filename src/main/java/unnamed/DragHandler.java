/*
 * Forwards mouse drags on the attached component to a RubberBandSelector, which then moves its end
 * point, but only while that selector has dragging enabled.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DragHandler extends MouseMotionAdapter {
    private final RubberBandSelector selector;

    DragHandler(RubberBandSelector selector) {
        this.selector = selector;
    }

    public void mouseDragged(MouseEvent e) {
        if (selector.isDragEnabled()) {
            selector.dragTo(e.getPoint());
        }
    }
}
