/*
 * Declares operations on a view of devices and ports: highlighting and selection, clearing of
 * selection and cache, and access to its panels, component and scroll pane.
 */
package unnamed;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JScrollPane;

public interface NodeView {
    void highlight(DeviceBase device, Color color);
    void deselect(DeviceBase device);
    void reset();
    Vector getDevices();
    void highlight(AbstractPort port, Color color);
    void highlight(Vector ports, Color color);
    void select(AbstractPort port);
    void clearSelection();
    void clearCache();
    boolean isAnySelected();
    SelectablePanel[] getPanels();
    RectanglePanel getComponent();
    JScrollPane getScrollPane();
    boolean isSelectable();
}
