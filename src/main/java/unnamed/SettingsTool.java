package unnamed;

import java.util.Set;

public class SettingsTool extends ModeAwareIdSet
{

    public SettingsTool( DeviceBase device )
    {
        super( device );
        registerDefaultItems();
    }
    private void registerDefaultItems()
    {
        addItem( "unnamed.ManagementVlanMenu" ); //$NON-NLS-1$

        addItem( "unnamed.VlanMenuItems" ); //$NON-NLS-1$

        addItem( "unnamed.EtherChannelsMenu" ); //$NON-NLS-1$

        addItem( "unnamed.CgmpMenu" ); //$NON-NLS-1$
        
        addItem( "unnamed.PingTraceMenu" ); //$NON-NLS-1$
    }

    public Set features()
    {
        Set features = super.features();
        String cnfgver = device.getIpAddress();

        // Removes HttpPortMenu when "WC" is present but neither "WC(1)" nor "WC2" is.
        if( cnfgver.indexOf( "WC" ) != -1 && cnfgver.indexOf( "WC(1)" ) == -1 && cnfgver.indexOf( "WC2" ) == -1 )
            features.remove( "unnamed.HttpPortMenu" ); //$NON-NLS-1$

        if( cnfgver.indexOf( "SA" ) == -1 && cnfgver.indexOf( "XP" ) == -1 )
        {
            features.add( "unnamed.VoiceVlanMenu" ); //$NON-NLS-1$
            
            features.add( "unnamed.AvvidVoiceMenu" ); //$NON-NLS-1$
        }

        // Removes DeviceManagerMenu only for an unrestricted session whose version contains XP, XU, XW or WC(1).
        if( !device.getHelpSession().isLevelRestricted() && ( cnfgver.indexOf( "XP" ) != -1 || cnfgver.indexOf( "XU" ) != -1 
            || cnfgver.indexOf( "XW" ) != -1 || cnfgver.indexOf( "WC(1)" ) != -1 ) )
            features.remove( "unnamed.DeviceManagerMenu" ); //$NON-NLS-1$
        return features;
    }

}
