/*
 * Contract Selection relies on to mark items selected or unselected.
 */
package unnamed;

import java.awt.Rectangle;

/** Interface for &quot;selectable&quot; objects. */
public interface Selectable {
    String getName();
    NamedItem getLink();
    Rectangle getBounds2();
    void setSelected(boolean state);
}
