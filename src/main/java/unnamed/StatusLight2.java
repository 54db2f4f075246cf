/*
 * Draws a port LED sized to 80% of its starting image and labelled with the port name's text after
 * the first slash plus "x". It swaps its image by status code, and a selected light gets a
 * two-pixel frame in the selection color.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

public class StatusLight2
    extends PortComponent
{


    public StatusLight2(AbstractPort port, NodeView mode) {
    	
    	super(port, mode);
    	this.x = 0;
    	this.y = -2;
    	textX = 17;
    	textY = 36;
    	name = port.getName();
    	// For example, FastEthernet0/5 gives "5x", and a name with no slash gives "1x".
    	if (name.indexOf("/") == -1) {
    	    text = "1x";
    	} else {
    	    text = new StringBuffer().append(name.substring(name.indexOf("/")+1)).append("x").toString();
        }

	fullImage = chassis.getHelpSession().getListener().loadImage("fxcool.gif");
	width = (int) (0.80 * fullImage.getWidth(this));
	height = (int) (0.80 * fullImage.getHeight(this));
	addMouseListener(this);

    }

	public void setStatus(byte status){
	// Codes 1, 2 and 3 match parseColor's GREEN, AMBER and BROWN; any other code shows fxcool.gif,
	// the image loaded at construction.
	if(status == 1){
		icon = (ImageIcon)chassis.getHelpSession().getListener().loadIcon("fxgreen.gif");
	}else if(status == 2){
		icon = (ImageIcon)chassis.getHelpSession().getListener().loadIcon("fxamber.gif");
	}else if(status == 3){
		icon = (ImageIcon)chassis.getHelpSession().getListener().loadIcon("fxbrown.gif");
	}else{
		icon = (ImageIcon)chassis.getHelpSession().getListener().loadIcon("fxcool.gif");
	}
	// width and height are not recomputed, so they keep the size taken from the first image.
	fullImage = icon.getImage();
	}
	
    public void paintComponent(Graphics g) {
	super.paintComponent(g);
	bounds = getBounds();
	size = bounds.getSize();	
	if(hasSelectionColor()) {
	    g.setColor(selectionColor);
	    g.drawRect(0,0,size.width-1,size.height-1);
	    g.drawRect(1,1,size.width-3,size.height-3);
	}
    }	
    

}
