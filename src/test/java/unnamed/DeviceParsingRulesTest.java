/*
 * Pins down parsing rules the device code relies on: SwitchType flags from an image string, the
 * IosVersionHelper ordering of release strings, Tokenizer2 splitting that keeps empty fields, the
 * address and LRE parsers, HttpCliEngine's splitting of replies, escaping of URL paths both ways,
 * and DeviceBase.createSwitch choosing a class from the model string. Most tests need no network.
 * The engine and SwitchCommands tests need the StandInSwitch server, and one test uses a port with
 * nothing listening.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * Rules the device layer rests on: which model class a model string makes, what the image family
 * of a switch allows, how CLI replies are split into tables and fields, and how words are escaped
 * for the request path.
 */
public class DeviceParsingRulesTest {

    @Test
    public void imageFamilyDecidesRoutingLayer3AndCrypto() {
        // Routing and layer-3 capability are separate flags: this image is routing-capable without
        // being layer-3 capable, and the next one is the other way round.
        SwitchType emi = SwitchType.parse("C3550-I5Q3L2-M");
        assertTrue(emi.isRoutingCapable());
        assertFalse(emi.isLayer3Capable());
        assertFalse(emi.supportsCrypto());

        // A lower-case image name is parsed as well.
        SwitchType smiCrypto = SwitchType.parse("c3550-i9k2l2q3-m");
        assertTrue(smiCrypto.isLayer3Capable());
        assertFalse(smiCrypto.isRoutingCapable());
        assertTrue(smiCrypto.supportsCrypto());

        assertFalse(SwitchType.parse("C2950-I6Q4L2-M").isRoutingCapable());
        // Empty and null both give the shared DEFAULT instance, which assertSame checks by
        // identity.
        assertSame(SwitchType.DEFAULT, SwitchType.parse(""));
        assertSame(SwitchType.DEFAULT, SwitchType.parse(null));
    }

    /** A release number with a letter ranks above the same number without one, whichever side is asked. */
    @Test
    public void aLetteredReleaseNumberRanksAboveThePlainOneFromEitherSide() throws Exception {
        DeviceBase plain = DeviceBase.createSwitch(null, "WS-C3550-24-PWR");
        // IosVersionHelper.getInstance takes the release from the ipAddress field, so the release
        // string is stored there.
        plain.ipAddress = "12.1(11)EA1";
        DeviceBase lettered = DeviceBase.createSwitch(null, "WS-C3550-24-PWR");
        lettered.ipAddress = "12.1(11a)EA1";
        // compareToString ranks this device's release against the argument: 11 against 11a gives
        // -1, and 11a against 11 gives 1, so the letter decides from either side.
        assertEquals(-1, IosVersionHelper.getInstance(plain).compareToString("12.1(11a)EA1"));
        assertEquals(1, IosVersionHelper.getInstance(lettered).compareToString("12.1(11)EA1"));
    }

    @Test
    public void releaseNumbersWithAColonCompareByTheirPatch() throws Exception {
        DeviceBase device = DeviceBase.createSwitch(null, "WS-C3550-24-PWR");
        device.ipAddress = "12.1(11:2)EA1";
        // 11:2 against 11:1: the numbers before the colon tie, so the patch after it decides and
        // gives 1.
        assertEquals(1, IosVersionHelper.getInstance(device).compareToString("12.1(11:1)EA1"));
    }

    @Test
    public void commaFieldsKeepTheirPositionsWhenEmpty() {
        Vector fields = Tokenizer2.split("lab,,,,,,,,,10.0.0.9,5,3", ",");
        assertEquals(12, fields.size());
        assertEquals("", fields.elementAt(8));
        assertEquals("10.0.0.9", fields.elementAt(9));
        assertEquals("3", fields.elementAt(11));

        // A null line is not skipped: it comes back as a token with an empty source, and the
        // tokenizer ends after the array's two entries.
        Tokenizer2 lines = new Tokenizer2(new String[] { "0,000b.462f.a100,Up", null });
        assertEquals("Up", lines.nextToken().getValue(2));
        assertEquals("", lines.nextToken().getSource());
        assertFalse(lines.hasMoreTokens());
    }

    @Test
    public void anAddressWrittenWithADottedMaskGivesTheAddressAndTheMask() throws Exception {
        InterfaceInfoParser parser = new InterfaceInfoParser();
        // An address followed by a dotted mask puts the address in third and the mask in fourth.
        parser.parseInterfaces("Vlan1 is up, line protocol is up\n  Internet address is 10.0.0.1 255.255.255.0\n");
        AddressEntry entry = (AddressEntry) parser.interfaceEntries.get(0);
        assertEquals("10.0.0.1", entry.third);
        assertEquals("255.255.255.0", entry.fourth);
    }

