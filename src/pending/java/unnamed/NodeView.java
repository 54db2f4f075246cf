package unnamed;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JScrollPane;

/**
 * A view that holds devices and ports, highlights them, and reports whether it is active or dirty.
 */
public interface NodeView {
    void highlightDevice(CommonSwitch2 device, Color color);
    void addDevice(CommonSwitch2 device);
    void refresh();
    Vector getDevices();
    void highlightPort(AbstractPort port, Color color);
    void highlightPorts(Vector ports, Color color);
    void addPort(AbstractPort port);
    void clearSelection();
    SelectablePanel[] getSelectablePanels();
    RectanglePanel getGlassPane();
    JScrollPane getScrollPane();
    boolean isActive();
    boolean isDirty();
}
