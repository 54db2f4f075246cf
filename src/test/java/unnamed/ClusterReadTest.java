/*
 * Builds a ClusterCli on the local StandInSwitch port and checks two reads in the order the
 * cluster adapter makes them: the version reply, reshaped by formatSystemInfo into comma fields,
 * then the member rows, whose first row is the command switch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Reading the cluster from the stand-in switch over the CLI-over-HTTP transport, as the cluster
 * adapter does at start: the command switch's version facts and the member list.
 */
public class ClusterReadTest {

    @Test
    public void readsTheCommandSwitchAndItsMembers() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/");

        CommaList info = new CommaList(cli.formatSystemInfo(cli.getVersionOutput(null)));
        assertEquals("WS-C3550-24-PWR", info.getValue(0));
        assertEquals("Switch", info.getValue(1));
        assertEquals("12.1(22)EA1", info.getValue(5));
        assertTrue(SwitchType.parse(info.getValue(9)).isRoutingCapable());

        String[] members = cli.getClusterMembersHtml();
        // Six rows, one per cluster member, with the command switch at index 0 and marked CC in
        // its field 18.
        assertEquals(6, members.length);
        CommaList commander = new CommaList(members[0]);
        assertEquals("Switch", commander.getValue(3));
        assertEquals("CC", commander.getValue(18));
    }
}
