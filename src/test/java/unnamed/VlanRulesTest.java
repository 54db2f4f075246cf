package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * The VLAN window's jobs against the stand-in switch (the device calls VlanDialog and the port
 * mode dialog make), then the row checks the port mode dialog rests on.
 */
public class VlanRulesTest {

    private static CliDevice cli() throws Exception {
        return new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
    }

    private static VlanEntry find(List vlans, String id) {
        for (Iterator it = vlans.iterator(); it.hasNext(); ) {
            VlanEntry e = (VlanEntry) it.next();
            if (e.vlanId.equals(id))
                return e;
        }
        return null;
    }

    private static SwitchportInfo port(List ports, String name) {
        for (Iterator it = ports.iterator(); it.hasNext(); ) {
            SwitchportInfo p = (SwitchportInfo) it.next();
            if (p.portName.equals(name))
                return p;
        }
        return null;
    }

    @Test
    public void aCreatedVlanIsReadBackAndARemovedOneIsGone() throws Exception {
        CliDevice cli = cli();
        cli.createVtpVlan("0", "321", "Sales", "100000", "1500", "0", "0", "Active");
        VlanEntry made = find(cli.getVlanList("0"), "321");
        assertTrue("VLAN 321 is listed", made != null);
        assertEquals("Sales", made.name);
        cli.deleteVtpVlan("0", "321");
        assertEquals(null, find(cli.getVlanList("0"), "321"));
    }

    @Test
    public void aStaticAccessPortIsReadBackInItsVlan() throws Exception {
        CliDevice cli = cli();
        cli.createVtpVlan("0", "322", "Lab", "100000", "1500", "0", "0", "Active");
        cli.setPortVlanMode("0", "FastEthernet0/5", "Static Access", "322");
        SwitchportInfo p = port(cli.getSwitchportInfoList("0", true), "FastEthernet0/5");
        assertEquals("Static Access", p.adminMode);
        assertEquals("322", p.accessVlan);
        // the port mode dialog checks its rows against the switch's VLANs: they agree
        TableRowChecks.validateRows(Arrays.asList(new Object[] { p }), cli.getVlanSettings("0"));
    }

    @Test
    public void aPortInAVlanTheSwitchLacksFailsTheRowCheck() throws Exception {
        SwitchportInfo p = new SwitchportInfo("FastEthernet0/7", "Static Access", "44");
        try {
            TableRowChecks.validateRows(Arrays.asList(new Object[] { p }), new String[] { "1", "10" });
            fail("VLAN 44 is not on the switch");
        } catch (ValueFormatException expected) {
            assertTrue(expected.getMessage().indexOf("FastEthernet0/7") >= 0);
        }
        TableRowChecks.validateRows(Arrays.asList(new Object[] { p }), new String[] { "1", "44" });
    }

    @Test(expected = UnsupportedOperationException.class)
    public void noVlanListMeansTheRowsAreUsedUnchecked() throws Exception {
        TableRowChecks.validateRows(new ArrayList(), null);
    }

    @Test
    public void aRowIsInvalidOnlyWhileOneOfItsCellsShowsAWarning() {
        LabelCellComponent cell = new LabelCellComponent("Fa0/1");
        RowContainer row = new RowContainer(new ConfigurableItem[] { cell, new LabelCellComponent("1") });
        assertEquals("", TableRowChecks.validateRow(row, null, null, null, null));
        cell.setWarning(true, "bad");
        assertEquals("Table cells are in invalid state", TableRowChecks.validateRow(row, null, null, null, null));
    }
}
