package unnamed;

import java.util.Calendar;

/**
* Base class for objects that hold a calendar.
*/
public abstract class CalendarHolder {

  /**
   * Null until setCalendar is called.
   */
  private Calendar calendar;

 /**
  * Gets the calendar for this object.
  *
  * @return the calendar for this object.
  */
  final Calendar getCalendar() {
    return calendar;
  }

 /**
  * Sets the calendar for this object.
  *
  * @param newCalendar The calendar for this object.
  */
  final void setCalendar(Calendar newCalendar) {
    calendar = newCalendar;
  }
}
