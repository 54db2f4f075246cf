package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Rules of the switchport reader that the port popup's VLAN entry rests on: which port blocks
 * are kept, how the modes and encapsulations read, and a key line without a value; then the Port
 * menu's windows used against the stand-in, one job each.
 */
public class SwitchportRulesTest {

    /**
     * Three blocks separated by blank lines: an access port Fa0/1, a trunk Gi0/1, and a
     * port-channel Po1 that has only a mode line. Once Po1 is dropped, the tests below index Fa0/1
     * as 0 and Gi0/1 as 1.
     */
    private static final String OUTPUT =
        "Name: Fa0/1\n"
        + "Switchport: Enabled\n"
        + "Administrative Mode: static access\n"
        + "Operational Mode: static access\n"
        + "Administrative Trunking Encapsulation: negotiate\n"
        + "Operational Trunking Encapsulation: native\n"
        + "Negotiation of Trunking: Off\n"
        + "Access Mode VLAN: 10 (VLAN0010)\n"
        + "\n"
        + "Name: Gi0/1\n"
        + "Administrative Mode: trunk\n"
        + "Operational Mode: trunk\n"
        + "Administrative Trunking Encapsulation: dot1q\n"
        + "Operational Trunking Encapsulation: dot1q\n"
        + "Negotiation of Trunking: Off\n"
        + "Trunking Native Mode VLAN: 1 (default)\n"
        + "Trunking VLANs Enabled: ALL\n"
        + "\n"
        + "Name: Po1\n"
        + "Administrative Mode: trunk\n";

    @Test
    public void portChannelsAreSkippedUnlessAskedForAndNamesExpanded() throws Exception {
        // Without the flag, the Po1 block is left out, so only the two physical ports remain, and
        // the short name Fa0/1 comes back as FastEthernet0/1.
        List ports = SwitchportInfo.parse(OUTPUT);
        assertEquals(2, ports.size());
        assertEquals("FastEthernet0/1", ((SwitchportInfo) ports.get(0)).portName);
        // Passing true keeps the port-channel block, so the count rises from 2 to 3.
        assertEquals(3, SwitchportInfo.parse(OUTPUT, true).size());
    }

    @Test
    public void accessPortKeepsTheVlanNumberOnly() throws Exception {
        // "static access" reads as "Static Access" and "native" as "Native". The access VLAN "10
        // (VLAN0010)" keeps only the number before the parenthesis.
        SwitchportInfo access = (SwitchportInfo) SwitchportInfo.parse(OUTPUT).get(0);
        assertEquals("Static Access", access.adminMode);
        assertEquals("Static Access", access.operMode);
        assertEquals("Native", access.operEncapsulation);
        assertEquals("10", access.accessVlan);
    }

    @Test
    public void trunkWithoutNegotiationNamesItsEncapsulation() throws Exception {
        SwitchportInfo trunk = (SwitchportInfo) SwitchportInfo.parse(OUTPUT).get(1);
        // With dot1q encapsulation and "Negotiation of Trunking: Off", both the admin and
        // operational modes read as one combined string. The native VLAN "1 (default)" is cut to
        // "1", and "ALL" passes through unchanged.
        assertEquals("802.1Q Trunk - Nonnegotiate", trunk.adminMode);
        assertEquals("802.1Q Trunk - Nonnegotiate", trunk.operMode);
        assertEquals("1", trunk.nativeVlan);
        assertEquals("ALL", trunk.trunkVlans);
    }

    @Test
    public void keyLineWithoutValueIsACliError() {
        try {
            // A key with nothing after the colon must throw CliException; fail is reached only if
            // parse returns normally.
            SwitchportInfo.parse("Name:\n");
            fail("a name line without a name must be refused");
        } catch (CliException expected) {
        }
    }

