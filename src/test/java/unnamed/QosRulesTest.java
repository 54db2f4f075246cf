/*
 * Tests the QoS windows and the QoS classes behind them against the switch served at
 * StandInSwitch.port(). The window tests open a page from the Device > QoS menu and edit it on the
 * event thread, then press Apply. They then read the change back from the switch's CLI and often
 * through Refresh as well, and undo what they set so later tests start from the same
 * configuration. The other tests call the QoS services, pages and helpers directly: a session
 * whose port no longer listens makes writes fail, and the rest check value rules and defaults.
 * Modal dialogs are opened through clickLater, because an invokeAndWait around their click would
 * not return while they are up.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The QoS windows against the stand-in switch: Trust Settings and Enable/Disable opened from
 * their menu entries, changed, applied and read back; the command switch's class-map and policy
 * services; then the rules these windows rest on (DSCP values, the CoS default range, the CoS
 * queue map defaults, the policy attachments of the interfaces).
 */
public class QosRulesTest {

    /**
     * A ClusterCli on the path "/", which commands the command switch itself, where the CLI
     * cleanup commands in this class are also sent.
     */
    private static ClusterCli commandSwitch() throws Exception {
        return new ClusterCli("127.0.0.1", StandInSwitch.port(), "/");
    }

    /**
     * Runs one CLI command path and returns the first element of the answer, the text the
     * assertions search.
     */
    private static String run(String path) throws Exception {
        return commandSwitch().executeCommand(path)[0];
    }

    /** The command switch's CLI session, as its QoS services get it from their device. */
    private static PasswordCliSession session() throws Exception {
        return new PasswordCliSession("127.0.0.1", StandInSwitch.port(), "/", "");
    }

    /**
     * Waits up to 60 seconds for the Device > QoS entry to appear in the applet's menu bar, since
     * the menus may still be building. It then opens the window and gives its page 4 seconds to
     * read the switch.
     */
    private static JInternalFrame open(String title, String entry) throws Exception {
        for (int i = 0; i < 600 && RunningApplet.find(RunningApplet.get().getJMenuBar(), new String[] { "Device", "QoS", entry }) == null; i++)
            Thread.sleep(100);
        JInternalFrame f = RunningApplet.open(title, new String[] { "Device", "QoS", entry });
        Thread.sleep(4000); // the page reads the switch first
        return f;
    }

    /**
     * With a null text, returns the first component of the given type. With a text, returns only
     * an AbstractButton whose text is equal, so non-button components never match. Returns null
     * when nothing matches.
     */
    private static Component find(Component root, Class type, String text) {
        List all = RunningApplet.collect(root, type, new ArrayList());
        for (int i = 0; i < all.size(); i++)
            if (text == null || (all.get(i) instanceof AbstractButton && text.equals(((AbstractButton) all.get(i)).getText())))
                return (Component) all.get(i);
        return null;
    }

