/*
 * Drives the running applet's report windows and the Ping and Trace tool through RunningApplet.
 * Each window is opened from its menu path, then its tables, text areas, charts or trees are
 * polled until the values from the switch at StandInSwitch.port() appear. Device state that a test
 * needs is set first with ClusterCli or PasswordCliSession commands and, in most tests, undone in
 * a finally block so later tests start from the same switch. Each wait is a bounded loop of 100 ms
 * sleeps, so a report that never fills fails an assertion instead of hanging. Some tests call the
 * parsing, filtering and statistics classes directly without a window.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import custom.CiscoChartPanel;

/**
 * The Reports windows and Ping and Trace, opened from their menu entries in the running applet
 * against the stand-in switch (with the alarm, mask and bridge group set up on it first), and the
 * rules they rest on: counter rates over a poll shorter than
 * a second, the summed interface rates the bandwidth graph plots, cleared counters, and the
 * fields of an IP ACL log line.
 */
public class ReportsRulesTest {

    @Test
    public void inventoryListsTheMembersWithSerialAndVersion() throws Exception {
        // The open helper first waits for the menus and the Topology View frame, so the menu path
        // can be clicked when RunningApplet.open runs.
        JInternalFrame f = open("Inventory", new String[] { "Reports", "Inventory..." });
        // Waits for an 8-column table with at least four rows. The text helper joins every cell
        // with '|', so both member names and the version string can be searched in one string.
        TableModel rows = waitForRows(f, 8, 4);
        String all = text(rows);
        assertTrue(all, all.indexOf("Access2950") != -1 && all.indexOf("Legacy2924") != -1);
        assertTrue(all, all.indexOf("12.1(22)EA1") != -1);
    }

    /** Ticked, the 3750 stack's row gives way to its master, with the serial and uptime of the stack's show version, also after Refresh. */
    @Test
    public void inventoryShowsTheStackMastersSerialAndUptime() throws Exception {
        // The "/2/" path sends the command to the cluster member whose show version holds the
        // stack's serial and uptime. Element 0 is the reply text.
        String version = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/2/").executeCommand("/exec/show/version/CR")[0];
        // With (?s) the dots also match newlines, so replaceAll keeps only the captured token. If
        // the line is absent, the whole reply is kept and the equality check below fails.
        String serial = version.replaceAll("(?s).*System serial number: (\\S+).*", "$1");
        // The uptime is taken only up to its first comma, and the table cell is compared with it
        // through startsWith, so the cell may carry more after that part.
        String days = version.replaceAll("(?s).*Stack3750 uptime is ([^,]+),.*", "$1");
        JInternalFrame f = open("Inventory", new String[] { "Reports", "Inventory..." });
        waitForRows(f, 8, 6);
        // Ticking the box replaces the stack's row with its master's row, which the regex below
        // finds by its "- 1" suffix.
        RunningApplet.click(f, "Show stack members");
        // There are two passes: the first checks the row just after the tick, and the second
        // checks it after Refresh, so a reload that lost the master's values fails.
        for (int refresh = 0; refresh < 2; refresh++) {
            RunningApplet.settle();
            String all = text(waitForRows(f, 8, 6));
            // Captures the member row's name cell and the seven cells after it, eight in all, each
            // ending in '|'. Splitting "name|a|b|c|d|e|f|g|" gives the serial column at index 2
            // and the uptime column at index 7.
            String member = all.replaceAll("(?s).*(Cisco 3750 24\\+2 - 1\\|[^|]*\\|[^|]*\\|(?:[^|]*\\|){4}[^|]*\\|).*", "$1");
            assertTrue(all, member.split("\\|", -1)[2].trim().equals(serial) && member.split("\\|", -1)[7].startsWith(days));
            RunningApplet.press(f, "Refresh");
        }
    }

    @Test
    public void portStatisticsShowEveryPortWithFiniteRates() throws Exception {
        JInternalFrame f = open("Port Statistics", new String[] { "Reports", "Port Statistics..." });
        // Twelve columns and at least 24 rows, one row per port.
        TableModel rows = waitForRows(f, 12, 24);
        assertEquals("FastEthernet0/1", String.valueOf(rows.getValueAt(0, 0)));
        for (int r = 0; r < rows.getRowCount(); r++)
            for (int c = 2; c < 10; c++) {
                String v = String.valueOf(rows.getValueAt(r, c));
                assertTrue(r + "," + c + ": " + v, v.equals("NA") || !Double.isInfinite(Double.parseDouble(v))
                        && !Double.isNaN(Double.parseDouble(v)));
            }
        // Refresh reads the counters again: the unicast frames sent on Fa0/1 (a host) have grown
        long before = Long.parseLong(String.valueOf(waitForRows(f, 8, 24).getValueAt(0, 2))), after = before;
        RunningApplet.press(f, "Refresh");
        // Polls up to 100 times at 100 ms, ten seconds in all, until the reloaded count exceeds
        // the first one.
        for (int i = 0; i < 100 && after <= before; i++) {
            Thread.sleep(100);
            after = Long.parseLong(String.valueOf(waitForRows(f, 8, 24).getValueAt(0, 2)));
        }
        assertTrue(before + " -> " + after, after > before);
    }

