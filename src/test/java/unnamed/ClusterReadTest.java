/*
 * Checks how cluster data is read over HTTP. ClusterCli fetches the command switch's version
 * output, which formatSystemInfo turns into a comma list, and then the member list. A second test
 * drives ClusterAdapter.gatherLinks against an HttpServer with one fixed reply, and a link line
 * with an empty field must still join two switches in a Cluster. The first test needs the
 * StandInSwitch server at StandInSwitch.port(); the second starts and stops its own server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Reading the cluster from the stand-in switch over the CLI-over-HTTP transport, as the cluster
 * adapter does at start: the command switch's version facts and the member list.
 */
public class ClusterReadTest {

    @Test
    public void readsTheCommandSwitchAndItsMembers() throws Exception {
        ClusterCli cli = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/");

        // Fields are read by position: 0 is the model, 1 the host name and 5 the software release,
        // and field 9 is the string handed to SwitchType.parse.
        CommaList info = new CommaList(cli.formatSystemInfo(cli.getVersionOutput(null)));
        assertEquals("WS-C3550-24-PWR", info.getValue(0));
        assertEquals("Switch", info.getValue(1));
        assertEquals("12.1(22)EA1", info.getValue(5));
        assertTrue(SwitchType.parse(info.getValue(9)).isRoutingCapable());

        // The commander comes first of the six entries; its field 3 is the host name "Switch" and
        // field 18 holds "CC".
        String[] members = cli.getClusterMembersHtml();
        assertEquals(6, members.length);
        CommaList commander = new CommaList(members[0]);
        assertEquals("Switch", commander.getValue(3));
        assertEquals("CC", commander.getValue(18));
    }

    @Test
    public void aLinkLineWithAnEmptyVlanStillLinksItsSwitches() throws Exception {
        // A routed link whose local VLAN field is empty, in the layout the command switch replies in.
        final byte[] reply = ("<FORM METHOD=POST ACTION=\"/exec/show/cluster/port/neighbor/html/CR\">\nthis.length = 1;\n"
                + "this[0] = \"0,Fa0/24,FastEthernet,,1,Fa0/1,FastEthernet,1,FWD,route\";\n</FORM>\n").getBytes("US-ASCII");
        // Port 0 lets the system choose a free port, which is read back through getAddress, so the
        // test never clashes with a fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same reply, so whatever command gatherLinks sends is answered with
        // the one link line; the body length is declared up front from reply.length.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        try {
            ClusterAdapter adapter = new ClusterAdapter("127.0.0.1", server.getAddress().getPort(), "/");
            adapter.initialize();
            Cluster cluster = new Cluster();
            DeviceBase commander = DeviceBase.createSwitch(null, "WS-C3550-24-PWR");
            commander.designation = 1;
            DeviceBase member = DeviceBase.createSwitch(null, "WS-C2950-24");
            member.memberIndex = 1;
            member.designation = 2;
            cluster.addSwitch(commander);
            cluster.addSwitch(member);

            adapter.gatherLinks(cluster);

            // The reply names the ports Fa0/24 and Fa0/1, yet the link is found under the full
            // names, and the empty fourth field must not shift the fields after it.
            assertNotNull(cluster.findLink(commander, "FastEthernet0/24", member, "FastEthernet0/1"));
            // Besides the link, gatherLinks records slot 1 on the member switch.
            assertTrue(member.slotNumbers.contains(new Integer(1)));
        } finally {
            // stop(0) closes at once and runs in finally, so a failed assertion does not leave the
            // port bound.
            server.stop(0);
        }
    }
}
