package unnamed;

import javax.swing.JApplet;

/**
 * Glass pane covering the root pane of an applet
 */
public final class AppletGlassPane extends GlassPane {

    private JApplet applet;

    public AppletGlassPane( JApplet applet ) {

        super( applet.getRootPane() );

        this.applet = applet;
    }
}
