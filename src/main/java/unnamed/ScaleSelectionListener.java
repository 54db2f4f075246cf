/*
 * Starts a new PrintPreviewScaleThread for each zoom selection. The static getters let that thread
 * read the preview and the scale index, which is the combo index chosen when the zoom is clamped
 * to 200.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Define the action of ScaleSelectionListener and call the PrintPreviewScaleThread
 */

class ScaleSelectionListener implements ActionListener
{
    private final int scaleIndex;
    private final NavigationController preview;
    
    ScaleSelectionListener(final NavigationController preview, final int index)
	    {
	this.preview = preview;
	this.scaleIndex = index;
    }
    
    public void actionPerformed(final ActionEvent e)
    {
    (new PrintPreviewScaleThread(this)).start();
    }

	static NavigationController getPreview(ScaleSelectionListener scalelistener)
	{
        return scalelistener.preview;
    }

	static int getScaleIndex(ScaleSelectionListener scalelistener)
	{
        return scalelistener.scaleIndex;
    }
}
