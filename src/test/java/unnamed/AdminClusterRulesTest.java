/*
 * Checks the switch-side rules behind the Administration and Cluster windows without opening any
 * window. Each test talks to the StandInSwitch directly through ClusterCli, CliDevice or
 * AuthenticationKey. Every client is built fresh on the switch's port. The standby test undoes
 * what it binds inside a finally block, so the shared switch is left as it was for the tests that
 * follow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * The device rules the Administration and Cluster windows rest on, against the stand-in switch:
 * the HTTP port that HTTP Port refuses, the cluster summary that Cluster Manager launches from, the
 * NTP keys that System Time reads back, and the group that Standby Command Switches forms.
 */
public class AdminClusterRulesTest {

    /**
     * A new client is made on every call, so no test inherits another's session; the root path "/"
     * is used here rather than a numbered member path such as "/0/".
     */
    private static ClusterCli commandSwitch() throws Exception {
        return new ClusterCli("127.0.0.1", StandInSwitch.port(), "/");
    }

    @Test
    public void aPortTheSwitchRefusesIsReported() throws Exception {
        // splitLongCommand gets a bare "http" with no port number after it. The switch's "Invalid
        // input" reply has to surface as a CliException, so a normal return fails the test.
        try {
            commandSwitch().splitLongCommand("http");
            fail("the switch refuses a port that is not a number");
        } catch (CliException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("Invalid input") != -1);
        }
    }

    @Test
    public void theSummaryNamesTheClusterAndTheRole() throws Exception {
        // The summary is a comma-separated line; its first two fields must be the cluster name lab
        // and the role CC.
        String summary = commandSwitch().getClusterSummary("");
        assertTrue(summary, summary.startsWith("lab,CC,"));
    }

    @Test
    public void ntpKeysAreReadWithTheirTrustedFlag() throws Exception {
        // Two keys, 7 and 9, plus a trusted-key line naming 7. The parser must fold that line into
        // key 7 rather than add a third entry, so exactly one of the two comes back trusted.
        List keys = AuthenticationKey.parseKeys("ntp authentication-key 7 md5 0822455D0A16 7\n"
                + "ntp authentication-key 9 md5 094F471A1A0A 7\nntp trusted-key 7");
        assertEquals(2, keys.size());
        for (Iterator it = keys.iterator(); it.hasNext();) {
            AuthenticationKey key = (AuthenticationKey) it.next();
            assertEquals(key.keyId == 7, key.trusted);
        }
    }

    @Test
    public void aTrustedKeyWithoutItsKeyStillCounts() throws Exception {
        // A trusted-key line with no matching authentication-key line still yields one key, and
        // that key is marked trusted.
        List keys = AuthenticationKey.parseKeys("ntp trusted-key 3");
        assertEquals(1, keys.size());
        assertTrue(((AuthenticationKey) keys.get(0)).trusted);
    }

    @Test
    public void aBrokenKeyLineIsACliError() {
        try {
            AuthenticationKey.parseKeys("ntp authentication-key seven md5 x");
            fail("a key number that is not a number must not be taken");
        } catch (CliException e) {
            assertFalse(e.getMessage() == null);
        }
    }

    @Test
    public void theStandbyGroupIsFormedOnAVlanTheSwitchOffers() throws Exception {
        CliDevice cli = new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
        String[] vlans = cli.getVlanLines("");
        assertEquals("1 default", vlans[0]);
        assertEquals("1", cli.getVlanSelection(""));
        // Sets the standby address as group 7 on vlan1, then binds clustering to it. The finally
        // block undoes these in the reverse order, whether or not the reads pass.
        cli.setStandbyIp("", "vlan1", "7", "10.0.0.250");
        cli.bindClustering("grp");
        try {
            assertEquals("10.0.0.250", commandSwitch().getVirtualIp());
            assertEquals("7", commandSwitch().getStandbyGroup());
        } finally {
            cli.removeClustering();
            cli.removeStandbyIp("", "vlan1", "7");
        }
        // Read after the cleanup, so this checks that removing the binding and the address leaves
        // no active standby.
        assertFalse(commandSwitch().isStandbyActive());
    }
}
