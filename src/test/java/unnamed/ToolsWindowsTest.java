package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The program's own menu and help against the stand-in switch: Preferences are saved and read at
 * the next start, the help window and About open from their entries.
 */
public class ToolsWindowsTest {

    @Test
    public void preferencesAreSavedForTheNextStartAndAnOutOfRangeIntervalIsRefused() throws Exception {
        JInternalFrame w = RunningApplet.open("Preferences", new String[] { "CMS", "Preferences..." });
        Thread.sleep(1500);
        JTextField network = (JTextField) RunningApplet.collect(w, JTextField.class, new ArrayList()).get(0);
        type(network, "10");
        RunningApplet.press(w, "Apply");
        Thread.sleep(2500);
        assertEquals("10", new PropertyManager(".cms_properties").getProperty("clusterdatapolling"));
        type(network, "2");
        RunningApplet.press(w, "Apply");
        JInternalFrame error = RunningApplet.await("Error");
        assertTrue("an error message shows", error != null);
        RunningApplet.press(error, "OK");
        type(network, "5");
        RunningApplet.press(w, "OK");
        Thread.sleep(2500);
        assertEquals("5", new PropertyManager(".cms_properties").getProperty("clusterdatapolling"));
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
        assertTrue(text.toString(), text.indexOf("12.1(22)EA1") != -1);
        RunningApplet.press(about, "OK");
    }

    @Test
    public void guideModeOpensAWindowAsGuideAndTheWindowMenuListsIt() throws Exception {
        RunningApplet.click(new String[] { "CMS", "Guide" });
        try {
            JInternalFrame w = RunningApplet.open("Router Redundancy", new String[] { "Device", "Router Redundancy..." });
            Thread.sleep(1500);
            assertTrue("the guide steps show", !RunningApplet.collect(w, HelpPanel.class, new ArrayList()).isEmpty());
            RunningApplet.click(new String[] { "Window", "Router Redundancy" });
        } finally {
            RunningApplet.click(new String[] { "CMS", "Expert" });
            RunningApplet.closeLeftovers();
        }
    }

    @Test
    public void printPreviewShowsTheActiveWindowInPages() throws Exception {
        RunningApplet.open("About", new String[] { "Help", "About..." });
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

    private static void type(final JTextField field, final String value) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(value);
                field.postActionEvent();
            }
        });
    }
}
