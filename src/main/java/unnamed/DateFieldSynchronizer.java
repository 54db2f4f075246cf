/*
 * Keeps the day choices in step with the chosen month and year. When the month or year field
 * starts editing, the day list grows or shrinks to that month's length, and a day past the end is
 * clamped to it. The constructor makes this object the delegate of all three fields, and their
 * events then pass on to a downstream listener. When a clamp happens here, the event is not
 * forwarded.
 */
package unnamed;

public class DateFieldSynchronizer implements EditorEventListener {

  protected EditorEventListener delegate;

  private Context monthModel;
  private DayChooser dayModel;
  private YearComboBox yearModel;

  public DateFieldSynchronizer(Context monthModel, DayChooser dayModel,
      YearComboBox yearModel) {
    this.monthModel = monthModel;
    this.dayModel = dayModel;
    this.yearModel = yearModel;
    // register with the three fields of interest to us
    monthModel.setDelegate(this);
    dayModel.setDelegate(this);
    yearModel.setDelegate(this);
    // Installs NullListener so that delegate is never null before a caller supplies a listener.
    setDelegate(null);
  }

  public void editingStarted( FormComponent fc) {
    // Events from the day field itself skip the resizing and go straight to the delegate.
    if (!fc.equals( dayModel) ) {
      String month = (String) monthModel.getValue();
      int day = ((Integer) dayModel.getValue()).intValue();
      if (month.equals("February")) {
        if ( YearComboBox.isLeapYear(
              ( (Integer) yearModel.getValue()).intValue() )) {
          adjustDayCount(29);
          if (day > 29) {
            dayModel.setValue(new Integer(29));
            return;
          }
        } else {
          adjustDayCount(28);
          if (day > 28) {
            dayModel.setValue(new Integer(28));
            return;
          }
        }
      } else if (month.equals("April") || month.equals("June") ||
          month.equals("September") || month.equals("November")) {
        adjustDayCount(30);
        if (day == 31) {
          dayModel.setValue(new Integer(30));
          return;
        }
      } else
        adjustDayCount(31);
    }
    delegate.editingStarted(fc);
  }

  /**
   * Adds or removes entries at the end one at a time until the list holds i days. For example,
   * with a count of 31 and i = 28, it removes 31, 30 and 29.
   */
  private void adjustDayCount(final int i) {
    int dayCount = this.dayModel.getDayCount();
    if (dayCount > i) {
      while (dayCount > i) {
        dayCount--;
        dayModel.removeItem(new Integer(dayCount + 1));
      }
    } else if (dayCount < i) {
      while (dayCount < i) {
        dayCount++;
        dayModel.addItem(new Integer(dayCount));
      }
    }
  }

  public void editingStopped(FormComponent fc) {
    delegate.editingStopped(fc);
  }

  public void editingCanceled(FormComponent fc) {
    delegate.editingCanceled(fc);
  }

  public void setDelegate(EditorEventListener del) {
    if (del == null)
      this.delegate = NullListener.getInstance();
    else
      this.delegate = del;
  }
}
