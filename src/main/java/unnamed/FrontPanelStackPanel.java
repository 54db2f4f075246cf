/*
 * Shows each device of a stack as a vertically stacked view on a black background, and keeps track
 * of which devices and ports carry a selection colour. setStack stores the device list, and
 * updatePanels3 then rebuilds every child component from it on the event dispatch thread. It
 * places each device's view at computed pixel offsets and inserts a heading label for each group
 * of stack devices. applyHighlights pushes module state into the views of matching devices that
 * are up. addDevice and addItem give views a coloured line border and record them in two vectors,
 * which getTopics reports and the clear methods empty.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * Panel that lays out the front panels of the devices of a stack.<br>
 * It stores the set of <code>SelectablePanel</code> components for each
 * <code>DeviceBase</code> and manages their highlighting.
 */

public class FrontPanelStackPanel extends JPanel implements TopicSource, NodeView {
    protected static CmsLogger log = CmsLogger.getLogger(2);
    /**
     * One view per stack entry, in stack order, replaced on every updatePanels3 call; null until
     * the first rebuild, and an entry stays null if fetching that device's view threw.
     */
    protected SelectablePanel panels[];
    protected List stack = null;    // explicitly DeviceBase list
    protected EventListenerList listeners = new EventListenerList();
    protected RectanglePanel glassPane;
    protected JScrollPane scrollPane;
    /**
     * Ports given a selection colour through addItem; the same port can appear more than once.
     */
    protected Vector highlightedItems = new Vector(50, 20);
    /**
     * Only stored and read back by setHighlighting and isHighlighting.
     */
    boolean highlighting = false;
    boolean selectable = true;
    /**
     * Devices given a selection colour through addDevice, each reference held at most once.
     */
    protected Vector devices = new Vector(50, 20);
    static int instanceCount = 0;

/**
 * Leaves selectable at its default of true; children are stacked top to bottom.
 */
public FrontPanelStackPanel() {
    setOpaque(true);
    setBackground(Color.black);
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
}
/**
 * @param selectable - if the panels are selectable or not.
 */
public FrontPanelStackPanel(boolean selectable) {
    setOpaque(true);
    setBackground(Color.black);
    this.selectable = selectable;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
}
public void setScrollPane(JScrollPane sp) { scrollPane = sp; }
/**
 * The panel must already sit inside a root pane, because getRootPane returns null before then and
 * the call would throw.
 */
public void setGlassPane2(RectanglePanel glassPanel) {
    glassPane = glassPanel;
    getRootPane().setGlassPane(glassPane);
}
/**
 * Only logs about elements; the list reference is stored unchanged in every case, so later edits
 * to it show up at the next updatePanels3. Any element that is not a DeviceBase throws a
 * ClassCastException before the list is stored.
 */
public synchronized void setStack(List stack) {
    Iterator i = stack.iterator();
    while(i.hasNext()){
        DeviceBase cs = (DeviceBase)i.next();
        //check if the stack was a logical stack
        if (cs instanceof StackDevice && !(((StackDevice)cs).isLogicalStack())) {
            log.error("FrontPanels was passed a logical stack");
            // The exception is built only to print the current call stack to standard error;
            // nothing is thrown.
            Throwable trace = new Exception();
            trace.fillInStackTrace();
            trace.printStackTrace();
        }
    }
    this.stack = stack;
}
public synchronized void updatePanels3() {
    // Swing components may only be changed on the event dispatch thread, so other callers get no
    // redraw.
    if (!SwingUtilities.isEventDispatchThread()) {
        log.error("FrontPanels: Unable to draw the screen properly");
        return;
    }
    DeviceBase cs = null;
    // Pixel offsets: devices start 7 px from the left, stack devices are indented a further 15 to
    // 22 px, and the first device starts 10 px down.
    int mainXOffset = 7;
    int secTerXOffset = 15;
    int mainYOffset = 10;

    String cmName = null;

    int matchedPanelCount = 0;
    if (stack == null )
        return;

    // The panels array and all child components are rebuilt on each call.
    panels = new SelectablePanel[stack.size()];
    // Clears the previous call's views and heading labels, which would otherwise pile up on each
    // rebuild.
    removeAll();           // remove any existing components


    for(int i = 0; i < stack.size(); i++ ){
        try{
            cs = (DeviceBase)stack.get(i);
            log.emit("FrontPanels: paint - " + cs.getDisplayName() + " at "+mainYOffset);
            panels[i] = cs.getView(this);

            // Default indentation, replaced below for stack devices.
            panels[i].setXOffset(mainXOffset);               // set the X offset to the default
            if (cs instanceof StackDevice)  {
                StackDevice sd = (StackDevice) cs;
                String serialNum = sd.getSerialNumber();
                // An empty serial number falls back to the stack description as the grouping key.
                String cmCandidate = (serialNum.equals("") ? sd.getLogicalStack().getDisplayName() : serialNum);
                    
                panels[i].setXOffset(mainXOffset + secTerXOffset);
                // A label is added before the first stack device and again whenever the key
                // changes, ignoring case, so each group gets one heading.
                if (cmName == null) {
                    cmName = cmCandidate;
                    log.emit("FrontPanels: new from none cm " + cmCandidate );
                    JLabel l = new JLabel(sd.getLogicalStack().getDisplayName(), JLabel.LEFT);
                    l.setAlignmentX(LEFT_ALIGNMENT); 
                    l.setForeground(Color.white);
                    add(l);
                    // The label's height is still 0 before layout, so this adds nothing to the
                    // offset.
                    mainYOffset += l.getHeight();
                }
                if (!cmName.equalsIgnoreCase(cmCandidate)) {
                    cmName = cmCandidate;
                    log.emit("FrontPanels: new from old cm " +cmCandidate);
                    JLabel l = new JLabel(sd.getLogicalStack().getDisplayName(), JLabel.LEFT);
                    l.setAlignmentX(LEFT_ALIGNMENT); 
                    l.setForeground(Color.white);
                    add(l);
                    mainYOffset += l.getHeight();
                }
            } else {
                // A non stack device resets the key, so a later stack device starts a new group.
                if (cmName != null) {
                    cmName = null;
                    log.emit("FrontPanels: cm null");
                }
            }
            // The view sits one pixel below the running offset; for a first, non-stack device at
            // offset 10 it is placed at y 11.
            panels[i].setYOffset(mainYOffset+1);

            // Primary children take their offsets directly from the device view.
            if(panels[i].primaryChildren != null){
                for(int j = 0; j < panels[i].primaryChildren.length; j++){
                    SelectablePanel cp = panels[i].primaryChildren[j];
                    Point p = cp.getLocation();
                    // Child offsets are absolute: the child's own location plus the parent panel's
                    // offset.
                    panels[i].primaryChildren[j].setXOffset((int)p.getX() + panels[i].getXOffset());
                    panels[i].primaryChildren[j].setYOffset((int)p.getY() + panels[i].getYOffset());
                }
                // Ports of unsupported or down devices are shown unselected and not highlighted.
                if(cs.isMenuEnabled("device_not_supported") || (!cs.isUp())){
                   // Slots 0, 1 and 2 hold the ports for the primary, secondary and tertiary
                   // children respectively.
                   java.util.List ports2 = cs.getSlot(0).getModules();
                   setPanelsSelected(ports2, false);
                   setPanelsHighlighted(ports2, false);
                }
            }
            if(panels[i].secondaryChildren != null){
                // The section view from slot 1 gets its absolute offset first, because the loop
                // below adds each child's location to it.
                ClickablePanel sp = (ClickablePanel)cs.getSlot(1).getView(this); //secondary Panel
                Point p2 = sp.getLocation();
                sp.setXOffset( (int)p2.getX() + panels[i].getXOffset());
                sp.setYOffset( (int)p2.getY() + panels[i].getYOffset());
                for(int j = 0; j < panels[i].secondaryChildren.length; j++){
                    SelectablePanel cp = panels[i].secondaryChildren[j];
                    Point p = cp.getLocation();
                    // Secondary and tertiary children are offset from their section panel, not the
                    // device panel.
                    panels[i].secondaryChildren[j].setXOffset((int)p.getX() + sp.getXOffset());
                    panels[i].secondaryChildren[j].setYOffset((int)p.getY() + sp.getYOffset());
                }
                if(cs.isMenuEnabled("device_not_supported") || (!cs.isUp())  ){
                    java.util.List ports2 = cs.getSlot(1).getModules();
                    setPanelsSelected(ports2, false);
                    setPanelsHighlighted(ports2, false);
                }
            }
            if(panels[i].tertiaryChildren != null){
                // Same steps as the secondary section, using slot 2.
                ClickablePanel sp = (ClickablePanel)cs.getSlot(2).getView(this); //tertiary Panel
                Point p2 = sp.getLocation();
                sp.setXOffset((int)p2.getX() + panels[i].getXOffset());
                sp.setYOffset((int)p2.getY() + panels[i].getYOffset());
                for(int j = 0; j < panels[i].tertiaryChildren.length; j++){
                        SelectablePanel cp = panels[i].tertiaryChildren[j];
                        Point p = cp.getLocation();
                        panels[i].tertiaryChildren[j].setXOffset((int)p.getX() + sp.getXOffset());
                        panels[i].tertiaryChildren[j].setYOffset((int)p.getY() + sp.getYOffset());
                }
                if(cs.isMenuEnabled("device_not_supported") || (!cs.isUp())  ){
                    java.util.List ports2 = cs.getSlot(2).getModules();
                    setPanelsSelected(ports2, false);
                    setPanelsHighlighted(ports2, false);
                }
            }
            // Width and height are derived from getLayer and getSelectionMode plus fixed margins.
            panels[i].setBounds(panels[i].getXOffset(),
                                              panels[i].getYOffset(),
                                              panels[i].getLayer() + 10 +20,
                                              panels[i].getSelectionMode() + 10);
            panels[i].setVisible(true);
            panels[i].setAlignmentX(LEFT_ALIGNMENT);
            add(panels[i]);
            // Each device moves the next one down by its height plus 13 pixels.
            mainYOffset += panels[i].getSelectionMode() + 13;
        }catch(Exception e){
            e.printStackTrace();
            log.error( "FrontPanelMediator::updatePanels() failed - " +e.toString());
        }
    }
    // The fixed width of 735 keeps horizontal scrolling out; height adds 10 pixels per panel.
    setPreferredSize(new Dimension(735, mainYOffset + 10*(panels.length)));
    revalidate();
}
/**
 * For each module, scans the whole stack for an equal device, which is n times m comparisons for n
 * modules and m devices. Modules whose device is absent or down are skipped without notice.
 * Nothing happens until setStack has been called.
 */
public synchronized void applyHighlights( HighlightData hd ){
    if ( stack == null )
        return;
    
    DeviceBase cs = null;
    
    List modules = hd.getModules();
    Iterator iterator = modules.iterator();
    ModuleInfo info = null;
    
    while( iterator.hasNext() ){
        info = ( ModuleInfo )(iterator.next()); //get associated ports
        for( int j = 0; j < stack.size(); j++ ){       //where in the stack
            cs = (DeviceBase )stack.get(j);    //is this device
            // Highlights go only to devices in the stack that are up.
            if ( info.device.equals(cs) && cs.isUp() ){
                //applies the appropriate highlight to the panel of the device.
                cs.getView(this).loadState(info);
            }
        }
    }
}
/**
 * Return the set of <code>SelectablePanels</code> being managed by this Mediator
 */
public SelectablePanel[] getPanels() {
    // Returns the array itself, which is null before the first rebuild.
    return panels;
}
/**
 * A non-null selection colour becomes a line border and null removes the border. The panel is then
 * scrolled into view through its ancestors and revalidated.
 */
protected void refreshBorder(SelectablePanel panel) {
    log.emit("updateHighlight");
    if (panel.getSelectionColor() != null) {
        panel.setBorder(BorderFactory.createLineBorder(panel.getSelectionColor()));
    } else {
        panel.setBorder(null);
    }
    panel.scrollRectToVisible(new Rectangle(panel.getSize()));
    panel.revalidate();
}
public void addDevice(DeviceBase dev, Color selectionColor) {
    log.emit("addDevice - " + dev);
    // Devices are compared by reference, so the same device is never added twice.
    for (int i = 0 ; i < devices.size() ; i++){
        if (devices.elementAt(i) == dev){
            //not allowed
            return;
        }
    }
    devices.addElement(dev);
    SelectablePanel panel = dev.getView(this);
    panel.setSelectionColor(selectionColor);
    refreshBorder(panel);
}
/**
 * Clears the border even when dev was never added; removeElement then leaves the vector unchanged.
 */
public void removeDevice(DeviceBase dev) {
    log.emit("removeDevice - " + dev);
    SelectablePanel panel = dev.getView(this);
    panel.setSelectionColor((Color) null);
    refreshBorder(panel);
    devices.removeElement(dev);
}
public void removeAllDevices() {
    log.emit("removeAllDevices " + hashCode());
    // Every border is cleared before the vector is emptied, so no view keeps a stale colour.
    for (int i = 0 ; i < devices.size() ; i++){
        DeviceBase dev = (DeviceBase)devices.get(i);
        SelectablePanel panel = dev.getView(this);
        panel.setSelectionColor((Color) null);
        refreshBorder(panel);
    }
    devices.clear();
}
/**
 * Returns the live vector, not a copy.
 */
public Vector getDevices(){
    return devices;
}
public void addItem(AbstractPort port, Color selectionColor) {
    // Ports are not checked for duplicates, unlike devices.
    highlightedItems.add(port);
    SelectablePanel panel = port.getView(this);
    panel.setSelectionColor(selectionColor);
    refreshBorder(panel);
}
public void addItems(Vector portList, Color selectionColor) {
    int i;
    // Every element must be an AbstractPort or the cast throws, and ports before it are already
    // added.
    for (i = 0; i < portList.size(); i++)
        addItem((AbstractPort) portList.get(i), selectionColor);
}
public void removeItem(AbstractPort port) {
    highlightedItems.remove(port);
    SelectablePanel panel = port.getView(this);
    panel.setSelectionColor((Color) null);
    refreshBorder(panel);
}
public void removeAllItems() {
    int i;
    for (i = 0; i < highlightedItems.size(); i++) {
        SelectablePanel panel = ((AbstractPort) highlightedItems.get(i)).getView(this);
        panel.setSelectionColor((Color) null);
        refreshBorder(panel);
    }
    highlightedItems.clear();
}
/**
 * Sets each port view's visible flag to state; ports without a view are skipped.
 */
public void setPanelsSelected(java.util.List ports, boolean state) {
    for(int i=0; i< ports.size(); i++){
        //get the selectable panel of the port
        SelectablePanel panel = ((AbstractPort)ports.get(i)).getView(this); //use the SelectablePanel's interface
                                                    //to set & reset its disabled state
        if(panel != null) panel.setVisibleFlag(state);
    }
}

/**
 * Sets each port view's active flag; updatePanels3 passes false for devices that are down or not
 * supported.
 */
public void setPanelsHighlighted(java.util.List ports, boolean state) {
   for(int i=0; i< ports.size(); i++){
       SelectablePanel panel = ((AbstractPort)ports.get(i)).getView(this); //use SelectablePanel's interface
                                                       //to set & reset its disabled state
       if(panel != null) panel.setActive(state);
   }
}

/**
 * Same as setPanelsHighlighted but for device views; every element must be a DeviceBase.
 */
public void setDevicesSelected(java.util.List devicesList, boolean state) {
  for(int i=0; i< devicesList.size(); i++){
      SelectablePanel panel = ((DeviceBase)devicesList.get(i)).getView(this); //use SelectablePanel's interface
                                                      //to set & reset its disabled state
      if(panel != null) panel.setActive(state);
  }
}
 
/**
 * Returns the highlighted items if there are any, else the devices if there
 * are any, else null. The returned vector is the live one.
 */
public java.util.List getTopics() {
   if (highlightedItems.size() > 0) {
      return highlightedItems;
   } else if (devices.size() > 0) {
      return devices;
   } else {
      return null;
   }
}
public RectanglePanel getGlassPane() {
    return glassPane;
}
public JScrollPane getScrollPane() { return scrollPane; }
public void setHighlighting(boolean hFlag) {
   highlighting = hFlag;
}
public boolean isHighlighting() {
   return highlighting;
}

public boolean isSelectable() {
    return selectable;
}
/**
 * The short methods below delegate to those above: highlight and deselect cover devices,
 * clearSelection empties the devices and clearCache empties the ports.
 */
public void highlight(DeviceBase dev, Color color) { addDevice(dev, color); }
public void deselect(DeviceBase dev) { removeDevice(dev); }
public void reset() { updatePanels3(); }
public void highlight(AbstractPort port, Color color) { addItem(port, color); }
public void highlight(Vector ports, Color color) { addItems(ports, color); }
/**
 * Reapplies the view's current colour and adds the port to highlightedItems again, even if it is
 * already there.
 */
public void select(AbstractPort port) { addItem(port, port.getView(this).getSelectionColor()); }
public void clearSelection() { removeAllDevices(); }
public void clearCache() { removeAllItems(); }
public boolean isAnySelected() { return highlightedItems.size() > 0 || devices.size() > 0; }
/**
 * Returns the glass pane, not this panel, and is null until setGlassPane2 is called.
 */
public RectanglePanel getComponent() { return glassPane; }
}
