/*
 * Turns the zoom combo text into a percentage, clamps it to 10..200 and resizes every PagePreview
 * on the page canvas to match. The text may carry a trailing percent sign, and text that is not a
 * number keeps the default of 100. Values outside the range also move the combo selection, to
 * index 0 at the low end and to the listener's scale index at the high end.
 */
package unnamed;

import java.awt.Component;
import java.math.BigInteger;

/**
 * Applies the scale selected in the print preview to all page previews.
 * Runs on its own thread, started by ScaleSelectionListener.
 */

class PrintPreviewScaleThread extends Thread
{
    private final ScaleSelectionListener listener;
    
    PrintPreviewScaleThread(final ScaleSelectionListener listener)
	{
	this.listener = listener;
    }

    public void run()
    {
        Printer.getLogger().debug("PrintPreview.actionListener.actionPerformed(): new thread");
        String str = ScaleSelectionListener.getPreview(this.listener).zoomCombo.getSelectedItem().toString();
        if(str.endsWith("%")) str = str.substring(0, str.length() - 1);
        str = str.trim();
        // This default stays in effect when both parses below fail, for example for the text
        // "abc".
        ScaleSelectionListener.getPreview(this.listener).zoomPercent = 100;
        try
            {
	      ScaleSelectionListener.getPreview(this.listener).zoomPercent = Integer.parseInt(str);
            }
        catch (NumberFormatException ex)
            {
                // a valid integer too large for int is treated as above the maximum
                try
                    {
	              new BigInteger(str);
	              ScaleSelectionListener.getPreview(this.listener).zoomPercent = 201;
                    }
                catch(NumberFormatException ex2) {}
            }
        if (ScaleSelectionListener.getPreview(this.listener).zoomPercent < 10)
        {
	    ScaleSelectionListener.getPreview(this.listener).zoomPercent = 10;
	    ScaleSelectionListener.getPreview(this.listener).zoomCombo.setSelectedIndex(0);
        }
        else if(ScaleSelectionListener.getPreview(this.listener).zoomPercent > 200)
            {
	      ScaleSelectionListener.getPreview(this.listener).zoomPercent = 200;
	      ScaleSelectionListener.getPreview(this.listener).zoomCombo.setSelectedIndex(ScaleSelectionListener.getScaleIndex(this.listener));
            }
        else if(ScaleSelectionListener.getPreview(this.listener).zoomPercent == 100)
            {
	      // Selects combo index 4 for exactly 100, which includes the fallback for unparsable
	      // text.
	      ScaleSelectionListener.getPreview(this.listener).zoomCombo.setSelectedIndex(4);
            }
        // Sizes come from the unscaled page size, multiplied before the integer divide: a page 612
        // wide at 150 percent becomes 612 * 150 / 100 = 918.
        int w = ScaleSelectionListener.getPreview(this.listener).pageWidth * ScaleSelectionListener.getPreview(this.listener).zoomPercent / 100;
        int h = ScaleSelectionListener.getPreview(this.listener).pageHeight * ScaleSelectionListener.getPreview(this.listener).zoomPercent / 100;
        Component[] comps = ScaleSelectionListener.getPreview(this.listener).pageCanvas.getComponents();
        for(int i = 0; i < comps.length; i++)
            if (comps[i] instanceof PagePreview)
		    ((PagePreview) comps[i]).setScaledSize(w, h);
        ScaleSelectionListener.getPreview(this.listener).pageCanvas.doLayout();
        // Lays out the canvas, then validates its grandparent so the enclosing container picks up
        // the new sizes.
        ScaleSelectionListener.getPreview(this.listener).pageCanvas.getParent().getParent().validate();
    }
}
