/*
 * Edits one bridge-group member interface: its path cost (0-65535), priority (0-255) and
 * spanning-tree flag. When a list of ungrouped interfaces is given, it also sets which interface
 * this is. loadData copies values from mirrorInterface into the fields; applyChanges writes them
 * back and hands the interface to the BridgeGroupDialog with addMember. hasInterfaceList, fixed in
 * the constructor, decides both the layout and whether a name is applied.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FallbackBridgeInterfaceTask extends PageBase {
    
    private static CmsLogger logger = CmsLogger.getDefault();
    
    protected ComboBoxWidget interfaceBox;
    protected LongField pathCostField;
    protected LongField priorityField;
    protected CheckBoxField spanningTreeCheck;
    protected List interfaceList;
    protected BridgeGroupDialog bridgeTask;
    protected InterfacePort mirrorInterface;
    /**
     * False when the constructor receives a null list; interfaceBox is then never created, and a
     * label shows the interface instead.
     */
    protected boolean hasInterfaceList = true;
    
    public void showWaitCursor() {
        FallbackBridgeInterfaceTask.logger = CmsLogger.getDefault();
    }
    
    public void showDefaultCursor() {
        FallbackBridgeInterfaceTask.logger = CmsLogger.getPrimary();
    }
    
    public FallbackBridgeInterfaceTask(final HelpSession helpSession, final BridgeGroupDialog bridgeGroup, final InterfacePort mirrorInterface, final List interfaceList) {
        super(helpSession, 2);
        // The logger is switched before the emit below; mirrorInterface must be non-null, since
        // describe() is called on it here.
        this.showDefaultCursor();
        if (interfaceList == null) {
            this.hasInterfaceList = false;
        }
        else {
            this.interfaceList = interfaceList;
        }
        this.bridgeTask = bridgeGroup;
        this.mirrorInterface = mirrorInterface;
        FallbackBridgeInterfaceTask.logger.emit(new StringBuffer().append("FlbkBrdgInterfaceTask.FlbkBrdgInterfaceTask(): parent: ").append(this.mirrorInterface.describe()).toString());
    }
    
    public FallbackBridgeInterfaceTask(final HelpSession helpSession, final BridgeGroupDialog bridgeGroup, final InterfacePort mirrorInterface) {
        // Passes a null list, giving the variant that edits an existing interface shown by label.
        this(helpSession, bridgeGroup, mirrorInterface, null);
    }
    
    public void buildContent() {
        this.setTitle("Member Interface Configuartion");
        this.setTitle2("fbinter");
        final FormPanel formPanel = new FormPanel(2);
        this.addPanel(formPanel);
        if (this.hasInterfaceList) {
            // The combo starts with the given list; loadData sets the items again and clears the
            // initial value.
            formPanel.addPanel(this.interfaceBox = new ComboBoxWidget("Ungrouped Interfaces:", this.interfaceList, null));
        }
        else {
            formPanel.addPanel(new LabelCellComponent("Modifying Interface: ", this.mirrorInterface.toString()));
        }
        formPanel.addPanel(this.pathCostField = new LongField("Path Cost[0-65535]:", 0L, 65535L));
        formPanel.addPanel(this.priorityField = new LongField("Priority[0-255]:", 0L, 255L));
        formPanel.addPanel(this.spanningTreeCheck = new CheckBoxField("Disable Spanning Tree"));
        this.setChangeListener((LoadApplyListener)this);
        if (this.hasInterfaceList) {
            // Only the chooser variant is flagged and gets onSelectionChange(false) right after it
            // is built.
            this.setFlagged(true);
            this.onSelectionChange(false);
        }
    }
    
    public void loadData(final FormComponent formComponent) {
        FallbackBridgeInterfaceTask.logger.emit("FlbkBrdgInterfaceTask.updateMirrorFromDevice():");
        if (this.hasInterfaceList) {
            FallbackBridgeInterfaceTask.logger.emit(new StringBuffer().append("FlbkBrdgInterfaceTask.updateMirrorFromDevice(): lstIntf:").append(this.interfaceList).toString());
            this.interfaceBox.setItems(this.interfaceList);
            this.interfaceBox.setInitialValue(null);
        }
        final boolean spanningTreeDisabled = this.mirrorInterface.isSpanningTreeDisabled();
        // A spanning-tree flag already set on the interface is shown checked and locked, so it
        // cannot be cleared from this page.
        this.spanningTreeCheck.setChecked2(spanningTreeDisabled);
        this.spanningTreeCheck.setEditable2(!spanningTreeDisabled);
        this.pathCostField.setValue(this.mirrorInterface.getPathCost());
        this.priorityField.setValue(this.mirrorInterface.getPriority());
    }
    
    public boolean applyChanges(final FormComponent formComponent) {
        FallbackBridgeInterfaceTask.logger.emit("FlbkBrdgInterfaceTask.updateDeviceFromMirror():");
        if (this.hasInterfaceList) {
            // The combo's current value must be non-null; its text becomes the interface name and
            // is sent as a one-element list to updateAvailableVlans with true.
            final String name = this.interfaceBox.getCurrentValue().toString();
            this.mirrorInterface.setName(name);
            final ArrayList<String> list = new ArrayList<String>();
            list.add(name);
            this.bridgeTask.updateAvailableVlans(list, true);
        }
        this.mirrorInterface.setPathCost(this.pathCostField.getTempValue().longValue());
        this.mirrorInterface.setPriority(this.priorityField.getTempValue().longValue());
        // The checkbox is written only while spanning tree is still enabled, matching the lock set
        // in loadData.
        if (!this.mirrorInterface.isSpanningTreeDisabled()) {
            this.mirrorInterface.setSpanningTreeDisabled(this.spanningTreeCheck.getPendingValue());
        }
        // The interface is added to the bridge group on every apply, in both variants.
        this.bridgeTask.addMember(this.mirrorInterface);
        return true;
    }
}