    /** The 2950's all-ports counters are read in that model's layout: the port's unicast frames, in and out, and their rate. */
    @Test
    public void portStatisticsOfThe2950CountTheUnicastFramesOfAPort() throws Exception {
        JInternalFrame f = open("Port Statistics", new String[] { "Reports", "Port Statistics..." });
        ClusterCli access = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/1/");
        access.executeCommand("/exec/clear/controllers/ethernet-controller/FastEthernet0%5c/3/CR"); // far below the other members' counts
        RunningApplet.choose(f, "Access2950");
        // The loop runs for up to 30 s while the cell reads 0 or more than 100000. Only the small
        // count of the freshly cleared port ends it early.
        long sent = 0;
        for (int i = 0; i < 300 && (sent == 0 || sent > 100000); i++) {
            Thread.sleep(100);
            if (i % 30 == 29 && sent == 0) // a load just after the clear may count no frame yet
                RunningApplet.press(f, "Refresh");
            // Row 2, the third port row, is the port cleared above.
            sent = Long.parseLong(String.valueOf(waitForRows(f, 8, 24).getValueAt(2, 2)));
        }
        // The CLI count is read after the table's value. While the counter only grows, it can
        // equal or exceed what the table showed, never fall below it.
        String shown = access.executeCommand("/exec/show/controllers/ethernet-controller/FastEthernet0%5c/3/CR")[0];
        // The lazy .*? stops at the first number followed by " Frames", so the first such count in
        // the reply is taken.
        long counted = Long.parseLong(shown.replaceAll("(?s).*?(\\d+) Frames.*", "$1"));
        // A count below 1000 shows that the clear took effect and that the table's value came
        // after it.
        assertTrue(sent + " of " + counted, sent > 0 && sent <= counted && counted < 1000);
        // The 11- and 12-column tables are further layouts of the same report. In each, row 2 is
        // again the cleared port, and column 6 of the 12-column table holds a rate that must be
        // above zero.
        assertTrue(text(waitForRows(f, 11, 24)), Long.parseLong(String.valueOf(waitForRows(f, 11, 24).getValueAt(2, 2))) > 0);
        assertTrue(text(waitForRows(f, 12, 24)), Double.parseDouble(String.valueOf(waitForRows(f, 12, 24).getValueAt(2, 6))) > 0);
        // the 3750 is read in the 3550/XL layout: its uplink Gi1/0/1 counts its frames too
        RunningApplet.choose(f, "3750");
        // At least 25 rows are needed, because index 24, the row after the first 24 ports, is
        // expected to be the uplink.
        TableModel rows = waitForRows(f, 8, 25);
        // Reloads the rows on each of up to 300 passes until row 24 names the uplink and its count
        // is positive. The assertion below repeats the count check on the last rows read.
        for (int i = 0; i < 300 && !(rows.getRowCount() > 24 && "GigabitEthernet1/0/1".equals(rows.getValueAt(24, 0))
                && Long.parseLong(String.valueOf(rows.getValueAt(24, 2))) > 0); i++, rows = waitForRows(f, 8, 25))
            Thread.sleep(100);
        assertTrue(text(rows), Long.parseLong(String.valueOf(rows.getValueAt(24, 2))) > 0);
    }

    /** A routed port is left out of the names and the counters alike: each row shows its own port's counts. */
    @Test
    public void portStatisticsAfterAPortIsRoutedShowEachPortsOwnCounts() throws Exception {
        ClusterCli sw = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        sw.executeCommand("/configure/interface/FastEthernet0%5c/5/CR/*/no/switchport/CR"); // Fa0/5 has a host, Fa0/6 none
        try {
            JInternalFrame f = open("Port Statistics", new String[] { "Reports", "Port Statistics..." });
            RunningApplet.choose(f, "Switch");
            TableModel rows = waitForRows(f, 8, 25);
            // With Fa0/5 routed, index 4 (the fifth row) belongs to Fa0/6. A count list that still
            // held Fa0/5 would put that port's host frames here instead of 0.
            assertEquals("FastEthernet0/6", String.valueOf(rows.getValueAt(4, 0)));
            assertEquals("0", String.valueOf(rows.getValueAt(4, 2)));
        } finally {
            // Turns switchport back on in finally, so later tests see Fa0/5 as a switch port
            // whatever the assertions did.
            sw.executeCommand("/configure/interface/FastEthernet0%5c/5/CR/*/switchport/CR");
        }
    }

    /** The LRE Link tab shows each LRE port's link values from the switch: Lo0/1 has a CPE, Lo0/3 none. */
    @Test
    public void portStatisticsLreLinkTabListsTheValuesOfTheLrePorts() throws Exception {
        JInternalFrame f = open("Port Statistics", new String[] { "Reports", "Port Statistics..." });
        RunningApplet.choose(f, "Lre2950");
        // Seven columns and at least 24 rows.
        TableModel rows = waitForRows(f, 7, 24);
        ClusterCli lre = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/5/");
        // Shared prefix of the per-value commands for Lo0/1. Each suffix appended below reads one
        // value.
        String lo = "/exec/show/controllers/lre/LongReachEthernet0%5c/1/actual/";
        assertEquals("LongReachEthernet0/1", String.valueOf(rows.getValueAt(0, 0)));
        // Column 4 must match the switch's trimmed reply exactly.
        assertEquals(lre.executeCommand(lo + "snr/CR")[0].trim(), String.valueOf(rows.getValueAt(0, 4)));
        // Row 0 (Lo0/1, with a CPE) must show a positive value in column 2. Row 2, where Lo0/3 is
        // expected, has no CPE and shows NA there.
        assertTrue(text(rows), Double.parseDouble(String.valueOf(rows.getValueAt(0, 2))) > 0 && "NA".equals(rows.getValueAt(2, 2)));
        // The CLI error counts are read after the table, so counters that keep growing can only be
        // equal or higher on the switch.
        assertTrue(text(rows), Long.parseLong(String.valueOf(rows.getValueAt(0, 6))) <= Long.parseLong(lre.executeCommand(lo + "dsrserrs/CR")[0].trim()));
        assertTrue(text(rows), Long.parseLong(String.valueOf(rows.getValueAt(0, 5))) <= Long.parseLong(lre.executeCommand(lo + "usrserrs/CR")[0].trim()));
    }

