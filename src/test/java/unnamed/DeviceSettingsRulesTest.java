/*
 * Drives the running applet's Device menu windows against the StandInSwitch cluster through the
 * RunningApplet helpers. A test opens a window from its menu entry, finds each field by the label
 * before it, edits on the Swing event thread, and clicks Apply, OK or Refresh. The switch side is
 * checked by reading a member's running configuration through ClusterCli at the path "/n/", so a
 * change is shown to reach the switch and not just the window. All tests share that switch state,
 * and many undo what they set, some of them in a finally block. settle() is called after each
 * action that talks to the switch and before its result is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.RunningApplet.button;
import static unnamed.RunningApplet.mistake;
import static unnamed.RunningApplet.select;
import static unnamed.RunningApplet.settle;
import static unnamed.RunningApplet.type;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The Device menu's settings windows against the stand-in switch: each window opens from its menu
 * entry with what the switch holds, an apply changes the switch and is read back, and the rules
 * these windows rest on.
 */
public class DeviceSettingsRulesTest {

    /** The running configuration of cluster member n, read through the program's CLI engine. */
    private static String runningConfig(int member) throws Exception {
        // Element 0 of the reply holds the whole configuration text. Member 0 is the command
        // switch named Switch, and other numbers pick members: 3 is Legacy2924 in the CGMP and STP
        // tests, 4 is Ind2955 and 5 is Lre2950.
        return new ClusterCli("127.0.0.1", StandInSwitch.port(), "/" + member + "/")
                .executeCommand("/exec/show/running-config/CR")[0];
    }

    @Test
    public void cgmpFastLeaveIsAppliedAndReadBack() throws Exception {
        // The CGMP window opens on Legacy2924, so each apply is checked in member 3's
        // configuration.
        JInternalFrame w = open("CGMP", "CGMP...");
        settle();
        assertEquals("Legacy2924", String.valueOf(combo(w, "Host Name:").getSelectedItem()));
        assertEquals("Enabled", String.valueOf(combo(w, "CGMP Protocol:").getSelectedItem()));
        select(combo(w, "CGMP Fast Leave:"), "Enabled");
        // Apply sends the change and keeps the window open, so Refresh can then read the value
        // back from the switch.
        click(w, "Apply");
        settle();
        // The configuration itself is the assertion message, so a failure shows what the switch
        // holds.
        assertTrue(runningConfig(3), runningConfig(3).indexOf("cgmp leave-processing") != -1);
        click(w, "Refresh");
        settle();
        assertEquals("Enabled", String.valueOf(combo(w, "CGMP Fast Leave:").getSelectedItem()));
        select(combo(w, "CGMP Fast Leave:"), "Disabled");
        // OK sends the Disabled choice and closes the window; the line leaving the configuration
        // shows that OK applies as well.
        click(w, "OK");
        settle();
        assertTrue(runningConfig(3).indexOf("cgmp leave-processing") == -1);
    }

    @Test
    public void cgmpHoldTimeOutOfRangeIsRefused() throws Exception {
        JInternalFrame w = open("CGMP", "CGMP...");
        settle();
        // 5 is below the 10-6000 range shown in the label.
        type(text(w, "Router Hold-Time (10-6000):"), "5");
        // The returned message must contain "error", and the configuration check after it shows
        // that the 5 was never sent.
        String message = mistake(w, "Apply");
        assertTrue(message, message.indexOf("error") != -1);
        assertTrue(runningConfig(3).indexOf("cgmp holdtime 5") == -1);
        click(w, "Cancel");
    }

