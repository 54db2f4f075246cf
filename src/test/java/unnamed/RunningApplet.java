package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import cisco.dsbu.cms.main.CMS;
import host.AppletHost;

/**
 * The applet started once per test run in the host against the stand-in switch, as README starts
 * it; tests open windows by clicking menu entries.
 */
final class RunningApplet {

    private static CMS cms;

    static synchronized CMS get() throws Exception {
        if (cms == null) {
            final AppletHost host = new AppletHost(new URL("http://127.0.0.1:" + StandInSwitch.port() + "/"), new HashMap());
            final CMS applet = new CMS();
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    host.open(applet);
                }
            });
            for (int i = 0; i < 600 && find(applet.getJMenuBar(), new String[] { "Help" }) == null; i++)
                Thread.sleep(100);
            cms = applet;
        }
        return cms;
    }

    /** Clicks the entry at the path, e.g. "Administration", "System Time...". */
    static void click(String[] path) throws Exception {
        JMenuItem found = null;
        for (int i = 0; i < 300 && (found = find(get().getJMenuBar(), path)) == null; i++)
            Thread.sleep(100); // the members' entries come with the first cluster read
        final JMenuItem item = found;
        if (item == null)
            throw new AssertionError("no menu entry " + java.util.Arrays.asList(path));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
    }

    /** Clicks the entry and waits for the internal frame titled title to show. */
    static JInternalFrame open(String title, String[] path) throws Exception {
        closeLeftovers();
        click(path);
        for (int i = 0; i < 300; i++) {
            JInternalFrame f = frame(title);
            if (f != null && f.isShowing())
                return f;
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title + " after " + java.util.Arrays.asList(path));
    }

    /** Closes the windows and messages an earlier test left open; the start windows stay. */
    static void closeLeftovers() throws Exception {
        final List frames = collect(get(), JInternalFrame.class, new ArrayList());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < frames.size(); i++) {
                    JInternalFrame f = (JInternalFrame) frames.get(i);
                    String t = String.valueOf(f.getTitle());
                    if (t.startsWith("Topology View") || t.startsWith("Front Panel View"))
                        continue;
                    try {
                        f.setClosed(true);
                    } catch (java.beans.PropertyVetoException vetoed) {
                        f.dispose();
                    }
                }
            }
        });
        Thread.sleep(500);
    }

    static JInternalFrame frame(String title) throws Exception {
        List frames = new ArrayList();
        collect(get(), JInternalFrame.class, frames);
        for (int i = 0; i < frames.size(); i++)
            if (((JInternalFrame) frames.get(i)).getTitle().startsWith(title))
                return (JInternalFrame) frames.get(i);
        return null;
    }

    /** Every component of the type under root, depth first. */
    static List collect(Component root, Class type, List into) {
        if (type.isInstance(root))
            into.add(root);
        if (root instanceof Container) {
            Component[] kids = ((Container) root).getComponents();
            for (int i = 0; i < kids.length; i++)
                collect(kids[i], type, into);
        }
        return into;
    }

    static JMenuItem find(JMenuBar bar, String[] path) {
        if (bar == null)
            return null;
        MenuElement level = bar;
        JMenuItem item = null;
        for (int p = 0; p < path.length; p++) {
            item = null;
            MenuElement[] kids = level.getSubElements();
            for (int i = 0; i < kids.length && item == null; i++) {
                MenuElement k = kids[i];
                if (k instanceof JMenuItem && path[p].equals(((JMenuItem) k).getText()))
                    item = (JMenuItem) k;
                else if (!(k instanceof JMenuItem))
                    for (int j = 0; j < k.getSubElements().length && item == null; j++)
                        if (k.getSubElements()[j] instanceof JMenuItem && path[p].equals(((JMenuItem) k.getSubElements()[j]).getText()))
                            item = (JMenuItem) k.getSubElements()[j];
            }
            if (item == null)
                return null;
            level = item instanceof JMenu ? (MenuElement) ((JMenu) item).getPopupMenu() : item;
        }
        return item;
    }
}
