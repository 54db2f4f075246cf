/*
 * Tests the routing parsers and the IP routing windows in two ways. Parser tests feed fixed
 * command output (route table, protocols, OSPF interfaces and areas, PIM and mroute text) into
 * RouteTableParser, InterfaceInfo, MulticastPimInfo and MrouteCountParser, then check the rows
 * they build. Window tests open windows from the applet's menus through RunningApplet, edit them
 * on the Swing event thread and press OK. They then check the switch's running configuration,
 * fetched over HTTP by device, and what a reopened window reads back. All window tests share one
 * running applet and one StandInSwitch, so each sets up the device state it needs and undoes its
 * changes at the end, while the polling helpers wait a bounded time for loads and fail with an
 * AssertionError.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.RunningApplet.click;
import static unnamed.RunningApplet.named;
import static unnamed.RunningApplet.waitClosed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Rules of the routing parsers that the IP Routing Protocols window rests on: which networks the
 * RIP tab offers (classful networks of the connected subnets, once each) and which of them RIP
 * already routes for, and the rows of the IGRP, EIGRP and OSPF tabs and of the OSPF advanced pages;
 * the advanced pages' marks on their owner's button; and the IP routing windows used from their menu
 * entries against the stand-in switch.
 */
public class RoutingRulesTest {

    private static final String ROUTES =
        "Codes: C - connected, S - static, I - IGRP, R - RIP, M - mobile, B - BGP\n"
        + "       D - EIGRP, EX - EIGRP external, O - OSPF, IA - OSPF inter area\n"
        + "\n"
        + "Gateway of last resort is 10.1.1.254 to network 0.0.0.0\n"
        + "\n"
        + "     10.0.0.0/24 is subnetted, 2 subnets\n"
        + "C       10.1.1.0 is directly connected, Vlan1\n"
        + "C       10.1.2.0 is directly connected, Vlan2\n"
        + "     172.16.0.0/16 is variably subnetted, 2 subnets, 2 masks\n"
        + "C       172.16.5.0/24 is directly connected, Vlan5\n"
        + "S*   0.0.0.0/0 [1/0] via 10.1.1.254\n";

    /**
     * Protocol text with four blocks, one per quoted protocol name; the number after igrp, eigrp
     * and ospf is the autonomous system or process id that the row tests expect. Passive
     * interfaces appear only under eigrp (Vlan5) and ospf (Vlan2), so a reader that tied them to
     * the wrong block would mark Vlan5 in the OSPF interface test. The ospf block's "Maximum path:
     * 4" is the value the process row reports.
     */
    private static final String PROTOCOLS =
        "Routing Protocol is \"rip\"\n"
        + "  Sending updates every 30 seconds, next due in 12 seconds\n"
        + "  Routing for Networks:\n"
        + "    10.0.0.0\n"
        + "  Routing Information Sources:\n"
        + "    Gateway         Distance      Last Update\n"
        + "\n"
        + "Routing Protocol is \"igrp 10\"\n"
        + "  Routing for Networks:\n"
        + "    172.16.0.0\n"
        + "  Routing Information Sources:\n"
        + "\n"
        + "Routing Protocol is \"eigrp 20\"\n"
        + "  Routing for Networks:\n"
        + "    10.1.0.0/16\n"
        + "  Passive Interface(s):\n"
        + "    Vlan5\n"
        + "  Routing Information Sources:\n"
        + "\n"
        + "Routing Protocol is \"ospf 1\"\n"
        + "  Maximum path: 4\n"
        + "  Routing for Networks:\n"
        + "    10.1.1.0 0.0.0.255 area 0\n"
        + "  Passive Interface(s):\n"
        + "    Vlan2\n"
        + "  Routing Information Sources:\n"
        + "  Distance: (default is 110)\n";

    /**
     * Builds a fresh parser result from the two fixed texts on every call, so no test sees state
     * left by another.
     */
    private RouteInfo parse() throws Exception {
        return new RouteTableParser().parseRouteInfo(ROUTES, PROTOCOLS);
    }

    @Test
    public void connectedRoutesKeepTheirPrefixLength() throws Exception {
        assertEquals(Arrays.asList("10.1.1.0/24", "10.1.2.0/24", "172.16.5.0/24"), parse().getConnectedRoutes());
    }

    @Test
    public void subnetsAreOfferedOnceAsClassfulNetworks() throws Exception {
        RouteInfo info = parse();
        assertEquals(2, info.getSubnets().size());
        assertTrue(info.getSubnets().contains("10.0.0.0"));
        assertTrue(info.getSubnets().contains("172.16.0.0"));
    }

    /**
     * Only the rip block's "Routing for Networks" list is read here, giving 10.0.0.0. The
     * containsAll check keeps the rule the RIP tab rests on: every network RIP routes for is one
     * of the offered subnets, so its row can be shown as enabled.
     */
    @Test
    public void ripNetworksMatchTheOfferedSubnets() throws Exception {
        RouteInfo info = parse();
        assertEquals(Arrays.asList("10.0.0.0"), info.getRoutingNetworks());
        assertTrue(info.getSubnets().containsAll(info.getRoutingNetworks()));
    }

    @Test
    public void igrpRowsCarryTheAutonomousSystem() throws Exception {
        assertArrayEquals(new String[] {"172.16.0.0", "10"}, (Object[]) parse().getRipRoutes().get(0));
    }

    @Test
    public void eigrpRowsGiveTheWildcardAndAutonomousSystem() throws Exception {
        // the EIGRP tab's rows: address, wildcard mask, AS
        assertArrayEquals(new String[] {"10.1.0.0", "0.0.255.255", "20"}, (Object[]) parse().getOspfRoutes().get(0));
    }

    @Test
    public void ospfRowsGiveTheWildcardAreaAndProcess() throws Exception {
        // the OSPF tab's rows: address, wildcard mask, area, process id
        assertArrayEquals(new String[] {"10.1.1.0", "0.0.0.255", "0", "1"}, (Object[]) parse().getEigrpRoutes().get(0));
    }

    /**
     * The route table's last-resort wording and the plain "Default gateway is" wording both give
     * the address that follows "is". When the table says the gateway is not set, the result is the
     * empty string, not null.
     */
    @Test
    public void gatewayIsReadFromEitherWordingAndEmptyWhenNotSet() throws Exception {
        assertEquals("10.1.1.254", RouteTableParser.parseGatewayAddress(ROUTES));
        assertEquals("10.0.0.1", RouteTableParser.parseGatewayAddress("Default gateway is 10.0.0.1\n"));
        assertEquals("", RouteTableParser.parseGatewayAddress("Gateway of last resort is not set\n"));
    }

    /**
     * Two OSPF interface blocks, each opening with its interface line and giving process id 1.
     * Neither says passive, so passivity has to come from the protocols text.
     */
    private static final String OSPF_INTERFACES =
        "Vlan1 is up, line protocol is up\n"
        + "  Internet Address 10.1.1.1/24, Area 0\n"
        + "  Process ID 1, Router ID 10.1.1.1, Network Type BROADCAST, Cost: 1\n"
        + "Vlan2 is up, line protocol is up\n"
        + "  Internet Address 10.1.2.1/24, Area 0\n"
        + "  Process ID 1, Router ID 10.1.1.1, Network Type BROADCAST, Cost: 1\n";

