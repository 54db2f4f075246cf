package unnamed;

import java.util.Set;

/**
 * Feature id set for a device. The result depends on whether the device is up, on its platform and
 * on its version text.
 */
public class FeatureSetBase extends ModeAwareIdSet
{
    public FeatureSetBase( CommonSwitch2 device )
    {
        super( device );
        registerDefaultItems();
    }
    private void registerDefaultItems()
    {
        addDefault( "aeu" ); //$NON-NLS-1$
        addItem( "ajy" );
        addItem( "agu" ); //$NON-NLS-1$
        addItem( "afl" ); //$NON-NLS-1$
        addItem( "ajx" );
        addItem( "agh" );
        addItem( "akh" );
        addItem( "aji" );
        addItem( "ajk" );
        addItem( "ahu" ); //$NON-NLS-1$
        addItem( "aml" );
        addItem( "agl" ); //$NON-NLS-1$
        addItem( "agy" ); //$NON-NLS-1$
        addItem( "akl" ); //$NON-NLS-1$

        addItem( "aeb" ); //$NON-NLS-1$
        addItem( "afc" );
        addItem( "aey" ); //$NON-NLS-1$
        addItem( "ahz" ); //$NON-NLS-1$

        addItem( "ajb" ); //$NON-NLS-1$

        addItem( "aek" ); //$NON-NLS-1$

        addItem( "aeo" ); //$NON-NLS-1$

        addItem( "afa" ); //$NON-NLS-1$

        addItem( "afm" ); //$NON-NLS-1$

        addItem( "ahw" ); //$NON-NLS-1$

        addItem( "amg" ); //$NON-NLS-1$

        addItem( "aku" );

    }

    public Set features()
    {
        Set features = super.features();
        // A down device gets only the base set.
        if( !device.isUp() )
            return features;

        if( device.getPlatform().isLegacy() )
        {
            IosVersionHelper helper = IosVersionHelper.getInstance( device );
            {
                // Extra ids are added only when compareToString returns 0 or 1 against this
                // release string.
                int ret = helper.compareToString( "12.1(11)EA1" );
                if( ret == 1 || ret == 0 )
                {
                    features.add( "ami" );
                    features.add( "amc" );
                    features.add( "ajc" );
                    features.add( "aen" );
                    features.add( "ahf" );
                    features.add( "afm" );
                    features.add( "ahs" ); //$NON-NLS-1$
                    features.add( "ahn" ); //$NON-NLS-1$
                    features.add( "akb" );//$NON-NLS-1$
                }
            }
        }
        else if( device.getPlatform().isModern() )
        {
            {
                features.add( "ami" );
                features.add( "amc" );
                features.add( "ajc" );
                features.add( "aen" );
                features.add( "ahf" );
                features.add( "afm" );
                features.add( "ahs" ); //$NON-NLS-1$
                features.add( "ahn" ); //$NON-NLS-1$
                features.add( "akb" );//$NON-NLS-1$
                features.add( "aga" ); //$NON-NLS-1$
                features.add( "aho" ); //$NON-NLS-1$
                features.add( "ahl" ); //$NON-NLS-1$
                features.add( "ahn" ); //$NON-NLS-1$
                features.add( "agc" ); //$NON-NLS-1$
                features.add( "ahe" ); //$NON-NLS-1$
            }
        }
        String cnfgver = device.getIpAddress();
        // Matching is by substring. For example, "12.1(11)EA1" adds ahg, while "12.1(4)EA1" does
        // not.
        if( cnfgver.indexOf( "EA1" ) != -1 && cnfgver.indexOf( "(4)EA1" ) == -1 && cnfgver.indexOf( "(6)EA1" ) == -1 )
            features.add( "ahg" );
        // Nested exclusions: 12.1(4)EA1 and 12.1(6)EA1 get none of these ids, (8)EA1 gets aeu, (9)
        // and (11) also get afy and ake, and any other version also gets ahf.
        if( cnfgver.indexOf( "12.1(4)EA1" ) == -1 && cnfgver.indexOf( "12.1(6)EA1" ) == -1 )
        {
            features.add( "aeu" );
            if( cnfgver.indexOf( "12.1(8)EA1" ) == -1 )
            {
                features.add( "afy" ); //$NON-NLS-1$
                features.add( "ake" ); //$NON-NLS-1$

                if( cnfgver.indexOf( "12.1(9)EA1" ) == -1 && cnfgver.indexOf( "12.1(11)EA1" ) == -1 )
                {
                    features.add( "ahf" ); //$NON-NLS-1$
                }
            }
        }
        

        // Cluster members have their excluded ids removed.
        if( clusterMember )
            return removeExcluded( features );
        
        return features;

    }
}
