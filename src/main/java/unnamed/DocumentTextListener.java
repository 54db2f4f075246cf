/*
 * Sends the whole text of a JTextField to a ValueConsumer after each insertion or removal in its
 * document, and ignores attribute changes. Nothing is sent until setListener and setTextField have
 * both been given non-null values.
 */
package unnamed;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentTextListener implements DocumentListener {
  private ValueConsumer listener;
  private JTextField textField;
  private final TextFieldEditor owner;

  DocumentTextListener( final TextFieldEditor owner ) {
    this.owner = owner;
    listener = null;
    textField = null;
  }

  void setListener( final ValueConsumer vc ) {
    listener = vc;
  }

  void setTextField( final JTextField textField ) {
    this.textField = textField;
  }

  private void notifyChange() {
    if (listener == null || textField == null)
      return;
    listener.accept( textField.getText() );
  }

  public void insertUpdate( final DocumentEvent e ) {
    notifyChange();
  }

  public void removeUpdate( final DocumentEvent e ) {
    notifyChange();
  }

  public void changedUpdate( final DocumentEvent e ) {
    // do nothing
  }

}
