/*
 * Models a 24-port switch whose port layout is built in updateMenus, not in the constructor. Each
 * call to updateMenus creates a "Fixed" slot of 24 GigabitPorts, inserts it at index 0 and, when
 * the device is up, refreshes the power status. getView caches one TwentyFourPortPanel per
 * NodeView. getClusterCli creates a ClusterCli from host, port and file on first use.
 */
package unnamed;

import java.awt.Image;

public final class Cisco2970Switch extends SwitchBase {

    public Cisco2970Switch( HelpSession sess ) {
        super( sess );
        description = "Cisco 2970 24T";
        designation = 8;
    }

    public void updateMenus() {
        super.updateMenus();
        DeviceBase.LOG.info( getClass().getName() + "FinishConstruction" );

        DeviceBase.LOG.info( getClass().getName() +
                                            ": adding physical ports" );

        // The slot is added before the isUp check, so it is inserted even when the device is down.
        CommonSlot fixedSlot = CommonSlot.create( "Fixed", 0, this );

        // Ports are added in pairs, so modules 0 to 23 hold ports 1 to 24, tagged 0 and then 1.
        for ( int i = 0; i < 24 ; i += 2) {
            fixedSlot.addModule( new GigabitPort( this, 0, i + 1 ));
            fixedSlot.getModule( i ).setPortNumber( 0 );
            fixedSlot.addModule( new GigabitPort( this, 0, i + 2 ));
            fixedSlot.getModule( i + 1 ).setPortNumber( 1 );
        }
        slots.add( 0, fixedSlot );

        // The constructor sets designation to 8, so the power status is refreshed whenever the
        // device is up.
        if ( !isUp() ) {
            return;
        } else if ( isClusterCapable() || designation == 8 ) {
            updatePowerStatus();
        }
    }

    public SelectablePanel getView( NodeView l2status ) {
        SelectablePanel v = (SelectablePanel)attributes.get( l2status );
        if( v == null ) {
            v = new TwentyFourPortPanel( this, l2status );
            attributes.put( l2status, v );
        }
        return v;
    }

    public Image getImage() {
        return helpSession.getListener().getImage("c3500.gif");
    }

    public ClusterCli getClusterCli() {
        if( clusterCli == null ) {
            // With no host the method returns null and leaves clusterCli unset, so a later call
            // made after host is set still creates the client.
            if( host == null || host.equals( "" ) ) {
                return null;
            }

            clusterCli = new ClusterCli( host, port, file );
        }
        return clusterCli;
    }
}
