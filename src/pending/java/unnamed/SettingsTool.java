package unnamed;

import java.util.Set;

public class SettingsTool extends ModeAwareIdSet
{

    public SettingsTool( CommonSwitch2 device )
    {
        super( device );
        registerDefaultItems();
    }
    private void registerDefaultItems()
    {
        addItem( "akn" ); //$NON-NLS-1$

        addItem( "aku" ); //$NON-NLS-1$

        addItem( "afc" ); //$NON-NLS-1$

        addItem( "ahv" ); //$NON-NLS-1$
        
        addItem( "ahf" ); //$NON-NLS-1$
    }

    public Set features()
    {
        Set features = super.features();
        String cnfgver = device.getIpAddress();

        // Removes ajp when "WC" is present but neither "WC(1)" nor "WC2" is.
        if( cnfgver.indexOf( "WC" ) != -1 && cnfgver.indexOf( "WC(1)" ) == -1 && cnfgver.indexOf( "WC2" ) == -1 )
            features.remove( "ajp" ); //$NON-NLS-1$

        if( cnfgver.indexOf( "SA" ) == -1 && cnfgver.indexOf( "XP" ) == -1 )
        {
            features.add( "afy" ); //$NON-NLS-1$
            
            features.add( "ake" ); //$NON-NLS-1$
        }

        // Removes agg only for an unrestricted session whose version contains XP, XU, XW or WC(1).
        if( !device.getSession().isLevelRestricted() && ( cnfgver.indexOf( "XP" ) != -1 || cnfgver.indexOf( "XU" ) != -1 
            || cnfgver.indexOf( "XW" ) != -1 || cnfgver.indexOf( "WC(1)" ) != -1 ) )
            features.remove( "agg" ); //$NON-NLS-1$
        return features;
    }

}
