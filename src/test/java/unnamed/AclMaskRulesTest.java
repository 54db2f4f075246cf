package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Rules of the hardware-mask listing ("show mls masks") that the Resource Monitor and the ACL
 * attach page's mask check rest on: one entry per mask with its number, type and fields, and the
 * access groups and policy maps using it with their interfaces in full form.
 */
public class AclMaskRulesTest {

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

    private List parse() {
        return new AccessListParser(MASKS).getEntries();
    }

    @Test
    public void eachMaskHasItsNumberTypeAndFields() {
        List masks = parse();
        assertEquals(2, masks.size());
        AclEntry3 first = (AclEntry3) masks.get(0);
        assertEquals(1, first.type);
        assertEquals("security", first.remark);
        assertEquals("ip-proto, ip-sa(255.255.255.0), dest-port", first.formatFields());
        AclEntry3 second = (AclEntry3) masks.get(1);
        assertEquals(2, second.type);
        assertEquals("qos", second.remark);
        assertEquals("ip-da(255.255.255.255)", second.formatFields());
    }

    @Test
    public void everyGroupOfAMaskIsListedWithItsInterfacesInFullForm() {
        AclEntry3 first = (AclEntry3) parse().get(0);
        assertEquals(2, first.entries.size());
        AclEntry2 group = (AclEntry2) first.entries.get(0);
        assertEquals("101", group.name);
        assertEquals(Arrays.asList("FastEthernet0/1", "FastEthernet0/2"), group.addresses);
        assertEquals(Arrays.asList("GigabitEthernet0/1"), ((AclEntry2) first.entries.get(1)).addresses);
        assertEquals("FastEthernet0/1, FastEthernet0/2", group.joinAddresses());
    }

    @Test
    public void policyMapsCountAsGroupsOfQosMasks() {
        AclEntry2 policy = (AclEntry2) ((AclEntry3) parse().get(1)).entries.get(0);
        assertEquals("voice", policy.name);
        assertEquals(Arrays.asList("FastEthernet0/3"), policy.addresses);
    }

    @Test
    public void noOutputGivesNoMasks() {
        assertEquals(0, new AccessListParser("").getEntries().size());
    }
}
