package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the glossary topic in the help window.
 */
class GlossaryActionListener implements ActionListener {

  private final HelpWindow helpFrame;

  GlossaryActionListener(HelpWindow helpFrame) {
    this.helpFrame = helpFrame;
  }

  /**
   * Shows the topic with the tag "glossary".
   */
  public void actionPerformed(ActionEvent event) {
    helpFrame.showHelpTag("glossary");
  }
}