    /** The window's port table (the one with a Speed column) once it holds rows; the page reads the device off the EDT. */
    static JTable portTable(JInternalFrame w) throws Exception {
        // The condition rows == (rows = table.getRowCount()) compares the previous poll's count
        // with the current one, then stores the current one. Since rows starts at 0 and the row
        // count must be above 0, the first poll never matches. Example: polls seeing 10, then 26,
        // then 26 return the table on the third poll, 100 ms after the count stopped growing.
        int rows = 0; // the rows come one by one: the table is taken once their count holds
        // Up to 300 polls of 100 ms, about 30 s, before the AssertionError below.
        for (int i = 0; i < 300; i++) {
            List t = RunningApplet.collect(w, JTable.class, new ArrayList());
            for (int k = 0; k < t.size(); k++) {
                JTable table = (JTable) t.get(k);
                // A showing table whose fifth column is titled Speed marks the port table among
                // the window's other tables.
                if (table.isShowing() && table.getRowCount() > 0 && table.getColumnCount() > 4 && "Speed".equals(table.getColumnName(4))
                        && rows == (rows = table.getRowCount()))
                    return table;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no port table");
    }

    /**
     * Exact-title linear search. A missing column throws AssertionError instead of returning -1,
     * so a renamed column fails the test at this point rather than later with an index error.
     */
    static int column(JTable t, String title) {
        for (int c = 0; c < t.getColumnCount(); c++)
            if (t.getColumnName(c).equals(title))
                return c;
        throw new AssertionError("no column " + title);
    }

    /**
     * Runs on the EDT and blocks until every showing button with this exact text has been clicked;
     * two showing buttons with the same label would both fire. Because the call waits, it must not
     * be used for a button that opens a modal page (see later).
     */
    static void click(final java.awt.Container w, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                List buttons = RunningApplet.collect(w, javax.swing.JButton.class, new ArrayList());
                for (int i = 0; i < buttons.size(); i++)
                    if (text.equals(((javax.swing.JButton) buttons.get(i)).getText()) && ((javax.swing.JButton) buttons.get(i)).isShowing())
                        ((javax.swing.JButton) buttons.get(i)).doClick();
            }
        });
    }

    /** Opens the window from its menu entry once the members' menus are built. */
    static JInternalFrame open(String title, String[] path) throws Exception {
        // Polls up to 30 s for the menu path to exist, because members' menus are built after
        // start-up. RunningApplet.open is called even if the loop runs out.
        for (int i = 0; i < 300 && RunningApplet.find(RunningApplet.get().getJMenuBar(), path) == null; i++)
            Thread.sleep(100);
        return RunningApplet.open(title, path);
    }

    /**
     * Reads the cell on the EDT through the ConfigurableItem each cell holds. If the cell holds
     * another type, the cast throws inside run, and invokeAndWait rethrows it wrapped as
     * InvocationTargetException.
     */
    static Object cell(final JTable t, final int row, final int col) throws Exception {
        final Object[] value = new Object[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // When the row no longer exists, value[0] stays null. The polling loops that call
                // this treat null as not yet loaded and poll again.
                if (row < t.getRowCount()) // the rows are being reloaded otherwise
                    value[0] = ((ConfigurableItem) t.getValueAt(row, col)).getValue();
            }
        });
        return value[0];
    }

    @Test
    public void portSettingsAppliesASpeedAndReadsItBack() throws Exception {
        final JInternalFrame w = open("Port Settings", new String[] { "Port", "Port Settings..." });
        final JTable t = portTable(w);
        // The switch shows 26 port rows. Other tests rely on rows 0 to 23 being Fa0/1 to Fa0/24
        // and row 24 being Gi0/1, so row 2 is Fa0/3.
        assertEquals(26, t.getRowCount());
        final int speed = column(t, "Speed");
        assertEquals("Fa0/3", cell(t, 2, 0));
        assertEquals("auto", cell(t, 2, speed));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Sets the model value directly, bypassing the editor component, so Apply sees a
                // changed speed for Fa0/3.
                t.setValueAt("10", 2, speed); // as the cell editor does
            }
        });
        click(w, "Apply");
        // A separate CLI connection checks the device itself, independent of the window's own
        // read-back.
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            String now = null;
            // Polls the device for up to 10 s. The assignment inside the condition keeps the last
            // reply, so the assertion that follows shows what the device actually reported.
            for (int i = 0; i < 100 && !"10".equals(now = cli.getInterfaceSpeed(null, "FastEthernet0/3")); i++)
                Thread.sleep(100);
            assertEquals("10", now);
            Object shown = null;
            for (int i = 0; i < 100 && !"10".equals(shown); i++) {
                Thread.sleep(100);
                // The table is looked up again on every poll because the window may reload its
                // rows after Apply. While a reload is in progress, cell returns null.
                shown = cell(portTable(w), 2, speed);
            }
            assertEquals("the window reads the applied speed back", "10", shown);
        } finally {
            // Puts the port back to auto whether or not the assertions passed, so the speed does
            // not leak into later tests.
            cli.setSpeed(null, "FastEthernet0/3", "auto");
        }
    }

    @Test
    public void portSettingsSourceFollowsTheFamily() throws Exception {
        ViewFactory factory = new ViewFactory();
        // A 3550-family switch gets PortSettingsPage2. A 3750 gets exactly PortStateTableModel,
        // because the check compares getClass rather than using instanceof, so a subclass would
        // fail it.
        assertTrue(factory.create(DeviceBase.createSwitch(null, "WS-C3550-24-PWR")) instanceof PortSettingsPage2);
        assertEquals(PortStateTableModel.class, factory.create(DeviceBase.createSwitch(null, "WS-C3750-24TS")).getClass());
    }

    @Test
    public void speedAndDuplexChoicesFollowThePortKind() throws Exception {
        PortSettingsPage2 page = new PortSettingsPage2(DeviceBase.createSwitch(null, "WS-C3550-24-PWR"));
        // For an Fa port, getPortNames yields the speed choices auto, 10 and 100, and
        // getPortValues yields the duplex choices.
        assertArrayEquals(new String[] { "auto", "10", "100" }, page.getPortNames("Fa0/1"));
        assertArrayEquals(new String[] { "auto", "half", "full" }, page.getPortValues("Fa0/1"));
        // The visible flag of getPort is true only for the Gi port and false for Fa0/1.
        assertTrue("only Gi ports show the send flow control", page.getPort("Gi0/1").visible);
        assertFalse(page.getPort("Fa0/1").visible);
    }

    @Test
    public void powerColumnsLineUpWithEveryPortAndMarkPortsWithoutPower() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        // The three arrays are read before finishPowerQuery. The oper and device arrays must line
        // up with names, so index i always describes port names[i].
        String[] names = cli.getPortNameList(null);
        String[] oper = cli.getPowerDescriptions(null);
        String[] device = cli.getPowerUnits(null);
        cli.finishPowerQuery();
        assertEquals(names.length, oper.length);
        assertEquals("on", oper[1]);
        assertEquals("IP Phone", device[1]);
        assertEquals("off", oper[2]);
        // The last listed port has no entry in the power table, and its slot is still filled with
        // NA rather than shortening the array.
        assertEquals("a port the table does not list shows NA", "NA", oper[names.length - 1]);
    }

    @Test
    public void spanSessionIsConfiguredReadBackAndRemoved() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            // Both sources go to session 2. Fa0/7 is added with false and Fa0/8 with true as the
            // fourth argument, and the read-back shows that argument as the flag's selected state,
            // while both ports are visible.
            cli.addSpanSource(null, 2, "FastEthernet0/7", false, true);
            cli.addSpanSource(null, 2, "FastEthernet0/8", true, true);
            cli.setSpanDestination(null, 2, "FastEthernet0/12", "DOT1Q");
            List sessions = cli.getSpanSessions(null);
            // The two sources and the destination all collapse into a single session with id "2".
            assertEquals(1, sessions.size());
            TrunkSession session = (TrunkSession) sessions.get(0);
            assertEquals("2", session.sessionId);
            assertEquals("FastEthernet0/12", session.firstDestinationPort());
            assertEquals("DOT1Q", session.encapsulation);
            OptionState rxOnly = (OptionState) session.portFlags.get("FastEthernet0/7");
            OptionState both = (OptionState) session.portFlags.get("FastEthernet0/8");
            assertTrue(rxOnly.visible && !rxOnly.selected);
            assertTrue(both.visible && both.selected);
        } finally {
            // Removes session 2 even if an assertion failed. The emptiness check after the try
            // runs only when the body passed.
            cli.removeSpanSession(null, 2);
        }
        assertTrue(cli.getSpanSessions(null).isEmpty());
    }

    /** Clicks the button later on the EDT: a button that opens a modal page must not be clicked through invokeAndWait. */
    static void later(final java.awt.Container w, final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                List buttons = RunningApplet.collect(w, javax.swing.JButton.class, new ArrayList());
                for (int i = 0; i < buttons.size(); i++)
                    if (text.equals(((javax.swing.JButton) buttons.get(i)).getText()) && ((javax.swing.JButton) buttons.get(i)).isShowing())
                        ((javax.swing.JButton) buttons.get(i)).doClick();
            }
        });
    }

    /**
     * Polls RunningApplet.frame for a showing frame with this title, up to 300 tries of 100 ms,
     * and fails with the title in the message.
     */
    static JInternalFrame dialog(String title) throws Exception {
        for (int i = 0; i < 300; i++) {
            JInternalFrame f = RunningApplet.frame(title);
            if (f != null && f.isShowing())
                return f;
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    /** Types into the index-th text field (or picks the item of the index-th combo box) of the window. */
    static void enter(final java.awt.Container w, final Class type, final int index, final String text) throws Exception {
        // A fixed 300 ms pause gives the window time to fill its fields before anything is typed.
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The index counts components of the given type in the order RunningApplet.collect
                // lists them, so fewer components than index+1 throws IndexOutOfBoundsException.
                // For a text field, postActionEvent fires its action listeners as Enter would. For
                // a combo box, the last item whose String.valueOf equals the text is selected, and
                // nothing changes when none match.
                Object c = RunningApplet.collect(w, type, new ArrayList()).get(index);
                if (c instanceof javax.swing.JTextField) {
                    ((javax.swing.JTextField) c).setText(text);
                    ((javax.swing.JTextField) c).postActionEvent();
                } else
                    for (int i = 0; i < ((javax.swing.JComboBox) c).getItemCount(); i++)
                        if (text.equals(String.valueOf(((javax.swing.JComboBox) c).getItemAt(i))))
                            ((javax.swing.JComboBox) c).setSelectedIndex(i);
            }
        });
    }

    /** The window's table with a column of the title, once it holds rows. */
    static JTable table(java.awt.Container w, String title) throws Exception {
        // Unlike portTable, this neither requires the table to be showing nor waits for a stable
        // row count. It returns the first table that has rows and a column with this title.
        for (int i = 0; i < 300; i++) {
            List t = RunningApplet.collect(w, JTable.class, new ArrayList());
            for (int k = 0; k < t.size(); k++) {
                JTable table = (JTable) t.get(k);
                for (int c = 0; c < table.getColumnCount(); c++)
                    if (table.getRowCount() > 0 && title.equals(table.getColumnName(c)))
                        return table;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no table with " + title);
    }

    /**
     * Sets a cell through the table on the EDT and waits, just as an edit made in the UI would.
     */
    static void set(final JTable t, final Object value, final int row, final int col) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                t.setValueAt(value, row, col);
            }
        });
    }

    /** The interface's running configuration once it holds every expected line, or as it stands after 10 s. */
    static String config(String port, String[] expected) throws Exception {
        // The command path escapes each slash of the port name as %5c/ and joins the words with
        // slashes. For example, FastEthernet0/6 becomes
        // /exec/show/running-config/interface/FastEthernet0%5c/6/CR.
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        String text = "";
        // Up to 100 reads with a 100 ms sleep after each non-matching one, so about 10 s.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            text = cli.executeCommand("/exec/show/running-config/interface/" + port.replaceAll("/", "%5c/") + "/CR")[0];
            int found = 0;
            // Counts the expected lines in array order and stops at the first one missing. Only
            // when all are present does the loop break early. Either way the last text read is
            // returned, so callers can assert on it and show it.
            while (found < expected.length && text.indexOf(expected[found]) != -1)
                found++;
            if (found == expected.length)
                break;
        }
        return text;
    }

    static void configure(String port, String command) throws Exception {
        // Spaces in the command become path slashes, so "no shutdown" on Fa0/6 sends
        // /interface/FastEthernet0%5c/6/no/shutdown/CR. Nothing is read back.
        new CliDevice("127.0.0.1", StandInSwitch.port(), "/").executeCommand("/interface/" + port.replaceAll("/", "%5c/") + "/" + command.replace(' ', '/') + "/CR");
    }

    @Test
    public void portSettingsDisablesAndDescribesSeveralPorts() throws Exception {
        JInternalFrame w = open("Port Settings", new String[] { "Port", "Port Settings..." });
        final JTable t = portTable(w);
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Rows 5 to 7 are Fa0/6, Fa0/7 and Fa0/8.
                    t.setRowSelectionInterval(5, 7);
                }
            });
            later(w, "Modify");
            JInternalFrame d = dialog("Modify");
            // With three rows selected, the Modify dialog's first combo box is set to disable.
            enter(d, javax.swing.JComboBox.class, 0, "disable");
            later(d, "OK");
            later(w, "Describe");
            d = dialog("Port Description: Multiple Ports");
            // The first field takes the base text "desk". The second takes an increment, and "x1"
            // is refused with an error dialog.
            enter(d, javax.swing.JTextField.class, 0, "desk");
            enter(d, javax.swing.JTextField.class, 1, "x1");
            later(d, "OK");
            // Dismisses the error. The check after the 1 s pause proves that dismissing it does
            // not bring the same message back.
            later(dialog("Error: Port Description"), "OK");
            Thread.sleep(1000);
            JInternalFrame again = RunningApplet.frame("Error: Port Description");
            assertTrue("the increment's message shows once", again == null || !again.isShowing());
            // The description dialog stays open after the error. With an increment of 1, the three
            // ports get desk1, desk2 and desk3.
            enter(d, javax.swing.JTextField.class, 1, "1");
            later(d, "OK");
            Thread.sleep(500);
            click(w, "Apply");
            // Fa0/6 must show both lines before the wait ends, but the assertion itself only
            // requires shutdown there. Fa0/8 is then checked for both desk3 and shutdown.
            assertTrue(config("FastEthernet0/6", new String[] { "description desk1", "shutdown" }).indexOf("shutdown") != -1);
            String last = config("FastEthernet0/8", new String[] { "description desk3", "shutdown" });
            assertTrue(last, last.indexOf("description desk3") != -1 && last.indexOf("shutdown") != -1);
            Object shown = null;
            // Row 7 is Fa0/8. The column index is taken from the first table t, on the assumption
            // that a reloaded table keeps the same columns.
            for (int i = 0; i < 100 && !"disabled".equals(shown); i++, Thread.sleep(100))
                shown = cell(portTable(w), 7, column(t, "Status"));
            assertEquals("the window reads the state back", "disabled", shown);
        } finally {
            // Brings Fa0/6 to Fa0/8 back up and clears their descriptions.
            for (int p = 6; p <= 8; p++) {
                configure("FastEthernet0/" + p, "no shutdown");
                configure("FastEthernet0/" + p, "no description");
            }
        }
    }

    /** A Modify of two ports that picks Port Fast's first item, "enable", sends it to both, and the window reads it back; its Power "never" goes only to the port with inline power, Gi0/1's NA cell being locked. */
    @Test
    public void portFastEnabledForTwoPortsThroughOneModifyIsSentToBoth() throws Exception {
        JInternalFrame w = open("Port Settings", new String[] { "Port", "Port Settings..." });
        final JTable t = portTable(w);
        try {
            // Checked before any change is made: row 24 is Gi0/1, whose Power cell reads NA and
            // must refuse editing.
            assertFalse("Gi0/1's NA Power cell can't be set", t.isCellEditable(24, column(t, "Power")));
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Rows 23 and 24 are Fa0/24 and Gi0/1, a port with inline power and one
                    // without.
                    t.setRowSelectionInterval(23, 24);
                }
            });
            later(w, "Modify");
            JInternalFrame d = dialog("Modify");
            enter(d, javax.swing.JComboBox.class, 3, "enable");
            enter(d, javax.swing.JComboBox.class, 4, "never");
            later(d, "OK");
            // Waits for the dialog to close before Apply, so the window already holds both ports'
            // new values when it applies.
            RunningApplet.waitClosed(d);
            click(w, "Apply");
            assertTrue(config("FastEthernet0/24", new String[] { "spanning-tree portfast", "power inline never" }).indexOf("power inline never") != -1);
            assertTrue(config("GigabitEthernet0/1", new String[] { "spanning-tree portfast" }).indexOf("spanning-tree portfast") != -1);
            Object shown = null;
            for (int i = 0; i < 100 && !"enabled".equals(shown); i++, Thread.sleep(100))
                shown = cell(portTable(w), 24, column(t, "Port Fast"));
            assertEquals("enabled", shown);
            // Gi0/1 received Port Fast but must not have been sent any power inline line.
            assertTrue(config("GigabitEthernet0/1", new String[0]).indexOf("power inline") == -1);
        } finally {
            // Resets Fa0/24's power and runs the portfast removal commands on both ports.
            configure("FastEthernet0/24", "power inline auto");
            configure("FastEthernet0/24", "no spanning-tree portfast trunk");
            configure("GigabitEthernet0/1", "no spanning-tree portfast trunk");
        }
    }

    /** With Fa0/5 routed (no switchport, left out of the layer-2 port names), the Switch's table still lists every port, the power cells in their rows. */
    @Test
    public void portSettingsWithARoutedPortListsEveryPort() throws Exception {
        // Changed before the window opens, so the page loads with Fa0/5 already routed. The
        // finally block restores it as a switchport.
        configure("FastEthernet0/5", "no switchport");
        try {
            JTable t = portTable(open("Port Settings", new String[] { "Port", "Port Settings..." }));
            assertEquals(26, t.getRowCount());
            // Row 4 is still Fa0/5, with its power cell auto, while Gi0/1 at row 24 keeps NA. This
            // shows the power values were not shifted up when the routed port was left out.
            assertEquals("Fa0/5", cell(t, 4, 0));
            assertEquals("auto", cell(t, 4, column(t, "Power")));
            assertEquals("NA", cell(t, 24, column(t, "Power")));
        } finally {
            configure("FastEthernet0/5", "switchport");
        }
    }

    @Test
    public void portSettingsDescribeAloneIsAppliedAndReadBackAfterRefresh() throws Exception {
        JInternalFrame w = open("Port Settings", new String[] { "Port", "Port Settings..." });
        final JTable t = portTable(w);
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    t.setRowSelectionInterval(7, 7);
                }
            });
            later(w, "Describe");
            // With a single row selected, Describe opens the single-port dialog titled Basic Port
            // Description, not the multiple-ports one.
            JInternalFrame d = dialog("Basic Port Description");
            enter(d, javax.swing.JTextField.class, 0, "printer");
            later(d, "OK");
            RunningApplet.waitClosed(d);
            // Apply must be enabled by the description change alone, with no other column changed.
            assertTrue("the description alone turns Apply on", RunningApplet.button(w, "Apply").isEnabled());
            click(w, "Apply");
            assertTrue(config("FastEthernet0/8", new String[] { "description printer" }).indexOf("description printer") != -1);
            // RunningApplet.settle is called between the applied write and Refresh, before Refresh
            // is clicked.
            RunningApplet.settle();
            click(w, "Refresh");
            Object shown = null;
            for (int i = 0; i < 100 && !"printer".equals(shown); i++, Thread.sleep(100))
                shown = cell(portTable(w), 7, column(t, "Description"));
            assertEquals("printer", shown);
        } finally {
            configure("FastEthernet0/8", "no description");
        }
    }

    @Test
    public void portSearchFindsAPortByItsDescription() throws Exception {
        // The description is set straight on the device before the search window opens, so the
        // search has something to find.
        configure("FastEthernet0/9", "description lobby printer");
        try {
            JInternalFrame w = open("Port Search", new String[] { "Port", "Port Search..." });
            // The search text is typed in upper case while the description is lower case, so the
            // match found below shows the search ignores case.
            enter(w, javax.swing.JTextField.class, 0, "PRINTER");
            click(w, "Select All");
            click(w, "Add");
            // Search is clicked with later because it may open a page, and the test thread then
            // waits for the result table.
            later(w, "Search");
            JTable found = table(w, "Interface");
            assertEquals(1, found.getRowCount());
            // Column 1 of the result table holds the full interface name of the one matching port.
            assertEquals("FastEthernet0/9", String.valueOf(found.getValueAt(0, 1)));
            RunningApplet.settle();
            List labels = RunningApplet.collect(w, javax.swing.JLabel.class, new ArrayList());
            for (int i = 0; i < labels.size(); i++)
                assertTrue("the search leaves no error", !String.valueOf(((javax.swing.JLabel) labels.get(i)).getText()).startsWith("ERROR"));
            assertTrue("the devices searched and the ports found are no change", !RunningApplet.button(w, "Apply").isEnabled());
        } finally {
            configure("FastEthernet0/9", "no description");
        }
    }

    @Test
    public void portSecurityBesideAnEtherChannelRefusesTooManyAddressesThenAppliesAndReadsBack() throws Exception {
        // Fa0/7 is placed in channel-group 4 before the window opens, so Port Security loads with
        // an EtherChannel beside the port under test. The finally block removes both the group and
        // Port-channel4.
        configure("FastEthernet0/7", "channel-group 4 mode on");
        JInternalFrame w = open("Port Security", new String[] { "Port", "Port Security..." });
        final JTable t = table(w, "Security");
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Row 1 of the Security table is Fa0/2, the port checked in the configuration
                    // below.
                    t.setRowSelectionInterval(1, 1);
                }
            });
            later(w, "Modify");
            JInternalFrame d = dialog("Port Security Configuration");
            enter(d, javax.swing.JComboBox.class, 0, "Enabled");
            enter(d, javax.swing.JComboBox.class, 2, "Restrict");
            // A maximum of 500 addresses is refused with an error dialog. The dialog stays open,
            // and 5 is entered next.
            enter(d, javax.swing.JTextField.class, 0, "500");
            later(d, "OK");
            later(dialog("Error: Port Security Configuration"), "OK");
            enter(d, javax.swing.JTextField.class, 0, "5");
            later(d, "OK");
            Thread.sleep(500);
            click(w, "Apply");
            // Waits until all three security lines are present, then checks the count and the
            // violation action.
            String text = config("FastEthernet0/2", new String[] { "port security", "violation restrict", "max-mac-count 5" });
            assertTrue(text, text.indexOf("max-mac-count 5") != -1 && text.indexOf("violation restrict") != -1);
            Object shown = null;
            for (int i = 0; i < 100 && !"Enabled".equals(shown); i++, Thread.sleep(100))
                shown = table(w, "Security").getValueAt(1, 1);
            assertEquals("Enabled", shown);
            assertEquals("Restrict", table(w, "Security").getValueAt(1, column(t, "Action")));
        } finally {
            // Each security setting is removed with its own command, and then the channel and
            // Port-channel4 are removed.
            configure("FastEthernet0/2", "no port security");
            configure("FastEthernet0/2", "no switchport port-security violation restrict");
            configure("FastEthernet0/2", "no port security max-mac-count 5");
            configure("FastEthernet0/7", "no channel-group");
            new CliDevice("127.0.0.1", StandInSwitch.port(), "/").executeCommand("/configure/no/interface/Port-channel4/CR");
        }
    }

    @Test
    public void spanSessionPageShowsAndCreatesASession() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            JInternalFrame w = open("SPAN", new String[] { "Port", "SPAN..." });
            // A fixed 2 s pause lets the SPAN page finish loading before its combo boxes are used.
            Thread.sleep(2000);
            // Combo 1 picks session 1. Row 6, column 1 of the Ingress table is Fa0/7, and combo 3
            // picks the destination port.
            enter(w, javax.swing.JComboBox.class, 1, "1");
            JTable t = table(w, "Ingress");
            set(t, Boolean.TRUE, 6, 1);
            enter(w, javax.swing.JComboBox.class, 3, "FastEthernet0/12");
            click(w, "Apply");
            TrunkSession session = null;
            // Polls until the first session read from the device has a destination port, up to
            // about 10 s.
            for (int i = 0; i < 100 && (session == null || session.firstDestinationPort() == null); i++, Thread.sleep(100)) {
                List sessions = cli.getSpanSessions(null);
                session = sessions.isEmpty() ? null : (TrunkSession) sessions.get(0);
            }
            assertEquals("FastEthernet0/12", session.firstDestinationPort());
            assertTrue(session.portFlags.containsKey("FastEthernet0/7"));
        } finally {
            // Session 1 is removed whether or not the test passed.
            cli.removeSpanSession(null, 1);
        }
    }

    @Test
    public void spanOpensWithTheSessionItShowsLoaded() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            // The session is made through the CLI before the window opens, so the page must show
            // it as soon as it loads: Fa0/7's ingress box set and combo 3 on the destination.
            cli.addSpanSource(null, 2, "FastEthernet0/7", false, true);
            cli.setSpanDestination(null, 2, "FastEthernet0/12", null);
            JInternalFrame w = open("SPAN", new String[] { "Port", "SPAN..." });
            JTable t = table(w, "Ingress");
            assertEquals(Boolean.TRUE, t.getValueAt(6, 1));
            assertEquals("FastEthernet0/12", ((javax.swing.JComboBox) RunningApplet.collect(w, javax.swing.JComboBox.class, new ArrayList()).get(3)).getSelectedItem());
        } finally {
            cli.removeSpanSession(null, 2);
        }
    }

    @Test
    public void spanOpenedWithNoSessionShowsOneCreatedBeforeRefresh() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            JInternalFrame w = open("SPAN", new String[] { "Port", "SPAN..." });
            Thread.sleep(2000);
            // The session is added after the window has loaded with none, so it can only appear
            // through Refresh.
            cli.addSpanSource(null, 2, "FastEthernet0/7", false, true);
            click(w, "Refresh");
            Thread.sleep(2000);
            assertEquals(Boolean.TRUE, table(w, "Ingress").getValueAt(6, 1));
        } finally {
            cli.removeSpanSession(null, 2);
        }
    }

    @Test
    public void spanSessionRefusesAPortAsSourceAndDestination() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            JInternalFrame w = open("SPAN", new String[] { "Port", "SPAN..." });
            Thread.sleep(2000);
            enter(w, javax.swing.JComboBox.class, 1, "1");
            set(table(w, "Ingress"), Boolean.TRUE, 6, 1);
            // The destination chosen is Fa0/7, the same port just marked as a source. Apply must
            // show an error with that exact label and send nothing.
            enter(w, javax.swing.JComboBox.class, 3, "FastEthernet0/7");
            click(w, "Apply");
            JInternalFrame error = dialog("Error: SPAN");
            RunningApplet.named(error, javax.swing.JLabel.class, "FastEthernet0/7 cannot be a source and the destination");
            later(error, "OK");
            Thread.sleep(1000);
            assertTrue("nothing is sent", cli.getSpanSessions(null).isEmpty());
        } finally {
            // Removes session 1 in case Apply sent it anyway.
            cli.removeSpanSession(null, 1);
        }
    }

    @Test
    public void spanOnTheXlModifiesAPortsMonitoredPorts() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            JInternalFrame w = open("SPAN", new String[] { "Port", "SPAN..." });
            // Combo 0 selects the member Legacy2924. The direct commands in this test address that
            // member as es3.
            enter(w, javax.swing.JComboBox.class, 0, "Legacy2924");
            final JTable t = table(w, "Ports Being Monitored");
            Thread.sleep(2000);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    t.setRowSelectionInterval(2, 2); // FastEthernet0/3
                }
            });
            later(w, "Modify");
            JInternalFrame d = dialog("Modify Monitored Ports");
            final javax.swing.JList available = (javax.swing.JList) RunningApplet.collect(d, javax.swing.JList.class, new ArrayList()).get(0);
            // Waits up to 5 s for the dialog's first list to be filled before choosing from it.
            for (int i = 0; i < 50 && available.getModel().getSize() == 0; i++)
                Thread.sleep(100);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    available.setSelectedIndices(new int[] { 3, 4 }); // FastEthernet0/5 and 0/6 (0/3 is not offered)
                }
            });
            click(d, "Add");
            later(d, "OK");
            RunningApplet.waitClosed(d);
            click(w, "Apply");
            String f3 = "";
            for (int i = 0; i < 100 && f3.indexOf("FastEthernet0/6") == -1; i++, Thread.sleep(100))
                f3 = cli.executeCommand("es3", "/exec/show/running-config/interface/FastEthernet0%5c/3/CR")[0];
            // The two monitor lines must appear next to each other and in this order in Fa0/3's
            // configuration.
            assertTrue(f3, f3.indexOf("port monitor FastEthernet0/5\n port monitor FastEthernet0/6") != -1);
        } finally {
            cli.executeCommand("es3", "/interface/FastEthernet0%5c/3/no/port/monitor/FastEthernet0%5c/5/CR/*/no/port/monitor/FastEthernet0%5c/6/CR");
        }
    }

    @Test
    public void protectedPortIsAppliedAndReadBack() throws Exception {
        JInternalFrame w = open("Protected Port", new String[] { "Port", "Protected Port..." });
        try {
            set(table(w, "Protected"), Boolean.TRUE, 2, 1);
            click(w, "Apply");
            assertTrue(config("FastEthernet0/3", new String[] { "port protected" }).indexOf("port protected") != -1);
            Object shown = null;
            for (int i = 0; i < 100 && !Boolean.TRUE.equals(shown); i++, Thread.sleep(100))
                shown = table(w, "Protected").getValueAt(2, 1);
            assertEquals(Boolean.TRUE, shown);
        } finally {
            configure("FastEthernet0/3", "no port protected");
        }
    }

    /** The row's own check refuses 150 in the Modify dialog and nothing is sent; 40 is sent and read back. 150 typed into a cell is refused by the same check, 30 then sent. */
    @Test
    public void suppressionLevelIsRefusedAboveAHundredThenAppliedAndReadBack() throws Exception {
        try {
            // The first part edits cells directly. RunningApplet.type returns false for 150 on row
            // 4, which is Fa0/5, and shows the range message. RunningApplet.mistake on Apply
            // returns text about errors in the window, and Fa0/5 must have no storm-control line.
            // 30 is then accepted and sent.
            JInternalFrame typed = open("Flooding Control", new String[] { "Port", "Flooding Control..." });
            JTable cells = table(typed, "Broadcast Suppression Level");
            assertFalse(RunningApplet.type(cells, 4, 1, "150"));
            RunningApplet.named(typed, javax.swing.JLabel.class, "ERROR: Specify a value in the range [0.00- 100.00].");
            String message = RunningApplet.mistake(typed, "Apply");
            assertTrue(message, message.indexOf("errors in this window") != -1);
            assertTrue(config("FastEthernet0/5", new String[0]).indexOf("storm-control") == -1);
            assertTrue(RunningApplet.type(cells, 4, 1, "30"));
            click(typed, "Apply");
            assertTrue(config("FastEthernet0/5", new String[] { "broadcast level 30" }).indexOf("storm-control broadcast level 30") != -1);
            // Runs twice. level starts at 150, and the update sets 40 because level was 150. After
            // the 40 pass, it sets 0 and the loop ends.
            for (int level = 150; level > 0; level = level == 150 ? 40 : 0) {
                JInternalFrame w = open("Flooding Control", new String[] { "Port", "Flooding Control..." });
                final JTable t = table(w, "Broadcast Suppression Level");
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        t.setRowSelectionInterval(3, 3);
                    }
                });
                later(w, "Modify");
                JInternalFrame d = dialog("Modify");
                enter(d, javax.swing.JTextField.class, 0, String.valueOf(level));
                later(d, "OK");
                // For 150, the error is dismissed and the dialog cancelled, so the Apply that
                // follows has nothing to send, and Fa0/4 (row 3) is checked for no storm-control
                // line. For 40, OK closes the dialog and Apply sends the level.
                if (level == 150) {
                    JInternalFrame error = dialog("Error: Modify");
                    RunningApplet.named(error, javax.swing.JLabel.class, "Specify a value in the range [0.00- 100.00].");
                    later(error, "OK");
                    Thread.sleep(500);
                    later(d, "Cancel");
                }
                Thread.sleep(500);
                click(w, "Apply");
                Thread.sleep(1000);
                if (level == 150)
                    assertTrue("nothing is sent", config("FastEthernet0/4", new String[0]).indexOf("storm-control") == -1);
            }
            assertTrue(config("FastEthernet0/4", new String[] { "broadcast level 40" }).indexOf("storm-control broadcast level 40") != -1);
            Object shown = null;
            for (int i = 0; i < 100 && !"40".equals(shown); i++, Thread.sleep(100))
                shown = cell(table(RunningApplet.frame("Flooding Control"), "Broadcast Suppression Level"), 3, 1);
            assertEquals("40", shown);
        } finally {
            // Removes both levels set by this test.
            configure("FastEthernet0/4", "no storm-control broadcast level 40");
            configure("FastEthernet0/5", "no storm-control broadcast level 30");
        }
    }

    @Test
    public void floodingControlOnA2950AndTheXlListsTheirLevelsAndAppliesTwoPortsReadBack() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        // member, name, level column, preset, its levels, levels set, the lines they give, the lines removed after
        String[][] members = {
            { "es1", "Access2950", "Upper Utili %", "storm-control/broadcast/level/50.00/40.00", "50.00", "40.00", "30.00", "20.00",
              "storm-control broadcast level 30.00 20.00", "storm-control action shutdown", "no/storm-control/broadcast/level", "no/storm-control/action/shutdown" },
            { "es3", "Legacy2924", "Rising Threshold", "port/storm-control/broadcast/threshold/rising/500/falling/250", "500", "250", "300", "200",
              "port storm-control broadcast threshold rising 300 falling 200", "port storm-control broadcast action shutdown",
              "no/port/storm-control/broadcast/threshold", "no/port/storm-control/broadcast/action" } };
        // Ports to clean on each member: 2 carries the preset, 4 gets the new levels and 6 gets
        // the shutdown action.
        String[] ports = { "2", "4", "6" };
        for (int m = 0; m < members.length; m++) {
            String[] v = members[m];
            try {
                // The preset on Fa0/2 (row 1) lets the window show v[4] in column 5 and v[5] in
                // column 6 once it has loaded.
                cli.executeCommand(v[0], "/interface/FastEthernet0%5c/2/" + v[3] + "/CR");
                JInternalFrame w = open("Flooding Control", new String[] { "Port", "Flooding Control..." });
                enter(w, javax.swing.JComboBox.class, 0, v[1]);
                JTable t = table(w, v[2]);
                // Polls until row 1 column 5 shows the preset, which proves the member's page has
                // loaded.
                for (int i = 0; i < 100 && !v[4].equals(cell(t, 1, 5)); i++)
                    Thread.sleep(100);
                assertTrue(m == 1 || "Filter".equals(cell(t, 1, 1))); // the XL filters only with its action set
                assertEquals(v[5], cell(t, 1, 6));
                set(t, v[6], 3, 5);
                set(t, v[7], 3, 6);
                set(t, "Shutdown", 5, 1);
                click(w, "Apply");
                String f4 = "", f6 = "";
                for (int i = 0; i < 100 && (f4.indexOf(v[8]) == -1 || f6.indexOf(v[9]) == -1); i++, Thread.sleep(100)) {
                    f4 = cli.executeCommand(v[0], "/exec/show/running-config/interface/FastEthernet0%5c/4/CR")[0];
                    f6 = cli.executeCommand(v[0], "/exec/show/running-config/interface/FastEthernet0%5c/6/CR")[0];
                }
                assertTrue(f4, f4.indexOf(v[8]) != -1);
                assertTrue(f6, f6.indexOf(v[9]) != -1);
                // Refresh goes through RunningApplet.click, not the local click helper.
                RunningApplet.click(w, "Refresh");
                for (int i = 0; i < 100 && !"Shutdown".equals(cell(t, 5, 1)); i++)
                    Thread.sleep(100);
                assertEquals("Shutdown", cell(t, 5, 1));
                assertTrue(m == 1 || "Filter".equals(cell(t, 3, 1)));
                // After Refresh, row 3 column 6 must show the second level that was set, v[7].
                assertEquals(v[7], cell(t, 3, 6));
            } finally {
                // Each member is cleaned in a finally inside the loop, so the second member starts
                // clean even if the first failed.
                for (int i = 0; i < ports.length; i++) {
                    cli.executeCommand(v[0], "/interface/FastEthernet0%5c/" + ports[i] + "/" + v[10] + "/CR");
                    cli.executeCommand(v[0], "/interface/FastEthernet0%5c/" + ports[i] + "/" + v[11] + "/CR");
                }
            }
        }
    }

    @Test
    public void etherChannelIsCreatedOnALegacyMemberAndReadBack() throws Exception {
        JInternalFrame w = open("EtherChannels", new String[] { "Port", "EtherChannels..." });
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            enter(w, javax.swing.JComboBox.class, 0, "Legacy2924");
            Thread.sleep(2000);
            later(w, "Create");
            JInternalFrame d = dialog("Create EtherChannel");
            // In the Create dialog, combo 1 is set to None. Rows 4 and 5 of the In Group table are
            // Fa0/5 and Fa0/6, and the text field gives group 2.
            enter(d, javax.swing.JComboBox.class, 1, "None");
            JTable ports = table(d, "In Group");
            set(ports, Boolean.TRUE, 4, 1);
            set(ports, Boolean.TRUE, 5, 1);
            enter(d, javax.swing.JTextField.class, 0, "2");
            // Combo 0 of the Create dialog is set to source for this member.
            enter(d, javax.swing.JComboBox.class, 0, "source");
            later(d, "OK");
            Thread.sleep(500);
            click(w, "Apply");
            String groups = "";
            for (int i = 0; i < 100 && groups.indexOf("FastEthernet0/6") == -1; i++, Thread.sleep(100))
                groups = cli.executeCommand("es3", "/exec/show/port/group/CR")[0];
            // show port group must list exactly the two members of group 2 once Fa0/6 appears.
            assertEquals("Group 2 FastEthernet0/5 on\nGroup 2 FastEthernet0/6 on", groups.trim());
            assertEquals("Fa0/5,Fa0/6", cell(table(w, "Ports"), 0, 1));
        } finally {
            cli.executeCommand("es3", "/interface/FastEthernet0%5c/5/no/port/group/CR/*/FastEthernet0%5c/6/no/port/group/CR");
        }
    }

    @Test
    public void etherChannelOnThe2950WithTheModeLeftAsOfferedIsMadeAndReadBack() throws Exception {
        JInternalFrame w = open("EtherChannels", new String[] { "Port", "EtherChannels..." });
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            enter(w, javax.swing.JComboBox.class, 0, "Access2950");
            Thread.sleep(2000);
            later(w, "Create");
            JInternalFrame d = dialog("Create EtherChannel");
            // No mode is chosen in the dialog: the test accepts the mode the dialog offers.
            enter(d, javax.swing.JComboBox.class, 1, "None");
            JTable ports = table(d, "In Group");
            set(ports, Boolean.TRUE, 4, 1);
            set(ports, Boolean.TRUE, 5, 1);
            enter(d, javax.swing.JTextField.class, 0, "2");
            later(d, "OK");
            RunningApplet.waitClosed(d);
            click(w, "Apply");
            String groups = "";
            // This member is addressed by its name Access2950, not by an es-number as the
            // Legacy2924 tests do.
            for (int i = 0; i < 100 && groups.indexOf("Fa0/6") == -1; i++, Thread.sleep(100))
                groups = cli.executeCommand("Access2950", "/exec/show/etherchannel/summary/CR")[0];
            assertTrue(groups, groups.indexOf("Po2(SD)      Fa0/5(D)   Fa0/6(D)") != -1);
            Object shown = null;
            // Waits up to 30 s for the channel's status column to read back before checking its
            // member list.
            for (int i = 0; i < 300 && !"(Down)(Layer2)".equals(shown); i++, Thread.sleep(100))
                shown = cell(table(w, "Ports"), 0, 2);
            assertEquals("Fa0/5,Fa0/6", cell(table(w, "Ports"), 0, 1));
        } finally {
            cli.executeCommand("Access2950", "/interface/FastEthernet0%5c/5/no/channel-group/CR/*/FastEthernet0%5c/6/no/channel-group/CR/*/no/interface/Port-channel2/CR");
        }
    }

    @Test
    public void etherChannelAndLoadBalanceAreSetOnThe3550AndReadBack() throws Exception {
        JInternalFrame w = open("EtherChannels", new String[] { "Port", "EtherChannels..." });
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            enter(w, javax.swing.JComboBox.class, 0, "Switch");
            Thread.sleep(2000);
            later(w, "Create");
            JInternalFrame d = dialog("Create EtherChannel");
            enter(d, javax.swing.JComboBox.class, 1, "None");
            JTable ports = table(d, "In Group");
            // Here ports are found by name rather than by row index. Each of Fa0/7 and Fa0/8 is
            // checked into the group and given the mode On in column 3.
            for (int r = 0; r < ports.getRowCount(); r++)
                if ("Fa0/7".equals(cell(ports, r, 0)) || "Fa0/8".equals(cell(ports, r, 0))) {
                    set(ports, Boolean.TRUE, r, 1);
                    set(ports, "On", r, 3);
                }
            enter(d, javax.swing.JTextField.class, 0, "4");
            later(d, "OK");
            Thread.sleep(500);
            click(w, "Apply");
            String groups = "";
            for (int i = 0; i < 100 && groups.indexOf("Fa0/8") == -1; i++, Thread.sleep(100))
                groups = cli.executeCommand("/exec/show/etherchannel/summary/CR")[0];
            assertTrue(groups, groups.indexOf("Po4(SD)      Fa0/7(D)   Fa0/8(D)") != -1);
            Object shown = null;
            for (int i = 0; i < 300 && !"(Down)(Layer2)".equals(shown); i++, Thread.sleep(100))
                shown = cell(table(w, "Ports"), 0, 2); // read back by the apply's loads
            assertEquals("(Down)(Layer2)", shown);
            assertEquals("Fa0/7,Fa0/8", cell(table(w, "Ports"), 0, 1));
            // the channel's group can be read back while its apply still runs; the change waits
            // until the apply and its read-back are over (Refresh is off till then)
            for (int i = 0; i < 600 && !RunningApplet.button(w, "Refresh").isEnabled(); i++)
                Thread.sleep(100);
            RunningApplet.settle();
            // Combo 1 of the window holds the load-balance method. It is changed only after the
            // channel's apply and read-back are over.
            enter(w, javax.swing.JComboBox.class, 1, "Destination MAC address");
            click(w, "Apply");
            String balance = "";
            for (int i = 0; i < 100 && balance.indexOf("Destination") == -1; i++, Thread.sleep(100))
                balance = cli.executeCommand("/exec/show/etherchannel/load-balance/CR")[0];
            // show etherchannel load-balance must print the chosen method by itself.
            assertEquals("Destination MAC address", balance.trim());
        } finally {
            // Removes the two members, then Port-channel4 and the load-balance setting.
            cli.executeCommand("/interface/FastEthernet0%5c/7/no/channel-group/CR/*/FastEthernet0%5c/8/no/channel-group/CR");
            cli.executeCommand("/configure/no/interface/Port-channel4/CR/*/no/port-channel/load-balance/CR");
        }
    }

    @Test
    public void portSettingsFromThePortPopupDescribesThePort() throws Exception {
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        List ports = new ArrayList();
        // Polls up to 10 s for the front panel to hold PortComponent instances. The first one gets
        // the popup.
        for (int i = 0; i < 100 && ports.isEmpty(); i++, Thread.sleep(100))
            ports = RunningApplet.collect(panel, PortComponent.class, new ArrayList());
        RunningApplet.popup((java.awt.Component) ports.get(0), "Port Settings...");
        JInternalFrame d = dialog("Modify Port Settings");
        String port = "";
        // The dialog's port label matches the pattern whether it shows Fa0/1 or a longer name,
        // because the letters after Fa or Gi are optional. expandName gives the full name used in
        // CLI paths.
        for (int i = 0; i < 50 && port.length() == 0; i++, Thread.sleep(100)) {
            List labels = RunningApplet.collect(d, javax.swing.JLabel.class, new ArrayList());
            for (int k = 0; k < labels.size(); k++)
                if (String.valueOf(((javax.swing.JLabel) labels.get(k)).getText()).matches("(Fa|Gi)[a-zA-Z]*\\d.*"))
                    port = InterfaceNameConverter.expandName(((javax.swing.JLabel) labels.get(k)).getText());
        }
        try {
            enter(d, javax.swing.JTextField.class, 0, "kiosk");
            later(d, "OK");
            String text = config(port, new String[] { "description kiosk" });
            // Setting only a description from the popup must not shut the port down.
            assertTrue(text, text.indexOf("description kiosk") != -1 && text.indexOf("shutdown") == -1);
            RunningApplet.popup((java.awt.Component) ports.get(0), "Port Settings...");
            d = dialog("Modify Port Settings");
            String shown = "";
            // The popup dialog opened a second time must show the stored description in its first
            // text field.
            for (int i = 0; i < 50 && !"kiosk".equals(shown); i++, Thread.sleep(100)) {
                List fields = RunningApplet.collect(d, javax.swing.JTextField.class, new ArrayList());
                shown = fields.isEmpty() ? "" : ((javax.swing.JTextField) fields.get(0)).getText();
            }
            assertEquals("the dialog opens with the port's description", "kiosk", shown);
            // Closes the dialog and any other windows left open before the description is cleared.
            RunningApplet.closeLeftovers();
        } finally {
            configure(port, "no description");
        }
    }
}
