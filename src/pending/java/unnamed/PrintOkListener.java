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

    // All topics forces children on; subtopics is implied when neither named radio is selected.
    if (phd.getPrintAllButton().isSelected()) {
      phd.getHelpWindow().setSelectAllTopics(true);
      phd.getHelpWindow().setIncludeChildren(true);
    } else {

      phd.getHelpWindow().setSelectAllTopics(false);
      if (phd.getCurrentTopicsButton().isSelected()) {
        phd.getHelpWindow().setIncludeChildren(false);
      } else {
        phd.getHelpWindow().setIncludeChildren(true);
      }
    }

    // Settings must be stored before the dialog closes.
    phd.getHelpWindow().setLoadPending(false);

    // close the dialog
    phd.getCancelListener().actionPerformed(event);

  }
}
