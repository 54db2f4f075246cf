/*
 * Shows the front panels of chosen devices in a scrollable stack panel for picking interfaces.
 * setDevices expands stacks into their members, shows them and clears every selection and
 * highlight. selectPorts and highlightPorts then mark ports, and both need setDevices first, since
 * selectedDevices is null until it runs. getTopics returns the panel's selection only when it
 * holds ports. setMultiSelect takes effect only if called before buildContent.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JRootPane;
import javax.swing.JScrollPane;

public class SelectInterfaceTask extends PageBase implements TopicSource {
    HelpSession context = null;
    FrontPanelStackPanel interfacePanel = new FrontPanelStackPanel(false);
    List selectedDevices = null;
    ComponentPage selectionPanel = null;
    LoadApplyListener navigationHandler = PassThroughListener.getInstance();
    private boolean multiSelect = true;
    private boolean initialized = false;
    protected static CmsLogger logger = CmsLogger.getLogger(1);
    
    public void showWaitCursor() {
        SelectInterfaceTask.logger = CmsLogger.getLogger(1);
    }
    
    public void showDefaultCursor() {
        SelectInterfaceTask.logger = CmsLogger.getLogger(2);
    }
    
    public SelectInterfaceTask(final HelpSession context) {
        super(context);
        this.context = context;
    }
    
    protected void onDispose() {
        // Requires buildContent to have run, since selectionPanel is created there.
        this.selectionPanel.showHelp("selint0");
    }
    
    public void buildContent() {
        this.setTitle("Select Interface");
        this.setTitle2("selint");
        final JRootPane rootPane = new JRootPane();
        final JScrollPane scrollPane = new JScrollPane(this.interfacePanel);
        // Each arrow step scrolls 10 pixels, both vertically and horizontally.
        scrollPane.getVerticalScrollBar().setUnitIncrement(10);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(10);
        rootPane.getContentPane().add(scrollPane);
        this.addPanel(this.selectionPanel = new ComponentPage(rootPane));
        final FormComponent formComponent = new FormPanel();
        // A hidden panel carries navigationHandler, which starts as the shared PassThroughListener
        // instance.
        formComponent.setVisibleSafe(false);
        formComponent.setLayout(this.navigationHandler);
        this.addPanel(formComponent);
        this.interfacePanel.setScrollPane(scrollPane);
        // Single-select mode uses highlighting; multi-select gets a RectanglePanel glass pane
        // instead.
        this.interfacePanel.setHighlighting(!this.multiSelect);
        if (this.multiSelect) {
            this.interfacePanel.setGlassPane2(new RectanglePanel());
        }
        this.setButtonFlags(49);
        this.setFlagged(true);
        this.interfacePanel.updatePanels3();
    }
    
    public void setDevices(final List list) {
        this.selectedDevices = new ArrayList();
        for (final DeviceBase commonSwitch2 : (List<DeviceBase>) list) {
            // A stack device is replaced by its members, so selectedDevices holds individual
            // devices only.
            if (commonSwitch2 instanceof StackDevice) {
                final List stackMembers = StackUtil.getStackMembers((StackDevice)commonSwitch2);
                this.selectedDevices.addAll(stackMembers);
            }
            else {
                this.selectedDevices.add(commonSwitch2);
            }
        }
        this.interfacePanel.setStack(this.selectedDevices);
        this.interfacePanel.setDevicesSelected(this.selectedDevices, false);
        // Every module of every slot is deselected and unhighlighted, so a new device list starts
        // with nothing marked.
        final Iterator<DeviceBase> iterator2 = this.selectedDevices.iterator();
        while (iterator2.hasNext()) {
            final Iterator iterator3 = iterator2.next().getSlots().iterator();
            while (iterator3.hasNext()) {
                final List modules = ((CommonSlot) iterator3.next()).getModules();
                this.interfacePanel.setPanelsSelected(modules, false);
                this.interfacePanel.setPanelsHighlighted(modules, false);
            }
        }
    }
    
    public void selectPorts(final List list) {
        for (final AbstractPort abstractPort : (List<AbstractPort>) list) {
            // All ports are checked before any are selected, so one port from a device not added
            // leaves the selection unchanged and throws an IllegalStateException naming that port.
            if (!this.selectedDevices.contains(abstractPort.getDeviceRef())) {
                throw new IllegalStateException(new StringBuffer().append("The device for port ").append(abstractPort.toString()).append(" has not been added").toString());
            }
        }
        this.interfacePanel.setPanelsSelected(list, true);
    }
    
    public void highlightPorts(final List list) {
        for (final AbstractPort abstractPort : (List<AbstractPort>) list) {
            if (!this.selectedDevices.contains(abstractPort.getDeviceRef())) {
                throw new IllegalStateException(new StringBuffer().append("The device for port ").append(abstractPort.toString()).append(" has not been added").toString());
            }
            // Unlike selectPorts, checking and marking are interleaved here, so ports before a
            // foreign one are already highlighted yellow when the exception is thrown.
            this.interfacePanel.addItem(abstractPort, Color.yellow);
        }
    }
    
    public List getTopics() {
        final List topics = this.interfacePanel.getTopics();
        // Null is returned for a missing or empty selection, or one whose first item is not a
        // port; only the first item's type is tested.
        if (topics != null && topics.size() > 0 && topics.get(0) instanceof AbstractPort) {
            return topics;
        }
        return null;
    }
    
    public void setMultiSelect(final boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
