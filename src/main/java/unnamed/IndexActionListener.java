/*
 * Button action that makes the help window step forward, through the static goForwardOf helper,
 * each time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the help window.
 */
class IndexActionListener implements ActionListener {

  private final HelpWindow helpFrame;

  IndexActionListener(HelpWindow helpFrame) {
    this.helpFrame = helpFrame;
  }

  public void actionPerformed(ActionEvent event) {
    HelpWindow.goForwardOf(helpFrame);
  }
}
