/*
 * Shows the application's glass pane while the watched window is open and hides it when the window
 * is closing or has closed.
 */
package unnamed;

import cisco.dsbu.cms.main.CMS;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CmsWindowListener extends WindowAdapter {
    private final CMS cms;

    public CmsWindowListener(CMS app) {
        this.cms = app;
    }

    public void windowOpened(WindowEvent event) {
        cms.setGlassPaneVisible(true);
    }

    public void windowClosed(WindowEvent event) {
        cms.setGlassPaneVisible(false);
    }

    /**
     * Closing fires before the window is disposed and closed fires after it, so the pane is hidden
     * on both paths.
     */
    public void windowClosing(WindowEvent event) {
        cms.setGlassPaneVisible(false);
    }
}
