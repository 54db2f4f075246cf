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
 * The topology view's jobs against the stand-in switch: its layout entries, the node and link
 * popups, and Link Reports for the chosen link.
 */
public class TopologyWindowsTest {

    @Test
    public void theLayoutIsArrangedSavedOnTheSwitchAndUsedWhenTheViewOpensAgain() throws Exception {
        final NodePanel node = node(null);
        RunningApplet.click(new String[] { "View", "Automatic Topology Layout..." });
        final Point arranged = node.getLocationCopy();
        move(node, arranged.x + 40, arranged.y + 30);
        RunningApplet.click(new String[] { "View", "Automatic Topology Layout..." });
        assertEquals("the layout arranges the moved node again", arranged, node.getLocationCopy());

        move(node, arranged.x + 40, arranged.y + 30);
        RunningApplet.click(new String[] { "View", "Save Topology Layout..." });
        String label = node.getLinkName();
        String saved = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/")
                .executeCommand("/exec/cluster/preferences/file/flash:html%5c/layout.text/CR")[0];
        assertTrue(saved, saved.indexOf(";" + label + "," + (arranged.x + 40) + "," + (arranged.y + 30) + ",") != -1);

        move(node, arranged.x + 80, arranged.y + 60);
        JInternalFrame view = RunningApplet.frame("Topology View");
        RunningApplet.popup(canvas(), 1, 1, "Close");
        RunningApplet.press(RunningApplet.await("Save Layout"), "No");
        for (int i = 0; i < 50 && view.isShowing(); i++)
            Thread.sleep(100);
        RunningApplet.open("Topology View", new String[] { "View", "Topology..." });
        NodePanel reopened = node(label);
        for (int i = 0; i < 100 && !new Point(arranged.x + 40, arranged.y + 30).equals(reopened.getLocationCopy()); i++)
            Thread.sleep(100);
        assertEquals("the view opens with the saved layout", new Point(arranged.x + 40, arranged.y + 30), reopened.getLocationCopy());
    }

    @Test
    public void aNodesPopupOpensItsDeviceProperties() throws Exception {
        NodePanel node = node(null);
        RunningApplet.closeLeftovers();
        java.awt.Rectangle label = node.getLabelBounds();
        RunningApplet.popup(canvas(), node.getX() + (int) label.getCenterX(), node.getY() + (int) label.getCenterY(), "Properties...");
        JInternalFrame properties = RunningApplet.await("Device Properties");
        String name = ((CommonSwitch2) ((MenuNode) node.getLink()).getAttribute("device")).getDisplayName();
        List labels = RunningApplet.collect(properties, javax.swing.JLabel.class, new ArrayList());
        boolean shown = false;
        for (int i = 0; i < labels.size(); i++)
            shown |= name.equals(((javax.swing.JLabel) labels.get(i)).getText());
        assertTrue("shows the node's device " + name, shown);
    }

    @Test
    public void linkReportsShowsTheChosenLinkAndWarnsWithoutOne() throws Exception {
        node(null);
        RunningApplet.closeLeftovers();
        AbstractLink link = Workspace.getNodes()[0];
        Point a = link.nodeA.getView().getLocation(), b = link.nodeB.getView().getLocation();
        RunningApplet.popup(canvas(), (a.x + b.x) / 2, (a.y + b.y) / 2, "Link Report...");
        assertTrue(RunningApplet.await("Link Properties") != null);
        RunningApplet.closeLeftovers();
        RunningApplet.click(new String[] { "Reports", "Link Reports..." });
        assertTrue("the menu entry reports the chosen link", RunningApplet.await("Link Properties") != null);
        RunningApplet.closeLeftovers();

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Selection.clearAll();
            }
        });
        RunningApplet.clickLater(new String[] { "Reports", "Link Reports..." });
        assertTrue("without a chosen link it warns", RunningApplet.await("Warning") != null);
        RunningApplet.closeLeftovers();
    }

    /** The visible device node of that name (the first one for null), once the view has drawn it. */
    private static NodePanel node(String name) throws Exception {
        RunningApplet.get();
        for (int wait = 0; wait < 300; wait++) {
            List nodes = RunningApplet.collect(RunningApplet.frame("Topology View"), NodePanel.class, new ArrayList());
            for (int i = 0; i < nodes.size(); i++) {
                NodePanel n = (NodePanel) nodes.get(i);
                if (n.isVisible() && n.getLinkName() != null && ((MenuNode) n.getLink()).getAttribute("device") != null
                        && (name == null || name.equals(n.getLinkName())))
                    return n;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no node " + name);
    }

    /** The view's top layer, which takes the mouse for the nodes and links under it. */
    private static TopologyCanvas canvas() throws Exception {
        return (TopologyCanvas) RunningApplet.collect(RunningApplet.frame("Topology View"), TopologyCanvas.class, new ArrayList()).get(0);
    }

    /** Moves the node as a drag does. */
    private static void move(final NodePanel node, final int x, final int y) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                node.moveTo(x, y);
            }
        });
    }
}
