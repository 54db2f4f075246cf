/*
 * Port named "FastEthernet<card>/<port>", or "FastEthernet<card>" when port is -1. getView creates
 * one StatusLight3 per NodeView on first request and caches it in painters.
 */
package unnamed;

public class FastEthernetPort extends AbstractPort {

    public FastEthernetPort( DeviceBase sw, int card, int port ) {
        super( sw, card, port );
        if( port == -1 )
            name = "FastEthernet" + card;
        else
            name = "FastEthernet" + card + "/" + port;
    }

	public SelectablePanel getView( NodeView l2status ) {
		SelectablePanel v = (SelectablePanel)painters.get( l2status );
		if( v == null ) {
			v = new StatusLight3( this, l2status );
			painters.put( l2status, v );
		}
		return v;
	}
}