    /**
     * OSPF process text with two areas. The backbone is written BACKBONE(0), and the number in
     * parentheses is its area; it holds two ranges, and area 5 holds one. Each range line gives a
     * prefix, Active or Passive, and Advertise or DoNotAdvertise.
     */
    private static final String OSPF =
        " Routing Process \"ospf 1\" with ID 10.1.1.1\n"
        + " Number of areas in this router is 1. 1 normal 0 stub 0 nssa\n"
        + "    Area BACKBONE(0)\n"
        + "        Number of interfaces in this area is 2\n"
        + "        Area ranges are\n"
        + "           10.1.0.0/16 Passive Advertise\n"
        + "           10.2.0.0/16 Passive DoNotAdvertise\n"
        + "    Area 5\n"
        + "        Area ranges are\n"
        + "           10.5.0.0/24 Active Advertise\n";

    /**
     * parseInterfaces supplies the rows and parseOspf runs afterwards to mark them. The passive
     * flag lands only on Vlan2, listed under the ospf block. Vlan5, passive only for eigrp, never
     * becomes a row because it has no OSPF interface block. The process row pairs id 1 with the
     * "Maximum path: 4" value.
     */
    @Test
    public void ospfInterfacesArePassiveOnlyWhereTheProtocolSaysSo() {
        InterfaceInfo info = new InterfaceInfo();
        info.parseInterfaces(OSPF_INTERFACES);
        info.parseOspf(PROTOCOLS);
        assertEquals(2, info.interfaces.size());
        assertArrayEquals(new Object[] {"1", "Vlan1", Boolean.FALSE}, (Object[]) info.interfaces.get(0));
        assertArrayEquals(new Object[] {"1", "Vlan2", Boolean.TRUE}, (Object[]) info.interfaces.get(1));
        assertArrayEquals(new Object[] {"1", "4"}, (Object[]) info.processes.get(0));
    }

    @Test
    public void areaRangesTakeTheirAreaMaskAndAdvertiseFlag() {
        InterfaceInfo info = new InterfaceInfo();
        info.parseAreas(OSPF);
        assertEquals(3, info.areaRanges.size());
        AreaRange first = (AreaRange) info.areaRanges.get(0);
        assertEquals("1", first.process);
        assertEquals("0", first.area);
        assertEquals("255.255.0.0", first.mask);
        assertEquals(Boolean.TRUE, first.advertised);
        assertEquals(Boolean.FALSE, ((AreaRange) info.areaRanges.get(1)).advertised);
        AreaRange last = (AreaRange) info.areaRanges.get(2);
        assertEquals("5", last.area);
        assertEquals("255.255.255.0", last.mask);
        assertEquals(Boolean.TRUE, last.active);
    }

    // ---- the advanced routing pages and their owner's Advanced button ----

    private static int applied;

    /**
     * Builds a page owned by the given button, with null as the first argument. doApply only
     * counts into the static field applied, validate2 always passes, needsUpdate reports the
     * pending flag and loadRows does nothing, so only the base class's own flow is exercised. All
     * pages built here share that counter, so a test that reads it resets it first.
     */
    private static ConfigPageBase page(LabeledButton owner, final boolean pending) {
        return new ConfigPageBase(null, owner) {
            public void doApply() {
                applied++;
            }

            public boolean validate2() {
                return true;
            }

            public boolean needsUpdate() {
                return pending;
            }

            void loadRows() {
            }
        };
    }

    /**
     * The order of steps is the rule under test. An unchanged page first leaves the button
     * unmarked, then the changed page marks it. A later unchanged page must not clear the mark,
     * because one page having no changes says nothing about another page's pending edit.
     */
    @Test
    public void aPageWithChangesMarksItsAdvancedButtonAndAnUnchangedPageKeepsTheMark() throws Exception {
        LabeledButton advanced = new LabeledButton("Advanced");
        ConfigPageBase changed = page(advanced, true);
        ConfigPageBase unchanged = page(advanced, false);
        unchanged.applyChanges(unchanged);
        assertTrue("no mark without changes", !advanced.isDirty());
        changed.applyChanges(changed);
        assertTrue(advanced.isDirty());
        unchanged.applyChanges(unchanged);
        assertTrue("a page without changes does not clear the mark", advanced.isDirty());
    }

    /**
     * The page's needsUpdate follows the combo box, which is dirty after setInitialValue("Enable")
     * and a selection of "Disable". buildContent runs before addChild so the page has content to
     * hold the combo. validate must succeed and mark the owning Advanced button, yet leave the
     * combo dirty, so the edit is applied only when the owner's window applies.
     */
    @Test
    public void theOkOfAnAdvancedPageMarksItsOwnerAndLeavesTheEditForTheOwnersApply() throws Exception {
        LabeledButton advanced = new LabeledButton("Advanced");
        final ComboBoxWidget summary = new ComboBoxWidget("Summarization: ", new String[] {"Enable", "Disable"});
        ConfigPageBase page = new ConfigPageBase(null, advanced) {
            public void doApply() {
            }

            public boolean validate2() {
                return true;
            }

            public boolean needsUpdate() {
                return summary.isDirty();
            }

            void loadRows() {
            }
        };
        page.buildContent();
        page.addChild(summary);
        summary.setInitialValue("Enable");
        summary.setSelectedValue("Disable");
        assertTrue(page.validate());
        assertTrue("the owner is marked", advanced.isDirty());
        assertTrue("the edit waits for the owner's validate2", summary.isDirty());
    }

    /**
     * The counter shows how often the page reads the device. Two loadData calls in a row leave it
     * at 1. Only after buildContent starts a new visit does the next loadData read again, bringing
     * it to 2.
     */
    @Test
    public void aPageReadsTheDeviceOncePerVisit() throws Exception {
        ConfigPageBase page = page(new LabeledButton("Advanced"), false);
        applied = 0;
        page.loadData(page);
        page.loadData(page);
        assertEquals(1, applied);
        page.buildContent();
        page.loadData(page);
        assertEquals(2, applied);
    }

