/*
 * Form panel for one weekly time point: a day combo box, an hour selection field and a minute
 * combo box inside a bordered sub-panel titled Start or End according to the start flag. Each
 * getter returns the toString of its widget's current value. Each setter writes through
 * setInitialValue, and the string setters first turn the text into a TwoDigitNumber.
 */
package unnamed;

class WeeklyTimePanel extends FormPanel {
  /**
   * Fixed at construction and used only to choose the border title in buildUi.
   */
  boolean start;
  public ComboBoxWidget dayChoice;
  public SelectionField hourField;
  public MinuteComboBox minuteField;
  private final TimeRangeEditPage owner;

  public WeeklyTimePanel(TimeRangeEditPage owner, HelpSession helpSession,
                          boolean start) {
    this.owner = owner;
    this.start = start;
  }

  /**
   * Must be called after construction; until then the fields are null and every getter fails.
   */
  public void buildUi() {
    FormPanel panel = new FormPanel(false);
    attachNode(panel);
    if (start)
      panel.setTitledBorder("Start");
    else
      panel.setTitledBorder("End");
    dayChoice = new ComboBoxWidget("Day:",
                                   new String[] {
                                   "Sunday", "Monday", "Tuesday", "Wednesday",
                                   "Thursday", "Friday", "Saturday"});
    panel.attachNode(dayChoice);
    hourField = new SelectionField();
    panel.attachNode(hourField);
    minuteField = new MinuteComboBox();
    panel.attachNode(minuteField);
    // Shared layout is set on this outer panel after the bordered sub-panel and its three widgets
    // are in place.
    setSharedLayout(true);
  }

  public String getDay() {
    return dayChoice.getCurrentValue().toString();
  }

  public void setDay(String day) {
    dayChoice.setInitialValue(day);
  }

  public String getHour() {
    return hourField.getCurrentValue().toString();
  }

  /**
   * The text must parse as an integer, or NumberFormatException is thrown. For example "7" is
   * stored as TwoDigitNumber 7.
   */
  public void setHour(String hour) {
    hourField.setInitialValue(new TwoDigitNumber(new Integer(hour).intValue()));
  }

  /**
   * Takes a ready TwoDigitNumber, so unlike setHour it cannot fail on parsing.
   */
  public void setHourField(TwoDigitNumber number) {
    hourField.setInitialValue(number);
  }

  public String getMinute() {
    return minuteField.getCurrentValue().toString();
  }

  /**
   * Same rule as setHour: the text must be an integer.
   */
  public void setMinute(String minute) {
    minuteField.setInitialValue(new TwoDigitNumber(new Integer(minute).
                                                   intValue()));
  }

  public void setMinuteField(TwoDigitNumber number) {
    minuteField.setInitialValue(number);
  }

}
