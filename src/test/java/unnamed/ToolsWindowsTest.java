/*
 * Exercises the applet's CMS, Help, Device and Tool menus through RunningApplet: Preferences and
 * their stored values, help topics and About, guide mode, print preview and printing, and Ping and
 * Trace. Windows appear through background work, so tests sleep or poll for them and for stored
 * values. Preferences are checked by reading them anew through PropertyManager, and the LED
 * interval through the session's push interval. Tests that change shared state, such as polling
 * intervals, the clusterdata source or guide mode, put it back in finally blocks and close
 * leftover windows, since all tests share one running applet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.RunningApplet.type;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Assume;
import org.junit.Test;

/**
 * The program's own menu and help against the stand-in switch: Preferences are saved and read at
 * the next start, the help window and About open from their entries.
 */
public class ToolsWindowsTest {

    @Test
    public void preferencesAreSavedForTheNextStartAndAnOutOfRangeIntervalIsRefused() throws Exception {
        JInternalFrame w = RunningApplet.open("Preferences", new String[] { "CMS", "Preferences..." });
        // Gives the window time to read the stored options before a field is typed into.
        Thread.sleep(1500);
        // The first text field is the network polling interval, stored under clusterdatapolling.
        JTextField network = (JTextField) RunningApplet.collect(w, JTextField.class, new ArrayList()).get(0);
        type(network, "10");
        RunningApplet.press(w, "Apply");
        Thread.sleep(2500);
        // A fresh PropertyManager reads the stored key anew, so the check does not depend on the
        // open window.
        assertEquals("10", new PropertyManager(".cms_properties").getProperty("clusterdatapolling"));
        // 2 is outside the accepted range and must bring up an Error window, which is then
        // dismissed.
        type(network, "2");
        RunningApplet.press(w, "Apply");
        JInternalFrame error = RunningApplet.await("Error");
        assertTrue("an error message shows", error != null);
        RunningApplet.press(error, "OK");
        // 5 is accepted, and OK both stores it and closes the window.
        type(network, "5");
        RunningApplet.press(w, "OK");
        Thread.sleep(2500);
        assertEquals("5", new PropertyManager(".cms_properties").getProperty("clusterdatapolling"));
    }

    /** An LED interval applied in Preferences sets the LED data's polling at once, as the network interval does. */
    @Test
    public void anAppliedLedIntervalSetsTheLedPolling() throws Exception {
        // await is retried up to six times, so the start has opened its view before Preferences
        // are read.
        for (int i = 0; i < 6 && RunningApplet.await("Topology View") == null; i++); // the start has set the polling
        JInternalFrame w = RunningApplet.open("Preferences", new String[] { "CMS", "Preferences..." });
        Thread.sleep(1500);
        // The second text field is the LED polling interval.
        JTextField led = (JTextField) RunningApplet.collect(w, JTextField.class, new ArrayList()).get(1);
        try {
            type(led, "10");
            RunningApplet.press(w, "Apply");
            Thread.sleep(2500);
            // An entry of 10 is expected to give a clusterLED push interval of 600, ten times
            // sixty.
            assertEquals(600, cisco.dsbu.cms.main.CMS.getAppContext(RunningApplet.get()).getSession().getPushInterval("clusterLED"));
        } finally {
            // Restores the entry to 3 and saves it with OK, so later tests poll as before.
            type(led, "3");
            RunningApplet.press(w, "OK");
            Thread.sleep(2500);
        }
    }

