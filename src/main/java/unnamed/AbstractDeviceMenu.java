/*
 * Device model that turns off a fixed set of menus and feature keys. The constructor installs a
 * RestrictedIdSet feature provider built on this device. updateMenus lets the superclass fill
 * enabledMenus first, then removes the ACL, QoS, AVVID wizard, security wizard and resource
 * monitor entries and two feature keys.
 */
package unnamed;

public abstract class AbstractDeviceMenu extends CatalystSwitchBase {
    public AbstractDeviceMenu( HelpSession sess ) {
        super( sess );
        setFeatureProvider( new RestrictedIdSet( this ) );
    }

     void updateMenus() {
        // The removals come after the super call so that they act on whatever entries the
        // superclass has just placed in enabledMenus.
        super.updateMenus();
        enabledMenus.remove( ">Device>ACL..." );
        enabledMenus.remove( ">Device>QoS>Maps..." );
        enabledMenus.remove( ">Device>QoS>Classes..." );
        enabledMenus.remove( ">Device>QoS>Policies..." );
        enabledMenus.remove( ">Device>QoS>Auto-QoS..." );
        enabledMenus.remove( ">Device>AVVID Wizards>Voice..." );
        enabledMenus.remove( ">Device>AVVID Wizards>Video..." );
        enabledMenus.remove( ">Device>AVVID Wizards>Data..." );
        enabledMenus.remove( ">Device>Security Wizard..." );
        enabledMenus.remove( ">Reports>Resource Monitor..." );
        enabledMenus.remove( "mask_restricted_acl" );
        enabledMenus.remove( "4K_Vlan" );
    }
}
