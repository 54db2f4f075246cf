/*
 * Models a switch whose "Fixed" slot at index 0 holds 24 BasicPorts followed by two ComboPorts.
 * When the device is up, updateMenus refreshes the GBIC types of the combo ports and the power
 * status. updatePortTypes reads a table from the CLI and hands entries 25 and 26 to
 * GbicModuleFactory for modules 24 and 25. getView caches one DualRowLinkPanel per NodeView.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst3524XLSwitch extends CommonSwitch {
    public Catalyst3524XLSwitch( HelpSession sess ) {
        super( sess );
        deviceType = "WS3524-XL";
        description = "Catalyst 3524-XL";
        designation = 8;
        CommonSlot fixedSlot = CommonSlot.create( "Fixed", 0, this );
        // Ports are added in pairs, and i is the module index of the first port of the pair.
        // Modules 0 to 23 therefore hold ports 1 to 24, tagged 0, 1, 0, 1 and so on.
        for ( int i = 0; i < 24 ; i += 2) {
            fixedSlot.addModule(new BasicPort( this, 0, i+1 ));
            fixedSlot.getModule( i ).setPortNumber( 0 );
            fixedSlot.addModule(new BasicPort( this, 0, i+2 ));
            fixedSlot.getModule( i+1 ).setPortNumber( 1 );
        }

        for (int i = 0; i < 2; i++) {
          // The combo ports take port numbers 1 and 2 but port indexes 24 and 25. They land at
          // module indexes 24 and 25, which updatePortTypes relies on when it casts those modules.
          AbstractPort gbPort = new ComboPort( this, 0, i + 1 );
          gbPort.setPortIndex( 24 + i );
          fixedSlot.addModule( gbPort );
        }

        slots.add( 0, fixedSlot );
    }

    public void updateMenus() {
        super.updateMenus();
        if ( !isUp() ) {
            return;
        } else if ( isClusterCapable() || designation == 8 ) {
            updatePortTypes();
            updatePowerStatus();
        }
    }

    public void updatePortTypes() {
        String[] rs = getCli().parseTables( esn, 0 );
        // Entries up to rs[26] are read below, so a table with fewer than 27 entries only logs a
        // warning and leaves the combo ports as they are.
        if ( rs.length < 27 ) {
            DeviceBase.LOG.warn( "WSC" +
                                                "3524XL_Switch: expected 8" +
                                                " port types, received " +
                                                rs.length + " types." );
            return;
        }
        int i = 0;
        CommonSlot fixedSlot = ( CommonSlot )slots.get( 0 );
        // Module i (24 or 25) takes the type string at rs[i + 1], that is entries 25 and 26.
        for ( i = 24; i < 26; i++ ) {
          ComboPort comboPort = ( ComboPort )fixedSlot.getModule( i );
          comboPort.setGbicModule( GbicModuleFactory.forGbicType( rs[ i + 1 ], comboPort ) );
        }
    }

    /**
     * One DualRowLinkPanel per NodeView is created on first request and then reused from
     * attributes.
     */
    public SelectablePanel getView( NodeView l2status ) {
        SelectablePanel v = (SelectablePanel)attributes.get( l2status );
        if( v == null ) {
            v = new DualRowLinkPanel( this, l2status );
            attributes.put( l2status, v );
        }
        return v;
    }

    public Image getImage() {
        return helpSession.getListener().getImage("c3500.gif");
    }

}
