/*
 * Tests drive a running applet's topology view through its menus and the cluster CLI. Most of them
 * poll Swing components with short sleeps until the expected state shows up or a retry limit runs
 * out. Each test opens the view only if no frame of that title exists, because the applet and the
 * view are shared between tests. Tests that change shared state (the cluster, the IP Address
 * option, a member's type) put it back in finally blocks. The helpers find drawn device nodes,
 * move them on the event thread and set view options. The last test checks StyledRectangle cloning
 * by itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The topology view's layout entries against the stand-in switch: Automatic Topology Layout
 * arranges a moved node again, and Save Topology Layout writes the layout file on the switch;
 * with Topology Options' IP Address ticked a member's node shows its address; Refresh in the
 * 3750 member's popup leaves its node drawn.
 */
public class TopologyWindowsTest {

    /**
     * Records where one automatic layout puts a node, moves the node by (40, 30), and expects a
     * second layout to return it exactly. It then moves the node again and saves, so a node
     * arranged at (100, 60) must appear in the saved text as ";name,140,90,".
     */
    @Test
    public void theLayoutIsArrangedAndSavedOnTheSwitch() throws Exception {
        RunningApplet.get();
        if (RunningApplet.frame("Topology View") == null)
            RunningApplet.open("Topology View", new String[] { "View", "Topology..." });
        final NodePanel node = node();
        RunningApplet.clickLater(new String[] { "View", "Automatic Topology Layout..." });
        // The first layout has no polled condition, so this fixed one-second pause is all that
        // lets it finish before the position is read.
        Thread.sleep(1000);
        final Point arranged = node.getLocationCopy();
        move(node, arranged.x + 40, arranged.y + 30);
        RunningApplet.clickLater(new String[] { "View", "Automatic Topology Layout..." });
        // Polls up to 50 times at 100 ms, about five seconds, and stops as soon as the node is
        // back; the assert after the loop reports the last position either way.
        for (int i = 0; i < 50 && !arranged.equals(node.getLocationCopy()); i++)
            Thread.sleep(100);
        assertEquals("the layout arranges the moved node again", arranged, node.getLocationCopy());

        move(node, arranged.x + 40, arranged.y + 30);
        RunningApplet.clickLater(new String[] { "View", "Save Topology Layout..." });
        // The leading semicolon and trailing comma mark off one entry, so a coordinate like 14
        // inside 140, or one name that is a prefix of another, cannot match.
        String expected = ";" + node.getLinkName() + "," + (arranged.x + 40) + "," + (arranged.y + 30) + ",";
        String saved = "";
        // Reads the file back through the CLI on each pass, since the save runs after clickLater
        // returns; saved starts empty, so the first pass always queries.
        for (int i = 0; i < 50 && saved.indexOf(expected) == -1; i++) {
            Thread.sleep(100);
            saved = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/")
                    .executeCommand("/exec/cluster/preferences/file/flash:html%5c/layout.text/CR")[0];
        }
        assertTrue(saved, saved.indexOf(expected) != -1);
    }

    @Test
    public void deleteClusterClosesTheView() throws Exception {
        RunningApplet.get();
        JInternalFrame view = RunningApplet.frame("Topology View");
        if (view == null || !view.isShowing())
            view = RunningApplet.open("Topology View", new String[] { "View", "Topology..." });
        JInternalFrame delete = RunningApplet.open("Delete Cluster", new String[] { "Cluster", "Delete Cluster..." });
        try {
            RunningApplet.click(delete, "Apply");
            RunningApplet.click(RunningApplet.get(), "Yes");
            RunningApplet.click(RunningApplet.get(), "OK"); // the view's message that it closes
            // A "Save Layout" prompt may appear while the view closes; answering No lets the close
            // go on without writing a layout. The loop allows up to 100 passes, about ten seconds.
            for (int i = 0; i < 100 && view.isShowing(); i++) {
                JInternalFrame save = RunningApplet.frame("Save Layout");
                if (save != null && save.isShowing())
                    RunningApplet.press(save, "No");
                Thread.sleep(100);
            }
            assertTrue("the topology view closes", !view.isShowing());
        } finally {
            // Enables the cluster again, refreshes and reopens the view whether or not the
            // assertions passed, so later tests still find a cluster and an open view.
            new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/configure/cluster/enable/lab/0/CR");
            RunningApplet.click(new String[] { "View", "Refresh" });
            RunningApplet.open("Topology View", new String[] { "View", "Topology..." });
        }
    }

