package unnamed;
import java.util.ArrayList;
import java.util.List;
import javax.swing.*;
import org.junit.Test;
public class ZzClusterExploreTest {
    @Test
    public void explore() throws Exception {
        RunningApplet.get(); Thread.sleep(6000);
        JInternalFrame f = RunningApplet.open("Add", new String[] { "Cluster", "Add To Cluster..." });
        for (int k = 0; k < 5; k++) {
            Thread.sleep(1500);
            List l = RunningApplet.collect(f, JList.class, new ArrayList());
            StringBuilder b = new StringBuilder("PROBE ");
            for (Object o : l) { ListModel m = ((JList) o).getModel(); b.append(m.getSize()).append(':'); for (int i = 0; i < m.getSize(); i++) b.append(m.getElementAt(i)).append(','); b.append("  "); }
            System.err.println(b);
        }
    }
}
