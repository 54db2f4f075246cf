/*
 * Turns off the message box's auto-scroll while the pointer is over its scroll bar. On exit,
 * auto-scroll is turned back on only if the thumb rests at the top or the bottom.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollBar;

class ScrollBarMouseHandler extends MouseAdapter
{
    private final JScrollBar scrollBar;
    private final MessageBox owner;
    
    ScrollBarMouseHandler(final MessageBox owner, final JScrollBar scrollBar) {
        this.owner = owner;
        this.scrollBar = scrollBar;
    }
    
    @Override
    public void mouseEntered(final MouseEvent mouseEvent) {
        this.owner.setAutoScroll(false);
    }
    
    @Override
    public void mouseExited(final MouseEvent mouseEvent) {
        final int maximum = this.scrollBar.getMaximum();
        final int visibleAmount = this.scrollBar.getVisibleAmount();
        final int value = this.scrollBar.getValue();
        // With maximum 100 and visible amount 20, the values 80 and 0 count as resting at an end;
        // 50 does not.
        if (value == maximum - visibleAmount || value == 0) {
            this.owner.setAutoScroll(true);
        }
    }
}
