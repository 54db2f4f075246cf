/*
 * Drives a VLAN management GUI and a CLI client against the switch served by StandInSwitch, and
 * checks that each edit reaches the device and is read back. Most tests create or change state
 * with CliDevice, act through RunningApplet (opening windows by menu path, clicking, waiting), and
 * then query the switch again. Switch state persists across tests, so every test uses its own VLAN
 * IDs (321–332) and restores shared ports, channel groups and the management VLAN in finally
 * blocks. Widget changes run on the event thread through invokeAndWait, and data loaded off that
 * thread is awaited by polling at 100 ms intervals. The last tests call TableRowChecks directly,
 * without the GUI.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The VLAN window's jobs against the stand-in switch (the device calls VlanDialog and the port
 * mode dialog make), then the row checks the port mode dialog rests on.
 */
public class VlanRulesTest {

    /**
     * Each call opens a new CliDevice on localhost at the port StandInSwitch reports, so state is
     * shared only through the switch itself.
     */
    private static CliDevice cli() throws Exception {
        return new CliDevice("127.0.0.1", StandInSwitch.port(), "/");
    }

    /**
     * Scans linearly for the entry whose vlanId equals id, and returns null when none matches,
     * which the deletion tests assert directly.
     */
    private static VlanEntry find(List vlans, String id) {
        for (Iterator it = vlans.iterator(); it.hasNext(); ) {
            VlanEntry e = (VlanEntry) it.next();
            if (e.vlanId.equals(id))
                return e;
        }
        return null;
    }

