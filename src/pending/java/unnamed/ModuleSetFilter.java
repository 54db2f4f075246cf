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
    public ModuleSetFilter(ActionManager actionmgr)
    {
        source = actionmgr;
        addId("ahy");
        addId("ahh");
        addId("afq");
        addId("amh");
        addId("ajz");
    }

    public Set features()
    {
        RoutersClbsPanel panel = (RoutersClbsPanel)source.getParentPanel();
        // Copies the set so removals do not change the base set.
        Set set = new HashSet(super.features());
        List list = panel.getTopics();
        NodeSearch n = new NodeSearch(list);
        // "ahh" stays only if some switch has feature "akv".
        if (!hasVlanSwitch(n.getSwitchesFirst()))
            set.remove("ahh");
        // With more than one topic, "afq" and "amh" are always removed.
        if (list.size() > 1)
        {
            set.remove("afq");
            set.remove("amh");
        } else
        {
            CommonSwitch2 device = n.findFirst();
            // With a single device, "afq" requires security feature "aeu".
            if (!device.getSecurityFeatures().features().contains("aeu"))
                set.remove("afq");
            // get(0) throws if the device has no child values. A missing port keeps "amh".
            Port port = device.getPortByName(n.getChildValues(device).get(0).toString());
            if (port != null && !port.isUp())
                set.remove("amh");
        }
        return set;
    }

    /**
     * True at the first device with "akv". An empty list gives false.
     */
    private boolean hasVlanSwitch(List list)
    {
        Set set = null;
        CommonSwitch2 device;
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            device = (CommonSwitch2)iterator.next();
            set = device.getSecurityFeatures().features();
            if (set.contains("akv"))
                return true;
        }

        return false;
    }

    private ActionManager source;
}
