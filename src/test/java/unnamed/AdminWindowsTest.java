/*
 * Drives the running applet's Administration and Cluster menu windows through their widgets, then
 * checks each effect on the switch served at StandInSwitch.port() by reading ClusterCli output,
 * mostly a member's running configuration reached through its "/N/" path. A typical test opens a
 * window by its menu path, finds fields and buttons by the text of the label beside them with the
 * private helpers at the end, presses Apply or OK, and searches the reply with indexOf. Widget
 * selections and clicks run on the event thread through invokeAndWait or invokeLater, while the
 * test thread polls with short sleeps for lists, dialogs and results to appear. All tests share
 * one applet and one switch, so most of them undo what they changed, often in a finally block. The
 * last tests check a few rules directly: line commands, pages added to a SectionPanel, and a
 * second JVM started on a member.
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
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The Administration menu's windows against the stand-in switch: each opens from its menu entry
 * with what the switch holds, an apply changes the switch and is read back, and a mistake the
 * window checks for is refused; then the rules these windows rest on.
 */
public class AdminWindowsTest {

    /**
     * Reads one member's running configuration. The member index becomes the path prefix, so 1
     * gives "/1/", and only the first string of the command's reply is returned; callers search it
     * with indexOf.
     */
    private static String runningConfig(int member) throws Exception {
        return new ClusterCli("127.0.0.1", StandInSwitch.port(), "/" + member + "/")
                .executeCommand("/exec/show/running-config/CR")[0];
    }

    @Test
    public void systemTimeSetsTheZoneOnTheMembersAndShowsItInTheClock() throws Exception {
        JInternalFrame w = open("System Time", "System Time...");
        settle();
        tab(w, "Set Current Time");
        assertTrue(text(w, "Current Time:").getText(), text(w, "Current Time:").getText().indexOf(" 20") != -1);
        type(text(w, "Name of Time Zone:"), "PST");
        click(w, "Apply");
        settle();
        // One Apply reaches both member 0 and member 1, so the zone is checked in both
        // configurations and not only on the command switch.
        assertTrue(runningConfig(0).indexOf("clock timezone PST 0 0") != -1);
        assertTrue(runningConfig(1).indexOf("clock timezone PST 0 0") != -1);
        // After the Apply, the window's clock text carries the new zone name between spaces, which
        // shows that the window read the clock again.
        assertTrue(text(w, "Current Time:").getText(), text(w, "Current Time:").getText().indexOf(" PST ") != -1);
        // The zone goes back to UTC and is sent with OK, so later tests find the clock as it was.
        type(text(w, "Name of Time Zone:"), "UTC");
        click(w, "OK");
        settle();
    }

    /** The values System Time's load fills in are no edits: it opens, and comes back from Refresh, with Apply off (Apply sent the zone and the clock read). */
    @Test
    public void systemTimeOpensAndRefreshesWithApplyOff() throws Exception {
        JInternalFrame w = open("System Time", "System Time...");
        settle();
        assertTrue("opened", !button(w, "Apply").isEnabled());
        // Refresh reloads the same values, and Apply must stay disabled because loaded values do
        // not count as edits.
        click(w, "Refresh");
        settle();
        assertTrue("refreshed", !button(w, "Apply").isEnabled());
        click(w, "Cancel");
    }

