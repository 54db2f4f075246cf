package unnamed;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * Provides a named group of radio-button choices.
 */
public class RadioOptionGroup extends AbstractField implements ActionListener {
  
  protected FormPanel layout;
  protected ButtonGroup buttonGroup;
  protected JRadioButton[] radioButtons;

  protected String selectedValue;
  protected String currentValue;
  
  public RadioOptionGroup(String[] optionLabels) {
    this(optionLabels, true, 1);
  }
  
  public RadioOptionGroup(String[] optionLabels, boolean fixedSize) {
    this(optionLabels, fixedSize, 1);
  }
  
  public RadioOptionGroup(String[] optionLabels, boolean fixedSize, int numColumns) {
    this(optionLabels, fixedSize, numColumns, null);
  }
  
  /**
   * Constructor.
   * @param optionLabels Option labels.
   * @param fixedSize Specifies whether the button group is a fixed size.
   * @param numColumns Number of columns for the button array
   * @param componentArray Optional array of components added before the radio buttons.
   */
  public RadioOptionGroup(String[] optionLabels, boolean fixedSize, int numColumns,
    JComponent[] componentArray) {

    // The components are used only when there is one per label; otherwise they are ignored.
    boolean useComponents = componentArray != null && componentArray.length == optionLabels.length;

    // use full-length layout if caller sent in components and
    // we aren't supposed to use a fixed size
    if (useComponents && fixedSize == false) {
      // The fixed-size flag is forced on, with one column per label.
      layout = new FormPanel(true, optionLabels.length);
    }

    // else use can use fixed layout
    else {
      layout = new FormPanel(fixedSize, numColumns);
    }

    buttonGroup = new ButtonGroup();
    radioButtons = new JRadioButton[optionLabels.length];
    
    // add components
    if (useComponents) {
      for (int i = 0; i < componentArray.length; i++) {
        // All components are added before any buttons, so the layout places them first.
        layout.addComponent(componentArray[i], GridBagConstraints.CENTER, 0, 0);
      }
    }

    // build radio button controls
    for (int i = 0; i < optionLabels.length; i++) {
      radioButtons[i] = new JRadioButton(optionLabels[i]);
      radioButtons[i].setActionCommand(optionLabels[i]);
      layout.addComponent(radioButtons[i], GridBagConstraints.WEST, 0, 0);
      buttonGroup.add(radioButtons[i]);
      radioButtons[i].addActionListener(this);
      radioButtons[i].addFocusListener(this);
    }
    
    // initialize current and saved options
    selectedValue = optionLabels[0];
    radioButtons[0].setSelected(true);
    ensureBuilt();
  }
  
  public String getSelectedCommand() {
    ButtonModel selectedButtonModel = buttonGroup.getSelection();
    // Throws NullPointerException if no button is selected.
    return selectedButtonModel.getActionCommand();
  }

  @Override
protected void onUpdate() {
	boolean enabled = isAvailable() && !isPartial();
	for (int i = 0; i < radioButtons.length; i++) {
		radioButtons[i].setEnabled(enabled);
	}
  }

  JComponent getComponent() { return layout.getComponent(); }

  /**
   * Adds buttons to another form panel.
   * @param otherPanel The other panel.
   */
  void layoutOn(FormPanel otherPanel) {
    otherPanel.addComponent(layout.getComponent(), GridBagConstraints.WEST, 0, 0);
  }

  void attachTo(FormPanel container) {
    // The name suggests adding, but this removes the panel from the container.
    container.removeComponent(layout.getComponent());
  }

  public void setSelectedValue(String newValue) {
    selectedValue = newValue;
    // Only the saved value changes; the buttons stay as they are until setValue runs.
    fireChange((Object) null);
  }

public String getSelectedType() {
    return getCurrentValue();
  }

public String getCurrentValue() {
    if (currentValue == null) updateCurrentValue();
    return currentValue;
  }

  @Override
protected void resetValue() { selectedValue = currentValue; }

  public boolean isModified() {
    // Before any read, currentValue is null, so the group counts as unmodified.
    return currentValue == null ? false : !currentValue.equals(selectedValue);
  }

  @Override
protected Object getValue() { return selectedValue; }

  /**
   * Selects a given button, and if the button wasn't already selected, then
   * fires a screen update.
   * @param button The button to select.
   */
  private void selectButton(JRadioButton button) {
    boolean selected = button.isSelected();
    button.setSelected(true);
    // A null event reaches actionPerformed, which ignores the event anyway.
    if (!selected) actionPerformed(null);
  }

  public void setValue(Object value) {
    for (int i = 0; i < radioButtons.length; i++) {
      // The value argument is ignored; the button is matched against selectedValue by its label
      // text.
      if (!radioButtons[i].getText().equals(selectedValue)) {
        continue;
      }
      selectButton(radioButtons[i]);
      break;
    }
  }
  
  public void updateCurrentValue() {
    currentValue = getSelectedCommand();
  }

  /**
   * A warning set on the group shows as its error state, as on the other editors.
   */
  public void setWarning(boolean warning, String message) {
    super.setWarning(warning, message);
    setErrorState(warning, message);
  }

  /**
   * This method implements the ActionListener interface.
   */
  public void actionPerformed(ActionEvent e) {
    updateCurrentValue();
    finishEdit();
  }
  
}
