/*
 * Modal dialog, owned by a HelpWindow, for choosing what help to print. Three grouped radio
 * buttons offer current topics, current topics with subtopics, or all help. OK is handled by
 * PrintOkListener, which reads the choice through the getters here and then closes the dialog
 * through the same listener that Cancel uses. Only the first and last radio buttons are kept, so
 * the subtopics choice is recognised as neither of the other two being selected.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This dialog is presented to allow the user to select which topics of help will be printed at any given time.
 */
final class PrintHelpDialog extends ManagedWindow {
  private JRadioButton _currentTopicsRadio;

  private JRadioButton _allTopicsRadio;
  private final HelpWindow _helpWindow;
  private ActionListener _cancelActionListener;

  PrintHelpDialog(HelpWindow window) {
    // The help window's session comes from appOf, and the window itself becomes the parent.
    super(HelpWindow.appOf(window), "Printing Help", window, true);

    _helpWindow = window;

    // Must be assigned before layoutPanel runs, because layoutPanel hands this listener to the
    // Cancel button; otherwise Cancel would get a null listener.
    _cancelActionListener = new RetryActionListener(this);

    Component panel = layoutPanel();
    getContentPane().add(panel);

  }

  /**
   * Lays out the topic choices together with the OK and Cancel buttons.
   */
  private Component layoutPanel() {
    JComponent topicSelectionPanel = new JPanel();
    topicSelectionPanel.setLayout(new BoxLayout (topicSelectionPanel, BoxLayout.Y_AXIS));
    JComponent label = new JLabel("Please make a selection: ");
    topicSelectionPanel.add(label);

    // The group keeps exactly one choice selected; current topics starts selected.
    ButtonGroup buttonGroup = new ButtonGroup();

    _currentTopicsRadio        = new JRadioButton("Print Current Topics Only");
    _currentTopicsRadio.setMnemonic('C');
    _currentTopicsRadio.setToolTipText("Print only the selected topics");    
    buttonGroup.add(_currentTopicsRadio);
    _currentTopicsRadio.setSelected(true);
    topicSelectionPanel.add(_currentTopicsRadio);

    // Kept only as a local; it counts as chosen when neither stored radio button is selected.
    JRadioButton selectedSubtopicsRadio  = new JRadioButton("Include All Subtopics");
    selectedSubtopicsRadio.setMnemonic('S');
    buttonGroup.add(selectedSubtopicsRadio);
    selectedSubtopicsRadio.setToolTipText("Print current topics and their subtopics");    
    topicSelectionPanel.add(selectedSubtopicsRadio);

    _allTopicsRadio            = new JRadioButton("Print All Help");
    _allTopicsRadio.setMnemonic('A');
    _allTopicsRadio.setToolTipText("Print all the help topics");    
    buttonGroup.add(_allTopicsRadio);
    topicSelectionPanel.add(_allTopicsRadio);


    // construct the OK and cancel buttons
    JComponent southPanel = new JPanel();
    JButton okButton     = new JButton("OK");
    ActionListener okActionListener = new PrintOkListener(this);
    okButton.addActionListener(okActionListener);

    JButton cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(_cancelActionListener);

    southPanel.add(okButton);
    southPanel.add(cancelButton);


    // lay out the outer panel
    JComponent panel = new JPanel(new BorderLayout());
    // Replaces the gapless layout set just above with one that has 6-pixel gaps.
    panel.setLayout(new BorderLayout(6, 6));
    panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

    // Put a question mark in the west of the panel
    panel.add(new JLabel(MessageDialog.iconFor(5)), BorderLayout.WEST);
    panel.add(topicSelectionPanel, BorderLayout.CENTER);
    panel.add(southPanel, BorderLayout.SOUTH);

    return panel;
  }

  JRadioButton getPrintAllButton() {
    return _allTopicsRadio;
  }

  HelpWindow getHelpWindow() {
    return _helpWindow;
  }

  JRadioButton getCurrentTopicsButton() {
    return _currentTopicsRadio;
  }

  ActionListener getCancelListener() {
    return _cancelActionListener;
  }
}
