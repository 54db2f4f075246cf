package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.*;
import org.junit.Test;

public class DevCfgScratch {
    static void dump(Component c, String ind, StringBuilder sb) {
        String t = "";
        if (c instanceof JLabel) t = ((JLabel) c).getText();
        if (c instanceof AbstractButton) t = ((AbstractButton) c).getText() + " sel=" + ((AbstractButton) c).isSelected() + " en=" + c.isEnabled();
        if (c instanceof JComboBox) t = "" + ((JComboBox) c).getSelectedItem() + " en=" + c.isEnabled();
        if (c instanceof javax.swing.text.JTextComponent) t = ((javax.swing.text.JTextComponent) c).getText();
        if (c instanceof JTable) { JTable tb = (JTable) c; t = "rows=" + tb.getRowCount(); for (int r = 0; r < Math.min(tb.getRowCount(), 8); r++) { t += "\n" + ind + "  |"; for (int k = 0; k < tb.getColumnCount(); k++) t += tb.getValueAt(r, k) + "|"; } }
        if (c instanceof JTabbedPane) { JTabbedPane tp=(JTabbedPane)c; for (int i=0;i<tp.getTabCount();i++) t+= tp.getTitleAt(i)+";"; }
        if (c.isShowing() || c instanceof JTabbedPane) sb.append(ind).append(c.getClass().getSimpleName()).append(" ").append(t).append('\n');
        if (c instanceof java.awt.Container) for (Component k : ((java.awt.Container) c).getComponents()) dump(k, ind + " ", sb);
    }
    @Test
    public void explore() throws Exception {
        RunningApplet.get();
        Thread.sleep(9000);
        JMenuItem dev = RunningApplet.find(RunningApplet.get().getJMenuBar(), new String[] {"Device"});
        StringBuilder sb = new StringBuilder();
        for (MenuElement e : ((JMenu) dev).getPopupMenu().getSubElements()) sb.append(((JMenuItem) e).getText()).append('\n');
        System.out.println("DEVICE MENU:\n" + sb);
        String w = System.getProperty("win");
        if (w != null) for (String spec : w.split(";")) {
            String[] p = spec.replace('_', ' ').split("\\|");
            try {
                JInternalFrame f = RunningApplet.open(p[0], new String[] {"Device", p[1]});
                Thread.sleep(6000);
                StringBuilder s2 = new StringBuilder();
                dump(f, "", s2);
                System.out.println("WINDOW " + p[0] + ":\n" + s2);
            } catch (Throwable t) { System.out.println("WINDOW " + p[0] + " FAILED " + t); }
        }
    }
}
