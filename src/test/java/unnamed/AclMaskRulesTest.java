package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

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

    // --- Device > ACL... against the stand-in switch

    private static String runningConfig() throws Exception {
        return new ClusterCli("127.0.0.1", StandInSwitch.port(), "/0/")
                .executeCommand("/exec/show/running-config/CR")[0];
    }

    @Test
    public void aclWindowCreatesAStandardListThatTheSwitchHoldsAndReadsItBack() throws Exception {
        JInternalFrame w = open("ACL", new String[] { "Device", "ACL..." });
        settle();
        click(w, "Create");
        settle();
        JInternalFrame create = RunningApplet.frame("Create ACL");
        type(text(create, "ACL Name/Number:"), "lab1");
        click(create, "Create");
        settle();
        JInternalFrame ace = RunningApplet.frame("Create ACE");
        click(ace, "OK");
        settle();
        click(create, "OK");
        settle();
        click(w, "Apply");
        settle();
        assertTrue(runningConfig(), runningConfig().indexOf("ip access-list standard lab1\n permit any") != -1);
        click(w, "Refresh");
        settle();
        JList list = (JList) RunningApplet.collect(w, JList.class, new ArrayList()).get(0);
        assertTrue(String.valueOf(list.getModel().getSize()), listed(list, "Standard IP access list lab1"));
        click(w, "Cancel");
        settle();
    }

    @Test
    public void aclWindowRefusesANumberOutOfItsTypesRange() throws Exception {
        JInternalFrame w = open("ACL", new String[] { "Device", "ACL..." });
        settle();
        click(w, "Create");
        settle();
        JInternalFrame create = RunningApplet.frame("Create ACL");
        type(text(create, "ACL Name/Number:"), "150");
        String message = mistake(create, "OK");
        assertTrue(message, message.indexOf("1-99 or 1300-1999") != -1);
        click(create, "Cancel");
        click(w, "Cancel");
        settle();
    }

    private static boolean listed(JList list, String text) {
        for (int i = 0; i < list.getModel().getSize(); i++)
            if (String.valueOf(list.getModel().getElementAt(i)).equals(text))
                return true;
        return false;
    }

    // --- helpers: the window's widgets found by their labels, used on the event thread

    private static JInternalFrame open(String title, String[] path) throws Exception {
        for (int i = 0; i < 200 && RunningApplet.find(RunningApplet.get().getJMenuBar(), path) == null; i++)
            Thread.sleep(100);
        return RunningApplet.open(title, path);
    }

    private static void settle() throws Exception {
        Thread.sleep(2500);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    private static JTextComponent text(Container w, String label) {
        List labels = RunningApplet.collect(w, JLabel.class, new ArrayList());
        for (int i = 0; i < labels.size(); i++) {
            JLabel l = (JLabel) labels.get(i);
            if (l.isShowing() && label.equals(l.getText())) {
                Component[] kids = l.getParent().getComponents();
                boolean after = false;
                for (int k = 0; k < kids.length; k++) {
                    if (kids[k] == l)
                        after = true;
                    else if (after) {
                        List fields = RunningApplet.collect(kids[k], JTextComponent.class, new ArrayList());
                        if (!fields.isEmpty())
                            return (JTextComponent) fields.get(0);
                    }
                }
            }
        }
        throw new AssertionError("no field " + label);
    }

    private static void type(final JTextComponent field, final String value) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(value);
                ((javax.swing.JTextField) field).postActionEvent();
            }
        });
    }

    private static void click(final Container w, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button(w, text).doClick();
            }
        });
    }

    private static JButton button(Container w, String text) {
        List buttons = RunningApplet.collect(w, JButton.class, new ArrayList());
        for (int i = 0; i < buttons.size(); i++) {
            JButton b = (JButton) buttons.get(i);
            if (b.isShowing() && text.equals(b.getText()))
                return b;
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks the button and returns the text of the error message that it brings up, closing it. */
    private static String mistake(final Container w, final String button) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button(w, button).doClick();
            }
        });
        JInternalFrame error = null;
        for (int i = 0; i < 100 && (error = RunningApplet.frame("Error")) == null; i++)
            Thread.sleep(100);
        assertTrue("an error message shows", error != null);
        StringBuilder text = new StringBuilder();
        List labels = RunningApplet.collect(error, JLabel.class, new ArrayList());
        for (int i = 0; i < labels.size(); i++)
            text.append(((JLabel) labels.get(i)).getText());
        final JInternalFrame shown = error;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                List buttons = RunningApplet.collect(shown, JButton.class, new ArrayList());
                ((JButton) buttons.get(0)).doClick();
            }
        });
        settle();
        return text.toString();
    }
}