    @Test
    public void repliesSplitIntoOneTablePerCommandAndOneElementPerArrayEntry() throws Exception {
        HttpCliEngine engine = new HttpCliEngine("127.0.0.1", StandInSwitch.port(), "/");

        String[][] tables = engine.fetchChunkedTables("", "/exec/show/version/CR/*/show/cluster/CR");
        assertEquals(2, tables.length);
        assertTrue(tables[0][0].startsWith("Switch Software"));
        assertTrue(tables[1][0].startsWith("Command switch for cluster \"lab\""));

        // fetchCommandPage gives one string per array entry of the reply page, so index 25 is the
        // 26th port name.
        String[] names = engine.fetchCommandPage("", "/exec/show/html/port/l2/names/CR");
        assertEquals("FastEthernet0/1", names[0]);
        assertEquals("GigabitEthernet0/2", names[25]);
    }

    @Test
    public void aModuleListsTheNamesOfItsInterfaces() throws Exception {
        // With the arguments "", 0, 0 the first name comes back in the short form Fa0/1.
        String[] names = new SwitchCommands("127.0.0.1", StandInSwitch.port(), "/", null).getModuleInterfaceNames("", 0, 0);
        assertEquals("Fa0/1", names[0]);
    }

    @Test
    public void aSwitchThatCannotBeReachedAnswersWithTheTransportMessage() throws Exception {
        // Binding port 0 and closing it at once gives a port with nothing listening, so the
        // connection is refused.
        java.net.ServerSocket probe = new java.net.ServerSocket(0);
        int closedPort = probe.getLocalPort();
        probe.close();
        // The failure comes back as a one-element reply that holds the transport's message, not as
        // a thrown exception.
        String[] reply = new HttpCliEngine("127.0.0.1", closedPort, "/")
                .fetchCommandPage("", "/exec/show/version/CR");
        assertEquals(1, reply.length);
        assertTrue(reply[0].indexOf("refused") != -1);
    }

    @Test
    public void wordsAreEscapedForTheRequestPath() {
        // A '/' is written as %5c followed by '/', an escaped backslash before the slash; other
        // special characters become lower-case hex escapes such as %20 and %7c.
        assertEquals("FastEthernet0%5c/1", PasswordCliSession.encodeUrlPath("FastEthernet0/1"));
        assertEquals("a%20b", PasswordCliSession.encodeUrlPath("a b"));
        assertEquals("%5ep%7c%3cx%3e", PasswordCliSession.encodeUrlPath("^p|<x>"));
    }

    @Test
    public void aPathEndingInAPercentOrAnEscapedBackslashIsUnescaped() {
        // unescapeHttp turns '/' back into a space and %5c into a backslash, and a trailing '%'
        // with no hex digits after it is kept as it is.
        assertEquals("rate 50%", ParseUtil.unescapeHttp("rate/50%"));
        assertEquals("dir flash:\\", ParseUtil.unescapeHttp("dir/flash:%5c"));
    }

    @Test
    public void longerModelNamesAreMatchedBeforeTheNamesTheyContain() {
        // Each longer model name holds a shorter one: WS-C3750G-24TS contains WS-C3750G-24T, so
        // matching the shorter name first would pick the wrong class.
        assertEquals(Catalyst3750Stack.class, DeviceBase.createSwitch(null, "WS-C3750G-24TS").getClass());
        assertEquals(Catalyst3750Switch.class, DeviceBase.createSwitch(null, "WS-C3750G-24T").getClass());
        assertEquals(Catalyst2950ST24Switch.class, DeviceBase.createSwitch(null, "WS-C2950ST-24-LRE").getClass());
        assertEquals(Catalyst2950ST8Switch.class, DeviceBase.createSwitch(null, "WS-C2950ST-8-LRE").getClass());
        assertEquals(Catalyst2955TSwitch.class, DeviceBase.createSwitch(null, "WS-C2955T-12").getClass());
        assertEquals(Catalyst2955Chassis.class, DeviceBase.createSwitch(null, "WS-C2955S-12").getClass());
    }

    @Test
    public void theShortVlanInterfaceNameFindsItsVlan() {
        // findPort expands the short name Vl10 to the VLAN interface Vlan10.
        assertEquals("Vlan10", DeviceBase.createSwitch(null, "WS-C3550-24-PWR").findPort("Vl10").getName());
    }

    /** An LRE port listed without its local firmware keeps its own row, and the ports after it keep theirs. */
    @Test
    public void anLrePortWithoutLocalFirmwareLosesNoFollowingPort() {
        // Lo0/2 has no lcl part, so its type falls back to N/A, and Lo0/3 still reads its own 1.0
        // instead of sliding onto Lo0/2's row.
        java.util.List ports = LreOutputParser.parseLo0Entries("Lo0/1: CPE model: None lcl cur:LRE_FW_1.2 new:LRE_FW_1.2 rmt cur:N/A new:N/A\n"
                + "Lo0/2: CPE model: None\n"
                + "Lo0/3: CPE model: None lcl cur:LRE_FW_1.0 new:LRE_FW_1.2 rmt cur:N/A new:N/A\n");
        assertEquals("[Lo0/1, Lo0/2, Lo0/3]", ports.toString());
        assertEquals("N/A", ((PortRecord) ports.get(1)).getType());
        assertEquals("1.0", ((PortRecord) ports.get(2)).getType());
    }
}