    @Test
    public void alarmStatusListsTheRaisedAlarmOfThe2955UntilItClears() throws Exception {
        ClusterCli ind = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/4/");
        // Configuring dual power supplies on member 4 raises the power-supply alarm the report
        // should list. The finally block removes the setting again.
        ind.executeCommand("/configure/power-supply/dual/CR");
        TableModel rows;
        try {
            JInternalFrame f = open("Alarm Status", new String[] { "Reports", "Alarm Status..." });
            // Six columns and at least one row.
            rows = waitForRows(f, 6, 1);
            assertTrue(text(rows), text(rows).indexOf("Ind2955|Power Supply|MAJOR|") != -1);
            // a picked row leaves no Modify to click: the report is read-only
            final JTable t = (JTable) RunningApplet.collect(f, JTable.class, new ArrayList()).get(0);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    t.setRowSelectionInterval(0, 0);
                }
            });
            List buttons = RunningApplet.collect(f, JButton.class, new ArrayList());
            // A Modify button may exist in the frame, but it must not be showing.
            for (int i = 0; i < buttons.size(); i++)
                assertTrue("Modify offered", !((JButton) buttons.get(i)).isShowing() || !"Modify".equals(((JButton) buttons.get(i)).getText()));
        } finally {
            ind.executeCommand("/configure/no/power-supply/dual/CR");
        }
        // the table is polled again every 5 s and drops the alarm that is gone
        for (int i = 0; i < 150 && rows.getRowCount() > 0; i++)
            Thread.sleep(100);
        assertEquals(0, rows.getRowCount());
    }

    @Test
    public void resourceMonitorCountsTheMaskOfAnAttachedAclOnThe2950() throws Exception {
        ClusterCli access = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/1/");
        access.executeCommand("/configure/access-list/151/permit/tcp/10.0.0.0/0.0.0.255/any/eq/80/CR");
        access.executeCommand("/configure/interface/FastEthernet0%5c/7/CR/*/ip/access-group/151/in/CR");
        try {
            JInternalFrame f = open("Resource Monitor", new String[] { "Reports", "Resource Monitor..." });
            String shown = "";
            // Polls for up to 30 s until the report text includes the QoS masks line.
            for (int i = 0; i < 300 && shown.indexOf("QoS masks") == -1; i++) {
                Thread.sleep(100);
                shown = resultText(f);
            }
            // The security mask count must be present and must not start with 0; the attached ACL
            // has to account for it.
            assertTrue(shown, shown.indexOf("Security masks: ") != -1 && shown.indexOf("Security masks: 0") == -1);
            RunningApplet.click(f, "Details");
            JInternalFrame details = RunningApplet.await("Resource Monitor Details");
            assertTrue("the Details window shows under its title", details != null);
            // The first JTree in the Details window is taken; its first row must name a mask.
            javax.swing.JTree tree = (javax.swing.JTree) RunningApplet.collect(details, javax.swing.JTree.class, new ArrayList()).get(0);
            // getRowCount stays 0 until the tree is filled, so this waits up to ten seconds for
            // it.
            for (int i = 0; i < 100 && tree.getRowCount() == 0; i++)
                Thread.sleep(100);
            assertTrue(String.valueOf(tree.getPathForRow(0)), String.valueOf(tree.getPathForRow(0)).indexOf("Mask ") != -1);
        } finally {
            access.executeCommand("/configure/interface/FastEthernet0%5c/7/CR/*/no/ip/access-group/151/in/CR");
            access.executeCommand("/configure/no/access-list/151/CR");
        }
    }

    /** The View only chooses the tree Details shows: picking one is no edit, Apply stays off. */
    @Test
    public void resourceMonitorViewPickLeavesApplyOff() throws Exception {
        JInternalFrame f = open("Resource Monitor", new String[] { "Reports", "Resource Monitor..." });
        RunningApplet.settle();
        // The last combo box in the frame is taken as the View chooser.
        List boxes = RunningApplet.collect(f, javax.swing.JComboBox.class, new ArrayList());
        RunningApplet.select((javax.swing.JComboBox) boxes.get(boxes.size() - 1), "Interfaces");
        assertTrue("Apply stays off", !RunningApplet.button(f, "Apply").isEnabled());
    }

    @Test
    public void fallbackBridgingReportAndDetailsShowTheBridgeGroup() throws Exception {
        ClusterCli cmd = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        // Creates bridge group 7 with priority 4096; the next lines add Vlan1 and a static forward
        // entry. The finally block removes the whole group with one command.
        cmd.executeCommand("/configure/bridge/7/protocol/vlan-bridge/CR/*/bridge/7/priority/4096/CR");
        cmd.executeCommand("/configure/interface/Vlan1/CR/*/bridge-group/7/CR");
        cmd.executeCommand("/configure/bridge/7/address/0000.1111.2222/forward/Vlan1/CR");
        try {
            JInternalFrame f = open("Fallback Bridging Report", new String[] { "Reports", "Fallback Bridging..." });
            String shown = "";
            // Polls for up to 30 s until Vlan1 appears in the report text.
            for (int i = 0; i < 300 && shown.indexOf("Vlan1") == -1; i++) {
                Thread.sleep(100);
                shown = resultText(f);
            }
            // The newline after "Bridge Group 7" keeps a longer group number, such as 70, from
            // matching.
            assertTrue(shown, shown.indexOf("Bridge Group 7\n") != -1 && shown.indexOf("Vlan1") != -1);
            final JInternalFrame groups = open("Fallback Bridging", new String[] { "Device", "Fallback Bridging..." });
            // Waits for the group list to exist before taking it.
            for (int i = 0; i < 100 && RunningApplet.collect(groups, javax.swing.JList.class, new ArrayList()).isEmpty(); i++)
                Thread.sleep(100);
            final javax.swing.JList list = (javax.swing.JList) RunningApplet.collect(groups, javax.swing.JList.class,
                    new ArrayList()).get(0);
            int at = -1;
            // Rescans the list model on each pass until an element reads "7", since the group can
            // arrive after the list itself.
            for (int i = 0; i < 100 && at == -1; i++) {
                Thread.sleep(100);
                for (int k = 0; k < list.getModel().getSize(); k++)
                    if ("7".equals(String.valueOf(list.getModel().getElementAt(k))))
                        at = k;
            }
            // Copied to a final local because the anonymous Runnable can only read final or
            // effectively final locals, and at is reassigned in the loop.
            final int group = at;
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    list.setSelectedIndex(group);
                }
            });
            RunningApplet.click(groups, "Details");
            JInternalFrame details = RunningApplet.await("Fallback Bridging Details");
            // The assignment in the condition keeps shown at the last text read, which the
            // assertions below then check.
            for (int i = 0; i < 100 && (shown = resultText(details)).indexOf("Member Interfaces") == -1; i++)
                Thread.sleep(100);
            assertTrue(shown, shown.indexOf("Priority: 4096") != -1 && shown.indexOf("Interface Vlan1") != -1);
            // The static entry must sit on its own line directly under its heading.
            assertTrue(shown, shown.indexOf("Static Mac Addresses:\n0000.1111.2222 forward Vlan1\n") != -1);
        } finally {
            cmd.executeCommand("/configure/no/bridge/7/CR");
        }
    }

    @Test
    public void qosGraphsPlotTheIncomingBytesOfThePort() throws Exception {
        JInternalFrame f = open("QoS Graphs", new String[] { "Reports", "QoS Graphs..." });
        // Switches the graph to incoming traffic before its series are read.
        RunningApplet.click(f, "Incoming");
        double bytes = 0;
        for (int i = 0; i < 300 && bytes <= 0; i++) {
            Thread.sleep(100);
            // Takes the largest Y value of the named series across the window's charts; it stays 0
            // until points arrive, which keeps the loop going.
            bytes = plotted(f, "Ingress: Incoming");
        }
        assertTrue("no bytes plotted", bytes > 0);
    }

    @Test
    public void qosReportsShowTheReportTableOfTheSwitch() throws Exception {
        JInternalFrame f = open("QoS Reports", new String[] { "Reports", "QoS Reports..." });
        TableModel table = null;
        // Of the JTables found, the one whose parent has a height above zero is the one laid out
        // on screen.
        for (int i = 0; i < 100 && table == null; i++) {
            Thread.sleep(100);
            List tables = RunningApplet.collect(f, JTable.class, new ArrayList());
            for (int t = 0; t < tables.size(); t++)
                if (((JTable) tables.get(t)).getParent().getHeight() > 0)
                    table = ((JTable) tables.get(t)).getModel();
        }
        assertTrue("no report table shows", table != null);
        // Column 0 and column 5 pin down the layout of the report table.
        assertEquals("DSCP", table.getColumnName(0));
        assertEquals("Dropped", table.getColumnName(5));
        // the 3750 gives its port's statistics in the tabs of the other report style; Refresh runs the page's own load
        // beside the framework's, and both read the one statistics reader of the device
        RunningApplet.choose(f, "3750");
        // Pass 0 reads the tables as first loaded, and passes 1 and 2 each follow a Refresh.
        // Getting the same string every time shows a reload neither drops nor duplicates a table.
        for (int refresh = 0; refresh < 3; refresh++) {
            if (refresh > 0) {
                RunningApplet.press(f, "Refresh");
                RunningApplet.settle();
            }
            String rows = "";
            // Builds "name rowcount " for each table with fewer than four columns. DSCP with 64
            // rows, CoS with 8 and In Profile Packets with 1 give exactly the expected string; any
            // extra table makes it longer.
            for (int i = 0; i < 100 && !rows.equals("DSCP 64 CoS 8 In Profile Packets 1 "); i++) {
                Thread.sleep(100);
                rows = "";
                List tables = RunningApplet.collect(f, JTable.class, new ArrayList());
                for (int t = 0; t < tables.size(); t++)
                    if (((JTable) tables.get(t)).getColumnCount() < 4)
                        rows += ((JTable) tables.get(t)).getColumnName(0) + " " + ((JTable) tables.get(t)).getRowCount() + " ";
            }
            assertEquals("after " + refresh + " refreshes", "DSCP 64 CoS 8 In Profile Packets 1 ", rows);
        }
        // it opens on Fa1/0/1, which is down; Gi1/0/1, its port that is up, typed in and left with Tab is taken, Refresh
        // keeps it, and the stand-in's frames on it count on DSCP 0
        final javax.swing.JTextPane port = (javax.swing.JTextPane) RunningApplet.collect(f, javax.swing.JTextPane.class, new ArrayList()).get(0);
        // Focus, text and focus transfer run as three separate event-thread steps in that order,
        // so the field gets a typed value and then loses focus as it would on Tab.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { port.requestFocusInWindow(); } });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { port.setText("Gi1/0/1"); } });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { port.transferFocus(); } });
        RunningApplet.settle();
        RunningApplet.press(f, "Refresh");
        String count = "0";
        for (int i = 0; i < 100 && count.equals("0"); i++) {
            Thread.sleep(100);
            List tables = RunningApplet.collect(f, JTable.class, new ArrayList());
            // In the three-column DSCP table, row 0 is DSCP 0, and its column 1 holds a
            // LabelCellComponent whose value is the count.
            for (int t = 0; t < tables.size(); t++)
                if (((JTable) tables.get(t)).getColumnName(0).equals("DSCP") && ((JTable) tables.get(t)).getColumnCount() == 3 && ((JTable) tables.get(t)).getRowCount() > 0)
                    count = String.valueOf(((LabelCellComponent) ((JTable) tables.get(t)).getValueAt(0, 1)).getValue());
        }
        // The field still reading Gi1/0/1 after Refresh shows the typed port was kept.
        assertEquals("Gi1/0/1", port.getText());
        assertTrue("DSCP 0 counts Gi1/0/1's frames: " + count, !count.equals("0"));
    }

    /** Queue mode of the graphs plots the chosen queues, numbered from 1: queue 1 of the 3750's Gi1/0/1 holds its frames. */
    @Test
    public void qosGraphsPlotTheEnqueuedPacketsOfTheChosenQueues() throws Exception {
        // Keyed by series name; each key holds only the last value a sample sent for it.
        final Map plotted = new HashMap();
        // The anonymous panel stores every newObservation call in plotted, so the output of sample
        // can be checked without drawing anything.
        QosChartPanel chart = new QosChartPanel(new CiscoChartPanel() {
            public void newObservation(String name, long time, double value) {
                plotted.put(name, Double.valueOf(value));
            }
        }, 100, 5);
        // Samples member 2 directly on GigabitEthernet1/0/1, without any window.
        chart.setDevice(stack(StandInSwitch.port()));
        chart.setDeviceName("GigabitEthernet1/0/1");
        chart.configure(2, new int[] { 1, 4 }, true, true);
        // One sample is taken; the series names carry the chosen queue numbers, 1 and 4, counted
        // from 1.
        chart.sample();
        assertTrue(String.valueOf(plotted), ((Double) plotted.get("Enqueued:Queue:1")).doubleValue() > 0);
        // Double.valueOf(0) is 0.0, so queue 4 must have been reported with no drops. An absent
        // key gives null and fails the check.
        assertEquals(Double.valueOf(0), plotted.get("Dropped:Queue:4"));
    }

    /** The 3750's statistics of a port it lacks, a reply with no section, end the load with nothing read. */
    @Test(timeout = 10000)
    public void qosStatisticsOfAReplyWithNoSectionAreEmpty() throws Exception {
        QosInterfaceStatistics stats = new QosInterfaceStatistics();
        stats.setListener(stack(StandInSwitch.port()));
        // Port 99 yields a reply with no section to parse. The 10 s timeout makes a load that
        // waits forever fail instead of stalling the suite.
        stats.loadStats("GigabitEthernet1/0/99");
        assertEquals(0, stats.dscpStats.getInList().size());
    }

    /** A 3750 that cannot be reached at the first load of a port's statistics leaves them empty. */
    @Test(timeout = 10000)
    public void qosStatisticsOfASwitchThatCannotBeReachedAreEmpty() throws Exception {
        // Binding port 0 takes a free port from the system, and closing it at once leaves nothing
        // listening there, so the first connection is refused.
        java.net.ServerSocket gone = new java.net.ServerSocket(0);
        gone.close();
        QosInterfaceStatistics stats = new QosInterfaceStatistics();
        stats.setListener(stack(gone.getLocalPort()));
        stats.loadStats("GigabitEthernet1/0/1");
        assertEquals(0, stats.dscpStats.getInList().size());
    }

    @Test
    public void systemMessagesShowTheLogOfEveryMember() throws Exception {
        // Waits for six columns and at least one row in the all-devices view.
        final TableModel rows = waitForRows(systemMessagesOfAllDevices(), 6, 1);
        // A one-element array lets the Runnable hand back the text it read on the event thread.
        final String[] all = { "" };
        // the members' logs come in one after another: wait for a message of the command switch, read on the event thread
        for (int i = 0; i < 300 && (all[0].indexOf("UPDOWN") + all[0].indexOf("CONFIG_I") == -2 || all[0].indexOf("Switch") == -1); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    all[0] = text(rows);
                }
            });
        }
        // Each indexOf gives -1 when its tag is absent, so the sum is -2 only when neither tag is
        // found. One tag at index 0 with the other missing gives -1 and passes.
        assertTrue(all[0], all[0].indexOf("UPDOWN") + all[0].indexOf("CONFIG_I") != -2 && all[0].indexOf("Switch") != -1);
    }

    /** The window's reload parses every member's log off the event thread while the table draws its rows: each row keeps its date and time. */
    @Test
    public void systemMessagesKeepEveryRowsDateWhileTheLogsAreReadAgain() throws Exception {
        JInternalFrame f = systemMessagesOfAllDevices();
        final JTable table = (JTable) RunningApplet.collect(f, JTable.class, new ArrayList()).get(0);
        // Waits up to 30 s for the first rows to arrive.
        for (int i = 0; i < 300 && table.getRowCount() == 0; i++)
            Thread.sleep(100);
        // Each of the five rounds queues a 2-second read of every row on the event thread, then
        // triggers a reload, so the reload's parsing overlaps those reads.
        for (int round = 0; round < 5; round++) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() { // the table drawing its rows for 2 s
                    for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end;)
                        for (int r = 0; r < table.getRowCount(); r++)
                            table.getValueAt(r, 0);
                }
            });
            ClusterLoader.getInstance().restartPolling(); // as the window's start of polling: every member's log read again
        }
        RunningApplet.settle();
        final String[] all = { "" };
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                all[0] = text(table.getModel());
            }
        });
        // StringBuilder appends a null cell as "null", so "null|" in the text marks a row that
        // lost a cell during the reloads.
        assertTrue(all[0], table.getRowCount() > 0 && all[0].indexOf("null|") == -1);
    }

    /** Filter opens the filter dialog; with only 5-Notification ticked the list keeps its severity-5 rows alone and the title says so. */
    @Test
    public void systemMessagesFilterNarrowsTheList() throws Exception {
        PasswordCliSession member = new PasswordCliSession("127.0.0.1", StandInSwitch.port(), "/", "1");
        member.executeCommand("/interface/FastEthernet0%5c/20/shutdown/CR"); // its link coming up again logs a severity-3 line,
        member.executeCommand("/interface/FastEthernet0%5c/20/no/shutdown/CR"); // which the earlier tests' lines may have pushed out
        JInternalFrame f = systemMessagesOfAllDevices();
        waitForRows(f, 6, 1);
        RunningApplet.settle();
        // The unfiltered row count, taken after the table settled.
        int all = waitForRows(f, 6, 1).getRowCount();
        RunningApplet.click(f, "Filter");
        JInternalFrame filter = RunningApplet.await("System Messages Filter");
        assertTrue("Filter opened no filter dialog", filter != null);
        final List boxes = RunningApplet.collect(filter, javax.swing.JCheckBox.class, new ArrayList());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < boxes.size(); i++) {
                    javax.swing.JCheckBox box = (javax.swing.JCheckBox) boxes.get(i);
                    // Clicks each box whose tick state differs from whether its label starts with
                    // "5-", leaving only the 5-Notification box ticked.
                    if (box.isSelected() != box.getText().startsWith("5-"))
                        box.doClick();
                }
            }
        });
        RunningApplet.press(filter, "OK");
        RunningApplet.settle();
        TableModel rows = waitForRows(f, 6, 1);
        String shown = text(rows);
        assertEquals("System Messages - Filtered", f.getTitle());
        assertTrue(all + " rows before: " + shown, rows.getRowCount() < all);
        for (int r = 0; r < rows.getRowCount(); r++)
            assertEquals(shown, "5", shown.split("\\|")[6 * r + 2]);
    }

    /** A facility typed with a space around it in the filter dialog still keeps that facility's messages. */
    @Test
    public void systemMessagesFilterTrimsThePatternsItMatchesWith() {
        // All eight flags are on, so only the two patterns decide the match.
        boolean[] all = { true, true, true, true, true, true, true, true };
        SyslogEntry entry = new SyslogEntry("00:00:12: %SYS-5-CONFIG_I: Configured from console by vty0");
        // Both patterns carry spaces on each side; the entry only matches once they are trimmed to
        // *SYS and CONFIG*.
        assertTrue(new MessageFilter(all, " *SYS ", " CONFIG* ").matches(entry));
    }

    @Test
    public void pingAnswersForAClusterAddressAndTimesOutElsewhere() throws Exception {
        JInternalFrame f = open("Ping and Trace", new String[] { "Tool", "Ping and Trace..." });
        // Pauses two seconds before the first run.
        Thread.sleep(2000);
        // Each call returns text starting at its own "Echos to" line, so the first run's 100
        // percent cannot satisfy the second check.
        assertTrue(ping(f, "127.0.0.2").indexOf("Success rate is 100 percent") != -1);
        assertTrue(ping(f, "10.9.9.9").indexOf("Success rate is 0 percent") != -1);
    }

    /** Ping and Layer 3 Trace take the source from the combo; only Layer 2 Trace shows its source field and target type. */
    @Test
    public void onlyLayer2TraceShowsTheTypedSourceAndTheTargetType() throws Exception {
        JInternalFrame f = open("Ping and Trace", new String[] { "Tool", "Ping and Trace..." });
        RunningApplet.settle();
        // Layer 2 Trace appears twice, so switching back from Layer 3 must show its extra fields
        // again.
        String[] modes = { "Layer 2 Trace", "Layer 3 Trace", "Layer 2 Trace", "Ping" };
        for (int m = 0; m < modes.length; m++) {
            RunningApplet.click(f, modes[m]);
            RunningApplet.settle();
            boolean layer2 = modes[m].equals("Layer 2 Trace");
            // Layer 2 Trace shows two text fields, five radio buttons and no source combo. The
            // other modes show one field, three radio buttons and the combo.
            assertEquals(modes[m] + ": text fields", layer2 ? 2 : 1, showing(f, JTextField.class));
            assertEquals(modes[m] + ": mode and target type choices", layer2 ? 5 : 3, showing(f, javax.swing.JRadioButton.class));
            assertEquals(modes[m] + ": source combo", layer2 ? 0 : 1, showing(f, javax.swing.JComboBox.class));
        }
    }

    /**
     * Counts only the components of the given type that are on screen, since hidden ones remain in
     * the component tree.
     */
    private static int showing(JInternalFrame f, Class type) {
        List all = RunningApplet.collect(f, type, new ArrayList());
        int n = 0;
        for (int i = 0; i < all.size(); i++)
            if (((java.awt.Component) all.get(i)).isShowing())
                n++;
        return n;
    }

    @Test
    public void linkGraphsOpenOnAPortOfTheCommandSwitch() throws Exception {
        final JInternalFrame f = open("Link Graphs", new String[] { "Reports", "Link Graphs..." });
        String ports = "";
        // On each pass, joins the text of every text component with '|' until some field holds
        // Fa0/1.
        for (int i = 0; i < 300 && ports.indexOf("Fa0/1") == -1; i++) {
            Thread.sleep(100);
            List fields = RunningApplet.collect(f, JTextComponent.class, new ArrayList());
            ports = "";
            for (int k = 0; k < fields.size(); k++)
                ports += ((JTextComponent) fields.get(k)).getText() + "|";
        }
        assertTrue(ports, ports.indexOf("Fa0/1") != -1);
        // the packets the stand-in's counters gain between polls are plotted once the data type is chosen
        final List combos = RunningApplet.collect(f, javax.swing.JComboBox.class, new ArrayList());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Sets every combo box to the data type; a non-editable combo that lacks that item
                // keeps its current selection.
                for (int i = 0; i < combos.size(); i++)
                    ((javax.swing.JComboBox) combos.get(i)).setSelectedItem("Transmitted/Received Packets");
            }
        });
        double sent = 0;
        for (int i = 0; i < 300 && sent <= 0; i++) {
            Thread.sleep(100);
            sent = plotted(f, "Transmitted Packets");
        }
        assertTrue("no packets plotted", sent > 0);
    }

    /** The 2950's per-port counters are read in that model's layout: Fa0/3's received packets are plotted. */
    @Test
    public void linkGraphsPlotTheReceivedPacketsOfA2950Port() throws Exception {
        JInternalFrame f = open("Link Graphs", new String[] { "Reports", "Link Graphs..." });
        RunningApplet.choose(f, "Access2950");
        // The first JTextPane is the port field. Typing Fa0/3 and moving focus away, as with Tab,
        // makes the window take the port.
        final JTextComponent port = (JTextComponent) RunningApplet.collect(f, javax.swing.JTextPane.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { port.requestFocusInWindow(); } });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { port.setText("Fa0/3"); port.transferFocus(); } });
        List combos = RunningApplet.collect(f, javax.swing.JComboBox.class, new ArrayList());
        // Every combo box is offered the data type through RunningApplet.select.
        for (int i = 0; i < combos.size(); i++)
            RunningApplet.select((javax.swing.JComboBox) combos.get(i), "Transmitted/Received Packets");
        double received = 0;
        for (int i = 0; i < 300 && received <= 0; i++) {
            Thread.sleep(100);
            received = plotted(f, "Received Packets");
        }
        assertTrue("no packets received", received > 0);
    }

    @Test
    public void aclReportsShowTheHardwareCountersOfTheSwitch() throws Exception {
        JInternalFrame f = open("ACL Reports", new String[] { "Reports", "ACL Reports..." });
        String shown = "";
        // Waits up to 30 s for the input statistics heading, then checks for its L3 form.
        for (int i = 0; i < 300 && shown.indexOf("ACL INPUT Statistics") == -1; i++) {
            Thread.sleep(100);
            shown = resultText(f);
        }
        assertTrue(shown, shown.indexOf("L3 ACL INPUT Statistics") != -1);
    }

    @Test
    public void theBandwidthGraphPlotsTheSummedInterfaceRates() throws Exception {
        CliDevice cli = new BridgeGroupCli("127.0.0.1", StandInSwitch.port(), "/");
        // Element 0 is the reply to show interface.
        String shown = cli.fetchCommandPage("127.0.0.1", "/exec/show/interface/CR")[0];
        int up = 0;
        // Counts each occurrence by searching again from one character past the last hit.
        for (int i = shown.indexOf(" is up, line protocol is up"); i != -1; i = shown.indexOf(" is up, line protocol is up", i + 1))
            up++;
        assertTrue(shown, up > 0);
        // the stand-in reports 12000 bits/sec in and 16000 out on each port that is up
        assertEquals(up * 28, cli.getFiveMinuteRate("127.0.0.1"));
    }

    @Test
    public void clearedCountersStartAgainFromZero() throws Exception {
        CliDevice cli = new BridgeGroupCli("127.0.0.1", StandInSwitch.port(), "/");
        // Waits just over a second before the first read.
        Thread.sleep(1100);
        // Unicast frames from the first interface's counters.
        long before = Long.parseLong(cli.getEthernetCounters("127.0.0.1")[0].getUnicastFrames());
        cli.clearEthernetController("127.0.0.1");
        long after = Long.parseLong(cli.getEthernetCounters("127.0.0.1")[0].getUnicastFrames());
        // before must be positive so that the drop after the clear can show.
        assertTrue(before + " -> " + after, before > 0 && after < before);
    }

    @Test
    public void anAclLogLineGivesProtocolAddressesAndPorts() {
        ParsedEntry e = new ParsedEntry();
        new AclLogParser().parseLogLine(e, "list 101 denied tcp 10.1.1.1(1024) -> 10.2.2.2(80), 5 packets");
        assertEquals("101", e.detail);
        assertEquals("denied", e.action);
        assertEquals("tcp", e.next);
        assertEquals("10.1.1.1", e.value);
        assertEquals("1024", e.index);
        assertEquals("10.2.2.2", e.lead);
        assertEquals("80", e.bound);
        assertEquals("5", e.comment);
    }

    @Test
    public void anAclLogLineWithoutProtocolStartsWithTheAddress() {
        ParsedEntry e = new ParsedEntry();
        // With no protocol word, the token after the action is taken as the address, so next stays
        // empty.
        new AclLogParser().parseLogLine(e, "list 10 permitted 10.1.1.1 3 packets");
        assertEquals("", e.next);
        assertEquals("10.1.1.1", e.value);
        assertEquals("3", e.comment);
        // The address check accepts a dotted hex form with a parenthesized suffix and rejects a
        // protocol word such as icmp.
        assertTrue(AddressUtils.isAddress("0000.0c07.ac01(0)"));
        assertTrue(!AddressUtils.isAddress("icmp"));
    }

    /** Opens System Messages with All Devices chosen. */
    private static JInternalFrame systemMessagesOfAllDevices() throws Exception {
        JInternalFrame f = open("System Messages", new String[] { "Reports", "System Messages..." });
        // a device selected on the front panel by an earlier test is preselected: choose All Devices
        final javax.swing.JComboBox host = (javax.swing.JComboBox) RunningApplet.collect(f, javax.swing.JComboBox.class, new ArrayList()).get(0);
        for (int i = 0; i < 300 && host.getItemCount() < 2; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                host.setSelectedIndex(0);
            }
        });
        return f;
    }

    /** The stand-in's 3750 (member 2) at the port, as a device of its own. */
    private static DeviceBase stack(int port) {
        // createSwitch receives null and the model string; the session is set afterwards, so
        // commands go to member 2 through the given port.
        DeviceBase stack = DeviceBase.createSwitch(null, "WS-C3750-24TS");
        stack.cliSession = new PasswordCliSession("127.0.0.1", port, "/", "es2");
        return stack;
    }

    /** Opens the window from its menu entry once the menus are built. */
    private static JInternalFrame open(String title, String[] path) throws Exception {
        // Waits up to 30 s until the menu path resolves and the Topology View frame exists, then
        // opens the window.
        for (int i = 0; i < 300 && (RunningApplet.find(RunningApplet.get().getJMenuBar(), path) == null
                || RunningApplet.frame("Topology View") == null); i++)
            Thread.sleep(100);
        return RunningApplet.open(title, path);
    }

    /** Types the destination, presses Start and returns the result text once the run ended. */
    private static String ping(final JInternalFrame f, final String dest) throws Exception {
        // On the event thread, every showing text field gets the destination and fires its action,
        // and then each Start button is clicked.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                List fields = RunningApplet.collect(f, JTextField.class, new ArrayList());
                for (int i = 0; i < fields.size(); i++)
                    if (((JTextField) fields.get(i)).isShowing()) {
                        ((JTextField) fields.get(i)).setText(dest);
                        ((JTextField) fields.get(i)).postActionEvent();
                    }
                List buttons = RunningApplet.collect(f, JButton.class, new ArrayList());
                for (int i = 0; i < buttons.size(); i++)
                    if ("Start".equals(((JButton) buttons.get(i)).getText()))
                        ((JButton) buttons.get(i)).doClick();
            }
        });
        String result = "";
        // Polls for up to ten seconds. Once a Success rate line follows this destination's Echos
        // line, the text from that line onward is returned; otherwise the whole text is returned
        // after the wait.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            result = resultText(f);
            int at = result.indexOf("Echos to " + dest);
            if (at != -1 && result.indexOf("Success rate", at) != -1)
                return result.substring(at);
        }
        return result;
    }

    /** The largest value the window's chart plots for the series, 0 while it has none. */
    private static double plotted(JInternalFrame f, String series) {
        // Searches every chart panel in the frame; a chart with no dataset is skipped.
        List charts = RunningApplet.collect(f, org.jfree.chart.ChartPanel.class, new ArrayList());
        double max = 0;
        for (int c = 0; c < charts.size(); c++) {
            org.jfree.data.xy.XYDataset data = ((org.jfree.chart.ChartPanel) charts.get(c)).getChart().getXYPlot().getDataset();
            for (int s = 0; data != null && s < data.getSeriesCount(); s++)
                for (int i = 0; series.equals(data.getSeriesKey(s)) && i < data.getItemCount(s); i++)
                    max = Math.max(max, data.getYValue(s, i));
        }
        return max;
    }

    private static String resultText(JInternalFrame f) {
        // Concatenates the text of all text areas with no separator between them.
        List areas = RunningApplet.collect(f, javax.swing.JTextArea.class, new ArrayList());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < areas.size(); i++)
            sb.append(((JTextComponent) areas.get(i)).getText());
        return sb.toString();
    }

    /** The first table with the given number of columns, once it holds at least min rows. */
    private static TableModel waitForRows(JInternalFrame f, int columns, int min) throws Exception {
        // At most 600 passes of 100 ms, one minute in all.
        for (int i = 0; i < 600; i++) {
            List tables = RunningApplet.collect(f, JTable.class, new ArrayList());
            for (int t = 0; t < tables.size(); t++) {
                TableModel m = ((JTable) tables.get(t)).getModel();
                try {
                    // The first cell must also be non-null, so a table whose rows exist but are
                    // not yet filled is passed over.
                    if (m.getColumnCount() == columns && m.getRowCount() >= min && m.getValueAt(0, 0) != null)
                        return m;
                } catch (IndexOutOfBoundsException replaced) {
                    // the rows were replaced while read: look again
                }
            }
            Thread.sleep(100);
        }
        // The frame's title in the message shows which window never filled.
        throw new AssertionError("no table of " + columns + " columns with " + min + " rows in " + f.getTitle());
    }

    private static String text(TableModel m) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < m.getRowCount(); r++)
            for (int c = 0; c < m.getColumnCount(); c++)
                sb.append(m.getValueAt(r, c) instanceof ConfigurableItem ? ((ConfigurableItem) m.getValueAt(r, c)).getValue()
                        : m.getValueAt(r, c)).append('|');
        return sb.toString();
    }
}
