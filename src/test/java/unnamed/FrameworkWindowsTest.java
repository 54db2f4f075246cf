/*
 * Drives framework windows of the running applet through their menus and checks the results in the
 * switch served at StandInSwitch.port(). Each test opens a window with RunningApplet.open, changes
 * it through Swing calls on the event thread and presses its buttons. It then reads the running
 * configuration back through a ClusterCli, or inspects the window's components. The private
 * helpers find the components that are showing, the wizard step in front, a button by its text, or
 * list entries by name. Several tests sleep or poll for a bounded time because pages load the
 * switch's state after the window opens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The framework's parts that windows rest on, used from the menus against the stand-in switch: a
 * wizard's Finish, a table's Modify dialog and a page that reads its device selector.
 */
public class FrameworkWindowsTest {

    /**
     * Asks the member addressed by the path "/0/" for its running configuration and keeps only the
     * first element of the answer array, which is the text the assertions search.
     */
    private static String runningConfig() throws Exception {
        return new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/exec/show/running-config/CR")[0];
    }

    /**
     * Narrows RunningApplet.collect to components that are really on screen. Hidden wizard steps
     * and tabs that are not selected still hold widgets of the same type, so the index a caller
     * takes counts visible widgets only.
     */
    private static List showing(JInternalFrame w, Class type) {
        List all = RunningApplet.collect(w, type, new ArrayList()), shown = new ArrayList();
        for (int i = 0; i < all.size(); i++)
            if (((java.awt.Component) all.get(i)).isShowing())
                shown.add(all.get(i));
        return shown;
    }

