/*
 * Edits the message filter of a SyslogView as a dialog page. The owner's filter is read once at
 * construction, and loadData copies it into eight severity check boxes and two pattern fields, or
 * checks every box when there is no filter. applyChanges reads the pending values back and builds
 * a MessageFilter only when something is restricted. It then hands that filter to the owner, which
 * switches its title and reloads its table. The boxes follow severity number, so index i in the
 * flag array is level i.
 */
package unnamed;

/**
 * Page that contains appropriate checkboxes
 * for each severity level, including fields
 * for other text filters.
 */

class FilterDialog extends PageBase {
  // Severity check boxes

  private CheckBoxField emergencyBox;
  private CheckBoxField alertBox;
  private CheckBoxField criticalBox;
  private CheckBoxField errorBox;
  private CheckBoxField warningBox;
  private CheckBoxField noticeBox;
  private CheckBoxField infoBox;
  private CheckBoxField debugBox;
  private StringField facilityField;
  private StringField mnemonicField;

  private SyslogView owner;
  private LabeledButton defaultButton;

  /**
   * Snapshot of the owner's filter taken in the constructor, where null means no filtering. It is
   * not updated when applyChanges installs a new filter.
   */
  private MessageFilter currentFilter;

  public FilterDialog(HelpSession context, SyslogView owner) {
    super(context);
    this.owner = owner;

    // Retrieve current filter

    currentFilter = owner.getFilter();
  }

  public void buildContent() {
    setTitleText("System Messages Filter");
    setTitle2("slogfilt");

    FormPanel optionPanel = new FormPanel(2);
    optionPanel.setTitledBorder("Severity Levels");

    addChild(optionPanel);

    emergencyBox =     new CheckBoxField("0-Emergency");
    alertBox  =        new CheckBoxField("1-Alert");
    criticalBox  =     new CheckBoxField("2-Critical");
    errorBox  =        new CheckBoxField("3-Error");
    warningBox  =      new CheckBoxField("4-Warning");
    noticeBox =        new CheckBoxField("5-Notification");
    infoBox  =         new CheckBoxField("6-Informational");
    debugBox =         new CheckBoxField("7-Debugging");

    // Levels are attached in the interleaved order 0, 4, 1, 5, 2, 6, 3, 7 for the two-column panel
    // created above.
    optionPanel.attachNode(emergencyBox);
    optionPanel.attachNode(warningBox);
    optionPanel.attachNode(alertBox);
    optionPanel.attachNode(noticeBox);
    optionPanel.attachNode(criticalBox);
    optionPanel.attachNode(infoBox);
    optionPanel.attachNode(errorBox);
    optionPanel.attachNode(debugBox);

    FormPanel filterPanel = new FormPanel();
    addChild(filterPanel);

    facilityField =      new StringField("Facility:", 15);
    mnemonicField =      new StringField("Mnemonic:", 15);

    filterPanel.attachNode(facilityField);
    filterPanel.attachNode(mnemonicField);

    defaultButton = new LabeledButton("Default Setting");
    addChild(defaultButton);

    // The default button reports to this page, and its editingStarted resets every control.
    defaultButton.setEditorListener(this);

    optionPanel.setAnchor(1);
    filterPanel.setAnchor(1);
    defaultButton.setAlignment(1);
    addChangeListener(this);
  }

