/*
 * Refits the graph canvas to its new size each time the component it listens to is resized.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeAdapter extends ComponentAdapter
{
    private final GraphCanvas window;

    ResizeAdapter(GraphCanvas window)
    {
        this.window = window;
    }

    public void componentResized(ComponentEvent evt)
    {
        window.resizeToFit();
    }
}
