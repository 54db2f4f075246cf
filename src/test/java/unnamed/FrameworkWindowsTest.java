package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The framework's parts that windows rest on, used from the menus against the stand-in switch: a
 * wizard's Finish, a table's Modify dialog and a page that reads its device selector.
 */
public class FrameworkWindowsTest {

    private static String runningConfig() throws Exception {
        return new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/exec/show/running-config/CR")[0];
    }

    private static List showing(JInternalFrame w, Class type) {
        List all = RunningApplet.collect(w, type, new ArrayList()), shown = new ArrayList();
        for (int i = 0; i < all.size(); i++)
            if (((java.awt.Component) all.get(i)).isShowing())
                shown.add(all.get(i));
        return shown;
    }

    @Test
    public void aWizardsFinishSendsTheSequenceItShowed() throws Exception {
        assertTrue(runningConfig().indexOf("ip multicast-routing") == -1);
        JInternalFrame w = RunningApplet.open("IP Multicast Wizard", new String[] { "Device", "IP Multicast Wizard..." });
        final JList candidates = (JList) showing(w, JList.class).get(0);
        for (int i = 0; i < 100 && candidates.getModel().getSize() == 0; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                candidates.setSelectedValue(candidates.getModel().getElementAt(0), false);
            }
        });
        RunningApplet.press(w, "Add");
        for (int i = 0; i < 8 && !((JButton) button(w, "Finish")).isEnabled(); i++)
            RunningApplet.press(w, "Next >");
        RunningApplet.press(w, "Finish");
        for (int i = 0; i < 100 && w.isShowing(); i++)
            Thread.sleep(100);
        assertTrue("the wizard closes", !w.isShowing());
        assertTrue(runningConfig(), runningConfig().indexOf("ip multicast-routing") != -1);
    }

    private static java.awt.Component button(JInternalFrame w, String text) {
        List buttons = showing(w, JButton.class);
        for (int i = 0; i < buttons.size(); i++)
            if (text.equals(((JButton) buttons.get(i)).getText()))
                return (java.awt.Component) buttons.get(i);
        throw new AssertionError("no button " + text);
    }

    @Test
    public void aTablesModifyDialogChecksTheRangeAndSetsTheSelectedRow() throws Exception {
        JInternalFrame w = RunningApplet.open("STP", new String[] { "Device", "STP..." });
        Thread.sleep(2500);
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) showing(w, javax.swing.JTabbedPane.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab("Port Parameters"));
            }
        });
        Thread.sleep(2500);
        final JTable ports = (JTable) showing(w, JTable.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ports.setRowSelectionInterval(1, 1);
            }
        });
        RunningApplet.press(w, "Modify");
        JInternalFrame modify = RunningApplet.await("Modify STP Port Parameters");
        assertTrue("Modify opens the row's dialog", modify != null);
        final JTextField priority = (JTextField) showing(modify, JTextField.class).get(1);
        assertEquals("128", priority.getText());
        setText(priority, "300");
        RunningApplet.press(modify, "OK");
        JInternalFrame error = RunningApplet.await("Error: Modify");
        assertTrue("a priority of 300 is refused", error != null);
        RunningApplet.press(error, "OK");
        setText(priority, "64");
        RunningApplet.press(modify, "OK");
        for (int i = 0; i < 50 && modify.isShowing(); i++)
            Thread.sleep(100);
        assertEquals("64", String.valueOf(((ConfigurableItem) ports.getValueAt(1, 4)).getValue()));
        RunningApplet.press(w, "Apply");
        Thread.sleep(2500);
        assertTrue(runningConfig(), runningConfig().indexOf("spanning-tree vlan 1 port-priority 64") != -1);
        RunningApplet.press(w, "Cancel");
    }

    private static void setText(final JTextField field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
                field.postActionEvent();
            }
        });
    }

    @Test
    public void igmpSnoopingOpensReadWriteWithoutTheReadOnlyMessage() throws Exception {
        JInternalFrame w = RunningApplet.open("IGMP", new String[] { "Device", "IGMP Snooping..." });
        Thread.sleep(3000);
        assertNull("no read-only message in a read-write session", RunningApplet.frame("Info"));
        assertTrue("the window is not left busy", button(w, "Refresh").isEnabled());
        RunningApplet.press(w, "Cancel");
    }
}
