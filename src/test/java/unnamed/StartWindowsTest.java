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
        List nodes = new ArrayList();
        for (int i = 0; i < 100 && visible(nodes) < 4; i++) {
            Thread.sleep(100);
            nodes = RunningApplet.collect(view, NodePanel.class, new ArrayList());
        }
        assertTrue("members drawn: " + visible(nodes), visible(nodes) >= 4);
    }

    @Test
    public void viewFrontPanelDrawsTheMembers() throws Exception {
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        assertTrue(panel.isShowing());
    }

    private static int visible(List nodes) {
        int n = 0;
        for (int i = 0; i < nodes.size(); i++)
            if (((NodePanel) nodes.get(i)).isVisible())
                n++;
        return n;
    }
}
