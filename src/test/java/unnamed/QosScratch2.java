package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.*;
import org.junit.Test;

public class QosScratch2 {
    @Test
    public void enable() throws Exception {
        for (int i = 0; i < 600 && RunningApplet.find(RunningApplet.get().getJMenuBar(), new String[] {"Device"}) == null; i++) Thread.sleep(100);
        final JInternalFrame f = RunningApplet.open("QoS Enable/Disable", new String[] {"Device", "QoS", "Enable/Disable..."});
        Thread.sleep(5000);
        final List lists = RunningApplet.collect(f, JList.class, new ArrayList());
        for (Object o : lists) { JList l = (JList) o; System.out.print("LIST:"); for (int i = 0; i < l.getModel().getSize(); i++) System.out.print(" [" + l.getModel().getElementAt(i) + "|" + l.getModel().getElementAt(i).getClass().getSimpleName() + "]"); System.out.println(); }
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { ((JList) lists.get(0)).setSelectedIndex(0); }});
        Thread.sleep(1000);
        for (Object o : RunningApplet.collect(f, JButton.class, new ArrayList())) System.out.println("BTN " + ((JButton) o).getText() + " " + ((JButton) o).isEnabled());
        for (final Object o : RunningApplet.collect(f, JButton.class, new ArrayList())) if ("Add".equals(((JButton) o).getText())) SwingUtilities.invokeAndWait(new Runnable() { public void run() { ((JButton) o).doClick(); }});
        Thread.sleep(1000);
        for (Object o : lists) { JList l = (JList) o; System.out.print("LIST:"); for (int i = 0; i < l.getModel().getSize(); i++) System.out.print(" [" + l.getModel().getElementAt(i) + "]"); System.out.println(); }
        for (Object o : RunningApplet.collect(f, JButton.class, new ArrayList())) System.out.println("BTN " + ((JButton) o).getText() + " " + ((JButton) o).isEnabled());
        System.out.println("APPLYING");
        for (final Object o : RunningApplet.collect(f, JButton.class, new ArrayList())) if ("Apply".equals(((JButton) o).getText())) SwingUtilities.invokeAndWait(new Runnable() { public void run() { ((JButton) o).doClick(); }});
        Thread.sleep(3000);
    }
}
