package unnamed;

import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

/**
 * A mouse listener implementation for selecting an
 * internal frame if a mouse press is detected on
 * its glass pane.
 * 
 */
public final class FrameSelectListener extends GlassPane
{
    private CMSInternalFrame frame;

    /**
     * constructor.
     * @param frame the instance of CMSInternalFrame owning this listener
     */
    public FrameSelectListener(final CMSInternalFrame frame)
	{
	super(frame.getRootPane());
	this.frame = frame;
    }
    
    /**
     * to select the owner frame when a mouse press event is detected
     * on the glass pane.
     * @param event the mouse event that triggered this method
     */
    public void mousePressed(final MouseEvent event)
	{
	  // A vetoed selection is ignored; the press is still passed on to the glass pane below.
	  if(frame.isSelected() == false) try
	      {
		this.frame.setSelected(true);
	      }
	    catch(final PropertyVetoException ex) {}
	  super.mousePressed(event);
    }
}
