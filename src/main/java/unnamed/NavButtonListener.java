package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Steps the navigation back by one position and updates the buttons.
 */
class NavButtonListener implements ActionListener {

  private final JButton firstButton;
  private final JButton prevButton;
  private final JButton nextButton;
  private final JButton lastButton;

  private final NavigationController nbctl;


  /**
   * Constructs a new listener for the given controller and its buttons.
   */
  NavButtonListener(NavigationController nbctl, JButton firstButton, JButton prevButton, JButton nextButton, JButton lastButton) {
    this.nbctl = nbctl;
    this.firstButton = firstButton;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.lastButton = lastButton;
  }

  /**
   * Called when the event is fired
   * @param event the event caught by this listener.
   */
  public void actionPerformed(ActionEvent event) {

    // ensure the transition is valid
    if(NavigationController.renderPage(nbctl, (nbctl.currentPage - 1), nbctl.zoomPercent) != 0) {
      return;
    }
    // reduce the position by one
    nbctl.currentPage--;


    // and reset the buttons accordingly
    firstButton.setEnabled(nbctl.pageCount > 0 && nbctl.currentPage > 0);
    // The enabled state is recomputed from count and the new position after every step.
    prevButton.setEnabled(nbctl.pageCount > 1 && nbctl.currentPage < nbctl.pageCount - 1);
    nextButton.setEnabled(nbctl.currentPage > 0);
    lastButton.setEnabled(nbctl.currentPage < nbctl.pageCount - 1);

  }

}
