package unnamed;

/**
 * Holds interface statistics as doubles, each starting at zero until filled in.
 */
public class InterfaceTrafficCounters {

	/**
	 * Number of octets received on this interface.
	 */
    public double inBytes = 0.0;
    
    /**
     * Number of unicast packets delivered to a higher-layer protocol.
     */
    public double inUcastPkts = 0.0;
    
    /**
     * Number of multicast packets delivered to a higher-layer protocol.
     */
    public double inMcastPkts = 0.0;
    
    /**
     * Number of broadcast packets delivered to a higher-layer protocol.
     */
    public double inBcastPkts = 0.0;
    
    /**
     * Number of octets transmitted out of the interface.
     */
    public double outBytes = 0.0;
    
    /**
     * Number of unicast packets that a higher-layer protocol requested be
     * transmitted out of the interface.
     */
    public double outUcastPkts = 0.0;
    
    /**
     * Number of multicast packets that a higher-layer protocol requested be
     * transmitted out of the interface.
     */
    public double outMcastPkts = 0.0;
    
    /**
     * Number of broadcast packets that a higher-layer protocol requested be
     * transmitted out of the interface.
     */
    public double outBcastPkts = 0.0;
    
    /**
     * Number of unicast packets received on this interface that could not be
     * delivered due to a bad address.
     */
    public double noDestUcastPkts = 0.0;
    
    /**
     * Number of multicast packets received on this interface that could not
     * be delivered due to a bad address.
     */
    public double noDestMcastPkts = 0.0;
    
    /**
     * Number of broadcast packets received on this interface that could not
     * be delivered due to a bad address.
     */
    public double noDestBcastPkts = 0.0;
    
    /**
     * Number of packets received with an alignment error.
     */
    public double alignErrors = 0.0;
    
    /**
     * Number of packets received with framing (FCS) errors.
     */
    public double fcsErrors = 0.0;
    
    /**
     * Number of packets received that were too short.
     */
    public double undersizeErrors = 0.0;
    
    /**
     * Number of packets received that were too large.
     */
    public double giantErrors = 0.0;
    
    /**
     * Number of packets that could not be transmitted due to an outbound error.
     */
    public double transmitErrors = 0.0;
    
    /**
     * Number of packets that could not be received due to an inbound error.
     */
    public double receiveErrors = 0.0;
    
    /**
     * Number of packets needing a single retransmission.
     */
    public double singleCollisionErrors = 0.0;
    
    /**
     * Number of packets needing multiple retransmissions.
     */
    public double multiCollisionErrors = 0.0;
    
    /**
     * Number of late collisions.
     */
    public double lateCollisionErrors = 0.0;
    
    /**
     * Number of packets discarded after excessive collisions.
     */    
    public double excessCollisionErrors = 0.0;
    
    /**
     * Number of carrier sense errors.
     */ 
    public double carrierSenseErrors = 0.0;
    
    /**
     * Number of runt packets received.
     */
    public double runtErrors = 0.0;
    
	/**
	 * Prints the fields in a different order from their declaration, with the no-destination
	 * counts last; a blank line ends the output.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("InterfaceTrafficCounters:\n");
		sb.append("inBytes : " + this.inBytes + "\n");
		sb.append("inUcastPkts : " + this.inUcastPkts + "\n");
		sb.append("inMcastPkts : " + this.inMcastPkts + "\n");
		sb.append("inBcastPkts : " + this.inBcastPkts + "\n");
		sb.append("outBytes : " + this.outBytes + "\n");
		sb.append("outUcastPkts : " + this.outUcastPkts + "\n");
		sb.append("outMcastPkts : " + this.outMcastPkts + "\n");
		sb.append("outBcastPkts : " + this.outBcastPkts + "\n");
		sb.append("alignErrors : " + this.alignErrors + "\n");
		sb.append("fcsErrors : " + this.fcsErrors + "\n");
		sb.append("transmitErrors : " + this.transmitErrors + "\n");
		sb.append("receiveErrors : " + this.receiveErrors + "\n");
		sb.append("undersizeErrors : " + this.undersizeErrors + "\n");
		sb.append("singleCollisionErrors : " + this.singleCollisionErrors + "\n");
		sb.append("multiCollisionErrors : " + this.multiCollisionErrors + "\n");
		sb.append("lateCollisionErrors : " + this.lateCollisionErrors + "\n");
		sb.append("excessCollisionErrors : " + this.excessCollisionErrors + "\n");
		sb.append("carrierSenseErrors : " + this.carrierSenseErrors + "\n");
		sb.append("runtErrors : " + this.runtErrors + "\n");
		sb.append("giantErrors : " + this.giantErrors + "\n");
		sb.append("noDestUcastPkts : " + this.noDestUcastPkts + "\n");
		sb.append("noDestMcastPkts : " + this.noDestMcastPkts + "\n");
		sb.append("noDestBcastPkts : " + this.noDestBcastPkts + "\n");		
		sb.append("\n");
		return sb.toString();
	}
}
