package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Rules of the EtherChannel group parser that the EtherChannels window and the suppression-level
 * "locked ports" rest on: which lines start a group, how group and port flags read, and which
 * columns are skipped.
 */
public class EtherChannelRulesTest {

    private static final String SUMMARY =
        "Flags:  D - down        P - in port-channel\n"
        + "Group  Port-channel  Protocol    Ports\n"
        + "------+-------------+-----------+--------------------------------\n"
        + "1      Po1(SU)         PAgP      Fa0/1(P)    Fa0/2(D)\n"
        + "2      Po2(RD)          -        Gi0/1(s)\n"
        + "                                 Gi0/2\n";

    private PortChannelParser parse() {
        PortChannelParser parser = new PortChannelParser();
        parser.parseSummary(SUMMARY);
        return parser;
    }

    @Test
    public void groupsStartAtPortChannelLinesAfterTheHeader() {
        PortChannelParser parser = parse();
        assertEquals(2, parser.groups.size());
        assertEquals("1", ((NamedEntry) parser.groups.get(0)).name);
        assertEquals("2", ((NamedEntry) parser.groups.get(1)).name);
    }

    @Test
    public void groupFlagsReadAsStatusText() {
        PortChannelParser parser = parse();
        assertEquals("In Use(Layer2)", ((NamedEntry) parser.groups.get(0)).description);
        assertEquals("(Down)(Layer3)", ((NamedEntry) parser.groups.get(1)).description);
    }

    @Test
    public void portsAreExpandedAndProtocolColumnsSkipped() {
        NamedEntry first = (NamedEntry) parse().groups.get(0);
        assertEquals(2, first.children.size());
        assertEquals("FastEthernet0/1", ((ConnectionInfo) first.children.get(0)).name);
        assertEquals("In port-channel", ((ConnectionInfo) first.children.get(0)).description);
        assertEquals("Down", ((ConnectionInfo) first.children.get(1)).description);
    }

    @Test
    public void continuationLinesAddPortsToTheCurrentGroup() {
        NamedEntry second = (NamedEntry) parse().groups.get(1);
        assertEquals(2, second.children.size());
        assertEquals("Suspended", ((ConnectionInfo) second.children.get(0)).description);
        assertEquals("GigabitEthernet0/2", ((ConnectionInfo) second.children.get(1)).name);
        assertEquals("", ((ConnectionInfo) second.children.get(1)).description);
    }
}
