/*
 * Checks the EtherChannel summary parser against a fixed text, then drives the EtherChannels
 * window on the switch served by StandInSwitch. The parser tests build a fresh PortChannelParser
 * from SUMMARY and read its group and port entries. The window tests share the helpers below:
 * configure ports, open the window, open a dialog, press OK or Cancel, Apply, then read the config
 * and the CONFIG_I log lines back over a CliDevice. Each window test that changes the switch waits
 * in applied before its finally block undoes the group, so the cleanup never runs during the
 * window's own apply.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Rules of the EtherChannel group parser that the EtherChannels window and the suppression-level
 * "locked ports" rest on: which lines start a group, how group and port flags read, and which
 * columns are skipped; then the window's Create and Modify dialogs against the stand-in.
 */
public class EtherChannelRulesTest {

    /**
     * The legend, the column header and the dash rule come before any group. Group 1 has a
     * protocol column and two flagged ports. Group 2 has "-" as its protocol and a second port
     * alone on a continuation line with no flag.
     */
    private static final String SUMMARY =
        "Flags:  D - down        P - in port-channel\n"
        + "Group  Port-channel  Protocol    Ports\n"
        + "------+-------------+-----------+--------------------------------\n"
        + "1      Po1(SU)         PAgP      Fa0/1(P)    Fa0/2(D)\n"
        + "2      Po2(RD)          -        Gi0/1(s)\n"
        + "                                 Gi0/2\n";

    /**
     * A new parser for every test, so no test sees groups left by another.
     */
    private PortChannelParser parse() {
        PortChannelParser parser = new PortChannelParser();
        parser.parseSummary(SUMMARY);
        return parser;
    }

    @Test
    public void groupsStartAtPortChannelLinesAfterTheHeader() {
        PortChannelParser parser = parse();
        // Only the Po1 and Po2 lines start groups, so the Gi0/2 continuation line does not make a
        // third one.
        assertEquals(2, parser.groups.size());
        assertEquals("1", ((NamedEntry) parser.groups.get(0)).name);
        assertEquals("2", ((NamedEntry) parser.groups.get(1)).name);
    }

    @Test
    public void groupFlagsReadAsStatusText() {
        PortChannelParser parser = parse();
        // The flags in brackets become text: SU reads as "In Use(Layer2)" and RD reads as
        // "(Down)(Layer3)".
        assertEquals("In Use(Layer2)", ((NamedEntry) parser.groups.get(0)).description);
        assertEquals("(Down)(Layer3)", ((NamedEntry) parser.groups.get(1)).description);
    }

    @Test
    public void portsAreExpandedAndProtocolColumnsSkipped() {
        NamedEntry first = (NamedEntry) parse().groups.get(0);
        // Only Fa0/1(P) and Fa0/2(D) become children, not the PAgP column. "Fa" expands to
        // "FastEthernet", and P and D become "In port-channel" and "Down".
        assertEquals(2, first.children.size());
        assertEquals("FastEthernet0/1", ((ConnectionInfo) first.children.get(0)).name);
        assertEquals("In port-channel", ((ConnectionInfo) first.children.get(0)).description);
        assertEquals("Down", ((ConnectionInfo) first.children.get(1)).description);
    }

    @Test
    public void continuationLinesAddPortsToTheCurrentGroup() {
        NamedEntry second = (NamedEntry) parse().groups.get(1);
        assertEquals(2, second.children.size());
        // The (s) flag reads as Suspended, and a port with no flag gets an empty description.
        assertEquals("Suspended", ((ConnectionInfo) second.children.get(0)).description);
        assertEquals("GigabitEthernet0/2", ((ConnectionInfo) second.children.get(1)).name);
        assertEquals("", ((ConnectionInfo) second.children.get(1)).description);
    }

    /**
     * Finds a port by its short name in column 0. It throws rather than returning -1, so a missing
     * port fails the test with its name.
     */
    static int row(JTable t, String port) throws Exception {
        for (int r = 0; r < t.getRowCount(); r++)
            if (port.equals(SwitchportRulesTest.cell(t, r, 0)))
                return r;
        throw new AssertionError("no row " + port);
    }

    static JInternalFrame openOnTheSwitch() throws Exception {
        // Opens the window through the Port menu and picks "Switch" in the first combo box. The
        // sleep gives the window time to read the switch before any test looks at it.
        JInternalFrame w = SwitchportRulesTest.open("EtherChannels", new String[] { "Port", "EtherChannels..." });
        SwitchportRulesTest.enter(w, JComboBox.class, 0, "Switch");
        Thread.sleep(2000);
        return w;
    }

    /** Makes Fa0/15 and Fa0/16 the Switch's channel group of the number (mode on), then opens the window on the Switch. */
    static JInternalFrame openOnTheSwitch(int group) throws Exception {
        // Both ports are configured before the window opens, so its first read already shows the
        // group.
        SwitchportRulesTest.configure("FastEthernet0/15", "channel-group " + group + " mode on");
        SwitchportRulesTest.configure("FastEthernet0/16", "channel-group " + group + " mode on");
        return openOnTheSwitch();
    }

