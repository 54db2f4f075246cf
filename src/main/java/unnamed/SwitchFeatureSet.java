/*
 * Builds the set of menu class names offered for a switch. A fixed list is registered at
 * construction. features() then adds routing-related names when the device is up and routing
 * capable, and filters through removeExcluded for cluster members.
 */
package unnamed;

import java.util.Set;

public class SwitchFeatureSet extends ModeAwareIdSet {
	public SwitchFeatureSet(DeviceBase device) {
		super(device);
		this.addFeatureNames();
	}

	/**
	 * Names are registered in the order of these calls.
	 */
	private void addFeatureNames() {
		this.addMenu("unnamed.PortSecurityMenu");
		this.addMenu("unnamed.VoiceVlanMenu");
		this.addMenu("unnamed.AvvidVoiceMenu");
		this.addMenu("unnamed.AvvidVideoMenu");
		this.addMenu("unnamed.DataPriorityWizardMenu");
		this.addMenu("unnamed.IpRoutingMenu");
		this.addMenu("unnamed.DeviceRoutingMenu");
		this.addMenu("unnamed.PingTraceMenu");
		this.addMenu("unnamed.RouterReportsMenu");
		this.addMenu("unnamed.RouterRedundancyMenu");
		this.addMenu("unnamed.IgmpReportMenuItem");
		this.addMenu("unnamed.IgmpSnoopingMenuItem");
		this.addMenu("unnamed.DeviceSeparatorMenu");
		this.addMenu("unnamed.AclMenu");
		this.addMenu("unnamed.SecurityWizardMenu");
		this.addMenu("unnamed.ReportsSep1100Menu");
		this.addMenu("unnamed.AclReportsMenu");
		this.addMenu("unnamed.ReportsSep1200Menu");
		this.addMenu("unnamed.VlanMapsMenu");
		this.addMenu("unnamed.SysMsgReportsMenuEntry");
		this.addMenu("unnamed.ReportsSep1100Menu");
		this.addMenu("unnamed.AclReportsMenu");
		this.addMenu("unnamed.ReportsSep1200Menu");
		this.addMenu("unnamed.Dot1xMenu");
		this.addMenu("unnamed.EtherChannelsMenu");
		this.addMenu("unnamed.QosEnableMenu");
		this.addMenu("unnamed.QosMapsMenu");
		this.addMenu("unnamed.TrustSettingsMenuItem");
		this.addMenu("unnamed.QueuesMenuItem");
		this.addMenu("unnamed.QosClassesMenu");
		this.addMenu("unnamed.QosPolicerMenu");
		this.addMenu("unnamed.QosPoliciesMenu");
		this.addMenu("unnamed.RateLimitsMenuItem");
		this.addMenu("unnamed.ReportsMenu");
		this.addMenu("unnamed.QosReportsMenu");
		this.addMenu("unnamed.QosGraphsMenu");
		this.addMenu("unnamed.ReportsSep1100Menu");
		this.addMenu("unnamed.VlanMenuItems");
	}

	/**
	 * Adds to the set the parent returns and hands back that set, or, for cluster members, the
	 * result of removeExcluded.
	 */
	public Set features() {
		Set set = super.features();
		// A device that is not up gets the parent's set unchanged, with no routing names added and
		// no cluster filtering.
		if (!((SortedFeatureHolder) this).device.isUp()) {
			return set;
		} else {
			if (((SortedFeatureHolder) this).device.getCapabilities().isRoutingCapable()) {
				set.add("unnamed.MulticastStatsReportMenu");
				set.add("unnamed.DeviceSep1600Menu");
				set.add("unnamed.MulticastWizardMenu");
				set.add("unnamed.MulticastRoutingMenu");
				set.add("unnamed.DeviceSeparator1900Menu");
				set.add("unnamed.BridgingDeviceMenu");
				set.add("unnamed.BridgingReportsMenu");
			}

			// The filter runs after the routing names are added, so those names can also be
			// removed for cluster members.
			if (super.clusterMember) {
				set = removeExcluded(set);
			}

			return set;
		}
	}
}
