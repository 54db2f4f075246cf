/*
 * Models one port on a device: it holds the owning device, its slot, its port count and an index
 * derived from that count, a display name that subclasses set, a cache of views keyed by view
 * model, and a list of dependant link records. Subclasses build their own view in getView and
 * store it in painters. isUp reads link state from the front-panel view for slot 0 and from the
 * device CLI for every other slot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractPort implements MarkerInterface {
    /**
     * Cache of views keyed by NodeView, filled by subclass getView methods so each model reuses
     * one panel.
     */
    protected Map painters = new HashMap(2);
    protected String name = "";
    protected String tag = "";
    protected int moduleNumber;
    protected int slot;
    protected int portCount;
    protected int portIndex;
    protected DeviceBase device;
    /**
     * Holds LinkRecord objects; hasMultipleUnconnected casts every element to LinkRecord, so any
     * other type here would throw.
     */
    ArrayList dependants = new ArrayList();
    
    public AbstractPort(DeviceBase device, int slot, int portCount) {
        this.device = device;
        this.slot = slot;
        this.portCount = portCount;
        // The index defaults to one less than the port count, so port 3 maps to index 2; device
        // classes call setPortIndex to place uplinks after their fixed ports.
        portIndex = portCount - 1;
    }
    
    public AbstractPort(DeviceBase device, int moduleNumber, int slot, int portCount) {
        this(device, slot, portCount);
        this.moduleNumber = moduleNumber;
    }
    
    public DeviceBase getDevice() {
        return device;
    }
    
    public String getName() {
        return name;
    }

    public void setPortIndex(int portIndex) {
        this.portIndex = portIndex;
    }

    public abstract SelectablePanel getView(NodeView model);
    
    public boolean isUp() {
        if (slot == 0) {
            // The session's user data must be a FrontPanelView and the device's view a BasePanel,
            // or these casts throw ClassCastException.
            NodeView nodeView = ((FrontPanelView) device.getHelpSession().getUserData()).getViewModel();
            return ((BasePanel) device.getView(nodeView)).isPortConnected(portIndex);
        }
        // Ports outside slot 0 look up their interface state by name, and the comparison with "UP"
        // ignores case.
        return device.getCli().getInterfaceState(device.getAddress(), name).equalsIgnoreCase("UP");
    }
    
    public int getSlot() {
        return slot;
    }
    
    public int getPortCount() {
        return portCount;
    }
    
    public DeviceBase getDeviceRef() {
        return device;
    }
    
    /** Hook for subclasses to set port numbers; does nothing here.
     */
    public void setPortNumber(int portNumber) {
    }
    
    /** Returns true when more than one dependant link is unconnected.
     */
    public boolean hasMultipleUnconnected() {
        int cnt = 0;
        LinkRecord linkRecord = null;
        for (Iterator iter = dependants.iterator(); iter.hasNext();) {
            linkRecord = (LinkRecord) iter.next();
            // Only records whose isCxrLink is false are counted, so the result is true from two
            // such records upward.
            if (!linkRecord.isCxrLink()) ++cnt;
        }
        return cnt > 1;
    }
    
    public List getChildren() {
        // Read-only wrapper over the live list, so later changes to dependants show through it.
        return Collections.unmodifiableList(dependants);
    }
    
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(name);
        return buff.toString();
    }
}
