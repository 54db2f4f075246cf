/*
 * Holds two exclusive pairs of controls, Guide/Expert menu items and Guide/Expert toggle buttons,
 * each pair in its own ButtonGroup, and records the chosen mode as the session's title. Both pairs
 * start on Expert to match the title set in the constructor. One listener handles all four
 * controls: the clicked one writes its text to the title and selects its twin in the other pair,
 * so the menu and the buttons agree.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;

/**
 * Creates a 'Guide' versus 'Expert' switch (buttons plus matching menu
 * items) and keeps both in sync with the session's mode.
 */

public class InteractionModeControl implements BorderProvider,
ActionListener {

  private JRadioButtonMenuItem guideMenuItem;
  private JRadioButtonMenuItem expertMenuItem;
  private JPanel menuPanel;

  private JLabel modeLabel;
  private AbstractButton guideButton;
  private AbstractButton expertButton;
  private JPanel buttonPanel;

  private HelpSession session;


  /** Creates a 'Guide' versus 'Expert' switch, starting in 'Expert' mode */
  public InteractionModeControl(HelpSession session) {
    this.session = session;
    // Must match the Expert controls selected in the build methods, or the title and the controls
    // disagree until the first click.
    session.title = "Expert";
    buildMenuItems();
    buildButtons();
  }


  /** Initializes the menu items */
  private void buildMenuItems() {
    guideMenuItem = new JRadioButtonMenuItem("Guide");
    expertMenuItem = new JRadioButtonMenuItem("Expert");

    ButtonGroup bg = new ButtonGroup();
    bg.add(guideMenuItem);
    bg.add(expertMenuItem);

    guideMenuItem.addActionListener(this);
    expertMenuItem.addActionListener(this);
    expertMenuItem.setSelected(true);

    menuPanel = new JPanel(new GridLayout(0, 1));
  }


  /** Initializes the label and toggle buttons */
  private void buildButtons() {
    modeLabel = new JLabel("Interaction mode: ");
    // Only the Guide button carries an icon, fetched through the session's listener.
    guideButton = new JToggleButton("Guide", session.getListener().getIcon("guide.gif")); 
    expertButton = new JToggleButton("Expert");

    ButtonGroup bg = new ButtonGroup();
    bg.add(guideButton);
    bg.add(expertButton);

    guideButton.addActionListener(this);
    expertButton.addActionListener(this);
    expertButton.setSelected(true);

    buttonPanel = new JPanel(new GridLayout(1, 0));
  }


  /** Implements the BorderProvider.addMenuItems() interface method */
  public void addMenuItems(JComponent c) {
    c.add(guideMenuItem);
    c.add(expertMenuItem);
  }


  /** Implements the BorderProvider.addModeButtons() interface method */
  public void addModeButtons(JComponent c) {
    c.add(modeLabel);
    c.add(guideButton);
    c.add(expertButton);
  }


  /** Implements the ActionListener interface method */
  public void actionPerformed(ActionEvent e) {
    // Sources are compared by identity, so only the four controls built here have any effect.
    Object source = e.getSource();

    if (source == guideButton) {
      session.title = guideButton.getText();
      // Calling setSelected does not fire an action event, so selecting the twin does not re-enter
      // this method.
      guideMenuItem.setSelected(true);
    } else if (source == expertButton) {
      session.title = expertButton.getText();
      expertMenuItem.setSelected(true);
    } else if (source == guideMenuItem) {
      session.title = guideMenuItem.getText();
      guideButton.setSelected(true);
    } else if (source == expertMenuItem) {
      session.title = expertMenuItem.getText();
      expertButton.setSelected(true);
    }
  }
}
