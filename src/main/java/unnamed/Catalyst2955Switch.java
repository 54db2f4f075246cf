/*
 * Models a switch with one "Fixed" slot, which the constructor inserts at index 0. The slot holds
 * twelve BasicPorts numbered 1 to 12, tagged 0 and 1 in turn, then two FastEthernetPort2 ports
 * numbered 13 and 14. getView builds one AlarmLegendPanel per NodeView on first request and caches
 * it in attributes.
 */
package unnamed;

public final class Catalyst2955Switch extends Catalyst2955Base {
    public Catalyst2955Switch(HelpSession helpSession ) {
		super( helpSession );
		deviceType = "WS-C2955C-12";
		description = "Catalyst 2955C-12";
		CommonSlot fixedSlot = CommonSlot.create( "Fixed", 0, this );

		// Each pass adds two ports, so i runs 1, 3, …, 11 and ports 1 to 12 are added. Module i-1
		// is the port just added: odd numbers get tag 0 and even numbers tag 1.
		for ( int i = 1; i < 12; ) {
		    fixedSlot.addModule(new BasicPort( this, 0, i ));
		    fixedSlot.getModule( i - 1 ).setPortNumber( 0 );
		    i++;
		    fixedSlot.addModule(new BasicPort( this, 0, i ));
		    fixedSlot.getModule( i - 1 ).setPortNumber( 1 );
		    i++;
		}

		for ( int i = 13; i <= 14; i++ ) {
			FastEthernetPort2 gbPort = new FastEthernetPort2( this, 0, i );
			fixedSlot.addModule( gbPort );
		}

		slots.add( 0, fixedSlot );
	}

	public SelectablePanel getView( NodeView l2status ) {
		SelectablePanel v = ( SelectablePanel ) attributes.get( l2status );
		if ( v == null ) {
			v = new AlarmLegendPanel( this, l2status );
			attributes.put( l2status, v );
		}
		return v;
	}
}
