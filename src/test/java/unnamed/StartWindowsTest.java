package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;

import org.junit.Test;

/**
 * The windows a user sees first: the topology view that the start opens for a fixed command
 * switch, and the front panel from the View menu, both drawn from the stand-in's cluster.
 */
public class StartWindowsTest {

    @Test
    public void theStartOpensTheTopologyWithTheClusterAsNodes() throws Exception {
        RunningApplet.get();
        JInternalFrame view = null;
        for (int i = 0; i < 300 && (view = RunningApplet.frame("Topology View")) == null; i++)
            Thread.sleep(100);
        assertTrue("the topology view opens at start", view != null && view.isShowing());
        int drawn = 0;
        for (int i = 0; i < 100 && (drawn = drawn(view)) < 4; i++)
            Thread.sleep(100);
        assertTrue("members drawn: " + drawn, drawn >= 4);
    }

    @Test
    public void topologyOptionsHideTheCandidates() throws Exception {
        theStartOpensTheTopologyWithTheClusterAsNodes();
        JInternalFrame view = RunningApplet.frame("Topology View");
        int before = drawn(view);
        setCandidates(false);
        try {
            int after = before;
            for (int i = 0; i < 100 && after != before - 1; i++) {
                Thread.sleep(100);
                after = drawn(view);
            }
            assertTrue(before + " -> " + after, after == before - 1);
        } finally {
            setCandidates(true);
        }
    }

    private static void setCandidates(final boolean on) throws Exception {
        final JInternalFrame options = RunningApplet.open("Topology Options", new String[] { "View", "Topology Options..." });
        Thread.sleep(1500); // the page reads the stored options first
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                List boxes = RunningApplet.collect(options, javax.swing.JCheckBox.class, new ArrayList());
                for (int i = 0; i < boxes.size(); i++) {
                    javax.swing.JCheckBox box = (javax.swing.JCheckBox) boxes.get(i);
                    if ("Candidates".equals(box.getText()) && box.isSelected() != on)
                        box.doClick();
                }
                List buttons = RunningApplet.collect(options, javax.swing.JButton.class, new ArrayList());
                for (int i = 0; i < buttons.size(); i++)
                    if ("OK".equals(((javax.swing.JButton) buttons.get(i)).getText()))
                        ((javax.swing.JButton) buttons.get(i)).doClick();
            }
        });
    }

    @Test
    public void viewFrontPanelDrawsTheMembers() throws Exception {
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        assertTrue(panel.isShowing());
    }

    @Test
    public void aPortsPopupOpensItsPortSettings() throws Exception {
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        List ports = new ArrayList();
        for (int i = 0; i < 100 && ports.isEmpty(); i++) {
            Thread.sleep(100);
            ports = RunningApplet.collect(panel, PortComponent.class, new ArrayList());
        }
        final PortComponent port = (PortComponent) ports.get(0);
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                java.awt.event.MouseEvent right = new java.awt.event.MouseEvent(port, java.awt.event.MouseEvent.MOUSE_RELEASED,
                        System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON3_MASK, 3, 3, 1, true, java.awt.event.MouseEvent.BUTTON3);
                java.awt.event.MouseListener[] listeners = port.getMouseListeners();
                for (int i = 0; i < listeners.length; i++)
                    listeners[i].mouseReleased(right);
            }
        });
        javax.swing.JMenuItem settings = null;
        for (int i = 0; i < 50 && settings == null; i++) {
            Thread.sleep(100);
            java.awt.Window[] windows = java.awt.Window.getWindows();
            for (int w = 0; w < windows.length; w++) {
                List items = RunningApplet.collect(windows[w], javax.swing.JMenuItem.class, new ArrayList());
                for (int k = 0; k < items.size(); k++)
                    if ("Port Settings...".equals(((javax.swing.JMenuItem) items.get(k)).getText()) && ((javax.swing.JMenuItem) items.get(k)).isShowing())
                        settings = (javax.swing.JMenuItem) items.get(k);
            }
        }
        assertTrue("the port popup offers Port Settings...", settings != null);
        final javax.swing.JMenuItem item = settings;
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
        JInternalFrame window = null;
        for (int i = 0; i < 300 && (window = RunningApplet.frame("Modify Port Settings")) == null; i++)
            Thread.sleep(100);
        assertTrue("Port Settings opens for the port", window != null && window.isShowing());
    }

    /** The nodes the view shows now, once a rebuild in progress has settled. */
    private static int drawn(JInternalFrame view) throws Exception {
        int last = -1, now = -2;
        while (now != last) {
            last = now;
            Thread.sleep(200);
            List nodes = RunningApplet.collect(view, NodePanel.class, new ArrayList());
            now = 0;
            for (int i = 0; i < nodes.size(); i++)
                if (((NodePanel) nodes.get(i)).isVisible())
                    now++;
        }
        return now;
    }
}