    @Test
    public void aWizardsFinishSendsTheSequenceItShowed() throws Exception {
        // Precondition: the feature must be off before the wizard runs, or the final check would
        // pass without the wizard having sent anything.
        assertTrue(runningConfig().indexOf("ip multicast-routing") == -1);
        JInternalFrame w = RunningApplet.open("IP Multicast Wizard", new String[] { "Device", "IP Multicast Wizard..." });
        // The candidate list fills in asynchronously, so its model is polled every 100 ms for up
        // to about 10 seconds before the first entry is selected.
        RunningApplet.press(w, "Next >"); // past the welcome step
        final JList candidates = (JList) showing(w, JList.class).get(0);
        for (int i = 0; i < 100 && candidates.getModel().getSize() == 0; i++)
            Thread.sleep(100);
        // Selection is changed on the event dispatch thread. invokeAndWait returns only once the
        // list has taken it, so the following Add sees the selection.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                candidates.setSelectedValue(candidates.getModel().getElementAt(0), false);
            }
        });
        RunningApplet.press(w, "Add");
        // Presses Next at most 8 times and stops as soon as Finish becomes enabled, so the test
        // does not depend on how many steps follow the device step.
        for (int i = 0; i < 8 && !((JButton) button(w, "Finish")).isEnabled(); i++)
            RunningApplet.press(w, "Next >");
        RunningApplet.press(w, "Finish");
        // Finish sends the commands and then closes the frame. The test polls for up to 10 seconds
        // for the frame to stop showing before it reads the configuration back.
        for (int i = 0; i < 100 && w.isShowing(); i++)
            Thread.sleep(100);
        assertTrue("the wizard closes", !w.isShowing());
        assertTrue(runningConfig(), runningConfig().indexOf("ip multicast-routing") != -1);
    }

    /** A member whose command record cannot be added (one is left for the thread) is reported among the devices to configure. */
    @Test
    public void theMulticastWizardReportsAMemberItCannotRecord() throws Exception {
        // Scans the cluster members kept in the session under "clusterdata" for one that is not
        // the command switch and whose menu entry for the wizard is enabled. When several qualify,
        // the last one scanned is used.
        DeviceBase member = null;
        for (Object m : ((Cluster) cisco.dsbu.cms.main.CMS.getAppContext(RunningApplet.get()).getSession().lookup("clusterdata")).getMembers())
            if (!((DeviceBase) m).isCommandSwitch() && ((DeviceBase) m).isMenuEnabled(">Device>IP Multicast Wizard..."))
                member = (DeviceBase) m;
        // The member's CLI session is held before the wizard opens. Records are added for the
        // event dispatch thread because the run below executes there, so that thread keeps a
        // record while the wizard's steps run.
        final CliSession held = member.getCliSession();
        JInternalFrame w = RunningApplet.open("IP Multicast Wizard", new String[] { "Device", "IP Multicast Wizard..." });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try { held.addCommandRecords(new Thread[] { Thread.currentThread() }, new ConfigGenerator()); } catch (ConfigException e) { throw new RuntimeException(e); }
            }
        });
        // The try/finally releases the held records and cancels the wizard even when an assertion
        // fails, so later tests find the member's session and the desktop as they were.
        try {
            RunningApplet.press(w, "Next >");
            pick(w, 0, new String[] { member.getDisplayName() });
            RunningApplet.press(w, "Add");
            RunningApplet.press(w, "Next >");
            RunningApplet.press(w, "Next >");
            // The step after the two further Next presses shows its devices in the first visible
            // text area. The member is expected there as its display name followed by ": ".
            String devices = ((javax.swing.JTextArea) showing(w, javax.swing.JTextArea.class).get(0)).getText();
            assertTrue(devices, devices.indexOf(member.getDisplayName() + ": ") != -1);
        } finally {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try { held.removeCommandRecords(new Thread[] { Thread.currentThread() }); } catch (ConfigException e) { throw new RuntimeException(e); }
                }
            });
            RunningApplet.press(w, "Cancel");
        }
    }

    /**
     * Returns the first showing JButton whose text equals the given text, and fails the test with
     * an AssertionError when none matches.
     */
    private static java.awt.Component button(JInternalFrame w, String text) {
        List buttons = showing(w, JButton.class);
        for (int i = 0; i < buttons.size(); i++)
            if (text.equals(((JButton) buttons.get(i)).getText()))
                return (java.awt.Component) buttons.get(i);
        throw new AssertionError("no button " + text);
    }

    /** Modify's range check, which a priority typed into a cell also goes through; the table's Escape key drops a refused value; a cell typed into takes a second value. */
    @Test
    public void aTablesModifyDialogChecksTheRangeAndSetsTheSelectedRow() throws Exception {
        // The window and then its Port Parameters tab are given 2.5 seconds each to read the
        // switch before their widgets are used.
        JInternalFrame w = RunningApplet.open("STP", new String[] { "Device", "STP..." });
        Thread.sleep(2500);
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) showing(w, javax.swing.JTabbedPane.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabs.indexOfTab("Port Parameters"));
            }
        });
        Thread.sleep(2500);
        final JTable ports = (JTable) showing(w, JTable.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Row 1 is selected so that Modify opens with that row's values and writes its
                // changes back to the same row, which is checked in column 4 afterwards.
                ports.setRowSelectionInterval(1, 1);
            }
        });
        RunningApplet.press(w, "Modify");
        JInternalFrame modify = RunningApplet.await("Modify STP Port Parameters");
        assertTrue("Modify opens the row's dialog", modify != null);
        // The second showing text field of the dialog is the priority, which opens with the loaded
        // value 128.
        final JTextField priority = (JTextField) showing(modify, JTextField.class).get(1);
        assertEquals("128", priority.getText());
        // 300 lies outside the range checked on OK, so an "Error: Modify" frame is expected and
        // the Modify dialog stays open for a second value.
        setText(priority, "300");
        RunningApplet.press(modify, "OK");
        JInternalFrame error = RunningApplet.await("Error: Modify");
        assertTrue("a priority of 300 is refused", error != null);
        RunningApplet.press(error, "OK");
        setText(priority, "64");
        RunningApplet.press(modify, "OK");
        // OK with 64 closes the dialog; the test waits up to 5 seconds for that before reading the
        // table cell, whose value is a ConfigurableItem.
        for (int i = 0; i < 50 && modify.isShowing(); i++)
            Thread.sleep(100);
        assertEquals("64", String.valueOf(((ConfigurableItem) ports.getValueAt(1, 4)).getValue()));
        RunningApplet.press(w, "Apply");
        Thread.sleep(2500);
        assertTrue(runningConfig(), runningConfig().indexOf("spanning-tree vlan 1 port-priority 64") != -1);
        // The cell's current value is kept so that Escape can be shown to restore it after the
        // refused 300.
        Object before = ((ConfigurableItem) ports.getValueAt(3, 4)).getValue();
        assertTrue("a priority of 300 typed into a cell is refused", !RunningApplet.type(ports, 3, 4, "300"));
        RunningApplet.named(w, javax.swing.JLabel.class, "ERROR: Port Priority must be between 0 and 255");
        // Apply is expected to be refused with a message about errors in the window while the
        // refused cell value is still pending.
        String message = RunningApplet.mistake(w, "Apply");
        assertTrue(message, message.indexOf("errors in this window") != -1);
        RunningApplet.escape(ports);
        assertEquals("Escape gives the cell its value back", before, ((ConfigurableItem) ports.getValueAt(3, 4)).getValue());
        // Row 2 takes 96 and then 112; only 112 should be written, which shows that the second
        // value replaced the first in the same cell.
        assertTrue(RunningApplet.type(ports, 2, 4, "96"));
        assertTrue("a cell that took a value takes another", RunningApplet.type(ports, 2, 4, "112"));
        RunningApplet.press(w, "Apply");
        Thread.sleep(2500);
        // One check covers three rules: the refused 300 was never sent, the replaced 96 was never
        // sent, and 112 was sent.
        assertTrue(runningConfig(), runningConfig().indexOf("port-priority 300") == -1 && runningConfig().indexOf("port-priority 96") == -1
                && runningConfig().indexOf("spanning-tree vlan 1 port-priority 112") != -1);
        RunningApplet.press(w, "Cancel");
    }

    /**
     * Sets the text and fires the field's action listeners as pressing Enter would, so a field
     * that commits on action takes the value before OK is pressed.
     */
    private static void setText(final JTextField field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
                field.postActionEvent();
            }
        });
    }

    @Test
    public void igmpSnoopingOpensReadWriteWithoutTheReadOnlyMessage() throws Exception {
        JInternalFrame w = RunningApplet.open("IGMP", new String[] { "Device", "IGMP Snooping..." });
        Thread.sleep(3000);
        // A read-write session must not bring up a frame titled "Info"; RunningApplet.frame
        // returns null here when no such frame exists.
        assertNull("no read-only message in a read-write session", RunningApplet.frame("Info"));
        assertTrue("the window is not left busy", button(w, "Refresh").isEnabled());
        RunningApplet.press(w, "Cancel");
    }
    /** Selects the first entry of the index-th showing list of the window once it is filled. */
    private static void pickFirst(JInternalFrame w, int index) throws Exception {
        // Like the selection in the first test: the list is polled up to about 10 seconds for
        // entries, then index 0 is selected on the event thread.
        final JList list = (JList) showing(w, JList.class).get(index);
        for (int i = 0; i < 100 && list.getModel().getSize() == 0; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                list.setSelectedIndex(0);
            }
        });
    }

    /** The wizard's step in front. */
    static java.awt.Component step(JInternalFrame w) {
        // Searches every JLayeredPane of the frame for one whose component at index 0 is a
        // HelpPanel. In a JLayeredPane the component at index 0 is drawn above the others in its
        // layer, so that is the step in front. Returns null when no pane holds one.
        for (Object pane : RunningApplet.collect(w, javax.swing.JLayeredPane.class, new ArrayList()))
            if (((java.awt.Container) pane).getComponentCount() > 0 && ((java.awt.Container) pane).getComponent(0) instanceof HelpPanel)
                return ((java.awt.Container) pane).getComponent(0);
        return null;
    }

    /**
     * Returns the first text field of the current step, so typing goes to the step in front and
     * not to a field of a step behind it.
     */
    private static JTextField stepField(JInternalFrame w) {
        return (JTextField) RunningApplet.collect(step(w), JTextField.class, new ArrayList()).get(0);
    }

    /** Goes on to the last step, presses Finish and waits for the wizard to close. */
    private static void finish(JInternalFrame w) throws Exception {
        // Same bounded walk as the first test, up to 8 Next presses until Finish is enabled, then
        // waits through RunningApplet.waitClosed for the frame to go.
        for (int i = 0; i < 8 && !button(w, "Finish").isEnabled(); i++)
            RunningApplet.press(w, "Next >");
        RunningApplet.press(w, "Finish");
        RunningApplet.waitClosed(w);
    }

    @Test
    public void theSecurityWizardOffersTheFirstDevicesInterfacesAndAttachesItsList() throws Exception {
        JInternalFrame w = RunningApplet.open("Security Wizard", new String[] { "Device", "Security Wizard..." });
        boolean welcome = false;
        // The welcome step is recognised by the exact text of one of its showing labels; any match
        // sets the flag.
        for (Object label : showing(w, javax.swing.JLabel.class))
            welcome |= "Welcome to the Security Wizard.".equals(((javax.swing.JLabel) label).getText());
        assertTrue("the wizard shows its welcome step first", welcome);
        RunningApplet.press(w, "Next >");
        pickFirst(w, 0); // the interfaces show without the device being changed first
        RunningApplet.press(w, "Add");
        RunningApplet.press(w, "Next >");
        RunningApplet.press(w, "Define New"); // its steps follow in the wizard: Protocol (TCP), Application Name, TCP/UDP Port
        RunningApplet.press(w, "Next >");
        // Typing "w" and then clearing the field leaves a name that was edited and emptied, which
        // the following Next must refuse with "Value must be specified".
        RunningApplet.type(stepField(w), "w");
        RunningApplet.type(stepField(w), "");
        RunningApplet.press(w, "Next >");
        assertTrue("an empty name is refused", RunningApplet.named(w, javax.swing.JLabel.class, "Value must be specified") != null);
        RunningApplet.type(stepField(w), "webapp");
        RunningApplet.press(w, "Next >");
        RunningApplet.type(stepField(w), "8080");
        RunningApplet.press(w, "Next >"); // back on Choose Applications, webapp (tcp, 8080) selected
        finish(w);
        String config = runningConfig();
        // The expected access list has three lines in order: the permit for port 8080 typed in the
        // step, then a deny of all other IP traffic; the list is also bound inbound on an
        // interface.
        assertTrue(config, config.indexOf("ip access-list extended securitywizard_acl\n permit tcp any any eq 8080\n deny ip any any") != -1);
        assertTrue(config, config.indexOf(" ip access-group securitywizard_acl in") != -1);
    }

    /** Only the step in front shows, and Tab (the window's focus cycle) goes round it and the buttons alone, at each step forwards and back. */
    @Test
    public void aWizardShowsOnlyTheStepInFrontAndTabStaysInIt() throws Exception {
        JInternalFrame w = RunningApplet.open("Security Wizard", new String[] { "Device", "Security Wizard..." });
        // A null move checks the wizard as it opens. Two Next presses and one Previous then check
        // the rule both going forwards and coming back.
        String[] moves = { null, "Next >", "Next >", "< Previous" };
        for (int m = 0; m < moves.length; m++) {
            String after = moves[m] == null ? "opening" : moves[m];
            if (moves[m] != null)
                RunningApplet.press(w, moves[m]);
            java.awt.Component front = step(w);
            java.awt.Container pane = front.getParent();
            // Every component in the step pane other than the front step must not be showing.
            for (int i = 0; i < pane.getComponentCount(); i++)
                assertTrue("a step behind shows after " + after, pane.getComponent(i) == front || !pane.getComponent(i).isShowing());
            java.awt.FocusTraversalPolicy tab = w.getFocusTraversalPolicy();
            java.awt.Component first = tab.getFirstComponent(w), c = first;
            // Walks the frame's focus traversal cycle from its first component. The walk stops
            // when it returns to the first, reaches null, or after 100 stops, so a cycle that
            // never closes cannot hang the test. Each stop must lie inside the front step or
            // outside the step pane altogether, such as the wizard's buttons.
            for (int i = 0; i < 100 && c != null && (i == 0 || c != first); i++, c = tab.getComponentAfter(w, c))
                assertTrue("Tab reaches " + c.getClass().getSimpleName() + " of a step behind after " + after,
                        SwingUtilities.isDescendingFrom(c, front) || !SwingUtilities.isDescendingFrom(c, pane));
        }
        RunningApplet.press(w, "Cancel");
    }

    /** A mouse click as the screen gives it to the heavyweight container holding the component: pressed, released and clicked on it. */
    private static void mouseClick(final java.awt.Component c) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Climbs to the nearest heavyweight ancestor because AWT delivers mouse events to
                // heavyweight containers and retargets them to the lightweight component under the
                // point.
                java.awt.Container window = c.getParent();
                while (window.isLightweight())
                    window = window.getParent();
                // The point is the horizontal centre and at most 8 pixels down. For a table 200
                // pixels high that gives y = 8, inside its first row, which the caller expects to
                // be selected.
                java.awt.Point at = SwingUtilities.convertPoint(c, c.getWidth() / 2, Math.min(c.getHeight() / 2, 8), window);
                // Posts pressed, released and clicked in that order. The button-down mask is set
                // on the first two and cleared on the click, as for a real click.
                for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED, java.awt.event.MouseEvent.MOUSE_CLICKED })
                    java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new java.awt.event.MouseEvent(window, id, System.currentTimeMillis(),
                            id == java.awt.event.MouseEvent.MOUSE_CLICKED ? 0 : java.awt.event.InputEvent.BUTTON1_DOWN_MASK, at.x, at.y, 1, false, java.awt.event.MouseEvent.BUTTON1));
            }
        });
        // postEvent only queues the events, so the test waits a second for them to be dispatched
        // and acted on.
        Thread.sleep(1000);
    }

    /** After Define New's steps the wizard's next steps take mouse clicks: a row of Assign Priorities, and Advanced Options..., which opens its step once. */
    @Test
    public void afterDefineNewTheDataWizardsStepsTakeClicks() throws Exception {
        JInternalFrame w = RunningApplet.open("Priority Data Wizard", new String[] { "Device", "AVVID", "Data..." });
        RunningApplet.press(w, "Next >");
        pick(w, 0, new String[] { "Access2950" });
        RunningApplet.press(w, "Add");
        RunningApplet.press(w, "Next >");
        RunningApplet.press(w, "Define New"); // Protocol (TCP), Application Name, TCP/UDP Port
        RunningApplet.press(w, "Next >");
        RunningApplet.type(stepField(w), "webapp");
        RunningApplet.press(w, "Next >");
        RunningApplet.type(stepField(w), "8080");
        RunningApplet.press(w, "Next >"); // back on Choose Applications, webapp selected
        RunningApplet.press(w, "Next >");
        final JTable priorities = (JTable) showing(w, JTable.class).get(0);
        mouseClick(priorities);
        assertEquals("a click selects the row", 0, priorities.getSelectedRow());
        // The number of steps in the pane before the click; Advanced Options... must add exactly
        // one, as the assertion below checks.
        int steps = step(w).getParent().getComponentCount();
        mouseClick(RunningApplet.named(w, JButton.class, "Advanced Options..."));
        JTable rates = (JTable) RunningApplet.collect(step(w), JTable.class, new ArrayList()).get(0);
        assertTrue("Advanced Options... opens its step once", rates.getColumnCount() == 4 && step(w).getParent().getComponentCount() == steps + 1);
        RunningApplet.press(w, "Cancel");
    }

    /** Selects the entries named (an application by its name, its TCP entry) in the index-th showing list. */
    private static void pick(JInternalFrame w, int index, final String[] names) throws Exception {
        final JList list = (JList) showing(w, JList.class).get(index);
        for (int i = 0; i < 100 && list.getModel().getSize() == 0; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                java.util.List<Integer> at = new ArrayList<Integer>();
                // Keeps every index whose entry equals one of the names or starts with the name
                // followed by " (tcp". For example, "ftp" selects an entry shown as "ftp" or one
                // shown as "ftp (tcp, …)". The indices then go into one setSelectedIndices call,
                // so several names give a multiple selection.
                for (int i = 0; i < list.getModel().getSize(); i++)
                    for (String n : names)
                        if (String.valueOf(list.getModel().getElementAt(i)).equals(n) || String.valueOf(list.getModel().getElementAt(i)).startsWith(n + " (tcp"))
                            at.add(i);
                int[] a = new int[at.size()];
                for (int i = 0; i < a.length; i++)
                    a[i] = at.get(i);
                list.setSelectedIndices(a);
            }
        });
    }

    /** Two devices and two applications: the steps added for the devices show, Finish sends the classes to both. */
    @Test
    public void theDataWizardRunsToFinishWithTwoDevicesAndTwoApplications() throws Exception {
        JInternalFrame w = RunningApplet.open("Priority Data Wizard", new String[] { "Device", "AVVID", "Data..." });
        RunningApplet.press(w, "Next >");
        // Both devices are selected at once in the first list and added together, which is how the
        // wizard gains steps for each of them.
        pick(w, 0, new String[] { "Switch", "Access2950" });
        RunningApplet.press(w, "Add");
        RunningApplet.press(w, "Next >");
        pick(w, 0, new String[] { "ftp", "domain" });
        RunningApplet.press(w, "Add");
        RunningApplet.press(w, "Next >");
        RunningApplet.press(w, "Next >");
        assertTrue("the Switch's interface step shows", RunningApplet.named(w, javax.swing.JLabel.class, "Select Interfaces For Switch") != null);
        finish(w);
        assertTrue(runningConfig().indexOf("class-map match-all datawizard_tcp-21") != -1);
        // The class for the second application is looked for in the configuration of the member
        // addressed by "/1/", and the first application's class in that of "/0/".
        String access = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/1/").executeCommand("/exec/show/running-config/CR")[0];
        assertTrue(access, access.indexOf("class-map match-all datawizard_tcp-53") != -1);
    }

    @Test
    public void theDataWizardPrioritizesTheAddedApplicationAndSetsTheStacksQueues() throws Exception {
        JInternalFrame w = RunningApplet.open("Priority Data Wizard", new String[] { "Device", "AVVID", "Data..." });
        RunningApplet.press(w, "Next >"); // past the welcome step
        // Selects Access2950 because its rate rules (multiples of 1000, no addresses) are the ones
        // exercised in Advanced Options below.
        pick(w, 0, new String[] { "Access2950" }); // its rates take no addresses and must be multiples of 1000
        RunningApplet.press(w, "Add");
        RunningApplet.press(w, "Next >");
        pickFirst(w, 0);
        RunningApplet.press(w, "Add");
        RunningApplet.press(w, "Next >");
        final JTable priorities = (JTable) showing(w, JTable.class).get(0);
        assertEquals("Assign Priorities lists the added application", 1, priorities.getRowCount());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                priorities.setRowSelectionInterval(0, 0);
            }
        });
        RunningApplet.press(w, "Advanced Options..."); // Rate and Burst of the selected row follows in the wizard
        final JTable rates = (JTable) RunningApplet.collect(step(w), JTable.class, new ArrayList()).get(0);
        final boolean[] taken = new boolean[1];
        // The rate cell is edited directly through the table's editor. stopCellEditing returns
        // false when the editor refuses the value, which is kept in the array so the test thread
        // can read it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                rates.editCellAt(0, rates.getColumnModel().getColumnIndex("Max Rate (Kbps)"));
                ((JTextField) rates.getEditorComponent()).setText("1500");
                taken[0] = rates.getCellEditor().stopCellEditing();
            }
        });
        assertTrue("1500 is refused", !taken[0] && RunningApplet.named(w, javax.swing.JLabel.class, "ERROR: Value must be a multiple of 1000") != null);
        // The editor is still open after the refusal, so the same editor component takes 2000,
        // which is a multiple of 1000.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) rates.getEditorComponent()).setText("2000");
                rates.getCellEditor().stopCellEditing();
            }
        });
        RunningApplet.press(w, "Next >"); // back on Assign Priorities
        finish(w);
        String access = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/1/").executeCommand("/exec/show/running-config/CR")[0];
        // The 2000 typed in the Kbps column is expected in the policer line as 2000000, the value
        // multiplied by 1000.
        assertTrue(access, access.indexOf("class-map match-all datawizard_tcp-179") != -1 && access.indexOf("police 2000000 64000") != -1);
        // The queue shares are checked on the member addressed by "/2/", which the wizard also
        // configured.
        String stack = new ClusterCli("127.0.0.1", StandInSwitch.port(), "/2/").executeCommand("/exec/show/running-config/CR")[0];
        assertTrue(stack, stack.indexOf(" srr-queue bandwidth share 10 20 40 80") != -1);
    }

    @Test
    public void aRowChangedThroughModifyEnablesApply() throws Exception {
        JInternalFrame w = RunningApplet.open("IGMP", new String[] { "Device", "IGMP Snooping..." });
        Thread.sleep(3000);
        // Right after loading, Apply must be off because nothing has changed, and Modify must be
        // off until a row is selected.
        assertTrue("the loaded device is no change", !button(w, "Apply").isEnabled());
        assertTrue("Modify waits for a row (the access level does not turn it on)", !button(w, "Modify").isEnabled());
        final JTable vlans = (JTable) showing(w, JTable.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                vlans.setRowSelectionInterval(0, 0);
            }
        });
        RunningApplet.press(w, "Modify");
        JInternalFrame modify = RunningApplet.await("Modify IGMP Snooping Settings");
        // Index 1 is the second showing combo box; the comment beside it names it Immediate-leave.
        final JComboBox leave = (JComboBox) showing(modify, JComboBox.class).get(1); // Immediate-leave alone
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                leave.setSelectedItem("Enabled");
            }
        });
        RunningApplet.press(modify, "OK");
        RunningApplet.waitClosed(modify);
        assertTrue("the changed row enables Apply", button(w, "Apply").isEnabled());
        RunningApplet.press(w, "Apply");
        Thread.sleep(2500);
        assertTrue(runningConfig().indexOf("ip igmp snooping vlan 1 immediate-leave") != -1);
        // Removes the setting again through the CLI so later tests start from the switch's earlier
        // state.
        new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/").executeCommand("/configure/no/ip/igmp/snooping/vlan/1/immediate-leave/CR");
        RunningApplet.press(w, "Cancel");
    }

    @Test
    public void qosReportsShowsItsRowsAndLetsTheDirectionBePicked() throws Exception {
        JInternalFrame w = RunningApplet.open("QoS Reports", new String[] { "Reports", "QoS Reports..." });
        Thread.sleep(3000);
        final JTable report = (JTable) showing(w, JTable.class).get(0);
        assertTrue("the report shows its rows", report.getRowCount() > 0);
        final JComboBox direction = (JComboBox) showing(w, JComboBox.class).get(1);
        assertTrue("Ingress or Egress can be picked", direction.isEnabled());
        // The direction change is queued with invokeLater and not awaited. The test instead polls
        // the report for up to 5 seconds until it shows 4 columns.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                direction.setSelectedItem("Egress");
            }
        });
        for (int i = 0; i < 50 && report.getColumnCount() != 4; i++)
            Thread.sleep(100);
        assertEquals("the egress columns", 4, report.getColumnCount());
        RunningApplet.press(w, "OK");
    }

    /** "all" typed into a device selector's Interface field picks every interface of the device. */
    @Test
    public void allTypedIntoTheInterfaceFieldPicksEveryInterface() throws Exception {
        JInternalFrame w = RunningApplet.open("QoS Reports", new String[] { "Reports", "QoS Reports..." });
        RunningApplet.settle();
        final javax.swing.JTextPane port = (javax.swing.JTextPane) showing(w, javax.swing.JTextPane.class).get(0);
        InterfaceSelector field = null;
        // The InterfaceSelector is found among the text pane's focus listeners because it reacts
        // when the field loses focus.
        for (java.awt.event.FocusListener l : port.getFocusListeners())
            if (l instanceof InterfaceSelector)
                field = (InterfaceSelector) l;
        // Focus is requested first, then the text is set, then focus is moved away. Each step is
        // done on the event thread so the selector sees a focus gain, an edit and a focus loss in
        // that order.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { port.requestFocusInWindow(); } });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { port.setText("all"); } });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { port.transferFocus(); } });
        RunningApplet.settle();
        // Once "all" has been handled, the selector's GUI items must equal the device's full
        // interface list.
        assertEquals(field.getItemInterfaces(), field.getGuiItems());
        RunningApplet.press(w, "OK");
    }

    private static List texts(JInternalFrame w) {
        // Collects the texts of the showing buttons, so a button that exists but is hidden does
        // not count as present.
        List buttons = showing(w, JButton.class), texts = new ArrayList();
        for (int i = 0; i < buttons.size(); i++)
            texts.add(((JButton) buttons.get(i)).getText());
        return texts;
    }

    /** What a page hides while building stays hidden as its window opens, until the page shows it. */
    @Test
    public void aButtonThePageHidWhileBuildingShowsOnlyWhenThePageShowsIt() throws Exception {
        JInternalFrame w = RunningApplet.open("SPAN", new String[] { "Port", "SPAN..." });
        Thread.sleep(1500);
        // The SPAN page hides its Workaround button while building, and it must still be hidden
        // after the window has had 1.5 seconds to open.
        assertTrue(texts(w).toString(), !texts(w).contains("Workaround"));
        w = RunningApplet.open("Standby Command Switches", new String[] { "Cluster", "Standby Command Switches..." });
        Thread.sleep(1500);
        // Add and Remove of the dual list must not show before anything is picked, and Add must
        // show half a second after the first candidate is selected.
        assertTrue("the dual list's Add and Remove wait for a pick: " + texts(w), !texts(w).contains("Add") && !texts(w).contains("Remove"));
        final JList candidates = (JList) showing(w, JList.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                candidates.setSelectedIndex(0);
            }
        });
        Thread.sleep(500);
        assertTrue("a pick shows Add: " + texts(w), texts(w).contains("Add"));
        RunningApplet.press(w, "Cancel");
    }

    /** A window opens at its loaded content's size: every label of Standby Command Switches reads whole. */
    @Test
    public void aWindowTakesTheSizeOfWhatItsLoadFilledIn() throws Exception {
        JInternalFrame w = RunningApplet.open("Standby Command Switches", new String[] { "Cluster", "Standby Command Switches..." });
        Thread.sleep(1500);
        // The frame's height must reach its preferred height once its content has loaded.
        assertTrue(w.getSize() + " for " + w.getPreferredSize(), w.getHeight() >= w.getPreferredSize().height);
        List labels = showing(w, javax.swing.JLabel.class);
        for (int i = 0; i < labels.size(); i++) {
            javax.swing.JLabel label = (javax.swing.JLabel) labels.get(i);
            // Each showing label must be at least as wide as its preferred width, so none of its
            // text is cut.
            assertTrue(label.getText() + " is cut", label.getWidth() >= label.getPreferredSize().width);
        }
        RunningApplet.press(w, "Cancel");
    }
}
