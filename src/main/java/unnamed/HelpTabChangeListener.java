/*
 * Keeps a HelpWindow's active-tab index and heading in step with the selection of a tabbed pane:
 * index 0 is the table of contents and index 1 the index.
 */
package unnamed;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Handle user switching between the content tabs
 */
class HelpTabChangeListener implements ChangeListener {

  private final HelpWindow helpFrame;

  HelpTabChangeListener(HelpWindow helpFrame) {
    this.helpFrame = helpFrame;
  }

  /**
   * The event source must be a JTabbedPane, or the casts below throw ClassCastException.
   */
  public void stateChanged(ChangeEvent event) {


    // Only tabs 0 and 1 are handled; other indices change nothing.
    if ( ((JTabbedPane) event.getSource()).getSelectedIndex() == 0) {
      HelpWindow.setActiveTab(helpFrame, 0);
      HelpWindow.setTagTitle(helpFrame, "Table of Contents");
    } else if ( ((JTabbedPane) event.getSource()).getSelectedIndex() == 1) {
      HelpWindow.setActiveTab(helpFrame, 1);
      HelpWindow.setTagTitle(helpFrame, "Index");
    }
  }
}