    /**
     * Clicks the button on the event thread and waits until the click has run, then sleeps 3
     * seconds for the page to talk to the switch. This is for buttons that do not open a modal
     * dialog.
     */
    private static void click(final JInternalFrame f, final String button) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((AbstractButton) find(f, AbstractButton.class, button)).doClick();
            }
        });
        Thread.sleep(3000);
    }

    @Test
    public void aTrustStateSetInTheTableIsAppliedAndReadBack() throws Exception {
        final JInternalFrame f = open("QoS Trust Settings", "Trust Settings...");
        final JTable table = (JTable) find(f, JTable.class, null);
        // Row 2 must be FastEthernet0/3 before the edit, so the change lands on the port the CLI
        // check reads.
        assertEquals("FastEthernet0/3", table.getValueAt(2, 0));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The combo editor may end editing by itself once an item is chosen, so
                // stopCellEditing is only called while the table is still editing.
                table.editCellAt(2, 1);
                ((JComboBox) table.getEditorComponent()).setSelectedItem("Trust CoS");
                if (table.isEditing())
                    table.getCellEditor().stopCellEditing();
            }
        });
        click(f, "Apply");
        assertTrue(run("/exec/show/running-config/interface/FastEthernet0%5c/3/CR").indexOf("mls qos trust cos") != -1);
        // After Refresh the rows are searched for the port again, because the test does not rely
        // on the reloaded rows keeping their order.
        click(f, "Refresh");
        int row = 0;
        while (!"FastEthernet0/3".equals(table.getValueAt(row, 0)))
            row++;
        assertEquals("Trust CoS", table.getValueAt(row, 1));
    }

    /** A CoS override enabled on Fa0/2 is applied and read back, every port still listed. */
    @Test
    public void aCosOverrideEnabledInTheTableIsAppliedAndReadBack() throws Exception {
        final JInternalFrame f = open("QoS Trust Settings", "Trust Settings...");
        final JTable table = (JTable) find(f, JTable.class, null);
        // The row count before the edit; Refresh must still list every port after the override is
        // applied.
        int ports = table.getRowCount();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Column 3 holds a check box editor, and one doClick toggles the override on for
                // row 1.
                table.editCellAt(1, 3);
                ((AbstractButton) table.getEditorComponent()).doClick();
                if (table.isEditing())
                    table.getCellEditor().stopCellEditing();
            }
        });
        click(f, "Apply");
        click(f, "Refresh");
        assertEquals(ports, table.getRowCount());
        assertEquals("FastEthernet0/2", table.getValueAt(1, 0));
        assertEquals("true", String.valueOf(table.getValueAt(1, 3)));
        // Turns the override off again through the CLI so later tests find the port as before.
        run("/interface/FastEthernet0%5c/2/no/mls/qos/cos/override/CR");
    }

    /** Two rows changed at once through Modify are applied and read back; a CoS of 9 shows its message. */
    @Test
    public void twoPortsModifiedTogetherAreAppliedAndReadBackAndACosOfNineIsRefused() throws Exception {
        final JInternalFrame f = open("QoS Trust Settings", "Trust Settings...");
        final JTable table = (JTable) find(f, JTable.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Rows 0 and 1 are selected together, so one Modify dialog edits both ports at
                // once.
                table.setRowSelectionInterval(0, 1);
            }
        });
        RunningApplet.press(f, "Modify");
        JInternalFrame modify = RunningApplet.await("Modify QoS Trust Settings");
        RunningApplet.select((JComboBox) find(modify, JComboBox.class, null), "Trust DSCP");
        // The first text field of the dialog is the CoS value. 9 is outside the CoS range, so OK
        // must raise an error frame and leave the dialog open.
        final javax.swing.JTextField cos = (javax.swing.JTextField) RunningApplet.collect(modify, javax.swing.JTextField.class, new ArrayList()).get(0);
        setText(cos, "9");
        RunningApplet.press(modify, "OK");
        JInternalFrame error = RunningApplet.await("Error: Modify");
        assertTrue("a CoS of 9 is refused", error != null && modify.isShowing());
        RunningApplet.press(error, "OK");
        setText(cos, "3");
        RunningApplet.press(modify, "OK");
        RunningApplet.waitClosed(modify);
        click(f, "Apply");
        // Both ports, FastEthernet0/1 and 0/2, must carry the DSCP trust and CoS 3 from the single
        // dialog.
        for (int i = 1; i <= 2; i++) {
            String port = run("/exec/show/running-config/interface/FastEthernet0%5c/" + i + "/CR");
            assertTrue(port, port.indexOf("mls qos trust dscp") != -1 && port.indexOf("mls qos cos 3") != -1);
        }
        click(f, "Refresh");
        assertEquals("Trust DSCP", table.getValueAt(0, 1));
        assertEquals("3", String.valueOf(table.getValueAt(1, 2)));
        // Removes the trust setting from both ports again; the CoS 3 lines are not removed here.
        for (int i = 1; i <= 2; i++)
            run("/interface/FastEthernet0%5c/" + i + "/no/mls/qos/trust/CR");
    }

    @Test
    public void qosEnabledOnADeviceIsAppliedAndReadBack() throws Exception {
        // Turns QoS off first so the window lists Switch among the disabled devices. The aggregate
        // policer added next checks that enabling QoS does not drop existing mls qos lines.
        run("/configure/no/mls/qos/CR");
        run("/configure/mls/qos/aggregate-policer/kept/8000/8000/exceed-action/drop/CR"); // enabling QoS keeps the mls qos lines
        JInternalFrame f = open("QoS Enable/Disable", "Enable/Disable...");
        final List lists = RunningApplet.collect(f, JList.class, new ArrayList());
        // The first JList of the page holds the disabled devices and the second the enabled ones;
        // the same list components are read again after Refresh.
        final JList disabled = (JList) lists.get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                disabled.setSelectedIndex(indexOf(disabled.getModel(), "Switch"));
            }
        });
        click(f, "Add");
        click(f, "Apply");
        assertTrue(run("/exec/show/mls/qos/CR").indexOf("QoS is enabled") != -1);
        assertTrue(run("/exec/show/running-config/CR").indexOf("mls qos aggregate-policer kept 8000") != -1);
        run("/configure/no/mls/qos/aggregate-policer/kept/CR");
        click(f, "Refresh");
        // After Refresh, Switch must have moved from the disabled list to the enabled list.
        assertTrue(indexOf(((JList) lists.get(1)).getModel(), "Switch") != -1);
        assertEquals(-1, indexOf(disabled.getModel(), "Switch"));
    }

    @Test
    public void aCosToDscpValueSetInTheMapIsAppliedAndReadBack() throws Exception {
        // Clears any CoS-to-DSCP map left on the switch so the table opens with its default
        // values, where row 1 reads 8.
        run("/configure/no/mls/qos/map/cos-dscp/CR"); // the Video wizard's map, which the switch keeps
        final JInternalFrame f = open("QoS Maps", "Maps...");
        final JTable cosDscp = (JTable) find(f, JTable.class, null);
        assertEquals("8", String.valueOf(cosDscp.getValueAt(1, 1)));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                cosDscp.setRowSelectionInterval(2, 2);
            }
        });
        javax.swing.JTextField value = (javax.swing.JTextField) find(f, javax.swing.JTextField.class, null);
        // 99 in the value field is out of range, so after Set Selected the window reports errors
        // and refuses Apply.
        RunningApplet.type(value, "99");
        click(f, "Set Selected");
        String message = RunningApplet.mistake(f, "Apply");
        assertTrue(message, message.indexOf("errors in this window") != -1); // the value field is out of its range
        // The field is emptied so that Apply is no longer refused, and Set Defaults brings every
        // row back to its default before the single edit below.
        RunningApplet.type(value, "");
        click(f, "Set Defaults");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                cosDscp.editCellAt(1, 1);
                ((javax.swing.JTextField) cosDscp.getEditorComponent()).setText("10");
                cosDscp.getCellEditor().stopCellEditing();
            }
        });
        click(f, "Apply");
        // The expected map is the default column with row 1 changed from 8 to 10, so exactly one
        // value differs from the defaults.
        assertTrue(run("/exec/show/running-config/CR").indexOf("mls qos map cos-dscp 0 10 16 24 32 40 48 56") != -1);
        click(f, "Refresh");
        assertEquals("10", String.valueOf(cosDscp.getValueAt(1, 1)));
    }

    /** The 2950-type Access2950 maps its 13 DSCP values to CoS: CoS values changed there are applied and read back; one typed into a cell out of the column's range is refused with the field's message, which Escape clears. */
    @Test
    public void aDscpToCosValueOnThe2950IsAppliedAndReadBack() throws Exception {
        // The path "/1/" addresses Access2950, whose DSCP-to-CoS map this test changes; its
        // earlier map is removed first so the table shows the defaults.
        ClusterCli access = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/1/");
        access.executeCommand("/configure/no/mls/qos/map/dscp-cos/CR"); // the map other windows set there
        final JInternalFrame f = open("QoS Maps", "Maps...");
        RunningApplet.choose(f, "Access2950");
        Thread.sleep(4000);
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) find(f, javax.swing.JTabbedPane.class, null);
        Runnable dscpCosTab = new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab("DSCP CoS"));
            }
        };
        SwingUtilities.invokeAndWait(dscpCosTab);
        Thread.sleep(3000);
        // The second table of the window is the DSCP CoS table, shown after its tab has been
        // selected and given 3 seconds to fill.
        final JTable dscpCos = (JTable) RunningApplet.collect(f, JTable.class, new ArrayList()).get(1);
        assertEquals("8 (cs1)=1", dscpCos.getValueAt(1, 0) + "=" + dscpCos.getValueAt(1, 1));
        final boolean[] taken = new boolean[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Both edits run in one event-thread task: row 1 takes 2, and row 2 is given 9.
                // stopCellEditing returns false for 9 because the column takes 0 to 7, so the
                // second flag stays false.
                dscpCos.editCellAt(1, 1);
                ((javax.swing.JTextField) dscpCos.getEditorComponent()).setText("2");
                taken[0] = dscpCos.getCellEditor().stopCellEditing();
                dscpCos.editCellAt(2, 1);
                ((javax.swing.JTextField) dscpCos.getEditorComponent()).setText("9");
                taken[1] = dscpCos.getCellEditor().stopCellEditing();
            }
        });
        assertTrue(taken[0] && !taken[1]);
        RunningApplet.named(f, javax.swing.JLabel.class, "ERROR: Value (9) is out of range: [0-7]."); // on the status line
        String message = RunningApplet.mistake(f, "Apply");
        assertTrue(message, message.indexOf("errors in this window") != -1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Escape must reach the cell editor that still holds 9, so that editor gets the
                // focus first and only then is Escape sent to the table.
                dscpCos.getEditorComponent().requestFocusInWindow(); // Escape is pressed in the cell, whose editor then loses the focus
            }
        });
        Thread.sleep(500);
        RunningApplet.escape(dscpCos);
        Thread.sleep(1000);
        // Checks that no label of the window still contains "out of range" after Escape.
        assertEquals("Escape clears the message", -1, RunningApplet.collect(f, javax.swing.JLabel.class, new ArrayList()).toString().indexOf("out of range"));
        // Row 2 then takes 4, a value in range, so Apply is no longer refused.
        assertTrue(RunningApplet.type(dscpCos, 2, 1, "4"));
        click(f, "Apply");
        String config = access.executeCommand("/exec/show/running-config/CR")[0];
        // The switch groups DSCP values by the CoS they map to, so row 1's 8 is expected in the
        // line ending "to 2" and row 2's 10 in the line ending "to 4".
        assertTrue(config, config.indexOf("mls qos map dscp-cos 8 16 18 to 2") != -1 && config.indexOf("mls qos map dscp-cos 10 32 34 to 4") != -1);
        click(f, "Refresh");
        assertEquals("DSCP CoS", tabs.getTitleAt(tabs.getSelectedIndex())); // Refresh keeps the tab shown
        Thread.sleep(3000);
        // After the further 3-second wait the table must read back 2 and 4 for rows 1 and 2.
        assertEquals("2 4", dscpCos.getValueAt(1, 1) + " " + dscpCos.getValueAt(2, 1));
    }

    /** The Video wizard shows the fields of its current step in front; Next brings the next step's fields (the servers step's Add off until an address is typed); Finish sends the sequence to the switch, with the rate and burst set in Advanced Options. */
    @Test
    public void theVideoWizardShowsTheFieldsOfEachStep() throws Exception {
        final JInternalFrame f = RunningApplet.open("Video Wizard", new String[] { "Device", "AVVID", "Video..." });
        Thread.sleep(4000);
        final javax.swing.JLayeredPane[] steps = new javax.swing.JLayeredPane[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Picks a JLayeredPane that has a parent and more than one child as the container
                // of the wizard's steps. When several qualify the last one found is kept. Its
                // child at index 0 is the step in front for the rest of the test.
                List panes = RunningApplet.collect(f, javax.swing.JLayeredPane.class, new ArrayList());
                for (int i = 0; i < panes.size(); i++)
                    if (((Component) panes.get(i)).getParent() != null && ((javax.swing.JLayeredPane) panes.get(i)).getComponentCount() > 1)
                        steps[0] = (javax.swing.JLayeredPane) panes.get(i);
            }
        });
        click(f, "Next >"); // past the welcome step
        click(f, "Next >");
        Component front = steps[0].getComponent(0);
        assertTrue(front instanceof HelpPanel);
        assertTrue("the server step shows its address field", RunningApplet.collect(front, javax.swing.JTextField.class, new ArrayList()).size() > 0);
        final AbstractButton add = (AbstractButton) find(front, AbstractButton.class, "Add");
        final javax.swing.JTextField ip = (javax.swing.JTextField) RunningApplet.collect(front, javax.swing.JTextField.class, new ArrayList()).get(0);
        // Add stays off while the address field is empty and is clicked only after an address has
        // been typed.
        assertFalse("Add is off while the address is empty", add.isEnabled());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ip.setText("10.1.1.5");
            }
        });
        RunningApplet.click(front, "Add"); // once the address turns it on
        click(f, "Next >");
        List tables = RunningApplet.collect(steps[0].getComponent(0), JTable.class, new ArrayList());
        assertTrue("the connection step shows its table", tables.size() > 0);
        final JTable table = (JTable) tables.get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The connection step's first row is given FastEthernet0/2 in column 1, and
                // Advanced Options then opens rates for that interface.
                table.editCellAt(0, 1);
                ((JComboBox) table.getEditorComponent()).setSelectedItem("FastEthernet0/2");
                if (table.isEditing())
                    table.getCellEditor().stopCellEditing();
            }
        });
        // Advanced Options... and the later Next and Finish presses go through clickLater, so the
        // test thread does not wait on the event thread while the wizard works.
        clickLater(f, "Advanced Options..."); // Rate and Burst of the chosen interface follows in the wizard
        final JTable rates = (JTable) RunningApplet.collect(steps[0].getComponent(0), JTable.class, new ArrayList()).get(0);
        assertEquals("FastEthernet0/2 Max Rate (Kbps)", rates.getValueAt(0, 1) + " " + rates.getColumnName(2));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // A rate of 3000000 is refused with an out-of-range message. The editor stays
                // open, so the same editor then takes 5000 and column 3 takes a burst of 1000.
                rates.editCellAt(0, 2);
                ((javax.swing.JTextField) rates.getEditorComponent()).setText("3000000");
                rates.getCellEditor().stopCellEditing();
            }
        });
        assertTrue("an out-of-range rate is refused", RunningApplet.named(f, javax.swing.JLabel.class, "is out of range") != null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((javax.swing.JTextField) rates.getEditorComponent()).setText("5000");
                rates.getCellEditor().stopCellEditing();
                rates.editCellAt(0, 3);
                ((javax.swing.JTextField) rates.getEditorComponent()).setText("1000");
                rates.getCellEditor().stopCellEditing();
            }
        });
        clickLater(f, "Next >"); // back on the connection step
        // Next from the rates step must bring back the same connection table instance, so the
        // interface chosen earlier is kept.
        assertTrue(RunningApplet.collect(steps[0].getComponent(0), JTable.class, new ArrayList()).get(0) == table);
        clickLater(f, "Next >");
        clickLater(f, "Next >"); // "No": the uplinks to make trunks by hand
        clickLater(f, "Next >"); // the step of the CLI sequence works the commands out from the choices
        String sequence = ((javax.swing.JTextArea) RunningApplet.collect(steps[0].getComponent(0), javax.swing.JTextArea.class, new ArrayList()).get(0)).getText();
        assertTrue(sequence, sequence.indexOf("Switch(config-std-nacl)# permit host 10.1.1.5") != -1);
        // Presses Next at most four more times, stopping as soon as Finish is enabled.
        for (int i = 0; i < 4 && !find(f, AbstractButton.class, "Finish").isEnabled(); i++)
            clickLater(f, "Next >");
        clickLater(f, "Finish");
        Thread.sleep(3000);
        String config = run("/exec/show/running-config/CR");
        assertTrue(config, config.indexOf("ip access-list standard videowizard_10-1-1-5") != -1);
        // The rate 5000 and burst 1000 typed in Advanced Options are expected in the police line
        // multiplied by 1000.
        assertTrue(config, config.indexOf("police 5000000 1000000 exceed-action drop") != -1); // the rate and burst set in Advanced Options
        assertTrue(run("/exec/show/running-config/interface/FastEthernet0%5c/2/CR").indexOf("service-policy input videowizard_policy") != -1);
    }

    @Test
    public void aClassCreatedInItsDialogIsAppliedAndReadBack() throws Exception {
        final JInternalFrame f = open("QoS Classes", "Classes...");
        clickLater(f, "Create"); // the class dialog is modal
        JInternalFrame dialog = null;
        // The dialog opens modally after clickLater, so it is polled by title every 100 ms for up
        // to about 10 seconds.
        for (int i = 0; i < 100 && (dialog = RunningApplet.frame("Create QoS Class")) == null; i++)
            Thread.sleep(100);
        final List fields = RunningApplet.collect(dialog, javax.swing.JTextField.class, new ArrayList());
        SwingUtilities.invokeAndWait(new Runnable() {
            // Field 0 is the class name and field 2 the DSCP value. 99 must be refused with an
            // error frame while the dialog stays open, and 34 is accepted after the error is
            // dismissed.
            public void run() {
                ((javax.swing.JTextField) fields.get(0)).setText("video");
                ((javax.swing.JTextField) fields.get(2)).setText("99");
            }
        });
        clickLater(dialog, "OK");
        JInternalFrame error = RunningApplet.frame("Error: Create QoS Class");
        assertTrue("a DSCP of 99 is refused", error != null && dialog.isShowing());
        clickLater(error, "OK");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((javax.swing.JTextField) fields.get(2)).setText("34");
            }
        });
        clickLater(dialog, "OK");
        click(f, "Apply");
        String classes = run("/exec/show/class-map/video/CR");
        assertTrue(classes, classes.indexOf("Match ip dscp 34") != -1);
        click(f, "Refresh");
        final JList list = (JList) find(f, JList.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                list.setSelectedIndex(indexOf(list.getModel(), "video"));
            }
        });
        clickLater(f, "Modify"); // the class loads into its dialog; a DSCP changed there is applied
        JInternalFrame modify = RunningApplet.await("Modify QoS Class");
        // Modify loads the class into its dialog: the field after "Class Name: " must show video
        // and the DSCP field 34. 46 typed there must replace 34 in the switch's class map.
        assertEquals("video", ((javax.swing.JTextField) next(modify, "Class Name: ", javax.swing.JTextField.class)).getText());
        final javax.swing.JTextField dscp = (javax.swing.JTextField) next(modify, "DSCP: [ 0 - 63 ]", javax.swing.JTextField.class);
        assertEquals("34", dscp.getText().trim());
        RunningApplet.type(dscp, "46");
        clickLater(modify, "OK");
        click(f, "Apply");
        classes = run("/exec/show/class-map/video/CR");
        // The old value must be gone as well as the new one present, so the edit replaced the
        // match instead of adding a second one.
        assertTrue(classes, classes.indexOf("Match ip dscp 46") != -1 && classes.indexOf("dscp 34") == -1);
    }

    @Test
    public void anIpPrecedenceClassCreatedInItsDialogIsAppliedAndReadBack() throws Exception {
        final JInternalFrame f = open("QoS Classes", "Classes...");
        clickLater(f, "Create");
        JInternalFrame dialog = null;
        for (int i = 0; i < 100 && (dialog = RunningApplet.frame("Create QoS Class")) == null; i++)
            Thread.sleep(100);
        final List fields = RunningApplet.collect(dialog, javax.swing.JTextField.class, new ArrayList());
        RunningApplet.type((javax.swing.JTextField) fields.get(0), "CL2");
        // Choosing IP Precedence in the Match combo makes the dialog show the "IP Precedence: [ 0
        // - 7 ]" field, which takes 5.
        RunningApplet.select((JComboBox) next(dialog, "Match:", JComboBox.class), "IP Precedence");
        RunningApplet.type((javax.swing.JTextField) next(dialog, "IP Precedence: [ 0 - 7 ]", javax.swing.JTextField.class), "5");
        clickLater(dialog, "OK");
        click(f, "Apply");
        String classes = run("/exec/show/class-map/CL2/CR");
        assertTrue(classes, classes.indexOf("Match ip precedence 5") != -1);
        click(f, "Refresh");
        assertTrue(indexOf(((JList) find(f, JList.class, null)).getModel(), "CL2") != -1);
    }

    @Test
    public void anAggregatePolicerCreatedInItsDialogIsAppliedAndReadBack() throws Exception {
        final JInternalFrame f = open("QoS Aggregate Policers", "Aggregate Policers...");
        clickLater(f, "Create"); // the policer dialog is modal
        JInternalFrame dialog = null;
        for (int i = 0; i < 100 && (dialog = RunningApplet.frame("Create QoS Aggregate Policer")) == null; i++)
            Thread.sleep(100);
        final List fields = RunningApplet.collect(dialog, javax.swing.JTextField.class, new ArrayList());
        // Field 0 is the policer name, field 1 the rate and field 2 the burst. A rate of 2 is
        // refused, and 64 is then accepted.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((javax.swing.JTextField) fields.get(0)).setText("voice-pol");
                ((javax.swing.JTextField) fields.get(1)).setText("2");
                ((javax.swing.JTextField) fields.get(2)).setText("16");
            }
        });
        clickLater(dialog, "OK");
        JInternalFrame error = RunningApplet.frame("Error: Create QoS Aggregate Policer");
        assertTrue("a rate of 2 Kbps is refused", error != null && dialog.isShowing());
        clickLater(error, "OK");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((javax.swing.JTextField) fields.get(1)).setText("64");
            }
        });
        clickLater(dialog, "OK");
        click(f, "Apply");
        String config = run("/exec/show/running-config/CR");
        // The dialog's 64 and 16 are expected in the configuration multiplied by 1000, as 64000
        // and 16000.
        assertTrue(config, config.indexOf("mls qos aggregate-policer voice-pol 64000 16000 exceed-action drop") != -1);
        click(f, "Refresh");
        assertTrue(indexOf(((JList) find(f, JList.class, null)).getModel(), "voice-pol") != -1);
    }

    /** The 3750's policy service keeps its aggregate policers as the 3550's does. */
    @Test
    public void anAggregatePolicerOfTheStackMemberIsAppliedAndReadBack() throws Exception {
        final JInternalFrame f = open("QoS Aggregate Policers", "Aggregate Policers...");
        // After another device is chosen the list needs 4 seconds to read that device's policers
        // before Create is pressed.
        RunningApplet.choose(f, "3750");
        Thread.sleep(4000); // the list reads the 3750's policers
        clickLater(f, "Create");
        JInternalFrame dialog = RunningApplet.await("Create QoS Aggregate Policer");
        final List fields = RunningApplet.collect(dialog, javax.swing.JTextField.class, new ArrayList());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((javax.swing.JTextField) fields.get(0)).setText("stack-pol");
                ((javax.swing.JTextField) fields.get(1)).setText("1000");
                ((javax.swing.JTextField) fields.get(2)).setText("16");
            }
        });
        clickLater(dialog, "OK");
        click(f, "Apply");
        // The fourth argument "2" addresses the stack member, where the policer is expected; the
        // test removes it again at the end.
        PasswordCliSession member = new PasswordCliSession("127.0.0.1", StandInSwitch.port(), "/", "2"); // the 3750
        String config = member.executeCommand("/exec/show/running-config/CR")[0];
        // The rate 1000 and burst 16 come out as 1000000 and 16000, the same factor of 1000 as on
        // the command switch.
        assertTrue(config, config.indexOf("mls qos aggregate-policer stack-pol 1000000 16000 exceed-action drop") != -1);
        click(f, "Refresh");
        assertTrue(indexOf(((JList) find(f, JList.class, null)).getModel(), "stack-pol") != -1);
        member.executeCommand("/configure/no/mls/qos/aggregate-policer/stack-pol/CR");
    }

    @Test
    public void theRateLimitsShownAreThoseOfTheStackMembersPorts() throws Exception {
        PasswordCliSession member = new PasswordCliSession("127.0.0.1", StandInSwitch.port(), "/", "2"); // the 3750
        // Sets a limit of 40 on the member's FastEthernet1/0/2 before the window opens, so the
        // table must show 40 there and 100 on FastEthernet1/0/1.
        member.executeCommand("/interface/FastEthernet1%5c/0%5c/2/srr-queue/bandwidth/limit/40/CR");
        final JInternalFrame f = open("QoS Rate Limit", "Rate Limits...");
        final JTable table = (JTable) find(f, JTable.class, null);
        assertEquals("FastEthernet1/0/1", cell(table, 0, 0));
        assertEquals("100", cell(table, 0, 1));
        assertEquals("FastEthernet1/0/2", cell(table, 1, 0));
        assertEquals("40", cell(table, 1, 1));
    }

    @Test
    public void aPolicyWithAClassIsAppliedAndReadBack() throws Exception {
        // Creates the class pold with DSCP 26 through the CLI, so the policy dialog can pick it as
        // an existing class later.
        run("/configure/class-map/pold/CR");
        run("/qosclassmap/pold/match/ip/dscp/26/CR");
        final JInternalFrame f = open("QoS Policies", "Policies...");
        clickLater(f, "Create"); // the policy dialog is modal
        JInternalFrame dialog = RunningApplet.await("Create QoS Policy");
        final javax.swing.JTextField name = (javax.swing.JTextField) next(dialog, "Policy Name: ", javax.swing.JTextField.class);
        // Each text is set and committed with postActionEvent, as pressing Enter would, before the
        // dialog reads it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                name.setText("ppol");
                name.postActionEvent();
            }
        });
        clickLater(dialog, "Add Class"); // a new class with its DSCP, trusting DSCP; the unopened Policer tab stays at No Policer
        JInternalFrame cls = RunningApplet.await("Add Class to QoS Policy");
        final javax.swing.JTextField className = (javax.swing.JTextField) next(cls, "Class Name: ", javax.swing.JTextField.class);
        final javax.swing.JTextField dscp = (javax.swing.JTextField) next(cls, "DSCP: [ 0 - 63 ]", javax.swing.JTextField.class);
        final AbstractButton trust = (AbstractButton) find(cls, AbstractButton.class, "Trust");
        final JComboBox type = (JComboBox) next(cls, "Trust Type:", JComboBox.class);
        // The first new class, pcls, matches DSCP 46 and trusts DSCP: the Trust button is clicked
        // before the trust type is chosen.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                className.setText("pcls");
                className.postActionEvent();
                dscp.setText("46");
                dscp.postActionEvent();
                trust.doClick();
                type.setSelectedItem("Trust DSCP");
            }
        });
        clickLater(cls, "OK");
        assertFalse("the class is added", cls.isShowing());
        clickLater(dialog, "Add Class"); // a second new class, marking DSCP 46 through Set
        final JInternalFrame set = RunningApplet.await("Add Class to QoS Policy");
        final javax.swing.JTextField setName = (javax.swing.JTextField) next(set, "Class Name: ", javax.swing.JTextField.class);
        final javax.swing.JTextField match = (javax.swing.JTextField) next(set, "DSCP: [ 0 - 63 ]", javax.swing.JTextField.class);
        final JComboBox marking = (JComboBox) next(set, "Type: ", JComboBox.class);
        final javax.swing.JTextField mark = (javax.swing.JTextField) next(set, "DSCP: [0 - 63] ", javax.swing.JTextField.class);
        // The second class, pset, matches DSCP 10 and marks DSCP 46. The dialog has two DSCP
        // fields, so the match field and the marking field are told apart by their exact label
        // texts, "DSCP: [ 0 - 63 ]" and "DSCP: [0 - 63] ".
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                setName.setText("pset");
                setName.postActionEvent();
                match.setText("10");
                match.postActionEvent();
                ((AbstractButton) find(set, AbstractButton.class, "Set")).doClick();
                marking.setSelectedItem("DSCP");
                mark.setText("46");
                mark.postActionEvent();
            }
        });
        clickLater(set, "OK");
        clickLater(dialog, "Add Class"); // an existing class picked in Classes loads into the class editor
        final JInternalFrame old = RunningApplet.await("Add Class to QoS Policy");
        final JComboBox picked = (JComboBox) next(old, "Classes:", JComboBox.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Selects pold by its text in the Classes combo. The 3-second wait lets the class
                // load into the editor, where its name and DSCP 26 are checked.
                for (int i = 0; i < picked.getItemCount(); i++)
                    if (String.valueOf(picked.getItemAt(i)).equals("pold"))
                        picked.setSelectedIndex(i);
            }
        });
        Thread.sleep(3000);
        assertEquals("pold", ((javax.swing.JTextField) next(old, "Class Name: ", javax.swing.JTextField.class)).getText());
        assertEquals("26", ((javax.swing.JTextField) next(old, "DSCP: [ 0 - 63 ]", javax.swing.JTextField.class)).getText().trim());
        final JComboBox oldType = (JComboBox) next(old, "Trust Type:", JComboBox.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((AbstractButton) find(old, AbstractButton.class, "Trust")).doClick();
                oldType.setSelectedItem("Trust DSCP");
            }
        });
        clickLater(old, "OK");
        clickLater(dialog, "OK");
        click(f, "Apply");
        // Each class is expected in the policy map followed on the next line by its action.
        String policy = run("/exec/show/policy-map/ppol/CR");
        assertTrue(policy, policy.indexOf("class pcls\n   trust dscp") != -1);
        assertTrue(policy, policy.indexOf("class pset\n   set ip dscp 46") != -1);
        assertTrue(policy, policy.indexOf("class pold\n   trust dscp") != -1);
        click(f, "Refresh");
        final JList list = (JList) find(f, JList.class, null);
        assertTrue(indexOf(list.getModel(), "ppol") != -1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                list.setSelectedIndex(indexOf(list.getModel(), "ppol"));
            }
        });
        clickLater(f, "Modify"); // the policy loads into its dialog
        JInternalFrame modify = RunningApplet.await("Modify QoS Policy");
        Thread.sleep(2000);
        assertEquals("ppol", ((javax.swing.JTextField) next(modify, "Policy Name: ", javax.swing.JTextField.class)).getText());
        // Modify must load all three classes of ppol into the dialog's list.
        assertEquals(3, ((JList) find(modify, JList.class, null)).getModel().getSize());
        clickLater(modify, "Cancel");
        // The Delete press relies on ppol still being selected in the list. Only the policy map
        // must disappear, and the three class maps are then removed through the CLI.
        clickLater(f, "Delete"); // deleted through the window: the policy map goes, not a policer of its name
        click(f, "Apply");
        assertTrue(run("/exec/show/policy-map/CR").indexOf("ppol") == -1);
        run("/configure/no/class-map/pcls/CR");
        run("/configure/no/class-map/pset/CR");
        run("/configure/no/class-map/pold/CR");
    }

    /** The widget of the type next to the label. */
    private static Component next(java.awt.Container w, String label, Class type) {
        // For each label whose text equals the one given, looks at the component that follows it
        // in its parent. It returns the first component of the type inside that component, and
        // fails with an AssertionError when no label matches. A label that is the last child of
        // its parent is skipped because nothing follows it.
        List labels = RunningApplet.collect(w, javax.swing.JLabel.class, new ArrayList());
        for (int i = 0; i < labels.size(); i++) {
            javax.swing.JLabel l = (javax.swing.JLabel) labels.get(i);
            Component[] kids = l.getParent().getComponents();
            for (int k = 0; k < kids.length - 1; k++)
                if (kids[k] == l && label.equals(l.getText()))
                    return (Component) RunningApplet.collect(kids[k + 1], type, new ArrayList()).get(0);
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + label);
    }

    /** Modify refuses 95, as does the window for 95 typed into a cell: its message shows and Apply is refused until 30 is typed. */
    @Test
    public void aRateLimitModifiedInTheTableIsAppliedAndReadBackAndOneOutOfRangeIsRefused() throws Exception {
        final JInternalFrame f = open("QoS Rate Limit", "Rate Limits...");
        final JTable table = (JTable) find(f, JTable.class, null);
        assertEquals("FastEthernet1/0/3", cell(table, 2, 0));
        // 95 lies outside the accepted values [10-90,100], so typing it into row 0's rate cell is
        // refused, its message shows, and Apply reports errors until 30 replaces it.
        assertFalse(RunningApplet.type(table, 0, 1, "95"));
        RunningApplet.named(f, javax.swing.JLabel.class, "ERROR: Rate Limit value out of range [10-90,100]");
        String message = RunningApplet.mistake(f, "Apply");
        assertTrue(message, message.indexOf("errors in this window") != -1);
        assertTrue(RunningApplet.type(table, 0, 1, "30"));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(2, 2);
            }
        });
        RunningApplet.press(f, "Modify");
        JInternalFrame modify = RunningApplet.await("Modify");
        final javax.swing.JTextField rate = (javax.swing.JTextField) RunningApplet.collect(modify, javax.swing.JTextField.class, new ArrayList()).get(0);
        // The Modify dialog for row 2 refuses the same 95 with an error frame. 50 is then
        // accepted, so one Apply sends row 0's 30 and row 2's 50 together.
        setText(rate, "95");
        RunningApplet.press(modify, "OK");
        JInternalFrame error = RunningApplet.await("Error: Modify");
        assertTrue("a rate limit of 95 is refused", error != null);
        RunningApplet.press(error, "OK");
        setText(rate, "50");
        RunningApplet.press(modify, "OK");
        click(f, "Apply");
        PasswordCliSession member = new PasswordCliSession("127.0.0.1", StandInSwitch.port(), "/", "2"); // the 3750
        String port = member.executeCommand("/exec/show/running-config/interface/FastEthernet1%5c/0%5c/3/CR")[0];
        assertTrue(port, port.indexOf("srr-queue bandwidth limit 50") != -1);
        port = member.executeCommand("/exec/show/running-config/interface/FastEthernet1%5c/0%5c/1/CR")[0];
        assertTrue(port, port.indexOf("srr-queue bandwidth limit 30") != -1);
        click(f, "Refresh");
        // After Refresh the table must show both applied values, 30 on row 0 and 50 on row 2,
        // which are then removed through the member's CLI.
        assertEquals("30 50", cell(table, 0, 1) + " " + cell(table, 2, 1));
        member.executeCommand("/interface/FastEthernet1%5c/0%5c/3/no/srr-queue/bandwidth/limit/50/CR");
        member.executeCommand("/interface/FastEthernet1%5c/0%5c/1/no/srr-queue/bandwidth/limit/30/CR");
    }

    @Test
    public void aMonitoredDscpIsAppliedAndReadBackAndMoreThanFifteenAreRefused() throws Exception {
        final JInternalFrame f = open("QoS Statistics", "Statistics...");
        final List lists = RunningApplet.collect(f, JList.class, new ArrayList());
        final JList all = (JList) lists.get(0), monitored = (JList) lists.get(1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Selects indices 0 to 15, sixteen values, one more than the page accepts, so Add
                // must bring up an Info message instead of adding them.
                all.setSelectionInterval(0, 15);
            }
        });
        clickLater(f, "Add");
        JInternalFrame message = RunningApplet.await("Info: QoS Statistics");
        assertTrue("16 values are refused", message != null);
        clickLater(message, "OK");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                all.setSelectedIndex(indexOf(all.getModel(), "46"));
            }
        });
        click(f, "Add");
        click(f, "Apply");
        String port = run("/exec/show/running-config/interface/FastEthernet0%5c/1/CR");
        // The DSCP 46 added is expected on FastEthernet0/1. Apply must be off again afterwards,
        // because the interface shown is not an edit.
        assertTrue(port, port.indexOf("mls qos monitor dscp 46") != -1);
        assertFalse("the interface shown is no edit", RunningApplet.button(f, "Apply").isEnabled());
        click(f, "Refresh");
        assertTrue(indexOf(monitored.getModel(), "46") != -1);
        run("/interface/FastEthernet0%5c/1/no/mls/qos/monitor/dscp/46/CR");
    }

    @Test
    public void aQueueWeightOfADeviceIsAppliedAndReadBackAndOneOutOfRangeIsRefused() throws Exception {
        final JInternalFrame f = open("QoS Queues", "Queues...");
        RunningApplet.choose(f, "Access2950");
        Thread.sleep(4000); // the Bandwidth tab reads the 2950's weights
        // The field is found by its label; Access2950 must show a loaded weight of 25 for queue 1.
        final javax.swing.JTextField queue1 = (javax.swing.JTextField) next(f, "Queue 1 [ 1 - 255 ] : ", javax.swing.JTextField.class);
        assertEquals("25", queue1.getText());
        click(f, "Enable WRR");
        // 300 is above the field's 1 to 255 range, so Apply is refused with an error frame; Apply
        // goes through clickLater because that frame is modal.
        setText(queue1, "300");
        clickLater(f, "Apply");
        JInternalFrame error = RunningApplet.await("Error: QoS Queues");
        assertTrue("a weight of 300 is refused", error != null);
        clickLater(error, "OK");
        setText(queue1, "10");
        click(f, "Apply");
        PasswordCliSession access = new PasswordCliSession("127.0.0.1", StandInSwitch.port(), "/", "1"); // the 2950
        String config = access.executeCommand("/exec/show/running-config/CR")[0];
        // Queue 1's new weight of 10 is expected first, followed by the other three weights of 25.
        assertTrue(config, config.indexOf("wrr-queue bandwidth 10 25 25 25") != -1);
        click(f, "Refresh");
        assertEquals("10", queue1.getText());
        access.executeCommand("/configure/no/wrr-queue/bandwidth/CR");
    }

    /** On the 3750 the device dialog shows both Q-sets and sets the input priority queue; a port's Q-set is assigned in its Configure dialog; one Apply sends both. */
    @Test
    public void aQsetAssignedToAPortOfTheStackMemberIsAppliedAndReadBack() throws Exception {
        final JInternalFrame f = open("QoS Queues", "Queues...");
        RunningApplet.choose(f, "3750");
        Thread.sleep(5000); // the ports' queueing is read
        final JList ports = (JList) find(f, JList.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ports.setSelectedIndex(1); // FastEthernet1/0/2
            }
        });
        // Keeps only the buttons labelled Configure. The list is walked from the end so that a
        // removal does not shift indices not yet visited. The first that remains is the device's
        // Configure button and the second the port's.
        List configure = RunningApplet.collect(f, AbstractButton.class, new ArrayList());
        for (int i = configure.size() - 1; i >= 0; i--)
            if (!"Configure".equals(((AbstractButton) configure.get(i)).getText()))
                configure.remove(i);
        final AbstractButton portButton = (AbstractButton) configure.get(1), deviceButton = (AbstractButton) configure.get(0);
        // Both Configure buttons are clicked with invokeLater, because they open modal dialogs and
        // invokeAndWait would not return until those closed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                deviceButton.doClick();
            }
        });
        JInternalFrame sets = RunningApplet.await("Configure QoS Queues for Device");
        Thread.sleep(2000);
        List tables = RunningApplet.collect(sets, JTable.class, new ArrayList());
        // The device dialog must show two Q-set tables of four rows each.
        assertEquals(4, ((JTable) tables.get(0)).getRowCount());
        assertEquals(4, ((JTable) tables.get(1)).getRowCount());
        final javax.swing.JTabbedPane setTabs = (javax.swing.JTabbedPane) find(sets, javax.swing.JTabbedPane.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                setTabs.setSelectedIndex(setTabs.indexOfTab("Priority"));
            }
        });
        Thread.sleep(1000);
        final JComboBox ingress = (JComboBox) next(sets, "Select Ingress Queue:", JComboBox.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ingress.setSelectedItem("Queue 1");
            }
        });
        clickLater(sets, "OK");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                portButton.doClick();
            }
        });
        JInternalFrame dialog = RunningApplet.await("Configure QoS Queues for Intefaces");
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) find(dialog, javax.swing.JTabbedPane.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab("Assign Q-set"));
            }
        });
        Thread.sleep(1000);
        // The Assign Q-set tab opens with Q-set 1 for port FastEthernet1/0/2, selected at index 1,
        // and the test changes it to Q-set 2.
        final JComboBox qset = (JComboBox) find(dialog, JComboBox.class, null);
        assertEquals("Q-set 1", qset.getSelectedItem());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                qset.setSelectedItem("Q-set 2");
            }
        });
        clickLater(dialog, "OK");
        click(f, "Apply");
        PasswordCliSession member = new PasswordCliSession("127.0.0.1", StandInSwitch.port(), "/", "2"); // the 3750
        String port = member.executeCommand("/exec/show/mls/qos/interface/FastEthernet1%5c/0%5c/2/queueing/CR")[0];
        assertTrue(port, port.indexOf("mapped to qset : 2") != -1);
        String config = member.executeCommand("/exec/show/running-config/CR")[0];
        // The priority queue is expected with a bandwidth of 10, which the test does not type and
        // leaves as the dialog showed it.
        assertTrue(config, config.indexOf("mls qos srr-queue input priority-queue 1 bandwidth 10") != -1); // the bandwidth shown, the switch's
        // Removes both settings through the member's CLI so later tests find the default queueing.
        member.executeCommand("/configure/no/mls/qos/srr-queue/input/priority-queue/1/CR");
        member.executeCommand("/interface/FastEthernet1%5c/0%5c/2/no/queue-set/CR");
    }

    /** The 3750's Priority tab set to None (its Bandwidth field turned off, with 0 in it) is applied and read back as None. */
    @Test
    public void theStackMembersInputPriorityQueueSetToNoneIsAppliedAndReadBack() throws Exception {
        final JInternalFrame f = open("QoS Queues", "Queues...");
        RunningApplet.choose(f, "3750");
        Thread.sleep(5000); // the ports' queueing is read
        JInternalFrame sets = priorityTab(f);
        // None is chosen for the ingress priority queue; OK must accept it and close the dialog.
        RunningApplet.select((JComboBox) next(sets, "Select Ingress Queue:", JComboBox.class), "None");
        clickLater(sets, "OK");
        assertFalse("OK takes None", sets.isShowing());
        click(f, "Apply");
        PasswordCliSession member = new PasswordCliSession("127.0.0.1", StandInSwitch.port(), "/", "2"); // the 3750
        String config = member.executeCommand("/exec/show/running-config/CR")[0];
        // None is expected in the configuration as priority queue 2 with bandwidth 0, and Refresh
        // must read that back as None.
        assertTrue(config, config.indexOf("mls qos srr-queue input priority-queue 2 bandwidth 0") != -1);
        click(f, "Refresh");
        sets = priorityTab(f);
        assertEquals("None", ((JComboBox) next(sets, "Select Ingress Queue:", JComboBox.class)).getSelectedItem());
        clickLater(sets, "Cancel");
        member.executeCommand("/configure/no/mls/qos/srr-queue/input/priority-queue/2/CR");
    }

    /** Set Defaults on a gigabit port's Buffer tab fills 25 in each of its four queues, also after the 3750's device Buffer tab (two queues, 50 each) was loaded. */
    @Test
    public void setDefaultsOnAPortsBufferTabGivesEachQueue25AfterTheDevicesBufferTab() throws Exception {
        final JInternalFrame f = open("QoS Queues", "Queues...");
        RunningApplet.choose(f, "3750");
        Thread.sleep(5000); // the ports' queueing is read
        // The member's device dialog is opened and cancelled only so that its Buffer tab, with two
        // queues of 50, has been loaded before the port dialog of another device opens.
        clickLater(priorityTab(f), "Cancel"); // the device dialog has loaded its Buffer tab
        RunningApplet.choose(f, "Switch");
        Thread.sleep(5000);
        final JList ports = (JList) find(f, JList.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Selects the port whose name starts with GigabitEthernet; if several do, the last
                // one stays selected.
                for (int i = 0; i < ports.getModel().getSize(); i++)
                    if (String.valueOf(ports.getModel().getElementAt(i)).startsWith("GigabitEthernet"))
                        ports.setSelectedIndex(i);
            }
        });
        List configure = RunningApplet.collect(f, AbstractButton.class, new ArrayList());
        for (int i = configure.size() - 1; i >= 0; i--)
            if (!"Configure".equals(((AbstractButton) configure.get(i)).getText()))
                configure.remove(i);
        final AbstractButton portButton = (AbstractButton) configure.get(1);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                portButton.doClick();
            }
        });
        JInternalFrame dialog = RunningApplet.await("Configure QoS Queues for Intefaces");
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) find(dialog, javax.swing.JTabbedPane.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab("Buffer"));
            }
        });
        Thread.sleep(1000);
        final java.awt.Container buffer = (java.awt.Container) tabs.getSelectedComponent();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((AbstractButton) find(buffer, AbstractButton.class, "Set Defaults")).doClick();
            }
        });
        Thread.sleep(1000);
        // Set Defaults is expected to put 25 in each of the port's four queues, and Queue 4 is
        // checked as the last of them.
        assertEquals("25", ((javax.swing.JTextField) next(buffer, "Queue 4 [ 0 - 100 ] : ", javax.swing.JTextField.class)).getText());
        clickLater(dialog, "Cancel");
    }

    /** Opens the window's device Configure dialog on its Priority tab. */
    private static JInternalFrame priorityTab(JInternalFrame f) throws Exception {
        // The first Configure button found is the device's. It is clicked with invokeLater because
        // it opens a modal dialog, then the dialog gets 2 seconds to load before its Priority tab
        // is selected.
        final AbstractButton configure = (AbstractButton) find(f, AbstractButton.class, "Configure"); // the device's, the first
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                configure.doClick();
            }
        });
        JInternalFrame sets = RunningApplet.await("Configure QoS Queues for Device");
        Thread.sleep(2000);
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) find(sets, javax.swing.JTabbedPane.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab("Priority"));
            }
        });
        Thread.sleep(1000);
        return sets;
    }

    /**
     * Sets the text and fires the field's action listeners as pressing Enter would, so the field
     * commits the value before a button reads it.
     */
    private static void setText(final javax.swing.JTextField field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
                field.postActionEvent();
            }
        });
    }

    /**
     * These tables hold a LabelCellComponent in each cell, and the helper returns the String form
     * of its value.
     */
    private static String cell(JTable table, int row, int column) {
        return String.valueOf(((LabelCellComponent) table.getValueAt(row, column)).getValue());
    }

    /**
     * Unlike click, queues the click and returns at once, then sleeps 3 seconds. This lets the
     * test thread go on while a modal dialog opened by the click blocks its caller.
     */
    private static void clickLater(final JInternalFrame f, final String button) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((AbstractButton) find(f, AbstractButton.class, button)).doClick();
            }
        });
        Thread.sleep(3000);
    }

    /**
     * Returns the index of the first entry whose String form equals the name, or -1 when none
     * does.
     */
    private static int indexOf(ListModel model, String name) {
        for (int i = 0; i < model.getSize(); i++)
            if (String.valueOf(model.getElementAt(i)).equals(name))
                return i;
        return -1;
    }

    @Test
    public void aDscpClassIsCreatedReadBackAndDeleted() throws Exception {
        ClassMapCommands classes = new ClassMapCommands();
        // The class-map service is given the command switch's session directly, without any
        // window. The class added must then be found by name with its description and both DSCP
        // values, and removing it makes the lookup return null.
        classes.adapter = session();
        classes.addMask(new ClassMatch("voice", "phones", (byte) 1, new long[] { 46, 34 }));
        ClassMatch found = QosUtils.findQosClassByName(classes.getMasks(), "voice");
        assertEquals("phones", found.getDescription());
        assertArrayEquals(new long[] { 46, 34 }, (long[]) found.getMatchValue());
        classes.removeMask("voice");
        assertEquals(null, QosUtils.findQosClassByName(classes.getMasks(), "voice"));
    }

    /** A DSCP-queue map the 3750 does not take (here it does not answer) fails the apply instead of passing as written. */
    @Test
    public void aDscpQueueMapThatIsNotWrittenFailsTheApply() throws Exception {
        // Binding port 0 gets a free port and closing the socket leaves nothing listening there,
        // so every command the member's session sends fails to connect.
        java.net.ServerSocket gone = new java.net.ServerSocket(0);
        gone.close();
        DeviceBase member = DeviceBase.createSwitch(null, "WS-C3750-24TS");
        member.cliSession = new PasswordCliSession("127.0.0.1", gone.getLocalPort(), "/", null);
        QosTable settings = new QosTable();
        settings.setSecondary(0, new int[] { 1, 1, 2, 2 });
        // The apply must throw CliException when the map cannot be written; returning normally
        // fails the test.
        try {
            ((QosQueueApi) member.getService(QosQueueApi.class, null)).applySettings(settings);
            org.junit.Assert.fail("the map was not written");
        } catch (CliException expected) {
        }
    }

    /** A mutation table the switch does not take (here it does not answer) fails the apply, so OK does not close on it. */
    @Test
    public void aMutationTableThatIsNotWrittenFailsTheApply() throws Exception {
        // The same closed port as above, here behind the device of a DscpMutationTable page, so
        // writing the mutation table must raise CliException.
        java.net.ServerSocket gone = new java.net.ServerSocket(0);
        gone.close();
        DscpMutationTable page = new DscpMutationTable(null, null);
        page.device = DeviceBase.createSwitch(null, "WS-C3550-24-PWR");
        page.device.cliSession = new PasswordCliSession("127.0.0.1", gone.getLocalPort(), "/", null);
        try {
            page.createMutations(java.util.Collections.singletonList(new NamedIntArray("mut2", new int[] { 0, 30 })).iterator());
            org.junit.Assert.fail("the table was not written");
        } catch (CliException expected) {
        }
    }

    /** A new policy of 129 classes whose warning is declined (no dialog here answers yes) is not sent and stays pending in the list. */
    @Test
    public void aPolicyDeclinedAtItsLimitWarningStaysPending() throws Exception {
        // The page is built without a window and given a device. A policy of 129 classes is added
        // to its list.
        QosPolicyPage page = new QosPolicyPage(null, null);
        page.buildContent();
        page.provider = DeviceBase.createSwitch(null, "WS-C3550-24-PWR");
        ItemListPanel list = (ItemListPanel) page.policyGroup.getFirstChild();
        ListNode big = new ListNode("big");
        for (int i = 0; i < 129; i++)
            big.addChild(new PolicyClass("c" + i));
        list.addItem(big);
        // applyChanges must return true while the policy is not sent, so it remains the single
        // entry in the list's added items.
        assertTrue(page.applyChanges(list));
        assertEquals(1, list.getAddedItems().size());
    }

    @Test
    public void aClassWithoutAMatchValueCanBeCopied() {
        // Cloning must work with a null match value and keep the description.
        ClassMatch copy = (ClassMatch) new ClassMatch("any", "all traffic", (byte) 3, null).clone();
        assertEquals("all traffic", copy.getDescription());
        assertEquals(null, copy.getMatchValue());
    }

    @Test
    public void onlyInterfacesWithAnAttachedPolicyNameOne() throws Exception {
        // Creates the policy map marking and attaches it as input to FastEthernet0/5 only, so
        // FastEthernet0/6 serves as an interface with no policy.
        run("/configure/policy-map/marking/CR");
        run("/interface/FastEthernet0%5c/5/service-policy/input/marking/CR");
        PolicyMapConfig policies = new PolicyMapConfig();
        policies.adapter = session();
        String fa5 = null, fa6 = null;
        // The service lists one QosPolicy per interface. The label of its first child is the
        // attached policy's name, and it must be empty for the port without one.
        for (Iterator it = policies.getSelectedEntries().iterator(); it.hasNext();) {
            QosPolicy p = (QosPolicy) it.next();
            if (p.getName().equals("FastEthernet0/5"))
                fa5 = p.getFirst().getLabel();
            if (p.getName().equals("FastEthernet0/6"))
                fa6 = p.getFirst().getLabel();
        }
        assertEquals("marking", fa5);
        assertEquals("", fa6);
    }

    @Test
    public void onlyTheListedDscpValuesAreSupportedWithoutTheFullRange() {
        // Only listed DSCP values pass: 0 and 46 are valid, while 47 and 63 are refused although
        // they lie in 0 to 63.
        assertTrue(QosUtils.isValidDscp(0));
        assertTrue(QosUtils.isValidDscp(46));
        assertFalse(QosUtils.isValidDscp(47));
        assertFalse(QosUtils.isValidDscp(63));
        // A display string such as "46 (ef)" parses to its number, and an unlisted value such as
        // "47" gives -1.
        assertEquals(46, QosUtils.parseDscpValue("46 (ef)"));
        assertEquals(-1, QosUtils.parseDscpValue("47"));
    }

    @Test
    public void aCosDefaultOutsideZeroToSevenIsRefusedWithItsRange() {
        // The field is built with 3 and the bounds 0 and 7. The refused 9 gives a message naming
        // the value and the range, and 5 passes.
        LongField cos = new LongField(null, 3L, 0L, 7L); // as Trust Settings builds its CoS column
        ((javax.swing.JTextField) cos.getComponent()).setText("9");
        assertFalse(cos.validateInput());
        assertEquals("Value (9) is out of range: [0-7].", cos.warningMessage);
        ((javax.swing.JTextField) cos.getComponent()).setText("5");
        assertTrue(cos.validateInput());
    }

    @Test
    public void cosQueueDefaultsDependOnTheDirection() {
        // The three tasks differ only in the third and last constructor arguments. The variable
        // names mark the last argument 1 as ingress and 2 as egress, and the third argument 1 as
        // the thresholds map.
        QosMapFromCosTableTask ingress = new QosMapFromCosTableTask(null, null, 0, null, null, 1);
        QosMapFromCosTableTask egress = new QosMapFromCosTableTask(null, null, 0, null, null, 2);
        QosMapFromCosTableTask thresholds = new QosMapFromCosTableTask(null, null, 1, null, null, 2);
        // The expected defaults split the eight CoS values into two queues for ingress and into
        // four queues for egress. The thresholds map puts every CoS value on threshold 1.
        assertArrayEquals(new int[] { 1, 1, 1, 1, 2, 2, 2, 2 }, ingress.getDefaultValues());
        assertArrayEquals(new int[] { 1, 1, 2, 2, 3, 3, 4, 4 }, egress.getDefaultValues());
        assertArrayEquals(new int[] { 1, 1, 1, 1, 1, 1, 1, 1 }, thresholds.getDefaultValues());
    }
}
