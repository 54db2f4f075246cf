/*
 * Page that lists a device's SNMP views and lets the user create, modify and delete them, then
 * writes the changes back through the device's SnmpService. buildContent must run first to create
 * the list and buttons; loadData fetches the selected device and fills the list; button presses
 * arrive in editingStarted and list selection changes in editingStopped. applyChanges sends
 * removals, then additions, then changed pairs, stopping at the first failure, and getViewNames
 * lets other panels read the current view names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;

class SnmpViewPanel extends PageBase {
    /**
     * Set by loadData; null before that or when no device is selected.
     */
    private DeviceBase device;
    /**
     * Options fetched on the first create or modify and reused afterwards; if the fetch fails it
     * stays null, so the next press tries again.
     */
    private List views;
    private FormPanel viewsRoot;
    private ItemListPanel viewModel;
    private LabeledButton createButton;
    private LabeledButton modifyButton;
    private LabeledButton deleteButton;
    private final SnmpManagementPanel owner;

    public SnmpViewPanel(SnmpManagementPanel owner, HelpSession context) {
        super(context, false);
        this.owner = owner;
    }

    public void buildContent() {
        setHeading("Views");
        setExpandable(true);

        viewsRoot = new FormPanel(2);
        viewsRoot.setTitledBorder("Views");
        setColumnCount(3);
        attachNode(viewsRoot);

        viewModel = new ItemListPanel();
        viewModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        createButton = new LabeledButton("Create");
        modifyButton = new LabeledButton("Modify");
        // Modify and Delete get onVisibilityChange(false) here; editingStopped switches them with
        // the list's selection state.
        modifyButton.onVisibilityChange(false);
        deleteButton = new LabeledButton("Delete");
        deleteButton.onVisibilityChange(false);
        FormPanel buttons = new FormPanel();
        buttons.setFixedFill(true);
        buttons.attachNode(createButton);
        buttons.attachNode(modifyButton);
        buttons.attachNode(deleteButton);
        viewsRoot.attachNode(viewModel);
        viewsRoot.attachNode(buttons);

        // The buttons and the list all get this panel through setPainter; editingStarted and
        // editingStopped tell the sources apart by reference.
        createButton.setPainter(this);
        modifyButton.setPainter(this);
        deleteButton.setPainter(this);
        viewModel.setLayout(this);
        viewModel.setPainter(this);
    }

    public void editingStarted(FormComponent source) {
        if (source == createButton) {
            if (views == null) {
                // Any exception, including the NullPointerException from a missing device, leaves
                // views null.
                try {
                    views = ((SnmpService) device.getService(SnmpService.class, this)).getViewOptions();
                } catch (Exception e) {
                    // the dialog opens without options
                }
            }

            // false marks a new view; an empty list is passed when options could not be fetched.
            showDialog(new SnmpViewDialog(owner, super.context, viewModel, false, views != null ? views : new ArrayList()));
        } else if (source == modifyButton) {
            if (views == null) {
                try {
                    views = ((SnmpService) device.getService(SnmpService.class, this)).getViewOptions();
                } catch (Exception e) {
                    // the dialog opens without options
                }
            }
            // The same dialog with true, for editing the selected view.
            showDialog(new SnmpViewDialog(owner, super.context, viewModel, true, views != null ? views : new ArrayList()));
        } else if (source == deleteButton) {
            // Takes the first selected item; with SINGLE_SELECTION it is the only one.
            NamedMemberEntry ie = (NamedMemberEntry) viewModel.getSelectedItems().get(0);
            // Deletion goes ahead only when the views panel reports no group names for this view;
            // otherwise a warning is shown and the list is left as it was.
            if (SnmpManagementPanel.getViewsPanel(owner).getGroupNamesFor(ie.getName()).size() == 0) {
                viewModel.removeSelected();
                viewModel.removeItem(ie);
            } else {
                askWarning("The SNMP View " + ie.getName() + " cannot be deleted,\n"
                        + "since it is used by one or more SNMP Group.\n"
                        + "Please Modify/Delete those Groups and try to delete the View.", this);
            }
        }
    }

    public void editingStopped(FormComponent source) {
        if (source == viewModel) {
            // Both buttons get true while something is selected and false when the selection is
            // empty.
            modifyButton.onVisibilityChange(!viewModel.isSelectionEmpty());
            deleteButton.onVisibilityChange(!viewModel.isSelectionEmpty());
        }
    }

    public void loadData(FormComponent source) throws Exception {
        // Re-read on every load, so later service calls go to the device selected now.
        device = SnmpManagementPanel.getMenuItem(owner).getSelectedDevice();
        if (device == null) {
            // With no device the list keeps its previous items.
            return;
        }
        List ev = ((SnmpService) device.getService(SnmpService.class, this)).getViews();
        List l = new ArrayList();
        Iterator i = ev.iterator();
        while (i.hasNext()) {
            // Each NamedMemberList from the service is wrapped in a NamedMemberEntry for the list.
            l.add(new NamedMemberEntry((NamedMemberList) i.next()));
        }
        viewModel.setItems(l);
        // The page follows the owner's SNMP enable checkbox.
        onVisibilityChange(SnmpManagementPanel.getEnableCheckbox(owner).isChecked());
    }

    public boolean applyChanges(FormComponent source) throws Exception {
        boolean isValid = true;
        String errorMsg = null;
        // Nothing is written when the list is unchanged or SNMP is disabled, and both cases report
        // success.
        if (!viewModel.isModified() || !SnmpManagementPanel.getEnableCheckbox(owner).isChecked()) {
            return isValid;
        }
        if (!viewModel.isModified()) {
            return true;
        }
        SnmpService snmpImpl = (SnmpService) (device.getService(SnmpService.class, this));
        Iterator i = viewModel.getRemovedItems().iterator();
        // Each loop stops once isValid turns false, and later loops do not start; the failing item
        // is still passed on with false and its message, and later items are not.
        while (i.hasNext() && isValid) {
            NamedMemberEntry part = (NamedMemberEntry) i.next();
            // For a removal, the getViewName result on the entry is taken as the status message.
            errorMsg = snmpImpl.getViewName(part.getEntry());
            isValid &= isSuccess(errorMsg);
            viewModel.applyRemoval(part, isValid, errorMsg);
        }

        i = viewModel.getAddedItems().iterator();
        while (i.hasNext() && isValid) {
            NamedMemberEntry part = (NamedMemberEntry) i.next();
            errorMsg = snmpImpl.getAccessName(part.getEntry());
            isValid &= isSuccess(errorMsg);
            viewModel.applyAddition(part, isValid, errorMsg);
        }

        i = viewModel.getChangedItems().iterator();
        while (i.hasNext() && isValid) {
            NodePair part = (NodePair) i.next();
            // A changed pair calls getViewName on the old entry (first) and, only if that
            // succeeded, getAccessName on the new one (second).
            errorMsg = snmpImpl.getViewName(((NamedMemberEntry) part.first).getEntry());
            isValid &= isSuccess(errorMsg);
            if (isValid) {
                errorMsg = snmpImpl.getAccessName(((NamedMemberEntry) part.second).getEntry());
                isValid &= isSuccess(errorMsg);
            }
            viewModel.applyChange(part, isValid, errorMsg);
        }
        // Gets the overall outcome and the last message, which is null when no item was processed.
        viewModel.applyChanges(isValid, errorMsg);
        return isValid;
    }

    public List getViewNames() {
        // Needs buildContent to have run, since viewModel is created there; the result is a new
        // list of each item's toString in list order.
        Iterator iter = viewModel.getItems().iterator();
        List result = new ArrayList();
        while (iter.hasNext()) {
            result.add(iter.next().toString());
        }
        return result;
    }
}
