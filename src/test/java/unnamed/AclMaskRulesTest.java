package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Rules of the hardware-mask listing ("show mls masks") that the Resource Monitor and the ACL
 * attach page's mask check rest on: one entry per mask with its number, type and fields, and the
 * access groups and policy maps using it with their interfaces in full form.
 */
public class AclMaskRulesTest {

    /**
     * Two masks: Mask1 of type security with access groups 101 (on two ports) and 102 (on one),
     * and Mask2 of type qos with one policy map. Interfaces are written short (Fa0/1, Gi0/1), and
     * the tests expect them expanded to full names.
     */
    private static final String MASKS =
        "Mask1     Type : security\n"
        + "   Fields : ip-proto, ip-sa(255.255.255.0), dest-port\n"
        + "   Access-group : 101\n"
        + "      Interfaces : Fa0/1, Fa0/2\n"
        + "   Access-group : 102\n"
        + "      Interfaces : Gi0/1\n"
        + "Mask2     Type : qos\n"
        + "   Fields : ip-da(255.255.255.255)\n"
        + "   Policymap : voice\n"
        + "      Interfaces : Fa0/3\n";

    /**
     * Builds a new parser on every call, so each call returns fresh AclMask objects; the matches
     * test relies on this to compare two separately parsed copies of the same mask.
     */
    private List parse() {
        return new AccessListParser(MASKS).getEntries();
    }

    @Test
    public void eachMaskHasItsNumberTypeAndFields() {
        List masks = parse();
        assertEquals(2, masks.size());
        AclMask first = (AclMask) masks.get(0);
        // The number from the "Mask1" header lands in type, and the word after "Type :" lands in
        // remark.
        assertEquals(1, first.type);
        assertEquals("security", first.remark);
        // formatFields must give back the Fields line exactly as listed, including the
        // parenthesized address masks and the ", " separators.
        assertEquals("ip-proto, ip-sa(255.255.255.0), dest-port", first.formatFields());
        AclMask second = (AclMask) masks.get(1);
        assertEquals(2, second.type);
        assertEquals("qos", second.remark);
        assertEquals("ip-da(255.255.255.255)", second.formatFields());
    }

    @Test
    public void everyGroupOfAMaskIsListedWithItsInterfacesInFullForm() {
        AclMask first = (AclMask) parse().get(0);
        // Mask1 lists two Access-group blocks, 101 and 102, so its entries hold two AclMaskBinding
        // objects in listing order.
        assertEquals(2, first.entries.size());
        AclMaskBinding group = (AclMaskBinding) first.entries.get(0);
        assertEquals("101", group.name);
        // Each short interface name is expanded, so "Fa0/1, Fa0/2" becomes two separate list items
        // FastEthernet0/1 and FastEthernet0/2.
        assertEquals(Arrays.asList("FastEthernet0/1", "FastEthernet0/2"), group.addresses);
        // The second group's "Gi0/1" expands to GigabitEthernet0/1, so the expansion covers more
        // than the Fa prefix.
        assertEquals(Arrays.asList("GigabitEthernet0/1"), ((AclMaskBinding) first.entries.get(1)).addresses);
        // joinAddresses rejoins the expanded names with ", ", which is the form the other pages
        // show.
        assertEquals("FastEthernet0/1, FastEthernet0/2", group.joinAddresses());
    }

    @Test
    public void policyMapsCountAsGroupsOfQosMasks() {
        // The Policymap line under Mask2 is parsed into the same binding type as an Access-group
        // line, with the map name and its expanded interfaces.
        AclMaskBinding policy = (AclMaskBinding) ((AclMask) parse().get(1)).entries.get(0);
        assertEquals("voice", policy.name);
        assertEquals(Arrays.asList("FastEthernet0/3"), policy.addresses);
    }

    @Test
    public void aMaskMatchesOnlyAMaskWithItsNumberTypeAndFields() {
        AclMask first = (AclMask) parse().get(0);
        // A second parse of the same text gives a mask that matches, while Mask2 differs in
        // number, type and fields and does not.
        assertTrue(first.matches((AclMask) parse().get(0)));
        assertFalse(first.matches((AclMask) parse().get(1)));
    }

    @Test
    public void periodicTimeRangeEntriesWithTheSameHoursDifferByTheirDays() {
        // Both entries run from 08:00 to 17:00, so only their first argument, the days, can make
        // equals tell them apart.
        AclEntry weekdays = new AclEntry("weekdays", (List) null, "08", "00", "17", "00");
        assertFalse(weekdays.equals(new AclEntry("daily", (List) null, "08", "00", "17", "00")));
        assertTrue(weekdays.equals(new AclEntry("weekdays", (List) null, "08", "00", "17", "00")));
    }