    /** Preferences opened while the cluster data cannot be read show that read's error, not a null pointer. */
    @Test
    public void preferencesOpenedWithoutClusterDataShowTheReadError() throws Exception {
        for (int i = 0; i < 6 && RunningApplet.await("Topology View") == null; i++);
        ClusterFramework session = cisco.dsbu.cms.main.CMS.getAppContext(RunningApplet.get()).getSession();
        // Reflection reaches the private adapters map so the clusterdata cache's source can be
        // replaced.
        java.lang.reflect.Field adapters = ClusterFramework.class.getDeclaredField("adapters");
        adapters.setAccessible(true);
        ExpiringCache cache = (ExpiringCache) ((java.util.Map) adapters.get(session)).get("clusterdata");
        ResultSource source = cache.source;
        try {
            cache.source = new ResultSource() {
                public CalendarHolder getOutcome() {
                    return null; // the switch gave no cluster data
                }
            };
            // Clearing the cache makes the next read ask the replacement source, which gives null.
            cache.clear();
            RunningApplet.open("Preferences", new String[] { "CMS", "Preferences..." });
            JInternalFrame error = RunningApplet.await("Error");
            assertTrue("an error message shows", error != null);
            // named() looks for a label with exactly this error text in the Error window.
            RunningApplet.named(error, JLabel.class, "Unable to retrieve data for adapter [clusterdata]");
        } finally {
            // Puts the source back and reads the data once so the cache is filled again for later
            // tests.
            cache.source = source;
            session.getCachedData("clusterdata");
            RunningApplet.closeLeftovers();
        }
    }

    @Test
    public void helpContentsAndAboutOpen() throws Exception {
        RunningApplet.closeLeftovers();
        RunningApplet.click(new String[] { "Help", "Contents..." });
        assertTrue("the help window shows", RunningApplet.await("CMS Help") != null);
        JInternalFrame about = RunningApplet.open("About", new String[] { "Help", "About..." });
        Thread.sleep(1000);
        StringBuilder text = new StringBuilder();
        List labels = RunningApplet.collect(about, JLabel.class, new ArrayList());
        for (int i = 0; i < labels.size(); i++)
            text.append(((JLabel) labels.get(i)).getText()).append(' ');
        // The About labels joined with spaces must contain the text 12.1(22)EA1.
        assertTrue(text.toString(), text.indexOf("12.1(22)EA1") != -1);
        RunningApplet.press(about, "OK");
    }

    /** Overview, What's New? and Legend show their topics; Help for Active Window the active window's topic. */
    @Test
    public void helpEntriesShowTheirTopics() throws Exception {
        RunningApplet.closeLeftovers();
        // Pairs of Help menu entry and the page path the help window is expected to show for it.
        String[][] entries = { { "Overview...", "/ui.htm" }, { "What's New?...", "/uichange.htm" }, { "Legend...", "/leghelp.htm" } };
        for (int i = 0; i < entries.length; i++) {
            RunningApplet.click(new String[] { "Help", entries[i][0] });
            assertEquals(entries[i][1], helpPage(entries[i][1]));
        }
        // With Preferences as the active window, Help for Active Window must show /usrsetdg.htm.
        RunningApplet.open("Preferences", new String[] { "CMS", "Preferences..." });
        RunningApplet.click(new String[] { "Help", "Help for Active Window..." });
        assertEquals("/usrsetdg.htm", helpPage("/usrsetdg.htm"));
        RunningApplet.closeLeftovers();
    }

