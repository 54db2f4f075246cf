package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each id is shown only if its mapped prerequisite feature is present on the device.
 */
public class ReplacedIdSet extends IdSet {
	private HelpSession owner;
	// id -> feature id the device must already offer for the id to be shown
	private Map replacements;

	public ReplacedIdSet(HelpSession context) {
		owner = context;
		replacements = new HashMap();
		replacements.put("unnamed.DeviceManagerOnlyMenu", "unnamed.DeviceManagerMenu");
		replacements.put("unnamed.HostNameMenu", "unnamed.HostNameMenuEntry");
		replacements.put("unnamed.DeleteClusterOnlyMenu", "unnamed.DeleteClusterMenu");
		replacements.put("unnamed.BandwidthGraphsOnlyMenu", "unnamed.BandwidthGraphsMenu");
		replacements.put("unnamed.RemoveFromClusterMenu", "unnamed.ClusterMembershipMenu");

		addId("unnamed.DeviceManagerOnlyMenu");
		addId("unnamed.HostNameMenu");
		addId("unnamed.DeleteClusterOnlyMenu");
		addId("unnamed.RemoveFromClusterMenu");
		addId("unnamed.BandwidthGraphsOnlyMenu");
		addId("unnamed.PropertiesMenu");
	}

	/**
	 * With at most one node, each id is checked against that node; with several nodes only "unnamed.RemoveFromClusterMenu"
	 * can appear, and only if every node passes.
	 */
	public Set features() {
		
		Set rv = new HashSet();
		NodeSearch nodeSearch = new NodeSearch(owner.getCurrentTopics());
		List al = nodeSearch.getAllNodes();
		if (al.isEmpty()) {
			return rv;
		}
		
		if(al.size()<=1) {
			Iterator it = super.features().iterator();
			// Reads element 0; the node list is not empty here.
			DeviceBase device = (DeviceBase)al.get(0);
			while (it.hasNext()) {
				String id = (String) it.next();
				if (isApplicable(id, device)) {
					rv.add(id);
				}
			}
		} else {	
			if(allMatch("unnamed.RemoveFromClusterMenu",al)) {
				rv.add("unnamed.RemoveFromClusterMenu");
			}
		}

		return rv;
	}

	private boolean allMatch(String id, List devices) {
		for (int i = 0; i < devices.size(); i++) {
			if (!isApplicable(id, (DeviceBase) devices.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A device that is down rejects every id except fixed ones; an id with no mapping passes.
	 */
	private boolean isApplicable(String id, DeviceBase device) {
		if (!device.isUp() && !isFixedId(id)) {
			return false;
		}
		String replacement = (String) replacements.get(id);
		if (replacement == null) {
			return true;
		}
		if (!device.getFeatureProvider().features().contains(replacement)) {
			return false;
		}
		return true;
	}

	private boolean isFixedId(String id) {
		if (id.equals("unnamed.RemoveFromClusterMenu")) {
			return true;
		}
		return false;
	}
}
