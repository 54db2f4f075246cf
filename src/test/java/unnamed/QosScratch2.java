package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.*;
import org.junit.Test;

public class QosScratch2 {
    @Test
    public void classes() throws Exception {
        for (int i = 0; i < 600 && RunningApplet.find(RunningApplet.get().getJMenuBar(), new String[] {"Device"}) == null; i++) Thread.sleep(100);
        final JInternalFrame f = RunningApplet.open("QoS Classes", new String[] {"Device", "QoS", "Classes..."});
        Thread.sleep(4000);
        for (final Object o : RunningApplet.collect(f, JButton.class, new ArrayList())) if ("Create".equals(((JButton) o).getText())) SwingUtilities.invokeAndWait(new Runnable() { public void run() { ((JButton) o).doClick(); }});
        Thread.sleep(4000);
        StringBuilder sb = new StringBuilder();
        for (Object fr : RunningApplet.collect(RunningApplet.get(), JInternalFrame.class, new java.util.ArrayList()))
            if (((JInternalFrame) fr).isShowing()) { sb.append("=== FRAME " + ((JInternalFrame) fr).getTitle() + "\n"); QosScratch.dump((Component) fr, "", sb); }
        System.out.println(sb);
    }
}