    /** Help for Active Window's key given as another string of the same text shows the active window's topic. */
    @Test
    public void theActiveWindowKeyAsAnEqualStringShowsTheActiveWindowsTopic() throws Exception {
        RunningApplet.closeLeftovers();
        RunningApplet.click(new String[] { "Help", "Overview..." });
        assertEquals("/ui.htm", helpPage("/ui.htm"));
        RunningApplet.open("Preferences", new String[] { "CMS", "Preferences..." });
        final HtmlPageController help = cisco.dsbu.cms.main.CMS.getAppContext(RunningApplet.get()).getPage();
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // new String gives a distinct object with equal text, so the key must be matched
                // by equals, not identity, for the active window's topic to show.
                help.unregister(new String("unnamed.HelpActiveWindowMenu"));
            }
        });
        assertEquals("/usrsetdg.htm", helpPage("/usrsetdg.htm"));
        RunningApplet.closeLeftovers();
    }

    /** Updating a stored key leaves a longer stored key that contains it as it was. */
    @Test
    public void updatingAKeyLeavesALongerKeyThatContainsItAlone() {
        // Deletes the file so the test starts from no stored keys.
        new java.io.File(System.getProperty("user.home"), ".cms_update_properties").delete();
        PropertyManager prefs = new PropertyManager(".cms_update_properties");
        // StartupTopo begins with Startup, so an update that matched keys by prefix would
        // overwrite it.
        prefs.updateProperty("StartupTopo", "true");
        prefs.updateProperty("Startup", "a");
        prefs.updateProperty("Startup", "b");
        assertEquals("b", prefs.getProperty("Startup"));
        assertEquals("true", prefs.getProperty("StartupTopo"));
    }

    /** The end of the page the help window shows, once it is the expected one or after 10 s. */
    private static String helpPage(String expected) throws Exception {
        String page = "";
        // Each of up to 100 rounds reads the first JEditorPane of the CMS Help window, or an empty
        // page while no such window or pane shows.
        for (int i = 0; i < 100 && !page.endsWith(expected); i++) {
            Thread.sleep(100);
            JInternalFrame help = RunningApplet.frame("CMS Help");
            List panes = help == null ? new ArrayList() : RunningApplet.collect(help, javax.swing.JEditorPane.class, new ArrayList());
            page = panes.isEmpty() ? "" : String.valueOf(((javax.swing.JEditorPane) panes.get(0)).getPage());
        }
        // Returns the path from the last slash on, such as "/ui.htm" for a page URL ending in it.
        return page.substring(page.lastIndexOf('/'));
    }

    @Test
    public void guideModeOpensAWindowAsGuideAndTheWindowMenuListsIt() throws Exception {
        // Switches to guide mode; the finally block sets Expert again.
        RunningApplet.click(new String[] { "CMS", "Guide" });
        try {
            JInternalFrame w = RunningApplet.open("Router Redundancy", new String[] { "Device", "Router Redundancy..." });
            Thread.sleep(1500);
            // Guide mode shows its steps as a HelpPanel inside the window.
            assertTrue("the guide steps show", !RunningApplet.collect(w, HelpPanel.class, new ArrayList()).isEmpty());
            // Clicking the window's entry checks that the Window menu lists it by title.
            RunningApplet.click(new String[] { "Window", "Router Redundancy" });
        } finally {
            RunningApplet.click(new String[] { "CMS", "Expert" });
            RunningApplet.closeLeftovers();
        }
    }

    @Test
    public void printPreviewShowsTheActiveWindowInPages() throws Exception {
        RunningApplet.open("About", new String[] { "Help", "About..." });
        // clickLater returns before the click is handled, so await can wait for the preview
        // meanwhile.
        RunningApplet.clickLater(new String[] { "CMS", "Print Preview..." });
        JInternalFrame preview = RunningApplet.await("Print Preview");
        Thread.sleep(1000);
        StringBuilder text = new StringBuilder();
        List labels = RunningApplet.collect(preview, JLabel.class, new ArrayList());
        for (int i = 0; i < labels.size(); i++)
            text.append(((JLabel) labels.get(i)).getText()).append(' ');
        assertTrue(text.toString(), text.indexOf("Page 1 of") != -1);
        RunningApplet.press(preview, "Close");
        RunningApplet.closeLeftovers();
    }

    /** A print job, which asks for pages off the dispatch thread, ends after the last page. */
    @Test
    public void aPrintJobEndsAfterTheLastPage() throws Exception {
        JLabel label = new JLabel("About");
        label.setSize(200, 20);
        // A label sized 200 by 20 is enough for one page at the default page format.
        PrintableComponent printable = new PrintableComponent(new Printer(null), label);
        java.awt.print.PageFormat format = new java.awt.print.PageFormat();
        int pages = printable.computePages(format);
        java.awt.Graphics g = new java.awt.image.BufferedImage(600, 800, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics();
        // Page indices start at 0, so asking for index pages is one past the last page and must
        // give NO_SUCH_PAGE.
        assertEquals(java.awt.print.Printable.NO_SUCH_PAGE, printable.print(g, format, pages));
    }

    /** Page Setup's and Print's dialogs show; Print writes the active window to a cups-pdf queue (skipped without one). */
    @Test
    public void pageSetupAndPrintWriteTheActiveWindowToAPdf() throws Exception {
        javax.print.PrintService service = javax.print.PrintServiceLookup.lookupDefaultPrintService();
        // Skips the test unless the default print service's name contains PDF.
        Assume.assumeTrue("a default cups-pdf queue", service != null && service.getName().indexOf("PDF") != -1);
        java.io.File dir = new java.io.File(System.getenv("HOME"), "PDF");
        // Lists the files already in ~/PDF so only a newly written PDF counts.
        List before = java.util.Arrays.asList(dir.exists() ? dir.list() : new String[0]);
        RunningApplet.open("About", new String[] { "Help", "About..." });
        RunningApplet.clickLater(new String[] { "CMS", "Page Setup..." });
        RunningApplet.press(dialog("Page Setup"), "OK");
        RunningApplet.clickLater(new String[] { "CMS", "Print..." });
        RunningApplet.press(dialog("Print"), "Print");
        java.io.File made = null;
        // Polls up to 300 times, 100 ms apart, for a new .pdf name in the folder.
        for (int i = 0; i < 300 && made == null; i++, Thread.sleep(100))
            for (String name : dir.exists() ? dir.list() : new String[0])
                if (!before.contains(name) && name.endsWith(".pdf"))
                    made = new java.io.File(dir, name);
        // The new PDF must exist and be deleted, leaving the folder as it was.
        assertTrue("a PDF appears in " + dir, made != null && made.delete());
        RunningApplet.closeLeftovers();
    }

    /** The showing dialog (a JDK print dialog) whose title starts with title, once it shows. */
    private static java.awt.Dialog dialog(String title) throws Exception {
        // Scans every window, up to 100 times 100 ms apart; String.valueOf turns a null title into
        // "null" so startsWith does not throw.
        for (int n = 0; n < 100; n++, Thread.sleep(100))
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof java.awt.Dialog && String.valueOf(((java.awt.Dialog) w).getTitle()).startsWith(title))
                    return (java.awt.Dialog) w;
        throw new AssertionError("no dialog " + title);
    }

    /** A layer 2 trace follows the cluster links from source to destination; an empty destination is refused. */
    @Test
    public void layer2TraceFollowsTheLinksAndAnEmptyDestinationIsRefused() throws Exception {
        JInternalFrame w = RunningApplet.open("Ping and Trace", new String[] { "Tool", "Ping and Trace..." });
        Thread.sleep(1500);
        // Start with no destination must bring up the "Enter destination" label.
        RunningApplet.click(w, "Start");
        assertTrue("an empty destination is refused", RunningApplet.named(w, JLabel.class, "Enter destination") != null);
        RunningApplet.click(w, "Layer 2 Trace");
        Thread.sleep(500);
        List fields = RunningApplet.collect(w, JTextField.class, new ArrayList());
        // The last two text fields in Layer 2 Trace mode take the source and destination
        // addresses.
        type((JTextField) fields.get(fields.size() - 2), "127.0.0.2");
        type((JTextField) fields.get(fields.size() - 1), "127.0.0.3");
        RunningApplet.click(w, "Start");
        String result = "";
        // Polls the first text area until it reports the trace as completed, for up to about 10 s.
        for (int i = 0; i < 100 && result.indexOf("Layer 2 trace completed") == -1; i++) {
            Thread.sleep(100);
            result = ((javax.swing.text.JTextComponent) RunningApplet.collect(w, javax.swing.JTextArea.class, new ArrayList()).get(0)).getText();
        }
        // The trace must show the hop through Access2950 and the destination found on Stack3750.
        assertTrue(result, result.indexOf("1 Access2950 (127.0.0.2) : Fa0/24 => Fa0/23") != -1);
        assertTrue(result, result.indexOf("Destination 000d.6511.c300 found on Stack3750") != -1);
        RunningApplet.closeLeftovers();
    }
}
