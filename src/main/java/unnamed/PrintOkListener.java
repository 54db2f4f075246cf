/*
 * Turns the print choice into two help-window flags: all help sets select-all and
 * include-children, current topics clears both, and subtopics sets only include-children. It then
 * clears the load-pending flag and closes the dialog by invoking the dialog's cancel listener.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for printOK button in print dialog
 */
class PrintOkListener implements ActionListener {

  private final PrintHelpDialog phd;


  PrintOkListener(PrintHelpDialog phd) {
    this.phd = phd;
  }


  public void actionPerformed(ActionEvent event) {

    if (phd.getPrintAllButton().isSelected()) {
      HelpWindow.setSelectAllTopics(phd.getHelpWindow(), true);
      HelpWindow.setIncludeChildren(phd.getHelpWindow(), true);
    } else {

      HelpWindow.setSelectAllTopics(phd.getHelpWindow(), false);
      if (phd.getCurrentTopicsButton().isSelected()) {
        HelpWindow.setIncludeChildren(phd.getHelpWindow(), false);
      } else {
        HelpWindow.setIncludeChildren(phd.getHelpWindow(), true);
      }
    }

    HelpWindow.setLoadPending(phd.getHelpWindow(), false);

    // close the dialog
    phd.getCancelListener().actionPerformed(event);

  }
}
