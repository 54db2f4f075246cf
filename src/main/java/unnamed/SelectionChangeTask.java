/*
 * Runnable that colours the owner selector's tokens red. Only if the selector is dirty does it log
 * the change and ask it to stop editing if valid.
 */
package unnamed;

import java.awt.Color;

class SelectionChangeTask implements Runnable {
    private final SelectorDocumentListener owner;
    SelectionChangeTask(SelectorDocumentListener owner) {
      this.owner = owner;
    }

    public void run() {
      SelectorDocumentListener.getSelector(owner).colorizeTokens(Color.red);
      if (SelectorDocumentListener.getSelector(owner).isDirty()) {
        InterfaceSelector.log.emit(
            "WDInterfaceSelector: valueChanged()");
        SelectorDocumentListener.getSelector(owner).stopEditingIfValid();
      }
    }

}
