// Stand-in for the browser's applet host (no browser plug-in or applet viewer is available):
// opens a frame, hands the applet a stub and context whose code base is the given URL (the
// stand-in switch on 127.0.0.1), adds cisco.dsbu.cms.main.CMS, calls init() and start(), and
// stop() and destroy() when the frame closes.
//
// Start:  java -cp target/classes host.AppletHost [codebase-url] [name=value ...]
//         codebase-url defaults to http://127.0.0.1:8080/ ; name=value pairs are applet parameters.
//         The applet class is named as in an applet tag's code attribute (system property
//         "applet.code", default cisco.dsbu.cms.main.CMS).
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletHost implements AppletStub, AppletContext {
    private final URL codeBase;
    private final Map parameters;
    private final Map streams = new HashMap();
    private Applet applet;
    private JFrame frame;
    private boolean active;

    static {
        // The applet's components keep their own logical location (NodePanel.getLocation is
        // null until placed), which the newer heavyweight/lightweight mixing pass cannot take;
        // the plug-in hosts the applet was written for had no such pass.
        System.setProperty("sun.awt.disableMixing", "true");
    }

    public AppletHost(URL codeBase, Map parameters) {
        this.codeBase = codeBase;
        this.parameters = parameters;
    }

    public static void main(String[] args) throws Exception {
        URL url = new URL(args.length > 0 ? args[0] : "http://127.0.0.1:8080/");
        Map params = new HashMap();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0)
                params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
        }
        final AppletHost host = new AppletHost(url, params);
        final Applet applet = (Applet) Class.forName(System.getProperty("applet.code", "cisco.dsbu.cms.main.CMS")).newInstance();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                host.open(applet);
            }
        });
    }

    /** Shows the applet in a frame and runs init() and start(). */
    public JFrame open(Applet a) {
        applet = a;
        frame = new JFrame("CMS - " + codeBase.getHost());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                close();
            }
        });
        applet.setStub(this);
        frame.getContentPane().add(applet, BorderLayout.CENTER);
        frame.setSize(1024, 768);
        applet.init();
        frame.setVisible(true);
        active = true;
        applet.start();
        return frame;
    }

    /** Runs stop() and destroy(); called when the frame closes. */
    public void close() {
        if (!active)
            return;
        active = false;
        applet.stop();
        applet.destroy();
    }

    public JFrame getFrame() {
        return frame;
    }

    // AppletStub
    public boolean isActive() { return active; }
    /**
     * The document base is the code base here; in a browser it is the URL of the page that holds
     * the applet tag, and that URL can differ from the code base.
     */
    public URL getDocumentBase() { return codeBase; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return (String) parameters.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { frame.setSize(width, height); }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    /**
     * Any name gives the one hosted applet; a browser gives only the applet of that name on the
     * page, or null when the page has none of that name.
     */
    public Applet getApplet(String name) { return applet; }
    public Enumeration getApplets() {
        Vector v = new Vector();
        v.add(applet);
        return v.elements();
    }

    /** There is no browser: the document is named on standard output. */
    public void showDocument(URL url) { System.out.println("showDocument: " + url); }
    public void showDocument(URL url, String target) { System.out.println("showDocument: " + url + " [" + target + "]"); }
    /**
     * The status goes to the frame title, and it is dropped if open has not yet made the frame; a
     * browser shows it in its status line instead.
     */
    public void showStatus(String status) { if (frame != null) frame.setTitle("CMS - " + status); }
    public void setStream(String key, InputStream stream) { streams.put(key, stream); }
    public InputStream getStream(String key) { return (InputStream) streams.get(key); }
    public Iterator getStreamKeys() { return Collections.unmodifiableSet(streams.keySet()).iterator(); }
}