    @Test
    public void noOutputGivesNoMasks() {
        // Empty output must give an empty list, not null and not an exception.
        assertEquals(0, new AccessListParser("").getEntries().size());
    }

    @Test
    public void aListingWithoutAnyMaskGivesNoMasks() {
        // A header line and a "0 masks used" summary, with no "MaskN" line, must produce no
        // entries.
        assertEquals(0, new AccessListParser("Mask#  Type  Used by\n  0 masks used of 256\n").getEntries().size());
    }

    // --- Device > ACL... against the stand-in switch

    private static String runningConfig() throws Exception {
        // Opens a new ClusterCli session for each call and returns the first element of the show
        // running-config result. Callers call it twice in one assert: once for the failure message
        // and once for the check.
        return new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/")
                .executeCommand("/exec/show/running-config/CR")[0];
    }

    @Test
    public void aclWindowCreatesAStandardListThatTheSwitchHoldsAndReadsItBack() throws Exception {
        JInternalFrame[] opened = createAcl("lab1", null);
        JInternalFrame w = opened[0], create = opened[1];
        addDenyAce(create);
        click(create, "OK");
        settle();
        click(w, "Apply");
        settle();
        // The list header and its deny entry must appear on consecutive lines, with the entry
        // indented by one space.
        assertTrue(runningConfig(), runningConfig().indexOf("ip access-list standard lab1\n deny any") != -1);
        // Refresh reloads the lists from the switch, so the listed check sees what the switch
        // returned rather than the list the window built. The list size is the failure message.
        click(w, "Refresh");
        settle();
        JList list = (JList) RunningApplet.collect(w, JList.class, new ArrayList()).get(0);
        assertTrue(String.valueOf(list.getModel().getSize()), listed(list, "Standard IP access list lab1"));
        click(w, "Cancel");
        settle();
    }

    @Test
    public void aclWindowCreatesAListWithTwoEntriesAndRefusesABadSourceAddress() throws Exception {
        JInternalFrame[] opened = createAcl("lab2", null);
        JInternalFrame w = opened[0], create = opened[1];
        click(create, "Create");
        settle();
        JInternalFrame ace = window("Create ACE");
        // With the host wildcard, Source Address is one host; 300 is above 255, so the address is
        // invalid.
        select(combo(ace, "Source Wildcard:"), "host");
        type(text(ace, "Source Address:"), "300.1.1.1");
        // mistake returns the message shown for the refused OK. The dialog must still be showing,
        // so the user can correct the entry in place.
        String message = mistake(ace, "OK");
        assertTrue(message, message.indexOf("errors in this window") != -1 && ace.isShowing());
        // Typing a valid address into the same dialog lets OK through.
        type(text(ace, "Source Address:"), "10.1.1.1");
        click(ace, "OK");
        settle();
        addDenyAce(create);
        click(create, "OK");
        settle();
        click(w, "Apply");
        settle();
        // The entries must reach the switch in the order they were created: the permit host entry
        // first, then the deny any entry.
        assertTrue(runningConfig(), runningConfig().indexOf("ip access-list standard lab2\n permit host 10.1.1.1\n deny any") != -1);
        click(w, "Cancel");
        settle();
    }