  /**
   * Shows current settings.
   */
  public void loadData(FormComponent source) {
    if (currentFilter != null) {
      // The flag array's index is the numeric severity, so index 2 sets the Critical box. Indexes
      // past 7 match no case and are ignored.
      boolean[] severities = currentFilter.getSeverities();

      // Set check boxes

      for (int i = 0; i < severities.length; i++) {
        switch (i) {
          case 0: emergencyBox.setChecked2(severities[i]); break;
          case 1: alertBox.setChecked2(severities[i]); break;
          case 2: criticalBox.setChecked2(severities[i]); break;
          case 3: errorBox.setChecked2(severities[i]); break;
          case 4: warningBox.setChecked2(severities[i]); break;
          case 5: noticeBox.setChecked2(severities[i]); break;
          case 6: infoBox.setChecked2(severities[i]); break;
          case 7: debugBox.setChecked2(severities[i]); break;
        }

        facilityField.setValue(currentFilter.getFacilityPattern());
        mnemonicField.setValue(currentFilter.getMnemonicPattern());
      }
    }
    else {
      // Without a filter the owner shows everything, so every level appears selected.
      emergencyBox.setChecked2(true);
      alertBox.setChecked2(true);
      criticalBox.setChecked2(true);
      errorBox.setChecked2(true);
      warningBox.setChecked2(true);
      noticeBox.setChecked2(true);
      infoBox.setChecked2(true);
      debugBox.setChecked2(true);
    }
  }

  public boolean applyChanges(FormComponent source) {
    // Apply settings

    boolean showAll = true;

    // One flag per severity 0 to 7, the length MessageFilter expects. Any other length makes
    // MessageFilter fall back to all-false flags.
    boolean[] severities = new boolean[8];

    // showAll stays true only while every box is checked. For example, unchecking 7-Debugging
    // leaves severities[7] false and showAll false.
    for (int i = 0; i < severities.length; i++) {
      switch (i) {
        case 0: severities[i] = emergencyBox.getPendingValue(); showAll &= severities[i]; break;
        case 1: severities[i] = alertBox.getPendingValue(); showAll &= severities[i]; break;
        case 2: severities[i] = criticalBox.getPendingValue(); showAll &= severities[i]; break;
        case 3: severities[i] = errorBox.getPendingValue(); showAll &= severities[i]; break;
        case 4: severities[i] = warningBox.getPendingValue(); showAll &= severities[i]; break;
        case 5: severities[i] = noticeBox.getPendingValue(); showAll &= severities[i]; break;
        case 6: severities[i] = infoBox.getPendingValue(); showAll &= severities[i]; break;
        case 7: severities[i] = debugBox.getPendingValue(); showAll &= severities[i]; break;
      }
    }

    String facilityPattern = facilityField.getText2();

    // A pattern of only spaces counts as absent, as in MessageFilter, which trims it and builds no
    // matcher for it.
    if (facilityPattern != null && facilityPattern.trim().length() != 0) {
      // Show all must be false to denote the pattern
      // is present

      showAll = false;
    }

    String mnemonicPattern = mnemonicField.getText2();

    if (mnemonicPattern != null && mnemonicPattern.trim().length() != 0) {
      // Show all must be false to denote the pattern
      // is present

      showAll = false;
    }

    // If showing all, set filter to null. Otherwise,
    // build filter to return.

    MessageFilter filter = null;

    // A filter is built only when a level is off or a pattern is set. With all eight boxes checked
    // and both fields blank, the owner gets null and shows every message.
    if (!showAll) {
      filter = new MessageFilter(severities,
                                 facilityPattern,
                                 mnemonicPattern);
      // Set filtered title

      owner.setTitleText(SyslogView.filteredTitle);
    }
    else {
      // Set unfiltered title

      owner.setTitleText(SyslogView.systemTitle);
    }

    // The owner stores the filter and reloads its current table, so the new filter takes effect at
    // once.
    owner.setFilter(filter);

    return true;
  }

  /**
   * Restores the no-filter state, with all levels selected and both patterns empty, whatever
   * component raised the event.
   */
  public void editingStarted(FormComponent source) {
    // Set all flags to TRUE

    emergencyBox.setSelectedValue(true);
    alertBox.setSelectedValue(true);
    criticalBox.setSelectedValue(true);
    errorBox.setSelectedValue(true);
    warningBox.setSelectedValue(true);
    noticeBox.setSelectedValue(true);
    infoBox.setSelectedValue(true);
    debugBox.setSelectedValue(true);

    // Clear out facility and mnemonic filters

    facilityField.setText("");
    mnemonicField.setText("");
  }

}
