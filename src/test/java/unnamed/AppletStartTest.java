package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.Test;

import cisco.dsbu.cms.main.CMS;

/**
 * The start: the applet comes up in the host against the stand-in switch, reads the cluster and
 * builds its menu bar from the members' models.
 */
public class AppletStartTest {

    @Test
    public void startsAgainstTheStandInAndBuildsTheMenus() throws Exception {
        CMS cms = RunningApplet.get();
        List names = menuNames(cms.getJMenuBar());
        for (int i = 0; i < 600 && !(names.contains("Administration") && names.contains("Help")); i++) {
            Thread.sleep(100);
            names = menuNames(cms.getJMenuBar());
        }
        assertTrue(names.toString(), names.contains("CMS"));
        assertTrue(names.toString(), names.contains("Administration"));
        assertTrue(names.toString(), names.contains("Device"));
        assertTrue(names.toString(), names.contains("Help"));
    }

    private static List menuNames(JMenuBar bar) {
        List names = new ArrayList();
        if (bar != null) {
            Component[] menus = bar.getComponents();
            for (int i = 0; i < menus.length; i++)
                if (menus[i] instanceof JMenu)
                    names.add(((JMenu) menus[i]).getText());
        }
        return names;
    }
}
