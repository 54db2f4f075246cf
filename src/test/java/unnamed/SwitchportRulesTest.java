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
 * are kept, how the modes and encapsulations read, and a key line without a value.
 */
public class SwitchportRulesTest {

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
        List ports = SwitchportInfo.parse(OUTPUT);
        assertEquals(2, ports.size());
        assertEquals("FastEthernet0/1", ((SwitchportInfo) ports.get(0)).portName);
        assertEquals(3, SwitchportInfo.parse(OUTPUT, true).size());
    }

    @Test
    public void accessPortKeepsTheVlanNumberOnly() throws Exception {
        SwitchportInfo access = (SwitchportInfo) SwitchportInfo.parse(OUTPUT).get(0);
        assertEquals("Static Access", access.adminMode);
        assertEquals("Static Access", access.operMode);
        assertEquals("Native", access.operEncapsulation);
        assertEquals("10", access.accessVlan);
    }

    @Test
    public void trunkWithoutNegotiationNamesItsEncapsulation() throws Exception {
        SwitchportInfo trunk = (SwitchportInfo) SwitchportInfo.parse(OUTPUT).get(1);
        assertEquals("802.1Q Trunk - Nonnegotiate", trunk.adminMode);
        assertEquals("802.1Q Trunk - Nonnegotiate", trunk.operMode);
        assertEquals("1", trunk.nativeVlan);
        assertEquals("ALL", trunk.trunkVlans);
    }

    @Test
    public void keyLineWithoutValueIsACliError() {
        try {
            SwitchportInfo.parse("Name:\n");
            fail("a name line without a name must be refused");
        } catch (CliException expected) {
        }
    }

    /** The window's port table (the one with a Speed column) once it holds rows; the page reads the device off the EDT. */
    static JTable portTable(JInternalFrame w) throws Exception {
        for (int i = 0; i < 300; i++) {
            List t = RunningApplet.collect(w, JTable.class, new ArrayList());
            for (int k = 0; k < t.size(); k++) {
                JTable table = (JTable) t.get(k);
                if (table.getRowCount() > 0 && table.getColumnCount() > 4 && "Speed".equals(table.getColumnName(4)))
                    return table;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no port table");
    }

    static int column(JTable t, String title) {
        for (int c = 0; c < t.getColumnCount(); c++)
            if (t.getColumnName(c).equals(title))
                return c;
        throw new AssertionError("no column " + title);
    }

    static void click(final java.awt.Container w, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                List buttons = RunningApplet.collect(w, javax.swing.JButton.class, new ArrayList());
                for (int i = 0; i < buttons.size(); i++)
                    if (text.equals(((javax.swing.JButton) buttons.get(i)).getText()))
                        ((javax.swing.JButton) buttons.get(i)).doClick();
            }
        });
    }

    /** Opens the window from its menu entry once the members' menus are built. */
    static JInternalFrame open(String title, String[] path) throws Exception {
        for (int i = 0; i < 300 && RunningApplet.find(RunningApplet.get().getJMenuBar(), path) == null; i++)
            Thread.sleep(100);
        return RunningApplet.open(title, path);
    }

    static Object cell(final JTable t, final int row, final int col) throws Exception {
        final Object[] value = new Object[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                value[0] = ((ConfigurableItem) t.getValueAt(row, col)).getValue();
            }
        });
        return value[0];
    }

    @Test
    public void portSettingsAppliesASpeedAndReadsItBack() throws Exception {
        final JInternalFrame w = open("Port Settings", new String[] { "Port", "Port Settings..." });
        final JTable t = portTable(w);
        assertEquals(26, t.getRowCount());
        final int speed = column(t, "Speed");
        assertEquals("Fa0/3", cell(t, 2, 0));
        assertEquals("auto", cell(t, 2, speed));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((ComboBoxWidget) t.getValueAt(2, speed)).setSelectedValue("10");
            }
        });
        click(w, "Apply");
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            String now = null;
            for (int i = 0; i < 100 && !"10".equals(now = cli.getInterfaceSpeed(null, "FastEthernet0/3")); i++)
                Thread.sleep(100);
            assertEquals("10", now);
            Object shown = null;
            for (int i = 0; i < 100 && !"10".equals(shown); i++) {
                Thread.sleep(100);
                shown = cell(portTable(w), 2, speed);
            }
            assertEquals("the window reads the applied speed back", "10", shown);
        } finally {
            cli.setSpeed(null, "FastEthernet0/3", "auto");
        }
    }

    @Test
    public void portSettingsSourceFollowsTheFamily() throws Exception {
        ViewFactory factory = new ViewFactory();
        assertTrue(factory.create(CommonSwitch2.createSwitch(null, "WS-C3550-24-PWR")) instanceof PortSettingsPage2);
        assertEquals(PortStateTableModel.class, factory.create(CommonSwitch2.createSwitch(null, "WS-C3750-24TS")).getClass());
    }

    @Test
    public void speedAndDuplexChoicesFollowThePortKind() throws Exception {
        PortSettingsPage2 page = new PortSettingsPage2(CommonSwitch2.createSwitch(null, "WS-C3550-24-PWR"));
        assertArrayEquals(new String[] { "auto", "10", "100" }, page.getPortNames("Fa0/1"));
        assertArrayEquals(new String[] { "auto", "half", "full" }, page.getPortValues("Fa0/1"));
        assertTrue("only Gi ports show the send flow control", page.getPort("Gi0/1").visible);
        assertFalse(page.getPort("Fa0/1").visible);
    }

    @Test
    public void powerColumnsLineUpWithEveryPortAndMarkPortsWithoutPower() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        String[] names = cli.getPortNameList(null);
        String[] oper = cli.getPowerDescriptions(null);
        String[] device = cli.getPowerUnits(null);
        cli.finishPowerQuery();
        assertEquals(names.length, oper.length);
        assertEquals("on", oper[1]);
        assertEquals("IP Phone", device[1]);
        assertEquals("off", oper[2]);
        assertEquals("a port the table does not list shows NA", "NA", oper[names.length - 1]);
    }

    @Test
    public void spanSessionIsConfiguredReadBackAndRemoved() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        try {
            cli.addSpanSource(null, 2, "FastEthernet0/7", false, true);
            cli.addSpanSource(null, 2, "FastEthernet0/8", true, true);
            cli.setSpanDestination(null, 2, "FastEthernet0/12", "DOT1Q");
            List sessions = cli.getSpanSessions(null);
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
            cli.removeSpanSession(null, 2);
        }
        assertTrue(cli.getSpanSessions(null).isEmpty());
    }
}
