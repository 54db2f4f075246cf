/*
 * Selectable panel that passes plain clicks on to the view of the device that owns its slot. The
 * constructor registers the panel as its own mouse listener. A release that ends a drag goes to
 * the superclass, and any other release needs cardSet, which only the two-argument constructor
 * sets.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class ClickablePanel extends SelectablePanel {

	public ClickablePanel( NodeView view ) {
		super( view );
		addMouseListener( this );
		initListeners();
	}

	public ClickablePanel( CommonSlot cardSet, NodeView view ) {
		this( view );
		this.cardSet = cardSet;
		// With a null layout, child components keep whatever bounds they are given.
		setLayout( null );
	}
	
	public void paintComponent( Graphics g ) {
		super.paintComponent( g );
	}

	public void update( Graphics g ) {
		paintComponent( g );
	}

	public void mouseReleased( MouseEvent e ) {
		// The dragging flag is reset here, so the next release without a drag is treated as a
		// click.
		if ( dragging ) {
			super.mouseReleased( e );
			dragging = false;
		} else {
			// hand a plain click on to the owner's view
			cardSet.getOwner().getView( selectionManager ).mouseReleased( e );
		}
	}
}
