/*
 * Drives CliDevice, ClusterCli and ClassMapCommands against the StandInSwitch server on the
 * loopback address and checks the device-layer answers the windows depend on. Each test gets fresh
 * device objects, but the server keeps its state between tests. So the tests that change the stack
 * port, a monitor session, the standby group or a class map undo that change before they end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Device-layer rules the windows rest on, against the stand-in switch: the VLAN member ports the
 * MAC address dialogs filter with, the stack port of the uplink window, the port monitor flag rows,
 * the cluster standby group of Standby Command Switches, and the class maps sent through the QoS
 * service.
 */
public class DeviceLayerRulesTest {

    /**
     * Every test builds a new CliDevice on a WS-C3550-24-PWR model object made with no session,
     * talking to the server's root path.
     */
    private static CliDevice commandSwitch() throws Exception {
        DeviceBase sw = DeviceBase.createSwitch(null, "WS-C3550-24-PWR");
        return new CliDevice("127.0.0.1", StandInSwitch.port(), "/", sw);
    }

    @Test
    public void vlanMembersIncludeWrappedRowsAndAnUnknownVlanHasNone() throws Exception {
        CliDevice cli = commandSwitch();
        // The VLAN is created before the port joins it; %5c is the escaped backslash that
        // encodeUrlPath puts before a slash inside an interface name.
        cli.executeCommand("/configure/vlan/77/CR");
        cli.executeCommand("/interface/FastEthernet0%5c/11/switchport/access/vlan/77/CR");

        // Only FastEthernet0/11 was moved into VLAN 77, so the list must equal exactly that one
        // name, and VLAN 1 must no longer carry it.
        List members = cli.getVlanMemberPorts("", "77", false);
        assertEquals(Arrays.asList(new Object[] { "FastEthernet0/11" }), members);
        List defaults = cli.getVlanMemberPorts("", "1", false);
        assertFalse(defaults.contains("FastEthernet0/11"));
        // The last ports of VLAN 1 stand on the continuation lines of its row.
        assertTrue(defaults.toString(), defaults.contains("FastEthernet0/21"));
        // A VLAN the switch does not have gives an empty list, not null or an exception, when the
        // last flag is true.
        assertTrue(cli.getVlanMemberPorts("", "999", true).isEmpty());
    }

    @Test
    public void theStackPortIsSetAndClearedOnThePort() throws Exception {
        CliDevice cli = commandSwitch();
        // Setting and then clearing the stack port leaves the port as it started; once cleared,
        // getStackPort gives null rather than a blank string.
        cli.setUplinkPort("", "GigabitEthernet0/1", true);
        assertEquals("GigabitEthernet0/1", cli.getStackPort("").trim());
        cli.setUplinkPort("", "GigabitEthernet0/1", false);
        assertNull(cli.getStackPort(""));
    }

    @Test
    public void monitorFlagsAreOneBasedInRowAndColumn() throws Exception {
        CliDevice cli = commandSwitch();
        List names = Arrays.asList(cli.getPortStatusLines(""));
        // indexOf gives zero-based positions in the port name list, while the flag grid has a
        // header row and a header column, hence the +1 on both sides. For example, with
        // FastEthernet0/12 at index 11 and 0/13 at index 12, the flag is flags[12].charAt(13).
        int monitor = names.indexOf("FastEthernet0/12"), monitored = names.indexOf("FastEthernet0/13");
        cli.addPortMonitor("", "FastEthernet0/12", "FastEthernet0/13");
        String[] flags = cli.getPortMemberFlags("");
        // One flag row per port plus the header row.
        assertEquals(names.size() + 1, flags.length);
        assertEquals('1', flags[monitor + 1].charAt(monitored + 1));
        // The flag is one-way: the monitored port's row does not mark the monitor port.
        assertEquals('0', flags[monitored + 1].charAt(monitor + 1));
        cli.removePortMonitor("", "FastEthernet0/12", "FastEthernet0/13");
        assertEquals('0', cli.getPortMemberFlags("")[monitor + 1].charAt(monitored + 1));
    }

    @Test
    public void arpTimeoutsInDayAndHourFormsBecomeSeconds() throws Exception {
        CliDevice cli = commandSwitch();
        // The field is filled directly and then converted in place: 19d05h is 19*86400 + 5*3600 =
        // 1,659,600 seconds and 01h27m is 3600 + 27*60 = 5,220, each written back with a leading
        // space.
        cli.arpTimeouts = new String[] { "  ARP type: ARPA, ARP Timeout 19d05h", "  ARP type: ARPA, ARP Timeout 01h27m" };
        cli.convertTimeouts(cli.arpTimeouts, new String[] { "Vlan1", "Vlan2" });
        assertEquals(" " + (19 * 86400 + 5 * 3600), cli.arpTimeouts[0]);
        assertEquals(" " + (3600 + 27 * 60), cli.arpTimeouts[1]);
    }

    @Test
    public void theStandbyGroupIsActiveOnlyWhileBound() throws Exception {
        CliDevice cli = commandSwitch();
        // A second session on the same server reads the standby state that the CliDevice changes.
        ClusterCli cluster = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/");
        assertFalse(cluster.isStandbyActive());
        cli.bindClustering("backup");
        // The finally unbinds even when an assertion fails, so the standby group stays inactive
        // for the last check and for other tests.
        try {
            assertTrue(cluster.isStandbyActive());
            assertEquals("backup", cluster.getStandbyName());
        } finally {
            cli.removeClustering();
        }
        assertFalse(cluster.isStandbyActive());
    }

    @Test
    public void aClassMapIsCreatedReadBackAndRemoved() throws Exception {
        ClassMapCommands service = new ClassMapCommands();
        service.setListener(DeviceBase.createSwitch(null, "WS-C3550-24-PWR"));
        // A switch made without a session has no codebase, so the service is pointed at the stand-in.
        service.adapter = new PasswordCliSession("127.0.0.1", StandInSwitch.port(), "/", null);
        // The match carries the name voice, the description phones, a byte argument of 1 and a
        // single match value of 46; the read-back below compares the description and that value.
        service.addMask(new ClassMatch("voice", "phones", (byte) 1, new long[] { 46 }));
        // getMasks gives untyped objects, and the loop keeps the last entry named voice; if none
        // comes back, read stays null and the next line fails with a NullPointerException.
        ClassMatch read = null;
        for (Object o : service.getMasks())
            if (((ClassMatch) o).getName().equals("voice"))
                read = (ClassMatch) o;
        assertEquals("phones", read.getDescription());
        assertEquals(46L, ((long[]) read.getMatchValue())[0]);
        // Removal is by name, and the loop after it proves that no entry named voice is left.
        service.removeMask("voice");
        for (Object o : service.getMasks())
            assertFalse(((ClassMatch) o).getName().equals("voice"));
    }
}
