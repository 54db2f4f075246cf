/*
 * Connects a text document and its caret to an InterfaceSelector's autocomplete. Typing a space or
 * newline accepts the current completion, while other typed text refreshes suggestions for the
 * token being typed. Caret moves call disableAutoComplete. Insertions and removals queue a
 * SelectionChangeTask on the event thread, and each logged event records the full text.
 */
package unnamed;

import java.awt.Color;

import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class SelectorDocumentListener
implements DocumentListener,
CaretListener {
    private final InterfaceSelector selector;

    protected SelectorDocumentListener(InterfaceSelector interfaceSelector) {
        this.selector = interfaceSelector;
    }

    @Override
    public void insertUpdate(DocumentEvent documentEvent) {
        String string;
        // Assumes the document is a RestrictedDocument; any other type fails the cast.
        RestrictedDocument restrictedDocument = (RestrictedDocument)documentEvent.getDocument();
        try {
            string = restrictedDocument.getText(documentEvent.getOffset(), documentEvent.getLength());
        }
        catch (BadLocationException badLocationException) {
            InterfaceSelector.log.error("InterfaceSelector: Unable to parse current entry - " + badLocationException.getMessage());
            return;
        }
        // A lone tab insertion returns early, so it queues no selection task and is not logged.
        if (string.equals("\t")) {
            return;
        }
        if (string.equals(" ") || string.equals("\n")) {
            int n = documentEvent.getOffset();
            // The second argument is 1 for a space and 0 for a newline.
            int n2 = string.equals(" ") ? 1 : 0;
            this.selector.acceptAutoComplete(n, n2);
        } else {
            // If the caret moved since the last edit, disableAutoComplete(true) runs before a
            // popup may be enabled again.
            if (this.selector.caretMoved()) {
                this.selector.disableAutoComplete(true);
            }
            // Enables the popup only when it is not already shown, then feeds it the token being
            // typed.
            if (!this.selector.popupShown) {
                this.selector.enableAutoComplete();
            }
            String string2 = this.selector.getCurrentToken();
            this.selector.updateAutoComplete(string2);
        }
        // invokeLater makes the task run after the document change has finished.
        SwingUtilities.invokeLater(new SelectionChangeTask(this));
        this.logEvent(documentEvent);
    }

    @Override
    public void removeUpdate(DocumentEvent documentEvent) {
        SwingUtilities.invokeLater(new SelectionChangeTask(this));
        this.logEvent(documentEvent);
    }

    @Override
    public void changedUpdate(DocumentEvent documentEvent) {
        // Attribute changes recolour tokens red, update the selector only when it is dirty, and
        // then report editing start to the painter.
        this.selector.colorizeTokens(Color.red);
        if (this.selector.isDirty()) {
            InterfaceSelector.log.emit("WDInterfaceSelector: valueChanged()");
            this.selector.updateState();
        }
        this.selector.painter.editingStarted(this.selector);
        this.logEvent(documentEvent);
    }

    @Override
    public void caretUpdate(CaretEvent caretEvent) {
        // After a caret move, a shown popup gets disableAutoComplete(false), otherwise the call
        // passes true.
        if (this.selector.caretMoved()) {
            if (this.selector.popupShown) {
                this.selector.disableAutoComplete(false);
            } else {
                this.selector.disableAutoComplete(true);
            }
        }
    }

    private void logEvent(DocumentEvent documentEvent) {
        // Builds one line with the event type, the length in singular or plural, the offset and
        // the whole text; a bad location skips the line.
        Document document = documentEvent.getDocument();
        int n = documentEvent.getLength();
        int n2 = documentEvent.getOffset();
        try {
            InterfaceSelector.log.emit(documentEvent.getType().toString() + ": " + n + " character" + (n == 1 ? ". " : "s. ") + " Offset = " + n2 + " Text length = " + document.getLength() + ". Text = " + document.getText(0, document.getLength()));
        }
        catch (BadLocationException badLocationException) {
            // empty catch block
        }
    }

    /**
     * Static accessor for the selector held by a given listener.
     */
    static InterfaceSelector getSelector(SelectorDocumentListener selectorDocumentListener) {
        return selectorDocumentListener.selector;
    }
}
