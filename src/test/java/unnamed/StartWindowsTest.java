package unnamed;

import static org.junit.Assert.assertEquals;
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
        // get() is called before the search so the applet is running; the loop then polls every
        // 100 ms for up to 300 tries, about 30 s, and stops as soon as frame() returns the view.
        RunningApplet.get();
        JInternalFrame view = null;
        for (int i = 0; i < 300 && (view = RunningApplet.frame("Topology View")) == null; i++)
            Thread.sleep(100);
        assertTrue("the topology view opens at start", view != null && view.isShowing());
        int drawn = 0;
        // Waits for at least four visible nodes; each round costs at least 400 ms, since drawn()
        // sleeps twice before two counts can agree.
        for (int i = 0; i < 100 && (drawn = drawn(view)) < 4; i++)
            Thread.sleep(100);
        assertTrue("members drawn: " + drawn, drawn >= 4);
    }

    @Test
    public void topologyOptionsHideTheCandidates() throws Exception {
        // Reuses the start test so the view is showing and settled before the first count is
        // taken.
        theStartOpensTheTopologyWithTheClusterAsNodes();
        JInternalFrame view = RunningApplet.frame("Topology View");
        int before = drawn(view);
        // Unticking Candidates must hide exactly one node: with 5 drawn, the loop waits until
        // drawn() returns 4.
        setCandidates(false);
        try {
            int after = before;
            for (int i = 0; i < 100 && after != before - 1; i++) {
                Thread.sleep(100);
                after = drawn(view);
            }
            assertTrue(before + " -> " + after, after == before - 1);
        } finally {
            // Ticks Candidates again even when the check fails, so later tests count the full
            // topology.
            setCandidates(true);
        }
    }

    private static void setCandidates(final boolean on) throws Exception {
        final JInternalFrame options = RunningApplet.open("Topology Options", new String[] { "View", "Topology Options..." });
        Thread.sleep(1500); // the page reads the stored options first
        // Both loops run on the event dispatch thread, and invokeAndWait returns only once the box
        // is set and OK has been clicked.
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                List boxes = RunningApplet.collect(options, javax.swing.JCheckBox.class, new ArrayList());
                for (int i = 0; i < boxes.size(); i++) {
                    javax.swing.JCheckBox box = (javax.swing.JCheckBox) boxes.get(i);
                    // Clicks only when the box differs from the wanted state, so asking for the
                    // current state changes nothing.
                    if ("Candidates".equals(box.getText()) && box.isSelected() != on)
                        box.doClick();
                }
                // OK is clicked after the box so the changed option is committed with the window.
                List buttons = RunningApplet.collect(options, javax.swing.JButton.class, new ArrayList());
                for (int i = 0; i < buttons.size(); i++)
                    if ("OK".equals(((javax.swing.JButton) buttons.get(i)).getText()))
                        ((javax.swing.JButton) buttons.get(i)).doClick();
            }
        });
        RunningApplet.waitClosed(options); // OK's task closes it; a later closeLeftovers would dispose it while busy
    }

    @Test
    public void viewFrontPanelDrawsTheMembers() throws Exception {
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        // port() returns only once the command switch's FastEthernet0/24 is drawn, so the window
        // has loaded before its size is read.
        PortComponent port = port(panel, "FastEthernet0/24");
        assertTrue("the window keeps its size once loaded: " + panel.getSize(), panel.getWidth() >= 900 && panel.getHeight() >= 450);
        // The port's right edge, x plus width, must lie within the width of its parent chassis
        // panel.
        assertTrue("the chassis is drawn wide enough for its ports", port.getParent().getWidth() >= port.getX() + port.getWidth());
    }

    @Test
    public void refreshShowsAPortShutDownOnTheSwitchAsDisabled() throws Exception {
        closeFrontPanel(); // a panel left open across a cluster change is no longer in the menus View > Refresh asks
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        // The amber image is fetched from the same listener cache the panel draws from, so the
        // later check can compare Image objects by identity.
        java.awt.Image amber = port(panel, "FastEthernet0/3").chassis.getHelpSession().getListener().getImage("amberup.gif");
        // The path "/0/" addresses the command switch; the slash inside the interface name is sent
        // as %5c/ so it is not read as a path separator.
        ClusterCli commandSwitch = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        commandSwitch.executeCommand("/interface/FastEthernet0%5c/3/shutdown/CR");
        try {
            RunningApplet.click(new String[] { "View", "Refresh" });
            // Calls port() again on every round rather than keeping one reference, and polls for
            // up to about 30 s.
            for (int i = 0; i < 300 && port(panel, "FastEthernet0/3").fullImage != amber; i++)
                Thread.sleep(100);
            assertTrue("the port's LED turns amber", port(panel, "FastEthernet0/3").fullImage == amber);
        } finally {
            // Brings the port back up whether or not the check passed, so the next LED tests start
            // from an up port.
            commandSwitch.executeCommand("/interface/FastEthernet0%5c/3/no/shutdown/CR");
        }
    }

    @Test
    public void aMemberTickedInTheDeviceTreeShowsItsPanel() throws Exception {
        closeFrontPanel();
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        // Waits for the commander's ports, so the device tree is present before it is read.
        port(panel, "FastEthernet0/1");
        // Takes the first DeviceTree found in the panel; get(0) throws when none is present.
        final DeviceTree tree = (DeviceTree) RunningApplet.collect(panel, DeviceTree.class, new ArrayList()).get(0);
        tick(tree, "000c.85a1.b200");
        try {
            PortComponent port = null;
            // Polls up to 100 rounds for a FastEthernet0/3 whose chassis host name is Access2950,
            // a port that only shows once the ticked member's panel is added.
            for (int i = 0; i < 100 && port == null; i++, Thread.sleep(100)) {
                List ports = RunningApplet.collect(panel, PortComponent.class, new ArrayList());
                for (int k = 0; k < ports.size(); k++)
                    if ("FastEthernet0/3".equals(((PortComponent) ports.get(k)).name) && "Access2950".equals(((PortComponent) ports.get(k)).chassis.getHostName()))
                        port = (PortComponent) ports.get(k);
            }
            assertTrue("the member's panel shows", port != null);
        } finally {
            // tick() clicks the check box, so a second tick of the same MAC unticks it.
            tick(tree, "000c.85a1.b200");
            // Waits until no more than 26 ports remain, the count this test expects from the
            // command switch's panel alone.
            for (int i = 0; i < 100 && RunningApplet.collect(panel, PortComponent.class, new ArrayList()).size() > 26; i++)
                Thread.sleep(100); // the command switch's panel alone again
        }
    }

    /** Ticks or unticks the check box of the device with the MAC address in the front panel's device tree. */
    private static void tick(final DeviceTree tree, final String mac) throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // For the matching row the editor is first bound to that node by
                // getTreeCellEditorComponent, and only then is its check box clicked, as a user's
                // click would do.
                TreeNodeEditor editor = (TreeNodeEditor) tree.getCellEditor();
                for (int row = 0; row < tree.getRowCount(); row++) {
                    Object node = tree.getPathForRow(row).getLastPathComponent();
                    Object item = ((javax.swing.tree.DefaultMutableTreeNode) node).getUserObject();
                    // Only nodes whose user object is a TreeItemTransferable with this deviceKey
                    // are clicked; if several rows matched, each would be toggled.
                    if (item instanceof TreeItemTransferable && mac.equals(((TreeItemTransferable) item).deviceKey)) {
                        editor.getTreeCellEditorComponent(tree, node, true, true, true, row);
                        editor.checkBox.doClick();
                    }
                }
            }
        });
    }

    /** The LED answer of every member's model, the 2955, the 3750 stack member and the XL too. */
    @Test
    public void everyMembersLedsShowAShutPortAsAmber() throws Exception {
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        DeviceBase commander = port(panel, "FastEthernet0/1").chassis;
        // Reads the cluster from the session attribute "clusterdata" and expands stacks into their
        // members, so each stack member gets its own check.
        List members = StackUtil.expandStacks((Cluster) commander.getHelpSession().getSession().getAttribute("clusterdata"));
        for (int i = 0; i < members.size(); i++) {
            DeviceBase sw = (DeviceBase) members.get(i);
            // The third module of slot 0 is the port shut below; the same index 2 is read from
            // leds.statuses afterwards.
            String port = ((AbstractPort) sw.getSlot(0).getModuleList().get(2)).getName();
            // Each member is addressed by its own MAC address in the request path instead of
            // "/0/".
            ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/" + sw.getMacAddress() + "/");
            cli.executeCommand("/interface/" + port.replace("/", "%5c/") + "/shutdown/CR");
            try {
                ModuleInfo leds = sw.getLedStatus(sw.getHelpSession());
                // A shut port must leave the LED info inactive and give status 2 at index 2, the
                // value the mode test below treats as amber.
                assertTrue(sw.getDeviceType() + ": " + leds.description, !leds.active && leds.statuses[2] == 2);
            } finally {
                cli.executeCommand("/interface/" + port.replace("/", "%5c/") + "/no/shutdown/CR");
            }
        }
    }

    /** A click that brings the mode button back to the status mode shows each port's status, and the next its duplex, on the 3550 and on a 3524-PWR XL. */
    @Test
    public void theModeButtonBackAtStatusShowsThePortStatuses() throws Exception {
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        BasePanel commander = (BasePanel) port(panel, "FastEthernet0/1").getParent();
        // Builds an XL chassis from its model string and marks it Up; getView gives it a panel
        // that shares the commander's selection manager.
        DeviceBase xl = DeviceBase.createSwitch(commander.chassis.getHelpSession(), "WS-C3524-PWR-XL");
        xl.status = "Up";
        // Each panel should read amber after the click into status mode and green after the next
        // click, giving this joined string.
        String shown = statusShownAfterModeThree(commander) + ", " + statusShownAfterModeThree((BasePanel) xl.getView(commander.selectionManager));
        assertEquals("amber then green, amber then green", shown);
    }

    /** Gives every port status 2 (amber) and every other mode's byte 1 (green), clicks from mode 3 to 0 and on to 1 and names what the first port shows after each. */
    private static String statusShownAfterModeThree(final BasePanel panel) throws Exception {
        // One-element array so the Runnable can hand its result back to the calling thread.
        final String[] shown = new String[1];
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                int n = panel.primaryChildren.length;
                panel.statuses = new byte[n];
                java.util.Arrays.fill(panel.statuses, (byte) 2);
                panel.speeds = green(n);
                panel.duplexes = green(n);
                panel.ledStates = green(n);
                // ledBits holds two bytes per port, so it is given 2n entries.
                panel.ledBits = green(2 * n);
                panel.chassis.setMode(3);
                IconCache icons = panel.chassis.getHelpSession().getListener();
                for (int click = 0; click < 2; click++) {
                    panel.actionPerformed(new java.awt.event.ActionEvent(panel.toggleButton, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
                    java.awt.Image image = ((PortComponent) panel.primaryChildren[0]).fullImage;
                    // Compares by identity with the images the icon cache hands out; an image
                    // matching neither icon is named "other".
                    String colour = image == ((javax.swing.ImageIcon) icons.loadIcon("amberup.gif")).getImage() ? "amber"
                            : image == ((javax.swing.ImageIcon) icons.loadIcon("grnup.gif")).getImage() ? "green" : "other";
                    // The first click sets the text, the second appends " then " and its colour.
                    shown[0] = click == 0 ? colour : shown[0] + " then " + colour;
                }
            }
        });
        return shown[0];
    }

    private static byte[] green(int n) {
        // Returns n bytes all set to 1, the value this test gives every non-status mode so it is
        // drawn green.
        byte[] bits = new byte[n];
        java.util.Arrays.fill(bits, (byte) 1);
        return bits;
    }

    @Test
    public void theDevicePopupOpensTheDeviceProperties() throws Exception {
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        // The popup of the port's parent, the chassis panel, holds the device-level Properties...
        // entry.
        RunningApplet.popup(port(panel, "FastEthernet0/1").getParent(), "Properties...");
        assertTrue(RunningApplet.await("Device Properties") != null);
    }

    @Test
    public void aPortsPopupOpensItsPortSettings() throws Exception {
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        // The port's own popup holds its Port Settings... entry, which must open Modify Port
        // Settings.
        RunningApplet.popup(port(panel, "FastEthernet0/1"), "Port Settings...");
        assertTrue("Port Settings opens for the port", RunningApplet.await("Modify Port Settings") != null);
    }

    @Test
    public void selectAllPortsHighlightsEveryPortOfTheDevice() throws Exception {
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        PortComponent port = port(panel, "FastEthernet0/1");
        RunningApplet.popup(port, "Select All Ports");
        try {
            List ports = RunningApplet.collect(port.getParent(), PortComponent.class, new ArrayList());
            for (int i = 0; i < ports.size(); i++) {
                // Each port gets up to 20 waits of 100 ms to show the selection colour before its
                // name is reported.
                for (int wait = 0; wait < 20 && !((PortComponent) ports.get(i)).hasSelectionColor(); wait++)
                    Thread.sleep(100);
                assertTrue(((PortComponent) ports.get(i)).name, ((PortComponent) ports.get(i)).hasSelectionColor());
            }
        } finally {
            final PortComponent one = port;
            javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                public void run() { // a click on one port leaves it alone selected, for the popups of later tests
                    // A left-button release at (3, 3) with a click count of 1, sent straight to
                    // the port's listener.
                    one.mouseReleased(new java.awt.event.MouseEvent(one, java.awt.event.MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                            java.awt.event.InputEvent.BUTTON1_MASK, 3, 3, 1, false, java.awt.event.MouseEvent.BUTTON1));
                }
            });
        }
    }

    @Test
    public void afterDeleteClusterTheFrontPanelShowsTheSwitchAlone() throws Exception {
        for (int i = 0; i < 6 && RunningApplet.await("Topology View") == null; i++)
            ; // the start has opened its view
        closeFrontPanel(); // it loads again, from the switch alone
        ClusterCli commander = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        // Disables the cluster on the command switch; the finally block enables it again.
        commander.executeCommand("/configure/no/cluster/enable/lab/CR");
        try {
            // clickLater returns before the refresh runs; the menu offering Create Cluster... is
            // the sign the cluster read holds the switch alone.
            RunningApplet.clickLater(new String[] { "View", "Refresh" });
            for (int i = 0; i < 300 && RunningApplet.find(RunningApplet.get().getJMenuBar(), new String[] { "Cluster", "Create Cluster..." }) == null; i++)
                Thread.sleep(100); // the cluster read again holds the switch alone
            JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
            boolean drawn = false;
            // Polls for any port whose chassis MAC address is the switch's own, which shows it is
            // drawn apart from a cluster.
            for (int i = 0; i < 100 && !drawn; i++, Thread.sleep(100)) {
                List ports = RunningApplet.collect(panel, PortComponent.class, new ArrayList());
                for (int k = 0; k < ports.size(); k++)
                    drawn |= "000b.462f.a100".equals(((PortComponent) ports.get(k)).chassis.getMacAddress());
            }
            assertTrue("the switch is drawn under its own MAC address", drawn);
        } finally {
            // Enables the cluster again, closes windows left open, refreshes, then waits for
            // Delete Cluster... to come back as the sign the cluster is read again.
            commander.executeCommand("/configure/cluster/enable/lab/0/CR");
            RunningApplet.closeLeftovers();
            RunningApplet.clickLater(new String[] { "View", "Refresh" });
            for (int i = 0; i < 300 && RunningApplet.find(RunningApplet.get().getJMenuBar(), new String[] { "Cluster", "Delete Cluster..." }) == null; i++)
                Thread.sleep(100);
            closeFrontPanel(); // the menus built again no longer hold it, so View > Refresh would not refresh its LEDs
            // Reopens the topology view if it is gone, so later tests find it showing.
            JInternalFrame view = RunningApplet.frame("Topology View");
            if (view == null || !view.isShowing())
                RunningApplet.open("Topology View", new String[] { "View", "Topology..." });
        }
    }

    private static void closeFrontPanel() throws Exception {
        final JInternalFrame panel = RunningApplet.frame("Front Panel View");
        if (panel == null)
            return;
        // setClosed can be vetoed, in which case the frame is disposed; the close runs later on
        // the dispatch thread, and waitClosed blocks until it is gone.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    panel.setClosed(true);
                } catch (java.beans.PropertyVetoException vetoed) {
                    panel.dispose();
                }
            }
        });
        RunningApplet.waitClosed(panel);
    }

    /** The port of the command switch drawn on the front panel, once it is loaded. */
    private static PortComponent port(JInternalFrame panel, String name) throws Exception {
        // Tries up to 100 times, 100 ms apart, about 10 s; ports of member chassis with the same
        // name are skipped by isCommandSwitch().
        for (int wait = 0; wait < 100; wait++) {
            List ports = RunningApplet.collect(panel, PortComponent.class, new ArrayList());
            for (int i = 0; i < ports.size(); i++)
                if (name.equals(((PortComponent) ports.get(i)).name) && ((PortComponent) ports.get(i)).chassis.isCommandSwitch())
                    return (PortComponent) ports.get(i);
            Thread.sleep(100);
        }
        throw new AssertionError("no port " + name);
    }

    /** The nodes the view shows now, once a rebuild in progress has settled. */
    private static int drawn(JInternalFrame view) throws Exception {
        // last and now start unequal so the loop runs at least twice; it returns only when two
        // counts 200 ms apart agree, such as 5 then 5, and counts only visible node panels.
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
