/*
 * Modal message dialogs built by static helpers that create the window, show it and, for yes/no
 * questions, read back the stored answer. The constructor picks an icon and a button set from the
 * type code, and turns plain text into HTML so that newlines become paragraphs. setResult and
 * getOkListener give package classes access to the private result and shared OK listener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * This class creates a dialog and waits for the user response.
 * Dialog types: 1 information, 2 error, 3 warning, 4 yes/no, 5 text entry.
 */
public final class MessageDialog extends ManagedWindow {

  private ActionListener okListener;
  private Object result;

  public static void showInfo (ManagedWindow parent, String title, String message) {
    MessageDialog info = new MessageDialog(parent.desktop, parent, title, message, 1);
    info.show();
  }

  /**
   * Desktop variants pass the desktop's app as the session and use no parent window.
   */
  public static void showInfo (PrintPreviewDesktop parent, String title, String message) {
    MessageDialog info = new MessageDialog(parent.app, null, title, message, 1);
    info.show();
  }

  public static void showError (ManagedWindow parent, String title, String message) {
    MessageDialog info = new MessageDialog(parent.desktop, parent, title, message, 2);
    info.show();
  }

  public static void showError(PrintPreviewDesktop parent, String title, String message) {
    MessageDialog info = new MessageDialog(parent.app, null, title, message, 2);
    info.show();
  }


  public static void showWarning (ManagedWindow parent, String title, String message) {
    MessageDialog info = new MessageDialog(parent.desktop, parent, title, message, 3);
    info.show();
  }

  public static boolean askYesNo (ManagedWindow parent, String title, String message) {
    MessageDialog info = new MessageDialog(parent.desktop, parent, title, message, 4);
    info.show();
    // The cast assumes show has returned only after a Yes or No listener stored a Boolean in
    // result.
    return ((Boolean) info.result).booleanValue();
  }

  public static boolean askYesNo (PrintPreviewDesktop parent, String title, String message) {
    MessageDialog info = new MessageDialog(parent.app, null, title, message, 4);
    info.show();
    return ((Boolean) info.result).booleanValue();
  }


  private MessageDialog(HelpSession application, ManagedWindow parent, String title, String message, int type) {
    super(application, title, parent, true, false, false, false, false);

    // One listener is shared by the OK button of types 1–3 and the Cancel button of type 5.
    okListener = new VetoSafeActionListener(this);

    JComponent inner = (JComponent) getContentPane();

    inner.setLayout(new BorderLayout(6, 6));
    inner.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

    Icon icon = iconFor(type);
    JLabel label;

    // iconFor gives null for type codes outside 1–5, and then no icon panel is added.
    if (icon != null) {
      label = new JLabel(icon);
      JPanel iconPanel = new JPanel();
      iconPanel.add(label);
      inner.add(iconPanel, BorderLayout.WEST);
    }

    JPanel inner2 = new JPanel();
    inner.add(inner2, BorderLayout.CENTER);
  
    // the label is ours
    label = new JLabel(toHtml(message));
    inner2.add(label);
  
    // adopt the color to match that of the label
    inner.setBackground(label.getBackground());

    JPanel buttonPanel = new JPanel();
    inner.add(buttonPanel, BorderLayout.SOUTH);

    AbstractButton button, button2;
    // A type outside 1–5 matches no case, so the dialog gets no buttons.
    switch (type) {
    case 1: // information
    case 2: // error
    case 3: // warning
      button = new JButton("OK");
      button.addActionListener(okListener);
      buttonPanel.add(button);
      break;

    case 4: // yes / no
      button  = new JButton("Yes");
      button2 = new JButton("No");
      button.addActionListener(new TrueFlagListener(this));
      button2.addActionListener(new FalseFlagListener(this));
      buttonPanel.add(button);
      buttonPanel.add(button2);
      break;

    // The text field goes under the message in the center panel, and the OK listener is given the
    // field so it can read it.
    case 5: // text entry
      JTextField field = new JTextField(10);
      inner2.add(field);
      button  = new JButton("OK");
      button2 = new JButton("Cancel");
      button.addActionListener(new TextFieldActionListener(this, field));
      button2.addActionListener(okListener);
      buttonPanel.add(button);
      buttonPanel.add(button2);
      break;
    }

  }

  /**
   * Wraps plain text in a small-font HTML body and joins lines with <p>, e.g. "a\nb" gives
   * "<html><font size=-1>a<p>b</html>". StringTokenizer drops empty lines, so "a\n\nb" gives the
   * same result. Text already containing <html>, in any case, is returned unchanged.
   */
  public static String toHtml(String plain) {
    if (plain.toLowerCase().indexOf("<html>") == -1) {
      StringBuffer buffer = new StringBuffer("<html><font size=-1>");
      StringTokenizer tokens = new StringTokenizer(plain, "\n");
      while (tokens.hasMoreTokens()) {
        buffer.append(tokens.nextToken());
        if (tokens.hasMoreTokens())
          buffer.append("<p>");
      }
      buffer.append("</html>");
      return buffer.toString();
    } else
      return plain;
  }

  static Object setResult(MessageDialog dialog, Object value) { return dialog.result = value; }

  static ActionListener getOkListener(MessageDialog dialog) { return dialog.okListener; }

  /**
   * Looks up the standard option-pane icons from the look and feel; types 4 and 5 share the
   * question icon, and any other code gives null.
   */
  public static Icon iconFor(int type) {
    Icon entry = null;
    switch (type) {
    case 1:
      entry = UIManager.getIcon("OptionPane.informationIcon");
      break;

    case 2:
      entry = UIManager.getIcon("OptionPane.errorIcon");
      break;

    case 3:
      entry = UIManager.getIcon("OptionPane.warningIcon");
      break;

    case 4:
    case 5:
      entry = UIManager.getIcon("OptionPane.questionIcon");
      break;
    }
    return entry;
  }
}
