package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Id set that hides some of its five actions depending on the selected topics.
 */
public class ModuleSetFilter extends IdSet
{
    public ModuleSetFilter(HelpSession actionmgr)
    {
        source = actionmgr;
        addId("unnamed.PortSettingsPageMenu");
        addId("unnamed.PortVlanMenu");
        addId("unnamed.PortSecurityItemMenu");
        addId("unnamed.PortLinkGraphsMenuItem");
        addId("unnamed.SelectAllPortsMenuItem");
    }

    public Set features()
    {
        PrintPreviewWindow panel = source.getCurrentWindow();
        // Copies the set so removals do not change the base set.
        Set set = new HashSet(super.features());
        List list = panel.getPageList();
        NodeSearch n = new NodeSearch(list);
        // "unnamed.PortVlanMenu" stays only if some switch has feature "unnamed.VlanDialogItems".
        if (!hasVlanSwitch(n.getAllNodes()))
            set.remove("unnamed.PortVlanMenu");
        // With more than one topic, "unnamed.PortSecurityItemMenu" and "unnamed.PortLinkGraphsMenuItem" are always removed.
        if (list.size() > 1)
        {
            set.remove("unnamed.PortSecurityItemMenu");
            set.remove("unnamed.PortLinkGraphsMenuItem");
        } else
        {
            DeviceBase device = n.findFirst();
            // With a single device, "unnamed.PortSecurityItemMenu" requires security feature "unnamed.PortSecurityMenu".
            if (!device.getFeatureProvider().features().contains("unnamed.PortSecurityMenu"))
                set.remove("unnamed.PortSecurityItemMenu");
            // get(0) throws if the device has no child values. A missing port keeps "unnamed.PortLinkGraphsMenuItem".
            AbstractPort port = device.getPortByName(n.getChildValues(device).get(0).toString());
            if (port != null && !port.isUp())
                set.remove("unnamed.PortLinkGraphsMenuItem");
        }
        return set;
    }

    /**
     * True at the first device with "unnamed.VlanDialogItems". An empty list gives false.
     */
    private boolean hasVlanSwitch(List list)
    {
        Set set = null;
        DeviceBase device;
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            device = (DeviceBase)iterator.next();
            set = device.getFeatureProvider().features();
            if (set.contains("unnamed.VlanDialogItems"))
                return true;
        }

        return false;
    }

    private HelpSession source;
}
