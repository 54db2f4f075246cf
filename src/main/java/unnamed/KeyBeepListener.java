/*
 * Sounds the default toolkit's system beep whenever a watched key is released.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class KeyBeepListener extends KeyAdapter {
    public void keyReleased(KeyEvent event) {
        Toolkit.getDefaultToolkit().beep();
    }
}
