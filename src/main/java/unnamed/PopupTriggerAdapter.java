package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Clicks a button whenever a mouse event is a popup trigger.
 */
class PopupTriggerAdapter extends MouseAdapter {

    private final SymbolButton button;
    /**
     * The dialog is stored here but is not used by any method of this adapter.
     */
    private final LogicalLinkDialog popupMenu;

    /**
     * @param popupMenu   dialog kept by this adapter.
     * @param button      button to click on a popup trigger.
     */
    PopupTriggerAdapter(final LogicalLinkDialog popupMenu,
                               final SymbolButton button)
    {
        this.popupMenu = popupMenu;
        this.button = button;
    }

    /**
     * Clicks the button if the event is a popup trigger.
     *
     * @param  e           MousePressed event to check.
     */
    @Override
    public void mousePressed(final MouseEvent e) {
        // All three handlers check isPopupTrigger because platforms differ on which mouse event
        // reports the trigger.
        if (e.isPopupTrigger()) {
            triggerClick(e);
        }
    }

    /**
     * Clicks the button if the event is a popup trigger.
     *
     * @param  e           MouseReleased event to check.
     */
    @Override
    public void mouseReleased(final MouseEvent e) {
        if (e.isPopupTrigger()) {
            triggerClick(e);
        }
    }

    /**
     * Clicks the button if the event is a popup trigger.
     *
     * @param  e           MouseClicked event to check.
     */
    @Override
    public void mouseClicked(final MouseEvent e) {
        if (e.isPopupTrigger()) {
            triggerClick(e);
        }
    }

    /**
     * Performs a click on <code>button</code>.
     */
    private void triggerClick(final MouseEvent e) {
       // The event is not used; only the button click is performed.
       button.doClick();
    } 

}