    @Test
    public void snmpLocationAndTrapManagersAreAppliedAndReadBack() throws Exception {
        // A trap manager is made on member 0 from the command line before the window opens, so the
        // manager list opens holding one entry.
        ClusterCli command = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        command.executeCommand("/configure/snmp-server/host/127.0.0.9/traps/pub/CR");
        JInternalFrame w = open("SNMP Management", "SNMP...");
        settle();
        assertEquals("Switch", text(w, "Host Name:").getText());
        type(text(w, "System Location:"), "lab");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0).indexOf("snmp-server location lab") != -1);
        click(w, "Refresh");
        settle();
        assertEquals("lab", text(w, "System Location:").getText());
        tab(w, "Trap Managers");
        RunningApplet.click(w, "Enable Traps"); // shows the new manager's fields
        settle();
        // The first octet 300 is above 255, so Add must be refused. The label text and the Info
        // answer below check that refusal.
        type(text(w, "IP Address:"), "300.1.1.1");
        type(text(w, "Community String:"), "traps");
        RunningApplet.click(w, "Add");
        RunningApplet.named(RunningApplet.get(), JLabel.class, "Invalid IP address format.");
        answer("Info", "OK");
        settle();
        // The second JList in the window's component order is taken as the trap manager list.
        // After the refused Add it must still hold only the manager made from the command line.
        final javax.swing.JList managers = (javax.swing.JList) RunningApplet.collect(w, javax.swing.JList.class, new ArrayList()).get(1);
        // The conditional turns a wrong count into a failed comparison with an empty string
        // instead of an exception from getElementAt.
        assertEquals("127.0.0.9", managers.getModel().getSize() == 1 ? ((NamedTokenListWrapper) managers.getModel().getElementAt(0)).getLabel() : "");
        final javax.swing.JCheckBox config = (javax.swing.JCheckBox) RunningApplet.named(w, javax.swing.JCheckBox.class, "config");
        assertTrue(config.getWidth() > 0); // the switch's trap types show as check boxes
        type(text(w, "IP Address:"), "127.0.0.8");
        type(text(w, "Community String:"), "mgr");
        // The check box is ticked on the event thread. The added manager then carries the config
        // trap type, which its running-config line must end with.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                config.doClick();
            }
        });
        click(w, "Add");
        settle();
        click(w, "Apply");
        settle();
        // The configuration text is passed as the assertion message, so a failed search shows what
        // the switch actually holds. Many asserts below do the same.
        assertTrue(runningConfig(0), runningConfig(0).indexOf("snmp-server host 127.0.0.8 mgr config") != -1);
        type(text(w, "IP Address:"), "127.0.0.7"); // Refresh with text in the fields: the load empties them on the event thread
        // A one-element array lets the anonymous listener, which can capture only final locals,
        // record a result. The |= keeps the flag true once any change arrives off the event
        // thread.
        final boolean[] offEventThread = { false };
        text(w, "IP Address:").getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                offEventThread[0] |= !SwingUtilities.isEventDispatchThread();
            }

            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                offEventThread[0] |= !SwingUtilities.isEventDispatchThread();
            }

            public void changedUpdate(javax.swing.event.DocumentEvent e) {
            }
        });
        click(w, "Refresh");
        settle();
        // After Refresh the typed address is gone, and the listener must have seen every change to
        // the field on the event thread.
        assertEquals("", text(w, "IP Address:").getText());
        assertTrue("the load set the field off the event thread", !offEventThread[0]);
        // Two managers are expected: the one made from the command line and the one just applied.
        assertEquals(2, managers.getModel().getSize());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                managers.setSelectedIndex(((NamedTokenListWrapper) managers.getModel().getElementAt(0)).getLabel().equals("127.0.0.8") ? 0 : 1);
            }
        });
        settle(); // the selected manager's trap types are ticked as the switch lists them
        assertTrue(((javax.swing.JCheckBox) RunningApplet.named(w, javax.swing.JCheckBox.class, "config")).isSelected()
                && !((javax.swing.JCheckBox) RunningApplet.named(w, javax.swing.JCheckBox.class, "vtp")).isSelected());
        // Remove acts on the selected manager, and only the following Apply sends it; the check is
        // that the host line has gone from the configuration.
        click(w, "Remove");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("snmp-server host 127.0.0.8") == -1);
        // The manager made from the command line is removed the same way, since the window never
        // deleted it.
        command.executeCommand("/configure/no/snmp-server/host/127.0.0.9/pub/CR");
        click(w, "Cancel");
        settle();
    }

    @Test
    public void macAddressesListsTheLearnedAddressesAndSetsTheAgingTime() throws Exception {
        JInternalFrame w = open("MAC Addresses", "Mac Addresses...");
        settle();
        // The first JTable in the window holds the learned (dynamic) addresses.
        JTable table = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(0);
        assertTrue("learned addresses: " + table.getRowCount(), table.getRowCount() >= 4);
        assertTrue(table.getValueAt(0, 0) + " / " + table.getValueAt(0, 1), String.valueOf(table.getValueAt(0, 0)).matches("\\p{XDigit}{4}\\.\\p{XDigit}{4}\\.\\p{XDigit}{4}")
                && String.valueOf(table.getValueAt(0, 1)).matches("\\d+")); // MAC Address, VLAN ID (another test's VLAN on a port may come first)
        // The label text, range included, has to match exactly for text() to find the field.
        JTextComponent aging = text(w, "Aging Time (10-1000000 Seconds):");
        // The window loads 300 for the aging time before any change.
        assertEquals("300", aging.getText());
        type(aging, "600");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0).indexOf("mac-address-table aging-time 600") != -1);
        // 5 is below the lower bound of 10 shown in the label. mistake returns the error text, and
        // nothing may reach the switch.
        type(aging, "5");
        String message = mistake(w, "Apply");
        assertTrue(message, message.indexOf("errors in this window") != -1);
        // The trailing newline makes only a line that ends right after 5 count, so a line such as
        // "aging-time 50" cannot match by prefix.
        assertTrue(runningConfig(0).indexOf("mac-address-table aging-time 5\n") == -1);
        // The aging time is typed back to 300 before the window's next Apply.
        type(aging, "300");
        tab(w, "Static Address"); // a static address made in its dialog is applied, then removed
        RunningApplet.press(w, "Create");
        // The Create dialog is found by its title once Create has been pressed.
        final JInternalFrame d = RunningApplet.await("Create Static Address");
        type(text(d, "MAC Address:"), "0000.1111.2222");
        type(text(d, "VLAN ID [1-1005]:"), "1");
        settle();
        // The first JList in the dialog is the list of ports to choose from. Selecting index 0 and
        // pressing Add run in one Runnable, so the selection is in place when Add acts.
        final javax.swing.JList left = (javax.swing.JList) RunningApplet.collect(d, javax.swing.JList.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                left.setSelectedIndex(0);
                button(d, "Add").doClick();
            }
        });
        RunningApplet.press(d, "OK");
        // The test waits for the dialog to close so that the static entry made by OK is in the
        // window before Apply.
        RunningApplet.waitClosed(d);
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("mac-address-table static 0000.1111.2222 interface") != -1);
        click(w, "Refresh");
        settle();
        // The second JTable is the static address table, refilled by the Refresh above.
        JTable statics = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(1);
        assertEquals("0000.1111.2222 / 1", statics.getValueAt(0, 0) + " / " + statics.getValueAt(0, 1)); // read back
        assertTrue(statics.getValueAt(0, 2) + "", runningConfig(0).indexOf("0000.1111.2222 interface " + statics.getValueAt(0, 2) + " vlan 1") != -1); // Output Interface: its port
        selectRows(w, 1, -1); // the static addresses, all rows
        click(w, "Remove");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0).indexOf("mac-address-table static") == -1);
        tab(w, "Secure Addresses"); // a secure address made in its dialog opens in Modify with its address
        RunningApplet.press(w, "Create");
        final JInternalFrame s = RunningApplet.await("Create Secure Address");
        type(text(s, "MAC Address:"), "0000.1111.3333");
        type(text(s, "VLAN ID [1-4094]:"), "1");
        settle();
        // The first combo box after "Output Interface:" is used, and its last item becomes the
        // address's port.
        final javax.swing.JComboBox out = combo(s, "Output Interface:", 0);
        select(out, out.getItemAt(out.getItemCount() - 1));
        RunningApplet.press(s, "OK");
        RunningApplet.waitClosed(s);
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("mac-address-table secure 0000.1111.3333") != -1);
        click(w, "Refresh");
        settle();
        // The third JTable holds the secure addresses. The conditional reports the row count when
        // it is not exactly 1.
        JTable secure = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(2);
        assertEquals("0000.1111.3333 / 1", secure.getRowCount() == 1 ? secure.getValueAt(0, 0) + " / " + secure.getValueAt(0, 1) : "rows: " + secure.getRowCount());
        selectRows(w, 2, 0); // the secure addresses, the first row
        // With the first row selected, Modify must open a dialog whose MAC field already holds the
        // selected address.
        RunningApplet.press(w, "Modify");
        final JInternalFrame m = RunningApplet.await("Modify Secure Address");
        settle();
        assertEquals("0000.1111.3333", text(m, "MAC Address:").getText());
        RunningApplet.press(m, "Cancel");
        RunningApplet.waitClosed(m);
        // Delete removes the selected secure address from the window, and the Apply after it sends
        // that removal; no secure line may remain.
        click(w, "Delete");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0).indexOf("mac-address-table secure") == -1);
        click(w, "Cancel");
        settle();
    }

    @Test
    public void macAddressesPickShowsTheOtherDeviceAndSendsItNoEdit() throws Exception {
        // Member 1 gets an aging time of 450 from the command line, so its value differs from the
        // command switch's.
        ClusterCli access = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/1/");
        access.executeCommand("/configure/mac-address-table/aging-time/450/CR");
        JInternalFrame w = open("MAC Addresses", "Mac Addresses...");
        settle();
        type(text(w, "Aging Time (10-1000000 Seconds):"), "700"); // typed for the Switch, not applied
        // Picking the other device discards the 700 typed for the first one. The field then shows
        // member 1's 450, and member 1 must not receive 700.
        RunningApplet.choose(w, "Access2950");
        settle();
        assertEquals("450", text(w, "Aging Time (10-1000000 Seconds):").getText());
        assertTrue(runningConfig(1).indexOf("aging-time 700") == -1);
        JTable dynamic = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(0);
        // The first dynamic row must appear in member 1's own show output, which proves the table
        // was reloaded for that device.
        String read = access.executeCommand("/exec/show/mac-address-table/dynamic/CR")[0];
        assertTrue(dynamic.getValueAt(0, 0) + "", read.indexOf(dynamic.getValueAt(0, 0) + "") != -1); // Access2950's rows
        // Member 1's aging time is returned to its default.
        access.executeCommand("/configure/no/mac-address-table/aging-time/CR");
        click(w, "Cancel");
        settle();
    }

    @Test
    public void daylightSavingDatesAreSentAndReadBack() throws Exception {
        JInternalFrame w = open("System Time", "System Time...");
        settle();
        tab(w, "Set Daylight Saving Time");
        type(text(w, "Name of Summer Time Zone:"), "PDT");
        // "Year: " and "Month: " each label two combo boxes. With n 0 combo() gives the start
        // date's box and with n 1 the end date's.
        select(combo(w, "Year: ", 0), new Integer(2027));
        select(combo(w, "Month: ", 0), "March");
        select(combo(w, "Year: ", 1), new Integer(2027));
        select(combo(w, "Month: ", 1), "October");
        // The item at index 60 is picked, and the expected line ends with 60 minutes.
        select(combo(w, "Minutes to Add During Summer Time:", 0), combo(w, "Minutes to Add During Summer Time:", 0).getItemAt(60));
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("clock summer-time PDT date March 1 2027 00:00 October 1 2027 00:00 60") != -1);
        click(w, "Refresh");
        settle();
        assertEquals("PDT", text(w, "Name of Summer Time Zone:").getText());
        assertEquals("October", String.valueOf(combo(w, "Month: ", 1).getSelectedItem()));
        // Index 0 is chosen and sent with OK. The configuration then has no summer-time line at
        // all, so this choice turns daylight saving off.
        select(combo(w, "Minutes to Add During Summer Time:", 0), combo(w, "Minutes to Add During Summer Time:", 0).getItemAt(0));
        click(w, "OK");
        settle();
        assertTrue(runningConfig(0).indexOf("clock summer-time") == -1);
    }

    @Test
    public void daylightSavingInThePastIsRefused() throws Exception {
        JInternalFrame w = open("System Time", "System Time...");
        settle();
        tab(w, "Set Daylight Saving Time");
        type(text(w, "Name of Summer Time Zone:"), "PDT");
        // after() is used here, which scans every later sibling of the label, not only the one
        // right after it as combo() does.
        final javax.swing.JComboBox offset = (javax.swing.JComboBox) after(w, "Minutes to Add During Summer Time:", javax.swing.JComboBox.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Only the offset is set and the dates stay as loaded. Apply is refused with a
                // "past time frame" message, and no summer-time line may reach the switch.
                offset.setSelectedIndex(60);
            }
        });
        String message = mistake(w, "Apply");
        assertTrue(message, message.indexOf("past time frame") != -1);
        assertTrue(runningConfig(0).indexOf("clock summer-time") == -1);
        click(w, "Cancel");
        settle();
    }

    @Test
    public void eventNotificationKeepsItsSettingsOnTheCommandSwitch() throws Exception {
        JInternalFrame w = open("Event Notification", "Event Notification...");
        settle();
        type(text(w, "From Address:"), "cms@example.org");
        click(w, "Apply");
        settle();
        // The settings are kept in a file on the command switch, read here through the root path
        // "/" rather than a member path. The stored form holds the address as a raddress= entry
        // ending in a semicolon.
        String stored = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/")
                .executeCommand("/exec/cluster/preferences/file/flash:syslog.conf/CR")[0];
        assertTrue(stored, stored.indexOf("raddress=cms@example.org;") != -1);
        click(w, "Cancel");
        settle();
        // The window is opened again, and it must show the address read back from that stored
        // file.
        w = open("Event Notification", "Event Notification...");
        settle();
        assertEquals("cms@example.org", text(w, "From Address:").getText());
        RunningApplet.click(w, "Create");
        JInternalFrame create = RunningApplet.await("Create Notification Name");
        type(text(create, "Recipient E-mail Address:"), "ops");
        // OK with only a recipient filled in is refused for lack of a notification name.
        String message = mistake(create, "OK");
        assertTrue(message, message.indexOf("Please Enter Input in Notification Name Field") != -1);
        click(create, "Cancel");
        settle();
        click(w, "Cancel");
        settle();
    }

    @Test
    public void ipAddressesSetsTheGatewayAndRefusesAMalformedOne() throws Exception {
        JInternalFrame w = open("IP Addresses", "IP Addresses...");
        settle();
        type(text(w, "Default Gateway:"), "127.0.0.254");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0).indexOf("ip default-gateway 127.0.0.254") != -1);
        click(w, "Refresh");
        settle();
        assertEquals("127.0.0.254", text(w, "Default Gateway:").getText());
        // 300 is not a valid first octet. Apply returns the window's error text, and the address
        // must not appear in the configuration.
        type(text(w, "Default Gateway:"), "300.1.1.1");
        String message = mistake(w, "Apply");
        assertTrue(message, message.indexOf("errors in this window") != -1);
        assertTrue(runningConfig(0).indexOf("300.1.1.1") == -1);
        click(w, "Cancel");
        settle();
    }

    @Test
    public void httpPortRefusesAPortOutOfRangeAndStoresANewOne() throws Exception {
        JInternalFrame w = open("HTTP Port", "HTTP Port...");
        settle();
        // The port field opens with the port the applet is reached on.
        assertEquals(String.valueOf(StandInSwitch.port()), text(w, "HTTP Port:").getText());
        // 70000 is above the largest TCP port, 65535, so OK must be refused.
        type(text(w, "HTTP Port:"), "70000");
        String message = mistake(w, "OK");
        assertTrue(message, message.indexOf("errors in this window") != -1);
        // A ServerSocket bound to port 0 gets an unused port from the system. It is closed right
        // away, and its number is used only as the value typed and stored.
        java.net.ServerSocket probe = new java.net.ServerSocket(0);
        String port = String.valueOf(probe.getLocalPort());
        probe.close();
        type(text(w, "HTTP Port:"), port);
        click(w, "OK");
        // The change asks for confirmation under this title, and it is answered with Yes.
        answer("HTTP Port Configuration", "Yes");
        settle();
        assertTrue(runningConfig(0).indexOf("ip http port " + port) != -1);
    }

    @Test
    public void consoleBaudRateIsSetOnTheSelectedMember() throws Exception {
        JInternalFrame w = open("Console Baud Rate", "Console Baud Rate...");
        settle();
        final JTable table = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(0);
        // Row 1 of the member table is the member whose configuration the test checks below,
        // member 1.
        assertEquals("Access2950", String.valueOf(table.getValueAt(1, 0)));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(1, 1);
            }
        });
        final javax.swing.JComboBox rate = (javax.swing.JComboBox) RunningApplet.collect(w, javax.swing.JComboBox.class, new ArrayList()).get(0);
        // The loop has no break, so the last item whose text is "19200" ends up selected.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < rate.getItemCount(); i++)
                    if ("19200".equals(String.valueOf(rate.getItemAt(i))))
                        rate.setSelectedIndex(i);
            }
        });
        // Set Selected copies the chosen rate to the selected row, and Apply then sends it to that
        // member only.
        click(w, "Set Selected");
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(1), runningConfig(1).indexOf("line con 0\n speed 19200") != -1);
        click(w, "Refresh");
        settle();
        // After Refresh, column 1 of the same row shows the rate read back from the switch.
        assertEquals("19200", String.valueOf(table.getValueAt(1, 1)));
        click(w, "Cancel");
        settle();
    }

    @Test
    public void arpListsTheCommandSwitchEntries() throws Exception {
        JInternalFrame w = open("ARP", "ARP...");
        settle();
        JTable entries = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(0);
        // The ARP table holds at least four entries, and the second row's address column reads
        // 127.0.0.2.
        assertTrue("entries: " + entries.getRowCount(), entries.getRowCount() >= 4);
        assertEquals("127.0.0.2", entries.getValueAt(1, 1));
        click(w, "Cancel");
        settle();
    }

    /** SNMP on the XL member, which has no community string: its tabs load, a string added is sent and read back after Refresh. */
    @Test
    public void snmpOnTheXlMemberWithNoCommunityAddsOneAndReadsItBack() throws Exception {
        JInternalFrame w = open("SNMP Management", "SNMP...");
        settle();
        // The host combo switches the whole window to member 3; the loop selects the matching
        // entry on the event thread.
        final javax.swing.JComboBox host = combo(w, "Host Name:", 0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < host.getItemCount(); i++)
                    if ("Legacy2924".equals(String.valueOf(host.getItemAt(i))))
                        host.setSelectedIndex(i);
            }
        });
        settle();
        // No window titled Error may appear when the window switches to this member.
        assertTrue("no error", RunningApplet.frame("Error") == null);
        tab(w, "Community Strings");
        settle();
        // The community field is found as the first showing text component, not by a label.
        type((JTextComponent) showing(w, JTextComponent.class), "xlro");
        click(w, "Add");
        click(w, "Apply");
        settle();
        // The string goes to member 3 as a read-only community.
        assertTrue(runningConfig(3), runningConfig(3).indexOf("snmp-server community xlro RO") != -1);
        click(w, "Refresh");
        settle();
        javax.swing.JList strings = (javax.swing.JList) showing(w, javax.swing.JList.class);
        assertEquals("xlro RO", strings.getModel().getSize() == 1 ? String.valueOf(strings.getModel().getElementAt(0)) : "");
        // The community added through the window is removed again from member 3.
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/3/").executeCommand("/configure/no/snmp-server/community/xlro/RO/CR");
        click(w, "Cancel");
        settle();
    }

    @Test
    public void aConfigurationSavedToTftpIsRestoredIntoTheRunningConfiguration() throws Exception {
        // Member 1's location is set to "saved" before the save. After the save it is changed to
        // "moved", so only a restore of the saved file can bring "saved" back.
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/1/").executeCommand("/configure/snmp-server/location/saved/CR");
        JInternalFrame w = open("Save Configuration", "Save Configuration...");
        settle();
        click(w, "TFTP Server"); // picked, the TFTP fields are checked
        type(text(w, "TFTP Server:"), "127.0.0.1");
        type(text(w, "TFTP Configuration Path:"), "cfg");
        String message = mistake(w, "Save");
        assertTrue(message, message.indexOf("errors in this window") != -1); // a path must end in "/"
        type(text(w, "TFTP Configuration Path:"), "cfg/");
        type(text(w, "TFTP VLAN Path:"), "vlan/");
        click(w, "Save");
        settle();
        assertTrue("no error", RunningApplet.frame("Error") == null);
        click(w, "Cancel");
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/1/").executeCommand("/configure/snmp-server/location/moved/CR");
        w = open("Restore Configuration", "Restore Configuration...");
        settle();
        // The restore window's host combo is found by after(), which searches every component that
        // follows the label.
        final javax.swing.JComboBox host = (javax.swing.JComboBox) after(w, "Host Name", javax.swing.JComboBox.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < host.getItemCount(); i++)
                    if ("Access2950".equals(String.valueOf(host.getItemAt(i))))
                        host.setSelectedIndex(i);
            }
        });
        click(w, "TFTP Server");
        message = mistake(w, "Restore");
        assertTrue(message, message.indexOf("errors in this window") != -1); // no server
        type(text(w, "TFTP Server:"), "127.0.0.1");
        type(text(w, "TFTP Configuration Path:"), "cfg/");
        type(text(w, "TFTP VLAN Path:"), "vlan/");
        // The Running Configuration choice is picked before Restore, so the saved file is applied
        // to the member's running configuration.
        click(w, "Running Configuration");
        click(w, "Restore");
        settle();
        assertTrue("no error", RunningApplet.frame("Error") == null);
        // Member 1's location reads "saved" again, which shows that the restore used the file
        // saved above.
        assertTrue(runningConfig(1).indexOf("snmp-server location saved") != -1);
        click(w, "Cancel");
        settle();
    }

    @Test
    public void lreUpgradeShowsTheCpesAndAStartedUpgradeReadsBack() throws Exception {
        JInternalFrame w = open("LRE Software Upgrade", "LRE Software Upgrade...");
        settle();
        final JTable table = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(0);
        // cell() unwraps label cells. Row 0, port Lo0/1, shows an upgrade available in both
        // upgrade columns.
        assertEquals("Lo0/1|Upgrade available|Upgrade available", cell(table, 0, 1) + "|" + cell(table, 0, 2) + "|" + cell(table, 0, 5));
        assertEquals("N/A", cell(table, 2, 5)); // no CPE on Lo0/3
        click(w, "Upgrade"); // the upgrades ticked as the window opens
        settle();
        ClusterCli lre = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/5/");
        String status = lre.executeCommand("/exec/show/lre/upgrade/status/CR")[0];
        // The status must list Lo0/1 and Lo0/2, each active on both sides with a number after it.
        // (?s) lets the final .* take the remaining lines.
        assertTrue(status, status.matches("(?s)Lo0/1 lcl Status: Active \\d+ rmt Status: Active \\d+\nLo0/2 lcl Status: Active \\d+ rmt Status: Active \\d+\n.*"));
        Thread.sleep(7000); // the window polls the status until the upgrades are done
        settle();
        // After the wait, row 0 and row 1 report Completed in the columns checked.
        assertEquals("Completed|Completed|Completed", cell(table, 0, 4) + "|" + cell(table, 0, 7) + "|" + cell(table, 1, 7));
        click(w, "Cancel");
    }

    @Test
    public void softwareUpgradeRefusesAnImageTheTftpServerLacks() throws Exception {
        JInternalFrame w = open("Software Upgrade", "Software Upgrade...");
        settle();
        choose(w, "Access2950");
        type(text(w, "TFTP Server IP Address:"), "127.0.0.1");
        type(text(w, "New Image File Name:"), "missing.tar");
        String message = mistake(w, "Upgrade");
        // The message comes from the switch, saying that it could not find the file named.
        assertTrue(message, message.indexOf("No such file or directory") != -1);
        click(w, "Cancel");
    }

    @Test
    public void softwareUpgradeExtractsAnImageOfTheTftpServerOntoTheMember() throws Exception {
        ClusterCli access = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/1/");
        // A copy run on member 1 puts a file on the TFTP side under the name typed into New Image
        // File Name below.
        access.executeCommand("/exec/copy/flash:c2950-i6q4l2-mz.121-22.EA1.bin/tftp:%5c/%5c/127.0.0.1%5c/c2950-i6q4l2-tar.121-22.EA2.tar/CR");
        JInternalFrame w = open("Software Upgrade", "Software Upgrade...");
        settle();
        choose(w, "Access2950");
        JTextComponent server = text(w, "TFTP Server IP Address:");
        // Once a device is chosen, the server field and the Retain Current Image check box must be
        // usable.
        assertTrue("the TFTP server field takes typing", server.isEditable() && server.isEnabled());
        assertTrue("the check box can be ticked", RunningApplet.named(w, javax.swing.JCheckBox.class, "Retain Current Image").isEnabled());
        type(server, "127.0.0.1");
        type(text(w, "New Image File Name:"), "c2950-i6q4l2-tar.121-22.EA2.tar");
        RunningApplet.click(w, "Upgrade");
        JInternalFrame progress = RunningApplet.await("Software Upgrade Progress");
        JTable table = (JTable) RunningApplet.collect(progress, JTable.class, new ArrayList()).get(0);
        // The loop polls up to 300 times 100 ms, that is 30 s, and stops at the success text. If
        // the text never comes, the assertEquals after it reports what the cell held.
        for (int i = 0; i < 300 && !cell(table, 0, 3).startsWith("Software Upgrade Successful"); i++)
            Thread.sleep(100);
        assertEquals("Access2950|Software Upgrade Successful.", cell(table, 0, 0) + "|" + cell(table, 0, 3));
        RunningApplet.click(progress, "OK");
        RunningApplet.waitClosed(progress);
        RunningApplet.click(w, "Progress..."); // opens the upgrade's progress window again
        progress = RunningApplet.await("Software Upgrade Progress");
        assertTrue("Progress... opened no window", progress != null);
        table = (JTable) RunningApplet.collect(progress, JTable.class, new ArrayList()).get(0);
        assertEquals("Access2950|Software Upgrade Successful.", cell(table, 0, 0) + "|" + cell(table, 0, 3));
        // Member 1's flash listing must show the extracted image file.
        String flash = access.executeCommand("/exec/dir/CR")[0];
        assertTrue(flash, flash.indexOf("c2950-i6q4l2-mz.121-22.EA2.bin") != -1);
        // The extracted files are deleted from member 1, then a file on member 0, and any windows
        // left open are closed.
        access.executeCommand("/exec/delete/flash:c2950-i6q4l2-mz.121-22.EA2.bin/CR/*/delete/flash:info/CR/*/delete/flash:info.ver/CR");
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/exec/delete/flash:info/CR");
        RunningApplet.closeLeftovers();
    }

    /** An upgrade ends when a file it extracts stays short of its size (here a directory an earlier extraction left). */
    @Test
    public void softwareUpgradeEndsWhenAnExtractedFileStopsGrowing() throws Exception {
        ClusterCli access = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/1/");
        access.executeCommand("/exec/copy/flash:c2950-i6q4l2-mz.121-22.EA1.bin/tftp:%5c/%5c/127.0.0.1%5c/c2950-i6q4l2-tar.121-22.EA2.tar/CR");
        // A second command places the leftover under flash before the upgrade starts, so
        // extraction meets it.
        access.executeCommand("/exec/copy/running-config/flash:update%5c/info%5c/part/CR");
        JInternalFrame w = open("Software Upgrade", "Software Upgrade...");
        settle();
        choose(w, "Access2950");
        type(text(w, "TFTP Server IP Address:"), "127.0.0.1");
        type(text(w, "New Image File Name:"), "c2950-i6q4l2-tar.121-22.EA2.tar");
        RunningApplet.click(w, "Upgrade");
        JInternalFrame progress = RunningApplet.await("Software Upgrade Progress");
        JTable table = (JTable) RunningApplet.collect(progress, JTable.class, new ArrayList()).get(0);
        for (int i = 0; i < 300 && !cell(table, 0, 3).startsWith("Software Upgrade Successful"); i++)
            Thread.sleep(100);
        // try/finally runs the flash clean-up and closes the windows even when the assertion
        // fails.
        try {
            assertEquals("Access2950|Software Upgrade Successful.", cell(table, 0, 0) + "|" + cell(table, 0, 3));
        } finally {
            access.executeCommand("/exec/delete/flash:update%5c/info%5c/part/CR/*/delete/flash:c2950-i6q4l2-mz.121-22.EA2.bin/CR/*/delete/flash:info/CR/*/delete/flash:info.ver/CR");
            new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/exec/delete/flash:info/CR");
            RunningApplet.closeLeftovers();
        }
    }

    /** An upgrade of a stack whose member list comes back empty (total size 0) still ends, with its result. */
    @Test
    public void softwareUpgradeOfAStackThatReportsNoMembersEnds() throws Exception {
        ClusterCli stack = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/2/");
        stack.executeCommand("/exec/copy/flash:c3750-i5-mz.121-19.EA1c.bin/tftp:%5c/%5c/127.0.0.1%5c/c3750-i5-tar.121-19.EA1d.tar/CR");
        JInternalFrame w = open("Software Upgrade", "Software Upgrade...");
        settle();
        // The applet session holds the cluster data and the stack manager under these keys.
        Cluster cluster = (Cluster) cisco.dsbu.cms.main.CMS.getAppContext(RunningApplet.get()).getSession().lookup("clusterdata");
        StackManager stacks = (StackManager) cisco.dsbu.cms.main.CMS.getAppContext(RunningApplet.get()).getSession().lookup("stack");
        // The member list is fetched for member 2 by its MAC address.
        List members = stacks.fetchMembers(cluster.findSwitchById(2).getMacAddress());
        // A copy is kept before the list is emptied, so that the finally block can put the same
        // entries back.
        List kept = new ArrayList(members);
        // Emptying the list gives the stack's report a total size of 0 during the upgrade.
        members.clear();
        try {
            choose(w, "Cisco 3750 24+2");
            type(text(w, "TFTP Server IP Address:"), "127.0.0.1");
            type(text(w, "New Image File Name:"), "c3750-i5-tar.121-19.EA1d.tar");
            RunningApplet.click(w, "Upgrade");
            JInternalFrame progress = RunningApplet.await("Software Upgrade Progress");
            JTable table = (JTable) RunningApplet.collect(progress, JTable.class, new ArrayList()).get(0);
            for (int i = 0; i < 300 && !cell(table, 0, 3).startsWith("Software Upgrade Successful"); i++)
                Thread.sleep(100);
            assertEquals("Cisco 3750 24+2|Software Upgrade Successful.", cell(table, 0, 0) + "|" + cell(table, 0, 3));
        } finally {
            // The entries are restored and the boot setting and extracted files on member 2 are
            // removed, whether or not the assertion passed.
            members.addAll(kept);
            stack.executeCommand("/configure/no/boot/system/CR");
            stack.executeCommand("/exec/delete/flash:c3750-i5-mz.121-19.EA1d%5c/c3750-i5-mz.121-19.EA1d.bin/CR/*/delete/flash:c3750-i5-mz.121-19.EA1d%5c/info/CR/*/delete/flash:info/CR");
            RunningApplet.closeLeftovers();
        }
    }

    /** SNMP's Views and Groups: a view of an OID the switch lists and a group reading it are applied and read back after Refresh; a group without a name is refused. */
    @Test
    public void snmpViewAndGroupAreAppliedAndReadBack() throws Exception {
        JInternalFrame w = open("SNMP Management", "SNMP...");
        settle();
        tab(w, "Views");
        RunningApplet.click(w, "Create");
        JInternalFrame c = RunningApplet.await("Create SNMP View");
        settle();
        // The "system" OID is moved into the view's included list before the name is typed and OK
        // is pressed.
        include(c, "system");
        type(text(c, "View Name:"), "v1");
        RunningApplet.click(c, "OK");
        settle();
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("snmp-server view v1 system included") != -1);
        pick(w, 2, "v1"); // Modify adding ip sends the view's new form
        RunningApplet.click(w, "Modify");
        c = RunningApplet.await("Modify SNMP View");
        settle();
        include(c, "ip");
        RunningApplet.click(c, "OK");
        settle();
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("snmp-server view v1 ip included") != -1);
        tab(w, "Groups");
        RunningApplet.click(w, "Create");
        c = RunningApplet.await("Create SNMP Group");
        settle();
        select(combo(c, "Read View :", 0), "v1");
        RunningApplet.click(c, "OK");
        // OK without a group name must leave this label in the dialog; the name is typed
        // afterwards and OK pressed again.
        RunningApplet.named(c, JLabel.class, "No Group name specified.");
        type(text(c, "Group Name:"), "grp1");
        RunningApplet.click(c, "OK");
        settle();
        click(w, "Apply");
        settle();
        // The group is sent as v3 noauth with v1 as its read view.
        assertTrue(runningConfig(0), runningConfig(0).indexOf("snmp-server group grp1 v3 noauth read v1") != -1);
        click(w, "Refresh");
        settle();
        JTable groups = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(0);
        // After Refresh, the first row of the groups table (the first JTable) shows the group name
        // in column 0 and its read view in column 2.
        assertEquals("grp1 v1", cell(groups, 0, 0) + " " + cell(groups, 0, 2));
        tab(w, "Views");
        pick(w, 2, "v1");
        RunningApplet.click(w, "Modify");
        c = RunningApplet.await("Modify SNMP View");
        settle();
        assertEquals(2, ((javax.swing.JList) RunningApplet.collect(c, javax.swing.JList.class, new ArrayList()).get(1)).getModel().getSize()); // system and ip included
        RunningApplet.click(c, "Cancel");
        settle();
        // The group is removed before the view it reads.
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/configure/no/snmp-server/group/grp1/v3/noauth/CR");
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/configure/no/snmp-server/view/v1/CR");
        click(w, "Cancel");
        settle();
    }

    /** SNMP's Users (on the Users tab, the Views page not drawn over it): users created are read back after Refresh, then one is modified and one deleted. */
    @Test
    public void snmpUsersAreReadBackModifiedAndDeleted() throws Exception {
        ClusterCli command = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        // The view and group are made from the command line, and the users' configuration lines
        // name grp1.
        command.executeCommand("/configure/snmp-server/view/v1/system/included/CR");
        command.executeCommand("/configure/snmp-server/group/grp1/v3/noauth/read/v1/CR");
        JInternalFrame w = open("SNMP Management", "SNMP...");
        settle();
        tab(w, "Users");
        // Two users are made. u1 gets ACL 5, and u2 gets MD5 with a password typed twice to match.
        for (String user : new String[] { "u1", "u2" }) {
            RunningApplet.click(w, "Create");
            JInternalFrame c = RunningApplet.await("Create SNMP User");
            settle();
            type(text(c, "User Name :"), user);
            if (user.equals("u1"))
                type(text(c, "ACL [1-99]:"), "5");
            else {
                select(combo(c, "Authentication Algorithm :", 0), "MD5");
                type(text(c, "Password :"), "secret12");
                type(text(c, "Confirm Password :"), "secret12");
            }
            RunningApplet.click(c, "OK");
            settle();
        }
        click(w, "Apply");
        settle();
        click(w, "Refresh");
        settle();
        final JTable users = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(1);
        // The second JTable is the users table: row 0 shows u1 with ACL 5 in column 3, and row 1
        // shows u2 with MD5 in column 2.
        assertEquals("u1 5 u2 MD5", cell(users, 0, 0) + " " + cell(users, 0, 3) + " " + cell(users, 1, 0) + " " + cell(users, 1, 2));
        // Row 0 (u1) is selected and modified to ACL 7.
        selectRows(w, 1, 0);
        RunningApplet.click(w, "Modify");
        JInternalFrame c = RunningApplet.await("Modify SNMP User");
        settle();
        type(text(c, "ACL [1-99]:"), "7");
        RunningApplet.click(c, "OK");
        settle();
        // Row 1 (u2) is then selected for Delete, and both changes go out in one Apply.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                users.setRowSelectionInterval(1, 1);
            }
        });
        RunningApplet.click(w, "Delete");
        click(w, "Apply");
        settle();
        String config = runningConfig(0);
        // u1 must carry access 7 and u2 must be gone.
        assertTrue(config, config.indexOf("snmp-server user u1 grp1 v3 access 7") != -1 && config.indexOf("snmp-server user u2") == -1);
        // The remaining user, group and view are removed in the reverse of the order they were
        // made.
        command.executeCommand("/configure/no/snmp-server/user/u1/grp1/v3/CR");
        command.executeCommand("/configure/no/snmp-server/group/grp1/v3/noauth/CR");
        command.executeCommand("/configure/no/snmp-server/view/v1/CR");
        click(w, "Cancel");
        settle();
    }

    /** Moves the OID to the view dialog's Included OIDs. */
    private static void include(JInternalFrame c, final String oid) throws Exception {
        // The first JList of the dialog holds the OIDs still available. The entry is selected on
        // the event thread with at(), and Add moves it across.
        final javax.swing.JList oids = (javax.swing.JList) RunningApplet.collect(c, javax.swing.JList.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                oids.setSelectedIndex(at(oids, oid));
            }
        });
        RunningApplet.click(c, "Add");
    }

    /** Selects the entry of the window's n-th list. */
    private static void pick(Container w, int n, final String name) throws Exception {
        // The n-th JList in component order is used, starting from 0. If the name is absent, at()
        // gives -1.
        final javax.swing.JList list = (javax.swing.JList) RunningApplet.collect(w, javax.swing.JList.class, new ArrayList()).get(n);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                list.setSelectedIndex(at(list, name));
            }
        });
        settle();
    }

    private static String cell(JTable table, int row, int column) {
        // Label cells are unwrapped to their value, and every other cell goes through
        // String.valueOf, so a null cell reads "null".
        Object v = table.getValueAt(row, column);
        return String.valueOf(v instanceof LabelCellComponent ? ((LabelCellComponent) v).getValue() : v);
    }

    @Test
    public void systemReloadSchedulesAReloadOfTheChosenMember() throws Exception {
        JInternalFrame w = open("System Reload", "System Reload...");
        settle();
        choose(w, "Access2950");
        // Reload is confirmed through the Info message, and the member must then report a reload
        // scheduled in 1 minutes.
        click(w, "Reload");
        answer("Info", "OK");
        ClusterCli member = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/1/");
        String shown = member.executeCommand("/exec/show/reload/CR")[0];
        assertTrue(shown, shown.indexOf("Reload scheduled in 1 minutes") != -1);
        // The scheduled reload is cancelled on member 1.
        member.executeCommand("/exec/reload/cancel/CR");
    }

    @Test
    public void usersAndPasswordsAddsALocalUserAndRefusesMismatchedPasswords() throws Exception {
        final JInternalFrame w = open("Users and Passwords", "Users and Passwords...");
        settle();
        tab(w, "Local User Name/Password");
        settle();
        // Create is clicked through invokeLater, so the test thread is not held while the dialog
        // opens; await then finds the dialog by its title.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button(w, "Create").doClick();
            }
        });
        JInternalFrame create = RunningApplet.await("Create Local User");
        settle();
        type(text(create, "User Name: "), "alice");
        ((JTextComponent) after(create, "Password: ", JTextComponent.class)).setText("secret1");
        ((JTextComponent) after(create, "Confirm Password: ", JTextComponent.class)).setText("secret2");
        final JInternalFrame dialog = create;
        // OK goes through invokeLater as well, and settle() runs before the dialog's state is
        // checked.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button(dialog, "OK").doClick();
            }
        });
        settle();
        // With different passwords the dialog stays open, and the refusal shows as a label on its
        // status line.
        assertTrue("mismatched passwords are refused", dialog.isShowing());
        RunningApplet.named(dialog, JLabel.class, "ERROR: Password and Confirm Password do not match."); // on the status line
        ((JTextComponent) after(create, "Confirm Password: ", JTextComponent.class)).setText("secret1");
        click(create, "OK");
        settle();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button(w, "Create").doClick();
            }
        });
        create = RunningApplet.await("Create Local User"); // a level-15 user goes to the command switch
        settle();
        type(text(create, "User Name: "), "bob");
        ((JTextComponent) after(create, "Password: ", JTextComponent.class)).setText("pass22");
        ((JTextComponent) after(create, "Confirm Password: ", JTextComponent.class)).setText("pass22");
        // bob gets privilege 15. alice kept the level the dialog loaded, which the configuration
        // shows as 0.
        select(combo(create, "Privilege Level: ", 0), "15");
        click(create, "OK");
        settle();
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(0), runningConfig(0).indexOf("username alice privilege 0 password secret1") != -1);
        assertTrue(runningConfig(0), runningConfig(0).indexOf("username bob privilege 15 password pass22") != -1);
        click(w, "Refresh");
        settle();
        JTable users = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(1);
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < users.getRowCount(); i++)
            read.append(users.getValueAt(i, 0)).append(' ').append(users.getValueAt(i, 1)).append(' ').append(users.getValueAt(i, 2)).append(';');
        // Rows come back in the order alice then bob, each with a masked password and its level.
        assertEquals("alice ***** 0;bob ***** 15;", read.toString());
        // bob is removed from the command switch.
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/configure/no/username/bob/CR");
        click(w, "Cancel");
        settle();
    }

    @Test
    public void usersAndPasswordsSendsALevelChangedAloneWithoutThePassword() throws Exception {
        // carol is made at level 15 from the command line before the window loads.
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/configure/username/carol/privilege/15/password/pw15abc/CR");
        final JInternalFrame w = open("Users and Passwords", "Users and Passwords...");
        settle();
        tab(w, "Local User Name/Password");
        settle();
        final JTable users = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(1);
        // The row whose first column is "carol" is selected, wherever it falls in the table.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < users.getRowCount(); i++)
                    if ("carol".equals(users.getValueAt(i, 0)))
                        users.setRowSelectionInterval(i, i);
            }
        });
        RunningApplet.press(w, "Modify");
        JInternalFrame modify = RunningApplet.await("Modify Local User");
        settle();
        select(combo(modify, "Privilege Level: ", 0), "0"); // the password fields left as loaded
        click(modify, "OK");
        settle();
        click(w, "Apply");
        settle();
        // Only the level changed, and the configuration must still hold the password carol was
        // created with.
        assertTrue(runningConfig(0), runningConfig(0).indexOf("username carol privilege 0 password pw15abc") != -1);
        // carol is removed through each of the six member paths, /0/ to /5/.
        for (int m = 0; m < 6; m++)
            new ClusterCli("127.0.0.1", StandInSwitch.port(), "/" + m + "/").executeCommand("/configure/no/username/carol/CR");
        click(w, "Cancel");
        settle();
    }

    @Test
    public void theConsoleLinesPasswordAndLevelGoToLineZero() throws Exception {
        // The device object is made from its model name and given a PasswordCliSession on member
        // 0. AuthCommands sends through it as its listener.
        DeviceBase member = DeviceBase.createSwitch(null, "WS-C3550-24-PWR");
        member.cliSession = new PasswordCliSession("127.0.0.1", StandInSwitch.port(), "/0/", null);
        AuthCommands lines = new AuthCommands();
        lines.setListener(member);
        try {
            // The password and level given for "Console" must appear under line con 0, in that
            // order, as the expected block shows.
            lines.setLinePassword("Console", "con5pw");
            lines.setLinePrivilege("Console", "5");
            assertTrue(runningConfig(0), runningConfig(0).indexOf("line con 0\n password con5pw\n privilege level 5\n") != -1);
        } finally {
            // In finally, the password is cleared and the level removed even if the check failed.
            lines.clearLinePassword("Console");
            member.cliSession.executeCommand("/line/0/no/privilege/level/5/CR");
        }
    }

    // --- the Cluster menu's windows

    @Test
    public void addToClusterMakesTheCandidateAMemberAndRemoveTakesItOut() throws Exception {
        // The two-argument open taking a path array reaches menus other than Administration.
        JInternalFrame w = open(new String[] { "Cluster", "Add To Cluster..." }, "Add To Cluster");
        settle();
        choose(w, "Spare2950");
        click(w, "Apply");
        settle();
        // cluster() returns the whole member list as one string, so indexOf finds the name
        // anywhere in it.
        assertTrue(cluster("members").indexOf("Spare2950") != -1);
        click(w, "Cancel");
        w = open(new String[] { "Cluster", "Remove From Cluster..." }, "Remove From Cluster");
        settle();
        choose(w, "Spare2950");
        click(w, "Apply");
        settle();
        assertTrue(cluster("members").indexOf("Spare2950") == -1);
        // Once removed, the device is listed among the candidates again.
        assertTrue(cluster("candidates").indexOf("Spare2950") != -1);
        click(w, "Cancel");
        settle();
    }

    @Test
    public void hopCountIsSetOnTheCommandSwitchAndReadBack() throws Exception {
        JInternalFrame w = open(new String[] { "Cluster", "Hop Count..." }, "Hop Count");
        settle();
        // The hop count loads as 3.
        assertEquals("3", String.valueOf(combo(w, "Hop Count : ", 0).getSelectedItem()));
        select(combo(w, "Hop Count : ", 0), "5");
        click(w, "OK");
        settle();
        // OK sends 5, and the reopened window must load that 5 back.
        assertTrue(runningConfig(0).indexOf("cluster discovery hop-count 5") != -1);
        w = open(new String[] { "Cluster", "Hop Count..." }, "Hop Count");
        settle();
        assertEquals("5", String.valueOf(combo(w, "Hop Count : ", 0).getSelectedItem()));
        // 3 is sent again, which leaves the setting as it was found.
        select(combo(w, "Hop Count : ", 0), "3");
        click(w, "OK");
        settle();
    }

    @Test
    public void standbyCommandSwitchesFormsAGroupReadsItBackAndRemovesIt() throws Exception {
        try {
            JInternalFrame w = open(new String[] { "Cluster", "Standby Command Switches..." }, "Standby Command Switches");
            settle();
            // The first JList of the window lists the switches that can join the group.
            final javax.swing.JList left = (javax.swing.JList) RunningApplet.collect(w, javax.swing.JList.class, new ArrayList()).get(0);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    left.setSelectedIndex(at(left, "000d.6511.c300")); // Stack3750
                }
            });
            click(w, "Add");
            select(combo(w, "Group VLAN", 0), combo(w, "Group VLAN", 0).getItemAt(1)); // VLAN 1
            type(text(w, "Virtual IP Address"), "10.0.0.250");
            type(text(w, "Group Name"), "backup");
            // 300 is outside the 0-255 range in the label, so Apply must be refused.
            type(text(w, "Group Number <0-255>"), "300");
            String message = mistake(w, "Apply");
            assertTrue(message, message.indexOf("errors in this window") != -1);
            type(text(w, "Group Number <0-255>"), "7");
            // RunningApplet.click is used here, not the local click(), and the test then polls for
            // the window to finish.
            RunningApplet.click(w, "Apply");
            // The loop polls up to 600 times 100 ms, that is 60 s, until Cancel is enabled again.
            for (int i = 0; i < 600 && !button(w, "Cancel").isEnabled(); i++)
                Thread.sleep(100); // the window waits 25 s for the group to bind and become active
            assertTrue("no error", RunningApplet.frame("Error") == null);
            // Member 2 must hold the virtual address for group 7.
            assertTrue(runningConfig(2), runningConfig(2).indexOf(" standby 7 ip 10.0.0.250") != -1);
            w = open(new String[] { "Cluster", "Standby Command Switches..." }, "Standby Command Switches");
            settle();
            assertEquals("10.0.0.250|7|backup", text(w, "Virtual IP Address").getText() + "|" + text(w, "Group Number <0-255>").getText() + "|"
                    + text(w, "Group Name").getText());
            final javax.swing.JList group = (javax.swing.JList) RunningApplet.collect(w, javax.swing.JList.class, new ArrayList()).get(1);
            assertEquals(2, group.getModel().getSize()); // the command switch and Stack3750
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Both group members, indexes 0 and 1, are selected for Remove Group.
                    group.setSelectionInterval(0, 1);
                }
            });
            RunningApplet.click(w, "Remove Group");
            settle();
            assertTrue(runningConfig(0), runningConfig(0).indexOf("standby") == -1);
            assertTrue(runningConfig(2), runningConfig(2).indexOf("standby") == -1);
            click(w, "Cancel");
            settle();
        } finally {
            // Clean-up runs whether or not the test passed. If either member still has a standby
            // line, clustering is unbound and each group 7 setting is removed on members 0 and 2.
            RunningApplet.closeLeftovers();
            if (runningConfig(0).indexOf("standby") != -1 || runningConfig(2).indexOf("standby") != -1) {
                new CliDevice("127.0.0.1", StandInSwitch.port(), "/").removeClustering();
                for (String m : new String[] { "/0/", "/2/" })
                    for (String setting : new String[] { "ip", "name", "priority", "preempt" })
                        new ClusterCli("127.0.0.1", StandInSwitch.port(), m).executeCommand("/interface/vlan1/no/standby/7/" + setting + "/CR");
            }
        }
    }

    /** Remove Group refuses only a virtual IP that is the command switch's own address, not one that begins with it. */
    @Test
    public void removeGroupRefusesOnlyTheSwitchsOwnAddress() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            // The second address starts with the text of the first. A prefix comparison would
            // treat both the same, while the test expects only an exact match to be refused.
            for (String ip : new String[] { "127.0.0.1", "127.0.0.100" }) {
                // The standby address and the cluster binding are set from the command line before
                // the window opens, so the window loads them.
                cli.setStandbyIp("", "vlan1", "7", ip);
                cli.bindClustering("grp");
                JInternalFrame w = open(new String[] { "Cluster", "Standby Command Switches..." }, "Standby Command Switches");
                settle();
                assertEquals(ip, text(w, "Virtual IP Address").getText());
                final javax.swing.JList group = (javax.swing.JList) RunningApplet.collect(w, javax.swing.JList.class, new ArrayList()).get(1);
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // Every entry of the group list is selected before Remove Group is
                        // pressed.
                        group.setSelectionInterval(0, group.getModel().getSize() - 1);
                    }
                });
                // For the switch's own address the refusal is checked and the standby line must
                // remain. For the other address, removal must succeed with no Error window.
                if (ip.equals("127.0.0.1")) {
                    String message = mistake(w, "Remove Group");
                    assertTrue(message, message.indexOf("provides connectivity to this device") != -1);
                    assertTrue(runningConfig(0).indexOf(" standby 7 ip 127.0.0.1") != -1);
                } else {
                    RunningApplet.click(w, "Remove Group");
                    settle();
                    assertTrue("no error", RunningApplet.frame("Error") == null);
                    assertTrue(runningConfig(0), runningConfig(0).indexOf("standby") == -1);
                }
                click(w, "Cancel");
                settle();
            }
        } finally {
            RunningApplet.closeLeftovers();
            // If a standby line is left, clustering is unbound and the address removed.
            if (runningConfig(0).indexOf("standby") != -1) {
                cli.removeClustering();
                cli.removeStandbyIp("", "vlan1", "7");
            }
        }
    }

    @Test
    public void createClusterRefusesANameWithASpaceAndEnablesTheCluster() throws Exception {
        // The loop asks up to 6 times for the view, then goes on whether or not it was found.
        for (int i = 0; i < 6 && RunningApplet.await("Topology View") == null; i++)
            ; // the start has opened its view
        ClusterCli commander = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        // The cluster is disabled from the command line, so Create Cluster has something to
        // enable.
        commander.executeCommand("/configure/no/cluster/enable/lab/CR");
        try {
            RunningApplet.clickLater(new String[] { "View", "Refresh" });
            JInternalFrame w = open(new String[] { "Cluster", "Create Cluster..." }, "Create Cluster");
            settle();
            type(text(w, "New Cluster Name:"), "my lab");
            // A name containing a space is refused by the window's check.
            String message = mistake(w, "Apply");
            assertTrue(message, message.indexOf("errors in this window") != -1);
            type(text(w, "New Cluster Name:"), "lab");
            click(w, "Apply");
            settle();
            assertTrue(runningConfig(0).indexOf("cluster enable lab 0") != -1);
        } finally {
            // If the cluster was not enabled again, it is enabled from the command line. The
            // topology view is then refreshed and reopened if it is no longer showing.
            if (runningConfig(0).indexOf("cluster enable lab 0") == -1)
                commander.executeCommand("/configure/cluster/enable/lab/0/CR");
            RunningApplet.closeLeftovers();
            RunningApplet.clickLater(new String[] { "View", "Refresh" });
            settle();
            JInternalFrame view = RunningApplet.frame("Topology View");
            if (view == null || !view.isShowing())
                RunningApplet.open("Topology View", new String[] { "View", "Topology..." });
        }
    }

    @Test
    public void aStackTakingTheClusterPastSixteenDevicesOpensRemoveFromCluster() throws Exception {
        for (int i = 0; i < 6 && RunningApplet.await("Topology View") == null; i++)
            ; // the start has opened its view (a menu click while a window is launched waits for ever)
        ClusterCli commander = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        commander.executeCommand("/interface/FastEthernet0%5c/20/no/shutdown/CR"); // BigStack, 11 units, is seen
        // The root pane's glass pane is visible while the rest of the desktop is blocked, and the
        // checks below read that visibility.
        java.awt.Component blocked = RunningApplet.get().getRootPane().getGlassPane();
        try {
            RunningApplet.click(new String[] { "View", "Refresh" });
            settle();
            JInternalFrame w = open(new String[] { "Cluster", "Add To Cluster..." }, "Add To Cluster");
            settle();
            choose(w, "000d.6511.c900"); // BigStack, shown by its model as stacks are
            click(w, "Apply");
            JInternalFrame remove = null;
            for (int i = 0; i < 6 && (remove = RunningApplet.await("Remove From Cluster")) == null; i++)
                ; // opened by the limit at the next cluster read, not by us
            assertTrue("above 16 devices Remove From Cluster opens", remove != null);
            // The loop polls up to 50 times 100 ms for the block to appear.
            for (int i = 0; i < 50 && !blocked.isVisible(); i++)
                Thread.sleep(100);
            assertTrue("the rest of the desktop is blocked", blocked.isVisible());
            RunningApplet.named(RunningApplet.get(), JLabel.class, "maximum of 16 devices"); // the window's own warning
            answer("Info", "OK");
            choose(remove, "000d.6511.c900");
            click(remove, "Apply");
            settle();
            assertTrue(cluster("members").indexOf("BigStack") == -1);
            RunningApplet.click(new String[] { "View", "Refresh" });
            // After the removal and a refresh, it polls up to 300 times 100 ms for the block to
            // lift.
            for (int i = 0; i < 300 && blocked.isVisible(); i++)
                Thread.sleep(100);
            assertTrue("the desktop is free again", !blocked.isVisible());
        } finally {
            String members = cluster("members");
            // The member number is taken from the list string. An entry such as
            // "12,a,b,BigStack,..." preceded by "[" or a space yields 12, which names the member
            // to remove.
            if (members.indexOf("BigStack") != -1)
                commander.executeCommand("/configure/no/cluster/member/" + members.replaceAll("(?s).*[\\[ ](\\d+),[^,]*,[^,]*,BigStack,.*", "$1") + "/CR");
            // The port opened at the start is shut again, and leftovers are closed.
            commander.executeCommand("/interface/FastEthernet0%5c/20/shutdown/CR");
            RunningApplet.closeLeftovers();
            RunningApplet.click(new String[] { "View", "Refresh" });
            settle();
        }
    }

    /** The command switch's html list of the cluster's members or candidates, one entry a line. */
    private static String cluster(String list) throws Exception {
        // The lines are joined by List.toString, so {"x", "y"} becomes "[x, y]", and callers
        // search one string.
        String[] lines = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/").executeCommand("/exec/show/cluster/" + list + "/html/CR");
        return java.util.Arrays.asList(lines).toString();
    }

    @Test
    public void deviceManagerAsksTheHostToShowTheDevicePage() throws Exception {
        JInternalFrame w = open(new String[] { "Device", "Device Manager..." }, "Device Manager");
        settle();
        // System.out is swapped for a buffer so that the host's output can be read, then restored
        // in finally even if the click throws.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream shown = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(shown, true));
        try {
            click(w, "Apply");
            settle();
        } finally {
            System.setOut(out);
        }
        // The printed request must name a member's homepage on the test port, with a single digit
        // in the address and in the member path, and the window's title.
        assertTrue(shown.toString(), shown.toString().matches("(?s).*showDocument: http://127\\.0\\.0\\.\\d:" + StandInSwitch.port() + "/\\d/homepage\\.htm \\[Device Manager\\].*"));
        click(w, "Cancel");
        settle();
    }

    /** Started on a member (code base /1/), Cluster > Cluster Manager... asks the host to show the command switch's page; own JVM, as one JVM holds one applet. */
    @Test
    public void clusterManagerOnAMemberAsksTheHostToShowTheCommandSwitchPage() throws Exception {
        // The child JVM runs OnAMember with "/1/" as its code base, and the returned line is the
        // one starting with "showDocument: ".
        String shown = RunningApplet.inOwnJvm(OnAMember.class, "/1/", "showDocument: ");
        // The requested page is the command switch's root homepage, not the member's /1/ path.
        assertTrue(shown, shown.matches("showDocument: http://127\\.0\\.0\\.1:" + StandInSwitch.port() + "/homepage\\.htm \\[Cluster Manager\\]"));
    }

    /** The child: starts the host as README does, clicks Cluster > Cluster Manager... and the window's OK. */
    public static class OnAMember {
        public static void main(String[] args) throws Exception {
            // The host is started with the arguments passed in, here the code base path.
            host.AppletHost.main(args);
            javax.swing.JMenuItem entry = null;
            // The loop polls up to 600 times 100 ms over every frame's menu bars, keeping the
            // first menu bar that has the entry.
            for (int i = 0; i < 600 && entry == null; i++, Thread.sleep(100))
                for (java.awt.Frame f : java.awt.Frame.getFrames())
                    for (Object bar : RunningApplet.collect(f, javax.swing.JMenuBar.class, new ArrayList()))
                        if (entry == null)
                            entry = RunningApplet.find((javax.swing.JMenuBar) bar, new String[] { "Cluster", "Cluster Manager..." });
            entry.doClick();
            // It polls up to 300 times 100 ms for the window. Once it shows, the child waits 2 s,
            // clicks OK, waits 2 s for the request to print, and exits with 0.
            for (int i = 0; i < 300; i++, Thread.sleep(100))
                for (java.awt.Frame f : java.awt.Frame.getFrames())
                    for (Object w : RunningApplet.collect(f, JInternalFrame.class, new ArrayList()))
                        if (((Component) w).isShowing() && "Cluster Manager".equals(((JInternalFrame) w).getTitle())) {
                            Thread.sleep(2000);
                            click((Container) w, "OK");
                            Thread.sleep(2000);
                            System.exit(0);
                        }
            // Exit code 1 tells the parent that the window never appeared.
            System.exit(1);
        }
    }

    // --- the rules the windows rest on

    @Test
    public void aTabShownAgainIsNotAddedTwice() throws Exception {
        final HelpSession none = null;
        SectionPanel sections = new SectionPanel();
        PageBase page = new PageBase(none) {
            protected void buildContent() {
            }
        };
        // The same page object is added twice.
        sections.addWizardPage(page);
        sections.addWizardPage(page);
        int children = 0;
        // The walk follows next from the first child. The limit of 5 keeps the count finite even
        // if the chain were to link back on itself.
        for (FormComponent c = sections.getFirstChild(); c != null && children < 5; c = c.next)
            children++;
        // Exactly one child shows that the second add did not insert the page again.
        assertEquals(1, children);
    }

    // --- helpers: the window's widgets found by their labels, used on the event thread

    private static JInternalFrame open(String title, String entry) throws Exception {
        // The entry is looked for under Administration, waiting up to 200 times 100 ms, that is 20
        // s, for the menu to hold it.
        String[] path = { "Administration", entry };
        for (int i = 0; i < 200 && RunningApplet.find(RunningApplet.get().getJMenuBar(), path) == null; i++)
            Thread.sleep(100);
        return RunningApplet.open(title, path);
    }

    private static JInternalFrame open(String[] path, String title) throws Exception {
        // It waits up to 300 times 100 ms for an entry of any menu path, then opens the window by
        // its title.
        for (int i = 0; i < 300 && RunningApplet.find(RunningApplet.get().getJMenuBar(), path) == null; i++)
            Thread.sleep(100);
        return RunningApplet.open(title, path);
    }

    /** Moves the entry of that name (or a device's MAC address) from the left list of the window's device or member picker to the right. */
    private static void choose(final Container w, final String name) throws Exception {
        final javax.swing.JList left = (javax.swing.JList) RunningApplet.collect(w, javax.swing.JList.class, new ArrayList()).get(0);
        // It polls up to 100 times 100 ms while the left list fills.
        for (int i = 0; i < 100 && at(left, name) == -1; i++)
            Thread.sleep(100); // the list fills from the switch
        final javax.swing.JList right = (javax.swing.JList) RunningApplet.collect(w, javax.swing.JList.class, new ArrayList()).get(1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (right.getModel().getSize() > 0) { // a device selected in the view comes preselected
                    right.setSelectionInterval(0, right.getModel().getSize() - 1);
                    button(w, "Remove").doClick();
                }
                // Removing the preselected devices first leaves only the chosen one on the right
                // side. The selection and both clicks run in a single Runnable.
                left.setSelectedIndex(at(left, name));
                button(w, "Add").doClick();
            }
        });
        settle();
    }

    /** The last entry of the list shown under that name or, for a device, with that MAC address; -1 if none. */
    private static int at(javax.swing.JList list, String name) {
        // Later matches overwrite earlier ones, so with equal names at indexes 1 and 3 the result
        // is 3.
        int found = -1;
        for (int i = 0; i < list.getModel().getSize(); i++) {
            Object e = list.getModel().getElementAt(i);
            // An IndexedItem is unwrapped to its value for the MAC comparison, while the name is
            // compared with the element's own string form.
            Object item = e instanceof IndexedItem ? ((IndexedItem) e).value : e;
            if (name.equals(String.valueOf(e)) || item instanceof ItemWrapper && name.equals(((ItemWrapper) item).getItem().getMacAddress()))
                found = i;
        }
        return found;
    }

    /** Waits for the message or question titled title and clicks its button. */
    private static void answer(String title, final String text) throws Exception {
        // It polls up to 100 times 100 ms, matching a frame whose title begins with the given
        // text, that is showing, and that has the button.
        for (int i = 0; i < 100; i++) {
            List frames = RunningApplet.collect(RunningApplet.get(), JInternalFrame.class, new ArrayList());
            for (int f = 0; f < frames.size(); f++) {
                final JInternalFrame q = (JInternalFrame) frames.get(f);
                if (q.getTitle().startsWith(title) && q.isShowing() && hasButton(q, text)) {
                    // invokeLater returns at once, so the test thread is not held while the
                    // button's action runs.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            button(q, text).doClick();
                        }
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        // If no matching frame turns up in time, the test fails with the title and the button it
        // looked for.
        throw new AssertionError("no " + title + " asking " + text);
    }

    private static boolean hasButton(Container w, String text) {
        try {
            // button() signals a missing button with an AssertionError, which is caught here to
            // yield false.
            return button(w, text) != null;
        } catch (AssertionError none) {
            return false;
        }
    }

    /** Selects rows 0 to last (all when last is -1) of the window's n-th table. */
    private static void selectRows(Container w, int n, final int last) throws Exception {
        final JTable table = (JTable) RunningApplet.collect(w, JTable.class, new ArrayList()).get(n);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // When last is -1 the interval runs to the final row, so 5 rows give 0 to 4; a
                // last of 0 selects row 0 alone.
                table.setRowSelectionInterval(0, last == -1 ? table.getRowCount() - 1 : last);
            }
        });
    }

    /** The first text field after the label, also inside a spinner next to it. */
    private static JTextComponent text(Container w, String label) {
        return (JTextComponent) after(w, label, JTextComponent.class);
    }

    /**
     * For each showing label whose text equals the given text exactly, it walks the label's later
     * siblings in its parent and returns the first component of that type found inside one of
     * them. A field nested in a spinner counts. If a label has none, the next equal label is
     * tried.
     */
    private static Component after(Container w, String label, Class type) {
        List labels = RunningApplet.collect(w, JLabel.class, new ArrayList());
        for (int i = 0; i < labels.size(); i++) {
            JLabel l = (JLabel) labels.get(i);
            if (l.isShowing() && label.equals(l.getText())) {
                Component[] kids = l.getParent().getComponents();
                boolean after = false;
                for (int k = 0; k < kids.length; k++) {
                    if (kids[k] == l)
                        after = true;
                    else if (after) {
                        List fields = RunningApplet.collect(kids[k], type, new ArrayList());
                        if (!fields.isEmpty())
                            return (Component) fields.get(0);
                    }
                }
            }
        }
        // No equal label with a matching component after it fails the test with the label text.
        throw new AssertionError("no field " + label);
    }

    /** The n-th showing combo box after a label of that text. */
    private static javax.swing.JComboBox combo(Container w, String label, int n) {
        // Only the sibling right after each equal label is searched. n counts the equal labels
        // that have a combo box there, so "Year: " with n 1 gives the second date's year.
        List labels = RunningApplet.collect(w, JLabel.class, new ArrayList());
        for (int i = 0; i < labels.size(); i++) {
            JLabel l = (JLabel) labels.get(i);
            if (l.isShowing() && label.equals(l.getText())) {
                Component[] kids = l.getParent().getComponents();
                for (int k = 0; k < kids.length - 1; k++)
                    if (kids[k] == l) {
                        List boxes = RunningApplet.collect(kids[k + 1], javax.swing.JComboBox.class, new ArrayList());
                        if (!boxes.isEmpty() && n-- == 0)
                            return (javax.swing.JComboBox) boxes.get(0);
                    }
            }
        }
        throw new AssertionError("no combo " + label);
    }

    private static void click(final Container w, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // A showing radio button with the exact text is clicked first, so window choices
                // such as "TFTP Server" work as well as buttons.
                List radios = RunningApplet.collect(w, javax.swing.JRadioButton.class, new ArrayList());
                for (int i = 0; i < radios.size(); i++)
                    if (((javax.swing.JRadioButton) radios.get(i)).isShowing() && text.equals(((javax.swing.JRadioButton) radios.get(i)).getText())) {
                        ((javax.swing.JRadioButton) radios.get(i)).doClick();
                        return;
                    }
                // Otherwise the button of that text is clicked. invokeAndWait returns after
                // doClick's action listeners have run.
                button(w, text).doClick();
            }
        });
    }

    /** The first showing component of that type in the window. */
    private static Component showing(Container w, Class type) {
        // Components are taken in collect order, and the first one that is showing wins.
        List all = RunningApplet.collect(w, type, new ArrayList());
        for (int i = 0; i < all.size(); i++)
            if (((Component) all.get(i)).isShowing())
                return (Component) all.get(i);
        throw new AssertionError("no showing " + type.getName());
    }

    private static void tab(final Container w, final String title) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Only the first JTabbedPane in the window is switched, to the tab whose title
                // matches exactly.
                JTabbedPane tabs = (JTabbedPane) RunningApplet.collect(w, JTabbedPane.class, new ArrayList()).get(0);
                tabs.setSelectedIndex(tabs.indexOfTab(title));
            }
        });
    }
}
