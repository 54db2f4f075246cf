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
    if(NavigationController.checkPosition(nbctl, (nbctl.position - 1), nbctl.limit) != 0) {
      return;
    }
    // reduce the position by one
    nbctl.position--;


    // and reset the buttons accordingly
    firstButton.setEnabled(nbctl.count > 0 && nbctl.position > 0);
    // The enabled state is recomputed from count and the new position after every step.
    prevButton.setEnabled(nbctl.count > 1 && nbctl.position < nbctl.count - 1);
    nextButton.setEnabled(nbctl.position > 0);
    lastButton.setEnabled(nbctl.position < nbctl.count - 1);

  }

}
