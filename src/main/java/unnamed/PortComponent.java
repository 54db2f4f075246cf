package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

/**
 * Visual representation of ports /interfaces on the view
 */
public class PortComponent extends SelectablePanel implements ClusterStore {
    /**
     * Feature provider used to fill the popup menu
     */
    FeatureProvider selection;

    /**
     * Icon set as background (image)
     */
    ImageIcon icon;

    /**
     * Name of the port
     */
    String name;

    /**
     * Text drawn on the component
     */
    String text;

    /**
     * X coordinate of the component
     */
    int x;

    /**
     * y-coordinate of the component
     */
    int y;

    /**
     * Size of the component
     */
    Dimension size;

    /**
     * Bounding rectangle
     */
    Rectangle bounds;

    /**
     * Reference of the selected component
     */
    PortComponent selectedComponent;

    /**
     * Name of the port last selected by a plain or control left click on a visible port; set from
     * selectedComponent, so it follows the most recent release rather than this instance.
     */
    String selectedName;

    /**
     * Cleared by clearCache; nothing shown here reads or sets it to a non-null menu.
     */
    private static PrintMenu cachedInstance = null;

    /**
     * Menu paths in ">Menu>Item" form; the leading segment groups each entry under its menu.
     */
    private static final String[] popupItems = {
            ">Popup>Port Settings...",
            ">Popup>VLAN...",
            ">Port>Port Security...",
            ">Reports>Link Graphs...",
            ">port>Select All Ports...",
    };

    private static final String[] securityItems = {
            ">Port>Port Security...",
            ">Reports>Link Graphs...",
    };

    /**
     * Resolved lazily on first use by createPopupMenu or unregister and kept for later calls; the
     * same name is used as the item-data key and as the action type matched in unregister.
     */
    static Class menuClass;