    /**
     * Matches on the exact portName the switch reports, such as "FastEthernet0/5", and returns
     * null when the port is absent.
     */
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
        // The positional arguments are passed exactly as the other create calls pass them; only
        // the ID and name vary from test to test.
        cli.createVtpVlan("0", "321", "Sales", "100000", "1500", "0", "0", "Active");
        VlanEntry made = find(cli.getVlanList("0"), "321");
        assertTrue("VLAN 321 is listed", made != null);
        assertEquals("Sales", made.name);
        cli.deleteVtpVlan("0", "321");
        // A second getVlanList call rereads the switch, so a null here means the delete took
        // effect on the device.
        assertEquals(null, find(cli.getVlanList("0"), "321"));
    }

    @Test
    public void aStaticAccessPortIsReadBackInItsVlan() throws Exception {
        CliDevice cli = cli();
        // The VLAN must exist before the port joins it, because validateRows throws
        // ValueFormatException for an access VLAN missing from the list, as
        // aPortInAVlanTheSwitchLacksFailsTheRowCheck shows.
        cli.createVtpVlan("0", "322", "Lab", "100000", "1500", "0", "0", "Active");
        cli.setPortVlanMode("0", "FastEthernet0/5", "Static Access", "322");
        SwitchportInfo p = port(cli.getSwitchportInfoList("0", true), "FastEthernet0/5");
        assertEquals("Static Access", p.adminMode);
        assertEquals("322", p.accessVlan);
        // the port mode dialog checks its rows against the switch's VLANs: they agree
        TableRowChecks.validateRows(Arrays.asList(new Object[] { p }), cli.getVlanSettings("0"));
    }

    @Test
    public void aPortSetToAStaticVlanFromItsPopupIsAppliedAndReadBackAndAnIdOutOfRangeRefused() throws Exception {
        CliDevice cli = cli();
        cli.createVtpVlan("0", "323", "Ops", "100000", "1500", "0", "0", "Active");
        // The Front Panel window is opened through View > Front Panel..., and it stays open for
        // the second popup later in this test.
        JInternalFrame panel = RunningApplet.open("Front Panel", new String[] { "View", "Front Panel..." });
        RunningApplet.popup(firstPort(panel), "VLAN...");
        JInternalFrame dialog = waitFrame("Modify Port Mode");
        String label = ((JLabel) RunningApplet.named(dialog, JLabel.class, "<br>")).getText();
        // The text from six characters past the start of the "<br>" tag up to "</html>" is
        // appended to "FastEthernet", which gives the name under which the switch lists the
        // popup's port.
        String portName = "FastEthernet" + label.substring(label.indexOf("<br>") + 6, label.indexOf("</html>"));
        final JComboBox mode = (JComboBox) RunningApplet.collect(dialog, JComboBox.class, new ArrayList()).get(0);
        final JTextField vlan = (JTextField) RunningApplet.collect(dialog, JTextField.class, new ArrayList()).get(0);
        // Waits up to 50 × 100 ms, or 5 s, for the VLAN field to fill; otherwise the asynchronous
        // load could overwrite the value set below.
        for (int i = 0; i < 50 && vlan.getText().length() == 0; i++)
            Thread.sleep(100); // the port's settings load after the dialog shows
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The mode is chosen before the VLAN text is set, and the assertion below relies
                // on the field being editable in Static Access mode.
                mode.setSelectedItem("Static Access");
                vlan.setText("323");
            }
        });
        assertTrue("the static-access VLAN opens to edits in that mode", vlan.isEditable());
        RunningApplet.click(dialog, "OK");
        RunningApplet.waitClosed(dialog);
        // The port is read back by the name parsed from the label, because firstPort does not say
        // which port it is.
        SwitchportInfo p = port(cli.getSwitchportInfoList("0", true), portName);
        assertEquals("Static Access", p.adminMode);
        assertEquals("323", p.accessVlan);
        RunningApplet.popup(firstPort(panel), "VLAN...");
        dialog = waitFrame("Modify Port Mode");
        final JTextField again = (JTextField) RunningApplet.collect(dialog, JTextField.class, new ArrayList()).get(0);
        // Waits until the reopened dialog shows 323, which proves the dialog loads the port's
        // current VLAN from the switch.
        for (int i = 0; i < 50 && !"323".equals(again.getText()); i++)
            Thread.sleep(100);
        assertEquals("323", again.getText());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                again.requestFocusInWindow();
                again.setText("5000");
            }
        });
        RunningApplet.click(dialog, "OK");
        // named is expected to find this label, so the rejected ID leaves the dialog open and
        // shows the 1–1005 bound.
        RunningApplet.named(dialog, JLabel.class, "Invalid VLAN ID. Enter an integer from 1 to 1005.");
        RunningApplet.closeLeftovers();
        // The dialog was closed without applying, so the port must still carry VLAN 323.
        assertEquals("323", port(cli.getSwitchportInfoList("0", true), portName).accessVlan);
    }

    @Test
    public void aVoiceVlanSetOnAPortBesideAnEtherChannelIsAppliedAndReadBackAndANewIdOutOfRangeRefused() throws Exception {
        cli().createVtpVlan("0", "324", "Phones", "100000", "1500", "0", "0", "Active");
        // Puts FastEthernet0/7 and 0/8 into channel group 4, so that port 0/6 sits beside an
        // EtherChannel; the "*" separates the two interfaces' command runs.
        cli().executeCommand("/interface/FastEthernet0%5c/7/channel-group/4/mode/on/CR/*/FastEthernet0%5c/8/channel-group/4/mode/on/CR");
        // The teardown is in finally so the group is removed even when an assertion fails, leaving
        // ports 7 and 8 ungrouped for other tests.
        try {
            voiceVlanIsAppliedAndReadBackAndANewIdOutOfRangeRefused();
        } finally {
            cli().executeCommand("/interface/FastEthernet0%5c/7/no/channel-group/CR/*/FastEthernet0%5c/8/no/channel-group/CR");
            // Port-channel4 is removed only after both members have left the group.
            cli().executeCommand("/configure/no/interface/Port-channel4/CR");
        }
    }

    private void voiceVlanIsAppliedAndReadBackAndANewIdOutOfRangeRefused() throws Exception {
        String[] menu = { "VLAN", "Voice VLAN..." };
        JInternalFrame window = RunningApplet.open("Voice VLAN", menu);
        JInternalFrame dialog = modifyVoiceVlan(window, "FastEthernet0/6");
        final JComboBox voice = (JComboBox) RunningApplet.collect(dialog, JComboBox.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                voice.setSelectedItem("324");
            }
        });
        // OK on the dialog only stages the change; the window's OK below is what sends it to the
        // switch.
        RunningApplet.click(dialog, "OK");
        RunningApplet.waitClosed(dialog);
        RunningApplet.click(window, "OK");
        RunningApplet.waitClosed(window);
        String config = cli().executeCommand("/exec/show/running-config/CR")[0];
        // Cuts the running-config from the FastEthernet0/6 interface header to the next "!", so
        // the assertion looks only at that port's block; if the header is missing, indexOf gives
        // −1 and substring throws.
        String port = config.substring(config.indexOf("interface FastEthernet0/6\n"), config.indexOf("!", config.indexOf("interface FastEthernet0/6\n")));
        assertTrue(port, port.indexOf("switchport voice vlan 324") >= 0);
        window = RunningApplet.open("Voice VLAN", menu);
        dialog = modifyVoiceVlan(window, "FastEthernet0/6");
        final JComboBox again = (JComboBox) RunningApplet.collect(dialog, JComboBox.class, new ArrayList()).get(0);
        // The reopened dialog must preselect 324, which shows that the voice VLAN was read back
        // from the switch.
        assertEquals("324", again.getSelectedItem());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Choosing "New VLAN ID" is what this test relies on to make the text field that
                // is collected next available.
                again.setSelectedItem("New VLAN ID");
            }
        });
        final JTextField id = (JTextField) RunningApplet.collect(dialog, JTextField.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                id.requestFocusInWindow();
                id.setText("2000");
            }
        });
        RunningApplet.click(dialog, "OK");
        // 2000 is above 1001, so OK must show this range message and leave the dialog open;
        // closeLeftovers then discards it.
        RunningApplet.named(dialog, JLabel.class, "Value (2000) is out of range: [1-1001].");
        RunningApplet.closeLeftovers();
    }

    @Test
    public void aVlanRemovedInItsWindowIsGoneFromTheSwitchAndTheDefaultVlanIsKept() throws Exception {
        cli().createVtpVlan("0", "325", "Old", "100000", "1500", "0", "0", "Active");
        String[] menu = { "VLAN", "VLAN..." };
        JInternalFrame window = RunningApplet.open("VLAN", menu);
        JTable vlans = selectVlan(window, "325");
        // Remove only marks the row in the window; the switch changes when OK is clicked.
        RunningApplet.click(window, "Remove");
        RunningApplet.click(window, "OK");
        RunningApplet.waitClosed(window);
        assertEquals(null, find(cli().getVlanList("0"), "325"));
        window = RunningApplet.open("VLAN", menu);
        // VLAN 1 is selected to test the refusal below, and the reopened table is also scanned to
        // confirm that 325 was not relisted.
        vlans = selectVlan(window, "1");
        for (int r = 0; r < vlans.getRowCount(); r++)
            assertTrue("VLAN 325 is not listed", !"325".equals(String.valueOf(vlans.getValueAt(r, 0))));
        RunningApplet.click(window, "Remove");
        JInternalFrame info = waitFrame("Info: VLAN");
        // The Info frame carries the refusal text, and VLAN 1 must still be on the switch
        // afterwards.
        RunningApplet.named(info, JLabel.class, "Default VLAN (1, 1002, 1003, ...) cannot be removed.");
        RunningApplet.closeLeftovers();
        assertTrue(find(cli().getVlanList("0"), "1") != null);
    }

    @Test
    public void aVlanRenamedInItsModifyDialogIsReadBack() throws Exception {
        cli().createVtpVlan("0", "326", "Before", "100000", "1500", "0", "0", "Active");
        JInternalFrame window = RunningApplet.open("VLAN", new String[] { "VLAN", "VLAN..." });
        selectVlan(window, "326");
        RunningApplet.click(window, "Modify");
        JInternalFrame dialog = waitFrame("Modify VLAN");
        // Field 0 is expected to hold the locked VLAN ID and field 1 the name, in the order
        // collect finds them.
        final List fields = RunningApplet.collect(dialog, JTextField.class, new ArrayList());
        // Waits up to 5 s for the ID to load before checking that the field shows it and is
        // read-only.
        for (int i = 0; i < 50 && !"326".equals(((JTextField) fields.get(0)).getText()); i++)
            Thread.sleep(100);
        assertEquals("the locked VLAN ID is loaded", "326", ((JTextField) fields.get(0)).getText());
        assertTrue(!((JTextField) fields.get(0)).isEditable());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) fields.get(1)).setText("After");
            }
        });
        RunningApplet.click(dialog, "OK");
        RunningApplet.waitClosed(dialog);
        // Closing the Modify dialog only stages the rename, so the window's OK is needed before
        // the switch is queried.
        RunningApplet.click(window, "OK");
        RunningApplet.waitClosed(window);
        assertEquals("After", find(cli().getVlanList("0"), "326").name);
    }

    @Test
    public void aVlanCreatedInItsWindowIsReadBackAndAnIdOutOfRangeRefused() throws Exception {
        JInternalFrame window = RunningApplet.open("VLAN", new String[] { "VLAN", "VLAN..." });
        selectVlan(window, "1");
        RunningApplet.click(window, "Create");
        JInternalFrame dialog = waitFrame("Create VLAN");
        List fields = RunningApplet.collect(dialog, JTextField.class, new ArrayList());
        // 5000 is above the 2–1001 range the dialog enforces, so OK raises the error label and an
        // "Error: Create VLAN" frame, while the Create dialog stays open.
        type((JTextField) fields.get(0), "5000");
        RunningApplet.click(dialog, "OK");
        RunningApplet.named(dialog, JLabel.class, "Please specify VLAN ID between 2 - 1001");
        RunningApplet.press(waitFrame("Error: Create VLAN"), "OK");
        // The same field objects are reused, because the Create dialog survives the refused ID.
        type((JTextField) fields.get(0), "328");
        type((JTextField) fields.get(1), "Made");
        RunningApplet.click(dialog, "OK");
        RunningApplet.waitClosed(dialog);
        RunningApplet.click(window, "OK");
        RunningApplet.waitClosed(window);
        // VLAN 328 is deleted in finally so that a failed assertion does not leave it on the
        // switch.
        try {
            assertEquals("Made", find(cli().getVlanList("0"), "328").name);
        } finally {
            cli().deleteVtpVlan("0", "328");
        }
    }

    @Test
    public void twoVlansCreatedOneAfterTheOtherInOneWindowAreBothMade() throws Exception {
        JInternalFrame window = RunningApplet.open("VLAN", new String[] { "VLAN", "VLAN..." });
        selectVlan(window, "1");
        try {
            // Both VLANs go through a single VLAN window, so the second Create runs after the
            // first has been staged but not yet applied.
            for (int id = 331; id <= 332; id++) {
                RunningApplet.click(window, "Create");
                JInternalFrame dialog = waitFrame("Create VLAN");
                List fields = RunningApplet.collect(dialog, JTextField.class, new ArrayList());
                type((JTextField) fields.get(0), String.valueOf(id));
                type((JTextField) fields.get(1), id == 331 ? "sales" : "lab");
                RunningApplet.click(dialog, "OK");
                RunningApplet.waitClosed(dialog); // the second one's SAID was the first one's
            }
            RunningApplet.click(window, "OK");
            RunningApplet.waitClosed(window);
            // Each VLAN must keep its own SAID; for ID 331 the expected value is "100331", so a
            // SAID carried over from the other creation fails this assertion.
            assertEquals("100331", find(cli().getVlanList("0"), "331").said);
            assertEquals("lab", find(cli().getVlanList("0"), "332").name);
        } finally {
            cli().deleteVtpVlan("0", "331");
            cli().deleteVtpVlan("0", "332");
        }
    }

    @Test
    public void twoPortsSetToANonnegotiatingTrunkOnThe2950AreSentAndReadBack() throws Exception {
        String fa = "/interface/FastEthernet0%5c/";
        // Sets ports 13 and 14 of Access2950 to access mode first, so both rows start from a known
        // mode before the edit.
        cli().executeCommand("Access2950", fa + "13/switchport/mode/access/CR/*" + fa + "14/switchport/mode/access/CR");
        JInternalFrame window = RunningApplet.open("VLAN", new String[] { "VLAN", "VLAN..." });
        try {
            RunningApplet.choose(window, "Access2950");
            RunningApplet.settle();
            // Switching devices reloads the window, but that must not count as an edit, so Apply
            // must stay disabled.
            assertTrue("the device pick is no edit", !RunningApplet.button(window, "Apply").isEnabled());
            final JTable ports = (JTable) RunningApplet.collect(window, JTable.class, new ArrayList()).get(0);
            // Polls at most 100 times, 100 ms apart, for row index 12, column 1 of the new
            // device's table, with at least 14 rows present.
            for (int i = 0; i < 100 && !"Static Access".equals(ports.getRowCount() > 13 ? ports.getValueAt(12, 1) : null); i++)
                Thread.sleep(100); // Access2950's rows replace the Switch's
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Rows 12 and 13 are selected together, so one Modify Port Mode dialog applies
                    // to both ports, FastEthernet0/13 and 0/14.
                    ports.setRowSelectionInterval(12, 13);
                }
            });
            RunningApplet.click(window, "Modify...");
            JInternalFrame dialog = waitFrame("Modify Port Mode");
            RunningApplet.select((JComboBox) RunningApplet.collect(dialog, JComboBox.class, new ArrayList()).get(0), "802.1Q Trunk - Nonnegotiate");
            RunningApplet.click(dialog, "OK");
            RunningApplet.waitClosed(dialog);
            RunningApplet.click(window, "Apply");
            RunningApplet.settle();
            // After Apply, the button must be disabled again and the cell's dirty mark cleared,
            // which shows that the window treats the change as sent.
            assertTrue("Apply off, row unmarked after Apply", !RunningApplet.button(window, "Apply").isEnabled() && !((ConfigurableItem) ports.getValueAt(12, 1)).isDirty());
            List read = cli().getSwitchportInfoList("Access2950", true);
            assertEquals("802.1Q Trunk - Nonnegotiate", port(read, "FastEthernet0/13").adminMode);
            assertEquals("802.1Q Trunk - Nonnegotiate", port(read, "FastEthernet0/14").adminMode);
        } finally {
            RunningApplet.closeLeftovers();
            // Nonegotiate is removed before the mode is reset, the reverse of the order the trunk
            // setting needs.
            cli().executeCommand("Access2950", fa + "13/no/switchport/nonegotiate/CR/*" + fa + "14/no/switchport/nonegotiate/CR");
            cli().executeCommand("Access2950", fa + "13/no/switchport/mode/CR/*" + fa + "14/no/switchport/mode/CR");
        }
    }

    @Test
    public void theMembershipTableShowsNoModifyOfItsOwnBesideModifyDots() throws Exception {
        JInternalFrame window = RunningApplet.open("VLAN", new String[] { "VLAN", "VLAN..." });
        // named waits for the "Modify..." button, so the scan below runs only after the window has
        // built its buttons.
        RunningApplet.named(window, javax.swing.JButton.class, "Modify...");
        List buttons = RunningApplet.collect(window, javax.swing.JButton.class, new ArrayList());
        for (int i = 0; i < buttons.size(); i++)
            assertTrue("the table's Modify opens an empty dialog", !(((javax.swing.JButton) buttons.get(i)).isShowing() && "Modify".equals(((javax.swing.JButton) buttons.get(i)).getText())));
        RunningApplet.closeLeftovers();
    }

    @Test
    public void membershipModifyIsOffWithNoRowAndOnWithOne() throws Exception {
        JInternalFrame window = RunningApplet.open("VLAN", new String[] { "VLAN", "VLAN..." });
        try {
            final JTable ports = (JTable) RunningApplet.collect(window, JTable.class, new ArrayList()).get(0);
            // Waits up to 10 s for the membership table to fill, so that row 0 exists to be
            // selected below.
            for (int i = 0; i < 100 && ports.getRowCount() == 0; i++)
                Thread.sleep(100);
            RunningApplet.settle();
            assertTrue("Modify... off with no row", !RunningApplet.button(window, "Modify...").isEnabled());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    ports.setRowSelectionInterval(0, 0);
                }
            });
            // The button state is checked right after selection, with no settle call, so it must
            // change directly as the selection changes.
            assertTrue("Modify... on with a row", RunningApplet.button(window, "Modify...").isEnabled());
        } finally {
            RunningApplet.closeLeftovers();
        }
    }

    /**
     * Focus is requested before the text is set, in the same order the tests use when they edit
     * fields inline.
     */
    private static void type(final JTextField field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.requestFocusInWindow();
                field.setText(text);
            }
        });
    }

    @Test
    public void aManagementVlanPickedFromTheOthersIsAppliedAndReadBack() throws Exception {
        // VLAN 327 is created on Access2950, the device whose management VLAN is changed and later
        // restored.
        cli().createVtpVlan("Access2950", "327", "Mgmt", "100000", "1500", "0", "0", "Active");
        JInternalFrame window = RunningApplet.open("Management VLAN", new String[] { "VLAN", "Management VLAN..." });
        JTextField current = (JTextField) RunningApplet.collect(window, JTextField.class, new ArrayList()).get(0);
        for (int i = 0; i < 100 && !"1".equals(current.getText()); i++)
            Thread.sleep(100);
        assertEquals("1", current.getText());
        assertTrue("read-only", !current.isEditable());
        javax.swing.JList others = (javax.swing.JList) RunningApplet.collect(window, javax.swing.JList.class, new ArrayList()).get(0);
        for (int i = 0; i < 50 && others.getModel().getSize() == 0; i++)
            Thread.sleep(100);
        List ids = new ArrayList();
        for (int i = 0; i < others.getModel().getSize(); i++)
            ids.add(String.valueOf(others.getModel().getElementAt(i)));
        // The list of other VLANs must offer 327 but leave out 1, the current management VLAN.
        assertTrue(ids.toString(), ids.contains("327") && !ids.contains("1"));
        final javax.swing.JList list = others;
        final int row = ids.indexOf("327");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                list.setSelectedIndex(row);
            }
        });
        // Select moves the chosen VLAN into place, and OK then raises a warning frame that must be
        // answered Yes before the change is sent.
        RunningApplet.click(window, "Select");
        RunningApplet.click(window, "OK");
        RunningApplet.press(waitFrame("Warning - Management VLAN"), "Yes");
        RunningApplet.waitClosed(window);
        try {
            // The first line of output, trimmed, must be exactly "327".
            assertEquals("327", cli().executeCommand("Access2950", "/exec/show/ip/management/CR")[0].trim());
            window = RunningApplet.open("Management VLAN", new String[] { "VLAN", "Management VLAN..." });
            current = (JTextField) RunningApplet.collect(window, JTextField.class, new ArrayList()).get(0);
            for (int i = 0; i < 100 && !"327".equals(current.getText()); i++)
                Thread.sleep(100);
            assertEquals("327", current.getText());
            RunningApplet.closeLeftovers();
        } finally {
            // Makes Vlan1 the management interface again even if an assertion fails, so later
            // tests see the original management VLAN.
            cli().executeCommand("Access2950", "/interface/Vlan1/management/CR");
        }
    }

    @Test
    public void aVtpDomainChangedAloneIsAppliedAndReadBack() throws Exception {
        String[] menu = { "VLAN", "VLAN..." };
        JTextField domain = vtpDomain(RunningApplet.open("VLAN", menu));
        final JTextField field = domain;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.requestFocusInWindow();
                field.setText("Lab");
            }
        });
        // vtpDomain returns only the field, so the window is looked up again by its title in order
        // to click OK.
        JInternalFrame window = RunningApplet.frame("VLAN");
        RunningApplet.click(window, "OK");
        RunningApplet.waitClosed(window);
        // The exact spacing of this status line is matched, so any change in the output's column
        // alignment fails the test.
        assertTrue(cli().executeCommand("/exec/show/vtp/status/CR")[0].indexOf("VTP Domain Name                 : Lab") >= 0);
        domain = vtpDomain(RunningApplet.open("VLAN", menu));
        for (int i = 0; i < 50 && !"Lab".equals(domain.getText()); i++)
            Thread.sleep(100);
        assertEquals("Lab", domain.getText());
        RunningApplet.closeLeftovers();
    }

    @Test
    public void aVtpModeMovedFromClientToTransparentOpensTheDomainAgain() throws Exception {
        JInternalFrame window = RunningApplet.open("VLAN", new String[] { "VLAN", "VLAN..." });
        try {
            JTextField domain = vtpDomain(window);
            JComboBox mode = null;
            List boxes = RunningApplet.collect(window, JComboBox.class, new ArrayList());
            // The mode box is identified as the combo box with three items whose third is
            // "Transparent"; if several match, the last one is kept.
            for (int k = 0; k < boxes.size(); k++)
                if (((JComboBox) boxes.get(k)).getItemCount() == 3 && "Transparent".equals(((JComboBox) boxes.get(k)).getItemAt(2)))
                    mode = (JComboBox) boxes.get(k);
            RunningApplet.select(mode, "Client");
            // The domain field's editability is checked right after each select call, so it must
            // follow the mode change directly.
            assertTrue("Client locks the domain", !domain.isEditable());
            RunningApplet.select(mode, "Transparent");
            assertTrue("Transparent opens the domain", domain.isEditable());
        } finally {
            RunningApplet.closeLeftovers();
        }
    }

    /** Shows the VTP tab and gives its first editable text field, the domain name. */
    private static JTextField vtpDomain(JInternalFrame window) throws Exception {
        // Picks the first tabbed pane collect finds, switches it to the tab titled "Configure
        // VTP", then sleeps a fixed 1 s before looking for the field. Among all text fields it
        // returns the first one that is both showing and editable; it throws AssertionError, which
        // JUnit reports as a failure, if none qualifies.
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) RunningApplet.collect(window, javax.swing.JTabbedPane.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab("Configure VTP"));
            }
        });
        Thread.sleep(1000);
        List fields = RunningApplet.collect(window, JTextField.class, new ArrayList());
        for (int k = 0; k < fields.size(); k++)
            if (((JTextField) fields.get(k)).isShowing() && ((JTextField) fields.get(k)).isEditable())
                return (JTextField) fields.get(k);
        throw new AssertionError("no domain name field");
    }

    @Test
    public void theVmpsWindowShowsItsSettingsAndAppliesAReconfirmIntervalChangedAlone() throws Exception {
        String[] menu = { "VLAN", "VMPS..." };
        JInternalFrame window = RunningApplet.open("VMPS Configuration", menu);
        // Waiting for a field that shows "3" marks the end of the window's load, before Apply's
        // state is checked.
        vmpsField(window, "3");
        RunningApplet.settle();
        assertTrue("the status its load shows is no edit", !RunningApplet.button(window, "Apply").isEnabled());
        // The reconfirm interval is identified by its loaded value of 60, not by its position.
        final JTextField interval = vmpsField(window, "60");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                interval.requestFocusInWindow();
                interval.setText("30");
            }
        });
        RunningApplet.click(window, "OK");
        RunningApplet.waitClosed(window);
        assertTrue(cli().executeCommand("/exec/show/vmps/CR")[0].indexOf("Reconfirm Interval: 30 min") >= 0);
        // Reopening and waiting for a field that shows "30" is the read-back check; vmpsField
        // fails if that does not happen within 10 s.
        vmpsField(RunningApplet.open("VMPS Configuration", menu), "30");
        RunningApplet.closeLeftovers();
    }

    /** The window's text field that shows the text, once loaded. */
    private static JTextField vmpsField(JInternalFrame window, String text) throws Exception {
        // Collects the fields again on every pass, because they may be replaced while the window
        // loads, and returns the first whose text matches exactly. It gives up after 100 × 100 ms,
        // or 10 s.
        for (int i = 0; i < 100; i++) {
            List fields = RunningApplet.collect(window, JTextField.class, new ArrayList());
            for (int k = 0; k < fields.size(); k++)
                if (text.equals(((JTextField) fields.get(k)).getText()))
                    return (JTextField) fields.get(k);
            Thread.sleep(100);
        }
        throw new AssertionError("no field shows " + text);
    }

    /** Shows the window's VLAN list and selects the VLAN's row. */
    private static JTable selectVlan(JInternalFrame window, String id) throws Exception {
        // Switches to the "Configure VLANs" tab, then waits up to 10 s for a showing table that
        // has rows, since tables on hidden tabs or still loading are skipped. Each row whose
        // column 0 matches id is selected, so if several match, the last one ends up selected; if
        // none matches, nothing is selected, yet the table is still returned for the caller's own
        // checks.
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) RunningApplet.collect(window, javax.swing.JTabbedPane.class, new ArrayList()).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab("Configure VLANs"));
            }
        });
        JTable table = null;
        for (int i = 0; i < 100 && table == null; i++) {
            Thread.sleep(100);
            List tables = RunningApplet.collect(window, JTable.class, new ArrayList());
            for (int k = 0; k < tables.size(); k++)
                if (((JTable) tables.get(k)).isShowing() && ((JTable) tables.get(k)).getRowCount() > 0)
                    table = (JTable) tables.get(k);
        }
        final JTable vlans = table;
        for (int r = 0; r < vlans.getRowCount(); r++)
            if (id.equals(String.valueOf(vlans.getValueAt(r, 0)))) {
                final int row = r;
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        vlans.setRowSelectionInterval(row, row);
                    }
                });
            }
        return vlans;
    }

    /** Selects the port's row of the Voice VLAN window and opens its Modify dialog. */
    private static JInternalFrame modifyVoiceVlan(JInternalFrame window, String port) throws Exception {
        // Uses the first table in the window and polls up to 10 s until the port's row appears,
        // then selects that row before clicking Modify. The dialog's title includes the port, for
        // example "Modify Voice VLAN - FastEthernet0/6", so waitFrame fails if the dialog opened
        // for another row.
        final JTable table = (JTable) RunningApplet.collect(window, JTable.class, new ArrayList()).get(0);
        for (int i = 0; i < 100 && !hasRow(table, port); i++)
            Thread.sleep(100); // the rows are loaded off the event thread
        for (int r = 0; r < table.getRowCount(); r++)
            if (port.equals(String.valueOf(table.getValueAt(r, 0)))) {
                final int row = r;
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        table.setRowSelectionInterval(row, row);
                    }
                });
            }
        RunningApplet.click(window, "Modify");
        return waitFrame("Modify Voice VLAN - " + port);
    }

    /**
     * Compares column 0 through String.valueOf, so a null cell becomes "null" rather than
     * throwing.
     */
    private static boolean hasRow(JTable table, String first) {
        for (int r = 0; r < table.getRowCount(); r++)
            if (first.equals(String.valueOf(table.getValueAt(r, 0))))
                return true;
        return false;
    }

    private static JInternalFrame waitFrame(String title) throws Exception {
        // await may return null, and the assertion turns that into a failure that names the
        // missing window's title.
        JInternalFrame f = RunningApplet.await(title);
        assertTrue("no window " + title, f != null);
        return f;
    }

    /** The front panel's first port, once drawn. */
    private static PortComponent firstPort(JInternalFrame panel) throws Exception {
        List ports = new ArrayList();
        // Polls up to 10 s for the panel to draw its PortComponents; if none appear, get(0) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 100 && ports.isEmpty(); i++) {
            Thread.sleep(100);
            ports = RunningApplet.collect(panel, PortComponent.class, new ArrayList());
        }
        return (PortComponent) ports.get(0);
    }

    @Test
    public void aPortInAVlanTheSwitchLacksFailsTheRowCheck() throws Exception {
        // The arguments are the port name, the admin mode and the access VLAN, matching the fields
        // read back in the earlier tests.
        SwitchportInfo p = new SwitchportInfo("FastEthernet0/7", "Static Access", "44");
        try {
            TableRowChecks.validateRows(Arrays.asList(new Object[] { p }), new String[] { "1", "10" });
            fail("VLAN 44 is not on the switch");
        } catch (ValueFormatException expected) {
            // The message must name the offending port, so that the dialog can tell the user which
            // row is wrong.
            assertTrue(expected.getMessage().indexOf("FastEthernet0/7") >= 0);
        }
        // With 44 added to the VLAN list, the same row passes without an exception.
        TableRowChecks.validateRows(Arrays.asList(new Object[] { p }), new String[] { "1", "44" });
    }

    @Test(expected = UnsupportedOperationException.class)
    public void noVlanListMeansTheRowsAreUsedUnchecked() throws Exception {
        // A null VLAN list throws UnsupportedOperationException even when there are no rows to
        // check.
        TableRowChecks.validateRows(new ArrayList(), null);
    }

    @Test
    public void aRowIsInvalidOnlyWhileOneOfItsCellsShowsAWarning() {
        LabelCellComponent cell = new LabelCellComponent("Fa0/1");
        RowContainer row = new RowContainer(new ConfigurableItem[] { cell, new LabelCellComponent("1") });
        // With no cell warning, validateRow returns the empty string, not null.
        assertEquals("", TableRowChecks.validateRow(row, null, null, null, null));
        cell.setWarning(true, "bad");
        // Once a cell warns, the row reports a fixed message, not the cell's own text "bad".
        assertEquals("Table cells are in invalid state", TableRowChecks.validateRow(row, null, null, null, null));
    }
}
