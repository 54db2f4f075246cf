/*
 * Selects menu ids for the main device window. The constructor registers a fixed list of ids.
 * features adds routing-related ids when the device is up and routing capable, and filters the
 * result through removeExcluded when clusterMember is set.
 */
package unnamed;

import java.util.Set;

public class MainMenuBuilder extends ModeAwareIdSet {

    public MainMenuBuilder(DeviceBase commonswitch2) {
        super(commonswitch2);
        registerMenus();
    }

    /**
     * Some ids, such as "unnamed.ReportsSep1100Menu", "unnamed.AclReportsMenu" and "unnamed.ReportsSep1200Menu", are added more than once; the code gives no sign
     * that repeats change the result.
     */
    private void registerMenus() {
        addId("unnamed.PortSecurityMenu");
        addId("unnamed.VoiceVlanMenu");
        addId("unnamed.AvvidVoiceMenu");
        addId("unnamed.AvvidVideoMenu");
        addId("unnamed.DataPriorityWizardMenu");
        addId("unnamed.PingTraceMenu");
        addId("unnamed.IgmpReportMenuItem");
        addId("unnamed.IgmpSnoopingMenuItem");
        addId("unnamed.DeviceSeparatorMenu");
        addId("unnamed.AclMenu");
        addId("unnamed.SecurityWizardMenu");
        addId("unnamed.ReportsSep1100Menu");
        addId("unnamed.AclReportsMenu");
        addId("unnamed.ReportsSep1200Menu");
        addId("unnamed.VlanMapsMenu");
        addId("unnamed.SysMsgReportsMenuEntry");
        addId("unnamed.ReportsSep1100Menu");
        addId("unnamed.AclReportsMenu");
        addId("unnamed.ReportsSep1200Menu");
        addId("unnamed.Dot1xMenu");
        addId("unnamed.EtherChannelsMenu");
        addId("unnamed.QosEnableMenu");
        addId("unnamed.QosMapsMenu");
        addId("unnamed.TrustSettingsMenuItem");
        addId("unnamed.QueuesMenuItem");
        addId("unnamed.QosClassesMenu");
        addId("unnamed.QosPolicerMenu");
        addId("unnamed.QosPoliciesMenu");
        addId("unnamed.RateLimitsMenuItem");
        addId("unnamed.ReportsMenu");
        addId("unnamed.QosReportsMenu");
        addId("unnamed.QosGraphsMenu");
        addId("unnamed.ReportsSep1100Menu");
        addId("unnamed.VlanMenuItems");
    }

    /**
     * When the device is not up, the superclass set is returned untouched, so neither the routing
     * ids nor the filtering apply; added ids go into the set that super.features() returned.
     */
    public Set features() {
        Set set = super.features();
        // The device field is reached through a SortedFeatureHolder cast of this.
        if(((SortedFeatureHolder) (this)).device.isUp())
        {
            if(((SortedFeatureHolder) (this)).device.getCapabilities().isRoutingCapable())
            {
                set.add("unnamed.MulticastStatsReportMenu");
                set.add("unnamed.DeviceSep1600Menu");
                set.add("unnamed.MulticastWizardMenu");
                set.add("unnamed.MulticastRoutingMenu");
                set.add("unnamed.DeviceSeparator1900Menu");
                set.add("unnamed.BridgingDeviceMenu");
                set.add("unnamed.BridgingReportsMenu");
            }
            // Filtering runs after the routing ids are added, so removeExcluded also sees them.
            if(clusterMember)
                set = removeExcluded(set);
            return set;
        } else
        {
            return set;
        }
    }
}