    /**
     * Constructor
     *
     * @param entityRef port shown by this component
     * @param clusterRef view holding this component
     */
    public PortComponent(AbstractPort entityRef, NodeView clusterRef) {
        // The superclass must be built before chassis is read, because the filter below needs the
        // device's help session.
        super(entityRef, clusterRef);

        setLayout(null);

        // Get the device of the port
        super.chassis = entityRef.getDeviceRef();

        // Built once per component, so every popup for this port loads its items from the same
        // filter.
        selection = new ModuleSetFilter(super.chassis.getHelpSession());
    }

    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);

        Image image = super.fullImage;

        // Use the scaled image when not visible
        if (!visible) {
            // The scaled image is produced on every paint while hidden; nothing here caches it.
            image = super.chassis.getHelpSession().getListener().getDisabledImage(super.fullImage);
        }

        // Draws at this component's own x and y with the superclass size, so the image is
        // stretched to width by height whatever its natural size.
        graphics.drawImage(image, x, y, super.width, super.height, this);

        // Set text colour
        if (visible) {
            graphics.setColor(Color.white);
        }
        else {
            graphics.setColor(Color.gray);
        }

        // A new font is made on each paint; white text marks a visible port and gray a hidden one.
        graphics.setFont(new Font("TimesRoman", Font.PLAIN, 9));

        graphics.drawString(text, textX, textY);
    }

    public void update(Graphics graphics) {
        // Paints directly without the default clear, so the image must cover the whole area or old
        // pixels remain.
        paintComponent(graphics);
    }

    /**
     * Obtain popup menu for this port and display over ourselves
     * @param e event
     */
    private void showPopup(MouseEvent e) {
        // Do nothing if not active
        if (!active) {
            // An inactive port shows no menu and leaves the selection unchanged.
            return;
        }

        // If we get selected then it needs to highlight in case the user
        // right-clicks directly against an unhighlighted port
        if (!selectedComponent.hasSelectionColor()) {
            // Only clear when control key not pressed (add to selection list)
            if (!e.isControlDown()) {
                // Clear the active selections manager - we will now be the sole item selected
                super.selectionManager.clearCache();
                // Both the cache and the selection list are emptied so the right-clicked port ends
                // up as the only highlighted item.
                super.selectionManager.clearSelection();
            }
            // Update the selection manager
            super.selectionManager.highlight(((SelectablePanel)selectedComponent).entity, Color.yellow);
        }

        // Show the popup menu
        createPopupMenu().show(e.getComponent(), e.getX(), e.getY());
    }

    /** 
     * Create popup menu for that context
     *    
     * @return popup menu
     */        
    private JPopupMenu createPopupMenu() {
        // A fresh tree and controller are built on every call; no menu is reused between popups.
        HelpSession session = super.chassis.getHelpSession();

        MenuTree menuTree = new MenuTree(session);
        menuTree.loadItems(selection);

        PopupMenuController controller = new PopupMenuController(session, menuTree);
        // The menu is built before the item data is attached, so actions see this component only
        // once they are invoked.
        controller.refresh();

        // Store a reference to this instance (target) for the menu actions
        menuTree.setItemData(menuClass != null ? menuClass.getName() : (menuClass = classForName("unnamed.SelectAllPortsMenuItem")).getName(), this);

        // The returned menu is shown by the caller at the mouse position.
        return controller.getPopupMenu();
    }

    /**
     * Invoked when the mouse button has been pressed
     * @param e event
     */
    public void mousePressed(MouseEvent e) {
        // Do nothing
    }

    /**
     * Invoked when the mouse button has been clicked then released
     * @param e event
     */
    public void mouseReleased(MouseEvent e) {
        // The superclass handles release first, so its dragging state is settled before the check
        // below.
        super.mouseReleased(e);

        // Equivalent to click - forget it
        if (dragging) {
            dragging = false;
            // A release that ends a drag clears the flag and does nothing else, so it is not taken
            // as a click.
            return;
        }

        // The cast assumes the source is a PortComponent once both checks pass; any other source
        // would throw ClassCastException.
        Component component = (Component) e.getSource();

        // Only process the event if the component can be selected and dragged from
        if (canSelectFrom(component) && canDragFrom(component)) {
            // Record the selected entity
            PortComponent portComponent = (PortComponent) e.getSource();
            selectedComponent = portComponent;

            // Unused in this method.
            Component unit = component.getParent();

            // Clear the active selections manager - we will now be the selected item
            super.selectionManager.clearSelection();

            // See whether user right clicked
            // Check for invocation of popup trigger
            if (e.isPopupTrigger() || ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)) {
                // Popup menu
                showPopup(e);
            }
            else {
                // Only select the port when visible
                if (visible) {
                    // The name is recorded only for visible ports; hidden ports can still open the
                    // popup.
                    selectedName = selectedComponent.name;

                    // Control with nothing selected either selects an already colored port or
                    // highlights it.
                    if (e.isControlDown() && !super.selectionManager.isAnySelected()) {
                        // Select this port
                        if (selectedComponent.hasSelectionColor()) {
                            super.selectionManager.select(((SelectablePanel)selectedComponent).entity);
                        }
                        // Highlight this port
                        else {
                            super.selectionManager.highlight(((SelectablePanel)selectedComponent).entity, Color.yellow);
                        }
                    }
                    else if (!e.isShiftDown()){
                        // Clear the active selections manager
                        super.selectionManager.clearCache();

                        // Single selection
                        super.selectionManager.highlight(((SelectablePanel)selectedComponent).entity, Color.yellow);
                    }
                }
            }
        }
    }

    // Handling actions and updates
    public ManagedWindow lookup(String entity) {
        // This store holds no windows, so lookup always yields null and isRegistered always false.
        return null;
    }

    public boolean isRegistered(String entity) {
        return false;
    }

    public void unregister(String type) {
        // Only the action type matching menuClass highlights the ports; every other type is
        // ignored.
        if (type.equals(menuClass != null ? menuClass.getName() : (menuClass = classForName("unnamed.SelectAllPortsMenuItem")).getName())) {
            // List all ports
            DeviceBase unit = ((SelectablePanel)selectedComponent).entity.getDeviceRef();
            // Ports are taken in the order getPortNames returns; the array is sized from the list,
            // so every slot is filled.
            List portNames = unit.collectPorts();
            Iterator iterator = portNames.iterator();
            AbstractPort[] ports = new AbstractPort[portNames.size()];
            for (int index = 0; iterator.hasNext(); index++) {
                String name = (String)iterator.next();
                AbstractPort port = unit.getPort(name);
                ports[index] = port;
            }
            // Highlights every port on the device of the selected port, not only this one.
            highlightGroups(unit, ports);
        }
    }

    /**
     * Intentionally empty; store requests are ignored.
     */
    public void store(String entity, String eventManager) {
    }

    void highlightGroups(DeviceBase unit, AbstractPort[] ports) {
        // Unused counter; the loop reports nothing about how many ports changed.
        int cleared = 0;

        // Step through all ports
        for (int index=0; index<ports.length; index++) {
            // Get the view of the port
            PortComponent thisPort = (PortComponent)ports[index].getView(super.selectionManager);

            // If not already set
            if (!thisPort.hasSelectionColor()) {
                // Set the selection
                thisPort.setSelectionColor(Color.yellow);

                // Modify the underlying visual representation
                thisPort.repaint();

                // Update the selection manager
                super.selectionManager.highlight(ports[index], Color.yellow);
            }
        }
    }

    /**
     * Discards the cached popup menu instance
     */
    public static void clearCache() {
        // Only the static reference is dropped; menus already shown are not affected.
        cachedInstance = null;
    }
    
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exception) {
            // A missing class is turned into an Error, so callers see it as unchecked rather than
            // handling it.
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
