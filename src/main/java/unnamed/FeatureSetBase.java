/*
 * Builds the set of menu class names offered for a device. The constructor registers a fixed
 * default list, and features() starts from the superclass's set and adds names by device state and
 * software version. A device that is down gets the base set unchanged. Layer-3 capable devices
 * gain routing menus only when IosVersionHelper rates the version at or above 12.1(11)EA1, while
 * other routing-capable devices gain routing, multicast and bridging menus outright. Substrings of
 * the version text then gate the Dot1x, port security, voice and ping menus, and when
 * clusterMember is set removeExcluded filters the result.
 */
package unnamed;

import java.util.Set;

public class FeatureSetBase extends ModeAwareIdSet
{
    public FeatureSetBase( DeviceBase device )
    {
        super( device );
        registerDefaultItems();
    }
    private void registerDefaultItems()
    {
        addDefault( "unnamed.PortSecurityMenu" ); //$NON-NLS-1$
        addItem( "unnamed.IgmpSnoopingMenuItem" );
        addItem( "unnamed.DeviceSeparatorMenu" ); //$NON-NLS-1$
        addItem( "unnamed.AclMenu" ); //$NON-NLS-1$
        addItem( "unnamed.SecurityWizardMenu" );
        addItem( "unnamed.QosEnableMenu" );
        addItem( "unnamed.TrustSettingsMenuItem" );
        addItem( "unnamed.QueuesMenuItem" );
        addItem( "unnamed.QosMapsMenu" );
        addItem( "unnamed.QosClassesMenu" ); //$NON-NLS-1$
        addItem( "unnamed.QosPolicerMenu" );
        addItem( "unnamed.QosPoliciesMenu" ); //$NON-NLS-1$
        addItem( "unnamed.QosStatisticsMenu" ); //$NON-NLS-1$
        addItem( "unnamed.AvvidVideoMenu" ); //$NON-NLS-1$

        addItem( "unnamed.DataPriorityWizardMenu" ); //$NON-NLS-1$
        addItem( "unnamed.EtherChannelsMenu" );
        addItem( "unnamed.IgmpReportMenuItem" ); //$NON-NLS-1$
        addItem( "unnamed.ReportsMenu" ); //$NON-NLS-1$

        addItem( "unnamed.QosReportsMenu" ); //$NON-NLS-1$

        addItem( "unnamed.QosGraphsMenu" ); //$NON-NLS-1$

        addItem( "unnamed.ReportsSep1100Menu" ); //$NON-NLS-1$

        addItem( "unnamed.AclReportsMenu" ); //$NON-NLS-1$

        addItem( "unnamed.ReportsSep1200Menu" ); //$NON-NLS-1$

        addItem( "unnamed.VlanMapsMenu" ); //$NON-NLS-1$

        addItem( "unnamed.SysMsgReportsMenuEntry" ); //$NON-NLS-1$

        addItem( "unnamed.VlanMenuItems" );

    }

    public Set features()
    {
        Set features = super.features();
        // Returns before any version text is read, so a down device gets none of the capability or
        // version menus.
        if( !device.isUp() )
            return features;

        // The layer-3 test wins: a device that is both layer-3 and routing capable but older than
        // 12.1(11)EA1 gets no routing menus at all.
        if( device.getCapabilities().isLayer3Capable() )
        {
            IosVersionHelper helper = IosVersionHelper.getInstance( device );
            {
                int ret = helper.compareToString( "12.1(11)EA1" );
                // Accepts compareToString results of 0 or 1; any other result adds nothing here.
                if( ret == 1 || ret == 0 )
                {
                    features.add( "unnamed.IpRoutingMenu" );
                    features.add( "unnamed.DeviceProtocolsMenu" );
                    features.add( "unnamed.DeviceRoutingMenu" );
                    features.add( "unnamed.DeviceSep1600Menu" );
                    features.add( "unnamed.PingTraceMenu" );
                    features.add( "unnamed.ReportsSep1200Menu" );
                    features.add( "unnamed.RouterReportsMenu" ); //$NON-NLS-1$
                    features.add( "unnamed.DeviceSeparator1900Menu" ); //$NON-NLS-1$
                    features.add( "unnamed.RouterRedundancyMenu" );//$NON-NLS-1$
                }
            }
        }
        else if( device.getCapabilities().isRoutingCapable() )
        {
            {
                features.add( "unnamed.IpRoutingMenu" );
                features.add( "unnamed.DeviceProtocolsMenu" );
                features.add( "unnamed.DeviceRoutingMenu" );
                features.add( "unnamed.DeviceSep1600Menu" );
                features.add( "unnamed.PingTraceMenu" );
                features.add( "unnamed.ReportsSep1200Menu" );
                features.add( "unnamed.RouterReportsMenu" ); //$NON-NLS-1$
                features.add( "unnamed.DeviceSeparator1900Menu" ); //$NON-NLS-1$
                features.add( "unnamed.RouterRedundancyMenu" );//$NON-NLS-1$
                features.add( "unnamed.MulticastStatsReportMenu" ); //$NON-NLS-1$
                features.add( "unnamed.MulticastWizardMenu" ); //$NON-NLS-1$
                features.add( "unnamed.MulticastRoutingMenu" ); //$NON-NLS-1$
                // DeviceSeparator1900Menu is added twice in this block; the Set keeps a single
                // copy.
                features.add( "unnamed.DeviceSeparator1900Menu" ); //$NON-NLS-1$
                features.add( "unnamed.BridgingDeviceMenu" ); //$NON-NLS-1$
                features.add( "unnamed.BridgingReportsMenu" ); //$NON-NLS-1$
            }
        }
        // The version text comes from getIpAddress(), and each indexOf below throws if it returns
        // null.
        String cnfgver = device.getIpAddress();
        // Matching is by substring. For example, "12.1(11)EA1" adds Dot1xMenu, while "12.1(4)EA1" does
        // not.
        if( cnfgver.indexOf( "EA1" ) != -1 && cnfgver.indexOf( "(4)EA1" ) == -1 && cnfgver.indexOf( "(6)EA1" ) == -1 )
            features.add( "unnamed.Dot1xMenu" );
        // Nested exclusions: 12.1(4)EA1 and 12.1(6)EA1 get none of these ids, (8)EA1 gets PortSecurityMenu, (9)
        // and (11) also get VoiceVlanMenu and AvvidVoiceMenu, and any other version also gets PingTraceMenu.
        if( cnfgver.indexOf( "12.1(4)EA1" ) == -1 && cnfgver.indexOf( "12.1(6)EA1" ) == -1 )
        {
            features.add( "unnamed.PortSecurityMenu" );
            if( cnfgver.indexOf( "12.1(8)EA1" ) == -1 )
            {
                features.add( "unnamed.VoiceVlanMenu" ); //$NON-NLS-1$
                features.add( "unnamed.AvvidVoiceMenu" ); //$NON-NLS-1$

                if( cnfgver.indexOf( "12.1(9)EA1" ) == -1 && cnfgver.indexOf( "12.1(11)EA1" ) == -1 )
                {
                    features.add( "unnamed.PingTraceMenu" ); //$NON-NLS-1$
                }
            }
        }
        

        // Applied last, so removeExcluded sees every name added above.
        if( clusterMember )
            return removeExcluded( features );
        
        return features;

    }
}
