package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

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
}
