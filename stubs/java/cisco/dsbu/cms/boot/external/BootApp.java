// Stand-in: the boot host's view of an applet (the boot program is not available).
// Only the members the program calls: the code base, the applet parameters, the applet
// context and the content pane.
package cisco.dsbu.cms.boot.external;

import java.applet.AppletContext;
import java.awt.Container;
import java.net.URL;

public interface BootApp {
    URL getCodeBase();

    String getParameter(String name);

    AppletContext getAppletContext();

    Container getContentPane();
}
