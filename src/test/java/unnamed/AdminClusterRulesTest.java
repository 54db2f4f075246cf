package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The device rules the Administration and Cluster windows rest on, against the stand-in switch:
 * the HTTP port that HTTP Port sets, the cluster summary that Cluster Manager launches from, the
 * NTP keys that System Time reads back, and the group that Standby Command Switches forms.
 */
public class AdminClusterRulesTest {

    private static ClusterCli commandSwitch() throws Exception {
        return new ClusterCli("127.0.0.1", StandInSwitch.port(), "/");
    }

    @Test
    public void theHttpPortIsStoredOnTheCommandSwitch() throws Exception {
        ClusterCli cli = commandSwitch();
        ServerSocket probe = new ServerSocket(0);
        String port = String.valueOf(probe.getLocalPort());
        probe.close();
        cli.splitLongCommand(port);
        String config = cli.executeCommand("/exec/show/running-config/|/include/%5eip/http/CR")[0];
        assertTrue(config, config.indexOf("ip http port " + port) != -1);
    }

    @Test
    public void aPortTheSwitchRefusesIsReported() throws Exception {
        try {
            commandSwitch().splitLongCommand("http");
            fail("the switch refuses a port that is not a number");
        } catch (CliException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("Invalid input") != -1);
        }
    }

    @Test
    public void theSummaryNamesTheClusterAndTheRole() throws Exception {
        String summary = commandSwitch().getClusterSummary("");
        assertTrue(summary, summary.startsWith("lab,CC,"));
    }

    @Test
    public void ntpKeysAreReadWithTheirTrustedFlag() throws Exception {
        List keys = AuthenticationKey.parseKeys("ntp authentication-key 7 md5 0822455D0A16 7\n"
                + "ntp authentication-key 9 md5 094F471A1A0A 7\nntp trusted-key 7");
        assertEquals(2, keys.size());
        for (Iterator it = keys.iterator(); it.hasNext();) {
            AuthenticationKey key = (AuthenticationKey) it.next();
            assertEquals(key.keyId == 7, key.trusted);
        }
    }

    @Test
    public void aTrustedKeyWithoutItsKeyStillCounts() throws Exception {
        List keys = AuthenticationKey.parseKeys("ntp trusted-key 3");
        assertEquals(1, keys.size());
        assertTrue(((AuthenticationKey) keys.get(0)).trusted);
    }

    @Test
    public void aBrokenKeyLineIsACliError() {
        try {
            AuthenticationKey.parseKeys("ntp authentication-key seven md5 x");
            fail("a key number that is not a number must not be taken");
        } catch (CliException e) {
            assertFalse(e.getMessage() == null);
        }
    }

    @Test
    public void standbyCommandSwitchesFormsTheGroupOnTheVlanAndReadsItBack() throws Exception {
        String[] path = { "Cluster", "Standby Command Switches..." };
        for (int i = 0; i < 200 && RunningApplet.find(RunningApplet.get().getJMenuBar(), path) == null; i++)
            Thread.sleep(100);
        final JInternalFrame w = RunningApplet.open("Standby Command Switches", path);
        List boxes = RunningApplet.collect(w, JComboBox.class, new ArrayList());
        for (int i = 0; i < 300 && (boxes.isEmpty() || ((JComboBox) boxes.get(0)).getItemCount() < 2); i++) {
            Thread.sleep(100);
            boxes = RunningApplet.collect(w, JComboBox.class, new ArrayList());
        }
        Thread.sleep(3000);
        final JComboBox vlans = (JComboBox) boxes.get(0);
        assertEquals("auto selection", String.valueOf(vlans.getItemAt(0)));
        assertEquals("1 default", String.valueOf(vlans.getItemAt(1)));
        final List fields = RunningApplet.collect(w, javax.swing.text.JTextComponent.class, new ArrayList());
        final List lists = RunningApplet.collect(w, javax.swing.JList.class, new ArrayList());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                vlans.setSelectedIndex(1);
                // a second member joins the group; the Add button may show only its arrow
                List buttons = RunningApplet.collect(w.getContentPane(), javax.swing.JButton.class, new ArrayList());
                for (int i = 0; i < buttons.size() && ((javax.swing.JList) lists.get(1)).getModel().getSize() < 2; i++) {
                    javax.swing.JButton b = (javax.swing.JButton) buttons.get(i);
                    ((javax.swing.JList) lists.get(0)).setSelectedIndex(0);
                    if ("Add".equals(b.getText()) || b.getText().length() == 0 && b.isEnabled())
                        b.doClick();
                }
                System.out.println("DBGLIST " + ((javax.swing.JList) lists.get(1)).getModel().getSize());
                type(fields.get(0), "10.0.0.250");
                type(fields.get(1), "300");
                type(fields.get(2), "grp");
            }
        });
        SwingUtilities.invokeLater(new Runnable() { public void run() { button(w, "Apply").doClick(); } });
        JInternalFrame error = null;
        for (int i = 0; i < 50 && (error = RunningApplet.frame("Error")) == null; i++)
            Thread.sleep(100);
        assertTrue("a group number above 255 is refused", error != null);
        final JInternalFrame shown = error;
        SwingUtilities.invokeLater(new Runnable() { public void run() { ((javax.swing.JButton) RunningApplet.collect(shown, javax.swing.JButton.class, new ArrayList()).get(0)).doClick(); } });
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { type(fields.get(1), "7"); } });
        SwingUtilities.invokeLater(new Runnable() { public void run() { button(w, "Apply").doClick(); } });
        String config = "";
        for (int i = 0; i < 90 && config.indexOf("cluster standby-group grp") == -1; i++) {
            Thread.sleep(1000);
            config = commandSwitch().executeCommand("/exec/show/running-config/CR")[0];
        }
        assertTrue(config, config.indexOf("standby 7 ip 10.0.0.250") != -1 && config.indexOf("cluster standby-group grp") != -1);
        Thread.sleep(7000); // the page waits for the standby switch to become active
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { button(w, "Refresh").doClick(); } });
        Thread.sleep(3000);
        assertEquals("10.0.0.250", ((javax.swing.text.JTextComponent) fields.get(0)).getText());
        SwingUtilities.invokeLater(new Runnable() { public void run() { button(w, "Remove Group").doClick(); } });
        for (int i = 0; i < 30 && config.indexOf("standby 7 ip") != -1; i++) {
            Thread.sleep(1000);
            config = commandSwitch().executeCommand("/exec/show/running-config/CR")[0];
        }
        assertTrue(config, config.indexOf("standby 7 ip") == -1 && config.indexOf("cluster standby-group") == -1);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { button(w, "Cancel").doClick(); } });
    }

    private static void type(Object field, String value) {
        ((javax.swing.JTextField) field).setText(value);
        ((javax.swing.JTextField) field).postActionEvent();
    }

    private static javax.swing.JButton button(JInternalFrame w, String text) {
        List buttons = RunningApplet.collect(w, javax.swing.JButton.class, new ArrayList());
        for (int i = 0; i < buttons.size(); i++)
            if (text.equals(((javax.swing.JButton) buttons.get(i)).getText()))
                return (javax.swing.JButton) buttons.get(i);
        throw new AssertionError("no button " + text);
    }

}
