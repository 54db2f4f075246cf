/*
 * Button listener that forwards every action event to the help window it was built with, ignoring
 * the event's details such as its source or command.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks the help window to open the feedback.
 */
class FeedbackActionListener implements ActionListener {

    /**
     * The button is wired to openFeedback, not to a refresh.
     */
    private final HelpWindow helpwindow;


    FeedbackActionListener(HelpWindow helpwindow) {
        this.helpwindow = helpwindow;
    }


    public void actionPerformed(ActionEvent event) {
        helpwindow.openFeedback();
    }

}
