/*
 * Runs when the browse button is clicked. It builds a new port chooser for the owning selector and
 * loads it with the selector's devices. It pre-selects the selector's ports, plus the same-named
 * ports on the stack switches of the session cluster. It highlights the typed selection, leaving
 * out entries whose text contains "Vlan", and shows the chooser through the owner's page. It reads
 * and writes the package-visible fields of InterfaceSelector directly. The chooser it stores is
 * the one that applyChanges later reads.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Listener attached to the browse button
 */
class ChooserButtonListener implements ActionListener {
    private final InterfaceSelector owner;

    ChooserButtonListener(InterfaceSelector field) {
        super();
        this.owner = field;
    }

    public void actionPerformed(ActionEvent e) {
        // A new chooser is built on every click and replaces the previous one in owner.chooser;
        // InterfaceSelector.applyChanges reads its topics from that field.
        owner.chooser = new SelectInterfaceTask(owner.context);
        owner.chooser.setChangeListener(owner);
        // Multi-select is on only when the owner does not allow "all".
        owner.chooser.setMultiSelect(!owner.isAllowAll());

        // owner.interfaces holds the distinct devices collected by addItems, where online logical
        // stacks stand in for their member switches.
        owner.chooser.setDevices(owner.interfaces);

        DeviceBase[] stackSwitches = null;
        Vector clusterPorts = new Vector();
        try {
            // Any failure in this block is caught below. That includes a missing session object,
            // an object of the wrong type, or a failed stack expansion. The array is then left
            // empty, so the dialog still opens, just without stack ports.
            Cluster cluster = (Cluster) owner.context.getSession().getObject(
                    "clusterdata");
            List stackDevices = StackUtil.expandStacks(cluster);
            int stackCount = stackDevices.size();
            stackSwitches = new DeviceBase[stackCount];
            for (int i = 0; i < stackSwitches.length; i++) {
                stackSwitches[i] = (DeviceBase) stackDevices.get(i);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            stackSwitches = new DeviceBase[0];
        }

        List interfaces = owner.getItemInterfaces();
        for (int l = 0; l < interfaces.size(); ++l) {
            AbstractPort port = (AbstractPort) interfaces.get(l);
            DeviceBase switchx = port.getDevice();
            // If reading the cluster failed, stackSwitches is empty and this loop does nothing.
            for (int m = 0; m < stackSwitches.length; ++m) {
                // A port whose device matches a stack switch is looked up there by name, and
                // whatever findPort returns is added to clusterPorts.
                if (stackSwitches[m].equals(switchx)) {
                    AbstractPort clusterPort = stackSwitches[m].findPort(port
                            .getName());
                    clusterPorts.add(clusterPort);
                }
            }

        }
        // Both the selector's own ports and their stack counterparts end up selected.
        owner.chooser.selectPorts(owner.getItemInterfaces());
        owner.chooser.selectPorts(clusterPorts);

        List combo = new ArrayList();

        // getGuiItems syncs the typed tokens first and returns a new list of ports, so removing
        // from it below leaves owner.guiItems unchanged.
        List items = owner.getGuiItems();

        // strip all vlans from the items to highlight
        for (Iterator j = owner.guiItems.iterator(); j.hasNext();) {
            // for each item in the selected list
            ListEntry sel = (ListEntry) j.next();

            // is the string representation of the item a vlan
            // if so remove it
            if (sel.toString().indexOf("Vlan") != -1) {
                // The entry wraps its port in sel.entry, so the port is what gets removed from the
                // highlight list.
                items.remove(sel.entry);
            }
        }

        owner.chooser.highlightPorts(items);

        // The dialog's changes come back through the change listener set above, which is the
        // owner.
        owner.page.showDialog(owner.chooser, true);
    }
}
