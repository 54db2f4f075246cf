/*
 * Builds a Swing tree of devices under a "Network" root, optionally nested below one extra label
 * node. Each shown device becomes a leaf holding a TreeItemTransferable keyed by MAC address, and
 * the members of a stack are grouped under their master. setDevices stores the device list and the
 * preselected devices, then rebuilds the tree. getSelectedDevices reads back the entries flagged
 * as modified and maps them to devices through DeviceUtil. Because the entries exist only after a
 * rebuild, setDevices must have run on the event thread before a selection is read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class DeviceModel extends DefaultTreeModel
{
    /**
     * Used only at the next rebuild: when non-null, all device nodes go under a label node with
     * this text and icon.
     */
    protected String rootLabel = null;
    protected ImageIcon rootIcon = null;

    protected List devices;
    protected List selectedDevices;
    /**
     * Leaf items created by the last rebuild; their modified flags carry the selection.
     */
    protected List entries;

    private static CmsLogger LOG = CmsLogger.getLogger(2);

    public DeviceModel()
    {
        super(new TreeLabelNode("Network", null));
    }

    public void setRootLabel(String label, ImageIcon icon)
    {
        rootLabel = label;
        rootIcon = icon;
    }

    public List getDevices()
    {
        // Returns a copy, so callers can change it without altering the model's list; setDevices
        // must have been called first.
        return new ArrayList(devices);
    }

    public void setDevices(List devices, List selected)
    {
        this.devices = devices;
        this.selectedDevices = selected;
        updateNodes2();
    }

    /**
     * Collects devices whose entry is flagged modified, looked up by the entry's key; keys that
     * match no device are skipped.
     */
    public List getSelectedDevices()
    {
        List selected = new ArrayList();
        TreeItemTransferable entry;
        DeviceBase device;
        for (Iterator itr=entries.iterator(); itr.hasNext();)
        {
            entry = (TreeItemTransferable)itr.next();
            if (entry.modified)
            {
                device = DeviceUtil.findDeviceByName(devices, entry.deviceKey);
                if (device != null)
                    selected.add(device);
            }
        }

        return selected;
    }

    protected void updateNodes2()
    {
        Iterator itr = devices.iterator();
        DeviceBase device = null;
        DefaultMutableTreeNode top = (DefaultMutableTreeNode)getRoot();
        DefaultMutableTreeNode cur = null;
        TreeItemTransferable item = null;
        TreeItemTransferable suser = null;
        int count = 0;
        int cnt = 0;

        // Off the event thread the rebuild is logged and skipped, leaving the old tree in place.
        if (!SwingUtilities.isEventDispatchThread())
        {
            LOG.error("DeviceModel::updateNodes() - Not on the event thread");
            return;
        }

        if (top.getChildCount() > 0)
        {
            // Clearing the old children keeps repeated calls from duplicating nodes.
            top.removeAllChildren();
        }

        if (rootLabel != null)
        {
            cur = new TreeLabelNode(rootLabel, rootIcon);
            top.add(cur);
            top = cur;
        }
        entries = new ArrayList();
        while (itr.hasNext())
        {
            device = (DeviceBase)itr.next();
// we want to show Master of a Stackable Device only
            if (device instanceof StackDevice)
            {
              // Only a stack device named "master" (case ignored) is processed, and it brings in
              // its members; any other stack device reaches the tree only as a master's member.
              if (((StackDevice)device).getStackName().equalsIgnoreCase("master"))
              {
                List slist = StackUtil.getMembersOf(devices, (StackDevice)device);
                // With more than one member, a label node for the logical stack holds them; a lone
                // member goes directly under the current top.
                if (slist.size() > 1)
                {
                   LOG.emit("DeviceModel: Stackable device has "+slist.size()+" members");
                // add a label node
                   cur = new TreeLabelNode(((StackDevice)device).getLogicalStack().getDisplayName(),((StackDevice)device).getLogicalStack().getL3MemberIcon());
                   // The label gets a key made from a counter, so the first stack gets
                   // "0000.0000.0001". Its name is the master's display name minus its last two
                   // characters. It is not added to entries, so it never appears in
                   // getSelectedDevices.
                   suser = new TreeItemTransferable("0000.0000.000"+(++cnt),device.getDisplayName().substring(0,device.getDisplayName().length()-2));
                   suser.selected = true;
                   suser.label=device.getMacAddress();
                   cur.setUserObject(suser);
                   top.add(cur);
                } else {
                   LOG.emit("DeviceModel: Stackable device is standalone");
                   cur=top;
                }
                for (Iterator itrm = slist.iterator(); itrm.hasNext();)
                {
                  StackDevice dv = (StackDevice)itrm.next();
                  item = new TreeItemTransferable(dv.getMacAddress(), dv.getDisplayName());
                  // Devices that were preselected start flagged as modified.
                  if (selectedDevices.contains(dv))
                    item.modified = true;
                  entries.add(item);
                  cur.add(new DeviceTreeNode(item));
                }
              }
            } else {
              item = new TreeItemTransferable(device.getMacAddress(), device.getDisplayName());

              if (selectedDevices.contains(device))
                item.modified = true;

              entries.add(item);
              top.add(new DeviceTreeNode(item));
            }
        }

        // Tells listeners the whole structure below the root changed.
        nodeStructureChanged(root);
    }
}