    @Test
    public void modifyAclShowsAStandardListsHostAndNetworkEntriesAsTheSwitchHoldsThem() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        // List 65 is created on the switch before the window opens, so the window's load has to
        // read it back. It holds one host entry and one network entry.
        cli.executeCommand("/configure/access-list/65/permit/host/10.5.5.5/CR");
        cli.executeCommand("/configure/access-list/65/deny/10.6.6.0/0.0.0.255/CR");
        JInternalFrame w = open("ACL", new String[] { "Device", "ACL..." });
        settle();
        dismissErrors();
        final JList list = (JList) RunningApplet.collect(w, JList.class, new ArrayList()).get(0);
        // The selection runs through invokeAndWait, so it is complete before Modify is pressed.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < list.getModel().getSize(); i++)
                    if ("Standard IP access list 65".equals(String.valueOf(list.getModel().getElementAt(i))))
                        list.setSelectedIndex(i);
            }
        });
        click(w, "Modify");
        settle();
        JInternalFrame modify = window("Modify ACL");
        JList aces = (JList) RunningApplet.collect(modify, JList.class, new ArrayList()).get(0);
        assertEquals("permit host 10.5.5.5", String.valueOf(aces.getModel().getElementAt(0)));
        // A network entry is shown the way the switch prints it, with its wildcard as "wildcard
        // bits", not as it was typed.
        assertEquals("deny 10.6.6.0, wildcard bits 0.0.0.255", String.valueOf(aces.getModel().getElementAt(1)));
        click(modify, "Cancel");
        click(w, "Cancel");
        settle();
        // Removes list 65, so other tests that read the ACL list do not find it.
        cli.executeCommand("/configure/no/access-list/65/CR");
    }

    /** Each entry changes fields other than its Keyword, which only the keyword box's saver used to keep. */
    @Test
    public void aclWindowCreatesAnExtendedListWithTwoEntriesAndRefusesABadAddress() throws Exception {
        JInternalFrame[] opened = createAcl("101", "Extended IP");
        JInternalFrame w = opened[0], create = opened[1];
        click(create, "Create");
        settle();
        JInternalFrame ace = window("Create ACE");
        select(combo(ace, "Source Wildcard:"), "0.0.0.255");
        type(text(ace, "Source Address:"), "300.1.1.1");
        String message = mistake(ace, "OK");
        assertTrue(message, message.indexOf("errors in this window") != -1 && ace.isShowing());
        type(text(ace, "Source Address:"), "10.1.1.0");
        // The first entry sets protocol ip and a host destination; Keyword is left as it is and
        // ends up as permit.
        select(combo(ace, "Protocol:"), "ip");
        select(combo(ace, "Destination Wildcard:"), "host");
        type(text(ace, "Destination Address:"), "10.9.9.9");
        click(ace, "OK");
        settle();
        click(create, "Create");
        settle();
        ace = window("Create ACE");
        select(combo(ace, "Protocol:"), "icmp");
        select(combo(ace, "Destination Wildcard:"), "0.0.0.255");
        type(text(ace, "Destination Address:"), "10.3.3.0");
        click(ace, "OK");
        settle();
        click(create, "OK");
        settle();
        click(w, "Apply");
        settle();
        // Both numbered lines must appear in creation order, with nothing between them.
        assertTrue(runningConfig(), runningConfig().indexOf("access-list 101 permit ip 10.1.1.0 0.0.0.255 host 10.9.9.9\naccess-list 101 permit icmp any 10.3.3.0 0.0.0.255") != -1);
        click(w, "Refresh");
        settle();
        JList list = (JList) RunningApplet.collect(w, JList.class, new ArrayList()).get(0);
        assertTrue(String.valueOf(list.getModel().getSize()), listed(list, "Extended IP access list 101"));
        click(w, "Cancel");
        settle();
    }

    /** An icmp entry opened again offers its protocol options without the protocol being picked anew. */
    @Test
    public void aclWindowOpensTheProtocolOptionsOfAnIcmpEntryOpenedAgain() throws Exception {
        // One icmp entry is added to list 102, and the test then reopens it with Modify.
        JInternalFrame[] opened = createAcl("102", "Extended IP");
        JInternalFrame w = opened[0], create = opened[1];
        click(create, "Create");
        settle();
        JInternalFrame ace = window("Create ACE");
        select(combo(ace, "Protocol:"), "icmp");
        click(ace, "OK");
        settle();
        // This JList belongs to the Create ACL dialog, not to the ACL window, so it holds the
        // dialog's entries.
        final JList entries = (JList) RunningApplet.collect(create, JList.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                entries.setSelectedIndex(0);
            }
        });
        click(create, "Modify");
        settle();
        JInternalFrame modify = window("Modify ACE");
        // The ICMP Options window must appear without Protocol being chosen again in the Modify
        // dialog; if it does not, window throws an AssertionError after its wait.
        click(modify, "Protocol options...");
        settle();
        // The windows are cancelled from the innermost outward and nothing is applied, so list 102
        // never reaches the switch.
        click(window("ACE - ICMP Options"), "Cancel");
        click(modify, "Cancel");
        click(create, "Cancel");
        click(w, "Cancel");
        settle();
    }

    @Test
    public void anIcmpEntryWithATypeAndNoCodeIsSavedAsItsType() throws Exception {
        // The options vector holds a single "8": an ICMP type with no code after it.
        java.util.Vector args = new java.util.Vector(Arrays.asList(new String[] { "8" }));
        IcmpAceOptionsPage page = new IcmpAceOptionsPage(null, new LabeledButton("ICMP Options"), args);
        // The call order matters: ensureBuilt creates the widgets, loadData fills them from args,
        // and applyChanges writes them back into args and returns true when it accepts the input.
        page.ensureBuilt();
        page.loadData(page);
        assertTrue(page.applyChanges(page));
        // After the round trip args must still be exactly ["8"]; no code value is added.
        assertEquals(Arrays.asList(new String[] { "8" }), args);
    }

    /** The Time Range box the dialog's load fills is no edit: OK without one adds no entry, a picked range does. */
    @Test
    public void aclWindowAddsNoExtendedEntryWithoutAnEditButOneWithATimeRangePicked() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        // The time range must exist before the dialog opens, so that the Time Range box can offer
        // lab3.
        cli.executeCommand("/configure/time-range/lab3/CR");
        JInternalFrame[] opened = createAcl("103", "Extended IP");
        JInternalFrame w = opened[0], create = opened[1];
        // On pass 0 OK is pressed on an untouched dialog; on pass 1 only lab3 is picked in Time
        // Range before OK.
        for (int i = 0; i < 2; i++) {
            click(create, "Create");
            settle();
            JInternalFrame ace = window("Create ACE");
            if (i == 1)
                select(combo(ace, "Time Range:"), "lab3");
            click(ace, "OK");
            settle();
        }
        click(create, "OK");
        settle();
        click(w, "Apply");
        settle();
        String config = runningConfig();
        // An entry with nothing but the range picked is saved as "permit ahp any any time-range
        // lab3". The bare "permit ahp any any" line must be missing, which shows the untouched
        // first dialog added nothing.
        assertTrue(config, config.indexOf("access-list 103 permit ahp any any time-range lab3\n") != -1
                && config.indexOf("access-list 103 permit ahp any any\n") == -1);
        click(w, "Cancel");
        settle();
        // Only the time range is removed; list 103 stays on the switch.
        cli.executeCommand("/configure/no/time-range/lab3/CR");
    }

    @Test
    public void aclWindowShowsTheListsOnThePortsAndAttachesOneThatTheSwitchHoldsAndReadsItBack() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        cli.executeCommand("/configure/access-list/10/permit/any/CR");
        for (int i = 2; i <= 3; i++) // the tab shows the lists the switch has on its ports
            cli.executeCommand("/interface/FastEthernet0%5c/" + i + "/ip/access-group/10/in/CR");
        final JInternalFrame w = open("ACL", new String[] { "Device", "ACL..." });
        settle();
        dismissErrors();
        // The tab is found by its title, so the test does not depend on the order of the tabs.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) RunningApplet.collect(w, javax.swing.JTabbedPane.class, new ArrayList()).get(0);
                tabs.setSelectedIndex(tabs.indexOfTab("Attach"));
            }
        });
        settle();
        final javax.swing.JTable table = (javax.swing.JTable) RunningApplet.collect(w, javax.swing.JTable.class, new ArrayList()).get(0);
        assertEquals("FastEthernet0/1", table.getValueAt(0, 0));
        // Row 0 is FastEthernet0/1 with "none" in column 2. Rows 1 and 2 are expected to be ports
        // 0/2 and 0/3, shown as "IP ACL:10".
        assertEquals("none", table.getValueAt(0, 2));
        assertEquals("IP ACL:10", table.getValueAt(1, 2));
        assertEquals("IP ACL:10", table.getValueAt(2, 2));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(0, 0);
            }
        });
        click(w, "Modify");
        settle();
        JInternalFrame a = window("Attach/Detach ACL");
        javax.swing.JComboBox in = combo(a, "IP ACL:");
        // List 10 must be offered as the second item of the IP ACL box, after one item ahead of
        // it.
        assertEquals("10", in.getItemAt(1));
        select(in, "10");
        click(a, "OK");
        settle();
        click(w, "Apply");
        settle();
        String port = "/exec/show/running-config/interface/FastEthernet0%5c/1/CR";
        // Reads only FastEthernet0/1's section of the running configuration to confirm the inbound
        // access group.
        assertTrue(cli.executeCommand(port)[0], cli.executeCommand(port)[0].indexOf("ip access-group 10 in") != -1);
        // The table must show the new binding right after Apply, without a Refresh.
        assertEquals("IP ACL:10", table.getValueAt(0, 2));
        click(w, "Cancel");
        settle();
        // Removes list 10 from all three ports, which covers the two set at the start and the one
        // attached through the window.
        for (int i = 1; i <= 3; i++)
            cli.executeCommand("/interface/FastEthernet0%5c/" + i + "/no/ip/access-group/10/in/CR");
    }

    @Test
    public void aclWindowCreatesAMacListWithAHostSource() throws Exception {
        // The MAC Extended type changes the entry dialog, which then asks for a Source MAC
        // Address.
        JInternalFrame[] opened = createAcl("macs1", "MAC Extended");
        JInternalFrame w = opened[0], create = opened[1];
        click(create, "Create");
        settle();
        JInternalFrame ace = window("Create ACE");
        select(combo(ace, "Source Wildcard:"), "host");
        // The address is typed in dotted 4-hex-digit groups, the form the expected config line
        // uses.
        type(text(ace, "Source MAC Address:"), "0000.1111.2222");
        click(ace, "OK");
        settle();
        click(create, "OK");
        settle();
        click(w, "Apply");
        settle();
        // The destination is left untouched and comes out as any.
        assertTrue(runningConfig(), runningConfig().indexOf("mac access-list extended macs1\n permit host 0000.1111.2222 any") != -1);
        JList list = (JList) RunningApplet.collect(w, JList.class, new ArrayList()).get(0);
        // No Refresh is done here; after Apply the window itself must list the new MAC list under
        // the MAC Extended heading.
        assertTrue(listed(list, "MAC Extended access list macs1"));
        click(w, "Cancel");
        settle();
    }

    @Test
    public void aPortWithoutAMacListLeavesTheNextPortsListUnderItsOwnName() {
        AccessListBindingParser parser = new AccessListBindingParser();
        // FastEthernet0/1's header is followed directly by 0/2's header, with no Inbound line, so
        // the parser must not give macs1 to 0/1.
        parser.parseMacAcls("Interface FastEthernet0/1:\nInterface FastEthernet0/2:\n   Inbound access-list is macs1\n", false);
        assertEquals(1, parser.getEntries().size());
        Acl_key port = (Acl_key) parser.getEntries().get(0);
        // Only port 0/2 yields an entry: the port in name and the list name in kind.
        assertEquals("FastEthernet0/2 macs1", port.name + " " + port.kind);
    }

    @Test
    public void aclWindowCreatesATimeRangeThatTheSwitchHoldsAndReadsItBack() throws Exception {
        final JInternalFrame w = open("ACL", new String[] { "Device", "ACL..." });
        settle();
        dismissErrors();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) RunningApplet.collect(w, javax.swing.JTabbedPane.class, new ArrayList()).get(0);
                tabs.setSelectedIndex(tabs.indexOfTab("Time Range"));
            }
        });
        settle();
        click(w, "Create");
        settle();
        JInternalFrame create = window("Create Time Range");
        type(text(create, "Time Range Name:"), "lab");
        click(create, "Create");
        settle();
        JInternalFrame entry = window("Create Time Range Entry");
        // settle runs before Day is looked up, because combo only matches labels that are showing.
        select(combo(entry, "Frequency:"), "Weekly (Specify Interval)");
        settle();
        select(combo(entry, "Day:"), "Monday");
        click(entry, "OK");
        settle();
        click(create, "OK");
        settle();
        RunningApplet.click(w, "Apply"); // once the new range turns it on
        settle();
        // Apply must turn itself off once the pending change has been sent.
        assertTrue("Apply is off after Apply", !button(w, "Apply").isEnabled());
        String ranges = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/exec/show/time-range/CR")[0];
        // The time-range output must contain both the entry name and its Monday periodic line.
        assertTrue(ranges, ranges.indexOf("time-range entry: lab") != -1 && ranges.indexOf("periodic Monday") != -1);
        click(w, "Refresh");
        settle();
        // The window holds several tables. The one whose first column is "Time Range" is chosen,
        // and if more than one matches, the last one wins. If none matches, table stays null and
        // the next line fails.
        List tables = RunningApplet.collect(w, javax.swing.JTable.class, new ArrayList());
        javax.swing.JTable table = null;
        for (int i = 0; i < tables.size(); i++)
            if ("Time Range".equals(((javax.swing.JTable) tables.get(i)).getColumnName(0)))
                table = (javax.swing.JTable) tables.get(i);
        // Cells hold LabelCellComponent objects, so the name is read through getValue rather than
        // from the cell itself.
        assertEquals("lab", String.valueOf(((LabelCellComponent) table.getValueAt(0, 0)).getValue()));
        final javax.swing.JTable ranges2 = table;
        Runnable pick = new Runnable() {
            public void run() {
                ranges2.setRowSelectionInterval(0, 0);
            }
        };
        SwingUtilities.invokeAndWait(pick);
        click(w, "Modify");
        settle();
        JInternalFrame modify = window("Modify Time Range");
        click(modify, "Create");
        settle();
        entry = window("Create Time Range Entry");
        select(combo(entry, "Frequency:"), "Weekly (Specify Interval)");
        settle();
        select(combo(entry, "Day:"), "Tuesday");
        click(entry, "OK");
        settle();
        click(modify, "OK"); // the locked name is not checked against the table's names
        // Waits for the Modify dialog to close, so the following Apply sends the added Tuesday
        // entry.
        RunningApplet.waitClosed(modify);
        RunningApplet.click(w, "Apply");
        settle();
        ranges = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/exec/show/time-range/CR")[0];
        assertTrue(ranges, ranges.indexOf("periodic Tuesday") != -1);
        // The row is selected again before Delete, because the earlier Modify round may have
        // changed the selection.
        SwingUtilities.invokeAndWait(pick);
        settle();
        click(w, "Delete");
        settle();
        RunningApplet.click(w, "Apply"); // once the deletion turns it on
        settle();
        ranges = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/exec/show/time-range/CR")[0];
        // After the deletion is applied, "lab" must not appear anywhere in the time-range output.
        assertTrue(ranges, ranges.indexOf("lab") == -1);
        assertTrue("Apply is off after the deletion is applied", !button(w, "Apply").isEnabled());
        click(w, "Cancel");
        settle();
    }

    // --- VLAN > VLAN Maps... against the stand-in switch

    @Test
    public void vlanMapsWindowCreatesAMapAndAttachesItToAVlan() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        // List 12 must exist before the Create VLAN Map dialog opens, so that the dialog lists it
        // as "IP 12".
        cli.executeCommand("/configure/access-list/12/permit/any/CR");
        JInternalFrame w = open("VLAN Maps", new String[] { "VLAN", "VLAN Maps..." });
        settle();
        click(w, "Create");
        settle();
        JInternalFrame create = window("Create VLAN Map");
        type(text(create, "Name:"), "vmap1");
        final JList acls = (JList) RunningApplet.collect(create, JList.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < acls.getModel().getSize(); i++)
                    if ("IP 12".equals(String.valueOf(acls.getModel().getElementAt(i))))
                        acls.setSelectedIndex(i);
            }
        });
        // Add moves the selected list into the map. OK follows without a settle between the two
        // clicks, so it relies on click's own pause.
        click(create, "Add");
        click(create, "OK");
        settle();
        click(w, "Apply");
        settle();
        String maps = cli.executeCommand("/exec/show/vlan/access-map/CR")[0];
        // The map's first sequence number must be 10, and it must match ip address 12.
        assertTrue(maps, maps.indexOf("Vlan access-map \"vmap1\"  10") != -1 && maps.indexOf("ip address 12") != -1);
        // the Attach tab offers the map just created, in the same window
        final JInternalFrame again = w;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) RunningApplet.collect(again, javax.swing.JTabbedPane.class, new ArrayList()).get(0);
                tabs.setSelectedIndex(tabs.indexOfTab("Attach"));
            }
        });
        settle();
        final javax.swing.JTable vlans = (javax.swing.JTable) RunningApplet.collect(again, javax.swing.JTable.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                vlans.setRowSelectionInterval(0, 0);
            }
        });
        click(again, "Modify");
        settle();
        JInternalFrame attach = window("Attach/Detach Vlan Map");
        select(combo(attach, "Vlan Map:"), "vmap1");
        click(attach, "OK");
        settle();
        click(again, "Apply");
        settle();
        String filter = cli.executeCommand("/exec/show/vlan/filter/CR")[0];
        assertTrue(filter, filter.indexOf("VLAN Map vmap1 is filtering VLANs:\n  1") != -1);
        // Column 1 of the VLAN row must show the attached map name after Apply.
        assertEquals("vmap1", vlans.getValueAt(0, 1));
        click(again, "Cancel");
        settle();
        // Removes only the VLAN filter; vmap1 and list 12 stay on the switch.
        cli.executeCommand("/configure/no/vlan/filter/vmap1/vlan-list/1/CR");
    }

    /** Moving a VLAN from one map to another in the Attach tab takes it off the old map. */
    @Test
    public void vlanMapsWindowMovesAVlanFromItsMapToAnother() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/");
        cli.executeCommand("/configure/access-list/12/permit/any/CR");
        cli.executeCommand("/configure/vlan/access-map/vmapA/CR/*/match/ip/address/12/CR");
        cli.executeCommand("/configure/vlan/access-map/vmapB/CR/*/match/ip/address/12/CR");
        cli.executeCommand("/configure/vlan/filter/vmapA/vlan-list/1/CR");
        final JInternalFrame w = open("VLAN Maps", new String[] { "VLAN", "VLAN Maps..." });
        settle();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) RunningApplet.collect(w, javax.swing.JTabbedPane.class, new ArrayList()).get(0);
                tabs.setSelectedIndex(tabs.indexOfTab("Attach"));
            }
        });
        settle();
        final javax.swing.JTable vlans = (javax.swing.JTable) RunningApplet.collect(w, javax.swing.JTable.class, new ArrayList()).get(0);
        assertEquals("vmapA", vlans.getValueAt(0, 1));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                vlans.setRowSelectionInterval(0, 0);
            }
        });
        click(w, "Modify");
        settle();
        JInternalFrame attach = window("Attach/Detach Vlan Map");
        select(combo(attach, "Vlan Map:"), "vmapB");
        click(attach, "OK");
        settle();
        click(w, "Apply");
        settle();
        String filter = cli.executeCommand("/exec/show/vlan/filter/CR")[0];
        click(w, "Cancel");
        settle();
        cli.executeCommand("/configure/no/vlan/filter/vmapA/vlan-list/1/CR");
        cli.executeCommand("/configure/no/vlan/filter/vmapB/vlan-list/1/CR");
        cli.executeCommand("/configure/no/vlan/access-map/vmapA/CR");
        cli.executeCommand("/configure/no/vlan/access-map/vmapB/CR");
        // VLAN 1 must be under vmapB, and vmapA must be missing from the output entirely; a VLAN
        // left on the old map would fail this check.
        assertTrue(filter, filter.indexOf("VLAN Map vmapB is filtering VLANs:\n  1") != -1 && filter.indexOf("vmapA") == -1);
    }

    @Test
    public void selectingAnEntryInCreateAclTurnsModifyAndDeleteOn() throws Exception {
        JInternalFrame[] opened = createAcl("lab9", null);
        JInternalFrame w = opened[0], create = opened[1];
        addDenyAce(create);
        final JList entries = (JList) RunningApplet.collect(create, JList.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                entries.setSelectedIndex(0);
            }
        });
        // Checked right after invokeAndWait, with no settle, so the buttons must be turned on by
        // the selection change itself.
        assertTrue(button(create, "Modify").isEnabled() && button(create, "Delete").isEnabled());
        click(create, "Cancel");
        click(w, "Cancel");
        settle();
    }

    @Test
    public void aclWindowRefusesANumberOutOfItsTypesRange() throws Exception {
        // With the default standard type, 150 falls in neither 1-99 nor 1300-1999, so OK must be
        // refused with a message that names both ranges.
        JInternalFrame[] opened = createAcl("150", null);
        JInternalFrame w = opened[0], create = opened[1];
        String message = mistake(create, "OK");
        assertTrue(message, message.indexOf("1-99 or 1300-1999") != -1);
        click(create, "Cancel");
        click(w, "Cancel");
        settle();
    }

    @Test
    public void aclWindowRefusesAnEmptyNameAndAddsNothing() throws Exception {
        JInternalFrame[] opened = createAcl("", null);
        JInternalFrame w = opened[0], create = opened[1];
        JList list = (JList) RunningApplet.collect(w, JList.class, new ArrayList()).get(0);
        int lists = list.getModel().getSize();
        addDenyAce(create);
        String message = mistake(create, "OK");
        // Having an entry does not make up for the missing name; the dialog must stay open with
        // the name message.
        assertTrue(message, message.indexOf("Please enter an ACL name or number.") != -1 && create.isShowing());
        click(create, "Cancel");
        settle();
        assertEquals(lists, list.getModel().getSize());
        click(w, "Cancel");
        settle();
    }

    /** Closes the messages that the window's tabs bring up while they load. */
    private static void dismissErrors() throws Exception {
        // Closes Error frames one at a time, with a settle between them, until no frame titled
        // Error is found or the one found is hidden.
        JInternalFrame error;
        while ((error = RunningApplet.frame("Error")) != null && error.isShowing()) {
            click(error, "OK");
            settle();
        }
    }

    @Test
    public void numberedListsAreToldFromNamedOnesAndKeepTheirKind() {
        // Three lists: a numbered standard list, a named extended IP list and a named MAC list,
        // each followed by one indented entry line.
        List acls = new AclParser("Standard IP access list 10\n    permit any\n"
                + "Extended IP access list web\n    permit tcp any any eq www\n"
                + "Extended MAC access list macs\n    deny   any any\n").getRules();
        assertEquals(3, acls.size());
        AccessList numbered = (AccessList) acls.get(0);
        assertEquals("10", numbered.name);
        // Per these asserts, the kinds map to type 0 for standard IP, 1 for extended IP and 2 for
        // MAC.
        assertEquals(0, numbered.type);
        // "named" marks a numbered list: AclListPage sends those as "access-list <n> ..." lines
        assertTrue(numbered.named);
        AccessList web = (AccessList) acls.get(1);
        assertEquals(1, web.type);
        assertTrue(!web.named);
        // The indented "permit tcp ..." line becomes web's single entry rather than a list of its
        // own.
        assertEquals(1, web.entries.size());
        assertEquals(2, ((AccessList) acls.get(2)).type);
    }

    /**
     * Compares the whole string form of each item, so a heading that only starts with text does
     * not count.
     */
    private static boolean listed(JList list, String text) {
        for (int i = 0; i < list.getModel().getSize(); i++)
            if (String.valueOf(list.getModel().getElementAt(i)).equals(text))
                return true;
        return false;
    }

    // --- helpers: the window's widgets found by their labels, used on the event thread

    private static JInternalFrame open(String title, String[] path) throws Exception {
        // Polls the menu bar up to 200 times at 100 ms, about 20 seconds, until the menu path
        // exists, and then opens the window in either case.
        for (int i = 0; i < 200 && RunningApplet.find(RunningApplet.get().getJMenuBar(), path) == null; i++)
            Thread.sleep(100);
        return RunningApplet.open(title, path);
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds. A frame that exists but is not showing
     * counts as missing, and the AssertionError names the title.
     */
    private static JInternalFrame window(String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            JInternalFrame f = RunningApplet.frame(title);
            if (f != null && f.isShowing())
                return f;
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    /**
     * Finds a showing label with exactly this text and then scans only the siblings after it in
     * the same parent, returning the first text component inside any of them. Siblings placed
     * before the label are never searched.
     */
    private static JTextComponent text(Container w, String label) {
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
                        List fields = RunningApplet.collect(kids[k], JTextComponent.class, new ArrayList());
                        if (!fields.isEmpty())
                            return (JTextComponent) fields.get(0);
                    }
                }
            }
        }
        throw new AssertionError("no field " + label);
    }

    /**
     * Only the sibling right after a matching label is searched. A label that is its parent's last
     * child is skipped by the loop bound, and a next sibling without a combo box makes get(0)
     * throw.
     */
    private static javax.swing.JComboBox combo(Container w, String label) {
        List labels = RunningApplet.collect(w, JLabel.class, new ArrayList());
        for (int i = 0; i < labels.size(); i++) {
            JLabel l = (JLabel) labels.get(i);
            if (l.isShowing() && label.equals(l.getText())) {
                Component[] kids = l.getParent().getComponents();
                for (int k = 0; k < kids.length - 1; k++)
                    if (kids[k] == l)
                        return (javax.swing.JComboBox) RunningApplet.collect(kids[k + 1], javax.swing.JComboBox.class, new ArrayList()).get(0);
            }
        }
        throw new AssertionError("no combo " + label);
    }

    /** Clicks later on the event thread, as the page it opens may be modal. */
    private static void click(final Container w, final String text) throws Exception {
        // The button is looked up on the calling thread before the click is posted, so a missing
        // button fails here and not on the event thread.
        final JButton b = button(w, text);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        // A fixed 300 ms pause lets the posted click run before the caller moves on; callers still
        // settle afterwards when they need the result.
        Thread.sleep(300);
    }

    /** Opens the ACL window and its Create ACL dialog with the list's name, and type unless null, filled in. */
    /** Adds a "deny any" entry through the list dialog's Create. */
    private static void addDenyAce(JInternalFrame create) throws Exception {
        // Only Keyword is set to deny. Every other field keeps what the dialog fills in, which in
        // a standard list gives "deny any".
        click(create, "Create");
        settle();
        JInternalFrame ace = window("Create ACE");
        select(combo(ace, "Keyword:"), "deny");
        click(ace, "OK");
        settle();
    }

    /**
     * Returns the ACL window at index 0 and the still-open Create ACL dialog at index 1; the
     * caller finishes the dialog with OK or Cancel.
     */
    private static JInternalFrame[] createAcl(String name, String type) throws Exception {
        JInternalFrame w = open("ACL", new String[] { "Device", "ACL..." });
        settle();
        // Error messages from the tabs' load are closed first, since they can be showing when the
        // Create button is pressed.
        dismissErrors();
        click(w, "Create");
        settle();
        JInternalFrame create = window("Create ACL");
        // The name is typed as given, including the empty string used to test the missing-name
        // message.
        type(text(create, "ACL Name/Number:"), name);
        if (type != null)
            select(combo(create, "ACL Type:"), type);
        return new JInternalFrame[] { w, create };
    }
}