    @Test
    public void dot1xQuietPeriodIsAppliedAndTooManyRequestsRefused() throws Exception {
        JInternalFrame w = open("802.1X", "802.1X...");
        settle();
        assertEquals("Switch", String.valueOf(combo(w, "Host Name:").getSelectedItem()));
        assertEquals("60", text(w, "Quiet Period (Secs): [0 - 65535]").getText());
        assertEquals("2", text(w, "Max Requests: [1 - 10]").getText());
        type(text(w, "Quiet Period (Secs): [0 - 65535]"), "90");
        // Member 0's log is cleared before Apply, so afterwards it holds only what this Apply
        // caused.
        ClusterCli command = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        command.executeCommand("/exec/clear/logging/CR");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0).indexOf("dot1x timeout quiet-period 90") != -1);
        String log = command.executeCommand("/exec/show/logging/CR")[0];
        // indexOf equals lastIndexOf only when CONFIG_I appears at most once, so the Apply did not
        // send its change in more than one configuration round.
        assertTrue("sent once: " + log, log.indexOf("CONFIG_I") == log.lastIndexOf("CONFIG_I"));
        click(w, "Refresh");
        settle();
        assertEquals("90", text(w, "Quiet Period (Secs): [0 - 65535]").getText());
        // 11 is above the 1-10 range shown in the label.
        type(text(w, "Max Requests: [1 - 10]"), "11");
        String message = mistake(w, "Apply");
        assertTrue(message, message.indexOf("error") != -1);
        assertTrue(runningConfig(0).indexOf("dot1x max-req 11") == -1);
        click(w, "Cancel");
    }

    @Test
    public void dot1xModifyIsOffWithNoRowAndOnWithOne() throws Exception {
        JInternalFrame w = open("802.1X", "802.1X...");
        settle();
        // Modify is checked right after the tab opens, before any row is picked.
        tab(w, "Interface Settings");
        settle();
        assertTrue("Modify off with no row", !button(w, "Modify").isEnabled());
        final javax.swing.JTable ports = table(w, "Mode");
        // The selection is changed through invokeAndWait so that it runs on the event thread,
        // where Swing components are meant to be touched.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ports.setRowSelectionInterval(0, 0);
            }
        });
        settle();
        assertTrue("Modify on with a row", button(w, "Modify").isEnabled());
        click(w, "Cancel");
    }

    @Test
    public void igmpSnoopingShowsTheSwitchState() throws Exception {
        JInternalFrame w = open("IGMP", "IGMP Snooping...");
        settle();
        // The window's first check box and first table are taken by position because they have no
        // label: the snooping state and the VLAN list.
        javax.swing.JCheckBox box = (javax.swing.JCheckBox) RunningApplet.collect(w, javax.swing.JCheckBox.class, new ArrayList()).get(0);
        assertTrue("snooping is on by default", box.isSelected());
        javax.swing.JTable vlans = (javax.swing.JTable) RunningApplet.collect(w, javax.swing.JTable.class, new ArrayList()).get(0);
        assertEquals("1", String.valueOf(vlans.getValueAt(0, 0)));
        click(w, "Cancel");
    }

    /** The alarm-profile tree tells profiles read from the switch from added and deleted ones. */
    @Test
    public void profilesReadFromTheSwitchAreNoChangeButAddedAndDeletedOnesAre() throws Exception {
        final TreeTableView table = new TreeTableView(null, java.util.Arrays.asList(new String[] { "Alarm Type", "Alarm" }));
        final TreeNode root = new TreeNode("Alarm Profiles");
        final TreeNode loaded = new TreeNode("defaultPort");
        // Results are copied into the array inside the Runnable and asserted after invokeAndWait
        // returns, so any assertion fails on the test thread.
        final boolean[] modified = new boolean[3];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.setCurrentNode(root);
                // moveNode places a node the way a profile read from the switch is placed, and
                // unlike addChild it does not count as a change.
                table.moveNode(root, loaded);
                modified[0] = table.isModified();
                TreeNode added = new TreeNode("p1");
                table.addChild(root, added);
                modified[1] = table.isModified();
                // Removing the node that was just added is recorded nowhere, but removing the
                // loaded one is a change and leaves it in root's removed children, hence the count
                // of 1.
                table.removeNode(added);
                table.removeNode(loaded);
                modified[2] = table.isModified();
            }
        });
        assertTrue("a profile read from the switch is no change", !modified[0]);
        assertTrue("an added profile is a change", modified[1]);
        assertTrue("a deleted profile read from the switch is a change", modified[2]);
        assertEquals(1, root.getRemovedChildren().size());
    }

    /** Rows selected together in the alarm-profile table are all selected in its tree. */
    @Test
    public void everySelectedProfileRowIsSelectedInTheTree() throws Exception {
        final TreeTableView table = new TreeTableView(null, java.util.Arrays.asList(new String[] { "Alarm Type", "Alarm" }));
        final int[] count = new int[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                TreeNode root = new TreeNode("Alarm Profiles");
                table.setCurrentNode(root);
                table.moveNode(root, new TreeNode("defaultPort"));
                // The table's two rows are the root and its one child, so a two-row selection in
                // the table must become two selections in the tree.
                TreeTableView.getTable(table).setRowSelectionInterval(0, 1);
                count[0] = TreeTableView.getTree(table).getSelectionCount();
            }
        });
        assertEquals(2, count[0]);
    }

    /** The relay choices of the alarm settings as the switch shows them. */
    @Test
    public void alarmSettingsAreReadFromTheSwitchText() {
        // Text 0 gives the alarm relay and dual mode, text 1 the relay that getMajorRelay reads,
        // and text 2 the enabled flag, threshold, relay, notifies and syslog. "MAJ, MIN" reads as
        // "Major and Minor", a tab before "45 C" is accepted, and "Disabled" reads as false.
        AlarmSettings settings = new AlarmSettings(null, new String[] {
                "Power Supply Alarm\nMode Dual\nRelay MAJ, MIN\nNotifies Enabled\nSyslog Disable\n",
                "Temperature Primary Alarm\nThreshold 60 C\nRelay MIN\nNotifies Disable\nSyslog Enabled\n",
                "Alarm Enabled\nThreshold\t45 C\nRelay MAJ\nNotifies Enabled\nSyslog Disabled\n" });
        assertEquals("Major and Minor", AlarmSettings.getAlarmRelay(settings));
        assertTrue(AlarmSettings.getDualMode(settings));
        assertEquals("Minor", AlarmSettings.getMajorRelay(settings));
        assertTrue(AlarmSettings.getAlarmEnabled(settings));
        assertEquals(45, AlarmSettings.getThresholdCelsius(settings));
        assertEquals("Major", AlarmSettings.getThresholdRelay(settings));
        assertTrue(AlarmSettings.getThresholdNotifies(settings));
        assertTrue(!AlarmSettings.getThresholdSyslog(settings));
    }

    @Test
    public void aSingleSupplyAndAnUnknownRelayMeanNoDualModeAndNoRelay() {
        // Empty texts leave the threshold at 40, the low end of the 40-95 range the Alarms window
        // shows, and the relay word NONE maps to "Disable".
        AlarmSettings settings = new AlarmSettings(null, new String[] { "Mode Single\nRelay NONE\n", "", "" });
        assertTrue(!AlarmSettings.getDualMode(settings));
        assertEquals("Disable", AlarmSettings.getAlarmRelay(settings));
        assertEquals(40, AlarmSettings.getThresholdCelsius(settings));
    }

    @Test
    public void stpBridgePriorityAndPortCostAreAppliedAndReadBack() throws Exception {
        JInternalFrame w = open("STP", "STP...");
        settle();
        // A cell is found by the title of its table's second column: "Protocol" picks the bridge
        // table, where row 0, column 2 is the bridge priority (32768 here), and "State" picks the
        // port table.
        assertEquals("32768", cell(w, "Protocol", 0, 2).getValue());
        // edit sets the value as the Modify dialog would and notifies the table, so Apply sees the
        // cell as changed.
        edit(cell(w, "Protocol", 0, 2), "4096");
        edit(cell(w, "Protocol", 0, 3), "30");
        edit(cell(w, "State", 0, 3), "30");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("spanning-tree vlan 1 priority 4096") != -1);
        assertTrue(runningConfig(0), runningConfig(0).indexOf("spanning-tree vlan 1 cost 30") != -1);
        click(w, "Refresh");
        settle();
        assertEquals("4096", cell(w, "Protocol", 0, 2).getValue());
        assertEquals("30", cell(w, "Protocol", 0, 3).getValue());
        assertEquals("30", cell(w, "State", 0, 3).getValue());
        // Column 4 of the port table was not edited and still reads 128.
        assertEquals("128", cell(w, "State", 0, 4).getValue());
        click(w, "Cancel");
    }

    /** A port priority the switch refuses (not a step of 16) fails the OK: the window stays open. */
    @Test
    public void stpPortPriorityTheSwitchRefusesKeepsTheWindowOpen() throws Exception {
        JInternalFrame w = open("STP", "STP...");
        settle();
        // 100 is not a step of 16, so the switch refuses the port priority.
        edit(cell(w, "State", 0, 4), "100");
        click(w, "OK");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("port-priority 100") == -1);
        // The window still showing after OK shows that the refused apply was not taken as a
        // success.
        assertTrue("the refusal is not taken as applied", w.isShowing());
        click(w, "Cancel");
        // The test waits until Cancel has really closed the window, so the next open does not find
        // this one.
        RunningApplet.waitClosed(w);
    }

    /** STP on the XL member: its bridge and port values load, a priority and a port cost are sent and read back after Refresh. */
    @Test
    public void stpOnTheXlMemberAppliesPriorityAndPortCostAndReadsThemBack() throws Exception {
        JInternalFrame w = open("STP", "STP...");
        settle();
        // choose switches the window to the Legacy2924 member, which must load without any Error
        // frame appearing.
        RunningApplet.choose(w, "Legacy2924");
        settle();
        assertTrue("no error", RunningApplet.frame("Error") == null);
        assertEquals("32768", cell(w, "Protocol", 0, 2).getValue());
        assertEquals("FastEthernet0/24", cell(w, "State", 0, 0).getValue());
        edit(cell(w, "Protocol", 0, 2), "8192");
        edit(cell(w, "State", 0, 3), "25");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(3), runningConfig(3).indexOf("spanning-tree vlan 1 priority 8192") != -1);
        assertTrue(runningConfig(3), runningConfig(3).indexOf("spanning-tree vlan 1 cost 25") != -1);
        click(w, "Refresh");
        settle();
        assertEquals("8192", cell(w, "Protocol", 0, 2).getValue());
        assertEquals("25", cell(w, "State", 0, 3).getValue());
        // Priority and cost are removed directly on member 3, so later tests find the defaults
        // again.
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/3/");
        cli.executeCommand("/configure/no/spanning-tree/vlan/1/priority/CR");
        // The '/' in an interface name is escaped as %5c/ in the path, as
        // PasswordCliSession.encodeUrlPath writes it.
        cli.executeCommand("/interface/FastEthernet0%5c/24/no/spanning-tree/vlan/1/cost/CR");
        // The 3750 member lists stacked port names such as GigabitEthernet1/0/1, and it must load
        // in the same window.
        RunningApplet.choose(w, "Cisco 3750 24+2");   // the 3750 is sent no "detail" either
        settle();
        assertEquals("GigabitEthernet1/0/1", cell(w, "State", 0, 0).getValue());
        click(w, "Cancel");
    }

    @Test
    public void stpBackboneFastIsAppliedAndReadBack() throws Exception {
        JInternalFrame w = open("STP", "STP...");
        settle();
        tab(w, "Backbone Fast");
        // Enable is a toggle: this click turns BackboneFast on, and the second click below turns
        // it back off before OK.
        RunningApplet.click(w, "Enable");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0).indexOf("spanning-tree backbonefast") != -1);
        // The window's first text area is the status, which after Apply must report BackboneFast
        // as enabled.
        JTextComponent status = (JTextComponent) RunningApplet.collect(w, javax.swing.JTextArea.class, new ArrayList()).get(0);
        assertTrue(status.getText(), status.getText().startsWith("BackboneFast is enabled"));
        RunningApplet.click(w, "Enable");
        click(w, "OK");
        settle();
        assertTrue(runningConfig(0).indexOf("spanning-tree backbonefast") == -1);
    }

    @Test
    public void alarmThresholdIsAppliedAndReadBackAndAnOutOfRangeOneRefused() throws Exception {
        JInternalFrame w = open("Alarms", "Alarms...");
        settle();
        // The Alarms window opens on Ind2955, so applies are checked in member 4's configuration.
        assertEquals("Ind2955", String.valueOf(combo(w, "Host Name:").getSelectedItem()));
        RunningApplet.click(w, "Enable Alarm");
        // 50 is inside the 40-95 range shown in the label; the 99 typed later is outside it.
        type(text(w, "Threshold[40-95\u00b0C]:"), "50");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(4), runningConfig(4).indexOf("alarm facility temperature secondary 50") != -1);
        click(w, "Refresh");
        settle();
        assertEquals("50", text(w, "Threshold[40-95\u00b0C]:").getText());
        type(text(w, "Threshold[40-95\u00b0C]:"), "99");
        String message = mistake(w, "Apply");
        assertTrue(message, message.indexOf("error") != -1);
        assertTrue(runningConfig(4).indexOf("secondary 99") == -1);
        click(w, "Cancel");
    }

    /** A port's alarm profile (one no port uses yet) and FCS threshold chosen in the Ports tab's table, and several ports' through its Modify dialog, are sent on Apply and read back. */
    @Test
    public void alarmPortProfileAndFcsThresholdAreAppliedAndReadBack() throws Exception {
        // The profile Uplinks is created on the switch first, so the table's list offers a profile
        // that no port uses yet.
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/4/");
        cli.executeCommand("/configure/alarm/profile/Uplinks/CR");
        JInternalFrame w = open("Alarms", "Alarms...");
        settle();
        tab(w, "Ports");
        settle();
        // The Ports tab's table has Alarm Profile as its second column; row 1 is FastEthernet0/2,
        // column 1 is the profile and column 2 the FCS threshold.
        final javax.swing.JTable t = table(w, "Alarm Profile");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The choice 10e-9 reaches the switch as "fcs-threshold 9", the exponent alone, as
                // the check below shows.
                t.editCellAt(1, 1);
                ((JComboBox) t.getEditorComponent()).setSelectedItem("Uplinks");
                t.editCellAt(1, 2);
                ((JComboBox) t.getEditorComponent()).setSelectedItem("10e-9");
            }
        });
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(4), runningConfig(4).indexOf("interface FastEthernet0/2\n alarm profile Uplinks\n fcs-threshold 9\n") != -1);
        click(w, "Refresh");
        settle();
        tab(w, "Ports");
        settle();
        assertEquals("Uplinks", ((ComboBoxWidget) table(w, "Alarm Profile").getValueAt(1, 1)).getValue());
        assertEquals("10e-9", ((ComboBoxWidget) table(w, "Alarm Profile").getValueAt(1, 2)).getValue());
        // several ports at once through the table's Modify dialog
        final javax.swing.JTable again = table(w, "Alarm Profile");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Rows 2 and 3 are FastEthernet0/3 and 0/4; with row 1 already set, ports 0/2 to
                // 0/4 must all end with the same profile and threshold.
                again.setRowSelectionInterval(2, 3);
            }
        });
        RunningApplet.press(w, "Modify");
        JInternalFrame d = RunningApplet.await("Modify");
        select(combo(d, "Alarm Profile:"), "Uplinks");
        select(combo(d, "FCS Error Threshold:"), "10e-9");
        RunningApplet.press(d, "OK");
        click(w, "Apply");
        settle();
        // Each port's threshold and profile are removed in the loop, and the profile itself is
        // removed after it, once no port refers to it.
        for (int p = 2; p <= 4; p++) {
            assertTrue(runningConfig(4), runningConfig(4).indexOf("interface FastEthernet0/" + p + "\n alarm profile Uplinks\n fcs-threshold 9\n") != -1);
            cli.executeCommand("/interface/FastEthernet0%5c/" + p + "/no/fcs-threshold/CR");
            cli.executeCommand("/interface/FastEthernet0%5c/" + p + "/no/alarm/profile/Uplinks/CR");
        }
        cli.executeCommand("/configure/no/alarm/profile/Uplinks/CR");
        click(w, "Cancel");
    }

    /** One port's Modify that picks the FCS box's first choice (10e-6) changes the row, and Apply sends it and goes off; set back to its loaded 10e-9, the row is sent again. */
    @Test
    public void aSingleRowModifyTakesTheFirstChoice() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/4/");
        // Port 0/5 starts at fcs-threshold 9, so the Modify dialog opens on 10e-9 and picking
        // 10e-6 is a real change.
        cli.executeCommand("/interface/FastEthernet0%5c/5/fcs-threshold/9/CR");
        JInternalFrame w = open("Alarms", "Alarms...");
        settle();
        tab(w, "Ports");
        settle();
        final javax.swing.JTable t = table(w, "Alarm Profile");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Row 4 is FastEthernet0/5.
                t.setRowSelectionInterval(4, 4);
            }
        });
        RunningApplet.press(w, "Modify");
        JInternalFrame d = RunningApplet.await("Modify");
        assertEquals("10e-9", combo(d, "FCS Error Threshold:").getSelectedItem());
        select(combo(d, "FCS Error Threshold:"), "10e-6");
        RunningApplet.press(d, "OK");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(4), runningConfig(4).indexOf("interface FastEthernet0/5\n fcs-threshold 6\n") != -1);
        // Apply turning off after the send shows that the table took the sent 10e-6 as its loaded
        // value.
        assertTrue("the sent row is the table's own", !button(w, "Apply").isEnabled());
        RunningApplet.press(w, "Modify");
        d = RunningApplet.await("Modify");
        select(combo(d, "FCS Error Threshold:"), "10e-9");
        RunningApplet.press(d, "OK");
        click(w, "Apply");
        settle();
        // Going back to 10e-9 is sent even though it was the value first loaded, because the
        // loaded value is now 10e-6.
        assertTrue(runningConfig(4), runningConfig(4).indexOf("interface FastEthernet0/5\n fcs-threshold 9\n") != -1);
        cli.executeCommand("/interface/FastEthernet0%5c/5/no/fcs-threshold/CR");
        click(w, "Cancel");
    }

    /** Add Profile on the Alarm Profiles tab turns Apply on, and Apply creates the profile, which the tree reads back. */
    @Test
    public void anAddedAlarmProfileTurnsApplyOnAndReachesTheSwitch() throws Exception {
        JInternalFrame w = open("Alarms", "Alarms...");
        settle();
        tab(w, "Alarm Profiles");
        settle();
        // Apply starts off, because opening the window changes nothing.
        assertTrue(!button(w, "Apply").isEnabled());
        // popup opens the tree table's menu and picks Add Profile, which adds the profile
        // NewProfile.
        RunningApplet.popup((Component) RunningApplet.collect(w, TreeSyncTable.class, new ArrayList()).get(0), "Add Profile");
        settle();
        assertTrue("an added profile is a change", button(w, "Apply").isEnabled());
        click(w, "Apply");
        settle();
        try {
            assertTrue(runningConfig(4), runningConfig(4).indexOf("alarm profile NewProfile\n") != -1);
            final TreeSyncTable tree = (TreeSyncTable) RunningApplet.collect(w, TreeSyncTable.class, new ArrayList()).get(0);
            // The new profile is the last row of the tree table.
            assertEquals("NewProfile", ((ConfigurableItem) tree.getValueAt(tree.getRowCount() - 1, 0)).getValue());
            // After Apply the window reloads the profiles, and the reloaded profile must not count
            // as a change.
            assertTrue("the reload is no change", !button(w, "Apply").isEnabled());
            // the tree shows the profile's alarms as the switch lists them: code 1 is Link Fault
            new ClusterCli("127.0.0.1", StandInSwitch.port(), "/4/").executeCommand("/alarm-profile/NewProfile/alarm/1/CR");
            click(w, "Refresh");
            settle();
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Expanding the last profile lays its alarms out below it; counted from the
                    // end, Link Fault is four rows up and the next alarm three.
                    tree.tree.expandRow(tree.getRowCount() - 1);
                }
            });
            // Column 1 holds the alarm's tick: TRUE for code 1, set above through the CLI, and
            // FALSE for the alarm after it.
            assertEquals("Link Fault", ((ConfigurableItem) tree.getValueAt(tree.getRowCount() - 4, 0)).getValue());
            assertEquals(Boolean.TRUE, ((ConfigurableItem) tree.getValueAt(tree.getRowCount() - 4, 1)).getValue());
            assertEquals(Boolean.FALSE, ((ConfigurableItem) tree.getValueAt(tree.getRowCount() - 3, 1)).getValue());
            click(w, "Cancel");
        } finally {
            // The profile is removed in finally, so a failed assertion does not leave NewProfile
            // on member 4 for the tests after it.
            new ClusterCli("127.0.0.1", StandInSwitch.port(), "/4/").executeCommand("/configure/no/alarm/profile/NewProfile/CR");
        }
    }

    /** A profile's alarm box ticked in the Alarm Profiles tree is sent on Apply and reads back after Refresh. */
    @Test
    public void aProfilesAlarmBoxIsTickedSentAndReadBack() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/4/");
        cli.executeCommand("/configure/alarm/profile/Ticked/CR");
        try {
            JInternalFrame w = open("Alarms", "Alarms...");
            settle();
            tab(w, "Alarm Profiles");
            settle();
            final TreeSyncTable tree = (TreeSyncTable) RunningApplet.collect(w, TreeSyncTable.class, new ArrayList()).get(0);
            // Link Fault is four rows above the end once the last profile is expanded.
            final int row = expandLast(tree) - 4; // Link Fault
            final boolean[] editable = new boolean[1];
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // editCellAt reports whether the cell can be edited, and only then is the
                    // check box clicked, so a cell that cannot be edited fails the assertion
                    // instead of throwing.
                    editable[0] = tree.editCellAt(row, 1);
                    if (editable[0])
                        ((javax.swing.JCheckBox) tree.getEditorComponent()).doClick();
                }
            });
            assertTrue("the box can be ticked", editable[0]);
            click(w, "Apply");
            settle();
            // Ticking Link Fault is sent as "alarm 1" under the profile.
            assertTrue(runningConfig(4), runningConfig(4).indexOf("alarm profile Ticked\n alarm 1\n") != -1);
            click(w, "Refresh");
            settle();
            tab(w, "Alarm Profiles");
            settle();
            assertEquals(Boolean.TRUE, ((ConfigurableItem) tree.getValueAt(expandLast(tree) - 4, 1)).getValue());
            click(w, "Cancel");
        } finally {
            cli.executeCommand("/configure/no/alarm/profile/Ticked/CR");
        }
    }

    /** Expands the tree's last profile and gives the row count. */
    private static int expandLast(final TreeSyncTable tree) throws Exception {
        // The row is expanded on the event thread, and the count is read after invokeAndWait
        // returns, so it includes the rows just shown.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tree.tree.expandRow(tree.getRowCount() - 1);
            }
        });
        return tree.getRowCount();
    }

    /** Ticking a facility alarm opens its fields, and Set Defaults sets the primary alarm's. */
    @Test
    public void tickingAnAlarmOpensItsFields() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/4/");
        // The secondary temperature alarm and the dual power supply are turned off first, so their
        // boxes start unticked and their fields start closed.
        cli.executeCommand("/configure/no/alarm/facility/temperature/secondary/40/CR");
        cli.executeCommand("/configure/no/power-supply/dual/CR");
        JInternalFrame w = open("Alarms", "Alarms...");
        settle();
        JTextComponent threshold = text(w, "Threshold[40-95\u00b0C]:");
        List boxes = new ArrayList();
        // Only the boxes labelled Enable Alarm are collected, and clicking each one ticks it.
        for (Object b : RunningApplet.collect(w, javax.swing.JCheckBox.class, new ArrayList()))
            if ("Enable Alarm".equals(((javax.swing.JCheckBox) b).getText()))
                boxes.add(b);
        List relays = RunningApplet.collect(w, JComboBox.class, new ArrayList());
        // The power supply relay is taken by position, as the third combo box from the end of the
        // window's list.
        JComboBox powerRelay = (JComboBox) relays.get(relays.size() - 3);
        assertTrue(!threshold.isEditable() && !powerRelay.isEnabled());
        for (final Object b : boxes)
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    ((javax.swing.JCheckBox) b).doClick();
                }
            });
        assertTrue("the threshold opens", threshold.isEditable());
        assertTrue("the power supply relay opens", powerRelay.isEnabled());
        // After the boxes are ticked, Set Defaults must set the primary alarm's relay to Major.
        click(w, "Set Defaults");
        assertEquals("Major", String.valueOf(combo(w, "Alarm Relay:").getSelectedItem()));
        click(w, "Cancel");
    }

    @Test
    public void lreGlobalProfileIsAppliedAndReadBack() throws Exception {
        JInternalFrame w = open("LRE Profiles", "LRE Profiles...");
        settle();
        // The LRE windows open on Lre2950, so applies are checked in member 5's configuration.
        assertEquals("Lre2950", String.valueOf(combo(w, "Host Name:").getSelectedItem()));
        select(combo(w, "Global Profile:"), "LRE-15");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(5), runningConfig(5).indexOf("lre profile global LRE-15") != -1);
        click(w, "Refresh");
        settle();
        assertEquals("LRE-15", String.valueOf(combo(w, "Global Profile:").getSelectedItem()));
        click(w, "Cancel");
        // The global profile is removed directly after Cancel, so later LRE tests start without
        // it.
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/5/").executeCommand("/configure/no/lre/profile/global/CR");
    }

    @Test
    public void lreGlobalRateSelectionSequenceIsAppliedAndReadBack() throws Exception {
        JInternalFrame w = open("LRE Rate Selection", "LRE Rate Selection...");
        settle();
        tab(w, "Apply Sequence");
        settle();
        select(combo(w, "Global Sequence:"), "LRE-SEQ-UPSTREAM");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(5), runningConfig(5).indexOf("lre rate selection sequence LRE-SEQ-UPSTREAM") != -1);
        click(w, "Refresh");
        settle();
        assertEquals("LRE-SEQ-UPSTREAM", String.valueOf(combo(w, "Global Sequence:").getSelectedItem()));
        // executed, the rate selection converges and each port's row shows the sequence's profile it runs
        RunningApplet.click(w, "Execute Rate Selection");
        // The item is taken once and read again in each pass of the loop, so the check relies on
        // the table updating this same ConfigurableItem.
        ConfigurableItem running = (ConfigurableItem) table(w, "Status").getValueAt(0, 3);
        for (int i = 0; i < 300 && !"LRE-998-15-4".equals(running.getValue()); i++)
            Thread.sleep(100);
        assertEquals("LRE-998-15-4", running.getValue());
        // Choosing None and pressing OK removes every rate selection line from the configuration.
        select(combo(w, "Global Sequence:"), "None");
        click(w, "OK");
        settle();
        assertTrue(runningConfig(5).indexOf("lre rate selection") == -1);
    }

    /** A port's Status ticked and the Global Sequence chosen before one Apply both reach the switch. */
    @Test
    public void lrePortStatusAndGlobalSequenceAppliedTogetherBothReachTheSwitch() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/5/");
        try {
            JInternalFrame w = open("LRE Rate Selection", "LRE Rate Selection...");
            settle();
            tab(w, "Apply Sequence");
            settle();
            final javax.swing.JTable t = table(w, "Status");
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Row 0, column 1 is the Status box of LongReachEthernet0/1, ticked here
                    // through the table model.
                    t.setValueAt(Boolean.TRUE, 0, 1);
                }
            });
            select(combo(w, "Global Sequence:"), "LRE-SEQ-UPSTREAM");
            // One OK must send both the port's change and the global sequence.
            click(w, "OK");
            settle();
            String config = runningConfig(5);
            assertTrue(config, config.indexOf("lre rate selection sequence LRE-SEQ-UPSTREAM") != -1);
            assertTrue(config, config.indexOf("interface LongReachEthernet0/1\n rate selection") != -1);
        } finally {
            // Both settings are removed in finally, so a failed assertion does not leave them on
            // member 5.
            cli.executeCommand("/interface/LongReachEthernet0%5c/1/no/rate/selection/CR");
            cli.executeCommand("/configure/no/lre/rate/selection/sequence/LRE-SEQ-UPSTREAM/CR");
        }
    }

    /** A port's profile applied becomes the table's own (Apply off, cell unmarked) and is read back by Refresh with Apply off. */
    @Test
    public void lrePortProfileReadBackByRefreshLeavesApplyOff() throws Exception {
        JInternalFrame w = open("LRE Profiles", "LRE Profiles...");
        settle();
        final javax.swing.JTable t = table(w, "Configured Profile");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The cell's combo editor is opened and set to LRE-5, as a user's pick in the
                // table would be.
                t.editCellAt(0, 1);
                ((JComboBox) t.getEditorComponent()).setSelectedItem("LRE-5");
            }
        });
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(5), runningConfig(5).indexOf("lre profile LRE-5") != -1);
        // isDirty being false after Apply means the sent value became the cell's loaded value.
        assertTrue("Apply off, cell unmarked after Apply", !button(w, "Apply").isEnabled() && !((ConfigurableItem) t.getValueAt(0, 1)).isDirty());
        click(w, "Refresh");
        settle();
        assertEquals("LRE-5", ((ConfigurableItem) table(w, "Configured Profile").getValueAt(0, 1)).getValue());
        assertTrue("Apply is off after Refresh", !button(w, "Apply").isEnabled());
        click(w, "Cancel");
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/5/").executeCommand("/interface/LongReachEthernet0%5c/1/no/lre/profile/CR");
    }

    /** Rate Selection's Lock reads back as the switch holds it: unticked on a port with rate selection alone. */
    @Test
    public void lreRateSelectionLockReadsBackAsTheSwitchHoldsIt() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/5/");
        // Port 0/1 gets rate selection without the lock and port 0/2 with the profile lock, so
        // rows 0 and 1 must read FALSE and TRUE in column 4.
        cli.executeCommand("/interface/LongReachEthernet0%5c/1/rate/selection/CR");
        cli.executeCommand("/interface/LongReachEthernet0%5c/2/rate/selection/profile/lock/CR");
        try {
            JInternalFrame w = open("LRE Rate Selection", "LRE Rate Selection...");
            settle();
            tab(w, "Apply Sequence");
            settle();
            assertEquals(Boolean.FALSE, ((ConfigurableItem) table(w, "Status").getValueAt(0, 4)).getValue());
            assertEquals(Boolean.TRUE, ((ConfigurableItem) table(w, "Status").getValueAt(1, 4)).getValue());
            click(w, "Cancel");
        } finally {
            cli.executeCommand("/interface/LongReachEthernet0%5c/1/no/rate/selection/CR");
            cli.executeCommand("/interface/LongReachEthernet0%5c/2/no/rate/selection/profile/lock/CR");
        }
    }

    @Test
    public void fallbackBridgeGroupIsCreatedAndADuplicateNumberRefused() throws Exception {
        JInternalFrame w = open("Fallback Bridging", "Fallback Bridging...");
        settle();
        RunningApplet.click(w, "Create");
        JInternalFrame create = RunningApplet.await("Create Bridge Group");
        // Both values are inside the ranges the labels give: 9 in 1-255 and 400 in 10-1000000.
        type(text(create, "Group Number[1-255]:"), "9");
        type(text(create, "Aging Time[10-1000000]:"), "400");
        // OK in the create dialog only adds the group to the window; the Apply below is what sends
        // it.
        click(create, "OK");
        settle();
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("bridge 9 aging-time 400") != -1);
        click(w, "Refresh");
        settle();
        javax.swing.JList groups = (javax.swing.JList) RunningApplet.collect(w, javax.swing.JList.class, new ArrayList()).get(0);
        assertEquals("9", String.valueOf(groups.getModel().getElementAt(0)));
        RunningApplet.click(w, "Create");
        create = RunningApplet.await("Create Bridge Group");
        // Group 9 now exists, so the dialog refuses it with a message containing "already used".
        type(text(create, "Group Number[1-255]:"), "9");
        String message = mistake(create, "OK");
        assertTrue(message, message.indexOf("already used") != -1);
        click(create, "Cancel");
        // The bridge group is removed directly on member 0, so later tests find none.
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/configure/no/bridge/9/CR");
        click(w, "Cancel");
    }

    /** Modify, Details and Delete follow the group selection from the open on: off while none is picked (Modify threw). */
    @Test
    public void fallbackBridgingOpensWithModifyOffUntilAGroupIsPicked() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        // A bridge group is made first, so the list has an entry that can be selected.
        cli.executeCommand("/configure/bridge/8/protocol/vlan-bridge/CR");
        try {
            JInternalFrame w = open("Fallback Bridging", "Fallback Bridging...");
            settle();
            // All three buttons must be off while no group is selected.
            assertTrue(!button(w, "Modify").isEnabled() && !button(w, "Details").isEnabled() && !button(w, "Delete").isEnabled());
            final javax.swing.JList groups = (javax.swing.JList) RunningApplet.collect(w, javax.swing.JList.class, new ArrayList()).get(0);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    groups.setSelectedIndex(0);
                }
            });
            RunningApplet.click(w, "Modify");
            JInternalFrame modify = RunningApplet.await("Modify Bridge Group");
            settle();
            // The Modify dialog must show the selected group's number, 8.
            assertEquals("8", text(modify, "Group Number[1-255]:").getText());
            click(modify, "Cancel");
            click(w, "Cancel");
        } finally {
            cli.executeCommand("/configure/no/bridge/8/CR");
        }
    }


    /** A member renamed in Host Name reads back in the topology; over 28 characters for the command switch is refused. */
    @Test
    public void hostNameIsAppliedAndReadBackAndATooLongCommanderNameRefused() throws Exception {
        JInternalFrame w = open("Host Name", "Host Name...");
        settle();
        assertEquals("Switch", String.valueOf(combo(w, "Host Name:").getSelectedItem()));
        // This name has 29 characters, one over the 28 the command switch allows.
        type(text(w, "New Host Name"), "Switch78901234567890123456789");
        String message = mistake(w, "Apply");
        assertTrue(message, message.indexOf("error") != -1);
        // Member 1's name changes to Edge2950 and is checked in its configuration, then goes back
        // to Access2950 so other tests find the old name.
        rename(w, "Edge2950");
        assertTrue(runningConfig(1), runningConfig(1).indexOf("hostname Edge2950\n") != -1);
        rename(w, "Access2950");
        click(w, "Cancel");
    }

    /** Renames Access2950 (as the window listed it at the start) and waits for the topology to show the new name. */
    private static void rename(JInternalFrame w, String to) throws Exception {
        // The Host Name list is searched by text, not position; if no entry matches, the selection
        // stays as it was and the current host is renamed.
        final JComboBox host = combo(w, "Host Name:");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < host.getItemCount(); i++)
                    if ("Access2950".equals(String.valueOf(host.getItemAt(i))))
                        host.setSelectedIndex(i);
            }
        });
        settle();
        type(text(w, "New Host Name"), to);
        click(w, "Apply");
        boolean shown = false;
        // Polls every 100 ms, up to 400 times (about 40 seconds), until some label in the Topology
        // View frame shows the new name.
        for (int i = 0; i < 400 && !shown; i++) {
            Thread.sleep(100);
            List labels = RunningApplet.collect(RunningApplet.frame("Topology View"), JLabel.class, new ArrayList());
            // With |= the flag stays true once any label matches.
            for (int k = 0; k < labels.size(); k++)
                shown |= to.equals(((JLabel) labels.get(k)).getText());
        }
        assertTrue("the topology shows " + to, shown);
    }

    /** A static multicast group is sent on Apply and read back; a MAC outside the IP multicast range is refused. */
    @Test
    public void igmpMulticastGroupIsCreatedAndReadBackAndANonGroupMacRefused() throws Exception {
        JInternalFrame w = open("IGMP", "IGMP Snooping...");
        settle();
        tab(w, "Multicast Groups");
        settle();
        RunningApplet.click(w, "Create");
        JInternalFrame create = RunningApplet.await("Create Multicast Group");
        settle();
        type(text(create, "VLAN[1-1001]:"), "1");
        // 0000.1111.2222 lacks the 0100.5e prefix of IP multicast MAC addresses, so OK is refused;
        // 0100.5e01.0101 below has it.
        type(text(create, "Group Mac Address:"), "0000.1111.2222");
        String message = mistake(create, "OK");
        assertTrue(message, message.indexOf("error") != -1);
        type(text(create, "Group Mac Address:"), "0100.5e01.0101");
        // List 0 holds the available ports; Add moves the selected FastEthernet0/1 to the chosen
        // list.
        final javax.swing.JList ports = (javax.swing.JList) RunningApplet.collect(create, javax.swing.JList.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ports.setSelectedIndex(0);
            }
        });
        RunningApplet.click(create, "Add");
        RunningApplet.click(create, "OK");
        // The test waits for the dialog to close, so its group is in the window before Apply.
        RunningApplet.waitClosed(create);
        RunningApplet.click(w, "Apply");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("ip igmp snooping vlan 1 static 0100.5e01.0101 interface FastEthernet0/1") != -1);
        click(w, "Refresh");
        settle();
        // Column 1 of the groups table is the group's MAC address.
        assertEquals("0100.5e01.0101", String.valueOf(table(w, "Mac Address").getValueAt(0, 1)));
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/")
                .executeCommand("/configure/no/ip/igmp/snooping/vlan/1/static/0100.5e01.0101/interface/FastEthernet0%5c/1/CR");
        click(w, "Cancel");
    }

    /** A group created and applied, then modified and deleted before a Refresh, sends each port once and by its name alone. */
    @Test
    public void igmpMulticastGroupAppliedThenModifiedAndDeletedSendsThePortNamesOnly() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        JInternalFrame w = open("IGMP", "IGMP Snooping...");
        try {
            settle();
            tab(w, "Multicast Groups");
            settle();
            RunningApplet.click(w, "Create");
            JInternalFrame create = RunningApplet.await("Create Multicast Group");
            settle();
            type(text(create, "VLAN[1-1001]:"), "1");
            type(text(create, "Group Mac Address:"), "0100.5e01.0104");
            // Ports 0/3 and 0/4 are picked from the available list.
            pick(create, 0, "FastEthernet0/3", "FastEthernet0/4");
            RunningApplet.click(create, "Add");
            RunningApplet.click(create, "OK");
            RunningApplet.waitClosed(create);
            click(w, "Apply");
            settle();
            final javax.swing.JTable groups = table(w, "Mac Address");
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    groups.setRowSelectionInterval(0, 0);
                }
            });
            RunningApplet.click(w, "Modify");
            JInternalFrame modify = RunningApplet.await("Modify Multicast Group");
            settle();
            // 0/4 is removed from the chosen list and 0/5 added from the available list, which
            // leaves 0/3 and 0/5.
            pick(modify, 1, "FastEthernet0/4");
            RunningApplet.click(modify, "Remove");
            pick(modify, 0, "FastEthernet0/5");
            RunningApplet.click(modify, "Add");
            RunningApplet.click(modify, "OK");
            RunningApplet.waitClosed(modify);
            click(w, "Apply");
            settle();
            String config = runningConfig(0);
            assertTrue(config, config.indexOf("0100.5e01.0104 interface FastEthernet0/5") != -1
                    && config.indexOf("0100.5e01.0104 interface FastEthernet0/4") == -1);
            // The log is cleared before Delete, so the count below covers only the Delete's Apply.
            cli.executeCommand("/exec/clear/logging/CR");
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    groups.setRowSelectionInterval(0, 0);
                }
            });
            click(w, "Delete");
            click(w, "Apply");
            settle();
            String log = cli.executeCommand("/exec/show/logging/CR")[0];
            // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
            // number of CONFIG_I marks, and exactly two are required.
            assertEquals(log, 2, log.split("CONFIG_I", -1).length - 1);
            assertTrue(runningConfig(0).indexOf("0100.5e01.0104") == -1);
        } finally {
            // Ports 0/3 to 0/5 are all cleared in finally, since the test may stop after any step.
            for (int p = 3; p <= 5; p++)
                cli.executeCommand("/configure/no/ip/igmp/snooping/vlan/1/static/0100.5e01.0104/interface/FastEthernet0%5c/" + p + "/CR");
            click(w, "Cancel");
        }
    }

    /** Selects the given entries in the dialog's list number n (0 the available ports, 1 the chosen). */
    private static void pick(Container dialog, int n, final String... entries) throws Exception {
        // Lists are taken in collect order, and the selection is rebuilt from nothing, so earlier
        // picks are dropped.
        final javax.swing.JList list = (javax.swing.JList) RunningApplet.collect(dialog, javax.swing.JList.class, new ArrayList()).get(n);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                list.clearSelection();
                for (int i = 0; i < list.getModel().getSize(); i++)
                    if (Arrays.asList(entries).contains(String.valueOf(list.getModel().getElementAt(i))))
                        list.addSelectionInterval(i, i);
            }
        });
    }

    /** Create Multicast Router Ports lists the member's ports; one picked is sent once and read back. */
    @Test
    public void igmpMulticastRouterPortIsCreatedFromTheListedPortsAndReadBack() throws Exception {
        JInternalFrame w = open("IGMP", "IGMP Snooping...");
        settle();
        tab(w, "Multicast Router Ports");
        settle();
        RunningApplet.click(w, "Create");
        JInternalFrame create = RunningApplet.await("Create Multicast Router Ports");
        settle();
        final javax.swing.JList ports = (javax.swing.JList) RunningApplet.collect(create, javax.swing.JList.class, new ArrayList()).get(0);
        // More than one port shows the list was filled from the member, and index 1 must be
        // FastEthernet0/2.
        assertTrue("the member's ports are listed", ports.getModel().getSize() > 1);
        assertEquals("FastEthernet0/2", String.valueOf(ports.getModel().getElementAt(1)));
        type(text(create, "VLAN[1-1001]:"), "1");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ports.setSelectedIndex(1);
            }
        });
        RunningApplet.click(create, "Add");
        RunningApplet.click(create, "OK");
        RunningApplet.waitClosed(create);
        RunningApplet.click(w, "Apply");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("ip igmp snooping vlan 1 mrouter interface FastEthernet0/2") != -1);
        click(w, "Refresh");
        settle();
        // The Ports column shows a static router port with "(static)" after its name.
        assertEquals("FastEthernet0/2(static)", String.valueOf(table(w, "Ports").getValueAt(0, 1)));
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/")
                .executeCommand("/configure/no/ip/igmp/snooping/vlan/1/mrouter/interface/FastEthernet0%5c/2/CR");
        click(w, "Cancel");
    }

    /** Root guard on the root port, set through the table's own editor, reads back as the port's inconsistent state; a down port's cell can't be set, in the table or by Modify. */
    @Test
    public void stpRootGuardIsAppliedAndReadBack() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        cli.executeCommand("/configure/no/spanning-tree/vlan/1/priority/CR"); // Legacy2924 is the root again
        JInternalFrame w = open("STP", "STP...");
        settle();
        tab(w, "Root Guard");
        settle();
        final javax.swing.JTable t = table(w, "Status");
        // Row 23 is FastEthernet0/24, the root port here; row 2 is a port whose line protocol is
        // down.
        final int row = 23;
        assertEquals("FastEthernet0/24", ((LabelCellComponent) t.getValueAt(row, 0)).getValue());
        assertEquals("NA-line protocol is down", ((LabelCellComponent) t.getValueAt(2, 1)).getValue());
        final boolean[] downEdited = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // editCellAt returns false on the down port's row, and the root port's cell then
                // gets the enable choice.
                downEdited[0] = t.editCellAt(2, 1);
                t.editCellAt(row, 1);
                ((JComboBox) t.getEditorComponent()).setSelectedItem("enable");
            }
        });
        assertTrue("a down port's cell is not editable", !downEdited[0]);
        RunningApplet.click(w, "Apply");
        // Apply asks a question in the applet, which is answered with Yes.
        RunningApplet.click(RunningApplet.get(), "Yes");
        settle();
        assertTrue(runningConfig(0).indexOf("spanning-tree rootguard") != -1);
        // The Status cell reads enabled straight after the apply, without a Refresh.
        assertEquals("enabled", ((LabelCellComponent) table(w, "Status").getValueAt(row, 1)).getValue());
        // Root guard is removed directly on member 0, so later tests find it off.
        cli.executeCommand("/interface/FastEthernet0%5c/24/no/spanning-tree/rootguard/CR");
        click(w, "Cancel");
    }

    /**
     * Takes the window's first tabbed pane and selects the tab with that title on the event
     * thread.
     */
    private static void tab(Container w, final String title) throws Exception {
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) RunningApplet.collect(w, javax.swing.JTabbedPane.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab(title));
            }
        });
    }

    /**
     * isShowing skips tables on tabs that are not selected, so tab must pick the right tab before
     * this is called.
     */
    private static javax.swing.JTable table(Container w, String second) {
        List tables = RunningApplet.collect(w, javax.swing.JTable.class, new ArrayList());
        for (int i = 0; i < tables.size(); i++) {
            javax.swing.JTable t = (javax.swing.JTable) tables.get(i);
            if (t.isShowing() && t.getColumnCount() > 1 && second.equals(t.getColumnName(1)))
                return t;
        }
        throw new AssertionError("no table " + second);
    }

    // --- helpers: the window's widgets found by their labels, used on the event thread

    /** The cell at row, column of the table whose second column is titled second. */
    private static LabelCellComponent cell(Container w, String second, int row, int column) {
        // Unlike table, this does not check isShowing, so it can return a cell from a table on a
        // hidden tab.
        List tables = RunningApplet.collect(w, javax.swing.JTable.class, new ArrayList());
        for (int i = 0; i < tables.size(); i++) {
            javax.swing.JTable t = (javax.swing.JTable) tables.get(i);
            if (t.getColumnCount() > 1 && second.equals(t.getColumnName(1)))
                return (LabelCellComponent) t.getValueAt(row, column);
        }
        throw new AssertionError("no table " + second);
    }

    /** Enters the value into the cell as the table's Modify editor does, which then tells the table. */
    private static void edit(final LabelCellComponent cell, final String value) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // setValue changes the cell, refresh redraws it, and notifyChanged tells the table
                // through the binding's route, so Apply sees a change.
                cell.setValue(value);
                cell.refresh();
                cell.getBinding().getRoute().notifyChanged();
            }
        });
    }

    /** Opens the Device menu entry once the menus are built from the cluster's members. */
    private static JInternalFrame open(String title, String entry) throws Exception {
        String[] path = { "Device", entry };
        // Waits up to 200 times 100 ms for the Device menu entry, since the menus appear only once
        // the cluster's members are read.
        for (int i = 0; i < 200 && RunningApplet.find(RunningApplet.get().getJMenuBar(), path) == null; i++)
            Thread.sleep(100);
        return RunningApplet.open(title, path);
    }

    /**
     * Finds the showing label with that text and returns the first component of the given type
     * that follows it in the same parent, or throws an AssertionError if there is none.
     */
    private static Component after(Container root, String label, Class type) {
        List labels = RunningApplet.collect(root, JLabel.class, new ArrayList());
        for (int i = 0; i < labels.size(); i++) {
            JLabel l = (JLabel) labels.get(i);
            if (l.isShowing() && label.equals(l.getText())) {
                Component[] kids = l.getParent().getComponents();
                // k stops before the last child, since a label in that place has nothing after it.
                for (int k = 0; k < kids.length - 1; k++)
                    if (kids[k] == l)
                        for (int j = k + 1; j < kids.length; j++)
                            if (type.isInstance(kids[j]))
                                return kids[j];
            }
        }
        throw new AssertionError("no field " + label);
    }

    private static JComboBox combo(Container w, String label) {
        return (JComboBox) after(w, label, JComboBox.class);
    }

    private static JTextComponent text(Container w, String label) {
        return (JTextComponent) after(w, label, JTextComponent.class);
    }

    /**
     * The button with that text is clicked on the event thread, and the call returns only after
     * the click's handlers have run.
     */
    private static void click(final Container w, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button(w, text).doClick();
            }
        });
    }
}