    @Test
    public void linkReportsWarnsWithoutALinkAndShowsTheChosenLink() throws Exception {
        RunningApplet.get();
        if (RunningApplet.frame("Topology View") == null)
            RunningApplet.open("Topology View", new String[] { "View", "Topology..." });
        // Called only to wait until a device is drawn, so the menu acts on a loaded view; the
        // returned node is ignored.
        node();
        // The selection is cleared on the event thread and the call waits for it, so the menu
        // entry then sees nothing selected.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Selection.clearAll();
            }
        });
        RunningApplet.clickLater(new String[] { "Reports", "Link Reports..." });
        JInternalFrame warning = RunningApplet.await("Warning");
        RunningApplet.named(warning, javax.swing.JLabel.class, "Please choose a link first");
        RunningApplet.click(warning, "OK");
        RunningApplet.waitClosed(warning);
        java.lang.reflect.Field drawn = GraphCanvas.class.getDeclaredField("links"); // the canvas paints its links, they are no components
        drawn.setAccessible(true);
        LinkView found = null;
        LinkView[] links = (LinkView[]) drawn.get(Workspace.getCanvas());
        // Null slots are skipped, only links whose model is a TopologyNode count, and the found ==
        // null guard keeps the first match.
        for (int k = 0; k < links.length && found == null; k++)
            if (links[k] != null && links[k].getLink() instanceof TopologyNode)
                found = links[k];
        final LinkView link = found;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Selection.select(link);
            }
        });
        // With a link selected, the same menu entry opens Link Properties instead of the warning.
        JInternalFrame properties = RunningApplet.open("Link Properties", new String[] { "Reports", "Link Reports..." });
        RunningApplet.named(properties, javax.swing.JLabel.class, "State:");
        RunningApplet.named(properties, javax.swing.JLabel.class, "/"); // the ports at both ends
        RunningApplet.closeLeftovers();
    }

    @Test
    public void aMemberNodeShowsItsAddressWithTheIpAddressOption() throws Exception {
        RunningApplet.get();
        if (RunningApplet.frame("Topology View") == null)
            RunningApplet.open("Topology View", new String[] { "View", "Topology..." });
        node();
        // Ticked before the try, so the finally always unticks it and later tests see nodes
        // without addresses.
        tick("IP Address", true);
        try {
            List lines = new ArrayList();
            // The sleep sits in the loop's update clause and runs after each pass that missed the
            // address. lines keeps the text of the last node whose lines include "Access2950".
            for (int i = 0; i < 100 && !lines.contains("127.0.0.2"); i++, Thread.sleep(100)) {
                List nodes = RunningApplet.collect(RunningApplet.frame("Topology View"), NodePanel.class, new ArrayList());
                for (int k = 0; k < nodes.size(); k++)
                    if (java.util.Arrays.asList(((NodePanel) nodes.get(k)).getLines()).contains("Access2950"))
                        lines = java.util.Arrays.asList(((NodePanel) nodes.get(k)).getLines());
            }
            assertTrue("Access2950's node: " + lines, lines.contains("127.0.0.2"));
        } finally {
            tick("IP Address", false);
        }
    }

    @Test
    public void refreshInAStackMembersPopupKeepsItsNodeDrawn() throws Exception {
        RunningApplet.get();
        if (RunningApplet.frame("Topology View") == null)
            RunningApplet.open("Topology View", new String[] { "View", "Topology..." });
        node();
        // Kept to detect the rebuild by identity: a refresh that redraws the view replaces the
        // root node with a new object.
        MenuNode root = Workspace.getRootNode();
        RunningApplet.popup(stackNode(), "Refresh");
        for (int i = 0; i < 50 && Workspace.getRootNode() == root; i++)
            Thread.sleep(100);
        RunningApplet.settle();
        assertTrue("the view is drawn again", Workspace.getRootNode() != root);
        // Looked up again because the redrawn view may hold new node panels; stackNode throws if
        // no node holds a StackDevice.
        assertTrue("the 3750 member's node is drawn", stackNode().isVisible());
    }

    /** Link speeds are gathered at once when the members are not ready to be read (none is a standby command switch). */
    @Test(timeout = 30000)
    public void linkSpeedsDoNotWaitOnMembersThatAreNotReady() throws Exception {
        // The timeout fails the test if gathering blocks. The listener answers ready whenever it
        // is asked, and the outcome must be a LinkCache.
        ActualSpeedAdapter speeds = new ActualSpeedAdapter(cisco.dsbu.cms.main.CMS.getAppContext(RunningApplet.get()));
        speeds.addListener(new ReadyListener() {
            public boolean checkReady(boolean first) {
                return true;
            }
        });
        assertTrue(speeds.getOutcome() instanceof LinkCache);
    }

    /** A standby command switch's speed task reads the link speeds of its own ports (here the 3750 member's). */
    @Test
    public void aStandbyMembersSpeedTaskReadsItsOwnPorts() throws Exception {
        RunningApplet.get();
        if (RunningApplet.frame("Topology View") == null)
            RunningApplet.open("Topology View", new String[] { "View", "Topology..." });
        node();
        Cluster cluster = (Cluster) cisco.dsbu.cms.main.CMS.getAppContext(RunningApplet.get()).getSession().lookup("clusterdata");
        DeviceBase stack = cluster.findSwitchById(2);
        LinkCache cache = new LinkCache();
        // The type is changed to "SC" only while the task runs and restored in finally, because
        // the cluster data is shared with the other tests.
        String type = stack.memberType;
        stack.memberType = "SC";
        try {
            new SpeedTask(new ActualSpeedAdapter(cisco.dsbu.cms.main.CMS.getAppContext(RunningApplet.get())), cache, stack).run();
        } finally {
            stack.memberType = type;
        }
        // Expects the task to have stored "1000" for that port of switch 2 in the cache's name
        // resolver.
        assertEquals("1000", cache.nameResolver.getStringValue(stack, "GigabitEthernet1/0/1", null));
    }

    /** Ticks or unticks the box in View > Topology Options and presses OK. */
    private static void tick(final String text, final boolean on) throws Exception {
        final JInternalFrame options = RunningApplet.open("Topology Options", new String[] { "View", "Topology Options..." });
        // A fixed pause rather than a poll; if the stored options load later, the boxes read below
        // may still show old states.
        Thread.sleep(1500); // the page reads the stored options first
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                List boxes = RunningApplet.collect(options, javax.swing.JCheckBox.class, new ArrayList());
                // Only a box whose text matches exactly and whose state differs is clicked, so
                // calling tick with the current state changes nothing.
                for (int i = 0; i < boxes.size(); i++)
                    if (text.equals(((javax.swing.JCheckBox) boxes.get(i)).getText()) && ((javax.swing.JCheckBox) boxes.get(i)).isSelected() != on)
                        ((javax.swing.JCheckBox) boxes.get(i)).doClick();
            }
        });
        RunningApplet.press(options, "OK");
        RunningApplet.waitClosed(options);
    }

    /** The first visible device node, once the view has drawn it. */
    private static NodePanel node() throws Exception {
        // Polls up to 300 times at 100 ms, about 30 seconds. A node counts only if it is visible,
        // has a link name and its link's "device" attribute is set; the cast assumes the link is a
        // MenuNode.
        for (int wait = 0; wait < 300; wait++) {
            List nodes = RunningApplet.collect(RunningApplet.frame("Topology View"), NodePanel.class, new ArrayList());
            for (int i = 0; i < nodes.size(); i++) {
                NodePanel n = (NodePanel) nodes.get(i);
                if (n.isVisible() && n.getLinkName() != null && ((MenuNode) n.getLink()).getAttribute("device") != null)
                    return n;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no node");
    }

    /** The node of the cluster's 3750 member (a stack device). */
    private static NodePanel stackNode() throws Exception {
        // Unlike node(), this looks once without waiting. The instanceof test on the link skips
        // nodes whose link is not a MenuNode.
        List nodes = RunningApplet.collect(RunningApplet.frame("Topology View"), NodePanel.class, new ArrayList());
        for (int i = 0; i < nodes.size(); i++)
            if (((NodePanel) nodes.get(i)).getLink() instanceof MenuNode
                    && ((MenuNode) ((NodePanel) nodes.get(i)).getLink()).getAttribute("device") instanceof StackDevice)
                return (NodePanel) nodes.get(i);
        throw new AssertionError("no 3750 node");
    }

    /** Moves the node as a drag does. */
    private static void move(final NodePanel node, final int x, final int y) throws Exception {
        // The move runs on the event thread and the call blocks until it is done, so a location
        // read right afterwards sees it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                node.moveTo(x, y);
            }
        });
    }

    /** A copy of a styled rectangle takes a new frame without moving the original. */
    @Test
    public void aStyledRectangleCopyTakesANewFrameAlone() {
        StyledRectangle original = new StyledRectangle(new java.awt.geom.Rectangle2D.Double(0, 0, 10, 4), null);
        StyledRectangle copy = (StyledRectangle) original.clone();
        copy.setFrame(5, 5, 20, 8);
        // Rectangle2D.Double compares by value, so this passes only if changing the copy's frame
        // left the original at (0, 0, 10, 4).
        assertEquals(new java.awt.geom.Rectangle2D.Double(0, 0, 10, 4), original.getFrame());
        assertEquals(new java.awt.geom.Rectangle2D.Double(5, 5, 20, 8), copy.getFrame());
    }
}
