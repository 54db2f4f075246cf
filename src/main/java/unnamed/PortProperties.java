/*
 * Abstract ShapeStyle for drawing a link's port, using the outline of the given LinkView as its
 * shape. Subclasses decide how a property given as a key and value changes the style, and how it
 * is painted. The key and value constants are distinct String instances typed as Object, so they
 * can be compared by equals or by reference.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

public abstract class PortProperties extends ShapeStyle {

		// ================================================================
		//  CLASS FIELDS
		// ================================================================
		
		public final static Object PROPERTY_FLAG_LINK_STATE  	= "PROPERTY_FLAG_LINK_STATE";
		public final static Object PROPERTY_FLAG_MULTI  		= "PROPERTY_FLAG_MULTI";
		public final static Object PROPERTY_FLAG_ETHER_CHANNEL  = "PROPERTY_FLAG_ETHER_CHANNEL";
		public final static Object PROPERTY_FLAG_VLAN_TRUNK 	= "PROPERTY_FLAG_VLAN_TRUNK";
		public final static Object PROPERTY_FLAG_EDGE_LINK  	= "PROPERTY_FLAG_EDGE_LINK";
		
		public final static Object PROPERTY_INT_SPEED      		= "PROPERTY_INT_SPEED";
		
		public final static Object TRUE                 		= "TRUE";
		public final static Object FALSE                		= "FALSE";
		
		public final static Object LINK_STATE_BLK       		= "LINK_STATE_BLK";
		public final static Object LINK_STATE_FWD       		= "LINK_STATE_FWD";
		public final static Object LINK_STATE_FWD_BLK   		= "LINK_STATE_FWD_BLK";
	
		public final static Object SPEED_MBPS10         		= "SPEED_MBPS10";
		public final static Object SPEED_MBPS100        		= "SPEED_MBPS100";
		public final static Object SPEED_MBPS1000       		= "SPEED_MBPS1000";
		
		// ================================================================
		//  CONSTRUCTION
		// ================================================================
	    
	    /**
	     * ctor
	    */
	    public PortProperties(LinkView p) {
	    	// Passes null for every colour and paint, leaving the defaults to ShapeStyle.
	    	this(p,null, null, null, null, null, null);
	    }
	    
	    /**
	     * ctor
	    */
	    protected PortProperties(LinkView p, Color inColor, Color outColor, Color strokeColor, Paint inPaint, Paint outPaint, Paint strokePaint) {
	            // p must not be null; the shape used is whatever getOutline returns when this
	            // object is built.
	            super(p.getOutline(),inColor, outColor, strokeColor, inPaint, outPaint, strokePaint);
	    }
		
	    // ================================================================
	    //  PAINT ROUTINES
	    // ================================================================
	    
	    /**
	     * apply a property descriptor to this style object
	     * abstract declaration
	     */
	    public abstract void applyProperty(Object property, Object flag);
	    
	    /**
	     * abstract declaration
	     */
	    public abstract void paint(Graphics2D g); 
	    
	}//PortProperties