    /** Picks the window's first group and opens its Modify dialog. */
    static JInternalFrame modifyTheFirstGroup(JInternalFrame w) throws Exception {
        final JTable groups = SwitchportRulesTest.table(w, "Ports");
        // Runs the selection on the event thread and waits for it, so the row is selected before
        // Modify is pressed.
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                groups.setRowSelectionInterval(0, 0);
            }
        });
        SwitchportRulesTest.later(w, "Modify");
        JInternalFrame d = SwitchportRulesTest.dialog("Modify EtherChannel");
        RunningApplet.settle();
        return d;
    }

    /** Waits until the window's apply and its read-back are over (Refresh is off till then), before its groups are undone. */
    static void applied(JInternalFrame w) throws Exception {
        // Polls at most 600 times at 100 ms, about 60 seconds. It returns quietly if Refresh never
        // becomes enabled.
        for (int i = 0; i < 600 && !RunningApplet.button(w, "Refresh").isEnabled(); i++)
            Thread.sleep(100);
    }

    @Test
    public void aPriorityRefusedAtOkCanBeCorrectedAndIsSent() throws Exception {
        JInternalFrame w = openOnTheSwitch();
        try {
            SwitchportRulesTest.later(w, "Create");
            JInternalFrame d = SwitchportRulesTest.dialog("Create EtherChannel");
            SwitchportRulesTest.enter(d, JComboBox.class, 1, "None");
            JTable ports = SwitchportRulesTest.table(d, "In Group");
            int fa15 = row(ports, "Fa0/15");
            // Assumes Fa0/16 is the row after Fa0/15. Column 1 puts the port in the group and
            // column 3 sets its mode.
            for (int r = fa15; r <= fa15 + 1; r++) {
                SwitchportRulesTest.set(ports, Boolean.TRUE, r, 1);
                SwitchportRulesTest.set(ports, "Desirable", r, 3);
            }
            assertTrue(RunningApplet.type(ports, fa15 + 1, 4, "128")); // a PAgP port's priority is asked for
            // 300 is outside 0-255, the range named in the error message tested below.
            assertTrue(RunningApplet.type(ports, fa15, 4, "300"));
            // The first text field takes the group number 6, which the cleanup later removes as
            // Port-channel6.
            SwitchportRulesTest.enter(d, JTextField.class, 0, "6");
            SwitchportRulesTest.later(d, "OK");
            RunningApplet.settle();
            // If the dialog is still showing, OK was refused and it did not close.
            assertTrue("OK refuses 300", d.isShowing());
            assertTrue("the refused cell can be corrected", ports.isCellEditable(fa15, 4));
            assertTrue(RunningApplet.type(ports, fa15, 4, "200"));
            SwitchportRulesTest.later(d, "OK");
            RunningApplet.waitClosed(d);
            CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
            // Clearing the log means the count below covers only this Apply.
            cli.executeCommand("/exec/clear/logging/CR");
            SwitchportRulesTest.click(w, "Apply");
            String text = SwitchportRulesTest.config("FastEthernet0/15", new String[] { "pagp port-priority 200" });
            assertTrue(text, text.indexOf("channel-group 6 mode desirable") != -1 && text.indexOf("pagp port-priority 200") != -1);
            applied(w);
            // each port row's commands (Fa0/15's channel-group and priority among them) go in one configure request, once
            String log = cli.executeCommand("/exec/show/logging/CR")[0];
            // Splitting with -1 keeps trailing empty parts, so n CONFIG_I entries give n+1 parts.
            // For example, two entries give three parts and a count of 2. The count may not exceed
            // one request per port row.
            assertTrue("sent once: " + log, log.split("CONFIG_I", -1).length - 1 <= ports.getRowCount());
        } finally {
            // Removes the channel group and priority from both ports and deletes Port-channel6,
            // even when an assertion failed.
            applied(w);
            new CliDevice("127.0.0.1", StandInSwitch.port(), "/").executeCommand("/interface/FastEthernet0%5c/15/no/channel-group/CR/*/FastEthernet0%5c/15/no/pagp/port-priority/CR"
                    + "/*/FastEthernet0%5c/16/no/channel-group/CR/*/FastEthernet0%5c/16/no/pagp/port-priority/CR/*/no/interface/Port-channel6/CR");
        }
    }

    @Test
    public void anEmptyPriorityIsRefusedAtOkWithItsMessageAndARedCell() throws Exception {
        // The dialog is cancelled, so nothing reaches the switch and no cleanup is needed.
        JInternalFrame w = openOnTheSwitch();
        SwitchportRulesTest.later(w, "Create");
        final JInternalFrame d = SwitchportRulesTest.dialog("Create EtherChannel");
        SwitchportRulesTest.enter(d, JComboBox.class, 1, "None");
        final JTable ports = SwitchportRulesTest.table(d, "In Group");
        // Only Fa0/10 gets a priority, so the next row's priority stays empty, and that is what OK
        // must refuse.
        final int fa10 = row(ports, "Fa0/10");
        for (int r = fa10; r <= fa10 + 1; r++) {
            SwitchportRulesTest.set(ports, Boolean.TRUE, r, 1);
            SwitchportRulesTest.set(ports, "Desirable", r, 3);
        }
        SwitchportRulesTest.enter(d, JTextField.class, 0, "3");
        assertTrue(RunningApplet.type(ports, fa10, 4, "200"));
        SwitchportRulesTest.later(d, "OK");
        RunningApplet.settle();
        assertTrue("OK refuses Fa0/11's empty priority", d.isShowing());
        // The label is looked up by its exact text, so this string must match the text the dialog
        // shows.
        RunningApplet.named(d, javax.swing.JLabel.class, "ERROR: Enter vlaue between 0-255."); // on the status line
        // The one-element array carries the border out of the runnable that runs on the event
        // thread.
        final Object[] border = new Object[1];
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // prepareRenderer returns the cell as it is drawn, so its border shows the error
                // state.
                border[0] = ((javax.swing.JComponent) ports.prepareRenderer(ports.getCellRenderer(fa10 + 1, 4), fa10 + 1, 4)).getBorder();
            }
        });
        assertEquals("Fa0/11's Priority red", AbstractField.ERROR_COLOR, ((javax.swing.border.LineBorder) border[0]).getLineColor());
        SwitchportRulesTest.later(d, "Cancel");
        RunningApplet.waitClosed(d);
    }

    @Test
    public void deleteAfterACancelledModifySendsOnlyTheGroupsPorts() throws Exception {
        JInternalFrame w = openOnTheSwitch(7);
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            JInternalFrame d = modifyTheFirstGroup(w);
            SwitchportRulesTest.later(d, "Cancel");
            RunningApplet.waitClosed(d);
            // Cleared after the cancelled Modify, so only Delete's commands are counted.
            cli.executeCommand("/exec/clear/logging/CR");
            SwitchportRulesTest.click(w, "Delete");
            SwitchportRulesTest.click(w, "Apply");
            // Polls up to 100 times at 100 ms until Port-channel7 is gone from the running config.
            for (int i = 0; i < 100 && cli.executeCommand("/exec/show/running-config/CR")[0].indexOf("Port-channel7") != -1; i++)
                Thread.sleep(100);
            applied(w);
            String log = cli.executeCommand("/exec/show/logging/CR")[0];
            // Fa0/15, Fa0/16 and the interface give three requests. Any extra request would have
            // to come from the cancelled Modify.
            assertEquals("Fa0/15, Fa0/16 and Port-channel7 sent once each: " + log, 3, log.split("CONFIG_I", -1).length - 1);
        } finally {
            applied(w);
            cli.executeCommand("/interface/FastEthernet0%5c/15/no/channel-group/CR/*/FastEthernet0%5c/16/no/channel-group/CR/*/no/interface/Port-channel7/CR");
        }
    }

    @Test
    public void modifyOnAGroupWithNoPeerShowsItsPortsAndAddsOne() throws Exception {
        JInternalFrame w = openOnTheSwitch(7);
        try {
            JInternalFrame d = modifyTheFirstGroup(w);
            JTable ports = SwitchportRulesTest.table(d, "In Group");
            // Collects the combo boxes in order. The second one shows None for this group, which
            // was made with mode on.
            assertEquals("None", ((JComboBox) RunningApplet.collect(d, JComboBox.class, new java.util.ArrayList()).get(1)).getSelectedItem());
            int fa15 = row(ports, "Fa0/15");
            assertEquals(Boolean.TRUE, SwitchportRulesTest.cell(ports, fa15, 1));
            assertEquals(Boolean.TRUE, SwitchportRulesTest.cell(ports, fa15 + 1, 1));
            // Adds Fa0/17 to the group. The check below expects it to take the group's number and
            // its mode on.
            SwitchportRulesTest.set(ports, Boolean.TRUE, row(ports, "Fa0/17"), 1);
            SwitchportRulesTest.later(d, "OK");
            RunningApplet.waitClosed(d);
            SwitchportRulesTest.click(w, "Apply");
            String text = SwitchportRulesTest.config("FastEthernet0/17", new String[] { "channel-group 7 mode on" });
            assertTrue(text, text.indexOf("channel-group 7 mode on") != -1);
        } finally {
            applied(w);
            // Undoes all three ports, including the added Fa0/17, and deletes Port-channel7.
            new CliDevice("127.0.0.1", StandInSwitch.port(), "/").executeCommand("/interface/FastEthernet0%5c/15/no/channel-group/CR/*/FastEthernet0%5c/16/no/channel-group/CR"
                    + "/*/FastEthernet0%5c/17/no/channel-group/CR/*/no/interface/Port-channel7/CR");
        }
    }
}
