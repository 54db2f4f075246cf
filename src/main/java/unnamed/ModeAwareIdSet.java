/*
 * Feature set whose base ids are fixed at construction. Its result is recomputed on each
 * features() call from the device's designation, cluster data, software version and whether it can
 * launch the device manager. Designation and cluster data are read on the first call only, while
 * the device's up state is read on every call. Later rules can undo earlier ones, so their order
 * matters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ModeAwareIdSet extends SortedFeatureHolder {
	private int deviceMode;
	private boolean hasClusterData;
	private boolean initialized = false;
	protected boolean clusterMember = false;
	/**
	 * Ten ids shared by all instances; removeExcluded strips them from a set that is passed to it.
	 */
	protected static List excludedIds;
	static {
		String[] excludes = { "unnamed.IpRoutingMenu", "unnamed.DeviceProtocolsMenu", "unnamed.DeviceRoutingMenu", "unnamed.MulticastRoutingMenu", "unnamed.MulticastWizardMenu", "unnamed.RouterRedundancyMenu", "unnamed.BridgingDeviceMenu", "unnamed.BridgingReportsMenu", "unnamed.RouterReportsMenu", "unnamed.MulticastStatsReportMenu" };
		excludedIds = new ArrayList();
		for (int idCount = 0; idCount < excludes.length; idCount++) {
			excludedIds.add(excludes[idCount]);
		}
	}

	public ModeAwareIdSet(DeviceBase d) {
		super(d);
		addId("unnamed.SnmpMenu");
		addId("unnamed.IpAddressesMenu");
		addId("unnamed.SystemTimeMenuItems");
		addId("unnamed.UsersPasswordsMenu");
		addId("unnamed.ConsoleBaudRateMenu");
		addId("unnamed.AdministrationSep650Menu");
		addId("unnamed.MacAddressMenu");
		addId("unnamed.AdminMenuItems");
		addId("unnamed.AdministrationSeparatorMenu");
		addId("unnamed.SaveConfigMenu");
		addId("unnamed.RestoreConfigMenu");
		addId("unnamed.SoftwareUpgradeMenu");
		addId("unnamed.SystemReloadMenu");
		addId("unnamed.EventNotificationMenu");
		addId("unnamed.DeviceManagerMenu");
		addId("unnamed.HostNameMenuEntry");
		addId("unnamed.PortSearchMenu");
		addId("unnamed.StpMenu");
		addId("unnamed.ReportsSep200Menu");
		addId("unnamed.PortStatisticsMenu");
		addId("unnamed.BandwidthGraphsMenu");
		addId("unnamed.LinkReportsMenu");
		addId("unnamed.InventoryReportMenu");
		addId("unnamed.LinkGraphsMenu");
		addId("unnamed.ViewMenu");
		addId("unnamed.RefreshViewMenu");
		addId("unnamed.HelpAboutMenu");
		addId("unnamed.HelpMenu");
		addId("unnamed.FloodingControlMenu");
		addId("unnamed.PortSettingsMenu");
		addId("unnamed.PortSecurityMenu");
		addId("unnamed.PortSpanMenu");
		addId("unnamed.VlanDialogItems");
		addId("unnamed.AdministrationSep650Menu");
		addId("unnamed.AdministrationSeparatorMenu");
		addId("unnamed.ClusterSep300Menu");
		addId("unnamed.ClusterMenuEntry");
		addId("unnamed.ClusterMenu");
		addId("unnamed.CmsMenuEntry");
		addId("unnamed.WindowMenuEntry");
		addId("unnamed.DeviceSep1300Menu");
		addId("unnamed.DeviceSep1600Menu");
		addId("unnamed.DeviceSeparator1900Menu");
		addId("unnamed.DeviceSeparatorMenu");
		addId("unnamed.DeviceSep350Menu");
		addId("unnamed.CmsSeparatorMenu");
		addId("unnamed.CmsSep600Menu");
		addId("unnamed.ReportsSep1100Menu");
		addId("unnamed.ReportsSep1200Menu");
		addId("unnamed.ReportsSep1600Menu");
		addId("unnamed.ReportsSep200Menu");
		addId("unnamed.ReportsMenu");
		addId("unnamed.ClusterToolbarSpacer");
		addId("unnamed.TrailingSeparatorEntry");
		addId("unnamed.BlankMenu");
		addId("unnamed.HelpSeparatorMenu");
		addId("unnamed.ToolbarSpacer");
		addId("unnamed.ViewSep200Menu");
		addId("unnamed.SubViewMenu");
	}

	public Set features() {
		Set f = super.features();

		// Designation and cluster data are read once and cached.
		if (!initialized) {
			// Set before the lookup, so a failed lookup is not retried and the cluster flags stay
			// false for the life of this object.
			initialized = true;
			deviceMode = device.getDesignation();
			try {
				// hasClusterData records whether the command switch is fixed, and clusterMember
				// records whether any member passes containsClusterMember.
				Cluster q = (Cluster)device.getHelpSession().getSession().lookup("clusterdata");
				hasClusterData = q.isCommandSwitchFixed();
				clusterMember = containsClusterMember(q.getMembers());
			} catch (HelpException e) {
				hasClusterData = false;
				e.printStackTrace();
			}
		}


		// Adds "unnamed.CreateClusterMenu" only while the device is up with designation 8.
		if (device.isUp() && (deviceMode == 8)) {
			f.add("unnamed.CreateClusterMenu");
		}

		// Example with cluster data and designation 1: "ClusterAddMenu" is added and
		// "ClusterMembershipMenu" removed. The designation-1 block below then adds the delete,
		// cluster and topology ids.
		if (hasClusterData) {
			f.add("unnamed.ClusterAddMenu");

			// With cluster data, "unnamed.ClusterMembershipMenu" is present unless the designation is 1.
			if (deviceMode != 1) {
				f.add("unnamed.ClusterMembershipMenu");
			} else {
				f.remove("unnamed.ClusterMembershipMenu");
			}

		}

		// With designation 2 and no cluster data, the cluster manager id replaces the device
		// manager id.
		if ((deviceMode == 2) && !hasClusterData) {
			f.add("unnamed.ClusterManagerMenu");
			f.remove("unnamed.DeviceManagerMenu");
		}

		if (deviceMode == 1) {
			f.add("unnamed.DeleteClusterMenu");
			f.add("unnamed.ClusterMenuEntry");
			f.add("unnamed.ClusterMenuItems");
			f.add("unnamed.ClusterMenu");
			f.add("unnamed.ClusterHopCountMenu");
			f.remove("unnamed.DeviceManagerMenu");
			f.add("unnamed.SubViewMenu");
			f.add("unnamed.TopologyMenu");
			f.add("unnamed.TopologyOptionsMenu");
			f.add("unnamed.TopologyLayoutMenu");
			f.add("unnamed.SaveLayoutMenu");
		}

		// Designations 1, 2 and 8 all get "unnamed.HttpPortMenu".
		if (deviceMode == 1 || deviceMode == 8 || deviceMode == 2) {
			f.add("unnamed.HttpPortMenu");
		}

		// Adds "unnamed.PortProtectionMenu" whenever the version helper's comparison against
		// "12.0(5)XU" returns anything other than -1.
		if (IosVersionHelper.getInstance(device).compareToString("12.0(5)XU") != -1) {
			f.add("unnamed.PortProtectionMenu");
		}

		// Runs last, so it removes "unnamed.DeviceManagerMenu" even if an earlier branch added it.
		if (!device.canLaunchDeviceManager2()) {
			f.remove("unnamed.DeviceManagerMenu");
		}

		return f;
	}

	/**
	 * Returns true as soon as one member has designation 1 and is a CatalystSwitchBase; a null or
	 * empty list gives false.
	 */
	protected boolean containsClusterMember(List members) {
		if (members == null) {
			return false;
		}
		Iterator iter = members.iterator();
		while (iter.hasNext()) {
			DeviceBase swd2 = (DeviceBase) iter.next();
			if (swd2.getDesignation() == 1 && (swd2 instanceof CatalystSwitchBase)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Changes the given set in place and returns that same set; null is returned as is.
	 */
	protected Set removeExcluded(Set ids) {
		if (ids == null) {
			return ids;
		}
		ids.removeAll(excludedIds);
		return ids;
	}
}
