/*
 * Checks how the applet starts by inspecting its Swing components. One test reads the menu bar of
 * the applet from RunningApplet.get(). The other two run a child JVM through
 * RunningApplet.inOwnJvm, and assert on the text that call returns for a given prefix. Each child
 * main starts host.AppletHost, searches the frames, prints one line carrying that prefix and calls
 * System.exit. menuNames turns a bar into its top-level menu texts for both the parent and the
 * children.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.Test;

import cisco.dsbu.cms.main.CMS;

/**
 * The start: the applet comes up in the host against the stand-in switch, reads the cluster and
 * builds its menu bar from the members' models.
 */
public class AppletStartTest {

    @Test
    public void startsAgainstTheStandInAndBuildsTheMenus() throws Exception {
        CMS cms = RunningApplet.get();
        List names = menuNames(cms.getJMenuBar());
        // Polls for up to 600 × 100 ms = 60 s, but only until Administration and Help are both
        // present; the asserts then check all four menus and print the list seen on failure.
        for (int i = 0; i < 600 && !(names.contains("Administration") && names.contains("Help")); i++) {
            Thread.sleep(100);
            names = menuNames(cms.getJMenuBar());
        }
        assertTrue(names.toString(), names.contains("CMS"));
        assertTrue(names.toString(), names.contains("Administration"));
        assertTrue(names.toString(), names.contains("Device"));
        assertTrue(names.toString(), names.contains("Help"));
    }

    /** Below privilege level 1 the start shows the access-denied message and reads no cluster; own JVM, as one JVM holds one applet. */
    @Test
    public void levelZeroShowsAccessDeniedAndNoDeviceMenus() throws Exception {
        String shown = RunningApplet.inOwnJvm(LevelZero.class, "/level/0/", "shown: ");
        // "|[]" at the end means menuNames found no JMenu at all, so no device menus were built.
        assertTrue(shown, shown.startsWith("shown: Access Denied|") && shown.contains("Access denied.") && shown.endsWith("|[]"));
    }

    /** The child: starts the host as README does; once the message shows, prints its title, text and menus 3 s on (a normal start has the device menus within 1 s). */
    public static class LevelZero {
        public static void main(String[] args) throws Exception {
            host.AppletHost.main(args);
            // Scans every frame for up to 60 s; the sleep in the update part runs after each full
            // pass.
            for (int i = 0; i < 600; i++, Thread.sleep(100))
                for (java.awt.Frame f : java.awt.Frame.getFrames())
                    for (Object o : RunningApplet.collect(f, javax.swing.JInternalFrame.class, new ArrayList()))
                        if (((Component) o).isShowing() && String.valueOf(((javax.swing.JInternalFrame) o).getTitle()).startsWith("Access")) {
                            // Three seconds is longer than the 1 s a normal start needs to add its
                            // device menus, so any such menus would appear in the printed list.
                            Thread.sleep(3000);
                            System.out.print("shown: " + ((javax.swing.JInternalFrame) o).getTitle());
                            for (Object l : RunningApplet.collect((Component) o, javax.swing.JLabel.class, new ArrayList()))
                                System.out.print("|" + ((javax.swing.JLabel) l).getText());
                            // Uses the frame's first JMenuBar; get(0) throws if there is none, and
                            // the child then prints no "shown: " line.
                            System.out.println("|" + menuNames((JMenuBar) RunningApplet.collect(f, JMenuBar.class, new ArrayList()).get(0)));
                            System.exit(0);
                        }
            // Exit code 1 means no "Access" window showed within 60 s.
            System.exit(1);
        }
    }

    /** README's start command as written (but for the stand-in's port), a child in the host's place: each graph opens with its chart. */
    @Test
    public void readmesStartCarriesTheChartLibraryOfTheGraphs() throws Exception {
        // The last matching line wins; if none matches, start stays null and start.replace throws.
        String start = null;
        for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("README.md")))
            if (line.indexOf("host.AppletHost http://127.0.0.1:8080/") != -1)
                start = line.trim();
        // the child comes from the test classes, after what the command puts on the class path
        String shown = RunningApplet.inOwnJvm(new ProcessBuilder("bash", "-c", start.replace(" host.AppletHost", ":target/test-classes unnamed.AppletStartTest\\$Graphs")
                .replace("8080", String.valueOf(StandInSwitch.port()))), "charts: ");
        assertEquals("charts: Bandwidth Graphs|Link Graphs|QoS Graphs|", shown);
    }

    /** The child: starts the host as README does; once the Topology View shows, opens each graph from the Reports menu and names those that show a chart. */
    public static class Graphs {
        public static void main(String[] args) throws Exception {
            host.AppletHost.main(args);
            JMenuBar bar = null;
            // Keeps the last JMenuBar found in any frame and stops once Reports > Link Graphs...
            // exists; bar stays null if no bar ever appears.
            for (int i = 0; i < 600 && (bar == null || RunningApplet.find(bar, new String[] { "Reports", "Link Graphs..." }) == null); i++, Thread.sleep(100))
                for (java.awt.Frame f : java.awt.Frame.getFrames())
                    for (Object b : RunningApplet.collect(f, JMenuBar.class, new ArrayList()))
                        bar = (JMenuBar) b;
            shows(bar, "Topology View", javax.swing.JInternalFrame.class);
            StringBuilder shown = new StringBuilder("charts: ");
            try {
                for (String graph : new String[] { "Bandwidth Graphs", "Link Graphs", "QoS Graphs" }) {
                    final javax.swing.JMenuItem item = RunningApplet.find(bar, new String[] { "Reports", graph + "..." });
                    // doClick runs on the event thread, so this thread stays free to poll for the
                    // new window.
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            item.doClick();
                        }
                    });
                    // If the chart library is missing, Class.forName throws before any chart is
                    // counted, and the catch writes the exception into the output instead.
                    if (shows(bar, graph, Class.forName("org.jfree.chart.ChartPanel")))
                        shown.append(graph).append('|');
                }
            } catch (ClassNotFoundException noChartLibrary) {
                shown.append(noChartLibrary);
            }
            System.out.println(shown);
            System.exit(0);
        }

        /** Waits up to 30 s for the window of that title to show a component of the type. */
        static boolean shows(JMenuBar bar, String title, Class type) throws Exception {
            // 300 × 100 ms = 30 s; the title must match exactly, and only internal frames under
            // the bar's top-level window are searched.
            for (int i = 0; i < 300; i++, Thread.sleep(100))
                for (Object o : RunningApplet.collect(bar.getTopLevelAncestor(), javax.swing.JInternalFrame.class, new ArrayList()))
                    if (((Component) o).isShowing() && title.equals(((javax.swing.JInternalFrame) o).getTitle())
                            && !RunningApplet.collect((Component) o, type, new ArrayList()).isEmpty())
                        return true;
            return false;
        }
    }

    /**
     * Counts only JMenu children, in bar order; a null bar yields an empty list, which prints as
     * [].
     */
    private static List menuNames(JMenuBar bar) {
        List names = new ArrayList();
        if (bar != null) {
            Component[] menus = bar.getComponents();
            for (int i = 0; i < menus.length; i++)
                if (menus[i] instanceof JMenu)
                    names.add(((JMenu) menus[i]).getText());
        }
        return names;
    }
}