    /**
     * Talks to StandInSwitch through a ClusterCli on the local port and hands the first string of
     * each answer to the parser. Routing is turned off first so the negative case is seen, then
     * turned on again, which leaves the switch routing for later tests.
     */
    @Test
    public void routingReadsAsEnabledOnlyOnceTheSwitchRoutes() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/");
        cli.executeCommand("/configure/no/ip/routing/CR");
        assertTrue(!RouteTableParser.isIpRoutingEnabled(cli.executeCommand("/exec/show/protocols/CR")[0]));
        cli.executeCommand("/configure/ip/routing/CR");
        assertTrue(RouteTableParser.isIpRoutingEnabled(cli.executeCommand("/exec/show/protocols/CR")[0]));
    }

    // ---- the windows, used as a new user would against the stand-in switch ----

    @Test
    public void ipRoutingIsEnabledWithAGatewayAndReadBack() throws Exception {
        // The menu path is walked by open, which first waits for the menus to exist.
        String[] menu = {"Device", "IP Routing", "Enable/Disable..."};
        JInternalFrame window = open("Enable/Disable IP Routing", menu);
        final JCheckBox routing = (JCheckBox) named(window, JCheckBox.class, "Enable IP Routing");
        final JTextField gateway = (JTextField) RunningApplet.collect(window, JTextField.class, new ArrayList()).get(0);
        // The two-second sleep lets the window finish reading the device before its fields are
        // edited; otherwise a late load could overwrite the edits.
        Thread.sleep(2000);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The box is clicked only when it is not already selected, so a switch that
                // already routes stays enabled instead of being toggled off.
                if (!routing.isSelected())
                    routing.doClick();
                gateway.setText("127.0.0.254");
            }
        });
        click(window, "OK");
        waitClosed(window);
        // The window is opened again to show the values were written and read back. The loop polls
        // up to 100 times at 100 ms, about ten seconds, and stops as soon as both the box and the
        // gateway text match.
        window = open("Enable/Disable IP Routing", menu);
        JCheckBox again = (JCheckBox) named(window, JCheckBox.class, "Enable IP Routing");
        JTextField gatewayAgain = (JTextField) RunningApplet.collect(window, JTextField.class, new ArrayList()).get(0);
        for (int i = 0; i < 100 && !(again.isSelected() && "127.0.0.254".equals(gatewayAgain.getText())); i++)
            Thread.sleep(100);
        assertTrue("routing read back as enabled", again.isSelected());
        assertEquals("127.0.0.254", gatewayAgain.getText());
        click(window, "Cancel");
        waitClosed(window);
    }

    @Test
    public void ripIsEnabledOnANetworkAndReadBack() throws Exception {
        device("/configure/ip/routing/CR/*/no/router/rip/CR");
        String[] menu = {"Device", "IP Routing", "Protocols..."};
        JInternalFrame window = open("IP Routing Protocols", menu);
        final JTable rip = ripTable(window);
        assertEquals(Boolean.FALSE, rip.getValueAt(0, 1));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                rip.setValueAt(Boolean.TRUE, 0, 1);
            }
        });
        // OK both closes the window and sends the change. The check that follows reads the switch
        // directly, then the window is reopened to see the box read back as checked.
        click(window, "OK");
        waitClosed(window);
        String protocols = device("/exec/show/ip/protocols/CR");
        assertTrue(protocols, protocols.indexOf("Routing Protocol is \"rip\"") >= 0 && protocols.indexOf("    127.0.0.0") >= 0);
        window = open("IP Routing Protocols", menu);
        assertEquals(Boolean.TRUE, ripTable(window).getValueAt(0, 1));
        click(window, "Cancel");
        waitClosed(window);
    }

    @Test
    public void aStaticRouteIsAddedAndReadBack() throws Exception {
        // Routing is turned on first so a static route can be added. The two-second sleep lets the
        // tabs fill before their tables are searched.
        device("/configure/ip/routing/CR");
        String[] menu = {"Device", "IP Routing", "Protocols..."};
        JInternalFrame window = open("IP Routing Protocols", menu);
        Thread.sleep(2000);
        // the Add of the static routes: the one beside the static routes table (OSPF's also has four columns)
        Component staticPanel = window;
        // Two tables have four columns, so the static one is picked by "Gateway IP" as its third
        // column name. From that table the loop climbs parent by parent and stops at the first
        // container holding a button that reads Add, so the click hits the static routes' Add
        // rather than another page's. If no table matches, staticPanel stays the whole window.
        List routeTables = RunningApplet.collect(window, JTable.class, new ArrayList());
        for (int k = 0; k < routeTables.size(); k++)
            if (((JTable) routeTables.get(k)).getColumnCount() == 4 && "Gateway IP".equals(((JTable) routeTables.get(k)).getColumnName(2)))
                for (staticPanel = (Component) routeTables.get(k); staticPanel.getParent() != null; staticPanel = staticPanel.getParent()) {
                    List buttons = RunningApplet.collect(staticPanel, AbstractButton.class, new ArrayList());
                    boolean found = false;
                    for (int i = 0; i < buttons.size(); i++)
                        found |= "Add".equals(((AbstractButton) buttons.get(i)).getText());
                    if (found)
                        break;
                }
        click(staticPanel, "Add");
        JInternalFrame add = waitFrame("Add Static Route");
        final List fields = RunningApplet.collect(add, JTextField.class, new ArrayList());
        final javax.swing.JComboBox gateway = (javax.swing.JComboBox) RunningApplet.collect(add, javax.swing.JComboBox.class, new ArrayList()).get(0);
        // The gateway combo box fills after the dialog opens. Waiting for at least two items keeps
        // the selection of "Enter Gateway IP" from landing on a list that lacks it. With that
        // choice the dialog's last text field takes the typed gateway, while the first two take
        // destination and mask.
        for (int i = 0; i < 100 && gateway.getItemCount() < 2; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) fields.get(0)).setText("192.168.50.0");
                ((JTextField) fields.get(1)).setText("255.255.255.0");
                gateway.setSelectedItem("Enter Gateway IP");
                ((JTextField) fields.get(fields.size() - 1)).setText("127.0.0.9");
            }
        });
        click(add, "OK");
        waitClosed(add);
        click(window, "OK");
        waitClosed(window);
        // The route must reach the running configuration as one "ip route" line with destination,
        // mask and gateway in that order.
        assertTrue(device("/exec/show/running-config/CR").indexOf("ip route 192.168.50.0 255.255.255.0 127.0.0.9") >= 0);
        window = open("IP Routing Protocols", menu);
        // After reopening, the static table is searched again on every round and counts only once
        // it lists rows. Each row is joined from its first three cells, so the new route can be
        // found among any routes already on the switch.
        JTable routes = null;
        for (int i = 0; i < 100 && routes == null; i++) {
            List tables = RunningApplet.collect(window, JTable.class, new ArrayList());
            for (int k = 0; k < tables.size(); k++)
                if (((JTable) tables.get(k)).getColumnCount() == 4 && "Gateway IP".equals(((JTable) tables.get(k)).getColumnName(2)) && ((JTable) tables.get(k)).getRowCount() > 0)
                    routes = (JTable) tables.get(k);
            Thread.sleep(100);
        }
        assertTrue("the static routes are listed", routes != null);
        List rows = new ArrayList();
        for (int r = 0; r < routes.getRowCount(); r++)
            rows.add(routes.getValueAt(r, 0) + " " + routes.getValueAt(r, 1) + " " + routes.getValueAt(r, 2));
        assertTrue(rows.toString(), rows.contains("192.168.50.0 255.255.255.0 127.0.0.9"));
        click(window, "Cancel");
        waitClosed(window);
    }

    @Test
    public void anOspfNetworkIsAddedAndReadBackAndAProcessIdOutOfRangeRefused() throws Exception {
        // OSPF process 1 is removed before the window opens, so the added network becomes the
        // process's first row.
        device("/configure/ip/routing/CR/*/no/router/ospf/1/CR");
        String[] menu = {"Device", "IP Routing", "Protocols..."};
        // ospfTab waits a second after choosing the tab, so the OSPF page is showing when Add is
        // clicked.
        JInternalFrame window = ospfTab(open("IP Routing Protocols", menu));
        click(window, "Add");
        JInternalFrame add = waitFrame("Add OSPF Network");
        final List fields = RunningApplet.collect(add, JTextField.class, new ArrayList());
        final javax.swing.JComboBox address = (javax.swing.JComboBox) RunningApplet.collect(add, javax.swing.JComboBox.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                address.setSelectedItem("127.0.0.0");
                ((JTextField) fields.get(0)).setText("0.255.255.255");
            }
        });
        click(add, "OK");
        waitClosed(add);
        click(window, "OK");
        waitClosed(window);
        // The switch must list the network with its wildcard under area 0, an area the test never
        // typed.
        assertTrue(device("/exec/show/ip/protocols/CR").indexOf("    127.0.0.0 0.255.255.255 area 0") >= 0);
        // The networks table is recognised by "Process ID" as its last column. Its read-back row
        // must be address, wildcard, area 0 and process 1.
        window = ospfTab(open("IP Routing Protocols", menu));
        JTable networks = null;
        for (int i = 0; i < 100 && networks == null; i++) {
            List tables = RunningApplet.collect(window, JTable.class, new ArrayList());
            for (int k = 0; k < tables.size(); k++)
                if ("Process ID".equals(((JTable) tables.get(k)).getColumnName(((JTable) tables.get(k)).getColumnCount() - 1))
                        && ((JTable) tables.get(k)).getRowCount() > 0)
                    networks = (JTable) tables.get(k);
            Thread.sleep(100);
        }
        assertTrue("the OSPF networks are listed", networks != null);
        assertEquals("127.0.0.0 0.255.255.255 0 1", networks.getValueAt(0, 0) + " " + networks.getValueAt(0, 1) + " "
                + networks.getValueAt(0, 2) + " " + networks.getValueAt(0, 3));
        // The second Add sets a wildcard and then a process id of 70000, above the 1-65535 range;
        // the focus request comes before the text so the field's focus handling runs. OK must show
        // a message naming the value and the range. No waitClosed follows, and closeLeftovers is
        // called instead.
        click(window, "Add");
        add = waitFrame("Add OSPF Network");
        final List again = RunningApplet.collect(add, JTextField.class, new ArrayList());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) again.get(0)).setText("0.0.0.255");
                ((JTextField) again.get(2)).requestFocusInWindow();
                ((JTextField) again.get(2)).setText("70000");
            }
        });
        click(add, "OK");
        named(add, JLabel.class, "Value (70000) is out of range: [1-65535].");
        RunningApplet.closeLeftovers();
    }

    @Test
    public void aSummaryAddedInTheOspfAdvancedDialogReachesTheSwitch() throws Exception {
        // A process with a network is created first, so the Advanced dialog has a process and an
        // area to prefill.
        device("/configure/ip/routing/CR/*/router/ospf/1/CR/*/network/127.0.0.0/0.255.255.255/area/0/CR");
        JInternalFrame window = ospfTab(open("IP Routing Protocols", new String[] {"Device", "IP Routing", "Protocols..."}));
        click(window, "Advanced");
        JInternalFrame advanced = waitFrame("Advanced Routing Configuration for OSPF");
        // The summary page is chosen as index 1 of the dialog's first tabbed pane, not by its
        // title.
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) RunningApplet.collect(advanced, javax.swing.JTabbedPane.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(1);
            }
        });
        click(advanced, "Add");
        JInternalFrame add = waitFrame("Add Address Summary");
        final List fields = RunningApplet.collect(add, JTextField.class, new ArrayList());
        final javax.swing.JComboBox mask = (javax.swing.JComboBox) RunningApplet.collect(add, javax.swing.JComboBox.class, new ArrayList()).get(0);
        // The area field is filled after the dialog appears. Polling up to five seconds for "0"
        // lets the prefill finish before it is checked as process 1, area 0.
        for (int i = 0; i < 50 && !"0".equals(((JTextField) fields.get(1)).getText()); i++)
            Thread.sleep(100);
        assertEquals("process and area prefilled", "1 0", ((JTextField) fields.get(0)).getText() + " " + ((JTextField) fields.get(1)).getText());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) fields.get(2)).setText("10.20.0.0");
                mask.setSelectedItem("255.255.0.0");
            }
        });
        // Three OKs in turn: the summary dialog, the advanced dialog, then the protocols window.
        // As the page test above requires, an advanced page's OK only marks its owner, so the
        // running configuration is read after the last OK. The expected line gives area, address
        // and mask in that order, and the process is removed at the end.
        click(add, "OK");
        waitClosed(add);
        click(advanced, "OK");
        waitClosed(advanced);
        click(window, "OK");
        waitClosed(window);
        String config = device("/exec/show/running-config/CR");
        assertTrue(config, config.indexOf("area 0 range 10.20.0.0 255.255.0.0") >= 0);
        device("/configure/no/router/ospf/1/CR");
    }

    @Test
    public void aPassiveInterfaceAndEqualCostPathsFromTheOspfAdvancedDialogReachTheSwitch() throws Exception {
        // Same setup as the summary test. Here the dialog's first table is the passive table, and
        // it gets up to five seconds to list rows; its first row must read process 1, Vlan1, not
        // passive.
        device("/configure/ip/routing/CR/*/router/ospf/1/CR/*/network/127.0.0.0/0.255.255.255/area/0/CR");
        JInternalFrame window = ospfTab(open("IP Routing Protocols", new String[] {"Device", "IP Routing", "Protocols..."}));
        click(window, "Advanced");
        JInternalFrame advanced = waitFrame("Advanced Routing Configuration for OSPF");
        final List tables = RunningApplet.collect(advanced, JTable.class, new ArrayList());
        final JTable passive = (JTable) tables.get(0);
        for (int i = 0; i < 50 && passive.getRowCount() == 0; i++)
            Thread.sleep(100);
        assertEquals("1 Vlan1 false", passive.getValueAt(0, 0) + " " + passive.getValueAt(0, 1) + " " + passive.getValueAt(0, 2));
        // Both edits run in one event-thread task: Vlan1's passive cell becomes TRUE, and column 1
        // of the last table's first row becomes "2". The running configuration must then show
        // maximum-paths 2.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                passive.setValueAt(Boolean.TRUE, 0, 2);
                ((JTable) tables.get(tables.size() - 1)).setValueAt("2", 0, 1);
            }
        });
        click(advanced, "OK");
        waitClosed(advanced);
        click(window, "OK");
        waitClosed(window);
        String config = device("/exec/show/running-config/CR");
        assertTrue(config, config.indexOf("passive-interface Vlan1") >= 0 && config.indexOf("maximum-paths 2") >= 0);
        device("/configure/no/router/ospf/1/CR");
    }

    @Test
    public void ripAdvancedSettingsReachTheSwitchAndAreReadBack() throws Exception {
        device("/configure/ip/routing/CR/*/router/rip/CR/*/network/127.0.0.0/CR");
        JInternalFrame advanced = ripAdvanced();
        final List tables = RunningApplet.collect(advanced, JTable.class, new ArrayList());
        final List combos = RunningApplet.collect(advanced, javax.swing.JComboBox.class, new ArrayList());
        assertEquals("Vlan1 false Both Versions RIP Version 1", ((JTable) tables.get(0)).getValueAt(0, 0) + " " + ((JTable) tables.get(0)).getValueAt(0, 1)
                + " " + ((JTable) tables.get(1)).getValueAt(0, 1) + " " + ((JTable) tables.get(1)).getValueAt(0, 2));
        // Four edits: Vlan1 becomes passive, the first combo box (summarization) is set to
        // Disable, column 1 of the second table is set to version 2, and the last combo box
        // (maximum paths) is set to 3. Each must appear in the running configuration as its own
        // indented line.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTable) tables.get(0)).setValueAt(Boolean.TRUE, 0, 1);
                ((javax.swing.JComboBox) combos.get(0)).setSelectedItem("Disable");
                ((JTable) tables.get(1)).setValueAt("RIP Version 2", 0, 1);
                ((javax.swing.JComboBox) combos.get(combos.size() - 1)).setSelectedItem("3");
            }
        });
        click(advanced, "OK");
        waitClosed(advanced);
        // The protocols window is looked up by title because ripAdvanced opened it but returned
        // only the dialog.
        JInternalFrame window = RunningApplet.frame("IP Routing Protocols");
        click(window, "OK");
        waitClosed(window);
        String config = device("/exec/show/running-config/CR");
        assertTrue(config, config.indexOf(" ip rip receive version 2") >= 0 && config.indexOf(" passive-interface Vlan1") >= 0
                && config.indexOf(" no auto-summary") >= 0 && config.indexOf(" maximum-paths 3") >= 0);
        // Reopening through ripAdvanced reads the values back from the switch. The cleanup removes
        // RIP and Vlan1's receive version so later tests start from the earlier state.
        advanced = ripAdvanced();
        JTable passive = (JTable) RunningApplet.collect(advanced, JTable.class, new ArrayList()).get(0);
        javax.swing.JComboBox summary = (javax.swing.JComboBox) RunningApplet.collect(advanced, javax.swing.JComboBox.class, new ArrayList()).get(0);
        assertEquals("true Disable", passive.getValueAt(0, 1) + " " + summary.getSelectedItem());
        RunningApplet.closeLeftovers();
        device("/configure/no/router/rip/CR");
        device("/interface/Vlan1/no/ip/rip/receive/version/2/CR");
    }

    @Test
    public void eigrpNetworksAndAdvancedSettingsAreReadBackAsConfigured() throws Exception {
        // Setup writes an EIGRP network, a variance and a summary address on Vlan1, all for AS 7,
        // so every advanced table has a row.
        device("/configure/ip/routing/CR/*/router/eigrp/7/network/127.0.0.0/0.255.255.255/CR");
        device("/router/eigrp/7/variance/2/CR/*/interface/Vlan1/ip/summary-address/eigrp/7/10.0.0.0/255.0.0.0/CR");
        JInternalFrame window = open("IP Routing Protocols", new String[] {"Device", "IP Routing", "Protocols..."});
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) RunningApplet.collect(window, javax.swing.JTabbedPane.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab("EIGRP"));
            }
        });
        // The EIGRP networks table is the one with an Inverse Mask column; its row must read
        // address, wildcard and AS 7.
        assertEquals("127.0.0.0 0.255.255.255 7", row(table(window, "Inverse Mask"), 3));
        click(window, "Advanced");
        JInternalFrame advanced = waitFrame("Advanced Routing Configuration for EIGRP");
        // Each advanced table is found by one of its column names, and its first row is joined
        // over the given number of cells, with " | " between tables. The tables are: passive per
        // interface, auto summarization, the summary address on Vlan1, and variance.
        assertEquals("7 Vlan1 false | 7 true | 7 Vlan1 10.0.0.0 255.0.0.0 | 7 4 2", row(table(advanced, "Passive"), 3) + " | "
                + row(table(advanced, "Auto Summarization"), 2) + " | " + row(table(advanced, "Network"), 4) + " | " + row(table(advanced, "Variance"), 3));
        RunningApplet.closeLeftovers();
        device("/configure/no/router/eigrp/7/CR");
        device("/interface/Vlan1/no/ip/summary-address/eigrp/7/10.0.0.0/255.0.0.0/CR");
    }

    /** The table with a column of this name, once it lists a row. */
    private static JTable table(java.awt.Container window, String column) throws Exception {
        // Polls up to 100 rounds of 100 ms for a table under the container that has the named
        // column and at least one row. The tables are collected again each round because a loading
        // window can replace them. The first match in collect order wins, and after about ten
        // seconds it fails with an AssertionError naming the column.
        for (int i = 0; i < 100; i++) {
            List tables = RunningApplet.collect(window, JTable.class, new ArrayList());
            for (int k = 0; k < tables.size(); k++) {
                JTable t = (JTable) tables.get(k);
                for (int c = 0; c < t.getColumnCount(); c++)
                    if (column.equals(t.getColumnName(c)) && t.getRowCount() > 0)
                        return t;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no table with a row under " + column);
    }

    /**
     * Joins the first row's cells from column 0 up to columns minus 1 with single spaces; for
     * example, columns 3 over the cells 7, Vlan1, false gives "7 Vlan1 false". The "" prefix turns
     * a null cell into the text "null" instead of throwing.
     */
    private static String row(JTable table, int columns) {
        String row = "" + table.getValueAt(0, 0);
        for (int c = 1; c < columns; c++)
            row += " " + table.getValueAt(0, c);
        return row;
    }

    /** Opens the RIP tab's Advanced dialog once the window has read the device's networks and the dialog its tabs. */
    private static JInternalFrame ripAdvanced() throws Exception {
        // The RIP table is waited for before the tab is chosen, so the window has already read the
        // device's networks. The one-second sleep after choosing the tab lets the RIP page show
        // before its Advanced button is clicked. The dialog's first table gets up to five seconds
        // to list rows, and the dialog is returned even if that table is still empty.
        JInternalFrame window = open("IP Routing Protocols", new String[] {"Device", "IP Routing", "Protocols..."});
        ripTable(window);
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) RunningApplet.collect(window, javax.swing.JTabbedPane.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab("RIP"));
            }
        });
        Thread.sleep(1000);
        click(window, "Advanced");
        JInternalFrame advanced = waitFrame("Advanced Routing Configuration for RIP");
        JTable passive = (JTable) RunningApplet.collect(advanced, JTable.class, new ArrayList()).get(0);
        for (int i = 0; i < 50 && passive.getRowCount() == 0; i++)
            Thread.sleep(100);
        return advanced;
    }

    @Test
    public void anHsrpGroupIsCreatedOnATypedInterfaceAndReadBack() throws Exception {
        String[] menu = {"Device", "Router Redundancy..."};
        JInternalFrame window = open("Router Redundancy", menu);
        RunningApplet.settle(); // Create opens on the device that the window's load chooses
        click(window, "Create...");
        JInternalFrame create = waitFrame("Create HSRP Group");
        // Fields by position: the first text field takes group 7, the text pane the interface, and
        // the third field the address. Each edit is followed by a focus request to another field,
        // in the same or a later event-thread task. So every field loses focus after its text is
        // set, and any focus-lost handling runs before OK.
        final List fields = RunningApplet.collect(create, JTextField.class, new ArrayList());
        final javax.swing.JTextPane intf = (javax.swing.JTextPane) RunningApplet.collect(create, javax.swing.JTextPane.class, new ArrayList()).get(0);
        Thread.sleep(2000);
        // the interface is typed into the Interface field (its button opens the front-panel art)
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) fields.get(0)).requestFocusInWindow();
                ((JTextField) fields.get(0)).setText("7");
                intf.requestFocusInWindow();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                intf.setText("Vlan1");
                ((JTextField) fields.get(2)).requestFocusInWindow();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) fields.get(2)).setText("127.0.0.100");
                ((JTextField) fields.get(1)).requestFocusInWindow();
            }
        });
        click(create, "OK");
        waitClosed(create);
        click(window, "OK");
        waitClosed(window);
        window = open("Router Redundancy", menu);
        JTable groups = (JTable) RunningApplet.collect(window, JTable.class, new ArrayList()).get(0);
        for (int i = 0; i < 100 && groups.getRowCount() == 0; i++)
            Thread.sleep(100);
        List rows = new ArrayList();
        for (int r = 0; r < groups.getRowCount(); r++) {
            String row = "";
            for (int c = 0; c < groups.getColumnCount(); c++)
                row += groups.getValueAt(r, c) + " ";
            rows.add(row);
        }
        // Every cell is followed by a space, hence the trailing space in the expected row, which
        // must match all its cells exactly. The cleanup removes standby group 7 from Vlan1.
        assertTrue(rows.toString(), rows.contains("7 hsrp-Vl1-7 Active 127.0.0.100 100 No Vlan1 "));
        click(window, "Cancel");
        waitClosed(window);
        device("/interface/Vlan1/no/standby/7/CR");
    }

    /** The PIM reader's add configures a static RP address and remove takes it out, and the static RP read back follows. */
    @Test
    public void thePimReaderAddsAndRemovesAStaticRpAddress() throws Exception {
        // The reader gets a switch member whose CLI session talks to StandInSwitch on the local
        // port. add and remove go through that session, and each is checked against the switch's
        // running configuration.
        DeviceBase member = DeviceBase.createSwitch(null, "WS-C3550-24-PWR");
        member.cliSession = new PasswordCliSession("127.0.0.1", StandInSwitch.port(), "/0/", null);
        MulticastPimInfo pim = new MulticastPimInfo();
        pim.setListener(member);
        try {
            pim.add("10.1.1.9");
            assertTrue(device("/exec/show/running-config/CR").indexOf("ip pim rp-address 10.1.1.9") >= 0);
            // getMroutes is called after each change and before getCounters is checked: counters
            // are expected while the static RP is configured and null once it is gone. The finally
            // block removes the RP even when an assertion fails, so later tests do not see it.
            pim.getMroutes();
            assertTrue("the static RP is read back", pim.getCounters() != null);
            pim.remove("10.1.1.9");
            assertTrue(device("/exec/show/running-config/CR").indexOf("ip pim rp-address 10.1.1.9") < 0);
            pim.getMroutes();
            assertTrue("no static RP is read back", pim.getCounters() == null);
        } finally {
            device("/configure/no/ip/pim/rp-address/10.1.1.9/CR");
        }
    }

    /** A PIM interface line short of a value is refused; a blank line between RP groups is passed over, and a static group after another is static. */
    @Test
    public void thePimReaderRefusesAShortInterfaceLineAndSkipsABlankLineBetweenGroups() throws Exception {
        // The interface text has a two-line header and one data line holding only address,
        // interface and mode, fewer values than the header names. The reader must reject it with
        // CliException; reaching assertTrue(false) means it was accepted.
        MulticastPimInfo pim = new MulticastPimInfo();
        try {
            pim.parseBriefIntOutput("Address Interface Mode Nbr Query DR\n Count Intvl\n10.1.1.1 Vlan1 v2/dense\n");
            assertTrue("a short line is refused", false);
        } catch (CliException expected) {
        }
        // The RP text has two groups separated by a blank line, the second marked Static. Both
        // must be kept, and the counters' rendezvous point must be the second group's RP with the
        // static mark appended.
        pim.parseRpOutput("PIM Group-to-RP Mappings\n\nGroup(s) 224.0.0.0/4\n  RP 10.1.1.1 (?), v2v1\n"
                + "    Info source: 10.1.1.1 (?), elected via Auto-RP\n         Uptime: 00:01:29, expires: 00:02:26\n\n"
                + "Group(s): 224.0.0.0/4, Static\n    RP: 10.1.1.2 (?)\n");
        assertEquals(2, pim.rpList.size());
        assertEquals("10.1.1.2 (static RP)", pim.getCounters().rendezvousPoint);
    }

    @Test
    public void multicastRoutingIsEnabledWithAStaticRpAndReadBackAndALoopbackRpRefused() throws Exception {
        // Multicast routing and the RP are removed first so the window starts with multicast off.
        // The two-second sleep lets the window read the device before the box is checked.
        device("/configure/no/ip/multicast-routing/CR/*/no/ip/pim/rp-address/10.1.1.5/CR");
        String[] menu = {"Device", "IP Multicast Routing..."};
        JInternalFrame window = open("IP Multicast Routing", menu);
        final JCheckBox enable = (JCheckBox) named(window, JCheckBox.class, "Enable Multicast");
        final JTextField rp = (JTextField) RunningApplet.collect(window, JTextField.class, new ArrayList()).get(0);
        Thread.sleep(2000);
        assertTrue("multicast routing reads as off", !enable.isSelected());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                enable.doClick();
                rp.requestFocusInWindow();
                rp.setText("10.1.1.5");
            }
        });
        // OK sends both the enable and the RP. After reopening, the window is polled for up to
        // about ten seconds until both read back.
        click(window, "OK");
        waitClosed(window);
        String config = device("/exec/show/running-config/CR");
        assertTrue(config, config.indexOf("ip multicast-routing") >= 0 && config.indexOf("ip pim rp-address 10.1.1.5") >= 0);
        window = open("IP Multicast Routing", menu);
        final JCheckBox again = (JCheckBox) named(window, JCheckBox.class, "Enable Multicast");
        final JTextField rpAgain = (JTextField) RunningApplet.collect(window, JTextField.class, new ArrayList()).get(0);
        for (int i = 0; i < 100 && !(again.isSelected() && "10.1.1.5".equals(rpAgain.getText())); i++)
            Thread.sleep(100);
        assertTrue("multicast routing read back as on", again.isSelected());
        assertEquals("10.1.1.5", rpAgain.getText());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                rpAgain.requestFocusInWindow();
                rpAgain.setText("127.0.0.50");
            }
        });
        click(window, "Apply");
        named(window, JLabel.class, "Illegal RP Addresses");
        RunningApplet.closeLeftovers();
        assertTrue(device("/exec/show/running-config/CR").indexOf("127.0.0.50") < 0);
        device("/configure/no/ip/multicast-routing/CR/*/no/ip/pim/rp-address/10.1.1.5/CR");
    }

    @Test
    public void theMulticastReportsListTheJoinedGroupAndTheRouterPort() throws Exception {
        device("/configure/ip/multicast-routing/CR/*/ip/igmp/snooping/vlan/1/mrouter/interface/FastEthernet0%5c/2/CR");
        device("/interface/Vlan1/ip/igmp/join-group/239.1.1.1/CR");
        JInternalFrame window = open("Multicast Statistics Report", new String[] {"Reports", "Multicast", "Statistics Report..."});
        assertEquals("*/239.1.1.1 | Vlan1", firstRow(window, 0) + " | " + firstRow(window, 2));
        click(window, "OK");
        waitClosed(window);
        window = open("IGMP Report", new String[] {"Reports", "Multicast", "IGMP Report..."});
        assertEquals("1 | Fa0/2 | static", firstRow(window, 0) + " | " + firstRow(window, 1) + " | " + firstRow(window, 2));
        click(window, "Cancel");
        waitClosed(window);
        device("/configure/no/ip/multicast-routing/CR/*/no/ip/igmp/snooping/vlan/1/mrouter/interface/FastEthernet0%5c/2/CR");
        device("/interface/Vlan1/no/ip/igmp/join-group/239.1.1.1/CR");
    }

    /** The statistics report's counts: each source of a group has its own, and so has a group listed right after another. */
    @Test
    public void mrouteCountsKeepEverySourceAndAGroupThatFollowsAnother() throws Exception {
        // countReader is private, so reflection swaps in a reader over fixed form text, which
        // keeps the parser off the network. The text holds one group with two sources, followed by
        // two source-less groups in a row.
        MrouteSource source = new MrouteSource();
        java.lang.reflect.Field reader = MrouteSource.class.getDeclaredField("countReader");
        reader.setAccessible(true);
        reader.set(source, new FormTerminatingReader(new java.io.StringReader("<FORM><TEXTAREA NAME=\"out\">\n"
            + "IP Multicast Statistics\n"
            + "Group: 239.1.1.1, Source count: 2, Packets forwarded: 4, Packets received: 4\n"
            + "  Source: 10.1.1.1/32, Forwarding: 3/0/100/0, Other: 3/0/0\n"
            + "  Source: 10.1.1.2/32, Forwarding: 1/0/100/0, Other: 1/0/0\n"
            + "Group: 239.1.1.2, Source count: 0, Packets forwarded: 0, Packets received: 0\n"
            + "Group: 239.1.1.3, Source count: 0, Packets forwarded: 0, Packets received: 0\n"
            + "</FORM>\n")));
        new MrouteCountParser(source, null).run();
        assertEquals(new java.util.TreeSet(Arrays.asList(new String[] {"10.1.1.1239.1.1.1", "10.1.1.2239.1.1.1", "*239.1.1.2", "*239.1.1.3"})),
            new java.util.TreeSet(MrouteSource.getCountsByKey(source).keySet()));
    }

    /** A cell of the first row of the report's table, once listed. */
    private static String firstRow(JInternalFrame window, int column) throws Exception {
        // Returns the given column of the first row of the first showing table that has rows,
        // polling for up to ten seconds. The cells of these reports are LabelCellComponent values,
        // and their getValue is turned into text.
        for (int i = 0; i < 100; i++) {
            List tables = RunningApplet.collect(window, JTable.class, new ArrayList());
            for (int k = 0; k < tables.size(); k++) {
                JTable t = (JTable) tables.get(k);
                if (t.isShowing() && t.getRowCount() > 0)
                    return String.valueOf(((LabelCellComponent) t.getValueAt(0, column)).getValue());
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the report lists nothing");
    }

    /** Shows the OSPF tab of the protocols window. */
    private static JInternalFrame ospfTab(JInternalFrame window) throws Exception {
        // Picks the OSPF tab by its title on the event thread, then waits one second for the page
        // to show before the caller clicks in it.
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) RunningApplet.collect(window, javax.swing.JTabbedPane.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab("OSPF"));
            }
        });
        Thread.sleep(1000);
        return window;
    }

    private static JInternalFrame waitFrame(String title) throws Exception {
        // Polls up to 150 rounds of 100 ms for a showing frame with this title. On failure it
        // lists the titles of every internal frame and the HTML label texts inside them, so the
        // message shows which window or error opened instead.
        for (int i = 0; i < 150; i++) {
            JInternalFrame f = RunningApplet.frame(title);
            if (f != null && f.isShowing())
                return f;
            Thread.sleep(100);
        }
        List all = RunningApplet.collect(RunningApplet.get(), JInternalFrame.class, new ArrayList());
        List titles = new ArrayList();
        for (int i = 0; i < all.size(); i++) {
            titles.add(((JInternalFrame) all.get(i)).getTitle());
            List labels = RunningApplet.collect((JInternalFrame) all.get(i), JLabel.class, new ArrayList());
            for (int k = 0; k < labels.size(); k++)
                if (String.valueOf(((JLabel) labels.get(k)).getText()).startsWith("<html>"))
                    titles.add(((JLabel) labels.get(k)).getText());
        }
        throw new AssertionError("no window " + title + " among " + titles);
    }

    @Test
    public void routerReportsListTheDevicesRoutes() throws Exception {
        device("/configure/ip/routing/CR/*/ip/route/10.9.0.0/255.255.0.0/127.0.0.9/CR");
        JInternalFrame window = open("Router Reports", new String[] {"Reports", "Router Reports..."});
        JTable routes = null;
        // The routes table is the one with five columns and at least two rows. Rows join the first
        // four cells, and the connected row ends in a space because its gateway cell is empty.
        for (int i = 0; i < 150 && routes == null; i++) {
            List tables = RunningApplet.collect(window, JTable.class, new ArrayList());
            for (int k = 0; k < tables.size(); k++)
                if (((JTable) tables.get(k)).getColumnCount() == 5 && ((JTable) tables.get(k)).getRowCount() >= 2)
                    routes = (JTable) tables.get(k);
            Thread.sleep(100);
        }
        assertTrue("the routing table is listed", routes != null);
        List rows = new ArrayList();
        for (int r = 0; r < routes.getRowCount(); r++)
            rows.add(routes.getValueAt(r, 0) + " " + routes.getValueAt(r, 1) + " " + routes.getValueAt(r, 2) + " " + routes.getValueAt(r, 3));
        assertTrue(rows.toString(), rows.contains("static 10.9.0.0 255.255.0.0 127.0.0.9"));
        assertTrue(rows.toString(), rows.contains("connected 127.0.0.0 255.0.0.0 "));
        click(window, "OK");
        waitClosed(window);
    }

    @Test
    public void aMalformedGatewayIsRefusedWithAMessage() throws Exception {
        String[] menu = {"Device", "IP Routing", "Enable/Disable..."};
        JInternalFrame window = open("Enable/Disable IP Routing", menu);
        final JTextField gateway = (JTextField) RunningApplet.collect(window, JTextField.class, new ArrayList()).get(0);
        Thread.sleep(2000);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                gateway.requestFocusInWindow();
                gateway.setText("127.0.0.300");
            }
        });
        click(window, "Apply");
        JInternalFrame error = waitFrame("Error");
        named(error, JLabel.class, "There are errors in this window.");
        click(error, "OK");
        waitClosed(error);
        click(window, "Cancel");
        waitClosed(window);
        assertTrue(device("/exec/show/running-config/CR").indexOf("127.0.0.300") < 0);
    }

    @Test
    public void theInterVlanRoutingWizardAddressesAVlanRoutesAndMakesItTheNeighboursGateway() throws Exception {
        // Records whether routing was already on, so the cleanup removes ip routing only if this
        // test turned it on. VLAN 20 is created so the wizard lists a Vlan20 row.
        boolean routed = device("/exec/show/running-config/CR").indexOf("\nip routing") >= 0;
        device("/configure/vlan/20/CR");
        JInternalFrame w = interVlanAddresses("Access2950");
        final JTable addresses = (JTable) wizardComponent(w, JTable.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Only the Vlan20 row gets an address and mask; the other rows keep what was read.
                for (int r = 0; r < addresses.getRowCount(); r++)
                    if ("Vlan20".equals(addresses.getValueAt(r, 0))) {
                        addresses.setValueAt("10.20.0.1", r, 1);
                        addresses.setValueAt("255.255.255.0", r, 2);
                    }
            }
        });
        // Presses Next up to eight times and stops once Finish is enabled, so the test does not
        // depend on the exact number of steps after the address table.
        for (int i = 0; i < 8 && !((AbstractButton) named(w, AbstractButton.class, "Finish")).isEnabled(); i++)
            RunningApplet.press(w, "Next >");
        RunningApplet.press(w, "Finish");
        waitClosed(w);
        String config = device("/exec/show/running-config/CR");
        // The switch's configuration must show the address under interface Vlan20 together with ip
        // routing.
        assertTrue(config, config.indexOf("interface Vlan20\n ip address 10.20.0.1 255.255.255.0") >= 0 && config.indexOf("\nip routing") >= 0);
        // Access2950 manages through VLAN 1, so its gateway is the address of Vlan1 in the table
        assertTrue(device("/es1/exec/show/ip/default-gateway/CR").indexOf("127.0.0.1") >= 0);
        // The removal of ip routing is appended only when routing was off before the test; the
        // neighbour's default gateway is removed separately under its /es1 path.
        device("/configure/no/interface/Vlan20/CR/*/no/vlan/20/CR" + (routed ? "" : "/*/no/ip/routing/CR"));
        device("/es1/configure/no/ip/default-gateway/CR");
    }

    @Test
    public void theInterVlanRoutingWizardWarnsWhenTheRouterIsLeftWithoutAddresses() throws Exception {
        JInternalFrame w = interVlanAddresses(null);
        final JTable addresses = (JTable) wizardComponent(w, JTable.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int r = 0; r < addresses.getRowCount(); r++)
                    addresses.setValueAt("", r, 1);
            }
        });
        RunningApplet.press(w, "Next >");
        JInternalFrame error = waitFrame("Error");
        named(error, JLabel.class, "does not have ip addresses. Inter-VLAN Routing can not be enabled.");
        click(error, "OK");
        waitClosed(error);
        RunningApplet.closeLeftovers();
        assertTrue(device("/exec/show/running-config/CR").indexOf("interface Vlan1\n ip address 127.0.0.1") >= 0);
    }

    /** Opens the Inter-VLAN Routing wizard and goes to its address step, with the neighbour (if any) added. */
    private static JInternalFrame interVlanAddresses(String neighbour) throws Exception {
        // Two Next presses reach the neighbour step. If a neighbour is named, each matching entry
        // is selected, and Add is pressed even when no entry matched. Two more Next presses reach
        // the address table.
        JInternalFrame w = open("Inter-VLAN", new String[] {"Device", "Inter-VLAN Routing Wizard..."});
        RunningApplet.press(w, "Next >");
        RunningApplet.press(w, "Next >");
        final javax.swing.JList neighbours = (javax.swing.JList) wizardComponent(w, javax.swing.JList.class);
        if (neighbour != null) {
            for (int i = 0; i < neighbours.getModel().getSize(); i++)
                if (neighbour.equals(String.valueOf(neighbours.getModel().getElementAt(i)))) {
                    final int index = i;
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            neighbours.setSelectedIndex(index);
                        }
                    });
                }
            RunningApplet.press(w, "Add");
        }
        RunningApplet.press(w, "Next >");
        RunningApplet.press(w, "Next >");
        return w;
    }

    /** The wizard's list, or its address table, once filled. */
    private static Component wizardComponent(JInternalFrame w, Class type) throws Exception {
        // The type handed to collect picks the kind of component. A list counts once it has an
        // entry; a table counts only if its first column is VLAN Interface and it has rows.
        // Polling lasts up to ten seconds.
        for (int k = 0; k < 100; k++) {
            List all = RunningApplet.collect(w, type, new ArrayList());
            for (int i = 0; i < all.size(); i++) {
                Component c = (Component) all.get(i);
                if (c instanceof javax.swing.JList && ((javax.swing.JList) c).getModel().getSize() > 0
                        || c instanceof JTable && "VLAN Interface".equals(((JTable) c).getColumnName(0)) && ((JTable) c).getRowCount() > 0)
                    return c;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the wizard shows no " + type.getSimpleName());
    }

    /** The RIP tab's table, once the window has read the device's networks. */
    private static JTable ripTable(JInternalFrame window) throws Exception {
        // Recognises the RIP table as having two columns, "RIP Enabled" second, and at least one
        // row, polling for up to 15 seconds.
        for (int i = 0; i < 150; i++) {
            List tables = RunningApplet.collect(window, JTable.class, new ArrayList());
            for (int k = 0; k < tables.size(); k++) {
                JTable t = (JTable) tables.get(k);
                if (t.getColumnCount() == 2 && "RIP Enabled".equals(t.getColumnName(1)) && t.getRowCount() > 0)
                    return t;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the RIP tab lists no network");
    }

    /** Sends a command to the stand-in switch as the applet does, and gives its answer. */
    private static String device(String command) throws Exception {
        // The command is the path of a plain HTTP GET to StandInSwitch's port. The answer is read
        // byte by byte to the end and decoded with the platform's default charset.
        java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + StandInSwitch.port() + command).openStream();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0;)
            out.write(b);
        in.close();
        return out.toString();
    }

    /** Opens the window from its menu entry, once the members' menus are built. */
    private static JInternalFrame open(String title, String[] path) throws Exception {
        // The menus are built after start-up, so the path is looked up every 100 ms for up to 30
        // seconds. RunningApplet.open is called afterwards even if the path never appeared.
        for (int i = 0; i < 300 && RunningApplet.find(RunningApplet.get().getJMenuBar(), path) == null; i++)
            Thread.sleep(100);
        return RunningApplet.open(title, path);
    }
}
