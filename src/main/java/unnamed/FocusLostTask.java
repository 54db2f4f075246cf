/*
 * Queued by focusLost; if focus has left both the text pane and the popup by the time it runs, it
 * logs and fully removes the autocomplete popup.
 */
package unnamed;

class FocusLostTask implements Runnable {

    private final InterfaceSelector owner;

    FocusLostTask(InterfaceSelector state) {
        this.owner = state;
    }

    public void run() {
        if (!owner.textPane.hasFocus() && !owner.popup.hasFocus()) {
            InterfaceSelector.log.emit("InterfaceSelector has lost focus");
            owner.disableAutoComplete(true);
        }
    }

}
