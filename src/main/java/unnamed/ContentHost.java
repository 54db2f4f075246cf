package unnamed;

import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * An interface which defines methods required
 * to be supported by a content host component.
 * 
 */
public interface ContentHost
{
    /**
     * Returns the component shown as this host's content.
     */
    public JComponent getContentComponent();

    /**
     * to get the bounds of this ContentHost component
     * @return the Rectangle2D object representing the bounds
     */
    public Rectangle2D getBounds();
    
    /**
     * to set the 'closable' property
     * @param closable the new value of the property
     */
    public void setClosable(boolean closable);
}
