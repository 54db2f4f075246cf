/*
 * Sounds the default toolkit's system beep whenever a mouse button is released.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MouseBeepListener extends MouseAdapter {
    public void mouseReleased(MouseEvent event) {
        Toolkit.getDefaultToolkit().beep();
    }
}
