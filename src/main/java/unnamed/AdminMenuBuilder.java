/*
 * Menu id set for administration that, at construction, passes twenty menu ids to excludeId on top
 * of the ModeAwareIdSet setup for the device.
 */
package unnamed;

public class AdminMenuBuilder extends ModeAwareIdSet
{

    public AdminMenuBuilder(DeviceBase commonswitch2)
    {
        super(commonswitch2);
        // Runs after super, so the superclass already holds the device before any id is excluded.
        registerMenus();
    }

    private void registerMenus()
    {
        excludeId("unnamed.IpAddressesMenu");
        excludeId("unnamed.UsersPasswordsMenu");
        excludeId("unnamed.MacAddressMenu");
        excludeId("unnamed.AdminMenuItems");
        excludeId("unnamed.SaveConfigMenu");
        excludeId("unnamed.RestoreConfigMenu");
        excludeId("unnamed.PortSearchMenu");
        excludeId("unnamed.PortStatisticsMenu");
        excludeId("unnamed.BandwidthGraphsMenu");
        excludeId("unnamed.LinkReportsMenu");
        excludeId("unnamed.InventoryReportMenu");
        excludeId("unnamed.LinkGraphsMenu");
        excludeId("unnamed.FloodingControlMenu");
        excludeId("unnamed.PortProtectionMenu");
        excludeId("unnamed.PortSecurityMenu");
        excludeId("unnamed.PortSpanMenu");
        excludeId("unnamed.VlanDialogItems");
        excludeId("unnamed.VlanMenuItems");
        excludeId("unnamed.ClusterMenuItems");
        excludeId("unnamed.EtherChannelsMenu");
    }
}
