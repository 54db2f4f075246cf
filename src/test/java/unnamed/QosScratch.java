package unnamed;

import java.awt.Component;
import java.awt.Container;
import javax.swing.*;
import org.junit.Test;

public class QosScratch {
    static void dump(Component c, String ind, StringBuilder sb) {
        String t = "";
        if (c instanceof AbstractButton) t = ((AbstractButton) c).getText();
        else if (c instanceof JLabel) t = ((JLabel) c).getText();
        else if (c instanceof JTextField) t = ((JTextField) c).getText();
        else if (c instanceof JComboBox) t = String.valueOf(((JComboBox) c).getSelectedItem());
        else if (c instanceof JTable) {
            JTable tb = (JTable) c;
            StringBuilder r = new StringBuilder();
            for (int i = 0; i < tb.getRowCount() && i < 6; i++) {
                r.append("\n" + ind + "   row:");
                for (int j = 0; j < tb.getColumnCount(); j++) r.append(" | ").append(tb.getValueAt(i, j));
            }
            t = tb.getRowCount() + " rows" + r;
        }
        if ((c.isShowing() || c instanceof JTable) && (t != null && !t.equals("") || c instanceof JTable || c instanceof JTextField || c instanceof JCheckBox))
            sb.append(ind).append(c.getClass().getSimpleName()).append(c.isEnabled() ? "" : "(dis)").append(" ").append(t == null ? "" : t).append('\n');
        if (c instanceof Container && !(c instanceof JTable) && !(c instanceof JComboBox))
            for (Component k : ((Container) c).getComponents()) dump(k, ind + " ", sb);
    }

    static void menu(JMenuItem m, String ind, StringBuilder sb) {
        if (m == null) return;
        sb.append(ind).append(m.getText()).append(m.isEnabled() ? "" : " (dis)").append('\n');
        if (m instanceof JMenu) for (int i = 0; i < ((JMenu) m).getItemCount(); i++) menu(((JMenu) m).getItem(i), ind + "  ", sb);
    }

    @Test
    public void open() throws Exception {
        for (int i = 0; i < 600 && RunningApplet.find(RunningApplet.get().getJMenuBar(), new String[] {"Device"}) == null; i++) Thread.sleep(100);
        Thread.sleep(3000);
        JMenuBar bar = RunningApplet.get().getJMenuBar();
        StringBuilder mb = new StringBuilder();
        for (int i = 0; i < bar.getMenuCount(); i++) menu(bar.getMenu(i), "", mb);
        System.out.println("MENUS\n" + mb);
        String[] names = System.getProperty("qos.windows", "Trust Settings...").split(",");
        for (String n : names) {
            String[] path = n.split(">");
            try {
                RunningApplet.click(path);
                Thread.sleep(Integer.getInteger("qos.wait", 6000));
                StringBuilder sb = new StringBuilder();
                for (Object f : RunningApplet.collect(RunningApplet.get(), JInternalFrame.class, new java.util.ArrayList()))
                    if (((JInternalFrame) f).isShowing()) { sb.append("=== FRAME " + ((JInternalFrame) f).getTitle() + "\n"); dump((Component) f, "", sb); }
                System.out.println("##### " + n + "\n" + sb);
            } catch (Throwable e) { System.out.println("##### " + n + " FAILED " + e); }
        }
    }
}
