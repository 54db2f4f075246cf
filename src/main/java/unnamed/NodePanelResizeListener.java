/*
 * Whenever the panel is resized, this passes its current location back through moveTo, so any
 * positioning done in moveTo runs again after a size change.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * On resize, the panel is moved back to its own location; a NullPointerException during this is
 * ignored.
 */
class NodePanelResizeListener extends ComponentAdapter {
    private final NodePanel owner;

    NodePanelResizeListener(NodePanel owner) {
        this.owner = owner;
    }

    public void componentResized(ComponentEvent e) {
        try {
            this.owner.moveTo(this.owner.getLocation());
        } catch (NullPointerException ex) {}
    }
}
