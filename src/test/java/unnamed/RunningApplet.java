/*
 * Drives one shared applet for the UI tests: get starts it once inside the host, aimed at the
 * local switch port, and waits until its menu bar holds Help. The other helpers poll the Swing
 * tree from the test thread in sleep loops. collect walks components depth first and find walks
 * menu paths, and the clicks themselves are handed to the event thread. invokeAndWait is used
 * where the caller needs the result and nothing modal follows, and invokeLater where a click may
 * raise a modal message that would block the caller. Most waits give up after a fixed number of
 * 100 ms polls and throw AssertionError.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import cisco.dsbu.cms.main.CMS;
import host.AppletHost;

/**
 * The applet started once per test run in the host against the stand-in switch, as README starts
 * it; tests open windows by clicking menu entries.
 */
final class RunningApplet {

    /**
     * The one applet shared by every test in the JVM; it is set only after the start wait, so
     * every later call skips the start.
     */
    private static CMS cms;

    /**
     * Synchronized so that two callers arriving together start one applet, not two.
     */
    static synchronized CMS get() throws Exception {
        if (cms == null) {
            // The code base is the loopback URL on the port that StandInSwitch.port returns, and
            // that first call also starts the switch; the empty map is the host's second argument.
            final AppletHost host = new AppletHost(new URL("http://127.0.0.1:" + StandInSwitch.port() + "/"), new HashMap());
            final CMS applet = new CMS();
            // host.open runs on the event thread, and the test thread waits for it to return
            // before it starts polling the menu bar.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    host.open(applet);
                }
            });
            // Polls up to 600 times at 100 ms, about 60 s, for a top-level Help entry; on timeout
            // the loop just ends and the applet is stored anyway.
            for (int i = 0; i < 600 && find(applet.getJMenuBar(), new String[] { "Help" }) == null; i++)
                Thread.sleep(100);
            cms = applet;
        }
        return cms;
    }

    /** Clicks the entry at the path, e.g. "Administration", "System Time...". */
    static void click(String[] path) throws Exception {
        // Up to 300 polls, about 30 s; get() runs on every round, so the first click also starts
        // the applet.
        JMenuItem found = null;
        for (int i = 0; i < 300 && (found = find(get().getJMenuBar(), path)) == null; i++)
            Thread.sleep(100); // the members' entries come with the first cluster read
        final JMenuItem item = found;
        // A null here means the path never appeared within the polls.
        if (item == null)
            throw new AssertionError("no menu entry " + java.util.Arrays.asList(path));
        // invokeAndWait returns only after the item's actions have run on the event thread; an
        // action that opens a modal frame would block here, which is why clickLater exists.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
    }

    /** Clicks the entry and waits for the internal frame titled title to show. */
    static JInternalFrame open(String title, String[] path) throws Exception {
        // Closing leftovers first keeps frame(title) below from returning an older window that has
        // the same title prefix.
        closeLeftovers();
        click(path);
        // Polls 300 times at 100 ms; a frame that exists but is not yet showing keeps the loop
        // going.
        for (int i = 0; i < 300; i++) {
            JInternalFrame f = frame(title);
            if (f != null && f.isShowing())
                return f;
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title + " after " + java.util.Arrays.asList(path));
    }

    /** Closes the windows and messages an earlier test left open; the start windows stay. */
    static void closeLeftovers() throws Exception {
        // The frames are gathered on the test thread, and the closing is queued to the event
        // thread.
        final List frames = collect(get(), JInternalFrame.class, new ArrayList());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < frames.size(); i++) {
                    JInternalFrame f = (JInternalFrame) frames.get(i);
                    // String.valueOf turns a null title into "null", so startsWith below never
                    // throws.
                    String t = String.valueOf(f.getTitle());
                    if (t.startsWith("Topology View") || t.startsWith("Front Panel View"))
                        continue;
                    try {
                        // setClosed fires a vetoable change; if a listener vetoes it, dispose
                        // removes the frame anyway.
                        f.setClosed(true);
                    } catch (java.beans.PropertyVetoException vetoed) {
                        f.dispose();
                    }
                }
            }
        });
        // invokeLater does not wait, so this fixed 500 ms pause gives the closes time to run
        // before the caller goes on.
        Thread.sleep(500);
    }

    /** Clicks the entry later, for entries that bring up a message (a modal frame blocks invokeAndWait). */
    static void clickLater(String[] path) throws Exception {
        // Unlike click(path), this looks only once and does not poll, so the entry must already
        // exist.
        final JMenuItem item = find(get().getJMenuBar(), path);
        if (item == null)
            throw new AssertionError("no menu entry " + java.util.Arrays.asList(path));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
    }

    /** Right-clicks the component as a user does and clicks the entry of the popup that shows. */
    static void popup(Component target, String entry) throws Exception {
        popup(target, 3, 3, entry);
    }

    /**
     * The listeners are called directly rather than through the event queue, with a pressed and
     * then a released event at (x, y) for button 3 with popupTrigger true, so the component's own
     * handlers decide whether a popup shows.
     */
    static void popup(final Component target, final int x, final int y, String entry) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                java.awt.event.MouseListener[] listeners = target.getMouseListeners();
                // MOUSE_PRESSED and MOUSE_RELEASED are adjacent ids, so this loop runs exactly
                // twice: press first, then release.
                for (int id = MouseEvent.MOUSE_PRESSED; id <= MouseEvent.MOUSE_RELEASED; id++) {
                    MouseEvent right = new MouseEvent(target, id, System.currentTimeMillis(), InputEvent.BUTTON3_MASK, x, y, 1, true,
                            MouseEvent.BUTTON3);
                    for (int i = 0; i < listeners.length; i++)
                        if (id == MouseEvent.MOUSE_PRESSED)
                            listeners[i].mousePressed(right);
                        else
                            listeners[i].mouseReleased(right);
                }
            }
        });
        JMenuItem shown = null;
        // Polls up to 50 times, about 5 s, scanning every window each round, because the popup is
        // not under the applet's component tree; an entry that exists but is not showing is
        // skipped.
        for (int i = 0; i < 50 && shown == null; i++) {
            Thread.sleep(100);
            java.awt.Window[] windows = java.awt.Window.getWindows();
            for (int w = 0; w < windows.length; w++) {
                List items = collect(windows[w], JMenuItem.class, new ArrayList());
                for (int k = 0; k < items.size(); k++)
                    if (entry.equals(((JMenuItem) items.get(k)).getText()) && ((JMenuItem) items.get(k)).isShowing())
                        shown = (JMenuItem) items.get(k);
            }
        }
        if (shown == null)
            throw new AssertionError("no popup entry " + entry);
        final JMenuItem item = shown;
        // invokeLater, because the entry may open a modal frame.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
    }

    /** The showing button or label under root whose text holds text, once it shows. */
    static Component named(Component root, Class type, String text) throws Exception {
        // 100 polls, about 10 s. Components that are neither buttons nor labels give a null text
        // and are skipped. The match is by substring, so text "OK" also matches a label reading
        // "LOOK OK".
        for (int i = 0; i < 100; i++) {
            List all = collect(root, type, new ArrayList());
            for (int k = 0; k < all.size(); k++) {
                Component c = (Component) all.get(k);
                String t = c instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) c).getText()
                        : c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() : null;
                if (t != null && t.indexOf(text) >= 0 && c.isShowing())
                    return c;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    /** Clicks the button once enabled; later, not and-wait: a message the click raises is modal. */
    static void click(Component root, String text) throws Exception {
        final javax.swing.AbstractButton b = (javax.swing.AbstractButton) named(root, javax.swing.AbstractButton.class, text);
        // Waits up to 10 s for the button to become enabled; after that the click is queued
        // whether or not it did.
        for (int i = 0; i < 100 && !b.isEnabled(); i++)
            Thread.sleep(100);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        // A fixed 300 ms pause, since invokeLater returns before the click has run.
        Thread.sleep(300);
    }

    /**
     * Polls up to 150 times, about 15 s, for the window to stop showing, then fails if it still
     * shows.
     */
    static void waitClosed(JInternalFrame window) throws Exception {
        for (int i = 0; i < 150 && window.isShowing(); i++)
            Thread.sleep(100);
        if (window.isShowing())
            throw new AssertionError("the window " + window.getTitle() + " stays open");
    }

    /**
     * Returns the first frame in depth-first order whose title starts with title, so "Front Panel"
     * also finds "Front Panel View"; get() starts the applet if needed.
     */
    static JInternalFrame frame(String title) throws Exception {
        List frames = new ArrayList();
        collect(get(), JInternalFrame.class, frames);
        for (int i = 0; i < frames.size(); i++)
            if (((JInternalFrame) frames.get(i)).getTitle().startsWith(title))
                return (JInternalFrame) frames.get(i);
        return null;
    }

    /** Presses the showing button with the text later on the event thread, as a modal message may follow. */
    static void press(Container root, String text) throws Exception {
        // Unlike named, this uses an exact text match and no polling: the first showing match
        // wins, and if there is none it throws at once.
        List buttons = collect(root, javax.swing.AbstractButton.class, new ArrayList());
        for (int i = 0; i < buttons.size(); i++) {
            final javax.swing.AbstractButton b = (javax.swing.AbstractButton) buttons.get(i);
            if (b.isShowing() && text.equals(b.getText())) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        b.doClick();
                    }
                });
                Thread.sleep(500);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The internal frame titled title once it shows, or null after 10 s. */
    static JInternalFrame await(String title) throws Exception {
        JInternalFrame f = null;
        // Ends when a showing frame is found or after 100 polls; unlike open, it returns null
        // instead of throwing.
        for (int i = 0; i < 100 && ((f = frame(title)) == null || !f.isShowing()); i++)
            Thread.sleep(100);
        return f != null && f.isShowing() ? f : null;
    }

    /** Runs the class's main in its own JVM (one JVM holds one applet) on the stand-in's code base; the first output line from the marker on. */
    static String inOwnJvm(Class main, String codeBase, String marker) throws Exception {
        // Starts a fresh java from the running JRE with the same class path and user.home; the
        // child's only argument is the loopback URL on the switch port followed by codeBase.
        return inOwnJvm(new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + System.getProperty("user.home"), "-cp",
                System.getProperty("java.class.path"), main.getName(), "http://127.0.0.1:" + StandInSwitch.port() + codeBase), marker);
    }

    /** Runs the command (a child that ends by itself) for at most 150 s; the first output line from the marker on. */
    static String inOwnJvm(ProcessBuilder command, String marker) throws Exception {
        // Output goes to a temp file, with stdout and stderr merged, so a child that writes a lot
        // cannot stall on a full pipe.
        java.io.File out = java.io.File.createTempFile("child", ".txt");
        Process child = command.redirectErrorStream(true).redirectOutput(out).start();
        try {
            // The timeout's result is ignored, and the file is read whether or not the child
            // ended.
            child.waitFor(150, java.util.concurrent.TimeUnit.SECONDS);
            String shown = new String(java.nio.file.Files.readAllBytes(out.toPath()));
            // Returns the text from the first occurrence of marker up to the next newline; for
            // example, output "a\nRESULT ok\nb" with marker "RESULT" gives "RESULT ok". Without
            // the marker it returns a fixed message, never null.
            return shown.contains(marker) ? shown.substring(shown.indexOf(marker)).split("\n")[0] : "the child showed nothing";
        } finally {
            // In finally, a child still running after the timeout is ended, and the temp file is
            // deleted on every path.
            child.destroyForcibly();
            out.delete();
        }
    }

    /** Every component of the type under root, depth first. */
    static List collect(Component root, Class type, List into) {
        // The root itself is included when it matches, and the order is pre-order: a parent comes
        // before its children.
        if (type.isInstance(root))
            into.add(root);
        if (root instanceof Container) {
            // Only getComponents is followed, so windows that are not under root, such as popups,
            // are visited only when they are passed as root themselves.
            Component[] kids = ((Container) root).getComponents();
            for (int i = 0; i < kids.length; i++)
                collect(kids[i], type, into);
        }
        return into;
    }

    /**
     * Matches each name of path by exact text against the current level's sub-elements, and also
     * against the children of any sub-element that is not a JMenuItem. Returns null for a null
     * bar, for an empty path, or as soon as one name is missing.
     */
    static JMenuItem find(JMenuBar bar, String[] path) {
        if (bar == null)
            return null;
        MenuElement level = bar;
        JMenuItem item = null;
        for (int p = 0; p < path.length; p++) {
            item = null;
            MenuElement[] kids = level.getSubElements();
            for (int i = 0; i < kids.length && item == null; i++) {
                MenuElement k = kids[i];
                if (k instanceof JMenuItem && path[p].equals(((JMenuItem) k).getText()))
                    item = (JMenuItem) k;
                else if (!(k instanceof JMenuItem))
                    for (int j = 0; j < k.getSubElements().length && item == null; j++)
                        if (k.getSubElements()[j] instanceof JMenuItem && path[p].equals(((JMenuItem) k.getSubElements()[j]).getText()))
                            item = (JMenuItem) k.getSubElements()[j];
            }
            if (item == null)
                return null;
            // A JMenu's entries sit in its popup menu, so that popup becomes the next level; a
            // plain item becomes the level itself for any further name.
            level = item instanceof JMenu ? (MenuElement) ((JMenu) item).getPopupMenu() : item;
        }
        return item;
    }

    /** Waits for the window's loads and the event thread to finish. */
    static void settle() throws Exception {
        // A fixed 2.5 s sleep, then an empty invokeAndWait that returns only after every event
        // queued before it has run.
        Thread.sleep(2500);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /**
     * Exact text, showing, and JButton only; it throws at once rather than polling.
     */
    static JButton button(Container w, String text) {
        List buttons = collect(w, JButton.class, new ArrayList());
        for (int i = 0; i < buttons.size(); i++) {
            JButton b = (JButton) buttons.get(i);
            if (b.isShowing() && text.equals(b.getText()))
                return b;
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks the button and returns the text of the error message that it brings up, closing it. */
    static String mistake(final Container w, final String button) throws Exception {
        // invokeLater, because the click raises a modal error frame; the button is also looked up
        // on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button(w, button).doClick();
            }
        });
        JInternalFrame error = null;
        // Waits up to 10 s for a frame whose title starts with "Error".
        for (int i = 0; i < 100 && (error = frame("Error")) == null; i++)
            Thread.sleep(100);
        if (error == null)
            throw new AssertionError("an error message shows");
        StringBuilder text = new StringBuilder();
        // The label texts are joined with no separators, in depth-first order.
        List labels = collect(error, JLabel.class, new ArrayList());
        for (int i = 0; i < labels.size(); i++)
            text.append(((JLabel) labels.get(i)).getText());
        final JInternalFrame shown = error;
        // Clicks the first JButton of the error frame, depth first, to dismiss it; settle then
        // lets that close run before the text is returned.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                List buttons = collect(shown, JButton.class, new ArrayList());
                ((JButton) buttons.get(0)).doClick();
            }
        });
        settle();
        return text.toString();
    }

    /**
     * invokeAndWait, so the box's listeners have run by the time this returns.
     */
    static void select(final javax.swing.JComboBox box, final Object value) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                box.setSelectedItem(value);
            }
        });
    }

    /** Picks the device whose name holds the text in the window's device box. */
    static void choose(Container w, final String name) throws Exception {
        // Takes the first JComboBox under w, in depth-first order, as the device box.
        final javax.swing.JComboBox device = (javax.swing.JComboBox) collect(w, javax.swing.JComboBox.class, new ArrayList()).get(0);
        // A one-element array lets the Runnable report the match back to the test thread.
        final boolean[] found = { false };
        // Up to 300 rounds, the first one without a sleep; if nothing ever matches, the method
        // ends without selecting and without throwing.
        for (int k = 0; k < 300 && !found[0]; k++) { // the list is filled by the window's load
            if (k > 0)
                Thread.sleep(100);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Matches by substring of String.valueOf and does not stop at the first hit,
                    // so when several items match, the last one is left selected.
                    for (int i = 0; i < device.getItemCount(); i++)
                        if (String.valueOf(device.getItemAt(i)).indexOf(name) != -1) {
                            device.setSelectedIndex(i);
                            found[0] = true;
                        }
                }
            });
        }
    }

    /** Types the value into the field and presses Enter in it. */
    static void type(final javax.swing.text.JTextComponent field, final String value) throws Exception {
        // The field must be a JTextField; postActionEvent fires its action listeners as Enter
        // would.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(value);
                ((javax.swing.JTextField) field).postActionEvent();
            }
        });
    }

    /** Types the value into the table's cell (into its edit still open, if any) and ends the edit; whether the cell took it. */
    static boolean type(final javax.swing.JTable table, final int row, final int column, final String value) throws Exception {
        // Carries stopCellEditing's result out of the Runnable.
        final boolean[] taken = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // A new edit starts only when none is open, so an edit still open on another cell
                // receives the value instead.
                if (!table.isEditing())
                    table.editCellAt(row, column);
                ((javax.swing.JTextField) table.getEditorComponent()).setText(value);
                // stopCellEditing returns false when the editor rejects the value, and the edit
                // then stays open.
                taken[0] = table.getCellEditor().stopCellEditing();
            }
        });
        return taken[0];
    }

    /** Presses Escape in the table's edit as Swing does: the action its key binding names. */
    static void escape(final javax.swing.JTable table) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Looks up the action name bound to ESCAPE in the table's
                // ancestor-of-focused-component map and runs that action, so the table's own
                // cancel handling runs without key focus.
                Object name = table.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(javax.swing.KeyStroke.getKeyStroke("ESCAPE"));
                table.getActionMap().get(name).actionPerformed(new java.awt.event.ActionEvent(table, java.awt.event.ActionEvent.ACTION_PERFORMED, null));
            }
        });
    }
}
